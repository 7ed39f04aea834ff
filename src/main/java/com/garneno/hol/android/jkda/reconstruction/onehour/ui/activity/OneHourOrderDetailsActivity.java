/*
 * Loads and shows one order of the one-hour delivery service, then offers the actions that fit its
 * status. On start the order id comes from the launching intent, and after a one-second delay a
 * session id request is chained into an order request on an io thread, with the result rendered on
 * the main thread. A ViewAnimator switches between children depending on whether the fetch is
 * pending, failed, empty or done, and setValues maps the order status to a label, icon and the
 * visible pay or cancel button. Clicks lead to payment, cancellation with a reason screen, the
 * dialer, logistics pages and an after-sales web page. An EventBus event only sets a flag, so the
 * reload happens at the next onResume; registration in onCreate and unregistration in onDestroy
 * must stay paired.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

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
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.activity.orders.OrderLogisticsActivity;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.CancelText;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderDetail;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderItem;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderCancelTexts;
import com.garneno.hol.android.jkda.list.template.PageTipView;
import com.garneno.hol.android.jkda.reconstruction.healthcard.activity.HealthCardWebViewActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderDetailEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.OneHourDrugListAdapter;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 一小时达详情页
 */
public class OneHourOrderDetailsActivity extends JZTActivityWithLogin implements View.OnClickListener {

    /**
     * Intent extra key for the order id, read both in init and in onNewIntent.
     */
    public static final String KEY_OID = "oId";

    /**
     * Unlike the other views, this one is injected through the BindView annotation instead of
     * being looked up in initWidget. It holds the discount line and is shown only when the order's
     * discount amount is above zero.
     */
    @BindView(R.id.one_hour_order_sale_amount)
    TextView one_hour_order_sale_amount;

    private TextView top_title;
    private TextView after_sales_service;
    private TextView order_detail_add_time;
    private TextView order_detail_logistics_state;
    private TextView order_detail_shipping;
    private ImageView order_detail_logistics_state_image;
    private TextView logistics_now_info;
    private TextView logistics_now_date;
    private View logistics_now;
    private View logistics_location;
    private TextView logistics_user;
    private TextView logistics_location_info;
    private TextView logistics_order_state;
    private RecyclerView logistics_order_drug_list;
    private TextView order_total_desc;
    private TextView logistics_order_total_price;
    private TextView logistics_order_freight_charge;
    private TextView order_detail_logistics_num;
    private TextView order_detail_logistics_pay;
    private TextView order_detail_captcha;
    private TextView order_detail_pharmacy_name;

    /**
     * Account id fed into both the session id parameters and the request bodies of every server
     * call here.
     */
    private String accountId;
    /**
     * Id of the order being shown; it is sent as orderId by the detail, cancel, pay and
     * cancel-feedback paths and is replaced when onNewIntent delivers a new intent.
     */
    private String oId;
    private int flag;
    /**
     * Price formatter shared by the total, the discount line and the drug list adapter.
     */
    private DecimalFormat df = NumberUtils.getPriceDecimalFormat();
    private ViewAnimator order_detail_animator;
    private PageTipView order_detail_error;
    private TextView order_detail_phone_num;
    private Button order_detail_button_pay;
    private Button order_detail_button_cancel;
    /**
     * Service used for all requests here: the session id lookup, the order detail and the
     * cancellation.
     */
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    /**
     * Last order passed to handleResult; the logistics location click reads the order id from it.
     */
    private OneHourOrder mOneHourOrder;
    /**
     * Set by the order detail event and consumed in onResume, so several events while the screen
     * is in the background collapse into one reload.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means events posted while this screen is paused still set isRefresh;
        // onDestroy removes the registration again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refresh so the reload runs once per batch of events, not on
        // every later resume.
        if (isRefresh) {
            isRefresh = false;
            refresh();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_order_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Has no thread mode, and it touches no views, only the flag, so the thread that posts the
     * event does not matter.
     */
    @Subscribe
    public void onOneHourOrderDetailEvent(OneHourOrderDetailEvent event) {
        isRefresh = true;
    }

