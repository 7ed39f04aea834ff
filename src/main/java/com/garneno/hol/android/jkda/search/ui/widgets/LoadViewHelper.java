/*
 * Swaps a host view's content for loading, retry, error, no-data and placeholder screens through
 * an IVaryViewHelper. Each show method inflates a fresh layout through the helper and fills in its
 * texts, image or listeners. It then passes the layout to showLayout. Nothing is cached, so
 * repeated calls inflate again. restore hands back to restoreView. Where a text argument is
 * exactly "", the text set in the layout resource is kept.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class LoadViewHelper {

    // 内部变量
    private IVaryViewHelper helper;

    /**
     * Wraps the given view in a VaryViewHelper and delegates to the other constructor, so callers
     * need not build the helper themselves.
     */
    public LoadViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Inflates the network-error layout and makes its image container visible before showing it;
     * no text or listener is set.
     */
    public void showNetWorkError() {
        View Layout = helper.inflate(R.layout.common_network_error);
        LinearLayout ll_no_network_image_view = (LinearLayout) Layout.findViewById(R.id.ll_no_network_image_view);
        ll_no_network_image_view.setVisibility(View.VISIBLE);
        helper.showLayout(Layout);
    }

    /**
     * resId is an image resource for iv_img, and buttonText goes into the tv_content label rather
     * than onto a button.
     */
    public void showNoDate(int resId, String buttonText) {
        View Layout = helper.inflate(R.layout.my_information_no_data);
        LinearLayout ll_no_data_image_view = (LinearLayout) Layout.findViewById(R.id.ll_no_data_image_view);
        ll_no_data_image_view.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) Layout.findViewById(R.id.iv_img);
        imageView.setImageResource(resId);
        TextView tv_content = (TextView) Layout.findViewById(R.id.tv_content);
        tv_content.setText(buttonText);
        helper.showLayout(Layout);
    }


    /**
     * The tv_go_to link is made visible and given gotoClickListener only when status is exactly
     * "userCenter". Because equals is called on the literal, a null status just skips the link,
     * and the listener is then ignored.
     */
    public void showNoDate(int resId, String buttonText, View.OnClickListener gotoClickListener, String status) {
        View Layout = helper.inflate(R.layout.my_information_no_data);
        LinearLayout ll_no_data_image_view = (LinearLayout) Layout.findViewById(R.id.ll_no_data_image_view);
        ll_no_data_image_view.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) Layout.findViewById(R.id.iv_img);
        imageView.setImageResource(resId);
        TextView tv_content = (TextView) Layout.findViewById(R.id.tv_content);
        tv_content.setText(buttonText);
        if ("userCenter".equals(status)) {
            TextView tv_go_to = (TextView) Layout.findViewById(R.id.tv_go_to);
            tv_go_to.setVisibility(View.VISIBLE);
            tv_go_to.setOnClickListener(gotoClickListener);
        }
        helper.showLayout(Layout);
    }

    /**
     * The message view is shown only when StringUtils.isEmpty reports erroResult as non-empty;
     * otherwise it is set to GONE. The button text is replaced unless buttonText is exactly "".
     * The listener is always attached, even when null.
     */
    public void showRetry(String erroResult, String buttonText, View.OnClickListener reTryClickListener) {
        View Layout = helper.inflate(R.layout.search_retry);
        TextView tv_retry_msg = (TextView) Layout.findViewById(R.id.tv_search_retry_msg);
        if (!StringUtils.isEmpty(erroResult)) {
            tv_retry_msg.setVisibility(View.VISIBLE);
            tv_retry_msg.setText(erroResult);
        } else {
            tv_retry_msg.setVisibility(View.GONE);
        }
        Button btn_retry_msg = (Button) Layout.findViewById(R.id.btn_search_retry);
        if (!"".equals(buttonText))
            btn_retry_msg.setText(buttonText);
        btn_retry_msg.setOnClickListener(reTryClickListener);
        helper.showLayout(Layout);
    }

    /**
     * An empty loadMsg keeps the loading layout's default message.
     */
    public void showLoading(String loadMsg) {
        View Layout = helper.inflate(R.layout.search_loading);
        TextView tv_loading_msg = (TextView) Layout.findViewById(R.id.tv_search_loading_msg);
        if (!"".equals(loadMsg))
            tv_loading_msg.setText(loadMsg);
        helper.showLayout(Layout);
    }

    public void restore() {
        helper.restoreView();
    }

    /**
     * Shows the placeholder layout as is, with no text or listener.
     */
    public void showMallError() {
        View Layout = helper.inflate(R.layout.mall_look_forward);
        helper.showLayout(Layout);
    }

    /**
     * Same pattern as showRetry: loadMsg and buntMsg replace the layout's texts unless they are
     * exactly "". clickListener is always attached to the retry button.
     */
    public void showError(String loadMsg, String buntMsg, View.OnClickListener clickListener) {
        View Layout = helper.inflate(R.layout.search_load_error);
        TextView tv_load_error_msg = (TextView) Layout.findViewById(R.id.tv_search_load_msg);
        if (!"".equals(loadMsg))
            tv_load_error_msg.setText(loadMsg);
        Button bt_load_error_msg = (Button) Layout.findViewById(R.id.btn_search_load_retry);
        if (!"".equals(buntMsg))
            bt_load_error_msg.setText(buntMsg);
        bt_load_error_msg.setOnClickListener(clickListener);
        helper.showLayout(Layout);
    }


}
