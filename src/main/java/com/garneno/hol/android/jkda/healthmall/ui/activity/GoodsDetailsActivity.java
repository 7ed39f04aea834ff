/*
 * Shows one health-mall product's details and lets the user add it to the cart, buy it directly,
 * open a consultation, or go to the cart. The start helpers pack IParams into intent extras, which
 * getBundle reads back inside initViewsAndEvents. initViewsAndEvents then binds the views and asks
 * GoodsDetailInteractorImpl to load the product by detailId. The load reports back through success
 * or error. success fills the banner, texts, spec list and detail panel, then asks
 * ShoppingCartPresenterImpl for the cart, which answers through bindDatas and addBack. The cart
 * badge is re-queried on resume, on an EventBus HYSShoppingCartRefreshEvent, and when the
 * add-to-cart animation ends; the static addCartNum is shared by all instances and reset in
 * getBundle.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.HYSShoppingCartRefreshEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.BannerBean;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseBean;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseObjectBean;
import com.garneno.hol.android.jkda.common.bean.ImagesLists;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.GoodsDetailInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.presenter.GoodsDetailPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.ShoppingCartPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.ShoppingCartPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.activity.adapter.GoodsDetailsAdapter;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.garneno.hol.android.jkda.healthmall.view.slidingmenuView.SlidingMenu;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.home.NetworkImageHolderView1;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.convenientbanner.CBViewHolderCreator;
import com.garneno.hol.android.jkda.widget.convenientbanner.ConvenientBanner;
import com.garneno.hol.android.jkda.widget.convenientbanner.CusConvenientBanner;
import com.garneno.hol.android.jkda.widget.convenientbanner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 保健商城商品详情
 *
 */
