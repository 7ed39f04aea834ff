/*
 * Runs the order-entry screen for a pharmacy cart. The screen reads the prepared cart and the
 * pre-discount cart total from the intent, preselects the first payment and shipping options, and
 * shows the payable total. That total is the discounted cart total plus freight, with the freight
 * dropped once the total reaches the shipping option's threshold. Payment, shipping and address
 * are changed in child activities whose results come back through onActivityResult and update the
 * same fields. submitOrder then posts the order over RxJava and routes to the cash-on-delivery or
 * WeChat screen. The delivery address is shared with other screens through the static
 * OneHourShopsActivity.sOneHourAddress, which is saved and restored with the instance state.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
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
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCartRequest;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSubmitPrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.Order;
import com.garneno.hol.android.jkda.data.bean.onehour.Payment;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCartData;
import com.garneno.hol.android.jkda.data.bean.onehour.Product;
import com.garneno.hol.android.jkda.data.bean.onehour.ProductToServer;
import com.garneno.hol.android.jkda.data.bean.onehour.Shipping;
import com.garneno.hol.android.jkda.data.bean.onehour.SubmitOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.SubmitOrderData;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.ListViewForScrollView;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourAddressChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSGoodsOrderDrugsAdapter;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单填写页
 */
public class MDSGoodsOrderWriterActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener, View.OnClickListener {
    /**
     * Bundle key under which the created Order is passed to the payment-callback screen after a
     * cash-on-delivery submit.
     */
    public static final String MDS_ORDER = "MDS_ORDER";
    /**
     * Request code for the address list; its result replaces the shown and shared address in
     * onActivityResult.
     */
    public static final int FETCH_LOCATION = 33;
    public static final int GOODS_ORDER_WRITER = 10;
    /**
     * Extra carrying the currently selected payment pid or shipping id to the chooser screen.
     */
    public static final String CHOOISE_ID = "CHOOISE_ID";
    public static final String MDSPAY_GOODSACTIVITY = "MDSPAY_GOODSACTIVITY";

    /**
     * Pending submit request, kept so onDestroy can dispose it and the callbacks never run on a
     * destroyed screen.
     */
    protected Disposable subscription;
    //请求的信息
    private Payment payment; //支付方式
    private Shipping shipping; //配送方式

    private TopBar topBar;

    /**
     * bigDecimal_temp is the payable total shown on screen and sent as orderAmount. Example:
     * discounted total 45 with freight 8 and threshold 40 gives 45, because 45 >= 40 waives the
     * freight; with a threshold of 60 it gives 53.
     */
    private BigDecimal bigDecimal_temp,shipping_Requirement,shippingPrice;

    private LinearLayout ll_address_info, ll_pay_way, ll_goods_way, ll_arrive_time;
    private TextView totalPriceTextView, tv_freight_price;
    private TextView totalNumTextView;
    private TextView tv_no_address;
    private TextView tv_order_name;
    private TextView tv_order_address;
    private TextView tv_pay_way;
    private TextView tv_goods_way;
    private TextView tv_arrive_time;
    private TextView tv_pay;
    private TextView tv_discount_msg;
    private ListViewForScrollView listView;
    private MDSGoodsOrderDrugsAdapter adapter;
    private AppLoadingDialog loading;
    private ScrollView mScrollView;
    private LatLng latLng;
    private String accountId;

    private PrepareCartData data;//配送信息实体
    private List<Payment> paymentList;//支付信息集合
    private List<Shipping> shippingList;//配送信息集合

    //控制单选
    private String chooise_id_payment = "";
    private String chooise_id_shipping = "";

    /**
     * Null means no usable address; submitOrder refuses to submit while it is null.
     */
    private OneHourAddress oneHourAddress;// 地址信息
    private PrepareCart prepareCart;
    /**
     * Arrives as the cart total before the discount and is reduced by the discount once in init;
     * onActivityResult reuses the reduced value, so the discount is not subtracted twice.
     */
    private BigDecimal mds_total_prices;
    private String activitylabelimg;

