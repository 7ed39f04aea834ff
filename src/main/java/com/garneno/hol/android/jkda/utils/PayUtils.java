package com.garneno.hol.android.jkda.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderDetailEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.orders.payment.PayResult;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.core.client.service.pay.PayService;
import com.garneno.hol.android.jkda.core.client.service.pay.PayServiceFactory;
import com.garneno.hol.android.jkda.core.client.type.RequestPolicyType;
import com.garneno.hol.android.jkda.data.bean.pay.PaymentResult;
import com.garneno.hol.android.jkda.data.bean.pay.Result;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付宝支付工具类
 */

public class PayUtils {

    /**
     * Starts an Alipay payment for payObject. Returns null and does nothing when not called on the
     * main thread, when payObject is null, or when out_trade_no is empty. Otherwise it returns the
     * request Call, so the caller can keep or cancel it.
     */
    public static Call payWithZFB(final Activity cxt, final PayObject payObject, final ILoading iLoading, final IPayCallback iPayCallback) {
        Call returnPayCall = null;

        // This guard runs before startLoading, so a rejected call never leaves a loading indicator
        // open.
        if(Thread.currentThread() != Looper.getMainLooper().getThread() || payObject == null || com.garneno.hol.android.jkda.common.utils.StringUtils.isEmpty(payObject.getOut_trade_no())) {
            return returnPayCall;
        }

        if(iLoading != null) {
            iLoading.startLoading();
        }

        Call<PaymentResult> paymentCall = new PayServiceFactory<PaymentResult>() {

            @Override
            protected Call<PaymentResult> getCall(PayService payService) {
                // getTotal_fee() and getAccountType() are dereferenced directly, so both must be
                // non-null or the request cannot be built.
                String out_trade_no = payObject.getOut_trade_no();     //商户订单号
                String subject = payObject.getSubject();         //商品名称
                String body = payObject.getBody();                 //商品描述
                String total_fee = payObject.getTotal_fee().toString();      //商品价格
                String healthAccount = payObject.getHealthAccount();         //健康账号
                String type = payObject.getAccountType().getName();                  //当前账户类型

                Call<PaymentResult> call =  payService.getZFBPaymentResult(out_trade_no, subject, body, total_fee, healthAccount, type);
                return call;
            }

        }.sendRequest(RequestPolicyType.NETWORK_NO_CACHE, new Callback<PaymentResult>() {
            @Override
            public void onResponse(Call<PaymentResult> call, Response<PaymentResult> response) {
                // Loading ends before the result is handled, so it closes even if the payment step
                // throws.
                if(iLoading != null) {
                    iLoading.endLoading();
                }

                //支付宝支付操作，支付结果会回调IPayCallback的success/fail接口
                //该状态为支付宝支付结果的处理结果，如果处理失败（正常情况下在handleZFB中已经给出异常信息）操作结果还是失败状态
                // handleZFB runs only for a successful response. An unsuccessful response, or false
                // from handleZFB (the SDK payment never started and nothing was reported yet), fails
                // with a null message, so the toast falls back to the generic server error text.
                if(!response.isSuccessful() || !handleZFB(cxt, response.body(), iPayCallback)) {
                    handleResult(cxt,false, null,null,iPayCallback);
                }
            }

            @Override
            public void onFailure(Call<PaymentResult> call, Throwable t) {
                if(iLoading != null) {
                    iLoading.endLoading();
                }
                // Only an Exception is passed to VolleyErrorHelper for its message. Any other
                // Throwable falls back to the generic server error text.
                handleResult(cxt,false, (t instanceof Exception) ? ((Exception) t) : null,null,iPayCallback);
            }
        });



        return paymentCall;
    }

