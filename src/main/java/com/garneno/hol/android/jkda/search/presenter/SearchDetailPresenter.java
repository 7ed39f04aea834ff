/*
 * Contract for a search detail screen. It sets the title from htmlType, builds the right menu from
 * a SearchDetailParameter, and loads a drawable by id. It also sets up a JztWebView with its
 * progress bar and URL, checks and adds collect status by htmlType and id, and receives share
 * results.
 */
package com.garneno.hol.android.jkda.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * It extends Presenter, so initialized() is also required.
 */
@SuppressWarnings("all")
public interface SearchDetailPresenter extends Presenter {

    // 设置标题
    void setTitle(TextView title, int htmlType);

    // 设置菜单
    void setMenu(View rightMenu, SearchDetailParameter parameter);

    // 根据drawableId获取Drawable
    Drawable getDrawableFromLayout(Context activiy, int drawableId);

    // 初始化webView
    void initWebView(JztWebView jztWebView, ProgressBar progressBar, String url);

    // 判断收藏状态
    void checkCollectHttpRun(Boolean isShowLoading, int htmlType, int id);

    // 添加收藏
    void addCollectHttp(final Boolean isShowLoading, final int htmlType, final int dataKey);

    // 分享回调
    void shareCallBack(int requestCode, int resultCode, Intent data);

}