    @Override
    public void init() {
        // accountId and oId are read before initWidget, because initWidget ends with refresh,
        // whose fetch needs both values.
        isRefresh = false;
        accountId = AccountUtils.getAccountId(this);
        oId = getIntent().getStringExtra(KEY_OID);
        flag = getIntent().getIntExtra("flag", 0);
        initWidget();
    }

    /**
     * Looks up the views, wires every click target to onClick, sets the title texts and then
     * starts the first load through refresh.
     */
    public void initWidget() {
        top_title = (TextView) findViewById(R.id.top_title);
        after_sales_service = (TextView) findViewById(R.id.top_right_text);
        order_detail_logistics_state = (TextView) findViewById(R.id.order_detail_logistics_state);
        logistics_now_info = (TextView) findViewById(R.id.logistics_now_info);
        logistics_now_date = (TextView) findViewById(R.id.logistics_now_date);
        logistics_now = this.findViewById(R.id.logistics_now);
        logistics_location = this.findViewById(R.id.logistics_location);
        logistics_location.setOnClickListener(this);
        logistics_user = (TextView) findViewById(R.id.logistics_user);
        logistics_location_info = (TextView) findViewById(R.id.logistics_location_info);
        logistics_order_state = (TextView) findViewById(R.id.logistics_order_state);
        logistics_order_drug_list = (RecyclerView) findViewById(R.id.logistics_order_drug_list);
        order_total_desc = (TextView) findViewById(R.id.order_total_desc);
        logistics_order_total_price = (TextView) findViewById(R.id.logistics_order_total_price);
        logistics_order_freight_charge = (TextView) findViewById(R.id.logistics_order_freight_charge);
        order_detail_phone_num = (TextView) findViewById(R.id.order_detail_phone_num);
        order_detail_captcha = (TextView) findViewById(R.id.order_detail_captcha);
        order_detail_shipping = (TextView) findViewById(R.id.order_detail_shipping);
        order_detail_pharmacy_name = (TextView) findViewById(R.id.order_detail_pharmacy_name);
        order_detail_logistics_pay = (TextView) findViewById(R.id.order_detail_logistics_pay);
        order_detail_logistics_num = (TextView) findViewById(R.id.order_detail_logistics_num);
        order_detail_add_time = (TextView) findViewById(R.id.order_detail_add_time);
        order_detail_button_pay = (Button) findViewById(R.id.order_detail_button_pay);
        order_detail_button_cancel = (Button) findViewById(R.id.order_detail_button_cancel);

        order_detail_error = (PageTipView) findViewById(R.id.order_detail_error);
        order_detail_animator = (ViewAnimator) findViewById(R.id.order_detail_animator);
        order_detail_logistics_state_image = (ImageView) findViewById(R.id.order_detail_logistics_state_image);

        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.top_right_layout).setOnClickListener(this);
        // The shared top bar's right text is reused as the after-sales entry; its clicks arrive
        // through top_right_layout.
        after_sales_service.setText("售后");
        after_sales_service.setVisibility(View.VISIBLE);
        this.findViewById(R.id.logistics_now).setOnClickListener(this);
        this.findViewById(R.id.order_detail_phone).setOnClickListener(this);
        this.findViewById(R.id.order_detail_error).setOnClickListener(this);
        order_detail_button_pay.setOnClickListener(this);
        order_detail_button_cancel.setOnClickListener(this);
        top_title.setText("订单详情");
        refresh();
    }

    /**
     * Child 2 is shown first so the pending state stays visible through fetchData's one-second
     * delay.
     */
    private void refresh() {
        order_detail_animator.setDisplayedChild(2);
        fetchData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //  用于接收新消息，更新 Intent 数据
        setIntent(intent);
        // The new id replaces oId before refresh, so the following fetch loads the order from the
        // new intent; setIntent keeps getIntent in step with it.
        oId = intent.getStringExtra(KEY_OID);
        refresh();
    }


    /**
     * Posts the fetch 1000 ms later through a Handler on the calling thread's looper. The
     * isFinishing check means closing the screen during the delay starts no request.
     */
    private void fetchData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    fetchOrderDetail();
                }
            }
        }, 1000);
    }

    /**
     * 查询订单详情
     */
    private void fetchOrderDetail() {
        // Two chained requests: getSessionId first, then flatMap takes the sid from its data for
        // the headers and adds orderId to the account bodies for getOrder. The disposable replaces
        // whatever the subscription field held before.
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, this))
                .flatMap(new Function<LoginByUserId, ObservableSource<OneHourOrderDetail>>() {
                    @Override
                    public Observable<OneHourOrderDetail> apply(LoginByUserId loginByUserId) {
                        String sessionId = loginByUserId.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(accountId, OneHourOrderDetailsActivity.this);
                        bodies.put("orderId", oId);
                        return mOneHourRXService.getOrder(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OneHourOrderDetail>() {
                               @Override
                               public void accept(OneHourOrderDetail oneHourOrderDetail) {
                                   // A response that arrives after the screen began finishing is
                                   // dropped without touching any view.
                                   if (!isFinishing()) {
                                       LoggerUtils.i(TAG + " Subscriber", "onNext");
                                       // A result that handleMDSResult accepts but that has no
                                       // data or no order shows the server message as a toast and
                                       // switches to child 3. A rejected result shows child 1, the
                                       // same child the error consumer uses, and only a complete
                                       // order is rendered before child 0 is shown.
                                       boolean isSuccess = OneHourMDSType.handleMDSResult(oneHourOrderDetail);
                                       if (isSuccess) {
                                           if (oneHourOrderDetail.getData() == null || oneHourOrderDetail.getData().getOrder() == null) {
                                               ToastUtil.show(OneHourOrderDetailsActivity.this, oneHourOrderDetail.getMsg());
                                               order_detail_animator.setDisplayedChild(3);
                                           } else {
                                               handleResult(oneHourOrderDetail.getData().getOrder());
                                               order_detail_animator.setDisplayedChild(0);
                                           }
                                       } else {
                                           order_detail_animator.setDisplayedChild(1);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // flatMap passes errors on, so a failure of either the session id
                                // call or the order call ends here.
                                LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + throwable);
                                order_detail_animator.setDisplayedChild(1);
                            }
                        }

                );
    }


    /**
     * 处理订单信息列表
     *
     * @param oneHourOrder data
     */
    private void handleResult(OneHourOrder oneHourOrder) {
        // The order is cached before rendering so that later clicks can read its id.
        mOneHourOrder = oneHourOrder;
        setValues(mOneHourOrder);
    }

    private void setValues(OneHourOrder oneHourOrder) {
        // A null order returns before any view is changed, leaving the previous display as it was.
        if (oneHourOrder == null) {
            return;
        }
        // Both buttons are hidden and the captcha shown on every call, so a reload never keeps the
        // state of the previous status; the switch below turns them back on only where needed.
        order_detail_button_pay.setVisibility(View.GONE);
        order_detail_button_cancel.setVisibility(View.GONE);
        order_detail_captcha.setVisibility(View.VISIBLE);
        Resources res = getApplicationContext().getResources();
        String strOrderState = "";
        // Default icon for any status the switch does not list; in that case the label stays
        // empty.
        int status = R.drawable.wys_ddxq_jygb;
        switch (oneHourOrder.getStatus()) {
            case -3:
                strOrderState = "待审核";
                status = R.drawable.wys_ddxq_dcl;
                order_detail_button_cancel.setVisibility(View.VISIBLE);
                break;
            case -2:
                strOrderState = "待付款";
                status = R.drawable.wys_ddxq_dfk;
                order_detail_captcha.setVisibility(View.GONE);
                order_detail_button_pay.setVisibility(View.VISIBLE);
                break;
            // Status -1 has no break: it shows the cancel button, then takes the label and icon of
            // 0 and 3. So cancel appears only for -3 and -1, pay only for -2, and the captcha is
            // hidden for -2 and 5.
            case -1:
                order_detail_button_cancel.setVisibility(View.VISIBLE);
            case 0:
            case 3:
                strOrderState = "待发货";
                status = R.drawable.wys_ddxq_dcl;
                break;
            case 1:
                strOrderState = "待收货";
                status = R.drawable.wys_ddxq_dsh;
                break;
            case 2:
            case 6:
                strOrderState = "已完成";
                status = R.drawable.wys_ddxq_jywc;
                break;
            case 4:
                strOrderState = "拒收";
                status = R.drawable.jqs_2;
                break;
            case 5:
                strOrderState = "已取消";
                order_detail_captcha.setVisibility(View.GONE);
                status = R.drawable.wys_ddxq_dcl;
                break;
        }
        order_detail_logistics_state.setText(
                String.format(res.getString(R.string.order_detail_logistics_state),
                        strOrderState));
        order_detail_logistics_state_image.setImageResource(status);
        // 用户名称、地址
        logistics_user.setText(String.format(res.getString(R.string.order_detail_logistics_user), oneHourOrder.getShipName()));
        // The province, city and district parts go through getTransString, while the street
        // address is appended as returned.
        String address = StringUtils.getTransString(oneHourOrder.getProvince()) + StringUtils.getTransString(oneHourOrder.getCity())
                + StringUtils.getTransString(oneHourOrder.getCountry()) + oneHourOrder.getShipaddress();
        logistics_location_info.setText(String.format(res.getString(R.string.order_detail_logistics_address), address));
        // 药品列表
        this.configDrugList(res, logistics_order_drug_list, oneHourOrder);
        // 借用 工具订单状态信息
        logistics_order_state.setText(strOrderState);
        // 底部 订单总金额、运费 统计信息
        order_total_desc.setText(String.format(res.getString(R.string.order_total_desc), oneHourOrder.getItemnum()));
        // The order's final amount is formatted with the shared price format and placed as shown,
        // without any label format.
        logistics_order_total_price.setText(df.format(oneHourOrder.getFinalAmount()));
        double amount = oneHourOrder.getCostFreight();
        String strCostFreight;
        // A zero freight is written as the plain text "0" instead of being passed through the
        // price format; any other value, such as 8.5, goes through the price format.
        if (amount == 0) {
            strCostFreight = "0";
        } else {
            DecimalFormat df = NumberUtils.getPriceDecimalFormat();
            strCostFreight = df.format(amount);
        }
        logistics_order_freight_charge.setText(String.format(res.getString(R.string.order_freight_charge), strCostFreight));
        order_detail_phone_num.setText(
                String.format(res.getString(R.string.order_detail_logistics_phone),
                        InitParamsUtils.fetPhoneNum(this)));
        // 取货码
        setSpannableColor(String.format(res.getString(R.string.order_detail_captcha), oneHourOrder.getCaptcha()), order_detail_captcha);
        // Like the captcha line, the pharmacy name and shipping lines put the value after the
        // colon in the highlight color.
        setSpannableColor(String.format(res.getString(R.string.order_detail_pharmacy_name), oneHourOrder.getPharmacyName()), order_detail_pharmacy_name);
        setSpannableColor(String.format(res.getString(R.string.order_detail_shipping), oneHourOrder.getShipping()), order_detail_shipping);
        //优惠总金额
        double pmtAmount = oneHourOrder.getPmtAmount();
        // The discount line shows only for a strictly positive amount; zero or negative values
        // hide it.
        if (pmtAmount > 0) {
            one_hour_order_sale_amount.setVisibility(View.VISIBLE);
            one_hour_order_sale_amount.setText(
                    String.format(res.getString(R.string.one_hour_order_sale_amount), df.format(pmtAmount)));
        } else {
            one_hour_order_sale_amount.setVisibility(View.GONE);
        }
        String payStyle;
        // Payment code 0 is shown as cash and 1 as Alipay; every other value, including unexpected
        // ones, is shown as WeChat.
        if (oneHourOrder.getPayment() == 0) {
            payStyle = "现金支付";
        } else if (oneHourOrder.getPayment() == 1) {
            payStyle = "支付宝";
        } else {
            payStyle = "微信";
        }
        setSpannableColor(String.format(res.getString(R.string.order_detail_logistics_pay), payStyle), order_detail_logistics_pay);
        // 订单编号
        setSpannableColor(String.format(res.getString(R.string.order_detail_logistics_num), oneHourOrder.getOrderId()), order_detail_logistics_num);
        // 下单时间
        setSpannableColor(String.format(res.getString(R.string.order_detail_logistics_time), oneHourOrder.getCreatetime()), order_detail_add_time);

    }

    /**
     * 配置药品列表
     *
     * @param res       资源
     * @param list      list控件
     * @param orderInfo 订单信息
     */
    private void configDrugList(Resources res, RecyclerView list, OneHourOrder orderInfo) {
        // Gives the RecyclerView a fixed height instead of letting it measure itself: items times
        // item height plus one divider between each pair. For example, 3 items at 100 px with 2 px
        // dividers give 3*100 + 2*2 = 304 px. A null or empty list gives height 0 and sets no new
        // adapter.
        List<OneHourOrderItem> drugList = orderInfo.getList();
        int size = (drugList == null ? 0 : drugList.size());
        int itemHeight = res.getDimensionPixelSize(R.dimen.order_list_item_drug_item_height);
        ViewGroup.LayoutParams lp = list.getLayoutParams();
        int space = 0;
        if (size > 0) {
            // There are size - 1 gaps between size items, so one item adds no divider space.
            space = (size - 1) * res.getDimensionPixelOffset(R.dimen.drug_list_item_divider);
            // The decoration is added only while none exists, so repeated reloads do not stack
            // dividers on the same list.
            if (list.getItemDecorationCount() == 0) {
                list.addItemDecoration(
                        new SimpleListDividerDecorator(
                                ContextCompat
                                        .getDrawable(getApplicationContext(),
                                                R.drawable.drug_list_divider), false));
            }
            // With nested scrolling off, the list does not take part in the scrolling of its
            // parents and stays at the height set below.
            ViewCompat.setNestedScrollingEnabled(list, false);
            RecyclerView.LayoutManager layoutManager =
                    new LinearLayoutManager(getApplicationContext());
            list.setLayoutManager(layoutManager);
            // A new adapter is built on each load, sharing the activity's price format for the
            // drug prices.
            OneHourDrugListAdapter mItemDrugListAdapter =
                    new OneHourDrugListAdapter(df, drugList);
            list.setAdapter(mItemDrugListAdapter);
        }
        // The height is written into the list's current LayoutParams object.
        lp.height = size * itemHeight + space;
    }


    /**
     * Colors the text from just after the first full-width colon to the end, so for "订单编号：123"
     * only "123" is highlighted. Without such a colon indexOf gives -1, the span starts at 0 and
     * the whole text is colored. The flags let text added at the end extend the span.
     */
    private void setSpannableColor(String content, TextView tt) {
        Spannable span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.order_detail_logistics_time)), content.indexOf("：") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tt.setText(span);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_error:
                // A retry from the error view does the same steps as refresh: show child 2, then
                // fetch after the delay.
                order_detail_animator.setDisplayedChild(2);
                fetchData();
                break;
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.order_detail_phone:
                // The number is taken from the displayed text after the full-width colon. If the
                // colon is the last character nothing is dialed; if there is no colon, index is -1
                // and the whole text is dialed.
                String text = order_detail_phone_num.getText().toString();
                int index = text.indexOf("：");
                if (index + 1 < text.length()) {
                    dialPhone(text.substring(index + 1));
                }
                break;
            case R.id.order_detail_button_cancel:
                doCancel();
                break;
            case R.id.order_detail_button_pay:
                doPay();
                break;
            case R.id.logistics_now:
                // 前往物流信息
                Intent logisticsActivity = new Intent(this, OrderLogisticsActivity.class);
                startActivity(logisticsActivity);
                break;
            case R.id.logistics_location:
                // The order id comes from the last order passed to handleResult, not from oId.
                Intent intent = new Intent(this, OneHourOrderLogisticsActivity.class);
                intent.putExtra("orderId", mOneHourOrder.getOrderId());
                startActivity(intent);
                break;
            case R.id.top_right_layout:
                Intent serviceIntent = new Intent(this, HealthCardWebViewActivity.class);
                serviceIntent.putExtra("web_title", "售后");
                // The after-sales page is loaded from the configured anchor host plus a fixed
                // path, with its title passed in web_title.
                serviceIntent.putExtra("web_url", ApiConfig.getInstance().getHOST_ANCHOR()+"/static/html/share/views/Customer.html");
                startActivity(serviceIntent);
            default:
                break;
        }

    }

    /**
     * Payment is handed to WXPayEntryActivity with oId and a type value of 2.
     */
    private void doPay() {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("orderId", oId);
        intent.putExtra("type", 2);
        startActivity(intent);
    }


    /**
     * The request runs only from the callback given to showChosenDialog. The progress dialog is
     * hidden in both the success and the error consumer, and a result that handleMDSResult rejects
     * does nothing more.
     */
    private void doCancel() {
        showChosenDialog("请确认是否取消此订单?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                // 取消订单并获取原因列表
                showProgressDialog();
                // Same session id then request chain as the detail fetch, but it calls
                // newCancelOrder, whose response carries the cancel reasons.
                subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, OneHourOrderDetailsActivity.this))
                        .flatMap(new Function<LoginByUserId, Observable<OrderCancelTexts>>() {
                            @Override
                            public Observable<OrderCancelTexts> apply(LoginByUserId loginByUserId) {
                                String sessionId = loginByUserId.getData().getSid();
                                Map<String, String> bodies = OneHourMDSType.getBodies(accountId, OneHourOrderDetailsActivity.this);
                                bodies.put("orderId", oId);
                                return mOneHourRXService.newCancelOrder(OneHourMDSType.getHeaders(sessionId), bodies);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<OrderCancelTexts>() {
                            @Override
                            public void accept(OrderCancelTexts orderCancelTexts) {
                                hiddenProgressDialog();
                                LoggerUtils.i(TAG + " Subscriber", "onNext");
                                boolean isSuccess = OneHourMDSType.handleMDSResult(orderCancelTexts);
                                if (isSuccess) {
                                    // The state report is sent before the isFinishing check, so it
                                    // goes out even if the screen is closing; only the navigation
                                    // to the reason screen is skipped.
                                    OneHourMDSType.sendOrderStateToServer(oId, null, 6, false);
                                    if (!isFinishing()) {
                                        handleCancelTexts(orderCancelTexts);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + throwable);
                                hiddenProgressDialog();
                            }
                        });
            }
        });
    }

    /**
     * Copies each reason text into an ArrayList, which is Serializable, so it can travel as the
     * feedbacks extra together with oId. A null result, null data or an empty list opens nothing.
     */
    private void handleCancelTexts(OrderCancelTexts orderCancelTexts) {
        if (orderCancelTexts != null && orderCancelTexts.getData() != null && !orderCancelTexts.getData().isEmpty()) {
            List<String> cancelReason = new ArrayList<>();
            for (CancelText text : orderCancelTexts.getData()) {
                cancelReason.add(text.getReasonText());
            }
            if (!cancelReason.isEmpty() && !isFinishing()) {
                Intent intent = new Intent(this, OneHourOrderCancelFeedbackActivity.class);
                intent.putExtra("feedbacks", (Serializable) cancelReason);
                intent.putExtra("orderId", oId);
                startActivity(intent);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void dialPhone(String phoneNum) {
        Uri number = Uri.parse("tel:" + phoneNum);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    /**
     * Also reached from the top bar's back button through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
