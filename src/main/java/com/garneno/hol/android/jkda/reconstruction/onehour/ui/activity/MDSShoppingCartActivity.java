/*
 * Shows a pharmacy shopping cart loaded from the one-hour service and lets the user change
 * quantities, delete items, toggle selection, switch to edit mode and check out. Each request that
 * loads or changes the cart gets back a whole cart response, which goes to setData (the batch
 * delete only when OneHourMDSType.handleMDSResult accepts it). setData rebuilds the list adapters,
 * the empty or error panel, the discount banner, the totals and the order button, so the screen
 * follows the last server reply rather than local edits. init wires the views, and onResume starts
 * getShopCartData, which requests a session id and then the cart. Most requests store their
 * Disposable in subscription, and onDestroy disposes it. Checkout goes through prepareCart: it
 * either batch-deletes restricted items or submits the selection, and on status 0 it opens the
 * order-writer screen with the prepared cart, the total and the activity label.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCartRequest;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListGift;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSelectedShopCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSubmitPrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCart;
import com.garneno.hol.android.jkda.inquiry.member.widget.ScrollViewSwipeMenuListView;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSShopCartGiftListAdapter;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSShopCartListAdapter;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the top bar's back button, view clicks and the cart adapter's
 * selection callback (onReply), so all of these return to methods of this class.
 */
public class MDSShoppingCartActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener, View.OnClickListener, MDSShopCartListAdapter.OnListener {
    /**
     * Intent extra keys that goOderConfirmActivity puts on the intent for
     * MDSGoodsOrderWriterActivity.
     */
    public static final String PREPARECART = "PREPARECART";
    public static final String MDS_TOTAL_PRICE = "MDS_TOTAL_PRICE";
    public static final String ACTIVITYLABELIMG = "ACTIVITYLABELIMG";

    /**
     * One service instance shared by every request this screen makes: session, cart load, update,
     * delete, selection, batch delete and prepare.
     */
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    /**
     * Each new request overwrites this field, so onDestroy can dispose only the request that was
     * started most recently.
     */
    protected Disposable subscription;
    private String accountId;
    private String pharmacyId;
    /**
     * Read from the "LATLNG" extra and possibly null. When it is null, every request leaves out
     * the latitude and longitude parameters. It is also passed on unchanged to the order screen.
     */
    private LatLng latLng;
    /**
     * Selected goods money before the discount is subtracted, captured in setData and sent as
     * MDS_TOTAL_PRICE when the order screen opens.
     */
    private BigDecimal bigDecimal_temp;
    /**
     * Reset to "" each time setData shows cart content. It is filled only for a type "4" activity
     * that has a non-empty label, so the order screen receives "" in every other case.
     */
    private String activitylabelimg="";
    //view相关

    private TopBar topBar;
    private TextView tv_cart_edit;
    private RelativeLayout rl_cbox_select_all;
    private SimpleDraweeView cbox_select_all;
    private ScrollViewSwipeMenuListView swip_cart_list;
    private MedicalListView lv_gift;
    private TextView bt_order_button;
    private TextView tv_total_prices;
    private TextView tv_total_product;
    private TextView tv_total_product_msg1;
    private TextView tv_total_product_msg2;

    private LinearLayout ll_msg;
    private TextView tv_coupon_name;
    private TextView tv_coupon_msg;

    private LinearLayout ll_refresh;
    private LinearLayout rl_content;
    private TextView tv_refresh;
    private TextView tv_msg;
    private ImageView iv_error;

    private MDSShopCartListAdapter mdsShopCartListAdapter;
    private MDSShopCartGiftListAdapter mdsShopCartGiftListAdapter;
    /**
     * True after a reply with no cart data or no carts. It makes tv_refresh open the shop list
     * instead of reloading, and getShopCartData sets it back to false.
     */
    private boolean isEmpty;//如果是空, 则跳转到店铺

    @Override
    protected int getContentViewResId() {
        return R.layout.mds_shopping_cart_activity;
    }

