/*
 * Shows a confirm/cancel tip dialog in the app dialog style, using either the default tips layout
 * or one the caller supplies. onClick closes the dialog before notifying the TipDialogListener. On
 * confirm it passes back the event code, so one listener can tell several dialogs apart.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.TipDialogListener;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    public TipDialogListener listener;
    public Button button1 , button2;
    /**
     * Stays 0 with the three-argument constructor, which selects R.layout.tips_dialog.
     */
    int layout;
    private int event;

    public TipsDialog(Context context, TipDialogListener listener, int layout, int event) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.listener = listener;
        this.layout = layout;
        this.event = event;
    }

    public TipsDialog(Context context, TipDialogListener listener, int event) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.listener = listener;
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layout == 0)
            setContentView(R.layout.tips_dialog);
        else
            setContentView(layout);
        // 确定 取消
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        ImageView iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_sure.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                dismiss();
                // The event code given at construction lets the listener tell which prompt was
                // confirmed. Cancel reports no code.
                listener.clickSure(event);
                break;
            case R.id.iv_cancel:
                dismiss();
                listener.clickCancel();
                break;
            default:
                break;
        }
    }

}
