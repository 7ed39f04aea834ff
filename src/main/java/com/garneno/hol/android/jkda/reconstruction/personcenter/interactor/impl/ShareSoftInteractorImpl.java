/*
 * Lets the user share a web link to one of five social platforms through the Umeng share SDK.
 * share() stores the bean, records whether the Sina Weibo client is installed, and opens a share
 * board. The board's click callback builds a link card from the bean for the chosen platform and
 * sends it with a new ShareAction. Both actions report to one listener that only logs. The host
 * Activity must pass its onActivityResult arguments to shareCallBack so the SDK can finish
 * platform callbacks.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.ShareSoftInteractor;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareSoftInteractorImpl implements ShareSoftInteractor{
    private Activity context;//上下文

    /**
     * Replaced on every share() call; the board callback reads the URL, image id and per-platform
     * texts from this same bean.
     */
    private ShareSoftBean shareSoftBean;//分享内容的bean

    /**
     * 是否安装新浪客户端
     */
    private boolean installSINA;
    /**
     * One listener shared by the board and by each per-platform share. It only logs and changes no
     * state, so share outcomes are not reported back to the caller.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoggerUtils.d("onResult", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The null check keeps a missing Throwable from causing a NullPointerException when
            // its message is read.
            if (t != null) {
                LoggerUtils.d("onError", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LoggerUtils.d("onCancel", "platform:" + platform);
        }
    };


    public ShareSoftInteractorImpl(Activity context){
        this.context=context;
    }

    @Override
    public void share(final View v,ShareSoftBean shareSoftBean) {
        this.shareSoftBean=shareSoftBean;

        UMShareAPI mShareAPI = UMShareAPI.get(context);
        // Checked once, before the board opens. The Sina branch later uses this stored value
        // instead of checking again at click time.
        this.installSINA = mShareAPI.isInstall(context, SHARE_MEDIA.SINA);

        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A board entry labelled "app_name" only shows a toast and shares nothing.
                        // Every other entry builds and sends a link card.
                        if (snsPlatform.mShowWord.equals("app_name")) {
                            Toast.makeText(context, "点击了自定义按钮", Toast.LENGTH_LONG).show();
                        } else {
                            UMImage image;
                            UMImage thumb;
                            // Any id above zero is used for both image and thumb. Zero or below
                            // falls back to two fixed network images: for example, id 0 gives the
                            // remote logo as image and the remote icon as thumb.
                            if(shareSoftBean.getLocalImageLogo()>0){
                                image = new UMImage(context, shareSoftBean.getLocalImageLogo());//本地资源（通过资源id）
                                thumb=  new UMImage(context, shareSoftBean.getLocalImageLogo());
                            }else{
                                image=new UMImage(context, "https://static.company.example/static/images/logo.png");//网络图片
                                thumb=new UMImage(context, "https://pp.myapp.com/ma_icon/0/icon_12140193_1446431401/96");
                            }


                            String jumpDown  = shareSoftBean.getUrl();//分享的页面

                            ShareAction mShareAction = new ShareAction(context).setPlatform(share_media).setCallback(umShareListener);
                            UMWeb web = new UMWeb(jumpDown);

                            // QZone and WeChat moments get thumb, while QQ, WeChat friends and
                            // Sina get image; the two differ only on the network fallback. A
                            // platform outside these five is sent a card with only the URL.
                            if(share_media==SHARE_MEDIA.QZONE){//qq空间
                                web.setTitle(shareSoftBean.getqZoneShareTitle());//title
                                web.setThumb(thumb);  //缩略图
                                web.setDescription(shareSoftBean.getqZoneShareContent());//描述
                            }else if(share_media==SHARE_MEDIA.QQ){//qq
                                web.setTitle(shareSoftBean.getQqShareTitle());//title
                                web.setThumb(image);  //缩略图
                                web.setDescription(shareSoftBean.getQqShareContent());//描述
                            }else if(share_media==SHARE_MEDIA.WEIXIN){//微信好友
                                web.setTitle(shareSoftBean.getWeiXinShareTitle());//title
                                web.setThumb(image);  //缩略图
                                web.setDescription(shareSoftBean.getWeiXinShareContent());//描述
                            }else if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE){//微信朋友圈
                                web.setTitle(shareSoftBean.getCircleShareTitle());//title
                                web.setThumb(thumb);  //缩略图
                                web.setDescription(shareSoftBean.getCircleShareContent());//描述
                            }else if(share_media==SHARE_MEDIA.SINA){//新浪微博

                                // Without the client, the method returns before
                                // withMedia().share(), so no card is sent.
                                if (!installSINA) {
                                    Toast.makeText(context, " 请安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                web.setTitle(shareSoftBean.getSinaShareTitle());//title
                                web.setThumb(image);  //缩略图
                                web.setDescription(shareSoftBean.getSinaShareContent());//描述
                            }

                            mShareAction.withMedia(web).share();

                        }
                    }
                })
                .open();
    }

    /**
     * Call this from the host Activity's onActivityResult. The SDK then delivers the platform's
     * result to umShareListener.
     */
    @Override
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        // 分享平台回调
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
