/*
 * Runs a payment screen in one of two modes, chosen by the integer "type" intent extra: mode 1
 * takes a serialized PayObject and lets the user pick WeChat, Alipay or the health-card method,
 * and mode 2 takes an order id and lets an embedded pay-list fragment supply the chosen
 * PaymentCfg. Both modes fetch payment parameters from a backend with RxJava, making the request
 * on an io thread and handling the answer on the main thread. The parameters then go to the WeChat
 * SDK through sendReq, whose answer comes back in onResp via handleIntent, or to the Alipay
 * PayTask on a worker thread, whose answer comes back through mHandler. Each outcome is passed to
 * handleResult, which hides the progress dialog, posts EventBus refresh events, opens a follow-up
 * screen or shows a toast, and on success leaves through onBackPressed(false). type is read before
 * super.onCreate, and both getContentViewResId and init branch on it.
 */
package com.garneno.hol.android.jkda.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alipay.sdk.app.PayTask;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.activity.eventbus.event.HYSShoppingCartRefreshEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderDetailEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.activity.orders.payment.PayResult;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayWX;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayZFB;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderPayment;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfg;
import com.garneno.hol.android.jkda.data.bean.onehour.SaveOrderPayment;
import com.garneno.hol.android.jkda.data.bean.pay.JianKangKaBean;
import com.garneno.hol.android.jkda.data.bean.pay.PaymentResult;
import com.garneno.hol.android.jkda.data.bean.pay.Result;
import com.garneno.hol.android.jkda.data.bean.pay.WeChatPay;
import com.garneno.hol.android.jkda.data.bean.pay.WeChatPayResult;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.GoodsOderWriterInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.SubmitOrderListener;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementOrderDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderDetailEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListRefreshEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderPaymentCallbackActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourPayListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEPayFinishedEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEPayFinishedActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringDetailActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three listener roles: checked-change callbacks keep the three mode 1 radios
 * exclusive, IWXAPIEventHandler receives WeChat SDK requests and responses, and
 * View.OnClickListener serves the mode 1 back and pay buttons.
 */