public class GoodsDetailsActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener ,
        GoodsDetailPresenter, View.OnClickListener , ShoppingCartView{
    private int wc = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int fp = LinearLayout.LayoutParams.FILL_PARENT;
    private TopBar topBar;
    private ListView lv_goods;
    private LinearLayout ll_refresh;
    private TextView tv_refresh;
    private TextView tv_goods_name;
    private TextView tv_discr_content;
    private TextView tv_price;
    private TextView tv_company_name;
    private TextView tv_otc;
    /**
     * Created in initViewsAndEvents with this activity as its callback; the refresh button reuses
     * it to retry the same detailId.
     */
    private GoodsDetailInteractorImpl goodsDetailInteractor;
    private TextView tv_tejia;
    private CusConvenientBanner convenientBanner_top;
    private LinearLayout ll_otc;
    private LinearLayout ll_bottom_otc;
    private TextView tv_bottom_otc;
    private RelativeLayout rl_view;
    private LinearLayout ll_look_more;
    private TextView tv_purchase_button;
    private TextView tv_add_cart;
    private TextView tv_stay_shipments_status;
    /**
     * Passed to the banner as its page list and filled in success; its first entry also supplies
     * the image for the add-to-cart animation icon.
     */
    private List<BannerBean.DataEntity> topBanneUrls; // 头图集合
    /**
     * 开启商品详情页
     */
    public static void start(final Context context, IParams param) {
        // A null context returns without launching anything.
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, GoodsDetailsActivity.class);
        if (param != null) {
            // The extras written here are read back in getBundle under the keys detailId, type and
            // operatorId, so the param's bundle must use those keys.
            i.putExtras(param.writeToBundle());
        }
        context.startActivity(i);
    }

    /**
     * Same as start but for a result; when type equals ShoppingCartActivity.CART_RESULT, goBack
     * and onRightButtonClick pass type itself to setResult as the result code.
     */
    public static void startForResult(Activity context, IParams param, int requestCode) {
        if(context == null){
            return;
        }
        Intent i = new Intent(context, GoodsDetailsActivity.class);
        if (param != null) {
            i.putExtras(param.writeToBundle());
        }
        context.startActivityForResult(i,requestCode);
    }

    /**
     * Stays null until the first successful load; the add-to-cart and purchase handlers check it
     * and show a toast while it is null, and bindDatas shows no count without it.
     */
    private GoodsDetailResponseObjectBean goodsDetailResponseObjectBean;
    private Bundle bundle;
    /**
     * Bundle.getInt returns 0 when the key is absent, so a launch without detailId requests
     * product 0.
     */
    private int detailId;// 商品id
    private LinearLayout ll_kefu;
    private SlidingMenu slidingMenu;
    /**
     * Each entry joins a label and its value with a comma and is shown by GoodsDetailsAdapter.
     */
    private List<String> descriptionLists =new ArrayList<>();// 规格/说明书
    /**
     * A non-empty value hides the consultation entry and is copied into every cart bean built
     * here.
     */
    private String operatorId;//供应商id
    /**
     * Compared with ShoppingCartActivity.CART_RESULT to decide whether the back and cart buttons
     * return to a calling cart screen or open a new one.
     */
    private int type = 0;//来源类型
    /**
     * Static, so every instance shares it; it goes up by one per addBack callback and is reset to
     * 0 whenever getBundle runs.
     */
    public static int addCartNum = 0 ;//购物车商品增加数量

    private ShoppingCartPresenter shoppingCartPresenter;
    private ImageView mAnimImageView;
    private Animation mAnimation;//商品加入购物车动画

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume before initViewsAndEvents has built the presenter;
        // reloading here lets the badge reflect cart changes made while this screen was hidden.
        if(shoppingCartPresenter != null){
            shoppingCartPresenter.getCartList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onHYSShoppingCartRefreshEvent receive posts; the matching unregister
        // in onDestroy stops the bus from holding the finished activity.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode the handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void onHYSShoppingCartRefreshEvent(HYSShoppingCartRefreshEvent event) {
        if(shoppingCartPresenter != null){
            shoppingCartPresenter.getCartList();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.goods_details_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run first, because detailId and operatorId are used below for the consultation
        // entry's visibility and for the load request.
        getBundle();
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("商品详情", R.drawable.back, this);
        topBar.setRightButton(R.drawable.jksc_spxq_gwc,this);
        topBar.getmRightBtn().setText("购物车");

        // 刷新数据
        ll_refresh = (LinearLayout) findView(R.id.ll_refresh);
        tv_refresh = (TextView) findView(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);

        rl_view = (RelativeLayout) findView(R.id.rl_view);

        tv_goods_name = (TextView) findView(R.id.tv_goods_name);
        tv_discr_content = (TextView) findView(R.id.tv_discr_content);
        tv_price = (TextView) findView(R.id.tv_price);
        tv_tejia = (TextView) findView(R.id.tv_tejia);
        tv_company_name = (TextView) findView(R.id.tv_company_name);
        ll_otc = (LinearLayout) findView(R.id.ll_otc);
        tv_otc = (TextView) findView(R.id.tv_otc);

        convenientBanner_top = (CusConvenientBanner) findView(R.id.convenientBanner_top);
        lv_goods = (ListView) findView(R.id.lv_goods);

        ll_bottom_otc = (LinearLayout) findView(R.id.ll_bottom_otc);
        tv_bottom_otc = (TextView) findView(R.id.tv_bottom_otc);
        tv_bottom_otc.setOnClickListener(this);
        // The bottom bar is shown while its needs-registration button starts hidden.
        ll_bottom_otc.setVisibility(View.VISIBLE);
        tv_bottom_otc.setVisibility(View.GONE);
        topBanneUrls = new ArrayList<>();
        tv_add_cart = (TextView) findView(R.id.tv_add_cart);
        tv_add_cart.setOnClickListener(this);
        tv_stay_shipments_status = (TextView) findViewById(R.id.tv_stay_shipments_status);
        tv_purchase_button = (TextView) findView(R.id.tv_purchase_button);
        tv_purchase_button.setOnClickListener(this);
        ll_kefu = (LinearLayout) findView(R.id.ll_kefu);
        ll_kefu.setOnClickListener(this);
        View kefu_view_line = findViewById(R.id.kefu_view_line);
        //非第三方供应商可以进行问医生操作
        if(!StringUtils.isEmpty(operatorId)){
            ll_kefu.setVisibility(View.GONE);
            kefu_view_line.setVisibility(View.GONE);
        }else{
            ll_kefu.setVisibility(View.VISIBLE);
            kefu_view_line.setVisibility(View.VISIBLE);
        }

        ll_look_more = (LinearLayout) findView(R.id.ll_look_more);
        slidingMenu = (SlidingMenu) findView(R.id.slidingMenu);

        goodsDetailInteractor = new GoodsDetailInteractorImpl(this);
        // The outcome arrives through success or error on this activity.
        goodsDetailInteractor.getGoodsDetailTask(this, detailId);

        //加购物车操作所需
        shoppingCartPresenter = new ShoppingCartPresenterImpl(this,this);
        mAnimImageView = (ImageView) findViewById(R.id.cart_anim_icon);
        // Called after mAnimImageView is found because the animation's end listener hides that
        // view.
        setAnimations();//动画
    }

    /**
     * 商品加入购物车动画
     */
    private void setAnimations() {
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the icon and then re-querying the cart updates the badge to include the
                // item just added.
                mAnimImageView.setVisibility(View.GONE);
                shoppingCartPresenter.getCartList();
            }
        });
    }


    @Override
    public void onLeftButtonClick() {
        goBack();
    }

    @Override
    public void success(GoodsDetailResponseBean goodsDetailResponseBean) {
        // Swaps the retry panel for the content. The bean must be stored before getCartList,
        // because bindDatas shows a count only once the product is set.
        rl_view.setVisibility(View.VISIBLE);
        ll_refresh.setVisibility(View.GONE);
        goodsDetailResponseObjectBean = goodsDetailResponseBean.getObject();
        shoppingCartPresenter.getCartList();
        // 顶部轮播图
        List<ImagesLists> imagesLists = goodsDetailResponseObjectBean.getCoverImagePathList();
        // Each cover image becomes a banner entry using its middle-size path, and the banner is
        // given the list built so far on each pass.
        if (imagesLists!=null&&imagesLists.size()>0){
            BannerBean.DataEntity dataEntity;
            for (ImagesLists imagesList : imagesLists) {
                dataEntity = new BannerBean.DataEntity();
                dataEntity.setTypeURL(2);
                dataEntity.setImageUrl(imagesList.getMiddleImgPath());
                topBanneUrls.add(dataEntity);
                convenientBanner_top.setPages(new CBViewHolderCreator<NetworkImageHolderView1>() {
                    @Override
                    public NetworkImageHolderView1 createHolder() {
                        return new NetworkImageHolderView1();
                    }
                }, topBanneUrls)
                        .setPageIndicator(new int[]{R.drawable.point, R.drawable.point_pressed})
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer)//设置翻页效果
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                            }
                        });
            }
        }
        // 第一个是图标
        if(topBanneUrls != null && topBanneUrls.size() > 0){
            // The first banner image is loaded into the animated icon, so the icon that flies to
            // the cart shows this product.
            ImageUtils.loadImageUrl(mAnimImageView, ImageUtils.getImageUrl(topBanneUrls.get(0).getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),false);
        }

        // 商品数据
        tv_goods_name.setText(goodsDetailResponseObjectBean.getMealName());
        tv_discr_content.setText(goodsDetailResponseObjectBean.getMealNormName());
        tv_price.setText("￥"+goodsDetailResponseObjectBean.getMealPrice());

        tv_company_name.setText(goodsDetailResponseObjectBean.getFactory());
        String prescriptionType = goodsDetailResponseObjectBean.getPrescriptionType();

        // An empty type hides the OTC row; a value that Conv.NI turns into 3 shows it, e.g. "3"
        // shows and "1" leaves the row's visibility as it was.
        if(!StringUtils.isEmpty(prescriptionType)) {
            if (Conv.NI(prescriptionType) == 3) {
                ll_otc.setVisibility(View.VISIBLE);
            }
        }else{
            ll_otc.setVisibility(View.GONE);
        }

        // 规格
        descriptionLists.add("产品名称,"+goodsDetailResponseObjectBean.getMealName());
        descriptionLists.add("用法用量,"+goodsDetailResponseObjectBean.getMealNormName());
        descriptionLists.add("药品公司,"+goodsDetailResponseObjectBean.getFactory());
        descriptionLists.add("产品规格,"+goodsDetailResponseObjectBean.getApprovalDocument());

        // 查看更多
        if(!StringUtils.isEmpty(goodsDetailResponseObjectBean.getMealDetail()) && goodsDetailResponseObjectBean.getMealDetail().contains("<")){
            ll_look_more.setVisibility(View.VISIBLE);
        } else {
            ll_look_more.setVisibility(View.GONE);
        }
        slidingMenu.setData(goodsDetailResponseObjectBean.getMealDetail());

        // 规格/说明书
        GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(this,descriptionLists);
        lv_goods.setAdapter(goodsDetailsAdapter);

    }

    @Override
    public void error(String msg) {
        // Hides the content and shows the retry panel; tapping tv_refresh reissues the same load.
        rl_view.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
        toast(msg);
    }

    @Override
    public void onRightButtonClick() {
        // When opened from the cart, this finishes back to that cart instead of stacking a second
        // cart screen on top.
        if(type == ShoppingCartActivity.CART_RESULT){ //来自于购物车的切换
            setResult(type);
            finish();
        }else {
            Intent intent = new Intent(GoodsDetailsActivity.this, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                goodsDetailInteractor.getGoodsDetailTask(this, detailId);
                break;
            case R.id.ll_kefu: { // 问医生
                // A statistics event is recorded before the consultation screen opens.
                StatisticsEventDao.insert(StatisticsEventEnum.GYSPXQ_WENYISHENG_CLICK,this);
                Intent intent = new Intent(this, QuickConsultationActivity.class);
                // The consultation screen gets fixed doctor extras, not values taken from the
                // product.
                intent.putExtra("doctorId", 20);
                intent.putExtra("doctorName", "王丽");
                intent.putExtra("drType", 2);
                startActivity(intent);
                break;
            }
            case R.id.tv_add_cart:
                // Each tap records two statistics events, whether or not the product has loaded.
                StatisticsEventDao.insert(StatisticsEventEnum.GYSPXQ_JIAGOUWUCHE_TIME,this);
                StatisticsEventDao.insert(StatisticsEventEnum.GYSPXQ_GOUWUCHE_CLICK,this);
                if (goodsDetailResponseObjectBean != null) {
                    // The cart bean is built from the loaded product and tagged with operatorId so
                    // the added item carries its supplier.
                    CartListBean.CartBean cartBean =shoppingCartPresenter.getCartBean(goodsDetailResponseObjectBean);
                    cartBean.setOperatorId(operatorId);
                    shoppingCartPresenter.addCart(cartBean);
                    // The icon is shown only for the animation; the end listener hides it again
                    // and reloads the cart.
                    mAnimImageView.setVisibility(View.VISIBLE);
                    mAnimImageView.startAnimation(mAnimation);
                } else {
                    toast("加入失败！");
                }
                break;
            case R.id.tv_purchase_button: //进入订单确认页
                if (goodsDetailResponseObjectBean != null) {
                    CartListBean.CartBean cartBean =shoppingCartPresenter.getCartBean(goodsDetailResponseObjectBean);
                    cartBean.setOperatorId(operatorId);
                    // The order screen receives the single item's price as totalPrice, the cart
                    // bean, and quickmall set to true, and it is opened through the ActionType
                    // route rather than a class.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("totalPrice", goodsDetailResponseObjectBean.getMealPrice());
                    mBundle.putSerializable("goodsBean", cartBean);
                    mBundle.putBoolean("quickmall", true);
                    startActivity(ActionType.GOODS_ORDER_WRITER.getValue(),mBundle);
                } else {
                    toast("请求失败！");
                }
                break;
            case R.id.tv_bottom_otc: { //底部需求登记点击
                Intent intent = new Intent(this, NeedRegistActivity.class);
                // Builds the text from the name and price, e.g. name X and price 12.5 give
                // "需求:X12.5元".
                String tempStr = "需求:"+goodsDetailResponseObjectBean.getMealName()+goodsDetailResponseObjectBean.getMealPrice()+"元";
                intent.putExtra("NEED_STR",tempStr);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void addBack(String msg) {
        // Called by the presenter after an add; it counts the add before showing the message.
        addCartNum++ ;
        toast(msg);
    }

    @Override
    public void deletBack(String msg) {
        toast(msg);
    }

    public void getBundle() {
        // Resets the shared counter each time a detail screen initializes.
        addCartNum = 0;
        bundle = getIntent().getExtras(); // 取传过来的值
        if (bundle != null) {
            // Missing keys leave detailId and type at 0 and operatorId null.
            detailId = bundle.getInt("detailId");
            type = bundle.getInt("type");
            operatorId = bundle.getString("operatorId");
        }
    }

    public void goBack() {
        // The result code passed back is the value of type itself.
        if(type == ShoppingCartActivity.CART_RESULT){ //来自于购物车的切换
            setResult(type);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack so the cart case still sets its result; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void bindDatas(CartListBean resultBean) {

        // A null result or an empty list hides the badge. Otherwise the counts of non-null entries
        // with positive counts are summed, e.g. 2, 0 and 3 give "X5". A zero sum, or no loaded
        // product, leaves the badge as it was.
        if(resultBean == null){
            tv_stay_shipments_status.setVisibility(View.GONE);
        }else if(resultBean.getList()== null || resultBean.getList().isEmpty()){
            tv_stay_shipments_status.setVisibility(View.GONE);
        } else if(goodsDetailResponseObjectBean != null){
            int num = 0;
            for(CartListBean.CartBean car : resultBean.getList()){
                if(car != null && car.getCount() >0){
                    num += car.getCount();
                }
            }
            if(num > 0){
                String shopNumStr = "X"+ num;
                tv_stay_shipments_status.setText(shopNumStr);
                tv_stay_shipments_status.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListView(boolean canSwip) {

    }

    @Override
    public void getTotalPrice(List<CartListBean.CartBean> list) {

    }

    @Override
    public void showError(int tag, String message) {

    }

    @Override
    public void deleCart(int position) {

    }

    @Override
    public void changeAllCartButton() {

    }

}
