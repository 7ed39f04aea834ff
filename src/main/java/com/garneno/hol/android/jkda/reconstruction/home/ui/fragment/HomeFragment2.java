/*
 * Runs a home screen fragment: it builds a pull-to-zoom scroll view, finds and wires its child
 * views, and fills them from HomePresenterImpl callbacks (banners, doctors, message badge) and
 * from direct ApiService Rx requests (article tabs, daily hot titles, health reminders, game
 * dialog). Banner data is split by its order value into top, footer and paired health-test lists,
 * and each list is sorted by location before it is shown. Two Timers post to the main thread: one
 * rotates the hot-article title every 2 seconds through a Handler and the static index sCount, and
 * the other fires every 6 seconds. The "login_val" preference value "1" gates reminders, sign
 * status and the account sent with requests, and onDestroy cancels both timers and disposes the
 * daily-hot and tab-class subscriptions.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.task.WYSSignStatusTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.CaptureActivity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.BannerOriginalObject;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeArticClassBean;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbGsonUtil;
import com.garneno.hol.android.jkda.common.rxjava.util.FragmentLauncher;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.Game.GameSendOSBean;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.data.bean.home.HomeHealthCautionBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.HotQuestionActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsActivity;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsChecker;
import com.garneno.hol.android.jkda.reconstruction.game.GameDialog;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.HealthInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthFlexibilityMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthShakeHandMainTestActivity;
import com.garneno.hol.android.jkda.reconstruction.home.listener.HomeFragmentChangeLayoutListener;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.HomePresenter;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.impl.HomePresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.home.ui.activity.HealthTestActivity;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeArtclesPageViewAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeHealthCautionAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeHealthTestPageViewAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.view.HomeView;
import com.garneno.hol.android.jkda.reconstruction.main.listener.setMainTabHost;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.WikiSearchHomeActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.activity.SearchMainActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.ActivityUtil;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.garneno.hol.android.jkda.widget.LoopViewPager;
import com.garneno.hol.android.jkda.widget.MedicalListView;
import com.garneno.hol.android.jkda.widget.popupwindow.NewGuidePopwindow;
import com.garneno.hol.android.jkda.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.garneno.hol.android.jkda.widget.textswitcher.AutoTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the HomeView that HomePresenterImpl calls back, as the sign-status callback passed to
 * HealthManageSignStatusPresenterImpl, and as the HomeFragmentChangeLayoutListener handed to every
 * HomeHotFragment page, which reports its content height through changeLayoutHeight.
 */
public class HomeFragment2 extends BaseSearchFragment implements HomeView, View.OnClickListener, HealthManageSignStatusPresenter , HomeFragmentChangeLayoutListener {

    /**
     * Starts activities for a result as an Observable. It is created in initViewsAndEvents, and
     * onActivityResult forwards every result to it so that the login subscription in bannerHref
     * can complete.
     */
    private FragmentLauncher mFragmentLauncher;

    private LinearLayout ll_scan;
    private TextView scan_textview;
    private EditText searchEditText;
    private RelativeLayout rl_search;
    private ImageView messageCount, messageView;
    private ImageView iv_search_bg;

    /**
     * Sets the top banner pager height as screen width times this ratio; on a 1080 px wide screen
     * the height is (int)(1080 × 0.40257648) = 434 px.
     */
    private float imageRatio = 0.40257648f;
    private SimpleDraweeView tip_top_icon, tip_top_close;
    private View tip_top_layout;
    private RelativeLayout rl_health_test;
    private ViewPager health_test_vp;
    private LinearLayout ll_health_test_dot;
    /**
     * Health-test banners grouped two per page; each inner list feeds one page of health_test_vp,
     * and the outer list is rebuilt on every initBanner call.
     */
    private List<List<HomeBannerResultBean.HomeBannerBean>> healthTestBanneUrlsLists;
    private TextView tv_health_test_more;
    private TextView tip_top_text;
    /**
     * Looping pager that shows the image URLs of topBanneUrls; clicks are mapped back to a banner
     * by comparing URLs.
     */
    private LoopViewPager<String> pager;
    private List<HomeBannerResultBean.HomeBannerBean> topBanneUrls;
    private List<HomeBannerResultBean.HomeBannerBean> healthTestBanneUrls;
    private List<HomeBannerResultBean.HomeBannerBean> footBanneUrls;
    private MedicalListView lv_hot_articles;
    private List<String> imageUrls;
    private TextView tv_title_one, tv_title_two, tv_title_three, tv_more_articles;
    private TextView tv_doctor_one, tv_doctor_two, tv_doctor_three;
    private ImageView iv_doctor_one, iv_doctor_two, iv_doctor_three;
    private RelativeLayout ll_doctor_one, ll_dector_two, ll_doctor_three;
    private List<HomeHotBean.DataEntity.DoctorListEntity> doctorList;
    private HomeHotBean.DataEntity homeHotData;

    private PullToZoomScrollViewEx scrollView;
    private ViewPager home_articles_viewpager;
    private TabLayout home_articles_tabs;
    private AutoTextView tv_switch_hot_articles;

    private HomeArtclesPageViewAdapter adapter;

    /**
     * One dot view per health-test page, rebuilt by initHealthTest and recoloured by setIndicator;
     * it is null until the first non-empty health-test banner group arrives.
     */
    private ImageView[] indicators;
    private RelativeLayout title_bar_layout;
    private LinearLayout iv_layout_1;
    private LinearLayout ll_delete;
    private LinearLayout ll_health_caution;
    private ChildListView lv_health_caution;
    private HomeHealthCautionAdapter healthCautionAdapter;
    private HotAriticlesAdapter hotAriticlesAdapter;
    private View ll_home_family_healther, ll_home_health_record;
    private View ll_home_quick_consultation;
    private View home_signed_text;
    private View hot_titles_layout;
    private View ll_eyesight_test, ll_malleable_test, ll_punch_test, ll_more_test;
    /**
     * Timer and task for the hot-title rotation; setSwitchHotArticles cancels any previous timer
     * before it creates a new one, so at most one rotation timer runs through these fields.
     */
    private Timer timer;
    private TimerTask task;
    private setMainTabHost setMainTabHost;
    private Disposable mSubscription;
    private static final int REQUEST_CODE = 9;
    private LinearLayout ll_home_accompany;
    private LinearLayout ll_home_appointment;

    /**
     * Heights reported by child article pages since the last page change; the article pager is
     * sized to the largest of them, and the list is cleared whenever another tab page is selected.
     */
    private List<Integer> listHeights = new ArrayList<>();

