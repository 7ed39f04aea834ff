/*
 * Wraps a share interactor bound to one activity and one trigger view. It turns a landing-page
 * address, a title and some text into a share bean with fields for each channel. Both share
 * overloads build that bean, then hand it to the interactor together with the trigger view.
 * Activity results from the share flow go back through shareCallBack.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.ShareSoftInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.ShareSoftInteractorImpl;

/**
 * 分享公共类
 *
 */
public class ShareManagement {

    private ShareSoftInteractor mShareSoftInteractor;
    private View startClick;

    public ShareManagement(Activity mActivity, View startClick) {
        mShareSoftInteractor = new ShareSoftInteractorImpl(mActivity);
        this.startClick = startClick;
    }

    /**
     * @param shareUrl_jumpDown 需要跳转的落地页url
     * @param title             分享的标题
     * @param content           分享的内容
     * @param logo              分享的logo
     */
    public void share(String shareUrl_jumpDown, String title, String content, int logo) {
        mShareSoftInteractor.share(startClick, getShareSoftBean(shareUrl_jumpDown, title, content, logo));
    }

    /**
     * 分享(默认logo)
     *
     * @param shareUrl_jumpDown 需要跳转的落地页url
     * @param title             分享的标题
     * @param content           分享的内容
     */
    public void share(String shareUrl_jumpDown, String title, String content) {
        // Same as the four-argument form, but passes 0 as the logo.
        mShareSoftInteractor.share(startClick, getShareSoftBean(shareUrl_jumpDown, title, content, 0));
    }

    /**
     * @param jumpDown 需要跳转的落地页url
     * @param title    分享的标题
     * @param content  分享的内容
     * @param logo     分享的logo
     */
    private ShareSoftBean getShareSoftBean(String jumpDown, String title, String content, int logo) {
        ShareSoftBean softBean = new ShareSoftBean();
        // Appends the fixed platform and openUrl parameters, joining with & when the address
        // already has a query. For example, page.htm becomes page.htm?platform=..., while
        // page.htm?id=1 becomes page.htm?id=1&platform=.... jumpDown must not be null, since
        // indexOf is called on it.
        String url =
                jumpDown.indexOf("?") > -1 ? jumpDown + "&platform=androidShare&openUrl=jk998blbapp://"
                        : jumpDown + "?platform=androidShare&openUrl=jk998blbapp://";
        softBean.setLocalImageLogo(logo);
        softBean.setUrl(url);
        softBean.setWeiXinShareTitle(title);
        softBean.setWeiXinShareContent(content);
        // Some channels get title and content merged: the circle title joins them with a newline,
        // and Sina gets both as its only text.
        softBean.setCircleShareTitle(title + "\n" + content);
        softBean.setCircleShareContent(content);
        softBean.setQqShareTitle(title);
        softBean.setQqShareContent(content);
        softBean.setqZoneShareTitle(title);
        softBean.setqZoneShareContent(content);
        softBean.setSinaShareContent(title + " \n" + content);
        // Both Tencent Weibo fields carry the full address in their text: the title with a
        // download prompt, and the content.
        softBean.setTencentWbShareTitle(title + ",点击下载:" + url);
        softBean.setTencentWbShareContent(content + url);
        softBean.setSmsShareTitle(title);
        softBean.setSmsShareContent(content);
        return softBean;
    }

    /**
     * Fills a fixed message with the sharer's name first and the shared item's title second.
     */
    public String getFormatContent(String name, String titleName) {
        return String.format("%s分享了一份他的%s给您了，点击查看详情。", name, titleName);
    }

    /**
     * Hands an activity result to the interactor unchanged; the hosting activity calls this from
     * its result handler.
     */
    public void shareCallBack(int requestCode, int resultCode, final Intent data) {
        mShareSoftInteractor.shareCallBack(requestCode, resultCode, data);
    }
}
