/*
 * Runs the health-record home screen. It reads login state and identity from stored preferences,
 * then shows either a login prompt or the selected member's avatar, steps and five index cards,
 * and it reacts to EventBus events for login, member edits and step counts. The shared fields
 * mIdentityBean, mShowMember and mMembers tie the parts together: modifyLoginState shows the
 * account owner, fetchMembers fills the member strip, and picking a member reorders the strip and
 * reruns fetchHome. fetchHome's reply is drawn by handleIndexPageList, which re-adds and restyles
 * the card layouts that are already inflated. Location, weather lookup and weather upload form a
 * chain that checkFetchLocation resumes at the first unfinished step.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.utils.VolleyErrorHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.EncryptResult;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.KPIUtils;
import com.garneno.hol.android.jkda.common.utils.LocationUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SecurityUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.jkda.AmapWeatherResult;
import com.garneno.hol.android.jkda.data.bean.jkda.BDWeatherResult;
import com.garneno.hol.android.jkda.data.bean.jkda.IndexItem;
import com.garneno.hol.android.jkda.data.bean.jkda.IndexPage;
import com.garneno.hol.android.jkda.data.bean.jkda.IndexPageResult;
import com.garneno.hol.android.jkda.data.bean.jkda.WeatherInfo;
import com.garneno.hol.android.jkda.data.bean.jkda.WeatherResult;
import com.garneno.hol.android.jkda.fragments.JZTFragmentWithLogin;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEDeviceManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEScanActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BindBLEDeviceCacheUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.bean.StepData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.service.StepService;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils.PedometerDao;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteNsIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteTxIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXtIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXyIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXzIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.AddFromJkdaHomeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.MemberInfoChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.PedometerNumEvent;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.MessageMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.MessageMainPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageMainViewWrapper;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.nineoldandroids.view.ViewHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthRecordHomeFragment extends JZTFragmentWithLogin {
    /**
     * Screen width in pixels, read once in initWithView. calSize uses it to split the free space.
     */
    private int mScreenWidth;
    /**
     * Gap in pixels placed around member avatars and beside the add button. calSize computes it
     * once, and both the adapter and showMembers read it.
     */
    private int mPadding;
    /**
     * Keys 0 to 4 record whether each card currently shows a value, in the order tx, xy, xt, xzsx
     * and ns. These keys match the click handlers and the cases in startTabsActivity.
     * refreshCheckValueMaps sets all five to false.
     */
    private Map<Integer, Boolean> mCheckValueMaps = new HashMap<>();
    /**
     * Entries of the member strip, built from mServerMembers. Null means the list was never
     * loaded, which makes modifyLoginState and the header click fetch it. An empty list counts as
     * loaded. changeMember takes the newly shown member out of this list and puts the previously
     * shown one back.
     */
    private List<Member> mMembers;
    /**
     * Raw list from the last successful getMembers reply. Its size drives the ten-member limit in
     * clickAddMember and the strip layout in showMembers.
     */
    private List<InquiryerBean> mServerMembers;
    /**
     * The member whose data the header and cards show. setMember sets it to the account owner
     * after login, and changeMember sets it when the user picks someone from the strip.
     */
    private Member mShowMember;
    private LinearLayoutManager mLinearLayoutManager;
    private MembersAdapter mMembersAdapter;
    private boolean isLogin;
    /**
     * Kept so that fetchHome can dispose a request still in flight before it starts another.
     * Without this, a slow reply for an earlier member could overwrite the cards of the member now
     * shown.
     */
    private Disposable mSubscription;
    private Disposable mSubscriptionReportNew;
    /**
     * Profile of the logged-in account, loaded from preferences. resetLoginInfo makes sure it is
     * non-null and that its health account is non-null too, which the equals calls on that account
     * depend on.
     */
    private IdentityBean mIdentityBean;
    /**
     * Copy of the shown member's sex, taken when fetchHome starts. showOverView uses it for the
     * sex-dependent analyses, and startTabsActivity passes it on.
     */
    private boolean isFemale;
    /**
     * Created in onCreate. upStepData uses it to read stored step records for the weather upload.
     */
    private PedometerDao pedometerDao;

    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapse_toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.health_record_member_show_layout)
    View health_record_member_show_layout;

    @BindView(R.id.health_record_avatar_layout)
    View health_record_avatar_layout;

    @BindView(R.id.health_record_avatar)
    SimpleDraweeView health_record_avatar;

    @BindView(R.id.health_record_weather)
    SimpleDraweeView health_record_weather;

    @BindView(R.id.health_record_new_message_status)
    View health_record_new_message_status;

    @BindView(R.id.health_record_report_new_message_status)
    View health_record_report_new_message_status;

    @BindView(R.id.health_record_avatar_icon)
    SimpleDraweeView health_record_avatar_icon;

    @BindView(R.id.health_record_step_icon)
    SimpleDraweeView health_record_step_icon;

    @BindView(R.id.health_record_step_layout)
    View health_record_step_layout;

    @BindView(R.id.health_record_step_dis)
    TextView health_record_step_dis;

    @BindView(R.id.health_record_step_num)
    TextView health_record_step_num;

    @BindView(R.id.health_record_login)
    TextView health_record_login;

    @BindView(R.id.health_record_member_text)
    TextView health_record_member_text;

    @BindView(R.id.health_record_member_show_avatar)
    SimpleDraweeView health_record_member_show_avatar;

    @BindView(R.id.health_record_members_layout)
    View health_record_members_layout;

    @BindView(R.id.health_record_members_bg_layout)
    View health_record_members_bg_layout;

    @BindView(R.id.health_record_member_recycler_view)
    RecyclerView health_record_member_recycler_view;

    @BindView(R.id.health_record_member_add_layout)
    View health_record_member_add_layout;

    /**
     * Root of the card area. The no-argument resetViewState walks it recursively to put every card
     * back into the empty style.
     */
    @BindView(R.id.health_record_content_layout)
    ViewGroup health_record_content_layout;

    /**
     * Cards are taken out of this container and added back in server order each time
     * handleIndexPageList runs.
     */
    @BindView(R.id.health_record_data_layout)
    ViewGroup health_record_data_layout;

    @BindView(R.id.health_record_tx_type_icon)
    SimpleDraweeView health_record_tx_type_icon;

    @BindView(R.id.health_record_xy_type_icon)
    SimpleDraweeView health_record_xy_type_icon;

    @BindView(R.id.health_record_xt_type_icon)
    SimpleDraweeView health_record_xt_type_icon;

    @BindView(R.id.health_record_xzsx_type_icon)
    SimpleDraweeView health_record_xzsx_type_icon;

    @BindView(R.id.health_record_ns_type_icon)
    SimpleDraweeView health_record_ns_type_icon;

    // TX
    @BindView(R.id.health_record_item_tx_layout)
    ViewGroup health_record_item_tx_layout;

    /**
     * Left part of the card. It is switched to the selected style only when one of its values is
     * present.
     */
    @BindView(R.id.health_record_item_tx_left_layout)
    ViewGroup health_record_item_tx_left_layout;

    @BindView(R.id.health_record_item_tx_avatar_layout)
    ViewGroup health_record_item_tx_avatar_layout;

    @BindView(R.id.health_record_content_tx_type_text)
    TextView health_record_content_tx_type_text;

    @BindView(R.id.health_record_content_tx_num_text)
    TextView health_record_content_tx_num_text;

    @BindView(R.id.health_record_content_tx_over_text)
    TextView health_record_content_tx_over_text;

    @BindView(R.id.health_record_content_tx_desc_text)
    TextView health_record_content_tx_desc_text;

    // XY
    @BindView(R.id.health_record_item_xy_layout)
    ViewGroup health_record_item_xy_layout;

    @BindView(R.id.health_record_item_xy_left_layout)
    ViewGroup health_record_item_xy_left_layout;

    @BindView(R.id.health_record_item_xy_avatar_layout)
    ViewGroup health_record_item_xy_avatar_layout;

    @BindView(R.id.health_record_content_xyss_type_text)
    TextView health_record_content_xyss_type_text;

    @BindView(R.id.health_record_content_xyss_num_text)
    TextView health_record_content_xyss_num_text;

    @BindView(R.id.health_record_content_xyss_over_text)
    TextView health_record_content_xyss_over_text;

    @BindView(R.id.health_record_content_xysz_type_text)
    TextView health_record_content_xysz_type_text;

    @BindView(R.id.health_record_content_xysz_num_text)
    TextView health_record_content_xysz_num_text;

    @BindView(R.id.health_record_content_xysz_over_text)
    TextView health_record_content_xysz_over_text;

    @BindView(R.id.health_record_content_xyxl_type_text)
    TextView health_record_content_xyxl_type_text;

    @BindView(R.id.health_record_content_xyxl_num_text)
    TextView health_record_content_xyxl_num_text;

    @BindView(R.id.health_record_content_xyxl_over_text)
    TextView health_record_content_xyxl_over_text;

    @BindView(R.id.health_record_content_xy_desc_text)
    TextView health_record_content_xy_desc_text;

    // XT
    @BindView(R.id.health_record_item_xt_layout)
    ViewGroup health_record_item_xt_layout;

    @BindView(R.id.health_record_item_xt_left_layout)
    ViewGroup health_record_item_xt_left_layout;

    @BindView(R.id.health_record_item_xt_avatar_layout)
    ViewGroup health_record_item_xt_avatar_layout;

    @BindView(R.id.health_record_content_xt_type_text)
    TextView health_record_content_xt_type_text;

    @BindView(R.id.health_record_content_xt_num_text)
    TextView health_record_content_xt_num_text;

    @BindView(R.id.health_record_content_xt_over_text)
    TextView health_record_content_xt_over_text;

    @BindView(R.id.health_record_content_xt_desc_text)
    TextView health_record_content_xt_desc_text;

    // XZSX
    @BindView(R.id.health_record_item_xzsx_layout)
    ViewGroup health_record_item_xzsx_layout;

    @BindView(R.id.health_record_item_xzsx_left_layout)
    ViewGroup health_record_item_xzsx_left_layout;

    @BindView(R.id.health_record_item_xzsx_avatar_layout)
    ViewGroup health_record_item_xzsx_avatar_layout;

    @BindView(R.id.health_record_content_xzgy_type_text)
    TextView health_record_content_xzgy_type_text;

    @BindView(R.id.health_record_content_xzgy_num_text)
    TextView health_record_content_xzgy_num_text;

    @BindView(R.id.health_record_content_xzgy_over_text)
    TextView health_record_content_xzgy_over_text;

    @BindView(R.id.health_record_content_xzgc_type_text)
    TextView health_record_content_xzgc_type_text;

    @BindView(R.id.health_record_content_xzgc_num_text)
    TextView health_record_content_xzgc_num_text;

    @BindView(R.id.health_record_content_xzgc_over_text)
    TextView health_record_content_xzgc_over_text;

    @BindView(R.id.health_record_content_xzgd_type_text)
    TextView health_record_content_xzgd_type_text;

    @BindView(R.id.health_record_content_xzgd_num_text)
    TextView health_record_content_xzgd_num_text;

    @BindView(R.id.health_record_content_xzgd_over_text)
    TextView health_record_content_xzgd_over_text;

    @BindView(R.id.health_record_content_xzdd_type_text)
    TextView health_record_content_xzdd_type_text;

    @BindView(R.id.health_record_content_xzdd_num_text)
    TextView health_record_content_xzdd_num_text;

    @BindView(R.id.health_record_content_xzdd_over_text)
    TextView health_record_content_xzdd_over_text;

    @BindView(R.id.health_record_content_xzsx_desc_text)
    TextView health_record_content_xzsx_desc_text;

    // NS
    @BindView(R.id.health_record_item_ns_layout)
    ViewGroup health_record_item_ns_layout;

    @BindView(R.id.health_record_item_ns_left_layout)
    ViewGroup health_record_item_ns_left_layout;

    @BindView(R.id.health_record_item_ns_avatar_layout)
    ViewGroup health_record_item_ns_avatar_layout;

    @BindView(R.id.health_record_content_ns_type_text)
    TextView health_record_content_ns_type_text;

    @BindView(R.id.health_record_content_ns_num_text)
    TextView health_record_content_ns_num_text;

    @BindView(R.id.health_record_content_ns_over_text)
    TextView health_record_content_ns_over_text;

    @BindView(R.id.health_record_content_ns_desc_text)
    TextView health_record_content_ns_desc_text;

    /**
     * True only after the server accepts a weather upload. Until then, checkFetchLocation retries
     * from the furthest step that already has data.
     */
    private boolean isWeatherUploadSuccess;
    /**
     * Latest combined weather result. It is kept so that a failed upload can be retried without
     * looking up the weather again.
     */
    private WeatherInfo mWeatherInfo;
    /**
     * Last good location fix. fetchWeatherInfo reads the city and area code from it.
     */
    private AMapLocation mAMapLocation;

    /**
     * Asks for the weather by city name and by area code at the same time. zip combines the two
     * replies into one WeatherInfo tagged with the account id, and it emits only after both have
     * answered. An empty or missing health account skips the lookup.
     */
    private void fetchWeatherInfo() {
        if (getActivity() == null) return;
        if (!isLogin) return;
        if (mIdentityBean == null || StringUtils.isEmpty(mIdentityBean.getHealthAccount()))
            return;
        Observable<BDWeatherResult> bdWeather = ApiService.jkda.getBDWeather(mAMapLocation.getCity());
        Observable<AmapWeatherResult> amapWeather = ApiService.jkda.getAmapWeather(mAMapLocation.getAdCode());
        Observable.zip(bdWeather, amapWeather, new BiFunction<BDWeatherResult, AmapWeatherResult, WeatherInfo>() {
            @Override
            public WeatherInfo apply(@NonNull BDWeatherResult bdWeatherResult, @NonNull AmapWeatherResult amapWeatherResult) throws Exception {
                // If either source returns no entries, the exception sent here goes to the empty
                // error consumer. Nothing is then shown or uploaded, and mWeatherInfo keeps its
                // earlier value.
                if (bdWeatherResult == null ||
                        bdWeatherResult.getResults() == null ||
                        bdWeatherResult.getResults().isEmpty() ||
                        amapWeatherResult == null ||
                        amapWeatherResult.getLives() == null ||
                        amapWeatherResult.getLives().isEmpty()) {
                    throw new NullPointerException();
                }
                return new WeatherInfo(amapWeatherResult.getLives().get(0), bdWeatherResult.getResults().get(0), mIdentityBean.getHealthAccount());
            }
        }).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeatherInfo>() {
                    @Override
                    public void accept(@NonNull WeatherInfo weatherInfo) throws Exception {
                        // The icon is set before the upload starts, so it still appears when the
                        // upload later fails.
                        handleWeatherInfo(weatherInfo);
                        mWeatherInfo = weatherInfo;
                        uploadWeather();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Sends the cached weather with the current coordinates and a step count. The success flag is
     * cleared first, so an upload that is cut off or rejected is tried again by the next
     * checkFetchLocation.
     */
    private void uploadWeather() {
        if (!isLogin) return;
        if (mWeatherInfo == null) return;
        if (getActivity() == null) return;
        isWeatherUploadSuccess = false;
        if (mAMapLocation != null) {
            mWeatherInfo.setLatitude(mAMapLocation.getLatitude());
            mWeatherInfo.setLongitude(mAMapLocation.getLongitude());
        }
        // upStepData returns the stored step string, or "0" when there is not exactly one matching
        // record. Conv.NI converts that string before it is set.
        mWeatherInfo.setSteps(Conv.NI((upStepData())));
        ApiService.jkda.uploadWeather(mWeatherInfo, mIdentityBean.getHealthAccount()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HealthRecordHomeFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<WeatherResult>() {
                    @Override
                    public void accept(@NonNull WeatherResult weatherResult) throws Exception {
                        if (weatherResult == null) return;
                        // Only a success value of 1 marks the upload as done. Any other reply is
                        // logged, and the flag stays false so the upload is retried later.
                        if (weatherResult.getSuccess() == 1) {
                            isWeatherUploadSuccess = true;
                        } else {
                            LoggerUtils.d("weather upload", weatherResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Picks one of five icons by grouping the weather texts the service returns. A text that is
     * not listed, including an unexpected spelling, keeps the default icon. The icon is set as the
     * placeholder of the drawee view, so no network image is involved.
     */
    private void handleWeatherInfo(WeatherInfo weatherInfo) {
        if (weatherInfo != null && weatherInfo.getWeather() != null) {
            int resId = R.drawable.da_moren;
            switch (weatherInfo.getWeather()) {
                case "晴天":
                    resId = R.drawable.da_qintian;
                    break;
                case "霾":
                case "雾":
                case "轻雾":
                case "浮尘":
                case "扬沙":
                case "沙尘暴":
                case "强沙尘暴":
                    resId = R.drawable.da_wumai;
                    break;
                case "阴":
                case "飑":
                case "多云":
                case "龙卷风":
                case "弱高吹雪":
                    resId = R.drawable.da_yingtian;
                    break;
                case "阵雨":
                case "雷阵雨":
                case "雷阵雨并伴有冰雹":
                case "小雨":
                case "中雨":
                case "大雨":
                case "暴雨":
                case "大暴雨":
                case "特大暴雨":
                case "冻雨":
                case "小雨-中雨":
                case "中雨-大雨":
                case "大雨-暴雨":
                case "暴雨-大暴雨":
                case "大暴雨-特大暴雨":
                    resId = R.drawable.da_xiayu;
                    break;
                case "雨夹雪":
                case "阵雪":
                case "小雪":
                case "中雪":
                case "大雪":
                case "暴雪":
                case "小雪-中雪":
                case "中雪-大雪":
                case "大雪-暴雪":
                    resId = R.drawable.da_xiaxue;
                    break;
            }
            health_record_weather.getHierarchy().setPlaceholderImage(resId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // life of the fragment, not only while it is visible.
        EventBus.getDefault().register(this);
        // Opens step storage once for this fragment. upStepData reads from it.
        pedometerDao = new PedometerDao(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops location updates that checkFetchLocation started, in case no fix arrived before
        // the fragment was destroyed.
        LocationUtils.stopLocation();
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event. It writes the
     * step count straight into the header.
     */
    @Subscribe
    public void onPedometerNumEvent(PedometerNumEvent mPedometerNumEvent) {
        health_record_step_num.setText(String.valueOf(mPedometerNumEvent.getNum()));
    }

    /**
     * Setting the list to null makes the next modifyLoginState or header click fetch the members
     * again, so a member added elsewhere appears.
     */
    @Subscribe
    public void onAddFromJkdaHomeEvent(AddFromJkdaHomeEvent addFromJkdaHomeEvent) {
        mMembers = null;
    }

    /**
     * On login, identity is reloaded from preferences before modifyLoginState reads it. On logout,
     * the cached members, weather and location are cleared and every card goes back to the empty
     * style before the login prompt is shown.
     */
    @Subscribe
    public void onLoginStateEvent(LoginStateEvent loginStateEvent) {
        if (getActivity() == null) return;
        if (loginStateEvent.isLogin()) {
            resetLoginInfo();
        } else {
            initValues();
            resetViewState();
        }
        modifyLoginState();
    }

    /**
     * Created lazily on the first fetchReportNew call and reused by every later call.
     */
    private MessageMainPresenter messageMainPresenter;

    /**
     * Applies an edit to one member. For name, url and sex, the code looks in mMembers for the
     * entry whose account equals the logged-in account, not the event member's account. If it
     * finds one, only that entry changes; if not, the change goes to mShowMember and its header
     * views. For all, the event member replaces mShowMember when the accounts match; otherwise its
     * fields are copied into the matching strip entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberInfoChangeEvent(MemberInfoChangeEvent memberInfoChangeEvent) {
        if (memberInfoChangeEvent == null) return;
        if (memberInfoChangeEvent.getMember() == null) return;
        if (memberInfoChangeEvent.getMemberInfoType() == null) return;
        boolean isHandle = false;
        Member member = memberInfoChangeEvent.getMember();
        switch (memberInfoChangeEvent.getMemberInfoType()) {
            case name:
            case url:
            case sex:
                if (mMembers != null) {
                    for (Member member1 : mMembers) {
                        if (mIdentityBean.getHealthAccount().equals(member1.healthAccount)) {
                            switch (memberInfoChangeEvent.getMemberInfoType()) {
                                case name:
                                    member1.name = member.name;
                                    break;
                                case url:
                                    member1.imgUrl = member.imgUrl;
                                    break;
                                case sex:
                                    member1.isFemale = member.isFemale;
                                    break;
                            }
                            // The loop stops at the first match, so if two entries share an
                            // account only the first one is updated.
                            mMembersAdapter.notifyDataSetChanged();
                            isHandle = true;
                            break;
                        }
                    }
                }
                if (!isHandle) {
                    switch (memberInfoChangeEvent.getMemberInfoType()) {
                        case name:
                            mShowMember.name = member.name;
                            health_record_member_text.setText(mShowMember.name);
                            break;
                        case url:
                            mShowMember.imgUrl = member.imgUrl;
                            String url = ImageUtils.getImageUrl(mShowMember.imgUrl, ImageUtils.ImageOrigin.Jk);
                            health_record_avatar.setImageURI(url);
                            health_record_member_show_avatar.setImageURI(url);
                            break;
                        case sex:
                            mShowMember.isFemale = member.isFemale;
                            // Sex has no view in the header. It takes effect only through isFemale
                            // at the next fetchHome.
                            break;
                    }
                }
                break;
            case all:
                if (mShowMember.healthAccount.equals(member.healthAccount)) {
                    // The shown member is replaced by the event's own object rather than having
                    // its fields copied, so later edits to that object reach the header state.
                    mShowMember = member;
                    String url = ImageUtils.getImageUrl(mShowMember.imgUrl, ImageUtils.ImageOrigin.Jk);
                    health_record_avatar.setImageURI(url);
                    health_record_member_show_avatar.setImageURI(url);
                    health_record_login.setText(mShowMember.name);
                    health_record_member_text.setText(mShowMember.name);
                } else {
                    // When the strip was never loaded there is nothing else to update, so the
                    // event is dropped.
                    if (mMembers == null) return;
                    for (Member member1 : mMembers) {
                        if (member1.healthAccount.equals(member.healthAccount)) {
                            member1.name = member.name;
                            member1.imgUrl = member.imgUrl;
                            member1.isFemale = member.isFemale;
                            mMembersAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Clears state that belongs to the previous login. A null mMembers forces a fetch after the
     * next login, and clearing the weather fields restarts the chain at the location step.
     * mIdentityBean and mShowMember are left as they are.
     */
    private void initValues() {
        isLogin = false;
        mServerMembers = null;
        mMembers = null;
        isWeatherUploadSuccess = false;
        mWeatherInfo = null;
        mAMapLocation = null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_health_record_homepage_layout;
    }

    /**
     * The order matters. mPadding is computed before the adapter can bind rows, all cards are
     * reset to empty before login state is applied, and the adapter is attached before
     * modifyLoginState may fetch members.
     */
    @Override
    protected void initWithView(View view) {
        mScreenWidth = ImageUtils.getScreenWidth(getActivity());
        calSize();
        refreshCheckValueMaps();
        resetViewState();
        setupMemberLayout();
        resetLoginInfo();
        modifyLoginState();
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Resources resources = getResources();
                // Moves the floating member strip along with the collapsing app bar. delta = bar
                // height − (item height − avatar)/2 − avatar − (members height − avatar)/2 +
                // verticalOffset, and verticalOffset runs from 0 down to minus the scroll range.
                // Example with bar 300, item 80, avatar 40 and members 60: 300 − 20 − 40 − 10 =
                // 230 when expanded, and 130 after scrolling by 100.
                int delta = (int) (app_bar_layout.getHeight() - (resources.getDimension(R.dimen.health_record_home_head_item_height) - resources.getDimension(R.dimen.health_record_home_head_item_avatar_width)) / 2.0f - resources.getDimension(R.dimen.health_record_home_head_item_avatar_width) - (resources.getDimension(R.dimen.health_record_home_head_members_height) - resources.getDimension(R.dimen.health_record_home_head_item_avatar_width)) / 2.0f + verticalOffset);
                ViewHelper.setTranslationY(health_record_members_layout, delta);
            }
        });
    }

    private void resetLoginInfo() {
        // Login counts as true only when the stored login_val flag equals "1" exactly. Identity
        // falls back to an empty IdentityBean whose health account is set to an empty string, so
        // later equals calls on that account never get null.
        isLogin = "1".equals(Global.sharedPreferencesRead(getActivity(), "login_val"));
        mIdentityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        if (mIdentityBean == null) mIdentityBean = new IdentityBean();
        if (mIdentityBean != null && mIdentityBean.getHealthAccount() == null) {
            mIdentityBean.setHealthAccount("");
        }
    }

    /**
     * Builds the account owner's own entry under a fixed label. Any sex value that Conv.NDFloat
     * does not turn into 1.0 marks the owner as female.
     */
    private void setMember(IdentityBean mIdentityBean) {
        Member member = new Member();
        member.healthAccount = mIdentityBean.getHealthAccount();
        member.imgUrl = mIdentityBean.getPhotoUrl();
        member.name = "我";
        member.isFemale = Conv.NDFloat(mIdentityBean.getSex()) != 1.0f;
        mShowMember = member;
        setMemberInfo();
    }

    /**
     * Swaps the login text for the step block and shows the shown member's avatar and name. The
     * daily-target caption is used only when the shown member is the logged-in account; for anyone
     * else a placeholder text is set.
     */
    private void setMemberInfo() {
        health_record_login.setVisibility(View.GONE);
        health_record_step_layout.setVisibility(View.VISIBLE);
        String url = ImageUtils.getImageUrl(mShowMember.imgUrl, ImageUtils.ImageOrigin.Jk);
        health_record_avatar.setImageURI(url);
        health_record_member_show_avatar.setImageURI(url);
        health_record_member_text.setText(mShowMember.name);
        if (mIdentityBean.getHealthAccount().equals(mShowMember.healthAccount)) {
            health_record_step_dis.setText("今日目标8000步");
        } else {
            health_record_step_dis.setText("\u3161\u3161");
        }
    }

    /**
     * Splits the free screen width into five equal gaps. width = left margin + 4 × member avatar
     * width + avatar width − 5, and mPadding = (screenWidth − width) / 5 using integer division.
     * Example: screen 1080, margin 30, member avatar 150 and avatar 200 give width 825 and
     * mPadding 51.
     */
    private void calSize() {
        Resources resources = getResources();
        int width = (int) (resources.getDimension(R.dimen.health_record_home_head_item_avatar_margin_left) + 4.0f * resources.getDimension(R.dimen.health_record_home_head_item_member_avatar_width) + resources.getDimension(R.dimen.health_record_home_head_item_avatar_width) - 5.0f);
        mPadding = (mScreenWidth - width) / 5;
    }

    /**
     * Sets up a horizontal, non-reversed list. The adapter reads mMembers each time it binds.
     */
    private void setupMemberLayout() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mMembersAdapter = new MembersAdapter();
        health_record_member_recycler_view.setLayoutManager(mLinearLayoutManager);
        health_record_member_recycler_view.setAdapter(mMembersAdapter);
    }

    private void fetchMembers() {
        fetchMembers(false);
    }

    private void fetchMembers(boolean hasLoading) {
        fetchMembers(hasLoading, false);
    }

    /**
     * Loads the members of the logged-in account. The reply carries an encrypted payload that
     * SecurityUtil decodes into the result. When isShowMember is true, the strip opens after any
     * reply that arrives, even a failed one, and then shows whatever list was cached. A network
     * error only shows a toast.
     */
    private void fetchMembers(boolean hasLoading, final boolean isShowMember) {
        if (mIdentityBean == null) return;
        // hasLoading controls only the progress dialog. Both the success and the error path hide
        // it.
        if (hasLoading)
            showProgressDialog();

        ApiService.jkda.getMembers(mIdentityBean.getHealthAccount())
                .compose(HealthRecordHomeFragment.this.<EncryptResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EncryptResult>() {
                    @Override
                    public void accept(@NonNull EncryptResult encryptResult) throws Exception {
                        hiddenProgressDialog();
                        InquiryerResultBean result = SecurityUtil.fetchDecodeInfo(encryptResult.getEncrypt(), InquiryerResultBean.class);
                        // A failed result keeps the earlier lists, so mMembers may stay null and
                        // the next trigger fetches again.
                        if (result.getSuccess() == 1) {
                            mServerMembers = result.getList();
                            buildMembers();
                        } else {
                            ToastUtil.show(getActivity(), result.getMsg());
                        }
                        if (isShowMember) {
                            showMembers(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
                    }
                });
    }

    /**
     * mMembers becomes a new non-null list before the empty check. An empty server list therefore
     * still counts as loaded and is not fetched again by modifyLoginState.
     */
    private void buildMembers() {
        mMembers = new ArrayList<>();
        if (mServerMembers == null || mServerMembers.isEmpty()) return;
        for (InquiryerBean inquiryerBean : mServerMembers) {
            Member member = new Member();
            member.healthAccount = inquiryerBean.getHealthAccount();
            member.name = inquiryerBean.getName();
            member.imgUrl = inquiryerBean.getHeadImg();
            // Any sex value other than 1 marks the member as female, the same rule setMember
            // applies through Conv.NDFloat.
            member.isFemale = inquiryerBean.getSex() != 1;
            mMembers.add(member);
        }
        mMembersAdapter.notifyDataSetChanged();
    }

    /**
     * Disposing the previous subscription first means only the reply for the most recent request
     * reaches handleIndexPageList. isFemale is copied here, before the request, so the value
     * analyses use the sex of the member that was asked for.
     */
    private void fetchHome() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        isFemale = mShowMember == null ? false : mShowMember.isFemale;
        mSubscription = ApiService.jkda.getJKDAHome(mShowMember.healthAccount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HealthRecordHomeFragment.this.<IndexPageResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<IndexPageResult>() {
                    @Override
                    public void accept(@NonNull IndexPageResult indexPageResult) throws Exception {
                        // A null reply or an empty index list leaves the cards in whatever state
                        // they were already in.
                        if (indexPageResult != null && indexPageResult.getIndexList() != null && indexPageResult.getIndexList().size() > 0) {
                            handleIndexPageList(indexPageResult.getIndexList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

        // The report and message badges are refreshed on every fetchHome, including each time a
        // member is switched.
        fetchReportNew();
    }

    /**
     * The report badge shows only when the first data entry has has_news equal to 1. An empty data
     * list hides it, while a null reply leaves it as it was.
     */
    private void fetchReportNew() {
        if (mSubscriptionReportNew != null && !mSubscriptionReportNew.isDisposed()) {
            mSubscriptionReportNew.dispose();
        }
        mSubscriptionReportNew = ApiService.volleyService.getHealthReportNew(mShowMember.healthAccount).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(this.<HealthReportNewBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Consumer<HealthReportNewBean>() {
            @Override
            public void accept(@NonNull HealthReportNewBean healthReportNewBean) throws Exception {
                if (healthReportNewBean != null) {
                    if (healthReportNewBean.getData() != null && healthReportNewBean.getData().size() > 0 && healthReportNewBean.getData().get(0).getHas_news() == 1) {
                        health_record_report_new_message_status.setVisibility(View.VISIBLE);
                    } else {
                        health_record_report_new_message_status.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
        if (messageMainPresenter == null) {
            messageMainPresenter = new MessageMainPresenterImpl(getActivity(), new MessageMainViewWrapper() {
                @Override
                public void bindDatas(List<MessageListBean.MessageBean> list) {
                    // If isUseable is false the callback returns at once and does not touch any
                    // view.
                    if (!isUseable()) return;
                    if (list == null || list.isEmpty()) return;
                    // The badge is hidden first. The first message with primary status 1 then
                    // decides it: the badge is visible only if that message's state is 0. Entries
                    // after that message are not checked.
                    health_record_new_message_status.setVisibility(View.INVISIBLE);
                    for (MessageListBean.MessageBean bean : list) {
                        if (bean.getPrimaryStatus() == 1) {
                            if (bean.getState() == 0) {
                                health_record_new_message_status.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
            });
        }
        // Starts the message request again on every call. The wrapper above receives the list that
        // comes back.
        messageMainPresenter.getMessageTypeListHttp();
    }

    /**
     * Marks all five cards as having no value. handleIndexPageList sets entries back to true as it
     * finds values.
     */
    private void refreshCheckValueMaps() {
        for (int i = 0; i < 5; i++) {
            mCheckValueMaps.put(i, false);
        }
    }

    /**
     * Rebuilds the cards in server order. removeAllViews takes every card out; each page's card is
     * then reset to the empty style, with its divider hidden when it is the last page, and added
     * back. Next the page's values are filled in, and any non-empty value switches the card's left
     * part to the selected style and sets its flag. Cards whose data type is missing from the list
     * stay out, and unknown data types are skipped.
     */
    private void handleIndexPageList(List<IndexPage> indexPageList) {
        health_record_data_layout.removeAllViews();
        refreshCheckValueMaps();
        for (int i = 0; i < indexPageList.size(); i++) {
            IndexPage indexPage = indexPageList.get(i);
            boolean isLastOne = i == indexPageList.size() - 1;
            switch (indexPage.getDataType()) {
                case 1:
                    resetViewState(health_record_item_xy_layout, false, isLastOne);
                    health_record_data_layout.addView(health_record_item_xy_layout);
                    break;
                case 5:
                    resetViewState(health_record_item_xt_layout, false, isLastOne);
                    health_record_data_layout.addView(health_record_item_xt_layout);
                    break;
                case 8:
                    resetViewState(health_record_item_tx_layout, false, isLastOne);
                    health_record_data_layout.addView(health_record_item_tx_layout);
                    break;
                case 10:
                    resetViewState(health_record_item_xzsx_layout, false, isLastOne);
                    health_record_data_layout.addView(health_record_item_xzsx_layout);
                    break;
                case 25:
                    resetViewState(health_record_item_ns_layout, false, isLastOne);
                    health_record_data_layout.addView(health_record_item_ns_layout);
                    break;
            }

            List<IndexItem> indexItemList = indexPage.getList();
            if (indexItemList == null || indexItemList.isEmpty()) {
                // A page with no items still shows its card in the empty style. Its description
                // stays hidden from the reset.
                continue;
            }

            String descText = indexPage.getDesc();
            switch (indexPage.getDataType()) {
                case 1:
                    // isFindValue becomes true if any of the three sub-values is non-empty. One
                    // value is enough to style the whole card as having data and to open the tabs
                    // screen when it is clicked.
                    boolean isFindValue = false;
                    for (IndexItem indexItem : indexItemList) {
                        if (indexItem == null) continue;
                        String dataText = indexItem.getDataName();
                        // Item data type 2, 3 or 16 picks the row; each item fills only its own
                        // row. Items of other types are ignored.
                        switch (indexItem.getDataType()) {
                            case 2:
                                String ssyText = indexItem.getDataValue();
                                health_record_content_xyss_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(ssyText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xyss_over_text, ssyText, indexItem.getDataType());
                                }
                                handleNumText(health_record_content_xyss_num_text, ssyText);
                                break;
                            case 3:
                                String szyText = indexItem.getDataValue();
                                health_record_content_xysz_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(szyText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xysz_over_text, szyText, indexItem.getDataType());
                                }
                                handleNumText(health_record_content_xysz_num_text, szyText);
                                break;
                            case 16:
                                String xlText = indexItem.getDataValue();
                                health_record_content_xyxl_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(xlText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xyxl_over_text, xlText, indexItem.getDataType());
                                }
                                handleNumText(health_record_content_xyxl_num_text, xlText);
                                break;
                        }
                    }
                    if (isFindValue) {
                        resetViewState(health_record_item_xy_left_layout, true, isLastOne);
                        mCheckValueMaps.put(1, true);
                    }
                    handleDescText(health_record_content_xy_desc_text, descText);
                    break;
                case 5:
                    // Single-value cards read only the first item. If that item is null, continue
                    // moves on to the next page and leaves this card empty.
                    IndexItem indexItem = indexItemList.get(0);
                    if (indexItem == null) continue;
                    String xtText = indexItem.getDataValue();
                    health_record_content_xt_type_text.setText(indexItem.getDataName());
                    if (!StringUtils.isEmpty(xtText)) {
                        resetViewState(health_record_item_xt_left_layout, true, isLastOne);
                        // For single-value cards the page's data type, not the item's, selects the
                        // analysis in showOverView.
                        showOverView(health_record_content_xt_over_text, xtText, indexPage.getDataType());
                        mCheckValueMaps.put(2, true);
                    }
                    handleNumText(health_record_content_xt_num_text, xtText);
                    handleDescText(health_record_content_xt_desc_text, descText);
                    break;
                case 8:
                    indexItem = indexItemList.get(0);
                    if (indexItem == null) continue;
                    health_record_content_tx_type_text.setText(indexItem.getDataName());
                    String txText = indexItem.getDataValue();
                    if (!StringUtils.isEmpty(txText)) {
                        resetViewState(health_record_item_tx_left_layout, true, isLastOne);
                        showOverView(health_record_content_tx_over_text, txText, indexPage.getDataType());
                        mCheckValueMaps.put(0, true);
                    }
                    handleNumText(health_record_content_tx_num_text, txText);
                    handleDescText(health_record_content_tx_desc_text, descText);
                    break;
                case 10:
                    isFindValue = false;
                    for (IndexItem indexItem1 : indexItemList) {
                        if (indexItem1 == null) continue;
                        String dataText = indexItem1.getDataName();
                        String valueText;
                        // Item data types 11 to 14 pick the four rows of this card. Any other type
                        // is ignored.
                        switch (indexItem1.getDataType()) {
                            case 11:
                                valueText = indexItem1.getDataValue();
                                health_record_content_xzgy_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(valueText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xzgy_over_text, valueText, indexItem1.getDataType());
                                }
                                handleNumText(health_record_content_xzgy_num_text, valueText);
                                break;
                            case 12:
                                valueText = indexItem1.getDataValue();
                                health_record_content_xzgc_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(valueText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xzgc_over_text, valueText, indexItem1.getDataType());
                                }
                                handleNumText(health_record_content_xzgc_num_text, valueText);
                                break;
                            case 13:
                                valueText = indexItem1.getDataValue();
                                health_record_content_xzgd_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(valueText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xzgd_over_text, valueText, indexItem1.getDataType());
                                }
                                handleNumText(health_record_content_xzgd_num_text, valueText);
                                break;
                            case 14:
                                valueText = indexItem1.getDataValue();
                                health_record_content_xzdd_type_text.setText(dataText);
                                if (!StringUtils.isEmpty(valueText)) {
                                    isFindValue = true;
                                    showOverView(health_record_content_xzdd_over_text, valueText, indexItem1.getDataType());
                                }
                                handleNumText(health_record_content_xzdd_num_text, valueText);
                                break;
                        }
                    }
                    if (isFindValue) {
                        resetViewState(health_record_item_xzsx_left_layout, true, isLastOne);
                        mCheckValueMaps.put(3, true);
                    }
                    handleDescText(health_record_content_xzsx_desc_text, descText);
                    break;
                case 25:
                    indexItem = indexItemList.get(0);
                    if (indexItem == null) continue;
                    String nsText = indexItem.getDataValue();
                    health_record_content_ns_type_text.setText(indexItem.getDataName());
                    if (!StringUtils.isEmpty(nsText)) {
                        resetViewState(health_record_item_ns_left_layout, true, isLastOne);
                        showOverView(health_record_content_ns_over_text, nsText, indexPage.getDataType());
                        mCheckValueMaps.put(4, true);
                    }
                    handleNumText(health_record_content_ns_num_text, nsText);
                    handleDescText(health_record_content_ns_desc_text, descText);
                    break;
            }
        }
    }

    /**
     * Shows a judgement label next to a value. Each data type picks a KPIUtils analysis, and the
     * label is used only when the result's ordinal is not 1, so a result at ordinal 1 shows no
     * label. Types 5 and 25 also pass 0 for a female member and 1 otherwise. An unlisted type
     * leaves the view as the reset set it.
     */
    private void showOverView(TextView tv, String valueText, int dataType) {
        // A value that Conv.NDFloat turns into zero or less gets no label. The label view then
        // keeps the visibility the reset gave it.
        if (Conv.NDFloat(valueText) <= 0.0f) {
            return;
        }
        String text = null;
        switch (dataType) {
            case 2:
                KPIUtils.KPIXY kpC = KPIUtils.analysisSSY(valueText);
                if (kpC.ordinal() != 1) {
                    text = kpC.getDesc();
                }
                break;
            case 3:
                KPIUtils.KPIXY kpD = KPIUtils.analysisSZY(valueText);
                if (kpD.ordinal() != 1) {
                    text = kpD.getDesc();
                }
                break;
            case 16:
                KPIUtils.KPIPluse kpiPluse = KPIUtils.analysisPulse(valueText);
                if (kpiPluse.ordinal() != 1) {
                    text = kpiPluse.getDesc();
                }
                break;
            case 5:
                KPIUtils.KPIOthers kpXt = KPIUtils.analysisXT(valueText, isFemale ? 0 : 1);
                if (kpXt.ordinal() != 1) {
                    text = kpXt.getDesc();
                }
                break;
            case 8:
                KPIUtils.KPIBMI kpBmi = KPIUtils.analysisBMI(valueText);
                if (kpBmi.ordinal() != 1) {
                    text = kpBmi.getDesc();
                }
                break;
            case 11:
                KPIUtils.KPIOthers kpXzgy = KPIUtils.analysisTG(valueText);
                if (kpXzgy.ordinal() != 1) {
                    text = kpXzgy.getDesc();
                }
                break;
            case 12:
                KPIUtils.KPIOthers kpXzgc = KPIUtils.analysisTC(valueText);
                if (kpXzgc.ordinal() != 1) {
                    text = kpXzgc.getDesc();
                }
                break;
            case 13:
                KPIUtils.KPIOthers kpXzgd = KPIUtils.analysisHDL(valueText);
                if (kpXzgd.ordinal() != 1) {
                    text = kpXzgd.getDesc();
                }
                break;
            case 14:
                KPIUtils.KPIOthers kpXzdd = KPIUtils.analysisLDL(valueText);
                if (kpXzdd.ordinal() != 1) {
                    text = kpXzdd.getDesc();
                }
                break;
            case 25:
                KPIUtils.KPIOthers kpNs = KPIUtils.analysisNS(valueText, isFemale ? 0 : 1);
                if (kpNs.ordinal() != 1) {
                    text = kpNs.getDesc();
                }
                break;
        }
        // The view is only ever made visible and filled here, never hidden. Hiding is left to the
        // reset that runs before each fill.
        if (!StringUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Empty values go through handleChild with isValue false. That puts the placeholder text back
     * when the view carries the number tag.
     */
    private void handleNumText(TextView tv, String text) {
        if (StringUtils.isEmpty(text)) {
            handleChild(tv, false);
        } else {
            handleChild(tv, true);
            tv.setText(text);
        }
    }

    /**
     * An empty description hides the view so that no blank space is left. A non-empty one is shown
     * with its text.
     */
    private void handleDescText(TextView tv, String text) {
        if (StringUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Requires login. It then opens the scan screen when no bound device is cached, and the device
     * manager screen otherwise.
     */
    @OnClick(R.id.health_record_item_bluetooth_layout)
    void clickBluetooth() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_SHEBEICAIJI_CLICK, getActivity());

        // Only platform versions above JELLY_BEAN_MR1 (API 17), that is API 18 and newer, may open
        // the device screens. Older versions get a toast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Class<?> clz = BindBLEDeviceCacheUtil.getBLEDeviceListEntity(getActivity()) == null ? BLEScanActivity.class : BLEDeviceManagerActivity.class;
            Intent intent = new Intent(getActivity(), clz);
            startActivity(intent);
        } else {
            ToastUtil.show(getActivity(), "需要Android4.3以上系统");
        }
    }


    /**
     * Card clicks require login and log a statistics event. They then open the tabs screen when
     * the card has a value, and the card's entry screen when it does not. The ordinal passed here
     * is used as the position in startTabsActivity, whose cases 0 to 4 follow the same card order
     * as the map keys.
     */
    @OnClick(R.id.health_record_item_tx_layout)
    void clickTX() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_TXFX_CLICK, getActivity());
        startTabsActivity(HealthRecordFragment.HealthRecordType.tx.ordinal(), mCheckValueMaps.get(0));
    }

    @OnClick(R.id.health_record_item_xy_layout)
    void clickXY() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_XYFX_CLICK, getActivity());
        startTabsActivity(HealthRecordFragment.HealthRecordType.xy.ordinal(), mCheckValueMaps.get(1));
    }

    @OnClick(R.id.health_record_item_xt_layout)
    void clickXT() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_XTFX_CLICK, getActivity());
        startTabsActivity(HealthRecordFragment.HealthRecordType.xt.ordinal(), mCheckValueMaps.get(2));
    }

    @OnClick(R.id.health_record_item_xzsx_layout)
    void clickXZSX() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_XZFX_CLICK, getActivity());
        startTabsActivity(HealthRecordFragment.HealthRecordType.xz.ordinal(), mCheckValueMaps.get(3));
    }

    @OnClick(R.id.health_record_item_ns_layout)
    void clickNS() {
        if (!isLogin()) return;
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_NSFX_CLICK, getActivity());
        startTabsActivity(HealthRecordFragment.HealthRecordType.ns.ordinal(), mCheckValueMaps.get(4));
    }

    /**
     * isValue chooses between the tabs screen and an entry screen. A position outside 0 to 4
     * throws, but only on the entry path. Both paths pass the shown member's account, or null when
     * no member is shown.
     */
    private void startTabsActivity(int position, boolean isValue) {
        String healthAccount = mShowMember == null ? null : mShowMember.healthAccount;
        if (isValue) {
            Intent intent = new Intent(getActivity(), HealthRecordTabsActivity.class);
            intent.putExtra("accountId", healthAccount);
            intent.putExtra("position", position);
            intent.putExtra("isFemale", isFemale);
            intent.putExtra("isGameKiller", false);
            startActivity(intent);
        } else {
            Intent i = new Intent();
            i.putExtra("healthAccount", healthAccount);
            switch (position) {
                case 0:
                    i.setClass(getActivity(), WriteTxIndexDataActivity.class);
                    startActivity(i);
                    break;
                case 1:
                    i.setClass(getActivity(), WriteXyIndexDataActivity.class);
                    startActivity(i);
                    break;
                case 2:
                    i.setClass(getActivity(), WriteXtIndexDataActivity.class);
                    startActivity(i);
                    break;
                case 3:
                    i.setClass(getActivity(), WriteXzIndexDataActivity.class);
                    startActivity(i);
                    break;
                case 4:
                    i.setClass(getActivity(), WriteNsIndexDataActivity.class);
                    startActivity(i);
                    break;
                default:
                    throw new IllegalArgumentException("参数错误");
            }
            // The custom transition is applied only on the entry-screen path, right after
            // startActivity.
            getActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);
        }
    }

    /**
     * Unlike the card clicks, this click and the report click do not check login here.
     */
    @OnClick(R.id.health_record_item_jkda_layout)
    void clickJKDA() {
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGDANGAN_CLICK, getActivity());
        startActivity(new Intent(getActivity(), MedicalCaseTabsActivity.class));

    }

    @OnClick(R.id.health_record_item_jkbg_layout)
    void clickJKBG() {
        StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGBAOGAO_CLICK, getActivity());
        startActivity(ActionType.HEALTH_REPORT.getValue());
    }

    /**
     * Both header areas only close the member strip. Opening it is done by
     * clickMemberHeaderLayout.
     */
    @OnClick(R.id.health_record_member_layout)
    void clickMemberLayout() {
        showMembers(false);
    }

    @OnClick(R.id.health_record_member_show_layout)
    void clickMemberShowLayout() {
        showMembers(false);
    }

    /**
     * The limit counts only server members, so the owner's own entry does not count toward it.
     * When the list has not been loaded yet, adding is always allowed.
     */
    @OnClick(R.id.health_record_member_add_layout)
    void clickAddMember() {
        if (mServerMembers != null && mServerMembers.size() >= 10) {
            ToastUtil.show(getContext(), "成员不能超过10人");
        } else {
            Intent intent = new Intent(getActivity(), AddInquiryerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 22);
            intent.putExtra("action", "add");
            startActivity(intent);
        }
    }

    /**
     * Opens the member strip. When the list was never loaded, it loads it first;
     * fetchMembers(true, true) shows a progress dialog and opens the strip once the reply arrives.
     */
    @OnClick(R.id.health_record_members_layout)
    void clickMemberHeaderLayout() {
        if (!isLogin()) return;
        if (mMembers == null) {
            fetchMembers(true, true);
        } else {
            showMembers(true);
        }
    }

    /**
     * When the user is logged out, this also opens the login screen. Callers just return on false.
     */
    private boolean isLogin() {
        if (!isLogin) {
            Intent intent = new Intent(getActivity(), LoginTabsActivity.class);
            startActivity(intent);
        }
        return isLogin;
    }

    /**
     * With isShow true, the strip layout is worked out from the number of server members before
     * the background layer is shown; false only hides the layer. With no members only the add
     * button shows, with mPadding on both sides. With fewer than three, the list wraps its content
     * and the add button has no margins. With three or more, the list takes the remaining width
     * through weight 1 and the add button keeps mPadding on its right.
     */
    private void showMembers(boolean isShow) {
        if (isShow) {
            LinearLayout.LayoutParams layoutParamsAdd = (LinearLayout.LayoutParams) health_record_member_add_layout.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsMember = (LinearLayout.LayoutParams) health_record_member_recycler_view.getLayoutParams();
            if (mServerMembers == null || mServerMembers.isEmpty()) {
                layoutParamsAdd.setMargins(mPadding, 0, mPadding, 0);
                health_record_member_recycler_view.setVisibility(View.GONE);
            } else {
                health_record_member_recycler_view.setVisibility(View.VISIBLE);
                if (mServerMembers.size() < 3) {
                    layoutParamsMember.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParamsMember.weight = 0;
                    layoutParamsAdd.setMargins(0, 0, 0, 0);
                } else {
                    layoutParamsMember.width = 0;
                    layoutParamsMember.weight = 1;
                    layoutParamsAdd.setMargins(0, 0, mPadding, 0);
                }
                health_record_member_recycler_view.setLayoutParams(layoutParamsMember);
            }
            health_record_member_add_layout.setLayoutParams(layoutParamsAdd);
        }
        health_record_members_bg_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    /**
     * Logged in: shows the owner in the header, fetches members only if they were never loaded,
     * loads the cards and resumes the weather chain. Logged out: shows the login prompt, hides the
     * steps, clears the avatar and stops location. resetLoginInfo must run before this call,
     * because setMember reads mIdentityBean.
     */
    private void modifyLoginState() {
        if (isLogin) {
            setMember(mIdentityBean);
            if (mMembers == null) {
                fetchMembers();
            }
            fetchHome();
            checkFetchLocation();
            health_record_avatar_icon.setVisibility(View.VISIBLE);
        } else {
            health_record_login.setVisibility(View.VISIBLE);
            health_record_login.setText("请登录");
            health_record_step_layout.setVisibility(View.GONE);
            health_record_avatar_icon.setVisibility(View.GONE);
            health_record_avatar.setImageURI((String) null);
            LocationUtils.stopLocation();
        }
    }

    /**
     * isNotLine is true here, so the divider lines keep their visibility while every card goes
     * back to the empty style.
     */
    private void resetViewState() {
        resetViewState(health_record_content_layout, false, true, false);
    }

    private void resetViewState(ViewGroup layout, boolean isValue, boolean isLastOne) {
        resetViewState(layout, isValue, false, isLastOne);
    }

    /**
     * Sets the selected state on this group and on every group nested inside it. Each non-group
     * view is passed to handleChild with the same flags.
     */
    private void resetViewState(ViewGroup layout, boolean isValue, boolean isNotLine, boolean isLastOne) {
        layout.setSelected(isValue);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                resetViewState((ViewGroup) child, isValue, isNotLine, isLastOne);
            } else {
                handleChild(child, isValue, isNotLine, isLastOne);
            }
        }
    }

    /**
     * Used by handleNumText. It passes isNotLine true so that a single number view never changes a
     * divider.
     */
    private void handleChild(View child, boolean isValue) {
        handleChild(child, isValue, true, false);
    }

    /**
     * Acts on the view's tag, compared with tag strings from resources. Number views get the
     * placeholder when there is no value. Description text views are cleared and hidden when there
     * is no value and shown otherwise. Type icons swap between two images. Divider lines are
     * hidden on the last card unless isNotLine is set. Over-range labels show only when there is a
     * value. Views with any other tag are left alone.
     */
    private void handleChild(View child, boolean isValue, boolean isNotLine, boolean isLastOne) {
        Object tag = child.getTag();
        if (getString(R.string.health_record_tag_num).equals(tag)) {
            if (child instanceof TextView && !isValue) {
                ((TextView) child).setText("\u3161\u3161");
            }
        } else if (getString(R.string.health_record_tag_desc).equals(tag)) {
            if (child instanceof TextView && !isValue) {
                ((TextView) child).setText(null);
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        } else if (getString(R.string.health_record_tag_type).equals(tag)) {
            if (child instanceof SimpleDraweeView) {
                SimpleDraweeView typeIcon = (SimpleDraweeView) child;
                handleTypeIcon(typeIcon, isValue);
            }
        } else if (!isNotLine && getString(R.string.health_record_tag_line).equals(tag)) {
            child.setVisibility(isLastOne ? View.GONE : View.VISIBLE);
        } else if (getString(R.string.health_record_tag_over).equals(tag)) {
            child.setVisibility(isValue ? View.VISIBLE : View.GONE);
        }
    }

    private void handleTypeIcon(SimpleDraweeView typeIcon) {
        handleTypeIcon(typeIcon, true);
    }

    /**
     * The flag named isLogin receives isValue from handleChild. True picks the first image of each
     * pair and false the second. An icon whose id is not listed is left unchanged.
     */
    private void handleTypeIcon(SimpleDraweeView typeIcon, boolean isLogin) {
        if (typeIcon == null) return;
        switch (typeIcon.getId()) {
            case R.id.health_record_tx_type_icon:
                typeIcon.getHierarchy().setPlaceholderImage(isLogin ? R.drawable.da_tx : R.drawable.da_tx1);
                break;
            case R.id.health_record_xy_type_icon:
                typeIcon.getHierarchy().setPlaceholderImage(isLogin ? R.drawable.da_xy : R.drawable.da_xy1);
                break;
            case R.id.health_record_xt_type_icon:
                typeIcon.getHierarchy().setPlaceholderImage(isLogin ? R.drawable.da_xt : R.drawable.da_xt1);
                break;
            case R.id.health_record_xzsx_type_icon:
                typeIcon.getHierarchy().setPlaceholderImage(isLogin ? R.drawable.da_xzsx : R.drawable.da_xzsx1);
                break;
            case R.id.health_record_ns_type_icon:
                typeIcon.getHierarchy().setPlaceholderImage(isLogin ? R.drawable.da_ns : R.drawable.da_ns1);
                break;
        }
    }

    /**
     * Reads mMembers directly. Every change to that list must therefore be followed by
     * notifyDataSetChanged, as buildMembers, sortMembers and the member change handler do.
     */
    private class MembersAdapter extends RecyclerView.Adapter<MembersHolder> {

        @Override
        public MembersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.health_record_members_item_layout, parent, false);
            return new MembersHolder(view);
        }

        @Override
        public void onBindViewHolder(MembersHolder holder, int position) {
            final Member member = mMembers.get(position);
            holder.health_record_members_avatar.setImageURI(ImageUtils.getImageUrl(member.imgUrl, ImageUtils.ImageOrigin.Jk));
            holder.health_record_members_text.setText(member.name);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.health_record_members_layout.getLayoutParams();
            // Every item has mPadding on its right and only the first item also has it on its
            // left. Neighbouring avatars are therefore separated by one gap each.
            layoutParams.setMargins(position == 0 ? mPadding : 0, 0, mPadding, 0);
            holder.health_record_members_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the member object, not the position, so a click still
                    // selects the right member after sortMembers has reordered the list.
                    changeMember(member);
                    showMembers(false);
                }
            });
        }

        /**
         * A list that was never loaded gives zero rows instead of failing.
         */
        @Override
        public int getItemCount() {
            return mMembers == null ? 0 : mMembers.size();
        }
    }

    /**
     * Resets every card to empty before switching, so the previous member's values are not shown
     * while the new member's data loads. Steps are shown only for the logged-in account; for
     * anyone else the login text view shows that member's name instead.
     */
    private void changeMember(Member member) {
        resetViewState();
        Member lastShowMember = mShowMember;
        mShowMember = member;
        sortMembers(lastShowMember);
        if (mIdentityBean.getHealthAccount().equals(mShowMember.healthAccount)) {
            health_record_step_layout.setVisibility(View.VISIBLE);
            health_record_login.setVisibility(View.GONE);
        } else {
            health_record_step_layout.setVisibility(View.GONE);
            health_record_login.setVisibility(View.VISIBLE);
            health_record_login.setText(mShowMember.name);
        }
    }

    /**
     * Takes the newly shown member out of the strip and puts the previous one back: the account
     * owner goes to the front, anyone else to the end. remove matches by object identity, because
     * Member does not override equals; this works because the adapter passes the list's own
     * elements. It ends by refreshing the header and loading the new member's cards.
     */
    private void sortMembers(Member lastShowMember) {
        mMembers.remove(mShowMember);
        if (mIdentityBean.getHealthAccount().equals(lastShowMember.healthAccount)) {
            mMembers.add(0, lastShowMember);
        } else {
            mMembers.add(lastShowMember);
        }
        mMembersAdapter.notifyDataSetChanged();
        setMemberInfo();
        fetchHome();
    }

    /**
     * Hiding the fragment closes the member strip. Showing it again reloads the cards and, for a
     * logged-in user, resumes any unfinished weather step.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LoggerUtils.d("HealthRecordHomeFragment onHiddenChanged", "hidden = " + hidden);
        if (hidden) {
            showMembers(false);
        } else {
            if (isLogin) {
                fetchHome();
                checkFetchLocation();
            }
        }
    }

    /**
     * Resumes the location, weather and upload chain at the first step that has no data. It
     * retries the upload when weather is cached, looks up the weather when only a location is
     * cached, and otherwise starts location. Once an upload has succeeded nothing runs, until
     * initValues clears the flag on logout.
     */
    private void checkFetchLocation() {
        if (!isWeatherUploadSuccess) {
            if (mWeatherInfo != null) {
                uploadWeather();
            } else if (mAMapLocation != null) {
                fetchWeatherInfo();
            } else {
                LocationUtils.startLocation(getActivity(), mAMapLocationListener);
            }
        }
    }

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix that arrives after the fragment has been detached only stops location.
            if (getActivity() == null) {
                LocationUtils.stopLocation();
            } else {
                if (null != aMapLocation) {
                    // Error code 0 means a good fix. The first good fix is stored and location
                    // stops, so the weather is looked up once each time location is started.
                    // Failed fixes are only logged, and location is not stopped.
                    if (aMapLocation.getErrorCode() == 0) {
                        mAMapLocation = aMapLocation;
                        fetchWeatherInfo();
                        LocationUtils.stopLocation();
                    } else {
                        LoggerUtils.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        }
    };

    /**
     * Reads the stored step records of the logged-in account for the date that
     * StepService.getSpecifiedDayBefore derives from today's date. It returns "0" unless there is
     * exactly one record, and that record's step string when there is.
     */
    private String upStepData() {
        List<StepData> list = pedometerDao.getQueryStep(StepService.getSpecifiedDayBefore(StepService.getTodayDate()), mIdentityBean.getHealthAccount());
        if (list == null || list.size() != 1) {
            return "0";
        } else {
            return list.get(0).getStep();
        }
    }

    /**
     * The row views are bound by ButterKnife in the constructor, through the binding class that
     * pairs with this holder.
     */
    public class MembersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.health_record_members_layout)
        View health_record_members_layout;

        @BindView(R.id.health_record_members_avatar)
        SimpleDraweeView health_record_members_avatar;

        @BindView(R.id.health_record_members_text)
        TextView health_record_members_text;

        public MembersHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plain mutable record shared by the strip and the header. onMemberInfoChangeEvent edits these
     * objects in place.
     */
    public static class Member {
        public String healthAccount;
        public String imgUrl;
        public String name;
        public boolean isFemale;
    }

}
