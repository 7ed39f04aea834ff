/*
 * Shows one health checkup report in an embedded web page, and lets the user view the report's
 * original images or delete it. initData reads the intent extras and picks either the logged-in
 * report or a demonstration page. It then either loads the report data at once or, when a message
 * id is given, first asks the server whether the report still exists, and only after that loads
 * the data and the page. Link clicks in the page open new screens instead of navigating in place.
 * The three request methods and their callbacks share one loading dialog, and the result sent back
 * to a related-cases caller says whether the report was deleted.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.HealthReportAsyncTask;
import com.android.volley.task.HealthReportOrClinicreCordsDeleteAsyncTask;
import com.android.volley.task.MessageReadTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HealthNewReportBean;
import com.garneno.hol.android.jkda.common.bean.HealthReportData;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MessageReadBean;
import com.garneno.hol.android.jkda.common.bean.PicsBean;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.dao.HealthReportDao;
import com.garneno.hol.android.jkda.message.MessageManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Needed because initWebView turns on JavaScript for the report page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HealthReport extends BaseActivity implements PopupWindowListListen {
    @BindView(click = true, id = R.id.titleMessageLayout)
    private RelativeLayout titleMessageLayout;
    @BindView(id = R.id.titleMessageButton)
    private TextView titleMessageButton;
    @BindView(id = R.id.titleBackButton)
    private Button titleBack;
    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;
    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;
    @BindView(id = R.id.HealthInfo_tj)
    private JztWebView webView;
    @BindView(id = R.id.ll_demonstrine)
    private LinearLayout ll_demonstrine;
    @BindView(id = R.id.ls_healthdetails)
    private ListView ls_healthdetails;
    @BindView(id = R.id.rb_details)
    private RadioButton rb_details;

    @BindView(id = R.id.view1)
    private View view1;
    @BindView(id = R.id.view2)
    private View view2;
    @BindView(id = R.id.view3)
    private View view3;

    @BindView(id = R.id.ll_tj)
    private LinearLayout ll_web;
    @BindView(id = R.id.pb_tj)
    private ProgressBar pb_tj;
    @BindView(click = true, id = R.id.iv_titleReight)
    private ImageView iv_titleReight;
    @BindView(click = true, id = R.id.ll_report_layout)
    private LinearLayout ll_report_layout;
    /**
     * Report id as text; it is used in every request, in the page URL and in the extras passed to
     * other screens.
     */
    private String structuring_id;
    /**
     * Set only by a successful report response; for logged-in users its list feeds the
     * original-files viewer.
     */
    private HealthReportData healthReportData;
    @BindView(id = R.id.rb_summary)
    private RadioButton rb_summary;
    @BindView(id = R.id.rb_exception)
    private RadioButton rb_exception;
    /**
     * listFiles, currentPage and isXiangguan are read from the intent only to be sent back in the
     * result built by isCorrelationCroid.
     */
    private String listFiles;
    private List<FileBean> lists;
    private int currentPage;
    private boolean isXiangguan;
    /**
     * comparisonUrl, id and projectName are parsed from the last clicked report link; id and
     * projectName are saved to preferences before the comparison screen opens.
     */
    private String comparisonUrl;
    private String id;
    private String projectName;
    private String isLogin; //是否是登陆状态
    private String course_id;
    /**
     * Created only when not logged in, when it supplies the original images from local storage.
     */
    private HealthReportDao hrd;
    /**
     * Set true when logged in and false otherwise; initWebView loads the formal report URL when
     * true and the demonstration host when false.
     */
    public boolean isDemonstrationRecords = false; //判断是否是演示记录
    private Bundle bundle;
    /**
     * When true, the menu offers only the original files, even to a logged-in user.
     */
    private Boolean hideDelete = false;
    /**
     * A successful delete with type 17 finishes without setting a result.
     */
    private int type = 0;
    /**
     * Sent back to the caller; set true only after a successful delete and reset to false by the
     * title back button.
     */
    private boolean isDelete = false;
    /**
     * Taken from the intent and used to clear caches after a delete and saved for the comparison
     * screen; the request methods use the stored identity's account instead.
     */
    private String healthAccount;// 定点跳转到体检报告至相关病例到健康账号
    @BindView(click = true, id = R.id.iv_no_data_image_view)
    private ImageView noDatasImageView; // 若不存在病例或被删除显示图片

    @Override
    public void setRootView() {
        setContentView(R.layout.health_report);
    }

    /**
     * Built once with the activity and reused by each httpRun call.
     */
    HealthReportAsyncTask healthReportAsyncTask = new HealthReportAsyncTask(this, new HttpCallback<HealthNewReportBean>() {
        @Override
        public void success(HealthNewReportBean result) {
            // Dismisses without clearing the field, unlike closeDialog, so the same dialog object
            // can be shown again later.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // A success code of 1 means the data is usable; a report whose structuring id is null
            // is shown as missing: plain title, page hidden and the empty image visible.
            if (1 == result.getSuccess()) {
                healthReportData = result.getData();
                if (healthReportData.getStructuring_id() == null) {
                    setTitleBar(titleBarTxtValue, "体检报告", titleBack);
                    ll_web.setVisibility(View.GONE);
                    ll_report_layout.setVisibility(View.GONE);
                    noDatasImageView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(HealthReport.this, "服务器连接超时");
            }
        }

        @Override
        public void fail(Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(HealthReport.this, "服务器连接超时");
        }
    }, HealthNewReportBean.class);

    HealthReportOrClinicreCordsDeleteAsyncTask healthReportDeleteAsyncTask = new HealthReportOrClinicreCordsDeleteAsyncTask(this, new HttpCallback<HealthNewReportBean>() {
        @Override
        public void success(HealthNewReportBean result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            if (1 == result.getSuccess()) {
                ToastUtil.show(HealthReport.this, "删除成功");
                // Clears the cached case list for the course and the comparison, report and
                // message caches for the account, so other screens reload instead of showing the
                // deleted report.
                DeleteCashManager.getInstance();
                DeleteCashManager.delete_bingli_tijian_cash(HealthReport.this, course_id);
                DeleteCashManager.getInstance();
                DeleteCashManager.contrastiveAnalysis_case(HealthReport.this, healthAccount);
                DeleteCashManager.getInstance();
                DeleteCashManager.healthReport_case(HealthReport.this, healthAccount);
                DeleteCashManager.getInstance();
                DeleteCashManager.message_list_cash(HealthReport.this);

                // Type 17 finishes with no result; any other type first marks the deletion and
                // passes it back through isCorrelationCroid.
                if (type == 17) {
                    finish();
                } else {
                    isDelete = true;
                    isCorrelationCroid();
                    finish();
                }
            } else {
                ToastUtil.show(HealthReport.this, "删除失败");
            }
        }

        @Override
        public void fail(Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(HealthReport.this, "删除失败");
        }
    }, HealthNewReportBean.class);
    private int messageId;
    /**
     * Used here only to ask whether the report behind a message still exists; getReInfo above zero
     * means it does.
     */
    private final MessageReadTask caseExistTask = new MessageReadTask(this, new HttpCallback<MessageReadBean>() {
        @Override
        public void success(MessageReadBean bean) {
            if (bean != null) {
                if (bean.getSuccess() == 1) {   // 查询是否存在
                    if (bean.getReInfo() > 0) {   // 存在
                        // The report data loads only after the report is confirmed to exist, which
                        // is why initData skips httpRun when a message id is given.
                        httpRun(structuring_id);     // 查询体检详情

                        ll_web.setVisibility(View.VISIBLE);
                        ll_report_layout.setVisibility(View.VISIBLE);
                        noDatasImageView.setVisibility(View.GONE);
                        setTitleBar(titleBarTxtValue, "体检报告", titleBack, titleMessageLayout, iv_titleReight, R.drawable.sd, null);

                        initWebView();
                    } else {     // 不存在
                        // closeDialog also clears the field, so a later request builds a fresh
                        // dialog.
                        closeDialog();
                        setTitleBar(titleBarTxtValue, "体检报告", titleBack);
                        ll_web.setVisibility(View.GONE);
                        ll_report_layout.setVisibility(View.GONE);
                        noDatasImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    closeDialog();
                    ToastUtil.show(HealthReport.this, bean.getMsg());
                }
            } else {
                closeDialog();
                ToastUtil.show(HealthReport.this, getString(R.string.common_http_error));
            }
        }

        @Override
        public void fail(Exception e) {
            closeDialog();
            LoggerUtils.e(MessageManagerActivity.class.getName(), "error at HealthReport task", e);
            ToastUtil.show(HealthReport.this, VolleyErrorHelper.getMessage(e, HealthReport.this));
        }
    }, MessageReadBean.class);

    @Override
    public void initData() {
        super.initData();

        bundle = getIntent().getExtras();
        // The extras bundle is read directly, so it must be present. structuring_id arrives as an
        // int, and course_id arrives as a long turned into text: 42 becomes "42", and a missing
        // key becomes "0".
        structuring_id = Conv.NS(getIntent().getExtras().getInt("structuring_id"));
        course_id = getIntent().getExtras().getLong("course_id") + "";
        currentPage = getIntent().getIntExtra("currentPage", 0);
        isXiangguan = getIntent().getBooleanExtra("isXiangguan", false);
        listFiles = getIntent().getStringExtra("listFiles");
        isLogin = Global.sharedPreferencesRead(this, "login_val");
        hideDelete = getIntent().getExtras().getBoolean("hideDelete");
        type = getIntent().getIntExtra("type", 0);

        messageId = getIntent().getIntExtra("messageId", 0);
        healthAccount = getIntent().getStringExtra("healthAccount");

        // Only the stored value "1" counts as logged in. Without network no request starts, but
        // the page is still set up below.
        if (isLogin.equals("1")) {
            if (SystemUtil.checkNet(this)) {
                // With a message id, the data request waits for the existence check in
                // caseExistTask.
                if (messageId == 0) {
                    httpRun(structuring_id);
                }
            } else {
                ToastUtil.show(this, "网络异常，请检查网络");
            }
            isDemonstrationRecords = true;
        } else {
            hrd = new HealthReportDao(this);
            isDemonstrationRecords = false;
        }

        // A positive message id checks existence first; otherwise the page is shown and loaded at
        // once, alongside any httpRun started above.
        if (messageId > 0) {
            // 判断是否存在
            existHttpRun(messageId);
        } else {    // 此业务不做判断
            ll_web.setVisibility(View.VISIBLE);
            setTitleBar(titleBarTxtValue, "体检报告", titleBack, titleMessageLayout, iv_titleReight, R.drawable.sd, null);

            initWebView();
        }
    }

    /**
     * Configures caching, loads the report page and sends every link click to a new screen; it
     * runs after the existence check or directly from initData.
     */
    private void initWebView() {


        webView.setBackgroundResource(R.color.white);
        //缓存
        WebSettings webseting = webView.getSettings();
        webseting.setJavaScriptEnabled(true);
        // 是否允许LocalStorage功能
        webseting.setDomStorageEnabled(true);
        // An 8 MB limit: 1024 * 1024 * 8 = 8,388,608 bytes. onReachedMaxAppCacheSize can grant a
        // larger quota.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(false);
        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // so a page opened before can still load.
        if (SystemTool.checkNet(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webseting.setAppCacheEnabled(true);
        webseting.setAppCachePath(appCacheDir);
        webView.setCookieHost(URLs.HOST_JKDA_H5);

        String url;
        // The demonstration host is used when not logged in; logged-in users get the formal page
        // with the report id, for example srId=123.
        if (!isDemonstrationRecords) {
            //如果是演示版的 url 则换为
            url = "" + URLs.DEMONSTRINE_BOPS_HOST;
        } else {
            url = URLs.BOPS_HOST_H5 + "?formal=1&srId=" + structuring_id;
        }
        webView.loadUrl(url);
        // The chrome client drives the progress bar; the view client set below handles links.
        webView.setWebChromeClient(new WebViewClient());

        webView.setWebViewClient(new android.webkit.WebViewClient() {

            // Returns true after starting a screen, so the web view itself never follows a clicked
            // link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean res = true;

                comparisonUrl = null;
                if (url.contains("https://report.htm")) {
                    comparisonUrl = url.substring(0, url.indexOf("="));
                    id = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                    String content = url.substring(url.indexOf("projectName") + 12, url.length());
                    try {
                        projectName = URLDecoder.decode(content, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (url != null) {

                    // Only this exact prefix opens the comparison flow; any other link, including
                    // other report.htm links, opens AnchorTextActivity with the link and the
                    // report id.
                    if (comparisonUrl != null && comparisonUrl.equals("https://report.htm/?srId")) {
                        Intent intent = new Intent();
                        // The comparison screen gets its inputs through preferences rather than
                        // extras; offline, the no-network screen opens instead.
                        if (SystemTool.checkNet(HealthReport.this)) {
                            intent.setClass(HealthReport.this, SingleIndicatorComparisonsActivity.class);
                            GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(HealthReport.this, "id", id.trim().toString());
                            GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(HealthReport.this, "projectName", projectName.trim().toString());
                            GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(HealthReport.this, "memberHealthAccount", healthAccount);

                        } else {
                            intent.setClass(HealthReport.this, NoNetWorkActivity.class);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HealthReport.this, AnchorTextActivity.class);
                        intent.putExtra("tj_url", url);
                        intent.putExtra("structuring_id", structuring_id);
                        startActivity(intent);
                    }

                    res = true;
                } else {
                    res = super.shouldOverrideUrlLoading(view, url);
                }
                return res;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * Type 0 only closes the dialog, type 1 also finishes the screen, and any other value leaves
     * it open; both calls in this class pass 0.
     */
    private void alertDialog(String mess, final int type) {
        final DialogModel dm = new DialogModel(this, "提示", mess, "确定", null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        dm.dismiss();
                        break;
                    case 1:
                        dm.dismiss();
                        HealthReport.this.finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback: {
                // Type 18 opens the main screen before finishing; otherwise the result is set with
                // isDelete false, so the caller knows nothing was deleted.
                if (bundle != null && bundle.getInt("type") == 18) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    isDelete = false;
                    isCorrelationCroid();
                    finish();
                }
            }

            break;
            case R.id.iv_titleReight:
            case R.id.titleMessageLayout: {
                // The delete entry needs a logged-in user, hideDelete false and a hasDel extra
                // other than "0". Menu order matches the positions handled in
                // popupWindowOnItemClick: 0 for original files, 1 for delete.
                if (isLogin.equals("1") && !hideDelete) {
                    String[] strings = {"原始文件", "删除报告"};
                    if (getIntent().hasExtra("hasDel") && getIntent().getStringExtra("hasDel").equals("0")) {
                        strings = new String[]{"原始文件"};
                    }
                    int[] ivlists = new int[]{R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2};
                    int[] ivClicklist = new int[]{R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc};
                    // Kept in a field so onPause and popupWindowOnItemClick can dismiss it.
                    tipsPopupWindow = new TipsPopupWindow(this, titleMessageLayout, strings, ivlists, ivClicklist, this);
                } else {
                    String[] strings = {"原始文件"};
                    int[] ivlists = new int[]{R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2};
                    int[] ivClicklist = new int[]{R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc};
                    tipsPopupWindow = new TipsPopupWindow(this, titleMessageLayout, strings, ivlists, ivClicklist, this);
                }

            }
            break;
        }
    }

    /**
     * Left empty; the requests here report through their HttpCallback objects instead.
     */
    @Override
    public void RunBack(HttpBackResult obj) {

    }

    private TipsPopupWindow tipsPopupWindow;

    @Override
    protected void onPause() {
        super.onPause();
        if (tipsPopupWindow != null) {//屏幕页面切换时移除popupWindow
            tipsPopupWindow.dismiss();
        }

    }

    /**
     * The result is set before the key is checked. Only Back is consumed and closes the screen;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //是否是从相关病历进入
        isCorrelationCroid();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Type 18 relaunches the main screen; for a related-cases caller, the result was
            // already set above.
            if (bundle != null && bundle.getInt("type") == 18) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * popupWindow
     */
    @Override
    public void popupWindowOnItemClick(int position) {
        switch (position) {
            case 0:
                try {
                    List list = null;
                    //判断是登陆状态还是演示版
                    if (isLogin.equals("1")) {
                        list = healthReportData.getList();
                    } else {
                        list = hrd.selectOriginalImages(structuring_id);

                    }
                    if (list != null && list.size() != 0) {
                        lists = new ArrayList<FileBean>();
                        for (int i = 0; i < list.size(); i++) {
                            FileBean f = new FileBean();
                            // The element type follows the same login test: PicsBean from the
                            // server list, ResourceInfoBean from the database. Each becomes a
                            // FileBean marked as structured.
                            if (isLogin.equals("1")) {
                                PicsBean picsBean = (PicsBean) list.get(i);
                                f.setLocalUrl(picsBean.getLocationUrl());
                                f.setServiceUrl(picsBean.getServerUrl());
                                f.setStatus(Conv.NI(picsBean.getState()));
                                f.setUuidImage(picsBean.getResourceUuid());// 设置uuid
                            } else {
                                ResourceInfoBean ri = (ResourceInfoBean) list.get(i);
                                f.setLocalUrl(ri.location_url);
                                f.setServiceUrl(ri.server_url);
                                f.setStatus(ri.state);
                                f.setUuidImage(ri.resource_uuid);
                            }

                            f.setReson("已结构化");
                            lists.add(f);
                        }
                        // The file list reaches the viewer through its static fields, not the
                        // intent; currentPage is reset to 0 so viewing starts at the first file.
                        UploadCaseFileViewPageActivity.listFiles = lists;
                        UploadCaseFileViewPageActivity.currentPage = 0;
                        Intent intent = new Intent(
                                this, UploadCaseFileViewPageActivity.class);
                        intent.putExtra("medicalOriginal", true); //上传原始数据
                        intent.putExtra("unrecognized", false);//普通医疗
                        intent.putExtra("healthReportSaveToPhone", true);
                        intent.putExtra("structuring_id", structuring_id);
                        startActivity(intent);
                    } else {
                        alertDialog(getString(R.string.no_pic), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertDialog(getString(R.string.loading_error_service),
                            0);
                }
                break;
            case 1:
                // Asks for confirmation with event id 1; the positive button leads to
                // clickButton1.
                showAppDialog("您确定要删除该体检报告吗?",
                        "将此份体检报告删除，同时删除该体检报告的原始图片。",
                        "确定",
                        "取消",
                        1);
                break;

            default:
                break;
        }
        // Runs for every position; tipsPopupWindow was set in widgetClick before the menu could
        // appear.
        tipsPopupWindow.dismiss();
    }

    @Override
    public void clickButton1(int eventId) {
        super.clickButton1(eventId);
        dismissAppDialog();
        if (isLogin.equals("1")) {
            if (SystemUtil.checkNet(this)) {
                httpDeletRun(structuring_id);
            } else {
                ToastUtil.show(this, "网络异常，请检查网络");
            }
        } else {
            startActivity(new Intent(this, LoginTabsActivity.class));
        }
    }

    @Override
    public void clickButton2(int eventId) {
        super.clickButton2(eventId);
    }

    /**
     * Extends WebChromeClient; it shows loading progress and grows the app cache quota.
     */
    private class WebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb_tj.setProgress(newProgress);
            // The bar hides only at 100 and reappears for any lower value, so a new page load
            // shows it again.
            if (newProgress == 100) {
                pb_tj.setVisibility(View.GONE);
            } else {
                pb_tj.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space; for example, 3 MB needed gives a 6 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 是否是从相关病历进入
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

    private DialogLoading loading;

    /**
     * Shows the loading dialog only if none exists; after the existence check the dialog is still
     * open and is reused. The account comes from the stored identity, not from the intent field of
     * the same name that this local hides.
     */
    private void httpRun(String structuring_id) {
        if (loading == null) {
            loading = new DialogLoading(HealthReport.this, "数据获取中...");
            loading.show();
        }
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();

        try {
            healthReportAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            healthReportAsyncTask.setHealthAccount(healthAccount);
            healthReportAsyncTask.setStructuring_id(structuring_id);
            healthReportAsyncTask.setIsMonopolize(false);
            healthReportAsyncTask.run();

        } catch (Exception e) {
            // An error thrown while starting the request closes the dialog and appears as a toast.
            closeDialog();
            ToastUtil.show(HealthReport.this, VolleyErrorHelper.getMessage(e, HealthReport.this));
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two request methods, this one shows the dialog even when it already exists,
     * because the report callback dismisses it without clearing the field and a reused dialog
     * would otherwise stay hidden.
     */
    private void httpDeletRun(String structuring_id) {
        if (loading == null) {
            loading = new DialogLoading(HealthReport.this, "删除中...");
        }
        loading.show();
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();

        try {
            healthReportDeleteAsyncTask.setCacheType(CacheType.NO_CACHE);
            healthReportDeleteAsyncTask.setHealthAccount(healthAccount);
            healthReportDeleteAsyncTask.setStructuringId(structuring_id);
            healthReportDeleteAsyncTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(HealthReport.this, VolleyErrorHelper.getMessage(e, HealthReport.this));
            e.printStackTrace();
        }
    }

    /**
     * Sends the message id to caseExistTask; its callback either goes on to httpRun and
     * initWebView or shows the empty state.
     */
    private void existHttpRun(int id) {   // 判断是否存在
        if (loading == null) {
            loading = new DialogLoading(HealthReport.this, "数据获取中...");
            loading.show();
        }
        try {
            caseExistTask.setId(id);

            caseExistTask.dialogProcessor = null;
            caseExistTask.run();
        } catch (Exception e) {
            closeDialog();
            ToastUtil.show(HealthReport.this, VolleyErrorHelper.getMessage(e, HealthReport.this));
        }
    }

    /**
     * Only a dialog that is showing is dismissed and dropped; a dialog already dismissed stays in
     * the field, and the next request method reuses it.
     */
    private void closeDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

}
