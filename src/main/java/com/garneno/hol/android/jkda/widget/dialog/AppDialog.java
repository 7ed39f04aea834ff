/*
 * A one- or two-button confirmation dialog that reports clicks to an AppDialogButtonListener,
 * tagged with an int event code. The caller passes that code in so that one listener can tell
 * several dialogs apart. onCreate picks the layout from button2txt and registers this dialog as
 * the click handler. onClick first dismisses the dialog and then forwards the event to the
 * matching listener method.
 */
package com.garneno.hol.android.jkda.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.R;

/**
 * @ClassName: AppDialog
 * @Description: app 一些dialog
 */
public class AppDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String title;

    private String message;

    private String button1txt;

    private String button2txt;

    public Button button1;

    public Button button2;

    /**
     * Each button handler calls it after the dialog has been dismissed.
     */
    public AppDialogButtonListener listener;

    public AppDialog(Context context, AppDialogButtonListener listener,
                     String title, String message, String button1txt,
                     String button2txt, int event) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        // Stored so that onClick can hand it back. With the constructor that has no event
        // argument, it stays at the int default of 0.
        this.event = event;
    }

    public AppDialog(Context context, AppDialogButtonListener listener,
                     String title, String message, String button1txt,
                     String button2txt) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_dialog);

        TextView titleText = (TextView) this
                .findViewById(R.id.tv_dialog_title);
        if (StringUtil.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(Html.fromHtml(title));
            // Lets links inside the HTML title respond to taps. Plain text set through
            // Html.fromHtml alone would not be clickable.
            titleText.setMovementMethod(LinkMovementMethod.getInstance());
            titleText.setVisibility(View.VISIBLE);
        }

        TextView messageText = (TextView) this
                .findViewById(R.id.tv_dialog_message);
        // Unlike the title, the message is set as plain text with a two full-width-space indent. A
        // null message is shown as the text "null" through string concatenation.
        messageText.setText("　　" + message);

        LinearLayout button1Layout = (LinearLayout) this
                .findViewById(R.id.ll_dialog_button_1);
        LinearLayout button2Layout = (LinearLayout) this
                .findViewById(R.id.ll_dialog_button_2);

        // An empty or null button2txt gives the single-button layout. In both branches button1
        // holds the button that reports clickButton1, and that is btn_dialog_2 in the paired
        // layout.
        if (StringUtil.isEmpty(button2txt)) {
            button1Layout.setVisibility(View.VISIBLE);
            button2Layout.setVisibility(View.GONE);
            button1 = (Button) this
                    .findViewById(R.id.btn_dialog_1);
            button1.setText(button1txt);
            button1.setOnClickListener(this);
        } else {
            button1Layout.setVisibility(View.GONE);
            button2Layout.setVisibility(View.VISIBLE);
            button1 = (Button) this
                    .findViewById(R.id.btn_dialog_2);
            button1.setText(button1txt);
            button2 = (Button) this
                    .findViewById(R.id.btn_dialog_3);
            button2.setText(button2txt);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
        }

    }

    /**
     * 事件类型
     */
    public int event;

    /**
     * Dismissal runs before the callback, so a listener that opens another dialog does so after
     * this one has been closed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // btn_dialog_1 and btn_dialog_2 both map to clickButton1, so the left button of either
            // layout behaves the same.
            case R.id.btn_dialog_1:
                this.dismiss();
                listener.clickButton1(event);
                break;
            case R.id.btn_dialog_2:
                this.dismiss();
                listener.clickButton1(event);
                break;
            case R.id.btn_dialog_3:
                this.dismiss();
                listener.clickButton2(event);
                break;
            default:
                break;
        }
    }

}
