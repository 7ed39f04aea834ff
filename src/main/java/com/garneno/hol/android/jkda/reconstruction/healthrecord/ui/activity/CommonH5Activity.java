/*
 * Shows a web page given by the launching intent's "url" extra in a WebView, with a title bar,
 * back, close and share buttons, and a JavaScript bridge named jztCommonH5 that is added only when
 * that URL's host matches the app server. initViewsAndEvents wires the views and a WebViewClient
 * that intercepts tel:, custom-scheme and outside links, then calls initData, which reads the
 * extras, loads the page and sets up the title. Bridge calls arrive off the UI thread and are
 * posted to it. Actions that need a logged-in user go through needLogin, which may open the login
 * screen through mActivityLauncher and relies on onActivityResult forwarding results to it. The
 * sign-status presenter reports back through getSignStatusSuccess and getSignStatusFail, which
 * close the loading dialog that showLoad opened.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.BannerOriginalObject;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbGsonUtil;
import com.garneno.hol.android.jkda.common.rxjava.util.ActivityLauncher;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.ActivityUtil;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.webview.UIWebChromeClient;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 说明：通用H5页面，推动到这里的页面都是一些直接访问HTML页面就可以了
 */
public class CommonH5Activity extends BaseSearchActivity implements View.OnClickListener, HealthManageSignStatusPresenter {

    protected String url;
    /**
     * Page mode from the "type" extra, default 0. Values 11 and 12 make the WebViewClient handle
     * every link itself, and a pingce:4 link switches the mode to 12.
     */
    private int type;
    protected UIWebView uiwebview;
    protected View iv_delete;
    protected View iv_share;
    protected SimpleDraweeView iv_title_icon;
    protected TextView iv_title;
    protected ShareManagement mShareManagement;
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;
    private AppLoadingDialog loading;
    private boolean needCloseBtn;
    /**
     * Starts as the text "null" and is replaced by the UMENG_CHANNEL meta-data value when the
     * lookup succeeds; it is appended to shared URLs.
     */
    String channel = "null";
    /**
     * initData sets nextTitle and shareContent to 健康998 when their extras are empty; nextTitle may
     * also hold an image URL or be replaced by the page's own title.
     */
    protected String nextTitle, shareTitle, shareContent;

    /**
     * Starts the login screen for a result; it only sees results because onActivityResult forwards
     * them to it.
     */
    private ActivityLauncher mActivityLauncher;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_h5_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        mActivityLauncher = new ActivityLauncher(this);

        healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(this, this,1);

        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            channel = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        iv_delete = findView(R.id.iv_delete);
        iv_share = findView(R.id.iv_share);
        iv_title = (TextView) findView(R.id.iv_title);
        iv_title_icon = (SimpleDraweeView) findView(R.id.iv_title_icon);

