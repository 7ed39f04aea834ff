/*
 * Contract for a detail screen's helpers: setting up a menu, mapping a type code to a base detail
 * type, and checking, adding or removing a saved item by id and type. It also covers sharing,
 * preparing a web view with its progress bar and URL, and title and image helpers. The save
 * methods take a login flag and return void, so their outcome reaches the screen some other way.
 * shareCallBack takes an activity result's requestCode, resultCode and Intent, so the screen must
 * forward that result to it.
 */
package com.garneno.hol.android.jkda.search.interactor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * @des 搜索 详情 Interactor
 */

public interface SearchDetailInteractor {

    /**
     * 操作菜单
     *
     * @param menu
     * @param bean
     */
    public void setMenu(View menu, SearchDetailParameter bean);

    /**
     * 类型转换，详情用到
     *
     * @param type 转换具体类型
     * @return type 详情基本类型
     */
    public int getType(int type);

    //---------------------收藏操作--------------------------

    /**-----------
     * 判断是否已经收藏
     * optId:操作的id
     * opttype:收藏的类型
     */
    public void checkCollect(Boolean isLogin, final int optId, final int opttype);

    /**-----------
     * 收藏
     * optId:操作的id
     * opttype:收藏的类型
     */
    public void addCollect(Boolean isLogin, final int optId, final int opttype);

    /**-----------
     * 取消收藏
     * optId:操作的id
     * opttype:收藏的类型
     */
    public void deleteCollent(Boolean isLogin, final int optId, final int opttype);

    /**-----------
     * 分享
     */
    public void share(View menuView, final SearchDetailParameter bean);

    /**-----------
     * 分享回调类
     */
    public void shareCallBack(int requestCode, int resultCode, Intent data);

    //-------------------webview 操作------------------------

    /**
     * 初始化webview状态
     *
     * @param webView
     * @param progressBar
     */
    public void initWebView(JztWebView webView, ProgressBar progressBar, String url);

    //-------------------遮罩层操作------------------------

    public void setTitle(TextView view, int resource);

    /**
     * Returns a Drawable for the given resource id, built with the Context passed in on each call.
     */
    public Drawable getDrawableFromLayout(Context context, int resId);

    //分享所用bean
    ShareSoftBean getShareSoftBean(SearchDetailParameter bean);
}
