/*
 * Fragment for the health mall home page. It builds a looping top banner and a stack of image
 * modules from a layout response, and it wires up the search box, the entry tiles, the message
 * icon and the cart icon. initViewsAndEvents binds the views, creates the presenters and the
 * interactor, then calls fetchData. The interactor answers through successTask, which sends each
 * sorted section to initTopBanner or to one of init_2 to init_5, and these append their views to
 * ll_5. On each resume the common cart is checked first, and the one-hour cart through chained
 * RxJava requests only when the common cart is empty or fails. isFetched limits the layout
 * request, and subscription holds the live cart chain until the next request or onDestroy.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.android.volley.task.base.CacheType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.BannerBean;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HealthMallMainDataBean;
import com.garneno.hol.android.jkda.common.bean.HealthMallMainDataObjectBean;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.HealthMallMainFragmentInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.ModleDetailListener;
import com.garneno.hol.android.jkda.healthmall.listener.ModleListsListener;
import com.garneno.hol.android.jkda.healthmall.presenter.HYSMallMainPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.ShoppingCartPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.ShoppingCartPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.activity.CategoryListActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.home.view.HomeView;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.PersonalCenterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.PersonalCenterMainViewWrapper;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.LoopViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 健康商城首页
 */
public class HealthMallMainFragment extends BaseSearchFragment implements ShoppingCartView,
        HomeView, View.OnClickListener, HYSMallMainPresenter {
    /**
     * Container for the configurable modules. successTask empties it, then init_2 to init_5 append
     * one inflated module per section in sorted order.
     */
    private LinearLayout ll_5;
    private LinearLayout hideSearchLayout;//搜索栏
    private LinearLayout searchValueLayout;
    /**
     * Filled only by init_1, which sets each tile image by its location slot from 1 to 4.
     */
    private ImageView iv_1, iv_2, iv_3, iv_4;//商品分类,公司专区,惠采优品
    private ImageView searchImage;
    private TextView tv_1, tv_2, tv_3, tv_4;
    private EditTextWithDelete searchValue;

    /**
     * Looping banner whose items are image URL strings. Its height is set in initViewsAndEvents
     * from screenWith and imageRatio.
     */
    private LoopViewPager<String> pager;//顶部轮播控件
    /**
     * Read from the activity intent extra "LATLNG" and may be null. When null, the one-hour cart
     * request goes out without latitude and longitude.
     */
    private LatLng latLng;//经纬度
    /**
     * Rebuilt by initTopBanner. The banner click listener also reads it to find the entry whose
     * image URL was tapped.
     */
    private List<BannerBean.DataEntity> topBanneUrls;
    /**
     * Prefix joined to each image path in init_1 before ImageUtils.getImageUrl builds the final
     * URL.
     */
    private String staticURl;
    /**
     * Screen width in pixels, set in loadViewForCode. It must be set before the banner and module
     * heights are computed, because those heights are fractions of it.
     */
    private int screenWith;
    /**
     * Banner height equals screen width times this ratio. For example, 1080 px wide gives (int)
     * 433.6875 = 433 px.
     */
    private float imageRatio = 0.4015625F;//轮播图的比例

    private HealthMallMainFragmentInteractorImpl healthMallMainFragmentInteractor;
    /**
     * Read again from shared preferences under "login_val" at the start of every click.
     */
    private String val_e;
    private String accountId;
    private String eventParse;
    private PersonalCenterPresenterImpl personalCenterPresenter;

    /**
     * Replaced with a new Bundle on every startDrugsListsActivity call, so extras from an earlier
     * launch are not carried over.
     */
    private Bundle bundle;
    /**
     * Slot 3 and slot 4 values saved by init_1 (event id and banner URL), ready to pass to
     * startDrugsListsActivity.
     */
    private String categoryId_Key3;
    private String categoryId_Key4;
    private String banner_url3;
    private String banner_url4;
    /**
     * Regex for ids made only of ASCII digits. startDrugsListsActivity sends a match as categoryId
     * and anything else as a search key.
     */
    private String matchStr = "[0-9]+";
    /**
     * The current session-plus-cart chain. It is disposed before a new chain starts and in
     * onDestroy, so at most one chain is live.
     */
    protected Disposable subscription;
    /**
     * Shared one-hour service taken from ApiService. It serves both the session request and the
     * cart request.
     */
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    /**
     * Created in initViewsAndEvents with this fragment as its view. onResume depends on it
     * existing, and its results come back through bindDatas or showError.
     */
    private ShoppingCartPresenter shoppingCartPresenter;
    /**
     * Cart badge. It is shown when the common cart has items or, failing that, when the one-hour
     * cart has items, and hidden on no network, errors or empty data.
     */
    private ImageView iv_shopping_cart_dot;  //购物车
    private View health_mall_msg_layout;//消息通知
    /**
     * Unread-message marker, toggled by the wrapper passed to PersonalCenterPresenterImpl.
     */
    private ImageView iv_message_status;//是否有新信息图标
    /**
     * Set in successTask whether the response succeeded or not. errorTask leaves it false, so
     * fetchData asks for the layout again on the next show.
     */
    private boolean isFetched; // 判断数据是否被取过

    /**
     * Layout resource the base fragment inflates. Its views are looked up in initViewsAndEvents.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_healht_mall;
    }

    /**
     * Measures the screen, wires the cart icon to onClick and records whether the screen was
     * opened for ordering on a patient's behalf.
     */
    private void loadViewForCode(View view) {
        // 获取屏幕宽
        screenWith = ImageUtils.getScreenWidth(getActivity());
        ImageView iv_shopping_cart = (ImageView) view
                .findViewById(R.id.iv_shopping_cart);
        iv_shopping_cart.setOnClickListener(this);
        iv_shopping_cart_dot = (ImageView) view.findViewById(R.id.iv_shopping_cart_dot);
        //记录是否由医生代下单进入
        if (getActivity().getIntent().getIntExtra("fromDoctor", 0)==1){
            Global.sharedPreferencesSaveOrUpdate(getContext(), "fromDoctorOperateId", getActivity().getIntent().getStringExtra("fromOperateId"));
        }else {
            Global.sharedPreferencesSaveOrUpdate(getContext(),"fromDoctorOperateId","");
        }

    }

    /**
     * Singleton loader used by init_1 to init_5 for module images. The banner uses
     * ImageLoader.getInstance() directly.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * banner图的处理，提前组装后台统一配置的数据
     *
     * @param homeBannerBean Banner最外层对象
     */
    private void initTopBanner(HomeBannerResultBean.HomeBannerBean homeBannerBean) {
        // Clearing first keeps a repeated call from appending a second copy of the banner entries.
        topBanneUrls.clear();
        List<String> data = new ArrayList<>();
        //取出banner所有内部子对象（图片基本都是一个，也可能有多个）
        List<HomeBannerResultBean.HomeBannerBean> classifyList = homeBannerBean.getClassifyList();
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean1 : classifyList) {
            //取出banner子对象的属性对象
            HomeBannerResultBean.HomeBannerDetail homeBannerDetail = homeBannerBean1.getHomeBannerDetail();
            // Each child becomes a banner entity with typeURL 2, copying eventParse, image URL and
            // location from the child's detail.
            BannerBean.DataEntity bannerEntity = new BannerBean.DataEntity();
            bannerEntity.setTypeURL(2);
            bannerEntity.setEventParse(homeBannerDetail.getEventParse());
            bannerEntity.setImageUrl(homeBannerDetail.getImageUrl());
            bannerEntity.setLocation(homeBannerDetail.getLocation());
            topBanneUrls.add(bannerEntity);
        }
        // Entries are sorted by DataEntity's own ordering, then the URLs are copied in that order,
        // so the pager pages line up with topBanneUrls.
        Collections.sort(topBanneUrls);
        for (BannerBean.DataEntity dataEntity : topBanneUrls) {
            data.add(dataEntity.getImageUrl());
        }
        //循环播放的图片集合
        pager.setData(data, new LoopViewPager.ImageListener<String>() {
            //图片无处理，直接显示，点击时根据动态URL显示图片所表示的内容
            @Override
            public void onImageClick(String data) {
                // The tapped page is matched back by image URL. If several entries share one URL,
                // each match starts its own goods details screen, using Conv.NI of that entry's
                // eventParse as the id.
                for (BannerBean.DataEntity dataEntity : topBanneUrls) {
                    //筛选 == 图片url匹配的banner头，再根据对象中的EventParse跳转
                    if (data.equals(dataEntity.getImageUrl())) {
                        //跳转处理，根据banner对象中的eventparse区分
                        int detailId = Conv.NI(dataEntity.getEventParse());
                        GoodsDetailsActivity.start(getContext(), new GoodsDetailsParam(detailId));
                    }
                }
            }

            //初始化 View 视图，顺带显示图片数据
            @Override
            public void initData(ImageView iv, String imgUrl) {
                // The same error drawable is shown while loading, for an empty URI and on failure.
                // Images are cached in memory and on disk, and the URL passes through
                // ImageUtils.getImageUrl first.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ic_error)
                        .showImageForEmptyUri(R.drawable.ic_error)
                        .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true).build();
                ImageLoader
                        .getInstance()
                        .displayImage(
                                ImageUtils.getImageUrl(imgUrl, ImageUtils.ImageOrigin.Jk_handled),
                                iv, options);
            }
        });
    }

    /**
     * Dispatches taps by view id. Ids that are not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        val_e = (Global.sharedPreferencesRead(getActivity(), "login_val"));
        switch (v.getId()) {
            //搜索
            case R.id.iv_search_image_view:
                // Searches with the typed text and no category. search itself rejects empty text.
                search(searchValue.getText().toString(), null);
                break;

            //搜索隐藏
            case R.id.ll_search_hide_layout:
                // Logs the event, swaps the collapsed search bar for the input row, then focuses
                // the input and raises the keyboard.
                StatisticsEventDao.insert(StatisticsEventEnum.YIXIAOSHIGOUYAO_SOUSUO_SEARCH, getActivity());
                hideSearchLayout.setVisibility(View.GONE);
                searchValueLayout.setVisibility(View.VISIBLE);
                showKeyBoard(searchValue);
                break;

            // 商品分类
            case R.id.health_mall_fl:
                StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_SHANGPINFENLEI_CLICK, getActivity());
                Intent intent = new Intent(getActivity(), CategoryListActivity.class);
                startActivity(intent);
                break;

            //消息
            case R.id.health_mall_msg_layout:
                // Opens the message screen through the ActionType route with no extras.
                this.startActivity(ActionType.MESSAGE_MAIN_ACTION.getValue(), null);
                break;

            // 在线咨询
            case R.id.ll_2:
                StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_ZIXUNKEFU_CLICK, getActivity());
                // Quick consultation opens with fixed extras: a doctor id of 20, a fixed display
                // name and drType 2.
                Intent intent_consultation = new Intent(getActivity(), QuickConsultationActivity.class);
                intent_consultation.putExtra("doctorId", 20);
                intent_consultation.putExtra("doctorName", "李梅");
                intent_consultation.putExtra("drType", 2);
                startActivity(intent_consultation);
                break;

            // 1小时药店
            case R.id.ll_3:
                // When the application's fromDoctorType is 1, the one-hour pharmacy is blocked
                // with a toast. Otherwise the event is logged and the one-hour shopping route
                // opens.
                if (JztApplication.getInstance().getFromDoctorType() == 1) {
                    ToastUtil.show(getActivity(), "抱歉,此功能暂不支持代下单");
                } else {
                    StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_YIXIAOSHI_CLICK, getActivity());
                    startActivity(ActionType.ONE_HOUR_SHOPPING.getValue(), null);
                }
                break;
            //体检中心
            case R.id.ll_4:
                // The exam center opens directly, with no statistics event.
                startActivity(new Intent(getActivity(), PEHomepageActivity.class));
                break;

            // 购物车
            case R.id.iv_shopping_cart:
                // Logs the cart event and opens the common cart route.
                StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_GOUWUCHE_CLICK, getActivity());
                this.startActivity(ActionType.SHOPING_COMMON_CART.getValue(), null);
                break;
        }
    }

    //公司专区,惠采优品
    private void startDrugsListsActivity(String url, String id) {
        // "type" is 0 when url is empty and 1 otherwise. With an empty id nothing is launched. An
        // id of "123" is sent as categoryId and "vitamin" as key, and BANNER_URL is passed as
        // given.
        bundle = new Bundle();
        if (StringUtils.isEmpty(url)) {
            bundle.putInt("type", 0);
        } else {
            bundle.putInt("type", 1);
        }
        if (!StringUtils.isEmpty(id)) {
            if (id.matches(matchStr)) {
                bundle.putString("categoryId", id);
            } else {
                bundle.putString("key", id);
            }
            bundle.putString("BANNER_URL", url);
            startActivity(DrugsListsActivity.class, bundle);
        }
    }


    /**
     * 按钮加载
     *
     * @param substanceAbnormalViewHolder
     */
    @Override
    protected void initViewsAndEvents(View substanceAbnormalViewHolder) {
        // 布局加载和赋值
        loadViewForCode(substanceAbnormalViewHolder);
        // Read once here and reused by every one-hour cart request.
        accountId = AccountUtils.getAccountId(getActivity());
        latLng = (LatLng) getActivity().getIntent().getParcelableExtra(
                "LATLNG");

        // Passing this fragment as the view routes cart results to bindDatas and failures to
        // showError.
        shoppingCartPresenter = new ShoppingCartPresenterImpl(getActivity(), this);

        // Must exist before successTask can reach initTopBanner.
        topBanneUrls = new ArrayList<>();
        pager = (LoopViewPager) substanceAbnormalViewHolder.findViewById(R.id.loop_pager);
        // Height is screenWith * imageRatio, so loadViewForCode must run first. A width of 1080
        // gives 433 px.
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenWith * imageRatio)));
        substanceAbnormalViewHolder.findViewById(R.id.health_mall_fl).setOnClickListener(this);

        LinearLayout ll_2 = (LinearLayout) substanceAbnormalViewHolder
                .findViewById(R.id.ll_2);
        ll_2.setOnClickListener(this);

        LinearLayout ll_3 = (LinearLayout) substanceAbnormalViewHolder
                .findViewById(R.id.ll_3);
        ll_3.setOnClickListener(this);

        LinearLayout ll_4 = (LinearLayout) substanceAbnormalViewHolder
                .findViewById(R.id.ll_4);
        ll_4.setOnClickListener(this);
        // Module container, cleared and refilled by successTask.
        ll_5 = (LinearLayout) substanceAbnormalViewHolder
                .findViewById(R.id.ll_5);
        iv_1 = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_1);
        iv_2 = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_2);
        iv_3 = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_3);
        iv_4 = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_4);

        iv_message_status = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_message_status);

        health_mall_msg_layout = substanceAbnormalViewHolder.findViewById(R.id.health_mall_msg_layout);
        health_mall_msg_layout.setOnClickListener(this);

        tv_1 = (TextView) substanceAbnormalViewHolder.findViewById(R.id.tv_1);
        tv_2 = (TextView) substanceAbnormalViewHolder.findViewById(R.id.tv_2);
        tv_3 = (TextView) substanceAbnormalViewHolder.findViewById(R.id.tv_3);
        tv_4 = (TextView) substanceAbnormalViewHolder.findViewById(R.id.tv_4);


        //添加搜索栏加载控制
        searchValueLayout = (LinearLayout) substanceAbnormalViewHolder.findViewById(R.id.ll_search_value_layout);
        hideSearchLayout = (LinearLayout) substanceAbnormalViewHolder.findViewById(R.id.ll_search_hide_layout);
        hideSearchLayout.setOnClickListener(this);
        searchImage = (ImageView) substanceAbnormalViewHolder.findViewById(R.id.iv_search_image_view);
        searchImage.setOnClickListener(this);
        searchValue = (EditTextWithDelete) substanceAbnormalViewHolder.findViewById(R.id.et_search);

        // Only the IME search action runs search and returns true. Other actions return false, so
        // the default editor handling still applies.
        searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchValue.getText().toString(), null);
                    handled = true;
                }
                return handled;
            }
        });

        // The interactor calls back into this fragment's successTask or errorTask as the
        // HYSMallMainPresenter.
        healthMallMainFragmentInteractor = new HealthMallMainFragmentInteractorImpl(getActivity(), this);

        // The wrapper shows the unread marker when isNew is true and otherwise makes it INVISIBLE,
        // which keeps its space in the layout.
        personalCenterPresenter = new PersonalCenterPresenterImpl(getActivity(), new PersonalCenterMainViewWrapper() {
            @Override
            public void setMessageStatus(boolean isNew) {
                if (isNew && iv_message_status != null) {
                    iv_message_status.setVisibility(View.VISIBLE);
                } else {
                    iv_message_status.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Called last because it needs both the interactor and the personal center presenter
        // created above.
        fetchData();
    }

    /**
     * 搜索商品
     *
     * @param key
     * @param categoryId
     */
    public void search(String key, String categoryId) {

        // Empty text only shows a toast and opens nothing. categoryId may be null and is put into
        // the bundle as is.
        if (!StringUtils.isEmpty(key)) {
            StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_SOUSUO_CLICK, getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putString("categoryId", categoryId);
            startActivity(DrugsListsActivity.class, bundle);
        } else {
            ToastUtil.show(getActivity(), "搜索条件不能为空!");
        }
    }

    /**
     * EditText获取焦点并显示软键盘
     */
    public void showKeyBoard(EditText et) {
        // The view is focused before showSoftInput because the input method shows only for the
        // focused view. Flag 0 requests no extra behaviour.
        et.setFocusable(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }


    @Override
    protected View getLoadView(View substanceAbnormalViewHolder) {
        // Supplies no view to the base fragment for its loading state.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge every time the fragment resumes, so changes made on other
        // screens show up.
        shoppingCartPresenter.getCartList();
    }

    @Override
    public void bindDatas(CartListBean resultBean) {
        // A non-empty common cart shows the badge at once. A null or empty result falls through to
        // the one-hour cart check, which then decides the badge.
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            iv_shopping_cart_dot.setVisibility(View.VISIBLE);
        } else {
            getShopCartData();//是否有1小时商品
        }
    }

    /**
     * Callback left empty here. This screen uses only bindDatas, showError, successTask and
     * errorTask from its interfaces.
     */
    @Override
    public void initBanner(List<HomeBannerResultBean.HomeBannerBean> bannerDetail) {

    }

    @Override
    public void initHot(HomeHotBean.DataEntity hotBean) {

    }

    @Override
    public void loadHot(TextView textView, String string, ImageView imageView, String string1, TextView tv_kszc, String string2) {

    }

    @Override
    public void load_Msg() {

    }

    @Override
    public void msgBge(boolean isMark) {

    }

    @Override
    public void rightmsgBge(boolean isMark) {

    }

    @Override
    public void hotArticles(DayHotArtBean dayHotArtBean) {

    }

    @Override
    public void drugMallList(HomeDrugListBean list) {

    }

    /**
     * Visibility callbacks from the base fragment are left empty. Refreshing on show goes through
     * onHiddenChanged instead.
     */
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
    public void initListView(boolean isMarker) {

    }

    /**
     * The remaining cart view callbacks are left empty, because this screen only reflects whether
     * the cart has items.
     */
    @Override
    public void getTotalPrice(List<CartListBean.CartBean> data) {
    }

    @Override
    public void changeAllCartButton() {

    }

    @Override
    public void deleCart(int position) {

    }

    @Override
    public void addBack(String str) {

    }

    @Override
    public void deletBack(String str) {

    }

    @Override
    public void successTask(HomeBannerResultBean bannerResultBean) {
        // The flag is set before the checks, so even a failed response stops fetchData from asking
        // again. Clearing ll_5 keeps the modules from doubling up.
        isFetched = true;
        ll_5.removeAllViews();
        // Anything other than a success string of "true" leaves the module area empty and the
        // banner as it was.
        if (bannerResultBean == null || !bannerResultBean.getSuccess().equals("true")) {
            return;
        }
        List<HomeBannerResultBean.HomeBannerBean> homeBannerResultBeanDataLists = bannerResultBean.getData();
        //排序
        Collections.sort(homeBannerResultBeanDataLists);
        //遍历提取头对象
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean : homeBannerResultBeanDataLists) {
            //提取头对象中包含的内部对象。头部基本为一个，可能不止一个
            HomeBannerResultBean.HomeBannerParentDetail homeBannerParentDetail = homeBannerBean.getHomeBannerParentDetail();
            //ClassifyType是用来区分头里面是banner轮播或1-4图展示的
            String classifyType = homeBannerParentDetail.getClassifyType();
            // Classify type 0 fills the banner and types 2 to 5 append a module, while 1 and any
            // other value are skipped. For example, sections typed 0, 3 and 5 give the banner,
            // then a two-image module, then a four-image module.
            switch (Conv.NI(classifyType)) {
                case 0://banner图的处理
                    initTopBanner(homeBannerBean);
                    break;
                case 2:
                    init_2(homeBannerBean);//第一张图
                    break;
                case 3:
                    init_3(homeBannerBean);//第一排的两张图
                    break;
                case 4:
                    init_4(homeBannerBean);//第三张，三张图
                    break;
                case 5:
                    init_5(homeBannerBean);//四张图
                    break;
            }
        }
    }

    /**
     * Leaving isFetched false here means the next fetchData, for example when the fragment is
     * shown again, requests the layout again.
     */
    @Override
    public void errorTask() {

    }

    /**
     * 重新显示时刷新数据
     *
     * @param hidden 是否被隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again. The layout is refetched only if it
        // was never received, while the message check runs every time.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fetchData();
        }
    }

    /**
     * The layout request is sent until successTask has run once. The unread-message check bypasses
     * the cache on every call.
     */
    private void fetchData() {
        if (!isFetched) {
            healthMallMainFragmentInteractor.getHYSMallTask();
        }
        //检查未读信息
        personalCenterPresenter.checkMessageStatusHttp(CacheType.NO_CACHE, false);
    }


    //商品分类，公司专区
    //暂时未使用

    private void init_1(HealthMallMainDataBean result) {
        // Location 1 to 4 picks the tile. The name replaces the label only when it is non-empty,
        // each slot has its own placeholder drawable, and slots 3 and 4 also store eventParse and
        // banner URL for startDrugsListsActivity.
        List<HealthMallMainDataObjectBean> classifyList = result.getClassifyList();
        for (HealthMallMainDataObjectBean dataObjectBean : classifyList) {
            switch (Conv.NI(dataObjectBean.getLocation())) {
                case 1:
                    if (!StringUtils.isEmpty(dataObjectBean.getClassifyName())) {
                        tv_1.setText(dataObjectBean.getClassifyName());
                    }
                    imageLoader.displayImage(ImageUtils.getImageUrl(staticURl + dataObjectBean.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),
                            iv_1, FileUtil.getModelOptions(R.drawable.sc_spfl, 0));
                    break;
                case 2:
                    if (!StringUtils.isEmpty(dataObjectBean.getClassifyName())) {
                        tv_2.setText(dataObjectBean.getClassifyName());
                    }
                    imageLoader.displayImage(ImageUtils.getImageUrl(staticURl + dataObjectBean.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),
                            iv_2, FileUtil.getModelOptions(R.drawable.sc_zxkf, 0));
                    break;
                case 3:
                    if (!StringUtils.isEmpty(dataObjectBean.getClassifyName())) {
                        tv_3.setText(dataObjectBean.getClassifyName());
                    }
                    imageLoader.displayImage(ImageUtils.getImageUrl(staticURl + dataObjectBean.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),
                            iv_3, FileUtil.getModelOptions(R.drawable.sc_cdzq, 0));
                    categoryId_Key3 = dataObjectBean.getEventParse();
                    banner_url3 = dataObjectBean.getBannerUrl();
                    break;
                case 4:
                    if (!StringUtils.isEmpty(dataObjectBean.getClassifyName())) {
                        tv_4.setText(dataObjectBean.getClassifyName());
                    }
                    imageLoader.displayImage(ImageUtils.getImageUrl(staticURl + dataObjectBean.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),
                            iv_4, FileUtil.getModelOptions(R.drawable.sc_zsyh, 0));
                    categoryId_Key4 = dataObjectBean.getEventParse();
                    banner_url4 = dataObjectBean.getBannerUrl();
                    break;
            }
        }
    }

    /**
     * 商品图
     *
     * @param homeBannerBean
     */
    private void init_2(HomeBannerResultBean.HomeBannerBean homeBannerBean) {
        // Inflates the single-image module and appends it to ll_5. The details are sorted and the
        // first one is shown and used for the click, with the other event slots passed as "". The
        // section needs at least one child.
        View ll_model1 = LayoutInflater.from(getActivity()).inflate(R.layout.health_mall_modle_1, null);
        ll_5.addView(ll_model1);
        LinearLayout ll_content = (LinearLayout) ll_model1.findViewById(R.id.ll_content);
        SimpleDraweeView iv_modle_1 = (SimpleDraweeView) ll_model1
                .findViewById(R.id.iv_modle_1);
        List<HomeBannerResultBean.HomeBannerBean> classifyList = homeBannerBean.getClassifyList();
        List<HomeBannerResultBean.HomeBannerDetail> dataList = new ArrayList<>();
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean1 : classifyList) {
            dataList.add(homeBannerBean1.getHomeBannerDetail());
        }
        Collections.sort(dataList);
        HomeBannerResultBean.HomeBannerParentDetail homeBannerParentDetail = homeBannerBean.getHomeBannerParentDetail();
        // Uses the Fresco view's setImageURI rather than ImageLoader, so it takes the raw URL
        // without ImageUtils processing.
        iv_modle_1.setImageURI(dataList.get(0).getImageUrl());

        ModleDetailListener modle3Listener = new ModleDetailListener(getActivity(), homeBannerParentDetail.getClassifyId()
                , dataList.get(0).getEventParse(), "", "", "", "");
        iv_modle_1.setOnClickListener(modle3Listener);
    }

    private void init_3(HomeBannerResultBean.HomeBannerBean homeBannerBean) {
        // Two-image module with a title row and a "more" row. The section needs at least two
        // children after sorting.
        View ll_model2 = LayoutInflater.from(getActivity()).inflate(R.layout.health_mall_modle_2, null);
        ll_5.addView(ll_model2);
        LinearLayout ll_content = (LinearLayout) ll_model2.findViewById(R.id.ll_content);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // Content height is half the screen width, for example 1080 gives 540 px.
        params.height = screenWith / 2;
        ll_content.setLayoutParams(params);

        LinearLayout ll_more = (LinearLayout) ll_model2
                .findViewById(R.id.ll_more);
        TextView tv_title = (TextView) ll_model2.findViewById(R.id.tv_title);
        ImageView iv_modle_1 = (ImageView) ll_model2
                .findViewById(R.id.iv_modle_1);
        ImageView iv_modle_2 = (ImageView) ll_model2
                .findViewById(R.id.iv_modle_2);
        List<HomeBannerResultBean.HomeBannerBean> classifyList = homeBannerBean.getClassifyList();
        List<HomeBannerResultBean.HomeBannerDetail> dataList = new ArrayList<>();
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean1 : classifyList) {
            dataList.add(homeBannerBean1.getHomeBannerDetail());
        }

        Collections.sort(dataList);
        HomeBannerResultBean.HomeBannerParentDetail homeBannerParentDetail = homeBannerBean.getHomeBannerParentDetail();
        imageLoader.displayImage(
                dataList.get(0).getImageUrl(), iv_modle_1, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader.displayImage(
                dataList.get(1).getImageUrl(), iv_modle_2, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        tv_title.setText(homeBannerParentDetail.getClassifyName());
        View title_mark = ll_model2.findViewById(R.id.view_title_mark);
        title_mark.setVisibility(View.VISIBLE);
        // The classify color must be a string Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise it throws IllegalArgumentException before any listener is set.
        title_mark.setBackgroundColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));
        tv_title.setTextColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));

        // One listener serves the "more" row and both images. It gets the classify id, the first
        // two eventParse values and the classify banner URL, or "" when that URL is blank.
        ModleDetailListener modle3Listener = new ModleDetailListener(getActivity(), homeBannerParentDetail.getClassifyId()
                , dataList.get(0).getEventParse(), dataList.get(1).getEventParse(), "", ""
                , StringUtils.isEmpty(homeBannerParentDetail.getClassifyBannerUrl()) ? "" : homeBannerParentDetail.getClassifyBannerUrl());

        ll_more.setOnClickListener(modle3Listener);
        iv_modle_1.setOnClickListener(modle3Listener);
        iv_modle_2.setOnClickListener(modle3Listener);
    }

    private void init_4(HomeBannerResultBean.HomeBannerBean homeBannerBean) {
        // Three-image version of init_3, with the same half-width height and title coloring. The
        // section needs at least three children.
        View ll_model3 = LayoutInflater.from(getActivity()).inflate(R.layout.health_mall_modle_3, null);
        ll_5.addView(ll_model3);
        LinearLayout ll_content = (LinearLayout) ll_model3.findViewById(R.id.ll_content);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        params.height = screenWith / 2;
        ll_content.setLayoutParams(params);

        LinearLayout ll_more = (LinearLayout) ll_model3
                .findViewById(R.id.ll_more);
        TextView tv_title = (TextView) ll_model3.findViewById(R.id.tv_title);
        ImageView iv_modle_1 = (ImageView) ll_model3
                .findViewById(R.id.iv_modle_1);
        ImageView iv_modle_2 = (ImageView) ll_model3
                .findViewById(R.id.iv_modle_2);
        ImageView iv_modle_3 = (ImageView) ll_model3
                .findViewById(R.id.iv_modle_3);
        List<HomeBannerResultBean.HomeBannerBean> classifyList = homeBannerBean.getClassifyList();
        List<HomeBannerResultBean.HomeBannerDetail> dataList = new ArrayList<>();
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean1 : classifyList) {
            dataList.add(homeBannerBean1.getHomeBannerDetail());
        }
        Collections.sort(dataList);
        HomeBannerResultBean.HomeBannerParentDetail homeBannerParentDetail = homeBannerBean.getHomeBannerParentDetail();
        imageLoader.displayImage(dataList.get(0).getImageUrl(),
                iv_modle_1, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader.displayImage(dataList.get(1).getImageUrl(),
                iv_modle_2, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader.displayImage(dataList.get(2).getImageUrl(),
                iv_modle_3, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        tv_title.setText(homeBannerParentDetail.getClassifyName());
        View title_mark = ll_model3.findViewById(R.id.view_title_mark);
        title_mark.setVisibility(View.VISIBLE);
        title_mark.setBackgroundColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));
        tv_title.setTextColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));

        // The fourth event slot is "" because this module has only three images.
        ModleDetailListener modle3Listener = new ModleDetailListener(getActivity(), homeBannerParentDetail.getClassifyId()
                , dataList.get(0).getEventParse(), dataList.get(1).getEventParse(), dataList.get(2).getEventParse(), ""
                , StringUtils.isEmpty(homeBannerParentDetail.getClassifyBannerUrl()) ? "" : homeBannerParentDetail.getClassifyBannerUrl());

        ll_more.setOnClickListener(modle3Listener);
        iv_modle_1.setOnClickListener(modle3Listener);
        iv_modle_2.setOnClickListener(modle3Listener);
        iv_modle_3.setOnClickListener(modle3Listener);
    }

    private void init_5(HomeBannerResultBean.HomeBannerBean homeBannerBean) {
        // The layout depends on the classify name. An empty name inflates modle_4 with no title,
        // and a non-empty name inflates modle_4_1 with a title and a "more" row.
        View ll_model4;
        HomeBannerResultBean.HomeBannerParentDetail homeBannerParentDetail = homeBannerBean.getHomeBannerParentDetail();
        if (StringUtils.isEmpty(homeBannerParentDetail.getClassifyName())) {
            ll_model4 = LayoutInflater.from(getActivity()).inflate(R.layout.health_mall_modle_4, null);
        } else {
            ll_model4 = LayoutInflater.from(getActivity()).inflate(R.layout.health_mall_modle_4_1, null);
        }

        ll_5.addView(ll_model4);
        LinearLayout ll_content = (LinearLayout) ll_model4.findViewById(R.id.ll_content);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // Height keeps a 346:621 shape. For example, 1080 * 346 / 621 = 601.74, which becomes 601
        // px.
        params.height = (int) (screenWith * 346F / 621F);
        ll_content.setLayoutParams(params);

        ImageView iv_modle_1 = (ImageView) ll_model4
                .findViewById(R.id.iv_modle_1);
        ImageView iv_modle_2 = (ImageView) ll_model4
                .findViewById(R.id.iv_modle_2);
        ImageView iv_modle_3 = (ImageView) ll_model4
                .findViewById(R.id.iv_modle_3);
        ImageView iv_modle_4 = (ImageView) ll_model4
                .findViewById(R.id.iv_modle_4);
        List<HomeBannerResultBean.HomeBannerBean> classifyList = homeBannerBean.getClassifyList();
        List<HomeBannerResultBean.HomeBannerDetail> dataList = new ArrayList<>();
        for (HomeBannerResultBean.HomeBannerBean homeBannerBean1 : classifyList) {
            dataList.add(homeBannerBean1.getHomeBannerDetail());
        }
        Collections.sort(dataList);
        // Sorted details fill the four images in order, so the section needs at least four
        // children.
        imageLoader.displayImage(
                dataList.get(0).getImageUrl(), iv_modle_1, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader.displayImage(
                dataList.get(1).getImageUrl(), iv_modle_2, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader.displayImage(
                dataList.get(2).getImageUrl(), iv_modle_3, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        imageLoader
                .displayImage(dataList.get(3).getImageUrl(), iv_modle_4, FileUtil.getModelOptions(
                        R.drawable.hys_bgwhite, 0));
        List<String> banner_url = new ArrayList<>();
        // Both the blank check and the value read the sorted dataList at the same index. Each
        // entry is "" when that slot's banner URL is blank. The list needs at least four entries.
        banner_url.add(StringUtils.isEmpty(dataList.get(0).getBannerUrl()) ? "" : dataList.get(0).getBannerUrl());
        banner_url.add(StringUtils.isEmpty(dataList.get(1).getBannerUrl()) ? "" : dataList.get(1).getBannerUrl());
        banner_url.add(StringUtils.isEmpty(dataList.get(2).getBannerUrl()) ? "" : dataList.get(2).getBannerUrl());
        banner_url.add(StringUtils.isEmpty(dataList.get(3).getBannerUrl()) ? "" : dataList.get(3).getBannerUrl());
        if (!StringUtils.isEmpty(homeBannerParentDetail.getClassifyName())) {
            // With a title, one listener covers the "more" row and all four images, using the
            // classify id, the four eventParse values and the classify banner URL.
            ModleDetailListener modle4Listener = new ModleDetailListener(getActivity(), homeBannerParentDetail.getClassifyId()
                    , dataList.get(0).getEventParse(), dataList.get(1).getEventParse(), dataList.get(2).getEventParse(),
                    dataList.get(3).getEventParse(), StringUtils.isEmpty(homeBannerParentDetail.getClassifyBannerUrl()) ? "" : homeBannerParentDetail.getClassifyBannerUrl());
            LinearLayout ll_more = (LinearLayout) ll_model4.findViewById(R.id.ll_more);
            TextView tv_title = (TextView) ll_model4.findViewById(R.id.tv_title);
            tv_title.setText(homeBannerParentDetail.getClassifyName());

            View title_mark = ll_model4.findViewById(R.id.view_title_mark);
            title_mark.setVisibility(View.VISIBLE);
            // Same color rule as the other modules: an unparseable classify color throws before
            // the listeners are set.
            title_mark.setBackgroundColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));
            tv_title.setTextColor(Color.parseColor(homeBannerParentDetail.getClassifyColor()));

            ll_more.setOnClickListener(modle4Listener);
            iv_modle_1.setOnClickListener(modle4Listener);
            iv_modle_2.setOnClickListener(modle4Listener);
            iv_modle_3.setOnClickListener(modle4Listener);
            iv_modle_4.setOnClickListener(modle4Listener);
        } else {
            // With no classify name there is no title or "more" row, so each image gets its own
            // banner URL and eventParse through ModleListsListener. These are taken from
            // the sorted dataList, matching the order of the images.
            ModleListsListener modle4Listener = new ModleListsListener(getActivity(), banner_url, dataList.get(0).getEventParse(),
                    dataList.get(1).getEventParse(), dataList.get(2).getEventParse(),
                    dataList.get(3).getEventParse());
            iv_modle_1.setOnClickListener(modle4Listener);
            iv_modle_2.setOnClickListener(modle4Listener);
            iv_modle_3.setOnClickListener(modle4Listener);
            iv_modle_4.setOnClickListener(modle4Listener);
        }
    }

    private void getShopCartData() {
        // With no network the badge is hidden and no request is made.
        if (!SystemUtil.checkNet(getActivity())) {
            iv_shopping_cart_dot.setVisibility(View.GONE);
            return;
        }
        // The session id from the first call is needed as a header for the cart call, so the two
        // are chained with flatMap. Each call disposes and replaces the stored subscription.
        if (subscription != null) {
            subscription.dispose();
        }
        // Both requests run on the IO scheduler. Results are observed on the main thread so that
        // setData can touch the badge view.
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity()))//请求session，获取sid。
                .flatMap(new Function<LoginByUserId, ObservableSource<MDSGetCart4>>() {
                    @Override
                    public Observable<MDSGetCart4> apply(LoginByUserId result) {
                        // Body fields come from the account, and coordinates are added as decimal
                        // strings only when latLng is known.
                        Map<String, String> bodies = OneHourMDSType.getBodies(accountId, getActivity());
                        if (latLng != null) {
                            bodies.put("latitude", String.valueOf(latLng.latitude));
                            bodies.put("longitude", String.valueOf(latLng.longitude));
                        }
                        // The sid from the session response goes into the headers of the cart
                        // request.
                        return mOneHourRXService.getMDSShopCart(OneHourMDSType.getHeaders(result.getData().getSid()),
                                bodies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MDSGetCart4>() {
                    @Override
                    public void accept(MDSGetCart4 result) {
                        setData(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable t) throws Exception {
                        // A failure in either the session request or the cart request hides the
                        // badge.
                        iv_shopping_cart_dot.setVisibility(View.GONE);
                    }
                });
    }

    private void setData(MDSGetCart4 result) {
        // A null result hides the badge. Otherwise the badge shows only when the data list is
        // non-null and has at least one entry.
        if (result == null) {
            iv_shopping_cart_dot.setVisibility(View.GONE);
            return;
        }
        List<MDSGetCart4DataObject> resultData = result.getData();
        if (resultData != null && resultData.size() > 0) {
            iv_shopping_cart_dot.setVisibility(View.VISIBLE);
        } else {
            iv_shopping_cart_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int flag, String responseErrorMessage) {
        // A failed common-cart request falls back to the one-hour cart check, the same as an empty
        // common cart.
        getShopCartData();
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a pending cart chain from updating the badge after the fragment is
        // destroyed.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