    /**
     * Drawable for the active health-test dot; unselectRes is used for every other dot.
     */
    private int selectRes = R.drawable.sy_dian_2;
    private int unselectRes = R.drawable.sy_dian_1;
    private String NEW_GUIDE_HOME = "NEW_GUIDE_HOME";
    private NewGuidePopwindow newGuidePopwindow;
    private Boolean new_guide_state = false;
    /**
     * Six-second timer and task created by setMallBannerSwitch and cancelled by stopMallTimer.
     */
    private Timer mallTimer;
    private TimerTask mallTimeTak;
    private int currentMallPositon = 0;
    private List<HomeHealthCautionBean.HealthCautionBean> healthCautionList;
    /**
     * Last selected article tab, restored with setCurrentItem each time the tab pager is rebuilt
     * after a tab-class response.
     */
    private int recordSelectPosition = 0;
    boolean recordFlag = true;
    private WYSSignStatusBean mWYSSignStatusBean;
    /**
     * Daily hot articles whose titles rotate in tv_switch_hot_articles; null until everyDayHot or
     * setSwitchTextViewArticles supplies a list.
     */
    private List<DayHotArtBean.DataBean> hotBeanList;

    /**
     * Sign-status presenter; banner tasks and the family health-worker click ask it for an
     * uncached status.
     */
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;

    private HomePresenter homePresenter;

    List<Fragment> fragments;

    private String fTabsName[];//分类
    /**
     * Static, so its value is shared by every instance of this fragment and survives recreation;
     * it indexes hotBeanList for both the rotating title and the click on it.
     */
    private static int sCount = 0;//当前显示的热点下标

    /**
     * Article categories from the tab-class request; the pager adapter, the tab margins and the
     * per-page fragment ids all read this list.
     */
    List<HomeArticClassBean.DataBean> tabList = new ArrayList<>();
    /**
     * Location permissions checked both at start-up and before scanning.
     */
    private final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static final int[] colors = new int[]{R.color.hi_article_title_zt,
            R.color.hi_article_title_rm, R.color.hi_article_title_yss,
            R.color.hi_article_title_myb};
    private PermissionsChecker mPermissionsChecker; // 权限检查器
    /**
     * Shared image loader used by loadHot for doctor photos.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Inflates the zoom header and the scroll content and attaches them to the
     * PullToZoomScrollViewEx. It is called before the getPullRootView() lookups in
     * initViewsAndEvents, so those lookups search a tree that already holds the inflated header
     * and content.
     */
    private void loadViewForCode(View view) {
        View surroundScrollView = view.findViewById(R.id.scroll_view);
        PullToZoomScrollViewEx  scrollView = (PullToZoomScrollViewEx) surroundScrollView;
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_zoom_view, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.home_content_view2, null, false);
        scrollView.setZoomView(headView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Stores the listener that changeTab uses to switch main tabs.
     */
    public void setTabHostByIndex(com.garneno.hol.android.jkda.reconstruction.main.listener.setMainTabHost tabHost) {
        this.setMainTabHost = tabHost;
    }

    /**
     * Uses the stored listener when present; otherwise it falls back to the static
     * MainFragmentActivity.mainActivity and selects tab 1.
     */
    private void changeTab(int index) {
        if (setMainTabHost != null) {
            setMainTabHost.setIndex(index);
        } else {
            MainFragmentActivity.mainActivity.setTabHostByIndex(1);
        }
    }

    //  header 图片园
    @Override
    public void initBanner(List<HomeBannerResultBean.HomeBannerBean> bannerBeanList) {
        // All four lists are cleared first, so each call replaces the earlier banners instead of
        // appending to them. Groups whose order is "1" go to the top pager, "2" to the footer list
        // and "3" to the health-test pages, and any other order value is ignored.
        topBanneUrls.clear();
        footBanneUrls.clear();
        healthTestBanneUrls.clear();
        healthTestBanneUrlsLists.clear();
        // With a null or empty input the lists stay cleared, but the views, pages and timers are
        // not touched, so whatever was shown before remains.
        if (bannerBeanList != null && bannerBeanList.size() > 0) {

            for (int i = 0; i < bannerBeanList.size(); i++) {

                // header 顶部轮播图
                if (bannerBeanList.get(i).getOrder().equals("1")) {
                    for (HomeBannerResultBean.HomeBannerBean homeBannerBean : bannerBeanList.get(i).getClassifyList()) {
                        topBanneUrls.add(homeBannerBean);
                    }
                } else if (bannerBeanList.get(i).getOrder().equals("2")) {
                    // header 底部轮播图
                    for (HomeBannerResultBean.HomeBannerBean homeBannerBean : bannerBeanList.get(i).getClassifyList()) {
                        footBanneUrls.add(homeBannerBean);
                    }
                } else if (bannerBeanList.get(i).getOrder().equals("3")) {
                    // header 健康评测
                    for (HomeBannerResultBean.HomeBannerBean homeBannerBean : bannerBeanList.get(i).getClassifyList()) {
                        healthTestBanneUrls.add(homeBannerBean);
                    }

                    // Health-test banners are sorted and then paired: a page is added only when j
                    // is even, so only complete pairs become pages. With five banners the pages
                    // are [1,2] and [3,4], and the fifth appears on no page.
                    healthTestBanneUrls = changeBannerOrder(healthTestBanneUrls);

                    List<HomeBannerResultBean.HomeBannerBean> healthTestBanneUrlsTemp = new ArrayList<>();
                    for (int j = 1; j <= healthTestBanneUrls.size(); j++) {
                        healthTestBanneUrlsTemp.add(healthTestBanneUrls.get(j - 1));
                        if (j % 2 == 0) {
                            healthTestBanneUrlsLists.add(healthTestBanneUrlsTemp);
                            healthTestBanneUrlsTemp = new ArrayList<>();
                        }
                    }
                }
            }
            // Top and footer lists only have items appended inside the loop, so they are sorted
            // once after all groups have been read.
            topBanneUrls = changeBannerOrder(topBanneUrls);
            footBanneUrls = changeBannerOrder(footBanneUrls);
            // The pager, the health-test section and the six-second timer are refreshed only here,
            // after all lists have been rebuilt and sorted.
            initTopBanner();
            initHealthTest();
            setMallBannerSwitch();
        }

    }


    //初始化健康评测
    private void initHealthTest() {
        // Shown first and hidden again when there are no pages, so a new empty response hides a
        // section that showed earlier data.
        rl_health_test.setVisibility(View.VISIBLE);
        if (healthTestBanneUrlsLists == null || healthTestBanneUrlsLists.size() == 0) {
            rl_health_test.setVisibility(View.GONE);
        } else {
            // One inflated page view per banner pair; the adapter receives these views together
            // with the pair lists at matching indices.
            List<View> mList = new ArrayList<>();
            for (int i = 0; i < healthTestBanneUrlsLists.size(); i++) {
                mList.add(LayoutInflater.from(getContext()).inflate(R.layout.home_health_test_item2, null));
            }
            ll_health_test_dot.removeAllViews();

            LinearLayout.LayoutParams paramsone = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0
            );
            // Dot margins are raw pixel values, 10 px on each side of every dot.
            paramsone.leftMargin = 10;
            paramsone.rightMargin = 10;
            indicators = new ImageView[mList.size()];
            for (int i = 0; i < indicators.length; i++) {
                ImageView img = new ImageView(getContext());
                indicators[i] = img;
                ll_health_test_dot.addView(indicators[i], paramsone);
            }
            health_test_vp.setAdapter(new HomeHealthTestPageViewAdapter(getContext(), mList, healthTestBanneUrlsLists));
            setIndicator(0);
        }
    }

