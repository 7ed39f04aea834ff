/*
 * Shows a styled dialog with an optional HTML title, an HTML message and either one button or a
 * pair of buttons. The constructors only store the texts and flags, and onCreate inflates the
 * layout and decides what is visible. The button fields stay null until onCreate has run, so
 * callers should read them only after the dialog has been shown.
 */
package com.garneno.hol.android.jkda.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * 弹框控件
 */
public class DialogModel extends Dialog {
    public Button button1;
    public Button button2;
    public Button button3;
    private Context context;
    private String button1txt;
    private String title;
    private String button2txt;
    private String button3txt;
    private String message;
    /**
     * When true (the default), the left-aligned message gets a first-line indent; the centered
     * layout ignores it.
     */
    private Boolean isBoolean = true;
    /**
     * When true, the message goes to the second text view and the first one is hidden.
     */
    private Boolean showTextCenter = false;

    public DialogModel(Context context, String title, String message, String button1txt, String button2txt, String button3txt) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.button3txt = button3txt;
    }

    public DialogModel(Context context, String title, String message, String button1txt, String button2txt, String button3txt, Boolean isBoolean) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.button3txt = button3txt;
        this.isBoolean = isBoolean;
    }

    public DialogModel(Context context, String title, String message,
            String button1txt, String button2txt,
            String button3txt, String showTextCenter) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.button3txt = button3txt;
        // Null or empty text leaves the flag false without calling Conv.NB; any other text is
        // converted by Conv.NB.
        this.showTextCenter = !StringUtils.isEmpty(showTextCenter) ? Conv.NB(showTextCenter).booleanValue() : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model);
        TextView dialogTitle = (TextView) findViewById(R.id.titleText);

        // An empty title removes the title view with GONE rather than leaving a blank line.
        if (StringUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {

            dialogTitle.setText(Html.fromHtml(title));
            dialogTitle.setVisibility(View.VISIBLE);
        }

        TextView dialogMessage2 = (TextView) findViewById(R.id.messageText2);
        TextView dialogMessage = (TextView) findViewById(R.id.messageText);
        if (showTextCenter) {
            dialogMessage.setVisibility(View.GONE);
            dialogMessage2.setVisibility(View.VISIBLE);
            dialogMessage2.setText(Html.fromHtml(message));
        } else {
            dialogMessage.setVisibility(View.VISIBLE);
            dialogMessage2.setVisibility(View.GONE);
            if (isBoolean) {
                // The two full-width spaces act as a first-line indent before the HTML is parsed.
                dialogMessage.setText(Html.fromHtml("　　" + message));
            } else {
                dialogMessage.setText(Html.fromHtml(message));
            }
        }

        LinearLayout button1Layout = (LinearLayout) findViewById(R.id.DialogButton1Layout);
        LinearLayout button2Layout = (LinearLayout) findViewById(R.id.DialogButton2Layout);
        // Only null selects the two-button row, so an empty string still shows button1 with no
        // label. Each branch looks up only its own buttons, so either button1 or button2 and
        // button3 stay null.
        if (button1txt != null) {
            button1Layout.setVisibility(View.VISIBLE);
            button2Layout.setVisibility(View.GONE);
            button1 = (Button) findViewById(R.id.dialogButton1);
            button1.setText(button1txt);
        } else {
            button1Layout.setVisibility(View.GONE);
            button2Layout.setVisibility(View.VISIBLE);
            button2 = (Button) findViewById(R.id.dialogButton2);
            button2.setText(button2txt);
            button3 = (Button) findViewById(R.id.dialogButton3);
            button3.setText(button3txt);
        }
    }

    /**
     * Returns null before onCreate and whenever button1txt was null.
     */
    public Button getButton1() {
        return button1;
    }

    /**
     * Returns null before onCreate and whenever button1txt was non-null; button3 has no getter and
     * is read through its public field.
     */
    public Button getButton2() {
        return button2;
    }
}
