/*
 * Builds the logged-in or logged-out "me" screen of the app and routes each of its entries to
 * another screen, with analytics recorded on most taps. initViewsAndEvents binds the views, makes
 * this fragment the click listener, creates the presenter (which registers a receiver) and then
 * calls initDatas. initDatas reads the login flag from shared preferences and either resets the
 * screen or fills the profile and starts several requests whose results turn on small count
 * badges. The presenter reports back through the PersonalCenterMainView methods (setInfo,
 * setMessageStatus, skipActivity, loading and error display). onDestroy closes the loading dialog
 * and unregisters the presenter's receiver, so the presenter must exist for the fragment's whole
 * life.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.MoreActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.home.ConsultStateResult;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourListOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.healthcard.activity.HealthCardMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthcard.activity.HealthCardManagementActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MedicationReminderActivity;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.PersonalCenterPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.PersonalCenterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.PersonalCenterMainView;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PersonalCenterFragment extends BaseSearchFragment implements PersonalCenterMainView ,View.OnClickListener,HealthManageSignStatusPresenter {

    /**
     * Prefix for the log lines written by the one-hour order subscriber.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Created in initViewsAndEvents before initDatas runs, because initDatas, onClick,
     * onActivityResult and onDestroy all call into it.
     */
    private PersonalCenterPresenter personalCenterPresenter;

    private LinearLayout mainLayout;


    private ImageView messageButton;

    /**
     * Red dot for new messages; setMessageStatus shows or hides it, and the logged-out branch of
     * initDatas removes it with GONE.
     */
    private ImageView messageStatus;

    private TextView tv_setting;


    private ImageView myPhotoImageView;

    /**
     * 药箱点亮红点
     */
    private View ll_dug_status;

    /**
     * Shown only when logged in; swapped with ll_login_out_layout in initDatas.
     */
    private LinearLayout myInfoLayout;

    private TextView myNameTextView;

    private Button loginButton;

    /**
     * Login prompt area, visible only in the logged-out state.
     */
    private LinearLayout ll_login_out_layout;

    /**
     * Row holding the collection, member and attention counters; made INVISIBLE rather than GONE
     * when logged out, so it still takes up space.
     */
    private LinearLayout collectAndMemberLayout;

    private LinearLayout ll_my_collect;

    private TextView tv_my_collect_num;

    private LinearLayout ll_my_member;

    private TextView tv_my_member_num;

    private LinearLayout ll_my_attention;

    private TextView tv_attention_num;

    private LinearLayout feedBackLayout;

    private LinearLayout shareLayout;

    private LinearLayout ll_consult;

    private LinearLayout photoLayout;

    private LinearLayout ll_register;

    /**
     * Badge for pending mall orders; it shows a count only when setOrderStatus gets a value above
     * zero.
     */
    private TextView my_orders_status;

    /**
     * Badge for pending one-hour home-service orders, filled from the list size in
     * fetchOnehourOrderState.
     */
    private TextView one_hour_orders_status;

    /**
     * Badge for pending consultations, filled from the first entry's count in
     * fetchConsultOrderState.
     */
    private TextView ll_consulte_status;

    /**
     * Badges for registration, accompaniment and health check; initDatas hides them and nothing in
     * this class shows them again.
     */
    private TextView ll_register_status;

    private TextView ll_pz_status;

    private TextView ll_health_check_status;

    private LinearLayout ll_family_health;
    private LinearLayout ll_health_check;

    private LinearLayout ll_safe;

    private LinearLayout ll_dug_boxs;


    /**
     * Health account id taken from the stored IdentityBean by setInfo; the mall order query and
     * the one-hour session request both read it, so setInfo has to run before them.
     */
    private String accountId;

    /**
     * Built lazily by the first showLoading call and reused after that.
     */
    private AppLoadingDialog loading;

    /**
     * 最新订单状态
     */
    private int position;

    // 订单列表参数
    private Bundle bundle;

    //加载图片
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /** 一小时上门 网络请求接口 */
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    /**
     * Created after initDatas in initViewsAndEvents; only the family-health tap uses it, and its
     * results come back through getSignStatusSuccess and getSignStatusFail.
     */
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;
    /**
     * 最新待处理订单
     */
    private Disposable mfetchConsultOrderStateSubscription = null;

    /**
     * Layout that the base fragment inflates and later passes to initViewsAndEvents as the root
     * view.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.personal_center_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        return null;
    }



    /**
     * With show/hide switching the view is not rebuilt, so the data is refreshed here instead, and
     * only when the host activity's mIndex is 4.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //此处可做ui或数据刷新，但是不会重新加载view
        if (!hidden && MainFragmentActivity.mIndex == 4) {
            initDatas();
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

    /**
     * Order matters here: the presenter is created before initDatas because initDatas calls
     * checkMessageStatusHttp and getMyInfoHttp on it.
     */
    @Override
    protected void initViewsAndEvents(View mRootView) {
        mainLayout = (LinearLayout) mRootView.findViewById(R.id.pc_main);
        messageButton = (ImageView) mRootView.findViewById(R.id.iv_message_button);
        messageButton.setOnClickListener(this);
        messageStatus = (ImageView) mRootView.findViewById(R.id.iv_message_status);
        messageStatus.setOnClickListener(this);
        tv_setting = (TextView) mRootView.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        photoLayout = (LinearLayout) mRootView.findViewById(R.id.ll_photo_layout);
        photoLayout.setOnClickListener(this);
        myPhotoImageView = (ImageView) mRootView.findViewById(R.id.iv_my_photo);
        myPhotoImageView.setOnClickListener(this);

        // Kept as a plain View; initDatas sets it to GONE first and shows it only when a drug
        // reminder is due for the account.
        ll_dug_status = mRootView.findViewById(R.id.ll_dug_status);

        myInfoLayout = (LinearLayout) mRootView.findViewById(R.id.ll_my_info_layout);
        myNameTextView = (TextView) mRootView.findViewById(R.id.tv_name);
        myNameTextView.setOnClickListener(this);
        loginButton = (Button) mRootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        ll_login_out_layout = (LinearLayout) mRootView.findViewById(R.id.ll_login_out_layout);
        collectAndMemberLayout = (LinearLayout) mRootView.findViewById(R.id.ll_collect_and_member_layout);
        ll_my_collect = (LinearLayout) mRootView.findViewById(R.id.ll_my_collect);
        ll_my_collect.setOnClickListener(this);
        tv_my_collect_num = (TextView) mRootView.findViewById(R.id.tv_my_collect_num);
        ll_my_member = (LinearLayout) mRootView.findViewById(R.id.ll_my_member);
        ll_my_member.setOnClickListener(this);
        tv_my_member_num = (TextView) mRootView.findViewById(R.id.tv_my_member_num);
        ll_my_attention = (LinearLayout) mRootView.findViewById(R.id.ll_my_attention);
        ll_my_attention.setOnClickListener(this);
        tv_attention_num = (TextView) mRootView.findViewById(R.id.tv_attention_num);
        feedBackLayout = (LinearLayout) mRootView.findViewById(R.id.ll_feed_back_lin);
        feedBackLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) mRootView.findViewById(R.id.ll_share_lin);
        shareLayout.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_setting).setOnClickListener(this);
        ll_consult = (LinearLayout) mRootView.findViewById(R.id.ll_consult);
        ll_consult.setOnClickListener(this);
        ll_register = (LinearLayout) mRootView.findViewById(R.id.ll_register);
        ll_register.setOnClickListener(this);

        // This entry keeps no field; its only role is to send taps to onClick, where it opens the
        // accompaniment screen.
        mRootView.findViewById(R.id.ll_pz).setOnClickListener(this);

        my_orders_status = (TextView) mRootView.findViewById(R.id.my_orders_status);
        one_hour_orders_status = (TextView) mRootView.findViewById(R.id.one_hour_orders_status);
        ll_consulte_status = (TextView) mRootView.findViewById(R.id.ll_consulte_status);
        ll_register_status = (TextView) mRootView.findViewById(R.id.ll_register_status);
        ll_pz_status = (TextView) mRootView.findViewById(R.id.ll_pz_status);
        ll_health_check_status = (TextView) mRootView.findViewById(R.id.ll_health_check_status);

        ll_family_health = (LinearLayout) mRootView.findViewById(R.id.ll_family_health);
        ll_family_health.setOnClickListener(this);

        ll_health_check = (LinearLayout) mRootView.findViewById(R.id.ll_health_check);
        ll_health_check.setOnClickListener(this);

        ll_safe = (LinearLayout) mRootView.findViewById(R.id.ll_safe);
        ll_safe.setOnClickListener(this);

        ll_dug_boxs = (LinearLayout) mRootView.findViewById(R.id.ll_dug_boxs);//用药提醒
        ll_dug_boxs.setOnClickListener(this);

        // The presenter gets the host activity plus this fragment as its view; the receiver
        // registered here is released in onDestroy.
        personalCenterPresenter = new PersonalCenterPresenterImpl(getActivity(), this);
        personalCenterPresenter.registerReceiver();

        mRootView.findViewById(R.id.my_orders).setOnClickListener(this);

        mRootView.findViewById(R.id.one_hour_orders).setOnClickListener(this);

        // Fills the screen for the first time; later refreshes come from onHiddenChanged.
        initDatas();
        healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(getContext(),this, 1);
    }


    /**
     * Most branches record the tap twice, once with the remote analytics agent and once as a local
     * StatisticsEventDao row, before opening the target through an ActionType action string with
     * an optional Bundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_register:
                /**
                 * 我的-挂号记录-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_guahaojilu");

                StatisticsEventDao.insert(StatisticsEventEnum.WODE_GUAHAO_CLICK,getActivity());

                // No extras are sent, so the record screen opens in its default state.
                startActivity(ActionType.APPOINTMENT_RECORD.getValue(), null);
                break;
            case R.id.tv_name:
            case R.id.ll_photo_layout:
            case R.id.iv_my_photo:
            case R.id.tv_health_num:
                /**
                 * 我的-基本信息-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_gerenxinxi");

                StatisticsEventDao.insert(StatisticsEventEnum.WODE_GERENXINXI_CLICK,getActivity());

                // Any tap on the avatar, its container or the name opens the same personal-info
                // screen.
                startActivity(ActionType.PERSONAL_INFO_ACTION.getValue(), null);
                break;
            case R.id.iv_message_status:
            case R.id.iv_message_button:
                //消息
                startActivity(ActionType.MESSAGE_MAIN_ACTION.getValue(), null);
                break;
            case R.id.tv_setting:
                //设置
                /**
                 * 我的-设置-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_shezhi");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_SHEZHI_CLICK,getActivity());
                startActivity(MoreActivity.class);
                break;
            case R.id.btn_login:
                // Opens login with a fixed type extra of 23 and does not wait for a result; the
                // screen refreshes when initDatas runs again.
                Intent intent = new Intent(getActivity(), LoginTabsActivity.class);
                intent.putExtra("type",23);
                startActivity(intent);
                break;
            case R.id.ll_my_attention:
                /**
                 * 我的-全部关注-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_guanzhu");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_GUANZHU_CLICK,getActivity());
                startActivity(ActionType.ALL_ATTENTION_ACTIVITY.getValue(), null);
                break;
            case R.id.ll_my_collect:
                /**
                 * 我的-收藏-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_shoucang");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_SHOUCANG_CLICK,getActivity());
                // Collection needs the network; when offline a toast appears through showError and
                // no screen is opened.
                if (SystemUtil.checkNet(getActivity()))
                    startActivity(ActionType.COLLECT_MAIN_ACTION.getValue(), null);
                else
                    showError(getString(R.string.common_network_error));
                break;
            case R.id.ll_my_member:
                /**
                 * 我的-成员-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_chengyuan");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_CHENGYUAN_CLICK,getActivity());
                startActivity(ActionType.MEMBER_MANAGER_ACTION.getValue(), null);
                break;
            case R.id.my_orders:
                /**
                 * 我的-订单-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_quanbudingdan");
                StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_DINGDAN_CLICK,getActivity());
                // Page index 1 goes to the order list through resolveOrders.
                resolveOrders(1);
                break;
            case R.id.one_hour_orders:
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_YIXIAOSHIDINGDAN_CLICK, getActivity());
                // This local bundle hides the bundle field, so the field keeps whatever
                // resolveOrders last put in it.
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 1);
                startActivity(ActionType.ONE_ORDER_LIST.getValue(), bundle);
                break;
            case R.id.ll_consult:
                /**
                 * 我的-咨询-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_zixunliebiao");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_ZIXUN_CLICK,getActivity());
                startActivity(ActionType.MY_CONSULTATION_List_ACTION.getValue(), null);
                break;
            case R.id.ll_pz:
                /**
                 * 事件：我的-陪诊-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_peizhen");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_PEIZHEN_CLICK,getActivity());
                Bundle bundle1 = new Bundle();
                // Tells the accompaniment screen that it was opened from this center.
                bundle1.putBoolean("isPersonalCenter", true);
                startActivity(ActionType.PEIZHEN_ACTIVITY.getValue(), bundle1);
                break;
            case R.id.ll_health_check:
                //健康体检-事件
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_TIJIAN_CLICK,getActivity());
                startActivity(ActionType.PE_MY_PHYSICAL.getValue(), null);  // 我的体检
                break;

            case R.id.ll_family_health:
                //我的-家人健康-事件
                String val_e = Global.sharedPreferencesRead(this.getActivity(), "login_val");
                boolean value_e = false;
                if (val_e != null && val_e.equals("1")) {
                    value_e = true;
                }
                boolean isLogin = value_e;
                if (isLogin) {
                    StatisticsEventDao.insert(StatisticsEventEnum.WODE_JIANGUANSHI_CLICK,getActivity());
                    // Runs a fresh sign-status request with no cache; what happens next depends on
                    // the presenter's callbacks into getSignStatusSuccess or getSignStatusFail.
                    healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE,false);
                } else {
                    startActivity(new Intent(getActivity(), LoginTabsActivity.class));
                }
                break;

            case R.id.ll_safe:
                healthCardClick();
                break;
            case R.id.ll_dug_boxs:
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_ZHINYAOX_CLICK,getActivity());
                startActivity(new Intent(getActivity(), MedicationReminderActivity.class));
                break;
            case R.id.ll_feed_back_lin:
                /**
                 * 我的-意见反馈
                 */
                MobclickAgent.onEvent(getActivity(), "wode_yijianfankui");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_YIJIANFANKUI_CLICK,getActivity());
                startActivity(ActionType.FEED_BACK_ACTION.getValue(), null);
                break;
            case R.id.ll_share_lin:
                /**
                 * 事件：我的-应用分享-事件
                 */
                MobclickAgent.onEvent(getActivity(), "wode_yingyongfenxiang");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_FENXIANG_CLICK,getActivity());
                // Shares using mainLayout; the result comes back through onActivityResult to
                // shareCallBack.
                personalCenterPresenter.share(mainLayout);  // 分享
                break;
            default:
                break;
        }
    }
    /**
     * 健康卡：未登录跳登录，已绑卡进健康卡首页，否则进健康卡管理
     */
    private void healthCardClick() {
        // 统计点击事件数量
        StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JIANKANGKA_CLICK,getActivity());
        // Reads the stored health account; a null or empty value means no session, so the login
        // screen opens and no request is made.
        String user = GlobalUtil.sharedPreferencesRead(getActivity(), "healthAccount");
        if (TextUtils.isEmpty(user)) {
            startActivity(LoginTabsActivity.class);
        } else {
            // Asks for the cards bound to this account. The cast requires the host to be an
            // RxAppCompatActivity, and the subscription is dropped when that activity is
            // destroyed.
            ApiService.healthCard.getBindCardByUserId(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((RxAppCompatActivity)getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<GetHealthCardBean>() {
                        @Override
                        public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                            if (healthCardBean.isSuccess()){
                                // On any successful reply the card_new flag is saved as true, and
                                // only then is the destination chosen.
                                GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(),"card_new",true);
                                // At least one bound card leads to the card home screen; a null or
                                // empty list leads to card management so that a card can be added.
                                if (healthCardBean.getData() != null && !healthCardBean.getData().isEmpty()) {
                                    startActivity(HealthCardMainActivity.class);
                                } else {
                                    startActivity(HealthCardManagementActivity.class);
                                }
                            } else {
                                // A reply marked as failed shows the server's own message;
                                // transport errors fall to the fixed toast below.
                                ToastUtil.show(getActivity(),healthCardBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtil.show(getActivity(),"网络异常， 请重新请求");
                        }
                    });
        }
    }

    /**
     * 跳到订单列表
     */
    private void resolveOrders(int pageIndex) {
        // Keeps the bundle in the field and passes it on with the ORDER_LIST action.
        bundle = new Bundle();

        bundle.putInt("pageIndex", pageIndex);

        startActivity(ActionType.ORDER_LIST.getValue(), bundle);
    }

    @Override
    public void setInfo() {
        // The whole profile comes from the IdentityBean in preferences; the name alone is read
        // from the userName preference.
        IdentityBean identityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        accountId = identityBean.getHealthAccount(); // 获取健康账号

        String name = GlobalUtil.sharedPreferencesRead(getActivity(), "userName");
        // When the name is missing the label is cleared, so a name left over from an earlier
        // account is not shown.
        if (!StringUtils.isNull(name)) {
            myNameTextView.setText(GlobalUtil.sharedPreferencesRead(getActivity(), "userName"));
        } else {
            myNameTextView.setText("");
        }

        // The photo loads only when a URL exists, as a round image with the default avatar as
        // placeholder; with no URL the view keeps whatever it already showed.
        if (!StringUtils.isEmpty(identityBean.getPhotoUrl())) {
            imageLoader.displayImage(ImageUtils.getImageUrl(identityBean.getPhotoUrl(), ImageUtils.ImageOrigin.Jk),
                    myPhotoImageView, FileUtil.getRoundOptions(R.drawable.touxiang, 360));
        }

        // Counts are turned into text by joining them to an empty string, for example a focus
        // count of 3 shows as "3".
        tv_attention_num.setText("" + identityBean.getFocusNum());
        tv_my_member_num.setText("" + identityBean.getMemberNum());
        tv_my_collect_num.setText("" + identityBean.getCollection());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the presenter, which deals with the one started by share.
        personalCenterPresenter.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public void setMessageStatus(boolean hasNewMessage) {
        // When messageStatus is null the else branch runs.
        if (hasNewMessage && messageStatus != null) {
            messageStatus.setVisibility(View.VISIBLE);
        } else {
            messageStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void skipActivity(Class cl, Bundle bd) {
        // Lets the presenter navigate without holding a reference to the fragment.
        startActivity(cl, bd);
    }

    @Override
    public void initDatas() {

        // Cancels this activity's pending HttpExecuter requests first, so that replies from an
        // earlier refresh cannot overwrite this one.
        HttpExecuter.getInstance().cancelAll(getActivity()); // 取消请求
        // 获取是否登录的状态
        String loginStatus = GlobalUtil.sharedPreferencesRead(getActivity(), "login_val");
        // 隐藏订单数量
        my_orders_status.setVisibility(View.INVISIBLE);
        // Every badge is hidden before any request starts; each one becomes visible again only if
        // its own fresh reply reports a count above zero.
        ll_consulte_status.setVisibility(View.INVISIBLE);
        one_hour_orders_status.setVisibility(View.INVISIBLE);
        ll_register_status.setVisibility(View.INVISIBLE);
        ll_pz_status.setVisibility(View.INVISIBLE);
        ll_health_check_status.setVisibility(View.INVISIBLE);
        ll_dug_status.setVisibility(View.GONE);

        // Only "1" selects the logged-in layout.
        if (loginStatus.equals("1")) {
            collectAndMemberLayout.setVisibility(View.VISIBLE);
            myInfoLayout.setVisibility(View.VISIBLE);
            ll_login_out_layout.setVisibility(View.GONE);
            // setInfo runs first because it sets accountId, which the requests below read.
            setInfo();  // 设置信息
            // 检查消息
            if (SystemUtil.checkNet(getActivity()))
                personalCenterPresenter.checkMessageStatusHttp(CacheType.NO_CACHE,false);
            // Profile data is always requested in the logged-in state, while the message check
            // above is skipped when offline.
            personalCenterPresenter.getMyInfoHttp(CacheType.NO_CACHE,false); /* 获取我的信息 */

            // 最新订单状态
            position = 1;
            EHaoYaoBody eHaoYaoBody = new EHaoYaoBody();
            // The template has three placeholders: page size, page number and user id.
            String params = "uuid=" + "YOUR_UUID" + "&token=" + "YOUR_TOKEN" + "&produceSource=mobile&pz=%d&pn=%d&uid=%s";
            if (position > 0) {
                String status = "";
                switch (position) {
                    case 1: // 代付款
                        status = "0";
                        break;
                    case 2: // 代发货
                        status = "20";
                        break;
                    case 3: // 代收货
                        status = "30";
                        break;
                }
                // With position 1 this appends "&status=0", after the placeholders, which leaves
                // String.format below unaffected.
                params += "&status=" + status;
            }

            // This fills in the placeholders, for example a page size of 20, page 1 and the
            // account id, giving "...&pz=20&pn=1&uid=<accountId>&status=0".
            eHaoYaoBody.setParams(String.format(params, 20, 1, accountId));  // 20条目  第一页
            eHaoYaoBody.setApi_uri("http://api.mall.pharmacy.example/v1/order/everyStatusList.jsonp");  // 订单列表
            // The subscription is tied to this fragment's DESTROY event, so a reply that comes in
            // after that is dropped.
            ApiService.eHaoYaoService.getEHaoYaoOrderListService(eHaoYaoBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>() {
                        @Override
                        public void accept(@NonNull EHaoYaoOrderResult<EHaoYaoOrderItemResponse> itemResult) throws Exception {
                            if (itemResult != null && itemResult.getResponse() != null) {
                                EHaoYaoOrderItemResponse itemResponse = itemResult.getResponse();
                                if (itemResponse.getList() != null && !itemResponse.getList().isEmpty()) {
                                    // Only the first order's status is checked. If it is 0, the
                                    // badge shows the total count from the reply, for example
                                    // count 2 shows "2"; any other status leaves the badge hidden
                                    // from the reset above.
                                    int status = itemResponse.getList().get(0).getStatus();
                                    switch (status) {
                                        case 0:  // 待付款
                                            int num = itemResponse.getCount();
                                            if (itemResponse.getList() == null || itemResponse.getList().isEmpty()) {
                                                num = 0;
                                            }
                                            setOrderStatus(my_orders_status, num);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Failures are only printed, and the badge stays hidden.
                            throwable.printStackTrace();
                        }
                    });

            //一小时上门待处理订单
            fetchOnehourOrderState();

            //最新待处理订单
            fetchConsultOrderState();

            // The reminder dot is checked only for a non-null account id; otherwise it stays GONE
            // from the reset.
            String user = AccountUtils.getAccountId(getActivity());
            if (user != null) {
                if (DrugReminderBean.checkReminderNow(getContext(), user)) {
                    ll_dug_status.setVisibility(View.VISIBLE);
                } else {
                    ll_dug_status.setVisibility(View.GONE);
                }
            }
        } else { // 退出登录后设置各界面为初始值
            // In the logged-out state setInfo is not called, so the counters are left as they are
            // while their row is hidden, and the avatar goes back to the bundled default picture.
            ll_login_out_layout.setVisibility(View.VISIBLE);
            collectAndMemberLayout.setVisibility(View.INVISIBLE);
            myInfoLayout.setVisibility(View.GONE);

            messageStatus.setVisibility(View.GONE);

            Bitmap bitmap = FileUtil.readBitMap(getActivity(), R.drawable.touxiang);
            myPhotoImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 一小时上门待处理订单
     */
    private void fetchOnehourOrderState() {
        // Makes two calls in a row. It first gets a session id for the account, then flatMap uses
        // that id in the headers of the order-list request, so the list call never starts if the
        // session call fails.
        mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity()))
                .flatMap(new Function<LoginByUserId, ObservableSource<OneHourListOrder>>() {
                    @Override
                    public Observable<OneHourListOrder> apply(LoginByUserId loginByUserId) {
                        String sid = loginByUserId.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(accountId, getActivity());
                        int status = 0;
                        // Turns position into the one-hour service's status codes; position 1, set
                        // by initDatas, becomes -1.
                        switch (position) {
                            case 0: // 全部
                                status = 0;
                                break;
                            case 1: // 待付款(未支付)
                                status = -1;
                                break;
                            case 2: // 待发货(待服务)
                                status = 1;
                                break;
                            case 3: // 待收货(待评价)
                                status = 2;
                                break;
                        }
                        bodies.put("status", status + "");
                        // Asks for every matching order in a single page, so that the list size
                        // can serve as the pending count.
                        bodies.put("rows", "999999");
                        bodies.put("Page", "0");

                        return mOneHourRXService.getOneHourOrderList(OneHourMDSType.getHeaders(sid), bodies);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OneHourListOrder>() {
                    @Override
                    public void accept(OneHourListOrder oneHourListOrder) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");
                        // The badge changes only when handleMDSResult accepts the reply; a
                        // zero-length list hides it through setOrderStatus.
                        if (OneHourMDSType.handleMDSResult(oneHourListOrder)) {
                            if (oneHourListOrder != null && oneHourListOrder.getData() != null) {
                                List<OneHourOrder> orderList = oneHourListOrder.getData();
                                // 一小时上门待处理订单
                                setOrderStatus(one_hour_orders_status, orderList == null ? 0 : orderList.size());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors from either of the two calls end up here and are only logged.
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                    }
                });
    }

    /**
     * 咨询待处理订单
     */
    private void fetchConsultOrderState() {
        // Disposes any consult request still in flight, so that after repeated refreshes only the
        // latest reply updates the badge.
        if (mfetchConsultOrderStateSubscription != null && !mfetchConsultOrderStateSubscription.isDisposed()) {
            mfetchConsultOrderStateSubscription.dispose();
        }

        mfetchConsultOrderStateSubscription = ApiService.home.fetConsultOrderState(AccountUtils.getAccountId(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity)getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConsultStateResult>() {
                    @Override
                    public void accept(@NonNull ConsultStateResult jztOtherResult) throws Exception {
                        // Each check guards the next step; only the first data entry's count is
                        // used, for example a count of 4 shows "4".
                        if (jztOtherResult != null && jztOtherResult.isSuccess() &&
                                jztOtherResult.getData() != null && !jztOtherResult.getData().isEmpty() &&
                                jztOtherResult.getData().get(0) != null ) {
                            setOrderStatus(ll_consulte_status, jztOtherResult.getData().get(0).getCount());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * The dialog takes its text from the first call that creates it; later calls only show it
     * again if it is hidden, and it can be cancelled with back.
     */
    @Override
    public void showLoading(String load) {
        if (loading == null) {
            loading = new AppLoadingDialog(getActivity(), load, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing())
            loading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already closed, so calling it more
        // than once is harmless.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void showRetry(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the receiver is released, so it does not stay attached to
        // a finished activity.
        hideLoading();
        personalCenterPresenter.unRegisterReceiver();
    }

    /**
     * Shows a count badge only for values above zero, for example 5 shows "5", while 0 or any
     * negative number makes it INVISIBLE, keeping its layout space.
     */
    public void setOrderStatus(TextView textView, int orderNum) {
        if (orderNum > 0) {
            textView.setText(orderNum + "");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the result of the sign-status request started by the family-health entry; nothing
     * is done with it here.
     */
    @Override
    public void getSignStatusSuccess(WYSSignStatusBean bean) {

    }

    @Override
    public void getSignStatusFail(String error) {

    }
}