public class WXPayEntryActivity extends JZTActivityWithLogin implements CompoundButton.OnCheckedChangeListener,
        IWXAPIEventHandler, View.OnClickListener {

    /**
     * Intent extra key under which mode 1 expects a Serializable PayObject; if it is missing, or
     * its account type is null, onCreate finishes the activity at once.
     */
    public static final String KEY_PAY_OBJECT = "pay_object";

    /**
     * The what value of messages posted from the Alipay worker thread to mHandler; handleMessage
     * ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in onCreate with an app id that depends on the mode and the account type; used to
     * dispatch incoming intents, send PayReq objects and check whether the WeChat client is
     * installed.
     */
    private IWXAPI msgApi;
    private RadioButton zhifubao_radio, wechat_radio;
    private TextView payment_count;
    private TextView top_title;

    private PayObject payObject; // health版本传过来的参数
    private String orderId; // 1小时版本传过来的参数
    private String userId; // 1小时版本需要获取的参数
    /**
     * Launch mode read from the intent; the default 0, or any value other than 1 or 2, makes
     * onCreate finish the activity without setting anything up.
     */
    private int type = 0;

    /**
     * Nullable ButterKnife bindings, used only by the mode 2 methods showButton and
     * setOneHourOrder; init1 separately finds payment_count into its own field.
     */
    @Nullable
    @BindView(R.id.payment_layout)
    View paymentLayout;
    @Nullable
    @BindView(R.id.payment_count)
    TextView paymentCount;

    /**
     * Payment method most recently handed over through refreshPayInfo; pay() starts nothing while
     * it is null, and its id is sent to the server as paymentCfgId.
     */
    private PaymentCfg mPaymentCfg;
    private TitleFragment title_fragment;
    private OneHourPayListFragment pay_list;
    /**
     * Order set by setOneHourOrder; the mode 2 success path reads its total amount and passes it
     * on to the payment callback screen.
     */
    private OneHourOrder mOneHourOrder;
    private OneHourRXService mOneHourRXService = ApiService.oneHour;

    /**
     * Health-card option; its row listener is attached in onCreate only when the PayObject flag
     * equals 3, and otherwise the row is hidden.
     */
    private RadioButton jiankangka_radio;

    private RelativeLayout jiankangka_layout;

    /**
     * 根据type值，判断该页面是健康号版本启动，还是1小时版本启动的
     * type = 1 ：健康号版本启动
     * type = 2 ：1小时版本启动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0); // 根据type判断是否是1小时版本启动的该页面
        if (type == 2) {
            orderId = intent.getStringExtra("orderId"); // 该参数为1小时版本启动所需要多传入的参数，获取以便后续使用
            userId = AccountUtils.getAccountId(this);
        }
        // The mode-specific fields are filled before this call because getContentViewResId and
        // init read type to pick the layout and the setup path.
        super.onCreate(savedInstanceState);
        if (type != 1 && type != 2) {
            finish();
        } else {
            if (type == 1) {
                // Only mode 1 reads the PayObject; a null object or a null account type stops
                // here, before any WeChat API is created.
                payObject = (PayObject) intent.getSerializableExtra(KEY_PAY_OBJECT);
                if (payObject == null || payObject.getAccountType() == null) {
                    finish();
                    return;
                }
                // setValues and jiankangka_layout depend on views that init1 looks up, so they are
                // used only after the super call.
                this.setValues();
                // Both tests together reduce to flag == 3: flag 3 shows the health-card row and
                // makes it clickable, while 0, 2 or any other value hides it.
                if (payObject.getFlag() != 0 && 3 == payObject.getFlag()) {
                    jiankangka_layout.setVisibility(View.VISIBLE);
                    jiankangka_layout.setOnClickListener(onClickListener);
                } else {
                    jiankangka_layout.setVisibility(View.GONE);
                }
            } else {
                // Mode 2 cannot work without an order id, because every backend request puts
                // orderId in its body.
                if (TextUtils.isEmpty(orderId)) {
                    finish();
                    return;
                }
            }
            String appid;
            // JztVideo, MeiNian and JianKangKa accounts use wx_app_id_998, every other mode 1
            // account uses wx_app_id_hys, and mode 2 uses wx_app_id_mds; the same id is registered
            // and then used for every sendReq.
            if (type == 1) {
                if (this.payObject.getAccountType() == PayObject.AccountType.JztVideo || this.payObject.getAccountType() == PayObject.AccountType.MeiNian ||
                        this.payObject.getAccountType() == PayObject.AccountType.JianKangKa) {
                    appid = getString(R.string.wx_app_id_998);
                } else {
                    appid = getString(R.string.wx_app_id_hys);
                }

            } else {
                appid = getString(R.string.wx_app_id_mds);
            }
            this.msgApi = WXAPIFactory.createWXAPI(this, appid, false);
            this.msgApi.registerApp(appid);
            // Hands the launch intent to the SDK, which calls onResp on this handler when the
            // intent carries a WeChat response.
            this.msgApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, such as the YuanQi branch in
        // handleResult, read the newest extras; the intent is then dispatched so a payment
        // response reaches onResp.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    /**
     * 根据type值，加载不同的布局文件
     */
    @Override
    protected int getContentViewResId() {
        // Any type other than 1 gets the mode 2 layout; in practice only 1 and 2 survive onCreate.
        return type == 1 ? R.layout.order_payment : R.layout.one_hour_pay_list_laytout;
    }

    @Override
    public void init() {
        if (type == 1) {
            init1();
        } else {
            init2();
        }
    }

    /**
     * type = 1时的初始化
     */
    private void init1() {
        // 初始化为健康号的信息
        top_title = (TextView) findViewById(R.id.top_title);
        // The title text is fixed because the order_payment layout is used only for mode 1 payment
        // choice.
        top_title.setText("选择支付方式");
        wechat_radio = (RadioButton) findViewById(R.id.wechat_radio);
        zhifubao_radio = (RadioButton) findViewById(R.id.zhifubao_radio);
        jiankangka_radio = (RadioButton) findViewById(R.id.jiankangka_radio);
        payment_count = (TextView) findViewById(R.id.payment_count);

        // The back and pay buttons go to this activity's onClick, while the whole payment rows use
        // the separate onClickListener field so that tapping a row selects its radio.
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.payment_button).setOnClickListener(this);
        zhifubao_radio.setOnCheckedChangeListener(this);
        wechat_radio.setOnCheckedChangeListener(this);
        jiankangka_radio.setOnCheckedChangeListener(this);

        findViewById(R.id.wechat_layout).setOnClickListener(onClickListener);
        findViewById(R.id.zhifubao_layout).setOnClickListener(onClickListener);
        // Only looked up here; onCreate decides whether it is visible and clickable, based on the
        // PayObject flag.
        jiankangka_layout = (RelativeLayout) findViewById(R.id.jiankangka_layout);
        // WeChat is the default selection; checking it fires onCheckedChanged, which clears the
        // other two radios.
        wechat_radio.setChecked(true);
    }

    /**
     * type = 2 时的初始化
     */
    private void init2() {
        // 初始化为 1 小时版本的标题以及支付列表等信息
        title_fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        pay_list = (OneHourPayListFragment) findFragmentById(R.id.pay_list);
        // Mode 2 gets its title from a fragment, unlike mode 1, which sets a TextView.
        title_fragment.setTitle("支付中心");
    }

    private void setValues() {
        // Formats the mode 1 total with the shared price format before showing it.
        DecimalFormat df = NumberUtils.getPriceDecimalFormat();
        String price = df.format(payObject.getTotal_fee());
        payment_count.setText(price);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked radio clears the others; the setChecked(false) calls it makes fire
        // this method again with isChecked false, which does nothing, so the calls do not loop.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.wechat_radio:
                    zhifubao_radio.setChecked(false);
                    jiankangka_radio.setChecked(false);
                    break;
                case R.id.zhifubao_radio:
                    wechat_radio.setChecked(false);
                    jiankangka_radio.setChecked(false);
                    break;
                case R.id.jiankangka_radio:
                    zhifubao_radio.setChecked(false);
                    wechat_radio.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row click handler that checks the row's radio and clears the other two, doing nothing when
     * that radio is already checked.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wechat_layout:
                    if (!wechat_radio.isChecked()) {
                        wechat_radio.setChecked(true);
                        zhifubao_radio.setChecked(false);
                        jiankangka_radio.setChecked(false);
                    }
                    break;
                case R.id.zhifubao_layout:
                    if (!zhifubao_radio.isChecked()) {
                        wechat_radio.setChecked(false);
                        zhifubao_radio.setChecked(true);
                        jiankangka_radio.setChecked(false);
                    }
                    break;
                case R.id.jiankangka_layout:
                    if (!jiankangka_radio.isChecked()) {
                        wechat_radio.setChecked(false);
                        zhifubao_radio.setChecked(false);
                        jiankangka_radio.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                // Passing true makes onBackPressed ask the user to confirm abandoning the payment.
                onBackPressed(true);
                break;
            case R.id.payment_button:
                // Records a statistics event before any request is made, so the event is counted
                // even if the request later fails.
                StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_QUZHIFU_CLICK, this);
                sendPayInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Payment styles whose numeric style is sent to the server as the "payment" field after a mode
     * 2 success; getpayStyle never returns DeliveryPay.
     */
    public static enum PayStyle {

        AliPay(1), WeChatPay(2), DeliveryPay(3), JianKangKaPay(4);

        private int style;

        private PayStyle(int style) {
            this.style = style;
        }

        public int getStyle() {
            return style;
        }
    }

    ;

    /**
     * Reads the radios in the order Alipay, WeChat, health card and returns the first one checked;
     * if none is checked the result is AliPay.
     */
    private PayStyle getpayStyle() {
        PayStyle payStyle = PayStyle.AliPay;
        if (zhifubao_radio.isChecked()) {
            payStyle = PayStyle.AliPay;
        } else if (wechat_radio.isChecked()) {
            payStyle = PayStyle.WeChatPay;
        } else if (jiankangka_radio.isChecked()) {
            payStyle = PayStyle.JianKangKaPay;
        }
        return payStyle;
    }

    /**
     * 点击确定支付的时候，会调用该方法，从服务端请求数据
     */
    private void sendPayInfo() {
        // The progress dialog stays up until handleResult, or a later callback, hides it.
        showProgressDialog();
        String out_trade_no = payObject.getOut_trade_no();
        String subject = payObject.getSubject();
        String body = payObject.getBody();
        // A null total is sent as "0"; any other total is sent in its toString form.
        String total_fee = payObject.getTotal_fee() == null ? "0" : payObject.getTotal_fee().toString();
        String healthAccount = payObject.getHealthAccount();
        // This local shadows the launch-mode field and holds the account type's name, which is
        // sent to the payment service.
        String type = payObject.getAccountType().getName();

        // Stays null when no radio is checked, and then no request is subscribed.
        Observable<Result> o = null;
        if (zhifubao_radio.isChecked()) {
            // Each request's own result type is mapped up to the common Result type, so a single
            // subscriber can handle all three kinds of answer.
            o = ApiService.payService.getZFBPaymentResult(out_trade_no, subject, body, total_fee,
                    healthAccount, type)
                    .map(new Function<PaymentResult, Result>() {
                        @Override
                        public Result apply(@NonNull PaymentResult paymentResult) throws Exception {
                            return paymentResult;
                        }
                    });
        } else if (wechat_radio.isChecked()) {
            o = ApiService.payService.getWeChatPaymentResult(out_trade_no, subject, body, total_fee,
                    healthAccount, type).map(new Function<WeChatPayResult, Result>() {
                @Override
                public Result apply(@NonNull WeChatPayResult weChatPayResult) throws Exception {
                    return weChatPayResult;
                }
            });
        } else if (jiankangka_radio.isChecked()) {
            o = ApiService.payService.getJiangKangKaPaymentResult(payObject.getVid()).map(new Function<JianKangKaBean, Result>() {
                @Override
                public Result apply(@NonNull JianKangKaBean jianKangKaBean) throws Exception {
                    return jianKangKaBean;
                }
            });
        }
        // The network call runs on the io scheduler and the answer is handled on the main thread,
        // where views and SDK calls are touched.
        if (o != null)
            o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(@NonNull Result result) throws Exception {
                            try {
                                // The health-card path is taken only when flag is 3 and that radio
                                // is checked; payWithJKK reports its outcome itself.
                                if (payObject.getFlag() != 0 && 3 == payObject.getFlag() && jiankangka_radio.isChecked()) {
                                    payWithJKK(result);
                                } else {
                                    boolean flag;
                                    // Any selected style other than AliPay goes to payWithWeChat,
                                    // which casts the result to WeChatPayResult.
                                    if (getpayStyle() == PayStyle.AliPay) {
                                        flag = payWithZFB(result);
                                    } else {
                                        flag = payWithWeChat(result);
                                    }
                                    // A false flag means no SDK payment was started, so the
                                    // failure is reported here with the server's message or the
                                    // "服务器错误" default.
                                    if (!flag) {
                                        String message = "服务器错误";
                                        if (!StringUtils.isEmpty(result.getMessage())) {
                                            message = result.getMessage();
                                        }
                                        // For WeChat, a missing client replaces whatever message
                                        // was chosen, because sendReq cannot succeed without one.
                                        if (getpayStyle() == PayStyle.WeChatPay) {
                                            boolean installFlag = WXPayEntryActivity.this.msgApi.isWXAppInstalled();
                                            if (!installFlag) {
                                                message = "请安装微信客户端";
                                            }
                                        }

                                        // For Alipay a null message is passed, so handleResult
                                        // falls back to its own "服务器错误" default.
                                        handleResult(getpayStyle(), false, null, getpayStyle() == PayStyle.AliPay ? null : message);

                                    }
                                }
                            } catch (Exception e) {
                                // Any exception thrown inside the result handling, including a
                                // failed cast, is caught here and shown as a generic toast.
                                ToastUtil.show(WXPayEntryActivity.this, "未知异常");
                                e.printStackTrace();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // A transport or parsing error reaches handleResult as a Throwable,
                            // and APIErrorUtils turns it into the toast text.
                            handleResult(getpayStyle(), false, e, null);
                        }
                    });
    }

    /**
     * Reports success only when the health-card response says so; a null response and an
     * unsuccessful one are both reported as "支付失败".
     */
    private void payWithJKK(Result result) {
        if (result != null) {
            JianKangKaBean mJianKangKaBean = (JianKangKaBean) result;
            if (mJianKangKaBean != null && mJianKangKaBean.isSuccess()) {
                handleResult(PayStyle.JianKangKaPay, true, null, "支付成功");
            } else {
                handleResult(PayStyle.JianKangKaPay, false, null, "支付失败");
            }
        } else {
            handleResult(PayStyle.JianKangKaPay, false, null, "支付失败");
        }
    }

    /**
     * Returns true when the payment was started or when a failure has already been reported; an
     * empty data list reports the server's message itself and returns true so the caller does not
     * report it a second time. A null result returns false.
     */
    private boolean payWithZFB(Result result) {
        boolean flag = false;
        PaymentResult paymentResult = (PaymentResult) result;
        if (paymentResult != null) {
            List<String> list = paymentResult.getData();
            if (list != null && !list.isEmpty()) {
                // The first element of the data list is the signed order string passed to the
                // Alipay PayTask.
                flag = handleZFB(list.get(0));
            } else {
                handleResult(PayStyle.AliPay, false, null, paymentResult.getMessage());
                flag = true;
            }
        }
        return flag;
    }

    private boolean payWithWeChat(Result result) {
        WeChatPayResult weChatPayResult = (WeChatPayResult) result;
        // True only when response data exists and handleWX manages to send the request to the
        // WeChat client.
        boolean flag = weChatPayResult != null && weChatPayResult.getData() != null;
        if (flag) {
            flag = handleWX(weChatPayResult.getData());
        }
        return flag;
    }

    /*******************************
     * 以下为1小时添加的代码
     ************************************/
    public void showButton(boolean isShow) {
        // paymentLayout is a nullable binding, so callers use this in mode 2, the mode that calls
        // setOneHourOrder on the bound views.
        paymentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * userId is set only in mode 2, so this returns null in mode 1.
     */
    public String getUserId_2() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    // 设置 1 小时版本的订单，并且将金额显示到控件上
    public void setOneHourOrder(OneHourOrder o) {
        mOneHourOrder = o;
        DecimalFormat df = NumberUtils.getPriceDecimalFormat();
        // Formats the order total with the same price format used for mode 1 totals.
        String price = df.format(o.getTotalAmount());
        paymentCount.setText(price);
    }

    public void refreshPayInfo(PaymentCfg paymentCfg) {
        // Only stores the configuration; nothing is requested until pay() runs.
        mPaymentCfg = paymentCfg;
    }

    @Optional
    @OnClick(R.id.payment_button)
    public void pay() {
        if (mPaymentCfg != null) {
            showProgressDialog();
            // Configuration id 1 starts the Alipay flow and 2 starts the WeChat flow; any other id
            // starts no request.
            if (mPaymentCfg.getPaymentCfgId() == 1) {
                handleZFB();
            } else if (mPaymentCfg.getPaymentCfgId() == 2) {
                handleWX();
            }
        }
    }

    /**
     * When true, onBackPressed shows the abandon-payment dialog; onBackPressed(false) clears it so
     * that a completed payment exits without asking.
     */
    private boolean isShowDialog = true;

    /**
     * Order string from the last mode 2 Alipay request; handleResult extracts out_trade_no from it
     * as payNum, and while it is null payNum is left out.
     */
    private String ZFBParams;

    private void handleZFB() {
        // Makes two chained requests: a session id is fetched first, and its sid becomes the
        // headers of the Alipay payment request, whose body carries orderId and paymentCfgId.
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(userId, this))
                .flatMap(new Function<LoginByUserId, ObservableSource<OrderPayment<MDSPayZFB>>>() {
                    @Override
                    public Observable<OrderPayment<MDSPayZFB>> apply(LoginByUserId l) {
                        String sessionId = l.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(userId, WXPayEntryActivity.this);
                        bodies.put("orderId", orderId);
                        bodies.put("paymentCfgId", "" + mPaymentCfg.getPaymentCfgId());
                        return mOneHourRXService.getOrderZFBPayment(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderPayment<MDSPayZFB>>() {
                    @Override
                    public void accept(OrderPayment<MDSPayZFB> o) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");
                        // When handleMDSResult rejects the response, control falls through to hide
                        // the progress dialog and no payment is started.
                        if (OneHourMDSType.handleMDSResult(o)) {
                            if (o != null && o.getT() != null) {
                                ZFBParams = o.getT().getOrderInfo();
                                // Returns as soon as the Alipay thread has started; the payment
                                // outcome arrives later through mHandler.
                                boolean flag = handleZFB(ZFBParams);
                                if (!flag) {
                                    handleResult(PayStyle.AliPay, false, null, null);
                                    return;
                                }
                            } else {
                                handleResult(PayStyle.AliPay, false, null, null);
                                return;
                            }
                        }
                        hiddenProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                        handleResult(PayStyle.AliPay, false, e, null);
                    }
                });
    }

    private void handleWX() {
        // Same session-then-payment chain as the Alipay flow, but the request is for WeChat
        // payment parameters.
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(userId, this))
                .flatMap(new Function<LoginByUserId, ObservableSource<OrderPayment<MDSPayWX>>>() {
                    @Override
                    public Observable<OrderPayment<MDSPayWX>> apply(LoginByUserId l) {
                        String sessionId = l.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(userId, WXPayEntryActivity.this);
                        bodies.put("orderId", orderId);
                        bodies.put("paymentCfgId", "" + mPaymentCfg.getPaymentCfgId());
                        return mOneHourRXService.getOrderWXPayment(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderPayment<MDSPayWX>>() {
                    @Override
                    public void accept(OrderPayment<MDSPayWX> o) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");
                        if (OneHourMDSType.handleMDSResult(o)) {
                            if (o != null && o.getT() != null) {
                                MDSPayWX mdsPayWX = o.getT();
                                // Copies the server's WeChat fields into a WeChatPay so that mode
                                // 1 and mode 2 share handleWX; handleWX ignores the copied
                                // packageValue and sends the fixed "Sign=WXPay" instead.
                                WeChatPay weChatPay = new WeChatPay();
                                weChatPay.setAppid(mdsPayWX.getAppid());
                                weChatPay.setNoncestr(mdsPayWX.getNonceStr());
                                weChatPay.setPackageValue(mdsPayWX.getPackageValue());
                                weChatPay.setPartnerid(mdsPayWX.getPartnerId());
                                weChatPay.setPrepayid(mdsPayWX.getPrepayId());
                                weChatPay.setTimestamp(mdsPayWX.getTimeStamp());
                                weChatPay.setSign(mdsPayWX.getSign());

                                boolean flag = handleWX(weChatPay);
                                if (!flag) {
                                    String message = "服务器错误";
                                    // If the request could not be sent, a missing WeChat client is
                                    // reported ahead of the generic server error.
                                    boolean installFlag = WXPayEntryActivity.this.msgApi.isWXAppInstalled();
                                    if (!installFlag) {
                                        message = "请安装微信客户端";
                                    }
                                    handleResult(PayStyle.WeChatPay, false, null, message);
                                    return;
                                }
                            } else {
                                handleResult(PayStyle.WeChatPay, false, null, null);
                                return;
                            }
                        }
                        // Reached after a request was sent or after handleMDSResult rejected the
                        // response; a sent payment finishes later in onResp.
                        hiddenProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                        handleResult(PayStyle.WeChatPay, false, e, null);
                    }
                });
    }

    /**
     * Saves the order's payment configuration through the same session chain; the response and any
     * error are only logged, so failures here never reach the user.
     */
    private void sendOrderInfo(final boolean toServer) {
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(userId, this))
                .flatMap(new Function<LoginByUserId, ObservableSource<SaveOrderPayment>>() {
                    @Override
                    public Observable<SaveOrderPayment> apply(LoginByUserId l) {
                        String sessionId = l.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(userId, WXPayEntryActivity.this);
                        bodies.put("orderId", orderId);
                        bodies.put("paymentCfgId", "" + mPaymentCfg.getPaymentCfgId());
                        return mOneHourRXService.getSaveOrderPayment(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SaveOrderPayment>() {
                    @Override
                    public void accept(SaveOrderPayment o) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                    }
                });
    }

    private void handleResult(PayStyle payStyle, boolean isSuccess, Throwable e, String message) {
        // Every shown caller uses this overload, so isBack is always true and toasts are shown.
        handleResult(payStyle, isSuccess, e, message, true);
    }

    /**
     * Has three outcomes: a success runs the follow-up work for the mode and account type, a
     * Throwable is turned into a message, and any other failure uses the given message or a
     * default; only the success branch closes the screen.
     */
    private void handleResult(PayStyle payStyle, boolean isSuccess, Throwable e, String message, boolean isBack) {
        hiddenProgressDialog();
        if (isSuccess) {
            if (type == 1) {
                // EYaoHao payments also record a completion-time statistics event.
                if (payObject.getAccountType() == PayObject.AccountType.EYaoHao) {
                    StatisticsEventDao.insert(StatisticsEventEnum.ZHIFU_ZHIFUWANCHENG_TIME, this);
                }
                // Video, EYaoHao and health-card payments refresh the order lists, the order
                // detail and the cart through EventBus before any navigation happens.
                if (payObject.getAccountType() == PayObject.AccountType.JztVideo || payObject.getAccountType() == PayObject.AccountType.EYaoHao || payObject.getAccountType() == PayObject.AccountType.JianKangKa) {
                    EventBus.getDefault().post(new VideoOrderListRefreshEvent());
                    EventBus.getDefault().post(new OrderListRefreshEvent());
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new HYSShoppingCartRefreshEvent());
                    if (payObject.getAccountType() == PayObject.AccountType.JztVideo) {
                        // When isCheck is set, a video medicine order is submitted and the method
                        // returns early; the listener then closes the screen through
                        // onBackPressed(false), but only if the activity is not already finishing.
                        if (payObject.isCheck()) {
                            GoodsOderWriterInteractorImpl goodsOderWriterInteractor = new GoodsOderWriterInteractorImpl(this, new SubmitOrderListener() {
                                @Override
                                public void submitOrderSuccess(SubmitOrderBean result) {
                                    if (!isFinishing()) {
                                        ToastUtil.show(WXPayEntryActivity.this, "视频药品订单创建成功");
                                        LoggerUtils.d("视频药品订单", "生成成功");
                                        onBackPressed(false);
                                    }
                                }

                                @Override
                                public void fail(int code, String message) {
                                    if (!isFinishing()) {
                                        ToastUtil.show(WXPayEntryActivity.this, "视频药品订单生成失败");
                                        LoggerUtils.d("视频药品订单", "生成失败");
                                        onBackPressed(false);
                                    }
                                }
                            });
                            goodsOderWriterInteractor.submitVideoOrder(payObject.getAddressId(), payObject.getVid());
                            return;
                        } else {
                            // Without a follow-up order, a static flag in ReminderUtils is set
                            // instead.
                            ReminderUtils.isCloseVideoReminder = true;
                        }
                    } else if (payObject.getAccountType() == PayObject.AccountType.EYaoHao) {
                        Intent intent = new Intent(this, OrderDetailsActivity.class);
                        // CLEAR_TOP reuses an OrderDetailsActivity already in the task and removes
                        // the screens above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oId", payObject.getOut_trade_no());
                        startActivity(intent);
                    }
                } else if (payObject.getAccountType() == PayObject.AccountType.ChunYu) {
                    if (payObject.getChunYuDoctor() != null) {
                        Intent intent = new Intent(this, QuickConsultationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 10);
                        intent.putExtra("drType", 1);
                        // The operator id is the ChunYu doctor's id with a "CY_" prefix; nothing
                        // is opened when the doctor is null.
                        intent.putExtra("operatorId", "CY_" + payObject.getChunYuDoctor().getId());
                        bundle.putString("doctorName", payObject.getChunYuDoctor().getName());
                        bundle.putBoolean("isFromCunYu", true);
                        intent.putExtra("doctorUrl", payObject.getChunYuDoctor().getImage());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (payObject.getAccountType() == PayObject.AccountType.YuanQi) {
                    Intent intent = new Intent(this, AppointmentRegisteringDetailActivity.class);
                    // Forwards the doctor and appointment extras unchanged from the current
                    // intent, which onNewIntent may have replaced.
                    intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
                    intent.putExtra("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
                    intent.putExtra("isSubmitState", "1");
                    intent.putExtra("isSuccessActivity", true);
                    startActivity(intent);
                } else if (payObject.getAccountType() == PayObject.AccountType.Health) {
                    Intent intent = new Intent(WXPayEntryActivity.this, SingleChatActivity.class);
                    startActivity(intent);

                } else {
                    // Any account type not named above, MeiNian among them, is treated as a
                    // physical-exam payment: an event carrying the PayObject is posted and the
                    // finished screen is opened.
                    PEPayFinishedEvent event = new PEPayFinishedEvent(payObject);
                    EventBus.getDefault().post(event);

                    Intent intent = new Intent(this, PEPayFinishedActivity.class);
                    intent.putExtra("payObject", payObject);
                    startActivity(intent);
                }

            } else {
                EventBus.getDefault().post(new OneHourOrderListRefreshEvent());
                EventBus.getDefault().post(new OneHourOrderDetailEvent());
                // Mode 2 reports the paid state with the order amount, the Alipay payNum when one
                // exists and the numeric PayStyle, for example {"orderAmount": total, "payment":
                // "2"} after a WeChat payment.
                Map<String, String> bodies = new HashMap<String, String>();
                bodies.put("orderAmount", "" + mOneHourOrder.getTotalAmount());
                if (ZFBParams != null) {
                    bodies.put("payNum", getValue(ZFBParams, "out_trade_no"));
                }
                if (payStyle != null) {
                    bodies.put("payment", "" + payStyle.getStyle());
                }
                OneHourMDSType.sendOrderStateToServer(orderId, bodies, 3, false);
                // The payment configuration is saved after the state report; neither response is
                // awaited before the callback screen opens.
                sendOrderInfo(true);
                openOneHourOrderPayCallback();
            }
            // Passing false skips the abandon-payment dialog, since the payment already succeeded.
            onBackPressed(false);
        } else if (e != null) {
            // For a Throwable, any passed message is replaced by the text APIErrorUtils derives
            // from the error.
            message = APIErrorUtils.getMessage(e);
            if (type == 2) {
                // Mode 2 still saves the chosen payment configuration after a failed payment.
                sendOrderInfo(false);
            }
            if (isBack && !StringUtils.isEmpty(message)) {
                Toast.makeText(WXPayEntryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or empty message becomes "服务器错误", so a failure with no message still shows a
            // toast.
            if (StringUtils.isEmpty(message)) {
                message = "服务器错误";
            }
            if (type == 2) {
                sendOrderInfo(false);
            }
            if (isBack && !StringUtils.isEmpty(message)) {
                Toast.makeText(WXPayEntryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses key=value pairs separated by '&' and returns the text after the first '=' of the
     * first pair whose key matches exactly. For example, "a=1&out_trade_no=X9&b=2" with key
     * out_trade_no gives "X9"; pairs without '=' are skipped, and the result is null when the key
     * is absent.
     */
    private String getValue(String query, String key) {
        String value = null;
        for (StringTokenizer st = new StringTokenizer(query, "&"); st.hasMoreElements(); ) {
            String pair = st.nextToken();
            if (pair.length() > 0) {
                int pos = pair.indexOf('=');
                if (pos >= 0 && key.equals(pair.substring(0, pos))) {
                    value = pair.substring(pos + 1);
                    break;
                }
            }
        }
        return value;
    }

    private void openOneHourOrderPayCallback() {
        Intent intent = new Intent(this, OneHourOrderPaymentCallbackActivity.class);
        // The callback screen receives fixed pay_style and payStatus values whichever payment
        // method was used, together with the order id and order.
        intent.putExtra("pay_style", 2);
        intent.putExtra("orderId", orderId);
        intent.putExtra("oneHourOrder", mOneHourOrder);
        intent.putExtra("payStatus", 1);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Every exit, including the early finish for bad launch extras, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw string that PayTask.pay returned on the worker
                    // thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // A pending result ("8000") is not counted as success, so handleResult shows a
                    // toast and the screen stays open; for any other code the memo, when present,
                    // becomes the message.
                    boolean flag = false;
                    String message = "支付失败";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        flag = true;
                        message = "支付成功";
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            flag = false;
                            message = "支付结果确认中";
                        } else {
                            // 其他值判断为支付失败
                            flag = false;
                            if (payResult.getMemo() != null) {
                                message = payResult.getMemo();
                            }
                            // 4000 时提示安装支付宝客户端
                            if (TextUtils.equals(resultStatus, "4000")) {
                                message = "请安装支付宝客户端";
                            }
                        }

                    }
                    // The only path by which an Alipay outcome in either mode reaches
                    // handleResult.
                    handleResult(PayStyle.AliPay, flag, null, message);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Returns false for an empty order string; otherwise PayTask.pay runs on a new thread because
     * it blocks until the user finishes in Alipay, and true means only that the thread started.
     */
    private boolean handleZFB(final String payInfo) {
        boolean flag;
        if (TextUtils.isEmpty(payInfo)) {
            flag = false;
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            flag = true;
        }
        return flag;
    }


    /**
     * Builds the PayReq from server-signed fields; the return value is whether sendReq handed the
     * request to WeChat, and the payment outcome arrives later in onResp.
     */
    private boolean handleWX(WeChatPay weChatPay) {
        PayReq request = new PayReq();
        request.appId = weChatPay.getAppid();
        request.partnerId = weChatPay.getPartnerid();
        request.prepayId = weChatPay.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChatPay.getNoncestr();
        request.timeStamp = weChatPay.getTimestamp();
        request.sign = weChatPay.getSign();
        return this.msgApi.sendReq(request);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LoggerUtils.d(this.getClass().getSimpleName(), "onPayFinish, errCode = " + resp.errCode);
        // 5 为微信支付的回调类型
        if (resp.getType() == 5) {
            boolean flag = false;
            String message = "支付失败";
            // Only errCode 0 counts as success; -2 and every other code keep the "支付失败" message
            // and the failure outcome.
            switch (resp.errCode) {
                case 0:
                    flag = true;
                    message = "支付成功";
                    break;
                case -2:
                    break;

            }
            handleResult(PayStyle.WeChatPay, flag, null, message);
        }
    }

    @Override
    protected void onResume() {
        // Returning to this screen, for example from the payment app, dismisses any
        // abandon-payment dialog and the progress dialog.
        super.onResume();
        if (dialogModel != null && dialogModel.isShowing()) {
            dialogModel.dismiss();
        }
        hiddenProgressDialog();
    }

    private void onBackPressed(boolean isShowDialog) {
        // Stores the choice before delegating, so the public onBackPressed reads it.
        this.isShowDialog = isShowDialog;
        this.onBackPressed();
    }

    private void superOnBackPressed() {
        try {
            // An IllegalStateException from the default back handling is caught and printed
            // instead of crashing the screen.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Exits straight away when mode 2 has an empty pay list or when isShowDialog is false;
        // pay_list is read only when type is 2, which keeps mode 1 from touching that unset field.
        if ((type == 2 && pay_list.isEmpty()) || !isShowDialog) {
            superOnBackPressed();
        } else {
            // Each time it is shown, a new confirmation dialog replaces dialogModel; button2 only
            // dismisses it, and button3 confirms abandoning the payment.
            dialogModel = new DialogModel(this, "提示", "确定要放弃支付吗?", null, getString(R.string.cancelButton), getString(R.string.okButton));
            dialogModel.show();

            dialogModel.button2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogModel.dismiss();
                }
            });

            dialogModel.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogModel.isShowing())
                        dialogModel.dismiss();
                    // In mode 1, an EYaoHao payment started from the list simply goes back;
                    // otherwise EYaoHao opens its order details with flag 10 and Health opens the
                    // health-management order screen, and then the activity closes.
                    if (type == 1) {
                        if (payObject.getAccountType() == PayObject.AccountType.EYaoHao) {
                            if (payObject.getPayFrom() != null && payObject.getPayFrom() == PayObject.PayFrom.list) {
                                superOnBackPressed();
                                return;
                            }
                            Intent i = new Intent(WXPayEntryActivity.this, OrderDetailsActivity.class);
                            i.putExtra("oId", payObject.getOut_trade_no());
                            i.putExtra("flag", 10);
                            startActivity(i);
                        } else if (payObject.getAccountType() == PayObject.AccountType.Health) {
                            Intent intent = new Intent(WXPayEntryActivity.this, HealthManagementOrderDetailActivity.class);
                            startActivity(intent);
                        }
                        superOnBackPressed();
                    } else {
                        // Mode 2 returns to the order details for this order, and CLEAR_TOP reuses
                        // an existing instance of that screen.
                        Intent i = new Intent(WXPayEntryActivity.this, OneHourOrderDetailsActivity.class);
                        i.putExtra("oId", orderId);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        superOnBackPressed();
                    }
                }
            });
        }
    }

    /**
     * The most recently shown confirmation dialog; onResume dismisses it when it is showing.
     */
    private DialogModel dialogModel;
}