    //设置小圆点
    private void setIndicator(int selectedPosition) {
        // Every dot is reset to the unselected drawable first, so only one dot is marked. The
        // length check leaves all dots unselected when the position is outside the array.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(unselectRes);
        }
        if (indicators.length > selectedPosition) {
            indicators[selectedPosition].setBackgroundResource(selectRes);
        }
    }

    /**
     * Builds the list of image URLs in sorted banner order; the pager only sees strings, which is
     * why clicks search topBanneUrls by URL.
     */
    private void initTopBanner() {
        // banner viewpager
        List<String> data = new ArrayList<>();
        for (HomeBannerResultBean.HomeBannerBean dataEntity : topBanneUrls) {
            data.add(dataEntity.getHomeBannerDetail().getImageUrl());
        }

        pager.setData(data, new LoopViewPager.ImageListener<String>() {
            @Override
            public void onImageClick(String data) {
                // Every banner whose URL equals the clicked one is handled, so two banners with
                // the same image URL log two analytics events and trigger two navigations.
                for (HomeBannerResultBean.HomeBannerBean dataEntity : topBanneUrls) {
                    if (data.equals(dataEntity.getHomeBannerDetail().getImageUrl())) {
                        MobclickAgent.onEvent(getActivity(), "shouye_banner");
                        StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_BANNER_CLICK, getActivity());
                        bannerHref(dataEntity.getHomeBannerDetail());
                    }
                }
            }

            @Override
            public void initData(ImageView view, String o) {

                // The same placeholder is shown while loading, for an empty URI and on failure;
                // images are cached in memory and on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_error1)
                        .showImageForEmptyUri(R.drawable.ic_error1)
                        .showImageOnFail(R.drawable.ic_error1)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .build();

                // Each raw URL passes through ImageUtils.getImageUrl with the Jk_handled origin
                // before loading.
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(o, ImageUtils.ImageOrigin.Jk_handled), view, options);
            }
        });
    }

    //顶部轮播图 跳转方法
    private void bannerHref(final HomeBannerResultBean.HomeBannerDetail dataEntity) {
        // Nothing happens when the detail or its classify type is null. When login is required and
        // the stored flag is not "1", the login screen opens with isJustFinish and request code
        // 99, and the banner action runs only if that screen returns RESULT_OK; any other result
        // or an error does nothing.
        if (dataEntity != null && dataEntity.getClassifyType() != null) {
            boolean needLogin = dataEntity.isNeedLogin();
            if (needLogin && !"1".equals(Global.sharedPreferencesRead(getActivity(), "login_val"))) {
                Intent intent = new Intent(getContext(), LoginTabsActivity.class);
                intent.putExtra("isJustFinish", true);
                mFragmentLauncher.start(intent, 99, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Instrumentation.ActivityResult>() {
                            @Override
                            public void accept(
                                    @NonNull Instrumentation.ActivityResult
                                            activityResult)
                                    throws Exception {
                                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                                    handleBanners(dataEntity);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(
                                    @NonNull Throwable
                                            throwable)
                                    throws Exception {

                            }
                        });
            } else {
                handleBanners(dataEntity);
            }
        }
    }

    /**
     * An empty destination does nothing. A URL is opened as a web page only when the classify type
     * is "1" and the URL begins with "http"; in every other case the destination string is parsed
     * as JSON into a BannerOriginalObject, so a type "2" banner must carry JSON, not a link.
     */
    private void handleBanners(HomeBannerResultBean.HomeBannerDetail dataEntity) {
        String url = dataEntity.getDestinationURL();
        if (!StringUtils.isEmpty(url)) {
            if (!"1".equals(dataEntity.getClassifyType()) || !url.startsWith("http")) {
                BannerOriginalObject originalObject = AbGsonUtil.json2Bean(url, BannerOriginalObject.class);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Handed to ActivityUtil.parseActivityLogic so the parsed action can
                        // request an uncached sign status when it needs one.
                        healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, false);
                    }
                };
                ActivityUtil.parseActivityLogic(getContext(), originalObject, task);
            } else {
                //http 请求
                handleH5(dataEntity);
            }
        }
    }

    /**
     * Copies the banner's share, title and close-button settings into extras for CommonH5Activity.
     */
    private void handleH5(HomeBannerResultBean.HomeBannerDetail dataEntity) {
        String url = dataEntity.getDestinationURL();
        Intent intent = new Intent(getActivity(), CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShare", dataEntity.isShare());
        intent.putExtra("nextTitle", dataEntity.getNextTitle());
        intent.putExtra("shareTitle", dataEntity.getShareTitle());
        intent.putExtra("shareContent", dataEntity.getShareContent());
        intent.putExtra("needCloseBtn", dataEntity.isNeedCloseBtn());
        getActivity().startActivity(intent);
    }

    /**
     * Login flag string from preferences, refreshed at the start of onClick, fetchData and
     * getGameSendOS; only the value "1" counts as logged in.
     */
    private String val_e;

    @Override
    public void onClick(View v) {
        // Read on every click so the family health-worker branch sees the current login state.
        val_e = Global.sharedPreferencesRead(getActivity(), "login_val");

        // Several view ids share one branch by falling through, for example the edit text, the
        // search icon and the search row all open the same search screen.
        switch (v.getId()) {
            case R.id.search_edt://搜索气泡
            case R.id.search_img://搜索气泡
            case R.id.rl_search:
                MobclickAgent.onEvent(getActivity(), "shouye_sousuo");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_SOUSUO_CLICK, getActivity());
                Intent search = new Intent(getActivity(), WikiSearchHomeActivity.class);
                startActivity(search);
                break;
            case R.id.iv_title_message_button://消息按钮
            case R.id.iv_title_message_count://消息
            case R.id.ll_news://消息按钮
                MobclickAgent.onEvent(getActivity(), "xitongxinxi");
                // Opens the screen named by the action value through the two-argument
                // startActivity(String, Bundle) of the base class.
                startActivity(ActionType.MESSAGE_MAIN_ACTION.getValue(), null);
                break;

            case R.id.ll_delete://关闭健康提醒按钮
                ll_health_caution.setVisibility(View.GONE);
                break;

            case R.id.iv_hot_issue: //热点问题按钮
                MobclickAgent.onEvent(getActivity(), "remenwenti");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_REMENWENTI_CLICK, getActivity());
                startActivity(new Intent(getContext(), HotQuestionActivity.class));
                break;
            case R.id.iv_write_kpi://填写体征指标按钮
                MobclickAgent.onEvent(getActivity(), "shouye_jizhibiao");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JIZHIBIAO_CLICK, getActivity());
                startActivity(ActionType.HEALTH_KPI_TAB_HOME.getValue(), null);
                break;
            case R.id.tv_switch_hot_articles://24小时热点
                // sCount is static and hotBeanList can be replaced, so the index is checked
                // against the current size before the article is opened.
                if (hotBeanList != null && hotBeanList.size() > 0 && sCount < hotBeanList.size()) {
                    DayHotArtBean.DataBean hotBean = hotBeanList.get(sCount);
                    Intent i = new Intent();
                    i.setClass(getActivity(), InformationDetailActivity.class);
                    i.putExtra("isShare", true);
                    i.putExtra("title", hotBean.getTitle());
                    i.putExtra("newsId", hotBean.getId());
                    startActivity(i);
                }
                break;
            case R.id.ll_home_quick_consultation://快速义询
                MobclickAgent.onEvent(getActivity(), "shouye_kuaisuzixun");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_KUAISUZIXUN_CLICK, getActivity());
                Bundle bundle = new Bundle();
                bundle.putBoolean("first", true);
                startActivity(ActionType.QUICK_CONSULTATION_ACTIVITY.getValue(), bundle);
                break;
            case R.id.ll_home_family_healther://家庭保健师
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JIANGUANSHI_CLICK, getActivity());
                // A logged-in user triggers an uncached sign-status request; otherwise the login
                // screen opens and the return skips the focus handling after the switch.
                if (val_e.equals("1")) {
                    healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, false);
                } else {
                    startActivity(new Intent(getActivity(), LoginTabsActivity.class));
                    return;
                }
                break;
            case R.id.ll_home_health_record://看档案
                MobclickAgent.onEvent(getActivity(), "shouye_kandangan");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_KANDANGAN_CLICK, getActivity());
                startActivity(MedicalCaseTabsActivity.class);
                break;
            case R.id.ll_home_appointment://预约挂号
                MobclickAgent.onEvent(getActivity(), "yuyueguahao");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_YUYUEGUAHAO_CLICK, getActivity());
                startActivity(ActionType.APPOINTMENT_REGISTERING_ACTIVITY.getValue(), null);
                break;

            case R.id.ll_home_accompany://陪诊服务
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_PEIZHEN_CLICK, getActivity());
                Bundle bundlePeizhen = new Bundle();
                bundlePeizhen.putBoolean("isHome", true);
                startActivity(ActionType.PEIZHEN_ACTIVITY.getValue(), bundlePeizhen);
                break;
            case R.id.tv_health_test_more:
                //更多测试
                startActivity(new Intent(getContext(), HealthTestActivity.class));
                break;

            case R.id.tv_more_articles://更多
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_GENGDUOWENZHANG_CLICK, getActivity());
                startActivity(HealthInformationActivity.class);
                break;
            case R.id.ll_scan:
                MobclickAgent.onEvent(getActivity(), "saoyisao");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_SAOYISAO_CLICK, getActivity());
                mPermissionsChecker = new PermissionsChecker(getActivity());
                // Scanning opens directly when the location permissions are already held. Otherwise
                // the click starts the camera permission chain, which opens the scanner once granted.
                if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startActivity(CaptureActivity.class);
                    StatisticsEventDao.queryList(getActivity());
                } else {
                    // Returns early so the focus handling below does not run; the camera grant is
                    // handled by requestCameraSuccess.
                    MPermissions.requestPermissions(this, 21, Manifest.permission.CAMERA);
                    return;
                }
                break;
            case R.id.ll_eyesight_test: //视力测试
                MobclickAgent.onEvent(getActivity(), "shouye_shiliceshi");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_SHILICESHI_CLICK, getActivity());
                startActivity(new Intent(getActivity(), HealthEyesightMainActivity.class));
                break;
            case R.id.ll_malleable_test: //柔韧性测试
                MobclickAgent.onEvent(getActivity(), "shouye_rourenxingceshi");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_ROURENXINGCESHI_CLICK, getActivity());
                startActivity(new Intent(getActivity(), HealthFlexibilityMainActivity.class));
                break;
            case R.id.ll_punch_test://灵敏度测试
                MobclickAgent.onEvent(getActivity(), "shouye_huiquanceshi");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_HUIQUANCESHI_CLICK, getActivity());
                startActivity(new Intent(getActivity(), HealthShakeHandMainTestActivity.class));
                break;
            case R.id.ll_more_test://更多测试
                MobclickAgent.onEvent(getActivity(), "shouye_gengduoceshi");
                StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_GENGDUOCESHI_CLICK, getActivity());
                startActivity(ActionType.HEALTH_TEST_MAIN_ACTIVITY.getValue(),null);
                break;
            default:
                break;
        }
        // Only a click on the search field makes it focusable and focused, which fires the focus
        // listener; a click on any other handled view clears that focus.
        if (R.id.search_edt == v.getId()) {
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
        } else {
            searchEditText.clearFocus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again the data is refetched and the tab indicator
        // colour is reset. Banners are reloaded only while the top list is empty, and only once
        // the presenter exists.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fetchData();

            home_articles_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.hi_article_title_zt));
            if (topBanneUrls == null || topBanneUrls.size() == 0) {
                if (homePresenter != null) {
                    homePresenter.initBanner();
                }
            }
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Order matters here: the banner lists are created before the presenter is initialized,
        // because initBanner clears them without a null check, and the views that fetchData
        // touches directly are found before fetchData runs.
        mFragmentLauncher = new FragmentLauncher(this);
        // Cleared so the rotation handler and the title click treat the list as empty until daily
        // hot data arrives.
        hotBeanList = null;
        //初始化下拉控件

        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        loadViewForCode(view);

        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
        ll_scan.setOnClickListener(this);
        scan_textview = (TextView) view.findViewById(R.id.scan_textview);
        iv_search_bg = (ImageView) view.findViewById(R.id.iv_search_bg);

        searchEditText = (EditText) view.findViewById(R.id.search_edt);
        searchEditText.setOnClickListener(this);

        // The field starts unfocusable because gaining focus opens SearchMainActivity; this keeps
        // the search screen from opening on its own when the layout appears.
        searchEditText.setFocusable(false);
        searchEditText.clearFocus();
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus opens the search screen and clears the hint, and losing focus puts the
                // hint back.
                if (hasFocus) {
                    searchEditText.setHint("");
                    Intent search = new Intent(getActivity(), SearchMainActivity.class);
                    search.putExtra("showBack", true);
                    startActivity(search);
                } else {
                    searchEditText.setHint(R.string.main_search_edit);
                }
            }
        });
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        view.findViewById(R.id.ll_news).setOnClickListener(this);
        messageCount = (ImageView) view.findViewById(R.id.iv_title_message_count);
        messageView = (ImageView) view.findViewById(R.id.iv_title_message_button);
        messageCount.setOnClickListener(this);
        messageView.setOnClickListener(this);

        // Views inside the scroll content are found through getPullRootView(), because
        // loadViewForCode placed them there.
        tip_top_layout = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.tip_top_layout);
        tip_top_icon = (SimpleDraweeView) scrollView.getPullRootView().findViewById(R.id.tip_top_icon);
        tip_top_close = (SimpleDraweeView) scrollView.getPullRootView().findViewById(R.id.tip_top_close);
        tip_top_text = (TextView) scrollView.getPullRootView().findViewById(R.id.tip_top_text);

        // Created once here; initBanner and onHiddenChanged read these lists and assume they are
        // non-null.
        topBanneUrls = new ArrayList<>();
        footBanneUrls = new ArrayList<>();
        healthTestBanneUrls = new ArrayList<>();
        healthTestBanneUrlsLists = new ArrayList<>();

        pager = (LoopViewPager<String>) scrollView.getPullRootView().findViewById(R.id.loop_pager);
        // Sets the banner height from the screen width before layout; 1080 px gives 434 px.
        pager.getLayoutParams().height = (int) (ImageUtils.getScreenWidth(getActivity()) * imageRatio);
        scrollView.setCustomHeaderHeight(true);
        title_bar_layout = (RelativeLayout) view.findViewById(R.id.title_bar_layout);

        iv_layout_1 = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.iv_layout_1);

        tv_doctor_one = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_doctor_one);
        tv_doctor_two = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_doctor_two);
        tv_doctor_three = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_doctor_three);
        iv_doctor_one = (ImageView) scrollView.getPullRootView().findViewById(R.id.iv_doctor_one);
        iv_doctor_two = (ImageView) scrollView.getPullRootView().findViewById(R.id.iv_doctor_two);
        iv_doctor_three = (ImageView) scrollView.getPullRootView().findViewById(R.id.iv_doctor_three);
        ll_delete = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.ll_delete);
        ll_health_caution = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.ll_health_caution);
        ll_delete.setOnClickListener(this);
        lv_health_caution = (ChildListView) scrollView.getPullRootView().findViewById(R.id.lv_health_caution);
        // The reminder panel stays hidden until healthCaution gets a successful response or the
        // user closes it with ll_delete.
        ll_health_caution.setVisibility(View.GONE);

        ll_doctor_one = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.ll_doctor_one);
        ll_doctor_one.setOnClickListener(this);

        ll_dector_two = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.ll_doctor_two);
        ll_dector_two.setOnClickListener(this);
        ll_doctor_three = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.ll_doctor_three);
        ll_doctor_three.setOnClickListener(this);
        ll_home_quick_consultation = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.ll_home_quick_consultation);
        ll_home_quick_consultation.setOnClickListener(this);
        //家庭保健师
        ll_home_family_healther = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.ll_home_family_healther);
        home_signed_text = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.home_signed_text);
        hot_titles_layout = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.hot_titles_layout);
        ll_home_family_healther.setOnClickListener(this);

        ll_home_health_record = ((ScrollView) scrollView.getPullRootView()).findViewById(R.id.ll_home_health_record);
        ll_home_health_record.setOnClickListener(this);

        ll_home_accompany = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.ll_home_accompany);
        ll_home_accompany.setOnClickListener(this);

        ll_home_appointment = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.ll_home_appointment);
        ll_home_appointment.setOnClickListener(this);
        health_test_vp = (ViewPager) scrollView.getPullRootView().findViewById(R.id.health_test_vp);
        ll_health_test_dot = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.ll_health_test_dot);
        rl_health_test = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.rl_health_test);
        tv_health_test_more = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_health_test_more);
        tv_health_test_more.setOnClickListener(this);
        ll_eyesight_test = scrollView.getPullRootView().findViewById(R.id.ll_eyesight_test);
        ll_eyesight_test.setOnClickListener(this);
        ll_malleable_test = scrollView.getPullRootView().findViewById(R.id.ll_malleable_test);
        ll_malleable_test.setOnClickListener(this);
        ll_punch_test = scrollView.getPullRootView().findViewById(R.id.ll_punch_test);
        ll_punch_test.setOnClickListener(this);
        ll_more_test = scrollView.getPullRootView().findViewById(R.id.ll_more_test);
        ll_more_test.setOnClickListener(this);
        scrollView.getPullRootView().findViewById(R.id.iv_hot_issue).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(R.id.iv_write_kpi).setOnClickListener(this);
        // Keeps the dot row in step with the visible health-test page.
        health_test_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tv_title_one = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_title_one);
        tv_title_two = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_title_two);
        tv_title_three = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_title_three);

        lv_hot_articles = (MedicalListView) scrollView.getPullRootView().findViewById(R.id.lv_hot_articles);
        lv_hot_articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MobclickAgent.onEvent(getActivity(), "shouye_remenwenzhang");
            }
        });
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        tv_switch_hot_articles = (AutoTextView) view.findViewById(R.id.tv_switch_hot_articles);
        tv_switch_hot_articles.setOnClickListener(this);
        tv_more_articles = (TextView) view.findViewById(R.id.tv_more_articles);
        tv_more_articles.setOnClickListener(this);

        // Presenter that calls back into this fragment's HomeView methods; initialized() starts
        // its loading.
        homePresenter = new HomePresenterImpl(getActivity(), this);
        homePresenter.initialized();

        /*签约状态*/
        healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(getContext(), this, 0);

        // 页面初始化
        home_articles_tabs = (TabLayout) scrollView.getPullRootView().findViewById(R.id.home_articles_tabs);
        home_articles_viewpager = (ViewPager) scrollView.getPullRootView().findViewById(R.id.home_articles_viewpager);

        // 获取新数据
        fetchData();
        everyDayHot();

        // Health reminders need a stored account, so they are requested only when the login flag
        // is "1".
        if (GlobalUtil.sharedPreferencesRead(getContext(), "login_val").equals("1")) {
            healthCaution();
        }

        // Shows a dialog when the system check reports location turned off; button2 only closes
        // it, and button3 closes it and opens the system location settings.
        if (!SystemManageUtils.isOPen(getActivity())) {
            //用户没有开启定位权限弹出框
            final DialogModel exitDialog = new DialogModel(getActivity(), getString(R.string.dialog_title_ti_shi),
                    "允许“健康998”在您使用该应用时访问您的位置吗？", null, "取消", "设置");
            exitDialog.show();
            exitDialog.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 转到手机设置界面，用户设置GPS
                    exitDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent); // 设置完成后返回到原来的界面
                }
            });
        }
        // On Android 6.0 and later, missing location permissions launch PermissionsActivity with
        // request code 15 from the host activity, so that result goes to the activity rather than
        // to this fragment.
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//实现动态权限申请
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), 15, PERMISSIONS);
            }
        }
        getGameSendOS();
    }

    //登录完成 健康提醒
    private void healthCaution() {
        // Reads the health account from the stored identity. The request is bound to the host
        // activity's lifecycle, so the host must be an RxAppCompatActivity or the cast fails.
        IdentityBean identityBean = PreferenceHelper.load(getContext(), IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();

        ApiService.home.getHealthCaution(healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) getContext()).<HomeHealthCautionBean>bindToLifecycle())
                .subscribe(new Consumer<HomeHealthCautionBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HomeHealthCautionBean result) throws Exception {
                        // A successful result shows the panel and builds a new adapter over the
                        // returned list each time this runs.
                        if (result != null && result.isSuccess()) {
                            ll_health_caution.setVisibility(View.VISIBLE);
                            healthCautionList = result.getData();
                            healthCautionAdapter = new HomeHealthCautionAdapter(getContext(), healthCautionList);
                            lv_health_caution.setAdapter(healthCautionAdapter);
                        } else {
                            ToastUtil.show(getContext(), "" + result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(getContext(), "健康提醒请求失败");
                    }
                });

        // Registered whatever the response is; the tapped row's type chooses the page in the
        // health record screen.
        lv_health_caution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到 健康详情页面
                goRecordHomePage(healthCautionList.get(i).getType());
            }
        });
    }

    //跳转到 我的健康详情
    private void goRecordHomePage(String type) {
        // Type "1" also logs a dedicated statistics event. The type string passes through
        // ConvUtil.NI and is sent as the position extra, with the stored health account.
        if ("1".equals(type)) {
            StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_XUEYA_CLICK, getActivity());
        }
        Intent i = new Intent(getContext(), HealthRecordTabsActivity.class);
        i.putExtra("accountId", PreferenceHelper.load(getContext(), IdentityBean.class).getHealthAccount());
        i.putExtra("position", ConvUtil.NI(type));
        startActivity(i);
    }

    @Override
    public void initHot(HomeHotBean.DataEntity hotBean) {
        // A non-null bean fills exactly three slots: with two doctors, slots one and two get name,
        // photo and title, and slot three is blanked with the default image. A null bean asks the
        // presenter to load, and an empty doctor list leaves the slots unchanged.
        if (hotBean != null) {
            homeHotData = hotBean;
            TextView nameTextView[] = {tv_doctor_one, tv_doctor_two, tv_doctor_three};
            ImageView photoImageView[] = {iv_doctor_one, iv_doctor_two, iv_doctor_three};
            TextView kszcTextView[] = {tv_title_one, tv_title_two, tv_title_three};
            if (hotBean.getDoctorList() != null && hotBean.getDoctorList().size() > 0) {
                this.doctorList = hotBean.getDoctorList();
                for (int i = 0; i < 3; i++) {
                    if (i < doctorList.size()) {
                        loadHot(nameTextView[i], doctorList.get(i).getDoctorName(), photoImageView[i], doctorList.get(i).getImageUrl(), kszcTextView[i], doctorList.get(i).getKszc());
                    } else {
                        loadHot(nameTextView[i], "", photoImageView[i], "", kszcTextView[i], "");
                    }
                }
            }

        } else {
            homePresenter.initHot();
        }
    }

    @Override
    public void loadHot(TextView textView, String name, final ImageView imageView, String url, TextView tv_kszc, String kszc) {
        textView.setText(name);
        tv_kszc.setText(kszc);
        if (!StringUtils.isEmpty(url)) {
            imageLoader.displayImage(ImageUtils.getImageUrl(url), imageView,
                    FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            imageView.setImageBitmap(BitmapUtil.toRoundBitmap(loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });//加载图片
        } else {
            imageView.setImageResource(R.drawable.common_doctor_img1);
        }
    }


    @Override
    public void load_Msg() {

        // With network the presenter loads both message sources; without it a toast is shown and
        // msgBge is called with false.
        if (SystemTool.checkNet(getActivity())) {
            homePresenter.initMsg();
            homePresenter.initRightUnReadMsg();
        } else {
            msgBge(false);
            ToastUtil.show(getActivity(), "网络异常，请检查网络");
        }
    }

    @Override
    public void msgBge(boolean isShow) {

    }

    @Override
    public void rightmsgBge(boolean isShow) {
        // INVISIBLE hides the badge but keeps its space, so the title bar layout does not shift.
        if (isShow) {
            messageCount.setVisibility(View.VISIBLE);
        } else {
            messageCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hotArticles(DayHotArtBean result) {

    }

    @Override
    public void drugMallList(HomeDrugListBean result) {
        if (result.getData() != null && result.getData().size() > 0) {
        }
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout inflated by the base fragment before initViewsAndEvents runs.
        return R.layout.fragment_home2;
    }

    @Override
    protected View getLoadView(View view) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The presenter is created in initViewsAndEvents, which must have run before this. Both
        // timers are cancelled so no more ticks post to the handler, and the two request
        // subscriptions are disposed.
        super.onDestroy();
        homePresenter.unRegisterReceiver();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopMallTimer();
        if (subscription != null) {
            subscription.dispose();
        }
        if (tabSubscription != null) {
            tabSubscription.dispose();
        }
    }

    //auto text view begin
    protected void setSwitchHotArticles() {
        // Any earlier rotation timer is cancelled first. The task runs on a timer thread, so it
        // hops to the UI thread and sends message 0; the first tick comes after 2000 ms and then
        // every 2000 ms. The empty catch also absorbs the failure when getActivity() returns null
        // after the fragment detaches.
        super.onResume();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                // 发送消息
                try {
                    // 这里不能直接修改view的值，必须借助handler等方法，否则会报错
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, 2000, 2000);// 则此方法每2000毫秒执行一次
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the fragment and handles messages on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 advances the index and wraps it: with three titles sCount goes 0,
                    // 1, 2, 0. An empty or null list makes the tick do nothing.
                    if (hotBeanList != null && hotBeanList.size() > 0) {
                        if (sCount < hotBeanList.size() - 1) {
                            sCount++;
                        } else {
                            sCount = 0;
                        }
                        hot_titles_layout.setVisibility(View.VISIBLE);
                        tv_switch_hot_articles.next();
                        tv_switch_hot_articles.setText(hotBeanList.get(sCount).getTitle());

                    }
                    break;
            }

        }
    };

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean bean) {

    }

    @Override
    public void getSignStatusFail(String error) {

    }

    /**
     * The unread-message count is refreshed only while the main activity's current index is 0. The
     * tab-class request, the reminder banner and the sign-status label are updated on every call.
     */
    private void fetchData() {
        // 获取新数据
        if (MainFragmentActivity.mIndex == 0 && homePresenter != null) {
            homePresenter.initRightUnReadMsg();
        }
        // Kept in its own field, apart from everyDayHot's subscription, so onDestroy can dispose
        // both.
        tabSubscription = ApiService.healthInfo
                .getHIClass()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeArticClassBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HomeArticClassBean result) throws Exception {
                        // A successful response replaces the tab list and keeps every tab page
                        // alive offscreen; initViewPager runs before initTabs because
                        // setupWithViewPager reads the adapter it sets.
                        if (result.isSuccess()) {
                            tabList.clear();
                            tabList.addAll(result.getData());
                            home_articles_viewpager.setOffscreenPageLimit(tabList.size());
                            initViewPager();
                            initTabs();
                        } else {
                            ToastUtil.show(getActivity(), result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(throwable));
                    }
                });
        //关闭之后，不再提醒
        if (ReminderUtils.isCloseVideoReminder) {
            tip_top_layout.setVisibility(View.GONE);
        }
        val_e = Global.sharedPreferencesRead(getActivity(), "login_val");
        // When not logged in, the signed label is hidden and no reminder or sign-status request is
        // made.
        if (!val_e.equals("1")) {
            home_signed_text.setVisibility(View.GONE);
        } else {
            if (!ReminderUtils.isCloseVideoReminder) {
                // An earlier reminder subscription still running is disposed first, so repeated
                // refreshes do not stack reminder requests.
                if (mSubscription != null && !mSubscription.isDisposed()) {
                    mSubscription.dispose();
                }
                String healthAccount = AccountUtils.getAccountId(getActivity());
                mSubscription = ReminderUtils.handleVideoNoPayReminder(
                        (RxAppCompatActivity) getActivity(),
                        tip_top_layout, tip_top_text, tip_top_close, healthAccount);

            }

            WYSSignStatusTask wysSignStatusTask = new WYSSignStatusTask(getActivity(), new HttpCallback<WYSSignStatusBean>() {
                @Override
                public void success(WYSSignStatusBean bean) {
                    mWYSSignStatusBean = bean;
                    // Status "2" shows the signed label and any other non-null status hides it; a
                    // null bean or status leaves the label as it was.
                    if (mWYSSignStatusBean != null && mWYSSignStatusBean.getIsSigned() != null) {
                        if (mWYSSignStatusBean.getIsSigned().equals("2")) {
                            home_signed_text.setVisibility(View.VISIBLE);
                        } else {
                            home_signed_text.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void fail(Exception e) {
                    Log.e(HealthManageSignStatusPresenterImpl.class.getName(), "error at EaseChatFragment ", e);
                }
            }, WYSSignStatusBean.class);
            try {
                // Runs without taking over the shared loading animation; exceptions thrown by run
                // are only printed.
                wysSignStatusTask.setIsMonopolize(false);  // 不独占加载动画
                wysSignStatusTask.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds one HomeHotFragment per category, passing this fragment as its height listener, then
     * restores the last selected page. An empty tab list gives an adapter with no pages.
     */
    private void initViewPager() {
        // ViewPager的适配器
        fragments = new ArrayList<>();
        if (tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                fragments.add(new HomeHotFragment(getActivity(), this, tabList.get(i).getId()));
            }

        }
        adapter = new HomeArtclesPageViewAdapter(getSupportFragmentManager(), fragments, tabList);

        home_articles_viewpager.setAdapter(adapter);
        recordFlag = true;
        home_articles_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new page's reports start from a cleared height list, so the pager can shrink
                // to the new page's content, and the page's fragment is told which category it
                // shows.
                recordSelectPosition = position;
                listHeights.clear();
                // 调用fragment方法，选择position
                ((HomeHotFragment) fragments.get(position)).selectPosition(getActivity(), tabList.get(position).getId());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        home_articles_viewpager.setCurrentItem(recordSelectPosition);
    }

    private void initTabs() {
        // Three or fewer tabs are fixed width; more tabs scroll.
        if (tabList.size() <= 3) {
            home_articles_tabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            home_articles_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        home_articles_tabs.setupWithViewPager(home_articles_viewpager);
        // Relies on the TabLayout child structure assumed by these casts: child 0 is the tab
        // strip, and child 1 of each tab view is its title TextView.
        ViewGroup slidingTabStrip = (ViewGroup) home_articles_tabs.getChildAt(0);

        for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextSize(16);
            title.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int titleWidth = title.getMeasuredWidth();
            int screenWidth = ImageUtils.getScreenWidth(getActivity());
            int size = tabList.size();
            screenWidth = screenWidth / size;
            // Integer maths for wider tab lists: with a 1080 px screen, 5 tabs and a 120 px title,
            // 1080/5 = 216 and (216 − 120)/5 + 5 = 24, so each side gets 24 px. With four or fewer
            // tabs a fixed 30 px is used instead.
            int ch = (screenWidth - titleWidth) / size + 5;
            if (tabList.size() <= 4) {
                mlp.setMargins(30, 0, 30, 0);
            } else {
                mlp.setMargins(ch, 0, ch, 0);
            }
        }
    }

    @Override
    public void changeLayoutHeight(int h) {
        // A reported 0 becomes 10, and the pager takes the largest height reported since the last
        // page change: reports of 300, 0 and 500 give a list of 300, 10, 500 and a height of 500.
        h = h == 0 ? 10 : h;
        ViewGroup.LayoutParams paramsHeight = home_articles_viewpager.getLayoutParams();
        listHeights.add(h);
        paramsHeight.height = Collections.max(listHeights);
        home_articles_viewpager.setLayoutParams(paramsHeight);
    }

    @Override
    public void setSwitchTextViewArticles(List<DayHotArtBean.DataBean> list) {
        // The list is stored even when null or empty; in that case rotation ticks do nothing and
        // the shown title stays. A non-empty list restarts rotation from its first title.
        hotBeanList = list;
        if (hotBeanList != null && hotBeanList.size() > 0) {
            sCount = 0;
            hot_titles_layout.setVisibility(View.VISIBLE);
            setSwitchHotArticles();
            tv_switch_hot_articles.setText(hotBeanList.get(0).getTitle());
        }
    }


    /**
     * Creates a task that sends message 1 through the handler, first after 6000 ms and then every
     * 6000 ms. Any earlier timer is stopped before the new one starts, so only one runs.
     */
    protected void setMallBannerSwitch() {
        super.onResume();
        mallTimeTak = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                // 发送消息
                try {
                    // 这里不能直接修改view的值，必须借助handler等方法，否则会报错
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        stopMallTimer();
        mallTimer = new Timer();
        mallTimer.schedule(mallTimeTak, 6000, 6000);// 则此方法每6000毫秒执行一次
    }

    /**
     * Cancels and clears the six-second timer; it is safe to call when none is running.
     */
    protected void stopMallTimer() {
        if (mallTimer != null) {
            mallTimer.cancel();
            mallTimer = null;
        }
    }

    /**
     * True when any top banner detail has a non-null key containing "exam"; banners with null
     * details or keys are skipped, and an empty list gives false.
     */
    public boolean checkHealth() {
        if (topBanneUrls != null && topBanneUrls.size() > 0) {
            for (HomeBannerResultBean.HomeBannerBean dataEntity : topBanneUrls) {
                if (dataEntity.getHomeBannerDetail() != null && dataEntity.getHomeBannerDetail().getKey() != null && dataEntity.getHomeBannerDetail().getKey().contains("exam")) {
                    return true;
                }
            }
        }
        return false;

    }


    /**
     * Bubble sort in place by the Conv.NI value of each location, ascending, and the same list is
     * returned. Swaps happen only on a strictly smaller value, so banners with equal locations
     * keep their order; locations 3, 1, 2 end as 1, 2, 3.
     */
    private List<HomeBannerResultBean.HomeBannerBean> changeBannerOrder(List<HomeBannerResultBean.HomeBannerBean> list) {
        //取出 banner 排序用
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size() - 1; j++) {
                if (Conv.NI(list.get(j + 1).getHomeBannerDetail().getLocation()) < Conv.NI(list.get(j).getHomeBannerDetail().getLocation())) {
                    HomeBannerResultBean.HomeBannerBean temp = list.get(j + 1);
                    list.set(j + 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
        return list;
    }

    /**
     * Daily-hot subscription; onDestroy disposes it together with tabSubscription.
     */
    Disposable subscription;
    private Disposable tabSubscription;

    private void everyDayHot() {

        // A non-empty response replaces hotBeanList; an empty one keeps the earlier list, and
        // rotation restarts from index 0 whenever the list in use is non-empty.
        subscription = ApiService.healthInfo
                .getDayHot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayHotArtBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull DayHotArtBean result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            List<DayHotArtBean.DataBean> hotArticles = result.getData();
                            if (hotArticles != null && hotArticles.size() > 0) {
                                hotBeanList = hotArticles;
                            }
                            if (hotBeanList != null && hotBeanList.size() > 0) {
                                sCount = 0;
                                hot_titles_layout.setVisibility(View.VISIBLE);
                                setSwitchHotArticles();
                                tv_switch_hot_articles.setText(hotBeanList.get(0).getTitle());
                            }
                        } else {
                            ToastUtil.show(getActivity(), result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(throwable));
                    }
                });

    }

    @PermissionGrant(21)
    public void requestCameraSuccess() {
        // The camera grant (request 21) goes on to ask for storage write (request 22), and the
        // scanner opens only when that second request is also granted.
        MPermissions.requestPermissions(this, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionDenied(21)
    public void requestCameraFailed() {
        // A denied camera request shows this toast and ends the chain.
        ToastUtil.show(getActivity(), "您的相机访问权限没有打开, 请前往设置页面打开相机访问权限");
    }

    @PermissionGrant(22)
    public void requestSdcardWriteSuccess() {
        // Last step of the permission chain started by the scan click.
        startActivity(CaptureActivity.class);
    }

    @PermissionDenied(22)
    public void requestSdcardWriteFailed() {
        ToastUtil.show(getActivity(), "您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MPermissions, which calls the @PermissionGrant or @PermissionDenied
        // method whose number matches the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Guarded by a null check so at most one game dialog is created for each fragment instance.
     */
    private GameDialog gameDialog = null;

    private void getGameSendOS() {
        // Logged-out users are sent as account "0"; logged-in users send their stored health
        // account.
        String healthAccount = "0";
        val_e = Global.sharedPreferencesRead(getActivity(), "login_val");
        if (val_e.equals("1")) {
            IdentityBean identityBean = PreferenceHelper.load(getContext(), IdentityBean.class);
            healthAccount = identityBean.getHealthAccount();
        }

        ApiService.game.getBindCardByUserId(healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameSendOSBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull GameSendOSBean baseResult) throws Exception {
                        // The dialog appears only when the first data entry's flag is "0" and no
                        // dialog exists yet; a failed request is only printed.
                        if (baseResult.isSuccess()) {
                            if (gameDialog == null) {
                                if (baseResult.getData() != null && baseResult.getData().get(0) != null
                                        && "0".equals(baseResult.getData().get(0).getFlag())) {
                                    gameDialog = new GameDialog.Builder(getActivity()).create();
                                    gameDialog.setCanceledOnTouchOutside(true);
                                    gameDialog.show();
                                }
                            }
                        } else {
                            ToastUtil.show(DeviceConfig.context, baseResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the launcher completes the Observable returned by mFragmentLauncher.start,
        // such as the login flow in bannerHref.
        super.onActivityResult(requestCode, resultCode, data);
        mFragmentLauncher.onActivityResult(requestCode, resultCode, data);
    }
}