    @Override
    protected void init() {

        // The same location feeds every request below, so it must be read before onResume triggers
        // the first load.
        latLng = getIntent().getParcelableExtra("LATLNG");

        topBar = (TopBar) findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.shopping_cart_title), R.drawable.back, this);

        tv_cart_edit = (TextView) findViewById(R.id.tv_cart_edit);
        tv_cart_edit.setOnClickListener(this);

        rl_cbox_select_all = (RelativeLayout) findViewById(R.id.rl_cbox_select_all);
        cbox_select_all = (SimpleDraweeView) findViewById(R.id.cbox_select_all);
        rl_cbox_select_all.setOnClickListener(this);
        swip_cart_list = (ScrollViewSwipeMenuListView) findViewById(R.id.swip_cart_list);
        lv_gift = (MedicalListView) findViewById(R.id.lv_gift);

        bt_order_button = (TextView) findViewById(R.id.bt_order_button);
        bt_order_button.setOnClickListener(this);
        tv_total_prices = (TextView) findViewById(R.id.tv_total_prices);
        tv_total_product = (TextView) findViewById(R.id.tv_total_product);
        tv_total_product_msg1 = (TextView) findViewById(R.id.tv_total_product_msg1);
        tv_total_product_msg2 = (TextView) findViewById(R.id.tv_total_product_msg2);

        ll_msg = (LinearLayout)findViewById(R.id.ll_msg);
        tv_coupon_name = (TextView)findViewById(R.id.tv_coupon_name);
        tv_coupon_msg = (TextView)findViewById(R.id.tv_coupon_msg);



        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        iv_error = (ImageView) findViewById(R.id.iv_error);

        rl_content = (LinearLayout) findViewById(R.id.rl_content);
        // The content stays hidden until the first reply arrives and setData makes it visible or
        // swaps in the empty or error panel.
        rl_content.setVisibility(View.INVISIBLE);

        accountId = AccountUtils.getAccountId(this);

        pharmacyId = getIntent().getStringExtra("PHARMACYID");

        // The enabled flag of this view is used as the "every item is selected" state, not as a
        // click gate, because the click listener sits on rl_cbox_select_all. It starts false,
        // meaning "not everything selected".
        cbox_select_all.setEnabled(false);

        // The list starts in normal (non-edit) mode, so swipe-to-delete and tap-to-open-details
        // are installed.
        initSwepList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than init means the cart is fetched again whenever the user
        // returns, for example from the order screen, which does not finish this activity.
        getShopCartData();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request stops its callbacks from touching views after the activity
        // is gone.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }


    /**
     * With canSwip true, installs a left-swipe menu with one delete button and a tap handler that
     * opens product details. With false, sets the swipe direction to 0 and clears both listeners,
     * so edit mode neither deletes by swipe nor leaves the screen.
     */
    private void initSwepList(boolean canSwip) {

        if (canSwip) {
            swip_cart_list.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // 删除按钮
                    SwipeMenuItem deleteItem = new SwipeMenuItem(MDSShoppingCartActivity.this);
                    // Builds the string "#F86249" for Color.parseColor, which expects a leading
                    // '#'.
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#"+"F86249")));
                    // Converts 60 dp to pixels for the current screen, for example 120 px at
                    // density 2.0.
                    deleteItem.setWidth(dp2px(60));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(12);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            swip_cart_list.setMenuCreator(creator);

            swip_cart_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // The swipe position indexes the adapter's items. Only the cartId is sent, and
                    // the reply rebuilds the whole list through setData.
                    MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = mdsShopCartListAdapter.getItem(position);
                    deleteOneProductCart(mdsGetCart4DataObjectListCart.getCartId());
                    return false;
                }
            });
            //点击商品详情
            swip_cart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Opens details for the tapped cart item, passing its own goods id and
                    // pharmacy id.
                    MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = mdsShopCartListAdapter.getItem(position);
                    Intent intent = new Intent(MDSShoppingCartActivity.this, MDSGoodsDetailsActivity.class);
                    intent.putExtra("GOODSID", mdsGetCart4DataObjectListCart.getGoodsId());
                    intent.putExtra("PHARMACYID", mdsGetCart4DataObjectListCart.getPharmacyId());
                    // CLEAR_TOP together with finish() closes the cart, so it is not left on the
                    // back stack behind the details screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MDSShoppingCartActivity.this.startActivity(intent);
                    MDSShoppingCartActivity.this.finish();
                }
            });

        } else {

            // Direction 0 matches neither swipe direction, and the null listeners remove delete
            // and tap handling while editing.
            swip_cart_list.setSwipeDirection(0);
            swip_cart_list.setOnMenuItemClickListener(null);
            swip_cart_list.setOnItemClickListener(null);
        }
    }

    /**
     * 初始化,请求网络 success data
     *
     * @param mdsGetCart4
     */
    private void setData(MDSGetCart4 mdsGetCart4) {
        // The progress dialog is hidden first, so every outcome below clears it.
        hiddenProgressDialog();
        // Three outcomes follow. A null reply shows the retry panel. A reply with no data shows
        // the empty panel and relabels the button for browsing. A reply with data but no cart
        // items shows the empty panel and leaves the button text unchanged.
        if (mdsGetCart4 != null) {
            List<MDSGetCart4DataObject> datas = mdsGetCart4.getData();
            if (datas != null && datas.size() > 0) {
                //设置数据  listview
                if (mdsShopCartListAdapter == null) {
                    mdsShopCartListAdapter = new MDSShopCartListAdapter(this, datas, pharmacyId);
                    swip_cart_list.setAdapter(mdsShopCartListAdapter);
                } else {
                    mdsShopCartListAdapter.setData(datas, pharmacyId);
                }
                // The listener is set again after every reply, and the adapter calls back through
                // onReply.
                mdsShopCartListAdapter.setmOnListener(this);
                // The adapter flattens the reply into one cart list. An empty list counts as an
                // empty cart even though data was present.
                List<MDSGetCart4DataObjectListCart> listCarts = mdsShopCartListAdapter.getAll_listCart();
                if (listCarts == null || listCarts.size() == 0) {
                    // Setting isEmpty here makes the refresh button navigate to the shop list
                    // instead of reloading.
                    isEmpty = true;
                    //空的页面
                    ll_refresh.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                    iv_error.setImageResource(R.drawable.wsj_2);
                    tv_msg.setText(getResources().getString(R.string.shopping_cart_no_data));
                } else {
                    ll_refresh.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);

                    // The gift list is shown only when the adapter found gifts. Its adapter is
                    // also created once and then refreshed.
                    List<MDSGetCart4DataObjectListGift> listGifts = mdsShopCartListAdapter.getAll_listGift();
                    if (listGifts == null || listGifts.size() == 0) {
                        //隐藏gift
                        lv_gift.setVisibility(View.GONE);
                    } else {
                        lv_gift.setVisibility(View.VISIBLE);
                        if (mdsShopCartGiftListAdapter == null) {
                            mdsShopCartGiftListAdapter = new MDSShopCartGiftListAdapter(this, listGifts);
                            lv_gift.setAdapter(mdsShopCartGiftListAdapter);
                        } else {
                            mdsShopCartGiftListAdapter.setAll_listGift(listGifts);
                        }
                    }

                    //优惠活动
                    activitylabelimg="";
                    // The adapter exposes the activity entry it picked out of the reply, and only
                    // that entry drives the banner.
                    MDSGetCart4DataObjectList mDSGetCart4DataObjectList_4 = mdsShopCartListAdapter.getmDSGetCart4DataObjectList_4();
                    // The banner appears only for activity type "4" (the 满减, full-amount
                    // reduction, activity) that has a non-empty label. The label text becomes the
                    // banner message and is kept for the order screen.
                    if(mDSGetCart4DataObjectList_4 != null
                            && !StringUtils.isEmpty(mDSGetCart4DataObjectList_4.getActivityType())
                            &&"4".equals(mDSGetCart4DataObjectList_4.getActivityType())){//满减
                        if(StringUtils.isEmpty(mDSGetCart4DataObjectList_4.getActivityLabelImg())){
                            ll_msg.setVisibility(View.GONE);
                        }else{
                            ll_msg.setVisibility(View.VISIBLE);
                            tv_coupon_name.setText("满减");
                            tv_coupon_msg.setText(mDSGetCart4DataObjectList_4.getActivityLabelImg());
                            activitylabelimg = mDSGetCart4DataObjectList_4.getActivityLabelImg();
                        }
                    }else{
                        ll_msg.setVisibility(View.GONE);
                    }

                    // An empty unselected list means every item is selected, which turns the
                    // select-all flag on. For example, with 3 items all selected, size 0 makes the
                    // flag true, and the next tap on select-all sends all ids with "0" to deselect
                    // them.
                    List<MDSSelectedShopCart> unSelectList1 = mdsShopCartListAdapter.getUnSelect_mdsSelectedShopCartList();
                    if (unSelectList1.size() == 0) {

                        cbox_select_all.setEnabled(true);
                    } else {
                        cbox_select_all.setEnabled(false);
                    }

                    MDSGetCart4DataObject mDSGetCart4DataObject = mdsShopCartListAdapter.getmDSGetCart4DataObject();
                    // The amount before the discount is stored here, because the order screen
                    // receives this value rather than the discounted one shown below.
                    bigDecimal_temp = mDSGetCart4DataObject.getSelectedGoodsMoney();
                    if (mDSGetCart4DataObject != null) {
                        // Displayed total = selected money minus the adapter's total discount. For
                        // example, 100.00 − 15.00 shows "￥85.00", because BigDecimal keeps the
                        // scale of its operands.
                        BigDecimal minMoney = mDSGetCart4DataObject.getSelectedGoodsMoney().subtract(mdsShopCartListAdapter.getAll_discountAmount());
                        tv_total_prices.setText(String.valueOf("￥" + minMoney));
                        // The count, the gross amount and the discount go into three resource
                        // format strings, while the net total goes into tv_total_prices.
                        tv_total_product.setText(String.format(getResources().getString(R.string.order_cart_total_count), mDSGetCart4DataObject.getSelectedGoodsCount()));
                        tv_total_product_msg1.setText(String.format(getResources().getString(R.string.order_cart_total_con_msg1), mDSGetCart4DataObject.getSelectedGoodsMoney()));
                        tv_total_product_msg2.setText(String.format(getResources().getString(R.string.order_cart_total_con_msg2), mdsShopCartListAdapter.getAll_discountAmount()));
                    }

                    // Runs after the adapter has new data, because whether the order can be
                    // submitted comes from that data.
                    updateOrderButton();

                }
            } else {//  data 为空 跳转到店铺
                // No data objects at all: the button is relabeled "马上逛逛" (browse now), and with
                // isEmpty set, tapping it opens the shop list.
                isEmpty = true;
                //空的页面
                ll_refresh.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                iv_error.setImageResource(R.drawable.wsj_2);
                tv_msg.setText(getResources().getString(R.string.shopping_cart_no_data));
                tv_refresh.setText("马上逛逛");
            }
        } else {
            //请求数据错误  刷新
            ll_refresh.setVisibility(View.VISIBLE);
            // A null reply counts as a failed request. isEmpty stays as getShopCartData left it,
            // so the button reloads.
            rl_content.setVisibility(View.GONE);
            iv_error.setImageResource(R.drawable.wsj_2);
            tv_msg.setText("再试一次!");
            tv_refresh.setText("点我刷新");

        }
    }


    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                // The same button serves as retry and as "browse". isEmpty picks which: a reload,
                // or the shop list with CLEAR_TOP, closing the cart.
                if (!isEmpty) {
                    getShopCartData();
                } else {
                    Intent intent = new Intent(this, OneHourShopsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bt_order_button://结算
                prepareCart();
                break;
            case R.id.rl_cbox_select_all://全选  or  全不选
                // When the flag is on (everything selected), sends every cart id with "0" to
                // deselect them all. Otherwise sends only the unselected ids with "1" to select
                // them, so already-selected items are not sent again.
                if (cbox_select_all.isEnabled()) {
                    updateCartSelected(mdsShopCartListAdapter.getAllListCartIDS(), "0");
                } else {
                    updateCartSelected(mdsShopCartListAdapter.getUnSelectedIDS(), "1");
                }
                break;
            case R.id.tv_cart_edit://编辑 or 完成
                // Switches between normal and edit mode. setIsEdit has to run before
                // updateOrderButton because the button reads isEdit, and notifyDataSetChanged lets
                // rows redraw for the new mode.
                if(mdsShopCartListAdapter!=null){
                    if (mdsShopCartListAdapter.isEdit()) {
                        // Leaving edit mode restores swipe-to-delete and tap-to-details, and
                        // relabels the button "编辑" (edit).
                        initSwepList(true);
                        tv_cart_edit.setText("编辑");
                        tv_cart_edit.setTextColor(Color.parseColor("#848484"));
                        mdsShopCartListAdapter.setIsEdit(false);
                        updateOrderButton();
                        mdsShopCartListAdapter.notifyDataSetChanged();
                    } else {
                        // Entering edit mode removes swipe and tap handling, relabels the button
                        // "完成" (done), and the order button turns grey.
                        initSwepList(false);
                        tv_cart_edit.setText("完成");
                        tv_cart_edit.setTextColor(Color.parseColor("#22bba7"));
                        mdsShopCartListAdapter.setIsEdit(true);
                        updateOrderButton();
                        mdsShopCartListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * The adapter decides whether the current selection can be submitted; in edit mode it never
     * can. A grey button is also made non-clickable, not only recoloured.
     */
    private void updateOrderButton() {
        boolean canOrder = mdsShopCartListAdapter.isCanSubmit() && !mdsShopCartListAdapter.isEdit();
        bt_order_button.setBackgroundColor(getResources().getColor(canOrder ? R.color.app_green : R.color.app_grey_light));
        bt_order_button.setClickable(canOrder);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * applyDimension returns a float and the cast truncates it. For example, 60 dp at density 2.75
     * gives 165 px.
     */
    public int dp2px(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    //联网获取数据 初始化
    private void getShopCartData() {
        // Cleared before every load, so only the reply of this load can mark the cart empty again.
        isEmpty = false;
        boolean status = SystemUtil.checkNet(this);
        // When offline, no request is made. The network-error panel (wsj_3) is shown, and because
        // isEmpty is false the button retries the load.
        if (!status) {
            //当前网络连接失败
            ll_refresh.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            iv_error.setImageResource(R.drawable.wsj_3);
            tv_msg.setText("当前网络连接失败");
            tv_refresh.setText("点我刷新");
        } else {

            showProgressDialog();
            // Two chained calls: getSessionId first, then flatMap uses the returned sid as a
            // header for the cart request. Both run on the io scheduler and the results arrive on
            // the main thread.
            subscription = mOneHourRXService
                    .getSessionId(OneHourMDSType.getSessionIdParams(accountId, this)).
                            flatMap(new Function<LoginByUserId, ObservableSource<MDSGetCart4>>() {
                                @Override
                                public Observable<MDSGetCart4> apply(LoginByUserId loginByUserId) {
                                    // A fresh body map is built on each run, so the location keys
                                    // never pile up across calls.
                                    Map<String, String> queryMap_1 = OneHourMDSType.getBodies(accountId,MDSShoppingCartActivity.this);
                                    if (latLng != null) {
                                        queryMap_1.put("latitude", String.valueOf(latLng.latitude));
                                        queryMap_1.put("longitude", String.valueOf(latLng.longitude));
                                    }
                                    // An exception thrown inside this mapper, for example when the
                                    // session reply has no data, is passed by RxJava to the error
                                    // consumer below, which shows the retry panel.
                                    return mOneHourRXService.getMDSShopCart(OneHourMDSType.getHeaders(loginByUserId.getData().getSid()), queryMap_1);
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MDSGetCart4>() {
                                @Override
                                public void accept(MDSGetCart4 mdsGetCart4) {

                                    setData(mdsGetCart4);

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {

                                    // Any failure of either call ends here. The dialog is hidden
                                    // and the retry panel shown, and isEmpty stays false so the
                                    // button reloads.
                                    hiddenProgressDialog();
                                    ll_refresh.setVisibility(View.VISIBLE);
                                    rl_content.setVisibility(View.GONE);
                                    iv_error.setImageResource(R.drawable.wsj_2);
                                    //请求网络失败
                                    tv_msg.setText("再试一次!");
                                    tv_refresh.setText("点我刷新");

                                }
                            });
        }
    }

    //修改商品数量
    public void updateProductToCart(String cartId, String productNum) {

        // Sends the new productNum for one cartId without a session header. When offline it only
        // shows a toast, and the cart stays as it was.
        boolean status = SystemUtil.checkNet(this);
        if (!status) {
            ToastUtil.show(this, getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> queryMap = OneHourMDSType.getBodies(accountId,this);
            queryMap.put("cartId", cartId);
            queryMap.put("productNum", productNum);
            if (latLng != null) {
                queryMap.put("latitude", String.valueOf(latLng.latitude));
                queryMap.put("longitude", String.valueOf(latLng.longitude));
            }
            Observable<MDSGetCart4> observable = mOneHourRXService.updataMDSShopCart(queryMap);

            subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mdsGetCart4) {
                            // The reply is a whole cart, so totals, selection and the button state
                            // are all recomputed after the change.
                            setData(mdsGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(MDSShoppingCartActivity.this, "再试一次!");
                        }
                    });
        }
    }

    public void deleteOneProductCart(String id) {

        // Deletes one cart item by id, called from the swipe menu. Failures only show a toast,
        // leaving the list unchanged.
        boolean status = SystemUtil.checkNet(this);
        if (!status) {
            ToastUtil.show(this, getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> queryMap = OneHourMDSType.getBodies(accountId,this);
            queryMap.put("cartId", id);
            if (latLng != null) {
                queryMap.put("latitude", String.valueOf(latLng.latitude));
                queryMap.put("longitude", String.valueOf(latLng.longitude));
            }
            Observable<MDSGetCart4> observable = mOneHourRXService.deleteMDSShopCart(queryMap);
            subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mdsGetCart4) {
                            setData(mdsGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(MDSShoppingCartActivity.this, "再试一次!");
                        }
                    });
        }
    }

    public void updateCartSelected(String cartMDS, String isSelected) {

        // cartMDS is passed through as the "cartIds" parameter, as produced by the adapter's id
        // helpers or its onReply callback. isSelected is "1" to select and "0" to deselect.
        boolean status = SystemUtil.checkNet(this);
        if (!status) {
            ToastUtil.show(this, getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> queryMap = OneHourMDSType.getBodies(accountId,this);
            queryMap.put("cartIds", cartMDS);
            queryMap.put("isSelected", isSelected);
            if (latLng != null) {
                queryMap.put("latitude", String.valueOf(latLng.latitude));
                queryMap.put("longitude", String.valueOf(latLng.longitude));
            }
            Observable<MDSGetCart4> observable = mOneHourRXService.UpdateCartSelected(queryMap);
            subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mdsGetCart4) {
                            setData(mdsGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(MDSShoppingCartActivity.this, "再试一次!");
                        }
                    });
        }
    }

    //订单计算
    public void prepareCart() {
        // Checkout first scans the selected items. If any is restricted, it removes those from the
        // cart instead of checking out. Otherwise it submits the selection for preparation and, on
        // success, opens the order screen.
        boolean status = SystemUtil.checkNet(this);
        if (!status) {
            ToastUtil.show(this, getString(R.string.common_network_error));
        } else {

            OneHourMDSType.getBodies(accountId,this);
            Gson gson = new Gson();
            MDSSubmitPrepareCart mdsSubmitPrepareCart = new MDSSubmitPrepareCart();
            // The adapter's selected items are the only candidates, so unselected items are never
            // checked or submitted.
            List<MDSGetCart4DataObjectListCart> listCart_tmp = mdsShopCartListAdapter.getSelect_mdsSelectedShopCartList();
            List<MDSGetCart4DataObjectListCart> del_list_cart = new ArrayList<>();
            //筛选限购药品和处方药
            if (listCart_tmp != null) {
                for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : listCart_tmp) {
                    String identification  = mdsGetCart4DataObjectListCart.getIdentification();
                    // An item counts as restricted when Conv.NI of its limit id is above zero, or
                    // when its identification is exactly "处方药" (prescription drug).
                    if(Conv.NI(mdsGetCart4DataObjectListCart.getGoods_limit_id())>0 ||
                            (!StringUtils.isEmpty(identification)
                                    && identification.equals("处方药"))){
                        del_list_cart.add(mdsGetCart4DataObjectListCart);
                    }
                }
            }
            // One restricted item is enough to stop checkout. The user gets a toast, and the
            // restricted items are batch-deleted; the user must tap the order button again
            // afterwards.
            if (del_list_cart.size() > 0) {
                ToastUtil.show(this,"部分药品为限购药品，如有疑问请联系客服");
                showProgressDialog();
                Map<String, String> queryMap_1 = OneHourMDSType.getBodies(accountId,this);
                List<String> list = new ArrayList<>();
                for(int i = 0;i<del_list_cart.size();i++){
                    MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = del_list_cart.get(i);
                    list.add(mdsGetCart4DataObjectListCart.getCartId());
                }
                // The ids are sent as a JSON array string, for example ["12","15"], serialized
                // with a List<String> type token.
                queryMap_1.put("cartIds", new Gson().toJson(list, new TypeToken<List<String>>() {
                }.getType()));
                if (latLng != null) {
                    queryMap_1.put("latitude", String.valueOf(latLng.latitude));
                    queryMap_1.put("longitude", String.valueOf(latLng.longitude));
                }

                Observable<MDSGetCart4> observable = mOneHourRXService.batchDeleteCart(queryMap_1);
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MDSGetCart4>() {
                            @Override
                            public void accept(MDSGetCart4 mdsGetCart4) {
                                // A reply that handleMDSResult accepts replaces the cart view.
                                // Otherwise only the dialog is hidden and the old view stays.
                                if(OneHourMDSType.handleMDSResult(mdsGetCart4)) {
                                    setData(mdsGetCart4);
                                }else{
                                    hiddenProgressDialog();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                hiddenProgressDialog();
                                ToastUtil.show(MDSShoppingCartActivity.this, "再试一次!");
                                // After a failure the cart is reloaded, so the screen shows
                                // whatever the server actually kept.
                                getShopCartData();
                            }
                        });

            } else {
                // Each selected item becomes a request entry of cartId, productId, productNum and
                // isPurchase, in the adapter's order.
                List<MDSGetCart4DataObjectListCartRequest> listCart = new ArrayList<>();
                for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : listCart_tmp) {
                    listCart.add(new MDSGetCart4DataObjectListCartRequest(
                            mdsGetCart4DataObjectListCart.getCartId(),
                            mdsGetCart4DataObjectListCart.getProductId(),
                            mdsGetCart4DataObjectListCart.getProductNum(),
                            mdsGetCart4DataObjectListCart.getIsPurchase()));
                }
                // The pharmacy id comes from the adapter's current data object, not from the
                // intent extra.
                mdsSubmitPrepareCart.setPharmacyId(mdsShopCartListAdapter.getmDSGetCart4DataObject().getPharmacyId());
                mdsSubmitPrepareCart.setListCartRequests(listCart);
                Map<String, String> queryMap_1 = OneHourMDSType.getBodies(accountId,this);

                // The whole submission, pharmacy id plus entries, travels as one Gson JSON string
                // under "cartJson".
                queryMap_1.put("cartJson", gson.toJson(mdsSubmitPrepareCart));
                if (latLng != null) {
                    queryMap_1.put("latitude", String.valueOf(latLng.latitude));
                    queryMap_1.put("longitude", String.valueOf(latLng.longitude));
                }
                showProgressDialog();
                Observable<PrepareCart> observable = mOneHourRXService.PrepareCart(queryMap_1);

                subscription = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PrepareCart>() {
                            @Override
                            public void accept(PrepareCart prepareCart) {

                                setPrepareCartData(prepareCart);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                hiddenProgressDialog();
                                ToastUtil.show(MDSShoppingCartActivity.this, "再试一次!");
                            }
                        });
            }



        }
    }

    /**
     * Status 0 is the only success and opens the order screen. Any other status shows the server
     * message, or "再试一次!" (try again) when the message is empty, and a null reply shows that
     * fallback too.
     */
    private void setPrepareCartData(PrepareCart prepareCart) {
        hiddenProgressDialog();
        if (prepareCart != null) {
            switch (prepareCart.getStatus()) {
                case 0:
                    goOderConfirmActivity(prepareCart);
                    return;
                default:
                    break;
            }
            ToastUtil.show(this, StringUtils.isEmpty(prepareCart.getMsg()) ? "再试一次!" : prepareCart.getMsg());
        } else {
            //给用户一个错误提示
            ToastUtil.show(this, "再试一次!");
        }
    }

    private void goOderConfirmActivity(PrepareCart prepareCart) {
        // The cart is not finished here, so returning from the order screen brings it back and
        // onResume reloads it.
        Intent intent = new Intent(this, MDSGoodsOrderWriterActivity.class);
        intent.putExtra(PREPARECART, prepareCart);
        intent.putExtra(MDS_TOTAL_PRICE, bigDecimal_temp);
        intent.putExtra(ACTIVITYLABELIMG,activitylabelimg);
        intent.putExtra("LATLNG",latLng);
        // An extra keyed by the target class name, with value 1.
        intent.putExtra(MDSGoodsOrderWriterActivity.class.getName(),1);
        startActivity(intent);

    }
    @Override
    public void onReply(String cartMDS, String isSelected) {
        updateCartSelected(cartMDS,isSelected);
    }
}
