/*
 * A template dialog that shows an optional HTML title, an HTML message and either one button or a
 * pair of buttons. The constructors only store the text and flags. The views are looked up and
 * filled in onCreate, so the public button fields stay null until the dialog is first created.
 * Callers attach click handlers through those fields or the getters after the dialog has been
 * shown.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.base.Conv;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * @ClassName: DialogModel
 * @Description: 模板Dialog
 */
public class DialogModel extends Dialog {

    private Context context;

    /**
     * When true, and the message is not centred, the message is indented with two full-width
     * spaces. Only the second constructor can change the default of true.
     */
    private Boolean isBoolean = true;

    /**
     * Chooses which of the two message TextViews the layout shows. Only the third constructor can
     * set it.
     */
    private Boolean showTextCenter = false;

    private String title;

    private String message;

    private String button1txt;

    private String button2txt;

    private String button3txt;

    /**
     * Assigned only in onCreate, and only for the buttons in the layout that onCreate picks.
     * Buttons in the other layout stay null.
     */
    public Button button1;

    public Button button2;

    public Button button3;

    public DialogModel(Context context, String title, String message,
                       String button1txt, String button2txt, String button3txt) {
        // Each constructor uses the same AppDialogStyle theme.
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.button3txt = button3txt;
    }

    public DialogModel(Context context, String title, String message,
                       String button1txt, String button2txt, String button3txt, Boolean isBoolean) {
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
                       String button1txt, String button2txt, String button3txt, String showTextCenter) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.button3txt = button3txt;
        // A null or empty string leaves the flag false. Any other value is converted by Conv.NB.
        this.showTextCenter = (!StringUtil.isEmpty(showTextCenter)) ? Conv.NB(showTextCenter) : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model);
        TextView titleText = (TextView) this.findViewById(R.id.titleText);
        // An empty title hides its TextView, so the layout collapses it instead of leaving a blank
        // row.
        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(Html.fromHtml(title));
            titleText.setVisibility(View.VISIBLE);
        }
        TextView messageText2 = (TextView) this.findViewById(R.id.messageText2);
        TextView messageText = (TextView) this.findViewById(R.id.messageText);
        // The two message views are toggled so that exactly one is visible. The indent flag
        // applies only to the non-centred view.
        if (showTextCenter) {
            messageText.setVisibility(View.GONE);
            messageText2.setVisibility(View.VISIBLE);
            messageText2.setText(Html.fromHtml(message));
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText2.setVisibility(View.GONE);
            if (isBoolean) {
                messageText.setText(Html.fromHtml("　　" + message));
            } else {
                messageText.setText(Html.fromHtml(message));
            }
        }
        LinearLayout button1Layout = (LinearLayout) this
                .findViewById(R.id.DialogButton1Layout);
        LinearLayout button2Layout = (LinearLayout) this
                .findViewById(R.id.DialogButton2Layout);

        // The test is for null, not for emptiness, so an empty button1txt still selects the
        // single-button layout. In that branch button2txt and button3txt are ignored.
        if (button1txt != null) {
            button1Layout.setVisibility(View.VISIBLE);
            button2Layout.setVisibility(View.GONE);
            button1 = (Button) this.findViewById(R.id.dialogButton1);
            button1.setText(button1txt);
        } else {
            button1Layout.setVisibility(View.GONE);
            button2Layout.setVisibility(View.VISIBLE);
            button2 = (Button) this.findViewById(R.id.dialogButton2);
            button2.setText(button2txt);
            button3 = (Button) this.findViewById(R.id.dialogButton3);
            button3.setText(button3txt);
        }
    }

    /**
     * Returns null if called before the dialog is created, or when button1txt was null and the
     * paired layout was used.
     */
    public Button getButton1() {
        return button1;
    }

    public Button getButton2() {
        return button2;
    }

}
