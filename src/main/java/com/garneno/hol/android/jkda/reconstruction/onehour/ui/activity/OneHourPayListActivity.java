/*
 * Runs the payment screen for one order, with its id taken from the launching intent. Two
 * fragments are involved: the list fragment calls setOneHourOrder, which shows the total, and
 * refreshPayInfo, which stores the chosen payment config. The pay button then, for config id 1,
 * fetches a session, requests Alipay order info with it, and runs the blocking Alipay PayTask on a
 * background thread. The SDK's status string comes back through mHandler on the main thread.
 * handleResult turns every outcome into a toast; on success it also posts a list refresh event and
 * leaves without the confirm dialog. The isShowDialog flag is shared between handleResult and
 * onBackPressed and decides whether backing out asks for confirmation.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTBaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.orders.payment.PayResult;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayZFB;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderPayment;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfg;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourPayListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;
import com.garneno.hol.android.jkda.utils.AccountUtils;
import com.garneno.hol.android.jkda.utils.LoggerUtils;
import com.garneno.hol.android.jkda.utils.NumberUtils;
import com.garneno.hol.android.jkda.utils.StringUtils;
import com.garneno.hol.android.jkda.widget.DialogModel;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OneHourPayListActivity extends JZTBaseActivity {


    private TitleFragment title_fragment;
    private OneHourOrder mOneHourOrder;
    private PaymentCfg mPaymentCfg;
    private OneHourPayListFragment pay_list;
    @BindView(R.id.payment_count)
    TextView paymentCount;
    @BindView(R.id.payment_select_desc)
    TextView paymentSelectDesc;
    @BindView(R.id.payment_layout)
    View paymentLayout;


    /**
     * The what code used to tag Alipay result messages so handleMessage can pick them out.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String userId;
    private String orderId;

    /**
     * Kept as a field so the click listeners built in onBackPressed can dismiss the same dialog
     * they belong to.
     */
    private DialogModel dialogModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that anything super.onCreate triggers that calls
        // getOrderId or getUserId_2 already sees the values.
        orderId = getIntent().getStringExtra("orderId");
        userId = AccountUtils.getAccountId(this);
        super.onCreate(savedInstanceState);

        // With no order id there is nothing to pay, so the screen closes; finish() does not
        // return, but nothing else runs in this method after it.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
    }

    /**
     * GONE hides the payment bar and also frees its space in the layout, unlike INVISIBLE.
     */
    public void showButton(boolean isShow) {
        paymentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_pay_list_laytout;
    }

    @Override
    protected void init() {
        // pay_list must be found here, because onBackPressed calls pay_list.isEmpty() on every
        // back press.
        title_fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        pay_list = (OneHourPayListFragment) findFragmentById(R.id.pay_list);

        title_fragment.setTitle("支付中心");
    }


    public String getUserId_2() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stores the order and shows its total formatted with the shared price DecimalFormat from
     * NumberUtils.
     */
    public void setOneHourOrder(OneHourOrder oneHourOrder) {
        mOneHourOrder = oneHourOrder;

        DecimalFormat df = NumberUtils.getPriceDecimalFormat();
        paymentCount.setText(df.format(oneHourOrder.getTotalAmount()));

    }

    /**
     * Until this has been called, mPaymentCfg stays null and pay() does nothing; the label shows
     * the config's custom name through the order_payment_desc format string.
     */
    public void refreshPayInfo(PaymentCfg paymentCfg) {
        mPaymentCfg = paymentCfg;

        paymentSelectDesc.setText(String.format(getApplicationContext().getResources().getString(R.string.order_payment_desc),
                mPaymentCfg.getCustomName()));

    }

    @OnClick(R.id.payment_btn)
    public void pay() {
        // Only a config id of 1 starts a payment, through the Alipay flow in handleZFB().
        if (mPaymentCfg != null) {
            if (mPaymentCfg.getPaymentCfgId() == 1) {//ZFB支付
                handleZFB();
            } else if (mPaymentCfg.getPaymentCfgId() == 2) {//WX支付（功能未做）

            }
        }
    }

    private void handleZFB() {
        // First gets a session for userId, then requests the Alipay order info with that session
        // id. Network work runs on io, and results arrive on the main thread. onError logs and
        // shows the user an error message.
        subscription = OneHourMDSType.getSessionObservable(this, userId)
                .flatMap(new Func1<LoginByUserId, Observable<OrderPayment<MDSPayZFB>>>() {
                    @Override
                    public Observable<OrderPayment<MDSPayZFB>> call(
                            LoginByUserId loginByUserId) {

                        // If getData() returns null, the exception thrown inside this flatMap
                        // function is delivered to onError, which shows the generic failure toast.
                        String sessionId = loginByUserId.getData().getSid();
                        // The common request fields come from getBodies, and this call adds the
                        // order id and the config id as a string; for example, id 1 is sent as
                        // "1".
                        Map<String, String> bodies = OneHourMDSType.getBodies(userId, OneHourPayListActivity.this);
                        bodies.put("orderId", orderId);
                        bodies.put("paymentCfgId", mPaymentCfg.getPaymentCfgId() + "");
                        return OneHourMDSType.getOneHourService().getOrderZFBPayment
                                (OneHourMDSType.OrderPayment.getUrl(), sessionId, bodies);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderPayment<MDSPayZFB>>() {
                    @Override
                    public void onCompleted() {
                        LoggerUtils.i(TAG + " Subscriber", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                        // Passes no exception and no message, so handleResult falls to its last
                        // branch and shows "服务器错误".
                        handleResult(false, null, null);
                    }

                    @Override
                    public void onNext(OrderPayment<MDSPayZFB> orderPayment) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");
                        // Continues only when handleMDSResult accepts the response; when it
                        // returns false, this subscriber shows nothing itself.
                        if (OneHourMDSType.handleMDSResult(orderPayment)) {
                            // Calls the overload that takes the response; it returns false when
                            // the payload or its order info is missing, which leads to the generic
                            // failure toast.
                            boolean isSuccess = handleZFB(orderPayment);
                            if (!isSuccess) {
                                handleResult(false, null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Returns true as soon as the payment thread has started, not when payment succeeds; the
     * outcome arrives later through mHandler. It returns false for a null response, a null payload
     * or empty order info.
     */
    private boolean handleZFB(final OrderPayment<MDSPayZFB> orderPayment) {

        boolean result = false;

        if (orderPayment == null || orderPayment.getT() == null) {
            result = false;
        } else {
            final String payInfo = orderPayment.getT().getOrderInfo();

            if (TextUtils.isEmpty(payInfo)) {
                result = false;
            } else {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
                        // separate Thread rather than on the main thread.
                        PayTask alipay = new PayTask(OneHourPayListActivity.this);
                        String result = alipay.pay(payInfo, true);

                        // The raw result string is handed to mHandler so that parsing it, the
                        // toast and finishing the screen all happen on the main thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

                result = true;
            }

        }
        return result;
    }


    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that builds the
     * activity, the main thread, which is where handleMessage runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String message;
                    boolean isSuecess = false;
                    // Only "9000" counts as success. "8000" gives a pending message that is still
                    // treated as not successful. "4000" always shows the install-Alipay message.
                    // Any other status shows the SDK memo, or "支付失败" when the memo is null; for
                    // example, status "6001" with a null memo gives "支付失败" and failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        message = "支付成功";
                        isSuecess = true;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单的支付结果可能有延迟，需要稍微等待一下才能确定，建议查询是否支付成功
                        message = "支付结果确认中";
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        message = payResult.getMemo() == null ? "支付失败" : payResult.getMemo();
                        if (TextUtils.equals(resultStatus, "4000")) {
                            message = "请安装支付宝客户端";
                        }
                        isSuecess = false;
                    }
                    // No exception is passed, so on failure handleResult shows this message
                    // unchanged.
                    handleResult(isSuecess, null, message);
                    break;
                }
            }
        }
    };

    /**
     * There are three outcomes: success shows msg or "支付成功", an exception shows the Volley error
     * text, and any other failure shows msg or "服务器错误".
     */
    private void handleResult(boolean isSuccess, Exception e, String msg) {


        String info = null;
        if (isSuccess) {
            // 支付成功后，需要刷新列表
            EventBus.getDefault().post(new VideoOrderListRefreshEvent());
            info = StringUtils.isEmpty(msg) ? "支付成功" : msg;
            // Passing false clears isShowDialog, so the screen closes without asking the user to
            // confirm giving up payment.
            onBackPressed(false);

        } else if (e != null) {
            info = VolleyErrorHelper.getMessage(e, this);
        } else {
            info = StringUtils.isEmpty(msg) ? "服务器错误" : msg;
        }

        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }


    /**
     * Starts true, so the first back press on a non-empty list asks for confirmation.
     */
    private boolean isShowDialog = true;

    /**
     * Sets the flag first, because onBackPressed() reads it to decide whether to show the dialog.
     */
    private void onBackPressed(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // Leaves at once when the payment list is empty or when the caller asked to skip the
            // dialog.
            if (pay_list.isEmpty() || !isShowDialog) {
                super.onBackPressed();
                isShowDialog = true;
            } else {
                dialogModel = new DialogModel(this, "提示", "确定要放弃支付吗?", null, getString(R.string.cancelButton), getString(R.string.okButton));
                dialogModel.show();
                // button2 only closes the dialog and keeps the user on this screen.
                dialogModel.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogModel.dismiss();
                    }
                });
                // button3 closes the dialog and then finishes the activity directly, without going
                // through onBackPressed again.
                dialogModel.button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked first so that dismiss is only called on a dialog that is still
                        // showing.
                        if(dialogModel.isShowing()) {
                            dialogModel.dismiss();
                        }
                        OneHourPayListActivity.this.finish();
                    }
                });
            }
        }finally {
            isShowDialog = false;
        }
    }
}
