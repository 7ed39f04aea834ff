package com.garneno.hol.android.jkda.reconstruction.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class GameKillerWebViewActivity extends BaseActivity implements HealthManageSignStatusPresenter {
    private String gameUrl;// 跳转地址
    private Button backButton;// 左上角返回键
    private JztWebView mWebView;// 普通的webView控件
    private AppLoadingDialog loading;// 进度条

    private TextView title_tv;
    private SimpleDraweeView title_img_sdv;
    private ImageView iv_share;
    private View tv_share; // the share control's word, shown and hidden with it
    private String shareString = "";
    /**
     * Set by onPageStarted. The share-icon listener reads it to choose between the index share and
     * the result share.
     */
    private String lastUrl = ""; // 记录最后一次跳转的URL
    /**
     * Set true after a round: link opens the record screen. onResume clears it when it reloads.
     */
    private boolean willRefresh = false; // 游戏结束时 是否要刷新
    private ShareManagement mShareManagement;
    /**
     * This default stays only if the package lookup throws. The value is appended to every share
     * and questionnaire URL as the channel parameter.
     */
    String channel="CHANNEL1:";
    private String healthAccount; // 健康账号
    private String tel = ""; // 手机号
    private String age = ""; // 年龄
    private String sex = "1"; // 男或女
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter; // 健管师签约情况

    @Override
    public void setRootView() {
        this.setContentView(R.layout.game_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(this, this, 1);

        // Replaces channel with the activity's meta-data entry. If that entry is absent,
        // Bundle.getString yields null and the URLs then carry the text null.
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo appInfo = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            channel=appInfo.applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The fallbacks keep the query strings filled: a missing telephone becomes an empty
        // string, sex becomes "1" and age becomes "0". healthAccount has no fallback.
        IdentityBean identityBean = PreferenceHelper.load(GameKillerWebViewActivity.this, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        tel = identityBean.getTelephone() == null ? "" : identityBean.getTelephone();
        sex = identityBean.getSex() == null ? "1" : identityBean.getSex();
        age = identityBean.getAge() == null ? "0" : identityBean.getAge();

        // This must not be null, because gameUrl.contains is called on it below and again in
        // onResume.
        gameUrl = getIntent().getStringExtra("web_url");

        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        // The arrow steps back through web history via goBack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Unlike the arrow, this text closes the screen at once, whatever the web history holds.
        findViewById(R.id.titlebacktext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameKillerWebViewActivity.this.finish();
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_share = findViewById(R.id.tv_share);
        mShareManagement = new ShareManagement(this, iv_share);
        // Acts only on the two shareable pages, judged by lastUrl. The index share carries the
        // user's id, telephone, sex and age plus isShare=1; the result share carries only the id
        // and share=1. On any other page the tap does nothing.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdentityBean identityBean = PreferenceHelper.load(GameKillerWebViewActivity.this, IdentityBean.class);
                String stringtemp;
                if (lastUrl.contains("gameIndex.html")) {
                    stringtemp = getResources().getString(R.string.game_killer_home);
                    mShareManagement.share(withScheme(ApiConfig.getInstance().getH5_HEAD()) +
                                    "/html/share/views/bloodPressureOfKiller/gameIndex.html?channel=" + channel
                                    + "&healthId=" + healthAccount
                                    + "&tel=" + tel + "&sex=" + sex + "&age=" + age + "&isShare=1"
                            , "寻找血压凶手", stringtemp, R.drawable.xiongshou);
                }else if(lastUrl.contains("murdererResults.html")){
                    // The result message fills the string's placeholder with the user name, read
                    // fresh from preferences.
                    stringtemp = String.format(getResources().getString(R.string.game_killer_person_result),identityBean.getUserName());
                    mShareManagement.share(withScheme(ApiConfig.getInstance().getH5_HEAD()) +
                                    "/html/share/views/bloodPressureOfKiller/murdererResults.html?healthId=" + healthAccount
                                    + "&share=1&channel="+channel
                            , "寻找血压凶手", stringtemp, R.drawable.xiongshou);
                }
            }
        });

        title_img_sdv = (SimpleDraweeView) findViewById(R.id.title_img_sdv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setVisibility(View.GONE);

        mWebView = (JztWebView) findViewById(R.id.healcard_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, before asking the
        // network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setSupportZoom(true);//允许缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating to the URL itself. Every
                // custom-link branch leaves this true; only ordinary links set it false.
                boolean isOver = true; // 是否拦截

                IdentityBean identityBean = PreferenceHelper.load(GameKillerWebViewActivity.this, IdentityBean.class);
                // The value is the text between the first and second colon: "round:3" gives "3",
                // which picks the statistics event and is passed on as the round extra. A bare
                // "round:" splits into one piece, so index 1 is out of range.
                if (url.startsWith("round:")) { // 跳到血压记录小计页面
                    String round = url.split(":")[1];
                    setGameMaiDian(round);
                    Intent i = new Intent(GameKillerWebViewActivity.this, HealthRecordTabsActivity.class);
                    i.putExtra("accountId", identityBean.getHealthAccount());
                    i.putExtra("position", 1);
                    i.putExtra("fromGame", 1);
                    i.putExtra("round", round);
                    i.putExtra("isGameKiller", true);
                    startActivity(i);
                    // Makes onResume reload the index page when the user comes back from the
                    // record screen.
                    willRefresh = true;
                } else if (url.startsWith("pingce:")) { // 埋点
                    String pingce = url.split(":")[1];
                    setStartTestMaiDian(pingce);
                    // Only the event is recorded; the URL is consumed.
                    isOver = true;
                } else if (url.startsWith("share:")) { //分享
                    // Example: "share:4" builds questionnaire.html with questionMainId=4 and fills
                    // the message with the user name and shareMsg's fourth label. Numbers outside
                    // 1 to 10 give an empty label.
                    String shareIndex = url.split(":")[1];
                    final String jumpUrl = withScheme(ApiConfig.getInstance().getH5_HEAD())
                            + "/html/share/views/bloodPressureOfKiller/questionnaire.html?userId=" + identityBean.getHealthAccount() +
                            "&questionMainId=" + shareIndex+"&channel="+channel;

                    shareString = String.format(getResources().getString(R.string.game_killer_result), identityBean.getUserName(), shareMsg(Conv.NI(shareIndex)));
                    GameKillerWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShareManagement.share(jumpUrl
                                    , "寻找血压凶手", shareString, R.drawable.xiongshou);
                        }
                    });
                } else {
                    // For ordinary links, the share control is hidden on the questionnaire and
                    // reward pages and shown elsewhere, and tv_share mirrors it.
                    if (url.contains("questionnaire.html") || url.contains("rewardList.html")) {
                        iv_share.setVisibility(View.INVISIBLE);
                    }else {
                        iv_share.setVisibility(View.VISIBLE);
                    }
                    tv_share.setVisibility(iv_share.getVisibility());
                    if (url.contains("xyxs://SecKill")) {
                        // Only a stored login_val of "1" counts as logged in. In that case a
                        // loading dialog covers the uncached sign-status request, and its
                        // callbacks below close the dialog. Otherwise the login screen opens. The
                        // link itself is never loaded.
                        String val_e = Global.sharedPreferencesRead(GameKillerWebViewActivity.this, "login_val");
                        if (val_e != null && val_e.equals("1")) {
                            showLoad("数据加载中...");
                            StatisticsEventDao.insert(StatisticsEventEnum.WODE_JIANGUANSHI_CLICK, GameKillerWebViewActivity.this);
                            healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, false);
                        } else {
                            startActivity(new Intent(GameKillerWebViewActivity.this, LoginTabsActivity.class));
                        }
                    } else {
                        isOver = false;
                        view.loadUrl(url);
                    }
                }
                return isOver;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded when the page starts, before it finishes, so a share tap during loading
                // already uses the new page.
                lastUrl = url;
                // The index page shows the image title. The reward and result pages show a text
                // title and record one statistics event per visit. Other pages keep whatever title
                // the previous page set.
                if (url.contains("gameIndex.html")) { // 游戏首页的图片
                    title_img_sdv.setVisibility(View.VISIBLE);
                    title_tv.setVisibility(View.GONE);
                } else if (url.contains("rewardList.html")) { // 获取奖品列表页面
                    StatisticsEventDao.insert(StatisticsEventEnum.XYXS_CKJP_CLICK, GameKillerWebViewActivity.this);
                    title_img_sdv.setVisibility(View.GONE);
                    title_tv.setVisibility(View.VISIBLE);
                    title_tv.setText("我的奖励");
                    iv_share.setVisibility(View.INVISIBLE);
                } else if (url.contains("murdererResults.html")) { // 获取凶手页面
                    StatisticsEventDao.insert(StatisticsEventEnum.XYXS_CKXS_CLICK, GameKillerWebViewActivity.this);
                    title_img_sdv.setVisibility(View.GONE);
                    title_tv.setVisibility(View.VISIBLE);
                    title_tv.setText("我的血压凶手画像");
                }

                // Runs after the branches above, so it settles the share control's final state,
                // including on the reward page that was already hidden there.
                if (url.contains("questionnaire.html") || url.contains("rewardList.html")) { // 在轮次游戏界面和获取奖品列表界面 隐藏分享按钮
                    iv_share.setVisibility(View.INVISIBLE);
                }else {
                    iv_share.setVisibility(View.VISIBLE);
                }
                tv_share.setVisibility(iv_share.getVisibility());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setCookieHost(URLs.HOST_JKDA_H5);
        // Sets the share control for the first page, before any onPageStarted call has run.
        if (gameUrl.contains("questionnaire.html") || gameUrl.contains("rewardList.html")) {
            iv_share.setVisibility(View.INVISIBLE);
        }else {
            iv_share.setVisibility(View.VISIBLE);
        }
        tv_share.setVisibility(iv_share.getVisibility());
        mWebView.loadUrl(withScheme(gameUrl));
    }

    /**
     * The address as a full URL: one given as host and path ("h5.example/...") gets "https://";
     * an address that already names its scheme (the configured hosts do) is kept as it is.
     */
    static String withScheme(String address) {
        if (address == null) {
            return null;
        }
        return address.contains("://") ? address : "https://" + address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client, the cookie host and the share control are set again on every resume, as in
        // onCreate.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setCookieHost(URLs.HOST_JKDA_H5);
        if (gameUrl.contains("questionnaire.html") || gameUrl.contains("rewardList.html")) {
            iv_share.setVisibility(View.INVISIBLE);
        }else {
            iv_share.setVisibility(View.VISIBLE);
        }
        tv_share.setVisibility(iv_share.getVisibility());

        // Example: after a round: link, the user returns from the record screen, the index is
        // reloaded and the flag is cleared, so a later resume does not reload. A gameUrl without
        // gameIndex never reloads.
        if(gameUrl.contains("gameIndex") && willRefresh){// 只有在游戏回退过来时 才需要刷新
            willRefresh = false;
            mWebView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through goBack, so it walks web history
        // before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops one page of WebView history and finishes the activity only when there is no history
     * left.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mWebView.setCookieHost(URLs.HOST_JKDA_H5);
        // Replacing gameUrl also changes what onResume tests for the share control and for the
        // reload.
        gameUrl = intent.getStringExtra("web_url");
        mWebView.loadUrl(withScheme(gameUrl));
    }

    /**
     * Maps a questionnaire number to its topic label; for example, 4 gives 饮食习惯. Any number
     * outside 1 to 10 gives an empty string.
     */
    private String shareMsg(int which) {
        String str = "";
        if (which == 1) {
            str = "家族史";
        }
        if (which == 2) {
            str = "社会环境状况";
        }
        if (which == 3) {
            str = "自然环境";
        }
        if (which == 4) {
            str = "饮食习惯";
        }
        if (which == 5) {
            str = "运动习惯";
        }
        if (which == 6) {
            str = "睡眠习惯";
        }
        if (which == 7) {
            str = "吸烟史";
        }
        if (which == 8) {
            str = "饮酒史";
        }
        if (which == 9) {
            str = "心理测试";
        }
        if (which == 10) {
            str = "健康素养";
        }
        return str;
    }

    /**
     * 测评开始的埋点
     */
    private void setStartTestMaiDian(String questionnaireId) {
        // Ids not listed, such as "0" or "11", record nothing.
        switch (questionnaireId) {
            case "1":// 一次性开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_YICH_KSCP_CLICK, this);
                break;
            case "2":// 第1轮（环境因素）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_HJ_KSCP_CLICK, this);
                break;
            case "3":// 第1轮（环境因素）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_HJ_KSCP_CLICK, this);
                break;
            case "4":// 第2轮（饮食、酒）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_YINS_KSCP_CLICK, this);
                break;
            case "5":// 第3轮（运动）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_YUND_KSCP_CLICK, this);
                break;
            case "6":// 第4轮（睡眠）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_SM_KSCP_CLICK, this);
                break;
            case "7":// 第5轮（吸烟）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_XY_KSCP_CLICK, this);
                break;
            case "8": // 第6轮（饮酒）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_YJ_KSCP_CLICK, this);
                break;
            case "9": // 第7轮（心理）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_XL_KSCP_CLICK, this);
                break;
            case "10": // 第8轮（素养）开始测评
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_SY_KSCP_CLICK, this);
                break;
        }
    }

    /**
     * 点击轮次弹框立即挑战的埋点
     */
    private void setGameMaiDian(String round) {
        // Called with the value of a round: link before the record screen opens. Values not listed
        // record nothing.
        switch (round) {
            case "1":// 第1轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS1_CLICK, this);
                break;
            case "2":// 第2轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS2_CLICK, this);
                break;
            case "3":// 第3轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS3_CLICK, this);
                break;
            case "4":// 第4轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS4_CLICK, this);
                break;
            case "5":// 第5轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS5_CLICK, this);
                break;
            case "6":// 第6轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS6_CLICK, this);
                break;
            case "7":// 第7轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS7_CLICK, this);
                break;
            case "8":// 第8轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS8_CLICK, this);
                break;
            case "9":// 第9轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYXS_XS9_CLICK, this);
                break;
            case "10": // 第10轮
                StatisticsEventDao.insert(StatisticsEventEnum.XYWJ_SY_KSCP_CLICK, this);
                break;
        }
    }

    private void showLoad(String info) {
        // Each call makes a new dialog and replaces the reference, so closeLoad dismisses only the
        // latest one.
        loading = new AppLoadingDialog(this, info, 2);
        loading.setCancelable(true);
        loading.show();
    }

    private void closeLoad() {
        // Clears the reference after dismissing, so a repeated callback does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean bean) {
        closeLoad();
    }

    @Override
    public void getSignStatusFail(String errorInfo) {
        // Shows the presenter's error text after the loading dialog has closed.
        closeLoad();
        ToastUtil.show(GameKillerWebViewActivity.this, errorInfo);
    }
}
