/*
 * Shows one order's details (status, receiver, items, prices, invoice, payment), its shipping
 * progress and who placed it on the user's behalf, plus a pay or refund button chosen by order
 * status. Each refresh, triggered on resume, on a new intent, on an OrderDetailEvent or by tapping
 * the error view, switches to the loading page and starts three requests. The first is a delayed
 * order-detail fetch whose result feeds setValues. The second is a shipping fetch that fills the
 * address and latest tracking step, and the third is a task that fills the placed-by row.
 * setValues may start a refund-status lookup that labels the button, and the button handler later
 * reads the stored orderDetail to open payment or refund screens.
 */
package com.garneno.hol.android.jkda.activity.orders;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.task.PlaceOrderTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderDetailEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.PlaceOrderPersonBean;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.order.DrugListAdapter;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.DrugItem;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderDetailResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.Express;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.OrderDetail;
import com.garneno.hol.android.jkda.data.bean.refund.RefundStatusBean;
import com.garneno.hol.android.jkda.data.bean.refund.StatusBean;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.ShoppingCartActivity;
import com.garneno.hol.android.jkda.list.template.PageTipView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.ChargebackActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.ChargebackDetailsActivity;
import com.garneno.hol.android.jkda.utils.ShipUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.umeng.socialize.utils.DeviceConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailsActivity extends BaseActivity {

    private TextView top_title;
    private TextView order_detail_logistics_state;  //交易状态栏
    private TextView logistics_now_info; //当前物流状态
    private TextView logistics_now_date; //当前时间
    private TextView logistics_user;//用户名字
    private RecyclerView logistics_order_drug_list;     //药品列表
    private TextView order_total_desc;  //总数量
    private TextView logistics_location_info;   //收货地址
    private TextView logistics_order_state; //订单状态
    private TextView logistics_order_total_price;   //商品总价
    private TextView logistics_order_freight_charge;    //运费
    private TextView order_detail_phone_num;    //客服电话
    private TextView order_detail_logistics_invoice;    //提示是否有发票
    private TextView order_detail_logistics_pay;    //支付方式
    private TextView order_detail_logistics_num;    //订单号
    private TextView order_detail_add_time; //订单生成时间
    private View logistics_now;
    private View logistics_location;
    private ImageView order_detail_logistics_state_image;
    /**
     * Its meaning follows the order status: setValues shows it as 付款 for status 0, lets
     * getOrderstatus label it for statuses 20 to 40 unless paid on delivery, and hides it
     * otherwise.
     */
    private Button order_detail_button;
    private PageTipView order_detail_error;
    /**
     * Child 2 is shown while loading, child 1 when the detail request fails and child 0 once
     * details arrive.
     */
    private ViewAnimator order_detail_animator;
    /**
     * Created on the first initHttp call and reused by every later refresh, with the order id
     * reset before each run.
     */
    private PlaceOrderTask placeOrderTask;
    private LinearLayout ll_place_order_name;
    private TextView tv_place_order_name;


    /**
     * Latest order from the detail request; it stays null until the first success, so the button
     * handler and doPay check it before use.
     */
    private OrderDetail orderDetail;

    /**
     * Runs the delayed detail fetch; onDestroy clears its queue so a pending fetch cannot run
     * after the activity is gone.
     */
    private final Handler detailHandler = new Handler();
    /**
     * Holds only the newest detail subscription, so each new fetch and onDestroy can cancel it.
     */
    private Disposable detailDisposable;

    /**
     * Price format shared by the total-price text and the drug list adapter.
     */
    private DecimalFormat df = NumberUtils.getPriceDecimalFormat();

    //交易状态
    private String[] states_text = new String[]{"交易完成", "交易已取消", "已付款待发货", "卖家已发货"};
    private int[] states_drawable = new int[]{};
    /**
     * Order id from the KEY_OID extra, used by the detail, shipping, placed-by and refund
     * requests.
     */
    private String oId;

    private String accountId;
    public static final String KEY_OID = "oId";
    /**
     * Extra read in initData with default 0; the value 10 makes the back action open the shopping
     * cart.
     */
    private int flag;
    /**
     * Last non-empty tracking list; the tracking click listener reads this field, so a later
     * refresh changes what it sends.
     */
    private List<ExpressResult.ExpressObject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so order events refresh the page for the
        // whole activity lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the delayed fetch if it has not run yet, then cancels any detail request still in
        // flight.
        detailHandler.removeCallbacksAndMessages(null);
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
    }

    @Subscribe
    public void onOrderDetailEvent(OrderDetailEvent orderDetailEvent) {
        // Reloads everything whenever an OrderDetailEvent is posted, for example after a status
        // change elsewhere.
        refresh();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.order_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the order each time the screen returns to the foreground, such
        // as after the payment or refund screens.
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        accountId = AccountUtils.getAccountId(OrderDetailsActivity.this);
        // Both values are read again by onNewIntent, so a reused activity switches to the new
        // order.
        oId = this.getIntent().getStringExtra(KEY_OID);
        flag = this.getIntent().getIntExtra("flag", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        top_title = (TextView) findViewById(R.id.top_title);
        order_detail_logistics_state = (TextView) findViewById(R.id.order_detail_logistics_state);
        logistics_now_info = (TextView) findViewById(R.id.logistics_now_info);
        logistics_now_date = (TextView) findViewById(R.id.logistics_now_date);
        logistics_now = findViewById(R.id.logistics_now);
        logistics_location = findViewById(R.id.logistics_location);
        logistics_user = (TextView) findViewById(R.id.logistics_user);
        logistics_location_info = (TextView) findViewById(R.id.logistics_location_info);
        logistics_order_state = (TextView) findViewById(R.id.logistics_order_state);
        logistics_order_drug_list = (RecyclerView) findViewById(R.id.logistics_order_drug_list);
        order_total_desc = (TextView) findViewById(R.id.order_total_desc);
        logistics_order_total_price = (TextView) findViewById(R.id.logistics_order_total_price);
        logistics_order_freight_charge = (TextView) findViewById(R.id.logistics_order_freight_charge);
        order_detail_phone_num = (TextView) findViewById(R.id.order_detail_phone_num);
        order_detail_logistics_invoice = (TextView) findViewById(R.id.order_detail_logistics_invoice);
        order_detail_logistics_pay = (TextView) findViewById(R.id.order_detail_logistics_pay);
        order_detail_logistics_num = (TextView) findViewById(R.id.order_detail_logistics_num);
        order_detail_add_time = (TextView) findViewById(R.id.order_detail_add_time);
        order_detail_button = (Button) findViewById(R.id.order_detail_button);
        order_detail_error = (PageTipView) findViewById(R.id.order_detail_error);
        order_detail_animator = (ViewAnimator) findViewById(R.id.order_detail_animator);
        order_detail_logistics_state_image = (ImageView) findViewById(R.id.order_detail_logistics_state_image);
        ll_place_order_name = (LinearLayout) findViewById(R.id.ll_place_order_name);
        tv_place_order_name = (TextView) findViewById(R.id.tv_place_order_name);
        findViewById(R.id.top_back).setOnClickListener(this);
        // Until tracking data arrives, a tap here goes to widgetClick; handleExpressFromMyServer
        // later replaces this listener.
        findViewById(R.id.logistics_now).setOnClickListener(this);//点击跳转物流详情
        findViewById(R.id.order_detail_phone).setOnClickListener(this);
        findViewById(R.id.order_detail_error).setOnClickListener(this);
        order_detail_button.setOnClickListener(this);
        top_title.setText("订单详情");
    }

    private void refresh() {
        // Shows the loading page before the requests start, so stale content is hidden until the
        // new result or error arrives.
        order_detail_animator.setDisplayedChild(2);
        fetchData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored before initData, or initData would read the old order id
        // and flag.
        setIntent(intent);
        initData();
        refresh();
    }

    private void fetchData() {
        // The detail request starts one second later; the isFinishing check skips it if the
        // activity is closing by then.
        detailHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    EHaoYaoBody body = new EHaoYaoBody();
                    body.setApi_uri("http://api.shop.example/v1/order/show.jsonp");
                    body.setParams(String.format("uuid=APP_UUID&token=APP_TOKEN&uid=%s&&oid=%s", accountId, oId));
                    // Cancels the previous detail request so that overlapping refreshes leave only
                    // the newest one able to update the views.
                    if (detailDisposable != null) {
                        detailDisposable.dispose();
                    }
                    detailDisposable = ApiService.eHaoYaoService.getEHaoYaoOrderDetailService(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<EHaoYaoOrderResult<EHaoYaoOrderDetailResponse>>() {
                                @Override
                                public void accept(@NonNull EHaoYaoOrderResult<EHaoYaoOrderDetailResponse> eHaoYaoOrderResult) throws Exception {
                                    // In RxJava, an exception thrown here, such as from a null
                                    // response, is passed to the error consumer below, which shows
                                    // the error page.
                                    orderDetail = eHaoYaoOrderResult.getResponse().getInfo();
                                    // The content page is shown before setValues; if the info is
                                    // null, setValues returns at once and the views keep their
                                    // earlier values.
                                    order_detail_animator.setDisplayedChild(0);
                                    //为控件赋上正确的值
                                    setValues(orderDetail);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    order_detail_animator.setDisplayedChild(1);
                                }
                            });
                }
            }
        }, 1000);

        // Runs straight away rather than after the delay. The address row only becomes visible for
        // a non-null address and is never hidden again here.
        ShipUtils.fetchShipList(OrderDetailsActivity.this, accountId, oId, new ShipUtils.AddressCallBack() {

            @Override
            public void fetchAddress(final Express location) {
                if (location != null) {
                    logistics_location.setVisibility(View.VISIBLE);
                    logistics_location_info.setText(location.getDetailAddr());
                }
            }
        }, new ShipUtils.ShipCallBack() {
            @Override
            public void success(List<ExpressResult.ExpressObject> result) {
                handleExpressFromMyServer(result);
            }

            // Failures are ignored, so the tracking row keeps whatever state an earlier refresh
            // left.
            @Override
            public void fail(String code_message, Throwable t) {
            }
        });
        initHttp();
    }

    private void initHttp() {
        try {
            // The task and its callback are built only once; later calls reuse them.
            if (placeOrderTask == null) {
                placeOrderTask = new PlaceOrderTask(OrderDetailsActivity.this, new HttpCallback<PlaceOrderPersonBean>() {

                    @Override
                    public void success(PlaceOrderPersonBean result) {
                        // Only success code 1 updates the row; any other non-null result shows the
                        // server message as a toast, and a null result changes nothing.
                        if (result != null && result.getSuccess() == 1) {
                            if (result.getData() != null && !StringUtils.isEmpty(result.getData().getOperatorName())) {
                                ll_place_order_name.setVisibility(View.VISIBLE);
                                // For example, operator "Li", rank "主任" and hospital text "H" give
                                // "代下单人: Li(主任)H"; with an empty rank the parentheses are left
                                // out.
                                tv_place_order_name.setText("代下单人: " + result.getData().getOperatorName() + (StringUtils.isEmpty(result.getData().getRank()) ? "" : ("(" + result.getData().getRank() + ")")) + StringUtils.getText(result.getData().getHospital()));
                            } else {
                                ll_place_order_name.setVisibility(View.GONE);
                            }
                        } else if (result != null) {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        showToast(ex.toString());
                    }
                }, PlaceOrderPersonBean.class);
            }
            // Caching is turned off so each refresh asks the server again, and the current order
            // id is set before the run.
            placeOrderTask.setCacheType(CacheType.NO_CACHE);
            placeOrderTask.setOrderId(oId);
            placeOrderTask.dialogProcessor = null;
            placeOrderTask.run();
        } catch (Exception e) {
        }
    }

    /**
     * 处理物流信息-来自好药师
     *
     * @param result
     */
    private void handleExpressFromMyServer(List<ExpressResult.ExpressObject> result) {
        // A null or empty list changes nothing; otherwise the first entry is shown as the current
        // step.
        if (result != null && !result.isEmpty()) {
            list = result;
            logistics_now.setVisibility(View.VISIBLE);
            logistics_now_info.setText(result.get(0).getAction());
            logistics_now_date.setText(result.get(0).getTime());
            // Replaces the activity-wide listener so taps now open the logistics screen with the
            // stored list attached.
            logistics_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailsActivity.this, OrderLogisticsActivity.class);
                    intent.putExtra("expressList", (ArrayList) list);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 根据详情bean设置值
     *
     * @param orderDetail
     */
    private void setValues(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        Resources resources = getApplicationContext().getResources();
        String state_str = "";
        // Unknown status codes keep this image and an empty status text.
        int image_res = R.drawable.wys_ddxq_jygb;
        // Maps server status codes to labels and images: 0 awaiting payment, 10 under review, 20
        // awaiting shipment, 30 shipped, 40 complete, 45 cancellation under review, 46 refunding,
        // 50 cancelled.
        switch (orderDetail.getStatus()) {
            case 0:
                state_str = "等待支付";
                image_res = R.drawable.wys_ddxq_dfk;//没图
                break;
            case 10:
                state_str = "待审核";
                image_res = R.drawable.wys_ddxq_dcl;//没图
                break;
            case 20:
                state_str = "待发货";
                image_res = R.drawable.wys_ddxq_dcl;
                break;
            case 30:
                state_str = "已发货";
                image_res = R.drawable.wys_ddxq_dsh;
                break;
            case 40:
                state_str = "已完成";
                image_res = R.drawable.wys_ddxq_jywc;
                break;
            case 45:
                state_str = "取消申请审核中";
                image_res = R.drawable.wys_ddxq_dcl;//没图
                break;
            case 46:
                state_str = "退款中";
                image_res = R.drawable.wys_ddxq_dcl;//没图
                break;
            case 50:
                state_str = "已取消";
                image_res = R.drawable.wys_ddxq_dcl;//没图
                break;
            default:
                break;
        }

        order_detail_logistics_state.setText(String.format(resources.getString(R.string.order_detail_logistics_state), state_str));

        order_detail_logistics_state_image.setImageResource(image_res);
        logistics_user.setText(String.format(resources.getString(R.string.order_detail_logistics_user), orderDetail.getReceiveName()));

        configDrugList(resources, logistics_order_drug_list, orderDetail);  //药品信息

        logistics_order_state.setText(state_str);
        // Sums item quantities, not rows: two rows with quantities 2 and 3 show a total of 5. A
        // null goods list gives 0.
        int count = 0;
        if (orderDetail.getOrderGoods() != null) {
            for (DrugItem drugItem : orderDetail.getOrderGoods()) { //计算商品总数
                count += drugItem.getQuantity();
            }
        }
        order_total_desc.setText(String.format(resources.getString(R.string.order_total_desc), count));
        logistics_order_total_price.setText(df.format(orderDetail.getOrderAmount()));
        final String freight_charge_str;
        // A zero fee shows as "0"; any other fee goes through the price format.
        double freight_charge = orderDetail.getShipFee().doubleValue();
        if (freight_charge == 0) {
            freight_charge_str = "0"; //免运费
        } else {
            DecimalFormat decimalFormat = NumberUtils.getPriceDecimalFormat();
            freight_charge_str = decimalFormat.format(freight_charge);
        }
        logistics_order_freight_charge.setText(String.format(resources.getString(R.string.order_freight_charge), freight_charge_str));
        order_detail_phone_num.setText(String.format(resources.getString(R.string.order_detail_logistics_phone), InitParamsUtils.fetPhoneNum(OrderDetailsActivity.this)));//客服电话


        // Shows "无" unless there is an invoice title or a positive invoice type, which gives "有";
        // a non-empty title then replaces "有" with the title itself.
        String hasInvoice = "无";
        if (!StringUtils.isEmpty(orderDetail.getInvoiceTitle()) || orderDetail.getInvoiceType() > 0) //发票
            hasInvoice = "有";
        if (!StringUtils.isEmpty(orderDetail.getInvoiceTitle())) {
            hasInvoice = orderDetail.getInvoiceTitle();
        }
        setSpannableColor(String.format(resources.getString(R.string.order_detail_logistics_invoice), hasInvoice), order_detail_logistics_invoice);

        // Payment method type 1 shows cash on delivery. Otherwise the payment key picks the label:
        // "alipay", "wechat" and "wxpay" are mapped, other keys use the payment name if present,
        // and an empty key keeps 线上支付.
        String paymode = "";
        if (orderDetail.getPaymentMethodType() == 1)
            paymode = "货到付款";
        else {
            paymode = "线上支付";
            String paymentKey = orderDetail.getPaymentKey();
            if (!StringUtils.isEmpty(paymentKey)) {
                switch (paymentKey) {
                    case "alipay":
                        paymode = "支付宝支付";
                        break;
                    case "wechat":
                        paymode = "微信支付";
                        break;
                    case "wxpay":
                        paymode = "微信支付";
                        break;
                    default:
                        if (!StringUtils.isEmpty(orderDetail.getPaymentName()))
                            paymode = orderDetail.getPaymentName();
                        break;
                }
            }
        }
        setSpannableColor(String.format(resources.getString(R.string.order_detail_logistics_pay), paymode), order_detail_logistics_pay);

        setSpannableColor(String.format(resources.getString(R.string.order_detail_logistics_num), orderDetail.getOrderSn()), order_detail_logistics_num);
        setSpannableColor(String.format(resources.getString(R.string.order_detail_logistics_time), orderDetail.getAddTime()), order_detail_add_time);

        // Status 0 offers payment. Statuses 20, 30 and 40 fetch the refund state, which then shows
        // and labels the button, unless paid on delivery, in which case the visibility is left as
        // it was. All other statuses hide the button.
        if (orderDetail.getStatus() == 0) {
            order_detail_button.setVisibility(View.VISIBLE);
            order_detail_button.setText("付款");
        } else if (orderDetail.getStatus() >= 20 && orderDetail.getStatus() <= 40) {
            if (orderDetail.getPaymentMethodType() != 1) {
                getOrderstatus();
            }

        } else {
            order_detail_button.setVisibility(View.GONE);

        }
    }

    //药品列表渲染
    private void configDrugList(Resources resources, RecyclerView recyclerView, OrderDetail orderDetail) {
        List<DrugItem> list = orderDetail.getOrderGoods();

        // A null goods list counts as empty, which leaves the list at height 0 and skips adapter
        // setup.
        int count = list == null ? 0 : list.size();

        int listHeight = 0;
        int viewHeight = resources.getDimensionPixelSize(R.dimen.order_list_item_drug_item_height);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

        // One divider sits between each pair of rows, hence count - 1 dividers.
        if (count > 0) {
            int dividerHeight = resources.getDimensionPixelOffset(R.dimen.drug_list_item_divider)
                    * (count - 1);

            // The divider is added only once, so repeated refreshes do not stack decorations on
            // the same RecyclerView.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat
                        .getDrawable(getApplicationContext(), R.drawable.drug_list_divider),
                        false));
            }

            // With nested scrolling off, the list does not scroll by itself; its full height is
            // set explicitly below so that all rows show.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);

            // A new layout manager and adapter are set on every refresh, replacing the previous
            // items.
            final DrugListAdapter drugItemDrugListAdapter = new DrugListAdapter(df, list);
            drugItemDrugListAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the clicked row's tag holding its DrugItem, whose meal id opens
                    // the goods details screen.
                    DrugItem drugItem = (DrugItem) v.getTag();
                    int detailId = drugItem.getMealId();
                    GoodsDetailsActivity.start(DeviceConfig.context, new GoodsDetailsParam(detailId));
                }
            });
            recyclerView.setAdapter(drugItemDrugListAdapter);

            // For example, 3 rows of 80 px with 1 px dividers give 3 * 80 + 2 * 1 = 242 px.
            listHeight = (viewHeight * count) + dividerHeight;
        }
        layoutParams.height = listHeight;
    }

    /**
     * Colours the text after the first full-width colon. For "支付方式：微信支付" the colon is at index 4,
     * so the colour starts at 5. With no colon, indexOf returns -1 and the whole text is coloured.
     */
    private void setSpannableColor(String text, TextView tv) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.order_detail_logistics_time)),
                text.indexOf("：") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannable);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_error:
                // The retry uses the same path as refresh: the loading page, then all three
                // requests.
                order_detail_animator.setDisplayedChild(2);
                fetchData();
                break;
            case R.id.top_back: //返回键
                onBackPressed();
                break;
            case R.id.order_detail_phone://点击拨打电话
                // Dials whatever follows the first full-width colon in the displayed text. If
                // there is no colon, the whole text is used; if the colon is the last character,
                // nothing is dialled.
                String phoneText = order_detail_phone_num.getText().toString();
                int colonIndex = phoneText.indexOf("：");
                if (colonIndex + 1 < phoneText.length())
                    dialPhone(phoneText.substring(colonIndex + 1));
                break;
            // This case handles taps only before tracking data arrives, and it opens the logistics
            // screen with no list attached.
            case R.id.logistics_now:
                Intent intent = new Intent(OrderDetailsActivity.this, OrderLogisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.order_detail_button:
                // Ignores rapid repeat taps and taps before the first detail result has loaded.
                if (!SystemUtil.isFastDoubleClick() && orderDetail != null) {
                    int status = orderDetail.getStatus();
                    switch (status) {
                        case 0://未付款 当前状态为未付款
                            doPay();
                            break;
                        // Refund taps are recorded as a statistics event before the refund state
                        // is checked; statuses not listed here do nothing.
                        case 20:
                        case 30:
                        case 40:
                            //申请退款
                            StatisticsEventDao.insert(StatisticsEventEnum.GOUYAODDXQ_TUIKUAN_CLICK, OrderDetailsActivity.this);
                            doRefundApplication(status);
                            break;
                    }
                }

                break;
        }
    }

    private void doPay() {
        if (orderDetail != null) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            PayObject payObject = new PayObject();
            // The amount is cut, not rounded, to two decimals: 12.349 becomes 12.34.
            payObject.setTotal_fee(orderDetail.getOrderAmount().setScale(2, BigDecimal.ROUND_DOWN));
            List<DrugItem> drugItems = orderDetail.getOrderGoods();
            boolean empty = drugItems == null || drugItems.isEmpty();
            // Subject and body come from the first item, with a fixed fallback text when the order
            // has no goods.
            payObject.setSubject(empty ? "好药师商品" : drugItems.get(0).getGoodsName());
            payObject.setBody(empty ? "好药师商品" : drugItems.get(0).getMealNormName());
            payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(OrderDetailsActivity.this, "healthAccount"));
            payObject.setOut_trade_no(orderDetail.getOrderSn());
            payObject.setAccountType(PayObject.AccountType.EYaoHao);
            intent.putExtra("pay_object", payObject);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    private void dialPhone(String phoneNum) {
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the doctor-origin type is 1, the activity just finishes; otherwise flag 10 opens
        // the shopping cart with flag 10 before finishing.
        JztApplication.getInstance();
        if (JztApplication.getFromDoctorType() == 1) {
            finish();
        } else if (flag == 10) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            intent.putExtra("flag", 10);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 申请退款：已有退款记录时进入退款详情，否则进入退款申请
     *
     * @param status 订单状态
     */
    private void doRefundApplication(final int status) {
        ApiService.refund.getRefundDetailsStatus(oId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<RefundStatusBean>() {
            @Override
            public void accept(@NonNull RefundStatusBean refundStatusBean) throws Exception {
                List<StatusBean> list = refundStatusBean.getData();
                // A first status record with a non-zero count opens the refund details screen; a
                // null or empty list, or a zero count, opens the refund application.
                if (list != null && !list.isEmpty() && list.get(0).getCount() != 0) {
                    Intent intent = new Intent(OrderDetailsActivity.this, ChargebackDetailsActivity.class);
                    intent.putExtra("charge_back_from", 1);
                    intent.putExtra("orderId", oId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrderDetailsActivity.this, ChargebackActivity.class);
                    intent.putExtra("charge_back_from", 1);
                    // Status 20 refunds the order amount, while statuses 30 and 40 refund the
                    // goods amount; both are formatted to two decimals, for example 25.5 gives
                    // "25.50".
                    intent.putExtra("refundMoney", (30 != status && 40 != status) ? String.format
                            ("%.2f", orderDetail.getOrderAmount()) : String.format("%.2f", orderDetail
                            .getGoodsAmount()));
                    intent.putExtra("orderId", oId);
                    // Payment type codes: 3 for payment on delivery, 2 for a "wxpay" key, 1 for an
                    // "alipay" key (compared ignoring case), and 0 for anything else.
                    int paymentType = 0;
                    if (orderDetail.getPaymentMethodType() == 1) {
                        paymentType = 3;
                    } else if ("wxpay".equalsIgnoreCase(orderDetail.getPaymentKey())) {
                        paymentType = 2;
                    } else if ("alipay".equalsIgnoreCase(orderDetail.getPaymentKey())) {
                        paymentType = 1;
                    }
                    intent.putExtra("payment", paymentType);
                    intent.putExtra("orderType", "2");
                    startActivity(intent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Any failure of the status lookup only shows a toast, and no screen opens.
                ToastUtil.show(OrderDetailsActivity.this, "服务器异常,请稍后重试");
            }
        });
    }

    /**
     * 获取退款状态并更新按钮文字
     */
    private void getOrderstatus() {
        ApiService.refund.getOrderStatus(oId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundStatusBean>() {
                    @Override
                    public void accept(@NonNull RefundStatusBean beanBaseResult) throws Exception {
                        // The button is shown on success and on failure alike, so it always ends
                        // up visible once this lookup ends.
                        order_detail_button.setVisibility(View.VISIBLE);
                        if (beanBaseResult != null && beanBaseResult.isSuccess() && beanBaseResult.getData() != null && beanBaseResult.getData().size() > 0) {
                            StatusBean mStatusBean = beanBaseResult.getData().get(0);
                            // Refund status 1 shows refunding, 2 refund complete and 3 refund
                            // refused; any other code, a failed result or an empty list falls back
                            // to the plain refund label.
                            switch (mStatusBean.getOrderStatus()) {
                                case 1:
                                    order_detail_button.setText("退款中");
                                    break;
                                case 2:
                                    order_detail_button.setText("退款完成");
                                    break;
                                case 3:
                                    order_detail_button.setText("拒绝退款");
                                    break;
                                default:
                                    order_detail_button.setText("退款");
                                    break;
                            }
                        } else {
                            order_detail_button.setText("退款");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        order_detail_button.setVisibility(View.VISIBLE);
                        order_detail_button.setText("退款");
                    }
                });

    }

}
