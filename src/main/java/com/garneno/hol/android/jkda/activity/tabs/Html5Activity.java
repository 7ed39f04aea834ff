/*
 * Shows a health record or report as a web page in a WebView, with a title menu for viewing the
 * original images, deleting the record on the server, or sharing the page. Subclasses supply the
 * title, the page URL and the report fetch. initData reads the launch extras and the login flag,
 * and initWidget builds the title bar and WebView. As pages finish loading, the current page
 * decides the share URL and whether the share bar or the menu icon shows. A delete runs from the
 * menu through a confirmation dialog to an async task whose callback clears caches, reports back
 * to the caller and closes the screen.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.HealthReportOrClinicreCordsDeleteAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HealthNewReportBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PicsBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Html5 页面
 */
public abstract class Html5Activity extends BaseActivity implements
        PopupWindowListListen {

    /**
     * Set in initData only when the stored "login_val" preference equals "1"; it gates the menu
     * icon, the report fetch, the delete entry and the page-finished handling.
     */
    protected boolean isDemonstrationRecords = false;
    protected boolean isLogin;
    /**
     * Passed back unchanged to the caller in isCorrelationCroid when the screen runs in
     * related-record mode.
     */
    protected String listFiles;
    private RelativeLayout titleMessageLayout;
    private Button titleBack;
    private TextView titleBarTxtValue;
    private ImageView iv_titleReight;
    protected ImageView noDatasImageView;
    protected View shareLayout;
    protected List<PicsBean> listResource;
    protected Bundle bundle;
    protected TipsPopupWindow tipsPopupWindow;
    protected DialogLoading loading;
    protected String h5_url;
    /**
     * Starts equal to h5_url and is replaced by the current page URL once the WebView has back
     * history, so sharing sends the page the user is actually on.
     */
    protected String share_url;
    private ProgressBar h5_loading;
    protected JztWebView h5_webview;
    private String healthAccount;
    protected String course_id;
    protected int type;
    protected int structuring_id;
    protected int currentPage;
    protected int billType;
    protected boolean isXiangguan;
    /**
     * Reported to the caller through isCorrelationCroid: true after a successful delete, false
     * when the user simply backs out.
     */
    protected boolean isDelete = false;
    private String id;
    private String comparisonUrl;
    private String projectName;
    protected ShareManagement mShareManagement;

    /**
     * When true, the title menu shows only the original-file entry even for a logged-in user.
     */
    protected Boolean hideDelete = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initWidget() {
        titleMessageLayout = (RelativeLayout) findViewById(R.id.titleMessageLayout);
        titleBack = (Button) findViewById(R.id.titleBackButton);
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        iv_titleReight = (ImageView) findViewById(R.id.iv_titleReight);
        noDatasImageView = (ImageView) findViewById(R.id.iv_no_data_image_view);
        shareLayout = findViewById(R.id.shareLayout);

        titleMessageLayout.setOnClickListener(this);
        findViewById(R.id.ll_titleback).setOnClickListener(this);
        titleBarTxtValue.setOnClickListener(this);
        iv_titleReight.setOnClickListener(this);
        noDatasImageView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        h5_loading = (ProgressBar) findViewById(R.id.h5_loading);
        h5_webview = (JztWebView) findViewById(R.id.h5_webview);
        initWebView();

        setTitleBar(titleBarTxtValue, getTopTitle(), titleBack);//设置标题
        // isLogin is read here, so the icon shows only if the login flag is already true when this
        // runs.
        if (isLogin) {
            iv_titleReight.setVisibility(View.VISIBLE);
            iv_titleReight.setImageResource(R.drawable.sd);
        }
        // Created last because the share helper is given the right-hand title icon, which must
        // already be found.
        mShareManagement = new ShareManagement(this, iv_titleReight);
    }//end initWidget();

    protected abstract String getTopTitle();

    protected abstract String getH5Url();

    @Override
    public void initData() {
        String str = Global.sharedPreferencesRead(this, "login_val");
        if ("1".equals(str)) {
            isLogin = true;
        }
        bundle = getIntent().getExtras();
        // Missing boolean and int extras come back as false and 0. A missing course_id becomes the
        // string "0", because getLong defaults to 0 before the concatenation.
        isXiangguan = bundle.getBoolean("isXiangguan");
        hideDelete = bundle.getBoolean("hideDelete");
        listFiles = bundle.getString("listFiles");
        currentPage = bundle.getInt("currentPage");
        course_id = bundle.getLong("course_id") + "";
        type = bundle.getInt("type");
        structuring_id = bundle.getInt("structuring_id");
        h5_url = bundle.getString("url");
        // Sharing falls back to the launch URL until the user navigates inside the page.
        share_url = h5_url;

        billType = bundle.getInt("billType");
        loading = new DialogLoading(this, "数据获取中...");
        if (isLogin) {
            fetchReport(structuring_id);
        }
    }

    protected abstract void fetchReport(int structuring_id);

    /**
     * 初始化并设置WebView
     */
    private void initWebView() {
        h5_webview.setBackgroundResource(R.color.white);
        //启用应用缓存并添加缓存目录
        WebSettings webseting = h5_webview.getSettings();

        webseting.setJavaScriptEnabled(true);
        webseting.setDomStorageEnabled(true);

        // Caps the application cache at 8 × 1024 × 1024 = 8,388,608 bytes;
        // onReachedMaxAppCacheSize may raise the quota later.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        h5_webview.getSettings().setAppCacheEnabled(true);
        h5_webview.getSettings().setSupportZoom(false);

        // The cache mode is chosen once, at setup. Online, pages load normally; offline, cached
        // copies are used even when stale, and the network is tried only when nothing is cached.
        if (SystemTool.checkNet(this)) {
            h5_webview.getSettings().setCacheMode(
                    WebSettings.LOAD_DEFAULT);
        } else {
            h5_webview.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webseting.setAppCacheEnabled(true);
        webseting.setAppCachePath(appCacheDir);
        // The cookie host is set before loadUrl so the first request can carry it.
        h5_webview.setCookieHost(URLs.HOST_JKDA_H5);
        String url = getH5Url();
        h5_webview.loadUrl(url);
        h5_webview.setWebChromeClient(new WebViewClient());
        h5_webview.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean state = false;
                // A report-comparison link is caught here instead of being loaded. With no network
                // the user is sent to the no-network screen; in both cases true is returned so the
                // WebView stays on the current page.
                if (url != null && url.contains("https://report.htm/?srId")) {
                    Intent intent = new Intent();
                    if (SystemTool.checkNet(Html5Activity.this)) {
                        comparisonUrl = url.substring(0, url.indexOf("="));
                        String id = url.substring(url.indexOf("=") + 1, url.indexOf("&"));

                        String comparid = url.substring(url.indexOf("comparid=") + 9, url.indexOf("&projectName"));

                        String content = url.substring(url.indexOf("projectName") + 12, url.length());

                        try {
                            projectName = URLDecoder.decode(content, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.setClass(Html5Activity.this, SingleIndicatorComparisonsActivity.class);
                        // The comparison screen gets its parameters from shared preferences
                        // instead of the intent, so these values must be saved before
                        // startActivity.
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                Html5Activity.this, "id", id.trim());
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                Html5Activity.this, "comparid", comparid.trim());
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                Html5Activity.this, "projectName", projectName.trim());
                    } else {
                        intent.setClass(Html5Activity.this, NoNetWorkActivity.class);
                    }
                    startActivity(intent);
                    state = true;
                } else {
                    state = super.shouldOverrideUrlLoading(view, url);
                }
                return state;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page-finished handling only runs for logged-in users; otherwise the title and
                // the share state keep their initial values.
                if (isLogin) {
                    MsgStateUtils.refreshMsgState(Html5Activity.this, 1, billType, structuring_id + "");
                    // Knowledge-base pages take their title from the page itself and hide both the
                    // share bar and the menu icon.
                    if (url.contains("/static/knowledge")) {//知识库不用分享
                        shareLayout.setVisibility(View.GONE);
                        iv_titleReight.setVisibility(View.GONE);
                        titleBarTxtValue.setText(view.getTitle());
                    } else {
                        titleBarTxtValue.setText(getTopTitle());
                        // With no back history the user is on the root page: sharing uses the
                        // launch URL and the menu icon shows. On a deeper page the current URL is
                        // shared and the share bar replaces the icon.
                        if (!view.canGoBack()) {
                            share_url = h5_url;
                            shareLayout.setVisibility(View.GONE);
                            iv_titleReight.setVisibility(View.VISIBLE);
                        } else {
                            share_url = url;
                            shareLayout.setVisibility(View.VISIBLE);
                            iv_titleReight.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * A Chrome client despite its name: it drives the top progress bar and grows the application
     * cache quota.
     */
    private class WebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            h5_loading.setProgress(newProgress);
            // The bar stays visible for every value below 100 and hides only when the load
            // completes.
            if (newProgress == 100) {
                h5_loading.setVisibility(View.GONE);
            } else {
                h5_loading.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The quota is set to twice what the page asked for; a request for 1,000,000 bytes
            // gets 2,000,000.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titleMessageLayout://标题弹出菜单
            case R.id.iv_titleReight:
                // Item order here must match the positions handled in popupWindowOnItemClick: 0
                // views pictures, 1 deletes, 2 shares. The reduced menu offers only position 0.
                if (isLogin && !hideDelete) {
                    String[] tipStrings = {"原始图片", "删除记录", "分享"};
                    int[] ivlists = {R.drawable.byj_tj_ckwj_2,
                            R.drawable.byj_tj_sc_2, R.drawable.fenxiang};
                    int[] ivClicklist = {R.drawable.byj_tj_ckwj,
                            R.drawable.byj_tj_sc, R.drawable.fenxiang};
                    tipsPopupWindow = new TipsPopupWindow(Html5Activity.this,
                            titleMessageLayout, tipStrings,
                            ivlists, ivClicklist, this);
                } else {
                    String[] tipStrings = {"原始文件"};
                    int[] ivlists = {R.drawable.byj_tj_ckwj_2,
                            R.drawable.byj_tj_sc_2};
                    int[] ivClicklist = {R.drawable.byj_tj_ckwj,
                            R.drawable.byj_tj_sc};
                    tipsPopupWindow = new TipsPopupWindow(Html5Activity.this,
                            titleMessageLayout, tipStrings,
                            ivlists, ivClicklist, this);
                }
                break;
            case R.id.shareLayout://分享
                share();
                break;
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                // Both back controls go through onBackPressed, so they step back through web
                // history before leaving the screen.
                this.onBackPressed();
                break;
        }
    }

    private void share() {
        String name = GlobalUtil.sharedPreferencesRead(Html5Activity.this, "userName");
        String title = getTopTitle();
        // Without back history the subclass URL is shared rather than share_url.
        String url = h5_webview.canGoBack() ? share_url : getH5Url();
        String _content = mShareManagement.getFormatContent(name, title);
        mShareManagement.share(addParams(url), title,_content);
    }

    /**
     * 给分享链接追加平台参数
     */
    private String addParams(String url) {
        // Null or empty input returns null. Otherwise the platform parameters are joined with "&"
        // if a query already exists and with "?" if not, so "a?x=1" becomes "a?x=1&platform=…" and
        // "a" becomes "a?platform=…".
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String suffix = "platform=androidShare&openUrl=JK998BLBApp://";
        if (url.contains("?")) {
            return url + "&" + suffix;
        }
        return url + "?" + suffix;
    }

    @Override
    public void popupWindowOnItemClick(int position) {
        switch (position) {
            case 0:
                LookPic();
                break;
            case 1:
                // Only asks for confirmation; the delete itself is started from clickButton1.
                showAppDialog("您确定要删除该病历吗?", "将此份病历删除，同时删除该病历的原始图片。 ", "确定", "取消", 1);
                break;
            case 2:
                share();
                break;
        }
        // The popup is dismissed after every choice, including positions that match no case.
        tipsPopupWindow.dismiss();
    }

    /*
     * 查看原始图片
     */
    private void LookPic() {
        try {
            //原始图片
            if (listResource != null && listResource.size() != 0) {
                // Each PicsBean is copied into a FileBean for the viewer, and every image is
                // marked with the fixed structured reason text.
                List<FileBean> lists = new ArrayList<FileBean>();
                for (int i = 0; i < listResource.size(); i++) {
                    FileBean fileBean = new FileBean();
                    PicsBean picsBean = listResource.get(i);
                    fileBean.setLocalUrl(picsBean.getLocationUrl());
                    fileBean.setServiceUrl(picsBean.getServerUrl());
                    fileBean.setStatus(Conv.NI(picsBean.getState()));
                    fileBean.setUuidImage(picsBean.getResourceUuid());
                    fileBean.setReson("已结构化");
                    lists.add(fileBean);
                }
                // The list and the start page go to the viewer through its static fields, not
                // through the intent, so they must be set before startActivity. The viewer always
                // opens at the first image.
                UploadCaseFileViewPageActivity.listFiles = lists;
                UploadCaseFileViewPageActivity.currentPage = 0;
                Intent intent = new Intent(Html5Activity.this,
                        UploadCaseFileViewPageActivity.class);
                intent.putExtra("medicalOriginal", true);
                intent.putExtra("unrecognized", false);
                intent.putExtra("saveToPhone", true);
                intent.putExtra("structuring_id", structuring_id);
                intent.putExtra("isExample", true);
                startActivity(intent);
            } else
                alertDialog(getString(R.string.no_pic));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the copy or the launch shows the service-error notice.
            alertDialog(getString(R.string.loading_error_service));
        }

    }

    private void alertDialog(String text, int type) {
        final DialogModel dm = new DialogModel(this, "提示", text, "确定",
                null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        dm.dismiss();
                    case 1:
                        dm.dismiss();
                        finish();
                        break;

                    default:
                        break;
                }

            }
        });
    }

    private void alertDialog(String text) {
        final DialogModel dm = new DialogModel(this, "提示", text, "确定",
                null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dm.dismiss();
            }
        });
    }

    /**
     * Only in related-record mode does the caller get RESULT_OK with the file list, page and
     * delete flag. setResult must come before finish for the result to reach the caller.
     */
    private void isCorrelationCroid() {
        if (isXiangguan) {
            Intent intent = new Intent();
            intent.putExtra("listFiles", listFiles);
            intent.putExtra("currentPage", currentPage);
            intent.putExtra("isXiangguan", isXiangguan);
            intent.putExtra("isDelete", isDelete);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void clickButton1(int event) {
        // The event code is ignored. Any button-1 press closes the app dialog and starts the
        // server delete, but only when the network check passes.
        super.clickButton1(event);
        dismissAppDialog();
        if (SystemUtil.checkNet(Html5Activity.this)) {
            httpDeletRun(structuring_id);
        } else {
            ToastUtil.show(Html5Activity.this, "网络异常，请检查网络");
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is unwound first; the activity is left only from the root page.
        if (h5_webview.canGoBack()) {
            h5_webview.goBack();
        } else {
            // Type 18 launches return to the main screen instead of the previous activity.
            if (bundle != null && bundle.getInt("type") == 18) {
                Intent intent = new Intent(Html5Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                // A plain back exit reports that nothing was deleted before the activity closes.
                isDelete = false;
                isCorrelationCroid();
                super.onBackPressed();
            }
        }
    }

    /**
     * One task instance, created with the activity, is reused for every delete. httpDeletRun sets
     * its account and record id before each run.
     */
    HealthReportOrClinicreCordsDeleteAsyncTask clinicreCordsDeleteAsyncTask = new HealthReportOrClinicreCordsDeleteAsyncTask(
            Html5Activity.this, new HttpCallback<HealthNewReportBean>() {

        @Override
        public void success(HealthNewReportBean result) {
            closeDialog();
            // Only a success code of 1 counts as deleted; any other value, like a failure
            // callback, shows the delete-failed toast and keeps the screen open.
            if (1 == result.getSuccess()) {
                ToastUtil
                        .show(Html5Activity.this, "删除成功");
                // The record cache for course_id, the picture cache and the message-list cache are
                // cleared so other screens do not show the deleted record.
                DeleteCashManager.getInstance();//删除缓存
                DeleteCashManager.delete_bingli_tijian_cash(Html5Activity.this, course_id);
                DeleteCashManager.getInstance();//删除图片缓存
                DeleteCashManager.delete_pics_cash(Html5Activity.this);
                DeleteCashManager.getInstance();//删除消息列表缓存
                DeleteCashManager.message_list_cash(Html5Activity.this);
                // Type 17 screens close without setting a result; all other types report isDelete
                // = true to a related-record caller first.
                if (type == 17) {
                    finish();
                } else {
                    isDelete = true;
                    isCorrelationCroid();
                    finish();
                }
            } else {
                ToastUtil
                        .show(Html5Activity.this, "删除失败");
            }
        }

        @Override
        public void fail(Exception e) {
            closeDialog();
            ToastUtil
                    .show(Html5Activity.this, "删除失败");

        }
    }, HealthNewReportBean.class);

    /**
     * 删除病历体检
     */
    private void httpDeletRun(int structuring_id) {
        // The loading dialog stays up until the callback calls closeDialog, or until the catch
        // below dismisses it.
        loading.show();
        IdentityBean identityBean = PreferenceHelper.load(
                Html5Activity.this, IdentityBean.class);
        String healthAccount = identityBean
                .getHealthAccount();
        try {
            // NO_CACHE makes the delete go to the server rather than being answered from a cached
            // response.
            clinicreCordsDeleteAsyncTask.setCacheType(CacheType.NO_CACHE);
            clinicreCordsDeleteAsyncTask
                    .setHealthAccount(healthAccount);
            clinicreCordsDeleteAsyncTask
                    .setStructuringId(
                            com.garneno.hol.android.jkda.utils.db.Conv.NS(structuring_id));
            clinicreCordsDeleteAsyncTask.run();
        } catch (Exception e) {
            // Only exceptions thrown while setting up or starting the task land here; the dialog
            // is dismissed and the error text from VolleyErrorHelper is shown.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(Html5Activity.this,
                    VolleyErrorHelper.getMessage(e, Html5Activity.this));
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when the dialog is null or already hidden; the delete callbacks use it on both
     * success and failure.
     */
    protected void closeDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share helper so it can complete a share that
        // opened another app.
        mShareManagement.shareCallBack(requestCode, resultCode, data);
    }

}