        iv_delete.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);

        mShareManagement = new ShareManagement(this, iv_share);

        uiwebview = (UIWebView) findViewById(R.id.uiwebview_kpi);
        uiwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isNothingHandle = true;
                if (url.contains("tel:")) {
                    // Takes the text after the last tel: and drops dashes, so tel:400-123-4567
                    // gives 4001234567 (10 digits), which opens the call dialog. An empty number
                    // or one longer than 11 falls through to the default handling below.
                    String dialPhone = url.substring(url.lastIndexOf("tel:") + "tel:".length(), url.length()).replace("-", "");
                    if (dialPhone.length() > 0 && dialPhone.length() <= 11) {
                        StringUtils.showCallPhoneDialog(CommonH5Activity.this, dialPhone, getString(R.string.button_cancel), getString(R.string.pe_call_sure));
                        return isNothingHandle;
                    }
                } else if (type == 11 || type == 12) {
                    // questionnaire pages: every link is handled here
                    if (url.contains("xyxs://SecKill")) {
                        // Only a stored login_val of "1" counts as logged in; otherwise the login
                        // screen opens without waiting for a result.
                        String val_e = Global.sharedPreferencesRead(CommonH5Activity.this, "login_val");
                        if (val_e != null && val_e.equals("1")) {
                            showLoad("数据加载中...");
                            StatisticsEventDao.insert(StatisticsEventEnum.WODE_JIANGUANSHI_CLICK, CommonH5Activity.this);
                            healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE,false);
                        } else {
                            Intent intent = new Intent(CommonH5Activity.this, LoginTabsActivity.class);
                            startActivity(intent);
                        }
                    }else if(url.contains("healthTestSharing")||url.contains("healthtestsharing")){
                        // Example: for x:?id=5&t=A&c=B the part after the first colon is
                        // ?id=5&t=A&c=B. Its first character is dropped and splitting on & gives
                        // id=5, t=A and c=B. The first value becomes both questionMainId and q,
                        // and the next two are URL-decoded into the share title and content.
                        String s = url.split(":")[1];
                        final String params[] = s.substring(1, s.length()).split("&");
                        final String jumpUrl = ApiConfig.getInstance().getH5_HEAD() + "html/share/views/bloodPressureOfKiller/questionnaire.html?&questionMainId=" + params[0].split("=")[1] + "&q=" + params[0].split("=")[1] + "&channel=" + channel;
                        // Sharing shows UI, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mShareManagement.share(jumpUrl, URLDecoder.decode(params[1].split("=")[1], "UTF-8"), URLDecoder.decode(params[2].split("=")[1], "UTF-8"), R.drawable.jzt_app_icon);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    // In questionnaire mode any other link is also consumed here and never loaded.
                    return isNothingHandle;
                } else if (url.contains("xyxs://Question")) {
                    startActivity(ActionType.QUICK_CONSULTATION_ACTIVITY.getValue());
                    return isNothingHandle;
                } else if (url.contains("pingce:4")) {
                    // Nothing loads for this link; later links on the page go through the
                    // questionnaire branch above.
                    type = 12;
                    return isNothingHandle;
                } else if (url.startsWith("http") && !isAppPage(url) && isAppPage(CommonH5Activity.this.url)) {
                    // an outside page opens in the browser, away from the app page's jztCommonH5 bridge
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return isNothingHandle;
                }
                isNothingHandle = super.shouldOverrideUrlLoading(view, url);
                return isNothingHandle;
            }
        });
        uiwebview.getSettings().setJavaScriptEnabled(true);
        // Reads the intent extra directly because the url field is set only later, in initData; a
        // page from another host gets no bridge.
        if (isAppPage(getIntent().getStringExtra("url"))) {
            uiwebview.addJavascriptInterface(this, "jztCommonH5");
        }
        uiwebview.setVerticalScrollBarEnabled(false);
        // initData sets url and type, which the client above reads only when a link is followed.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            type = intent.getIntExtra("type", 0);
            nextTitle = intent.getStringExtra("nextTitle");
            shareTitle = intent.getStringExtra("shareTitle");
            shareContent = intent.getStringExtra("shareContent");
            needCloseBtn = intent.getBooleanExtra("needCloseBtn", false);
            if (needCloseBtn) {
                iv_delete.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(nextTitle)) {
                nextTitle = "健康998";
            }
            if (StringUtils.isEmpty(shareContent)) {
                shareContent = "健康998";
            }
            boolean isShare = intent.getBooleanExtra("isShare", true);
            if (isShare) {
                iv_share.setVisibility(View.VISIBLE);
            }

            // The title handling below tests the raw nextTitle extra, not the field that was given
            // a default above.
            uiwebview.loadUrl(url);
            // With no nextTitle extra, the bar shows the page's own title as it arrives, and
            // nextTitle follows it for later use.
            if (StringUtils.isEmpty(intent.getStringExtra("nextTitle"))) {
                uiwebview.setWebChromeClient(new UIWebChromeClient(new UIWebView.IOnReceivedTitle() {
                    @Override
                    public void onReceivedTitle(String title) {
                        nextTitle = title;
                        iv_title.setText(title);
                    }
                }));
            } else {
                iv_title.setVisibility(View.GONE);
                iv_title_icon.setVisibility(View.GONE);
                // A nextTitle starting with http is treated as an image and shown in the icon view
                // instead of as text.
                if (nextTitle.startsWith("http")) {
                    iv_title_icon.setVisibility(View.VISIBLE);
                    iv_title_icon.setImageURI(nextTitle);
                } else {
                    iv_title.setVisibility(View.VISIBLE);
                    iv_title.setText(nextTitle);
                }
            }
            try {
                ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                channel = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(this, "页面参数错误");
        }
    }

    /**
     * Whether url is a page of the app's own server (the host of the jkda.server setting): only those
     * pages get the jztCommonH5 bridge.
     */
    private static boolean isAppPage(String url) {
        // String.valueOf turns a missing host into the text "null", so equalsIgnoreCase never sees
        // a null; a null url returns false. Hosts are compared without case.
        return url != null && String.valueOf(Uri.parse(url).getHost()).equalsIgnoreCase(Uri.parse(ApiConfig.server()).getHost());
    }

    private void share(String url, String shareTitle, String shareContent) {
        if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareContent) && !StringUtils.isEmpty(url)) {
            String name = GlobalUtil.sharedPreferencesRead(this, "userName");

            String content = shareContent;
            if (shareContent.contains("%s")) {
                content = String.format(shareContent, name);
            }

            String shareUrl = url;
            if (!shareUrl.contains("?")) {
                shareUrl += "?";
            }
            shareUrl += ("&channel=" + channel);
            mShareManagement.share(shareUrl, shareTitle, content);
        }
    }

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean wysSignStatusBean) {
        closeLoad();
    }

    @Override
    public void getSignStatusFail(String errorMsg) {
        closeLoad();
        ToastUtil.show(this, errorMsg);
    }

    private void showLoad(String msg) {
        // Each call makes a new dialog and overwrites the field, so closeLoad dismisses only the
        // latest one.
        loading = new AppLoadingDialog(this, msg, 2);
        loading.setCancelable(true);
        loading.show();
    }

    private void closeLoad() {
        // Does nothing when no dialog is showing, so the success and failure callbacks can both
        // call it.
        if(loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * H5调用，弹出拨打电话对话框
     */
    @JavascriptInterface
    public void dialPhone(final String phoneNum) {
        StringUtils.showCallPhoneDialog(CommonH5Activity.this, phoneNum, getString(R.string.button_cancel), getString(R.string.pe_call_sure));
    }

    /**
     * H5私有协议,跳转到私有活动页面
     */
    @JavascriptInterface
    public void openActivity(final String jsonParams) {
        // JSON that fails to parse gives null and is ignored. The jump runs on the UI thread,
        // after login when needLogin is true, and is skipped if the activity is finishing by then.
        LoggerUtils.json(jsonParams);
        final ActivityParam activityParam = AbGsonUtil.json2Bean(jsonParams, ActivityParam.class);
        if (activityParam != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        ActivityUtil.parseActivityLogic(CommonH5Activity.this, activityParam.activityObject, null);
                    }
                }
            };
            if (activityParam.needLogin) {
                needLogin(runnable);
            } else {
                runOnUiThread(runnable);
            }
        }
    }

    @JavascriptInterface
    public void share(final String jsonParams) {
        LoggerUtils.json(jsonParams);
        // Uses the url, title and content sent by the page, not the intent extras; the private
        // share overload drops the call if any of them is empty.
        final ShareParam shareParam = AbGsonUtil.json2Bean(jsonParams, ShareParam.class);
        if (shareParam != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        share(shareParam.url, shareParam.shareTitle, shareParam.shareContent);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void closePage() {
        // Bridge calls arrive off the UI thread, so finish is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * doSpecialTask,前端H5点击做一些内部的特殊业务(比如跳转到主页)
     *
     * @param taskType 业务类型
     *                 1.诊疗状态查询(监管师首页)
     *                 2.快速问诊
     */
    @JavascriptInterface
    public void doSpecialTask(int taskType) {
        // Any taskType other than 1 or 2 is ignored, and both known tasks run only once the user
        // is logged in.
        switch (taskType) {
            case 1: {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showLoad("数据加载中...");
                            StatisticsEventDao.insert(StatisticsEventEnum.WODE_JIANGUANSHI_CLICK, CommonH5Activity.this);
                            healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE,false);
                        }
                    }
                };
                needLogin(runnable);
                break;
            }
            case 2:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            startActivity(ActionType.QUICK_CONSULTATION_ACTIVITY.getValue());
                        }
                    }
                };
                needLogin(runnable);
                break;
            default:
                break;
        }
    }

    /**
     * Logged in (login_val "1"): runs runnable on the UI thread at once. Otherwise opens the login
     * screen and runs runnable only when it returns RESULT_OK.
     */
    private void needLogin(final Runnable runnable) {
        if ("1".equals(Global.sharedPreferencesRead(this, "login_val"))) {
            runOnUiThread(runnable);
            return;
        }
        Intent intent = new Intent(this, LoginTabsActivity.class);
        intent.putExtra("isJustFinish", true);
        // Uses request code 99. The subscription ends when the activity is destroyed, so a result
        // arriving after that runs nothing. A login that ends without RESULT_OK also leaves
        // runnable unrun.
        mActivityLauncher.start(intent, 99, null).compose(this.<Instrumentation.ActivityResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Instrumentation.ActivityResult>() {
                    @Override
                    public void accept(Instrumentation.ActivityResult activityResult) {
                        if (activityResult.getResultCode() == RESULT_OK && runnable != null) {
                            runnable.run();
                        }
                    }
                });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the launcher never sees the login result, and callbacks waiting
        // in needLogin never run.
        mActivityLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back first steps through the page's history and closes the activity only when
                // there is no history left.
                if (uiwebview.canGoBack()) {
                    uiwebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_delete:
                finish();
                break;
            case R.id.iv_share:
                // Shares the launching URL with the extras' title and content; with no shareTitle
                // extra this does nothing.
                share(url, shareTitle, shareContent);
                break;
        }
    }

    /**
     * Gson fills these fields by name from the page's JSON, for example
     * {"needLogin":true,"activityObject":{...}}; a missing needLogin stays false.
     */
    public class ActivityParam {
        BannerOriginalObject activityObject;
        boolean needLogin;
    }

    /**
     * Filled from the JSON keys url, shareTitle and shareContent sent by the page.
     */
    public class ShareParam {
        String url;
        String shareTitle;
        String shareContent;
    }
}