    /**
     * 2 hides the address block; any other value shows the shared address when one exists.
     * Defaults to 1 when the extra is absent.
     */
    private int type;

    /**
     * Request codes for the payment and shipping choosers, matched in onActivityResult.
     */
    private final int pay_requestCode = 555;
    private final int goods_requestCode = 666;
    private OneHourRXService mOneHourRXService = ApiService.oneHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the shared address before super.onCreate, so the static is already set when the
        // base class's creation work runs.
        if (savedInstanceState != null) {
            //因为地址有可能再这边修改,需要从saveInstanceState恢复
            OneHourAddress oneHourAddress = (OneHourAddress) savedInstanceState.getSerializable("sOneHourAddress");
            // A non-null static wins over the saved copy, because it may have been changed more
            // recently by another screen.
            if (oneHourAddress != null && OneHourShopsActivity.sOneHourAddress == null) {
                //只有sOneHourAddress 为空的时候才恢复,保证优先取这个
                OneHourShopsActivity.sOneHourAddress = oneHourAddress;
            }
        }
        super.onCreate(savedInstanceState);
        // The extra key is this class's name.
        type = getIntent().getIntExtra(MDSGoodsOrderWriterActivity.class.getName(), 1);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.mds_goods_order_writer;
    }

    @Override
    protected void init() {
        // PREPARECART and MDS_TOTAL_PRICE must be present: both are dereferenced below without a
        // null check.
        prepareCart = (PrepareCart) getIntent().getSerializableExtra("PREPARECART");
        mds_total_prices = (BigDecimal) getIntent().getSerializableExtra("MDS_TOTAL_PRICE");
        activitylabelimg = getIntent().getStringExtra("ACTIVITYLABELIMG");
        // Optional; coordinates are added to the submit request only when it is present.
        latLng = getIntent().getParcelableExtra("LATLNG");
        accountId = AccountUtils.getAccountId(this);
        topBar = (TopBar) findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("订单填写", R.drawable.back, this);
        ll_address_info = (LinearLayout) findViewById(R.id.ll_address_info);//地址信息

        tv_no_address = (TextView) findViewById(R.id.tv_no_address);//尚无可用地址
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        totalPriceTextView = (TextView) findViewById(R.id.tv_drug_total_prices);//总价
        totalNumTextView = (TextView) findViewById(R.id.tv_drug_total_num);//单品数量
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);//支付方式
        tv_goods_way = (TextView) findViewById(R.id.tv_goods_way);//配送方式
        tv_arrive_time = (TextView) findViewById(R.id.tv_arrive_time);//送达时间
        ll_pay_way = (LinearLayout) findViewById(R.id.ll_pay_way);
        ll_pay_way.setOnClickListener(this);
        ll_goods_way = (LinearLayout) findViewById(R.id.ll_goods_way);
        ll_goods_way.setOnClickListener(this);
        ll_arrive_time = (LinearLayout) findViewById(R.id.ll_arrive_time);
        ll_arrive_time.setOnClickListener(this);
        tv_pay = (TextView) findViewById(R.id.tv_pay);//去支付
        tv_pay.setOnClickListener(this);
        tv_discount_msg = (TextView) findViewById(R.id.tv_discount_msg);//优惠的钱
        tv_freight_price = (TextView) findViewById(R.id.tv_freight_price);//运费

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);

        listView = (ListViewForScrollView) findViewById(R.id.lv_order_drugs_list);

        switch (type) {
            case 2://不展示地址
                ll_address_info.setVisibility(View.GONE);
                tv_no_address.setVisibility(View.VISIBLE);
                break;

            default:
                //有地址就展示详细地址信息如果没有地址信息，就提示请先添加地址
                if ((oneHourAddress = OneHourShopsActivity.sOneHourAddress) != null) {
                    ll_address_info.setVisibility(View.VISIBLE);
                    tv_no_address.setVisibility(View.GONE);
                    tv_order_name.setText(oneHourAddress.getName());
                    // The address and detail are joined without a separator here, while the text
                    // sent after submit puts a space between them.
                    tv_order_address.setText(oneHourAddress.getAddr()+(StringUtils.isEmpty(oneHourAddress.getDetailedAddress())?"":oneHourAddress.getDetailedAddress()));
                } else {
                    ll_address_info.setVisibility(View.GONE);
                    tv_no_address.setVisibility(View.VISIBLE);
                }
                break;
        }

        // data is also handed to the choosers and to the address list, so it must stay the cart
        // this screen was opened with.
        data = prepareCart.getData();
        //把购物车子成员都拿出来
        BigDecimal totalSubAmount = data.getTotalSubAmount();//总优惠金额
        List<MDSGetCart4DataObjectListCart> listCart = data.getListCart();//商品信息集合

        adapter = new MDSGoodsOrderDrugsAdapter(this, listCart);
        listView.setAdapter(adapter);

        // The item count comes from the adapter rather than from the raw list size.
        totalNumTextView.setText(getResources().getString(R.string.order_cart_total_count, String.valueOf(adapter.getProduct_count())));//总共N件商品

        //支付方式直接选中第一条
        paymentList = data.getPayment();

        // When there are no payment options, the row is disabled and payment stays null; the
        // submit then sends an empty paymentType and skips the payment routing.
        if (paymentList != null && paymentList.size() != 0) {
            payment = paymentList.get(0);
            ll_pay_way.setEnabled(true);
            tv_pay_way.setText(payment.getName());
            chooise_id_payment = payment.getPid();
        } else {
            ll_pay_way.setEnabled(false);
            tv_pay_way.setText("");
        }
        //配送方式直接选中第一条
        shippingList = data.getShipping();
        // With no shipping options, the threshold and freight default to zero, so the total
        // arithmetic below still works and the freight is always waived.
        if (shippingList != null && shippingList.size() > 0) {
            shipping = shippingList.get(0);
            ll_goods_way.setEnabled(true);
            chooise_id_shipping = shipping.getShippingId();
            tv_goods_way.setText(shipping.getShippingName());
            shipping_Requirement = shipping.getRequirement();
            shippingPrice = shipping.getShippingPrice();

            tv_freight_price.setText(getResources().getString(R.string.order_cart_free, shipping.getShippingPrice()));//运费

            // The arrival-time row is shown only when the shipping option has a start time.
            if (StringUtils.isEmpty(shipping.getShippingStarttime())) {
                ll_arrive_time.setVisibility(View.GONE);
            } else {
                ll_arrive_time.setVisibility(View.VISIBLE);
                tv_arrive_time.setText("今日"+shipping.getShippingStarttime() + "~" + shipping.getShippingEndtime());
            }

        } else {
            ll_goods_way.setEnabled(false);
            tv_goods_way.setText("");
            shipping_Requirement = BigDecimal.ZERO;
            shippingPrice = BigDecimal.ZERO;
        }
        //mds_total_prices 是实实在在的添加到购物车的所有药品的实际金额,所以要减去优惠券
        mds_total_prices = mds_total_prices.subtract(totalSubAmount);
        bigDecimal_temp = shippingPrice.add(mds_total_prices);
        //主要是判断是否包邮，精度高的BigDecimal可以这么判断
        switch (mds_total_prices.compareTo(shipping_Requirement)) {
            case 0:case 1:bigDecimal_temp = bigDecimal_temp.subtract(shippingPrice);
                break;
            case -1:default:
                break;
        }

        // BigDecimal.toString keeps the scale, so an amount such as 45.50 is shown as it came from
        // the server.
        totalPriceTextView.setText("￥" + bigDecimal_temp);

        // The discount line is hidden when the amount is not above zero, as for 0 or 0.00.
        if (totalSubAmount.signum() > 0) {
            tv_discount_msg.setVisibility(View.VISIBLE);
            tv_discount_msg.setText("优惠:已优惠" + totalSubAmount + "元");
        } else {
            tv_discount_msg.setVisibility(View.GONE);
        }

        // Scrolls to the top, so the address and options are visible first, above the goods list.
        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onLeftButtonClick() {

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                submitOrder();
                break;
            case R.id.ll_pay_way:
                // MDS_SHOW_TYPE selects the chooser mode, 0 for payment and 1 for shipping. Both
                // modes get the same cart data and the current selection.
                Intent intent = new Intent(this, MDSPay_GoodsActivity.class);
                intent.putExtra("MDS_SHOW_TYPE", 0);
                intent.putExtra("MDSPAY_GOODSACTIVITY", data);
                intent.putExtra(CHOOISE_ID, chooise_id_payment);
                startActivityForResult(intent, pay_requestCode);
                break;
            case R.id.ll_goods_way:
                Intent intent1 = new Intent(this, MDSPay_GoodsActivity.class);
                intent1.putExtra("MDS_SHOW_TYPE", 1);
                intent1.putExtra("MDSPAY_GOODSACTIVITY", data);
                intent1.putExtra(CHOOISE_ID, chooise_id_shipping);
                startActivityForResult(intent1, goods_requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without a result gives a null intent, and the current selections are
        // then kept. resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case pay_requestCode:
                // The returned payment replaces the preselected one and is used by submitOrder.
                payment = (Payment) data.getSerializableExtra("PAYMENT");
                tv_pay_way.setText(payment.getName());
                chooise_id_payment = payment.getPid();
                break;
            case goods_requestCode:
                shipping = (Shipping) data.getSerializableExtra("SHIPPING");
                chooise_id_shipping = shipping.getShippingId();
                tv_goods_way.setText(shipping.getShippingName());

                tv_freight_price.setText(getResources().getString(R.string.order_cart_free, shipping.getShippingPrice()));//运费

                shipping_Requirement = shipping.getRequirement();
                shippingPrice = shipping.getShippingPrice();
                // The total is recomputed from the already-discounted mds_total_prices with the
                // new freight and threshold, the same way as in init.
                bigDecimal_temp = shippingPrice.add(mds_total_prices);
                //主要是判断是否包邮，精度高的BigDecimal可以这么判断
                switch (mds_total_prices.compareTo(shipping_Requirement)) {
                    case 0:case 1:bigDecimal_temp = bigDecimal_temp.subtract(shippingPrice);
                        break;
                    case -1:default:
                        break;
                }

                totalPriceTextView.setText("￥" + bigDecimal_temp);

                if (StringUtils.isEmpty(shipping.getShippingStarttime())) {
                    ll_arrive_time.setVisibility(View.GONE);
                } else {
                    ll_arrive_time.setVisibility(View.VISIBLE);
                    tv_arrive_time.setText("今日"+shipping.getShippingStarttime() + "~" + shipping.getShippingEndtime());
                }

                break;
            case FETCH_LOCATION: //获取地址
                OneHourAddress oneHourAddress = (OneHourAddress) data.getSerializableExtra("oneHourAddress");
                // A null address, or one with a coordinate of exactly 0, is shown as "no address".
                // In that case the static is left as it was and this.oneHourAddress is cleared.
                if (oneHourAddress == null || oneHourAddress.getGdXcoord() == 0 || oneHourAddress.getGdYcoord() == 0) {
                    ll_address_info.setVisibility(View.GONE);
                    tv_no_address.setVisibility(View.VISIBLE);
                    this.oneHourAddress = null;
                    return;
                }
                // A valid address updates the shared static, so other screens see it. The posted
                // event tells any subscribers that the address changed.
                OneHourShopsActivity.sOneHourAddress = oneHourAddress;
                ll_address_info.setVisibility(View.VISIBLE);
                tv_no_address.setVisibility(View.GONE);
                this.oneHourAddress = oneHourAddress;
                tv_order_name.setText(oneHourAddress.getName());
                tv_order_address.setText(oneHourAddress.getAddr()+(StringUtils.isEmpty(oneHourAddress.getDetailedAddress())?"":oneHourAddress.getDetailedAddress()));
                EventBus.getDefault().post(new OneHourAddressChangeEvent());
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        // An address and a network connection are both required; without them the screen shows a
        // toast and sends nothing.
        if (oneHourAddress == null) {
            ToastUtil.show(this, "请填写地址");
            return;
        }

        if (!SystemUtil.checkNet(this)) {
            ToastUtil.show(this, getString(R.string.common_network_error));
            return;
        }
        showProgressDialog();

        // Starts from the common request fields built by OneHourMDSType and adds the
        // order-specific ones. Tax and member code are always sent as empty or 0.
        Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, this);
        bodiesMap.put("taxCompany", "");
        bodiesMap.put("isTax", "0");
        bodiesMap.put("addrId", String.valueOf(oneHourAddress.getAddrId()));
        // Sends the shipping option's pharmacy shipping id, not the shippingId used for the
        // chooser selection.
        bodiesMap.put("shippingId", shipping == null ? "" : shipping.getPharmacyShippingId());
        bodiesMap.put("memcCode", "");
        bodiesMap.put("memberName", oneHourAddress.getName());
        bodiesMap.put("mobile", oneHourAddress.getMobile());
        bodiesMap.put("paymentType", payment == null ? "" : payment.getPid());
        if (latLng != null) {
            bodiesMap.put("latitude", String.valueOf(latLng.latitude));
            bodiesMap.put("longitude", String.valueOf(latLng.longitude));
        }

        final Gson gson = new Gson();
        MDSSubmitPrepareCart mdsSubmitPrepareCart = new MDSSubmitPrepareCart();
        mdsSubmitPrepareCart.setPharmacyId(String.valueOf(prepareCart.getData().getPharmacy().getPharmacyId()));
        List<MDSGetCart4DataObjectListCart> listCart_tmp = prepareCart.getData().getListCart();
        List<MDSGetCart4DataObjectListCartRequest> listCart = new ArrayList<>();

        //提交向服务器的商品信息
        final List<Product> listProduct = new ArrayList<>();

        // Gift lines (isGift "1") are left out of both the cart request and the product list;
        // getIsGift must not be null.
        for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : listCart_tmp) {
            if (!mdsGetCart4DataObjectListCart.getIsGift().equals("1"))//是否是赠品，0-不是，1-是
            {
                listCart.add(new MDSGetCart4DataObjectListCartRequest(mdsGetCart4DataObjectListCart.getCartId(), mdsGetCart4DataObjectListCart.getProductId()
                        , mdsGetCart4DataObjectListCart.getProductNum(), mdsGetCart4DataObjectListCart.getIsPurchase()));

                Product product = new Product();
                product.setCount(mdsGetCart4DataObjectListCart.getProductNum());
                product.setMealPrice(mdsGetCart4DataObjectListCart.getPrice());
                product.setMedicalName(mdsGetCart4DataObjectListCart.getName());
                product.setMedicalUrl(mdsGetCart4DataObjectListCart.getSmallPic());
                product.setProductId(mdsGetCart4DataObjectListCart.getProductId());
                product.setStandard(mdsGetCart4DataObjectListCart.getIdentification());

                listProduct.add(product);

            }
        }
        mdsSubmitPrepareCart.setListCartRequests(listCart);

        // The cart lines go to the server as one JSON string field named cartStr.
        bodiesMap.put("cartStr", gson.toJson(mdsSubmitPrepareCart));
        Observable<SubmitOrder> observable = mOneHourRXService.submitOrder(bodiesMap);

        // The request runs on the io scheduler, and the result is delivered on the main thread,
        // where the views are touched.
        subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubmitOrder>() {
            @Override
            public void accept(SubmitOrder mdsResult) {
                hiddenProgressDialog();
                // A null result only hides the dialog; the screen stays open.
                if (mdsResult != null) {
                    switch (mdsResult.getStatus()) {
                        case 0://成功
                            SubmitOrderData submitOrderData = mdsResult.getData();
                            Order order = submitOrderData.getOrder();
                            //根据支付方式的ID   如果是微信 就是调微信支付的详情页 如果是货到付款 就是结算成功页面
                            if (payment != null) {
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent();
                                Map<String, String> bodies = new HashMap<>();
                                bodies.put("userId", accountId);
                                if (oneHourAddress != null) {
                                    // This address text puts a space before the detail, unlike the
                                    // on-screen text.
                                    String temp = oneHourAddress.getAddr()+(StringUtils.isEmpty(oneHourAddress.getDetailedAddress())?"":" "+oneHourAddress.getDetailedAddress());
                                    bodies.put("address", temp);
                                    bodies.put("addressId", String.valueOf(oneHourAddress.getAddrId()));
                                    bodies.put("telephone", oneHourAddress.getMobile());
                                    bodies.put("userName", oneHourAddress.getName());
                                }
                                bodies.put("receipt", "0");
                                // freight is the selected option's price as is, while orderAmount
                                // is the displayed total, which may already have that freight
                                // waived.
                                bodies.put("freight", shippingPrice.toString());//运费
                                bodies.put("orderAmount", bigDecimal_temp.toString());//订单总额
                                ProductToServer productToServer = new ProductToServer();

                                productToServer.setOrderNum(order.getOrderId());
                                productToServer.setData(listProduct);

                                bodies.put("orderJson", gson.toJson(productToServer));
                                // An empty pid counts as 0, cash on delivery. A pid other than 0
                                // or 1 opens no screen and only closes this one.
                                int pid = StringUtils.isEmpty(payment.getPid()) ? 0 : Integer.parseInt(payment.getPid());
                                switch (pid) {
                                    // Opens the payment-callback screen with the Order and
                                    // pay_style 1, then reports the order to the server with state
                                    // 3.
                                    case 0://货到付款
                                        bundle.putSerializable(MDSGoodsOrderWriterActivity.MDS_ORDER, order);
                                        bundle.putInt("pay_style", 1);
                                        intent.putExtras(bundle);
                                        intent.setClass(MDSGoodsOrderWriterActivity.this, OneHourOrderPaymentCallbackActivity.class);
                                        startActivity(intent);
                                        bodies.put("payment", "" + WXPayEntryActivity.PayStyle.DeliveryPay.getStyle());
                                        OneHourMDSType.sendOrderStateToServer(order.getOrderId(), bodies, 3, true);
                                        break;
                                    // Opens the WeChat pay screen with type 2 and the order id,
                                    // then reports the order with state 1.
                                    case 1://微信支付
                                        finish();
                                        bundle.putInt("type", 2);
                                        bundle.putString("orderId", order.getOrderId());
                                        intent.putExtras(bundle);
                                        intent.setClass(MDSGoodsOrderWriterActivity.this, WXPayEntryActivity.class);
                                        startActivity(intent);
                                        OneHourMDSType.sendOrderStateToServer(order.getOrderId(), bodies, 1, true);
                                        break;
                                }
                            }
                            finish();
                            break;
                        default://错误
                            // Shows the server's message, or a retry prompt when the message is
                            // empty.
                            ToastUtil.show(MDSGoodsOrderWriterActivity.this, StringUtils.isEmpty(mdsResult.getMsg()) ? "再试一次" : mdsResult.getMsg());
                            break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network or parsing failures hide the dialog and show a retry prompt; the screen
                // stays open for another attempt.
                hiddenProgressDialog();
                ToastUtil.show(MDSGoodsOrderWriterActivity.this, "再试一次");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending submit stops its callbacks from touching views or starting screens
        // after destruction.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared address so onCreate can restore it if the process is recreated.
        outState.putSerializable("sOneHourAddress", OneHourShopsActivity.sOneHourAddress);
    }

    /**
     * Opens the address list with this cart's pharmacy id and the selected shipping id; the chosen
     * address returns under FETCH_LOCATION.
     */
    @OnClick(R.id.ll_address_info)
    void clickLocation() {
        Intent intent = new Intent(this, OneHourAddressListActivity.class);
        intent.putExtra("pharmacyId", "" + data.getPharmacy().getPharmacyId());
        intent.putExtra("shippingId", chooise_id_shipping);
        startActivityForResult(intent, FETCH_LOCATION);

    }

}
