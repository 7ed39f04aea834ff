/*
 * Shows a loading message either as a normal dialog or full screen. The type given at construction
 * picks both the theme passed to Dialog and, in onCreate, which of two layout blocks is visible
 * and receives the text.
 */
package com.garneno.hol.android.jkda.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.R;

/** 加载弹窗dialog */
public class AppLoadingDialog extends Dialog {
    private Context context;
    private int type; //加载类型，1：正常加载 2：全屏加载
    private String loadingTxt; //加载显示信息

    public AppLoadingDialog(Context context, String loadingTxt, int type) {
        // Any type other than 1 gets the full-screen style, but onCreate handles only 1 and 2, so
        // for other values neither block's visibility or text is changed.
        super(context, type == 1 ? R.style.AppDialogStyle : R.style.DialogFullscreen);
        this.context = context;
        // A null message is replaced by an empty string before it is shown.
        this.loadingTxt = loadingTxt == null ? "" : loadingTxt;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_loading_dialog);

        LinearLayout fullLoadingLinearLayout = (LinearLayout) findViewById(R.id.ll_full_loading_dialog);
        LinearLayout loadingLinearLayout = (LinearLayout) findViewById(R.id.ll_loading_dialog);
        if (type == 1){
            fullLoadingLinearLayout.setVisibility(View.GONE);
            loadingLinearLayout.setVisibility(View.VISIBLE);
            TextView loadingTextView = (TextView) findViewById(R.id.tv_loading_dialog_title);
            loadingTextView.setText(loadingTxt);

        } else if (type == 2) {
            fullLoadingLinearLayout.setVisibility(View.VISIBLE);
            loadingLinearLayout.setVisibility(View.GONE);
            TextView loadingTextView = (TextView) findViewById(R.id.tv_full_loading_dialog_title);
            loadingTextView.setText(loadingTxt);
        }

    }

}
