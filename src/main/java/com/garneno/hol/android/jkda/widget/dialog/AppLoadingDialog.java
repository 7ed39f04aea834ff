/*
 * A loading dialog whose theme and visible panel come from type: 1 gives a compact spinner, 2 a
 * fullscreen loader. The constructor picks the theme, because a Dialog's theme is fixed when it is
 * constructed. onCreate then shows the matching panel of the shared layout and puts the loading
 * text into it.
 */
package com.garneno.hol.android.jkda.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

/**
 * @ClassName: AppLoadingDialog
 * @Description: 加载数据的Dialog
 */
public class AppLoadingDialog extends Dialog {

    private Context context;

    private String loadingTxt;
    // 1 圆形转圈圈 2 全屏加载
    private int type;

    public AppLoadingDialog(Context context, String loadingTxt, int type) {
        // Any type other than 1, including 2 and unknown values, gets the fullscreen theme.
        super(context, type == 1 ? R.style.AppDialogStyle
                : R.style.DialogFullscreen);
        this.context = context;
        // Null is normalised to an empty string, so setText in onCreate never receives null.
        this.loadingTxt = loadingTxt==null?"":loadingTxt;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_loading_dialog);
        LinearLayout payLoadingLinearLayout = (LinearLayout) this
                .findViewById(R.id.ll_full_loading_dialog);
        LinearLayout payPassCodeLinearLayout = (LinearLayout) this
                .findViewById(R.id.ll_loading_dialog);
        // A type other than 1 or 2 changes neither panel and sets no text, so both panels keep the
        // visibility set in the layout XML.
        if (type == 1) {
            payLoadingLinearLayout.setVisibility(View.GONE);
            payPassCodeLinearLayout.setVisibility(View.VISIBLE);
            TextView tv = (TextView) this
                    .findViewById(R.id.tv_loading_dialog_title);
            tv.setText(loadingTxt);
        } else if (type == 2) {
            payLoadingLinearLayout.setVisibility(View.VISIBLE);
            payPassCodeLinearLayout.setVisibility(View.GONE);
            TextView tv = (TextView) this
                    .findViewById(R.id.tv_full_loading_dialog_title);
            tv.setText(loadingTxt);
        }
    }
}