    /**
     * Message tag that links the pay thread to its handler. Any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Returns true once the SDK payment has started on a background thread, or once a response
     * with no data has already been reported as failed. After a started payment the outcome
     * reaches handleResult later through the handler. The result must be a PaymentResult; a null
     * result returns false with nothing reported.
     */
    private static boolean handleZFB(final Activity cxt, Result result, final IPayCallback iPayCallback) {
        //whether the alipay sdk pay operation was started, or the failure already reported
        boolean handleFlag = false;

        PaymentResult paymentResult = (PaymentResult)result;
        if(paymentResult != null) {
            List<String> list = paymentResult.getData();

            if(list != null && !list.isEmpty()) {
                // Only the first element is used, as the signed order string handed to PayTask.
                final String payInfo = list.get(0);
                if(TextUtils.isEmpty(payInfo)) {
                    return false;
                }

                //handle operate after pay
                /**
                 *  success -> handle result after pay
                 *  fail -> three cases
                 *          1、error occurred
                 *          2、pay cancel
                 *          3、pay result need double confirm status
                 */
                final Handler mHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {

                            // Mapping: 9000 is success. 8000 and every other code count as
                            // failure. Only the toast text differs.
                            case SDK_PAY_FLAG: {
                                PayResult payResult = new PayResult((String) msg.obj);
                                payResult.getResult();// 同步返回需要验证的信息

                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                String info = "支付失败";
                                boolean isSuccess = false;

                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // 支付成功
                                    isSuccess = true;
                                    info = "支付成功";
                                } else {

                                    // 8000 still calls fail(), even though the message says the
                                    // result is awaiting confirmation.
                                    if (TextUtils.equals(resultStatus, "8000")) {
                                        info = "支付结果确认中";
                                    } else {
                                        info = (payResult.getMemo() == null ? "支付失败" : payResult.getMemo());
                                        // For 4000 the install hint replaces any memo text.
                                        if (TextUtils.equals(resultStatus, "4000")) {
                                            info = "请安装支付宝客户端";
                                        }

                                    }
                                }

                                handleResult(cxt, isSuccess, null, info, iPayCallback);
                                break;
                            }

                            default:
                                break;
                        }
                    }

                };

                //run alipay sdk pay operate      content of payInfo is sign info processed
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(cxt);

                        String result = alipay.pay(payInfo, true);

                        // The handler was made with the no-arg constructor, so it delivers on the
                        // Looper of the thread that ran handleZFB. The toast, events and callbacks
                        // run there, not on the pay thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                // Set as soon as the thread starts, whatever the payment outcome turns out to be.
                handleFlag = true;
            } else {
                // A response with no data fails using the server's own message.
                handleResult(cxt, false, null, paymentResult.getMessage(), iPayCallback);
                handleFlag = true;
            }
        }

        return handleFlag;
    }



    /**
     * 支付操作之后，根据支付结果对系统的资源进行更新操作

     */
    private static void handleResult(final Activity cxt, boolean isSuccess, Exception e, String msg, final IPayCallback iPayCallback) {
        //message shown to the user
        String info =  "";

        // Every call ends in exactly one of success() or fail(), followed by one toast.
        // iPayCallback is used without a null check, so callers must pass one.
        if(isSuccess) {
            // StringUtils.isEmpty also treats the text "null" as empty, so msg "null" shows the
            // default text.
            if(StringUtils.isEmpty(msg)) {
                info = "支付成功";
            } else {
                info = msg;
            }

            //refresh data after paied
            EventBus.getDefault().post(new OrderListRefreshEvent());
            //pay refresh, evenbus
            EventBus.getDefault().post(new OrderDetailEvent());
            // Refresh events are posted before success(), so listeners already have the refresh
            // queued when the callback runs.
            iPayCallback.success();
        } else {

            if(e != null) {
                // An exception takes priority over msg. Otherwise a non-empty msg is used, else
                // the server error text.
                info = VolleyErrorHelper.getMessage(e, cxt);
            }else if(StringUtils.isEmpty(msg)) {
                info = "服务器错误";
            }else {
                info = msg;
            }

            iPayCallback.fail();
        }

        Toast.makeText(cxt, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives exactly one call per payment attempt handled by handleResult.
     */
    public interface IPayCallback {
        /**
         * 支付成功的操作
         */
        void success();

        /**
         * 支付失败的操作
         */
        void fail();
    }

    /**
     * startLoading runs once before the request. endLoading runs on both response and network
     * failure.
     */
    public interface ILoading {
        /**
         * 开始loading
         */
        void startLoading();

        /**
         * 结束loading
         */
        void endLoading();
    }


    /**
     * Throws so that even reflective instantiation fails.
     */
    private PayUtils() {
        throw new IllegalArgumentException("工具类不能初始化");
    }
}
