/*
 * Builds a styled dialog with an optional HTML title, a message and one or two buttons, and
 * reports clicks to an AppDialogButtonListener together with the event code given at construction.
 * The constructors only store values; onCreate inflates the layout and shows either the one-button
 * row or the two-button row, depending on whether button2txt is empty. A click first dismisses the
 * dialog and then calls the listener.
 */
package com.garneno.hol.android.jkda.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/** 页面弹窗dialog */
public class AppDialog extends Dialog implements View.OnClickListener{
    private Context context;
    public AppDialogButtonListener listener; //按钮事件监听
    /**
     * Event code handed back to both listener methods so one listener can tell several dialogs
     * apart.
     */
    public int event; //按钮事件
    private String title; //标题
    private String message; //内容描述
    private String button1txt; //按钮描述
    private String button2txt;
    /**
     * Holds the single button in one-button mode and the left button in two-button mode; both
     * fields are assigned only in onCreate, so they stay null before the dialog is shown.
     */
    public Button button1; //按钮
    public Button button2;

    public AppDialog(Context context, AppDialogButtonListener listener, String title, String message, String button1txt, String button2txt, int event){
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.button1txt = button1txt;
        this.button2txt = button2txt;
        this.event = event;
    }

    /**
     * Leaves event at the int default 0, so listeners of a dialog built this way receive 0.
     */
    public AppDialog(Context context, AppDialogButtonListener listener, String title, String message, String button1txt, String button2txt){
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
        setContentView(R.layout.app_dialog);

        //设置标题
        TextView titleTextView = (TextView) findViewById(R.id.tv_dialog_title);
        if (StringUtils.isEmpty(title)){
            titleTextView.setVisibility(View.GONE);
        }
        else{
            // The title is parsed as HTML and given LinkMovementMethod so links inside it respond
            // to taps.
            titleTextView.setText(Html.fromHtml(title));
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            titleTextView.setVisibility(View.VISIBLE);
        }

        //设置描述
        TextView messageTextView = (TextView) findViewById(R.id.tv_dialog_message);
        // Two full-width spaces are prefixed to indent the first line of the message.
        messageTextView.setText("　　" + message);

        //设置按钮
        LinearLayout button1Layout = (LinearLayout) findViewById(R.id.ll_dialog_button_1);
        LinearLayout button2Layout = (LinearLayout) findViewById(R.id.ll_dialog_button_2);
        // An empty second label selects the one-button layout; any non-empty value shows the
        // two-button layout with button1txt on the left.
        if (StringUtils.isEmpty(button2txt)){
            button1Layout.setVisibility(View.VISIBLE);
            button2Layout.setVisibility(View.GONE);
            button1 = (Button) findViewById(R.id.btn_dialog_1);
            button1.setText(button1txt);
            button1.setOnClickListener(this);
        }
        else{
            button1Layout.setVisibility(View.GONE);
            button2Layout.setVisibility(View.VISIBLE);
            button1 = (Button) findViewById(R.id.btn_dialog_2);
            button1.setText(button1txt);
            button2 = (Button) findViewById(R.id.btn_dialog_3);
            button2.setText(button2txt);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_dialog_1 and btn_dialog_2 both lead to clickButton1 and btn_dialog_3 to
        // clickButton2; listener is called without a null check, so it must be set before any
        // button is clicked.
        int i = v.getId();
        if (i == R.id.btn_dialog_1) { //单个按钮时的按钮
            this.dismiss();
            listener.clickButton1(event);

        } else if (i == R.id.btn_dialog_2) { //两个按钮时的左侧按钮
            this.dismiss();
            listener.clickButton1(event);

        } else if (i == R.id.btn_dialog_3) { //两个按钮时的右侧按钮
            this.dismiss();
            listener.clickButton2(event);
        }
    }

}
