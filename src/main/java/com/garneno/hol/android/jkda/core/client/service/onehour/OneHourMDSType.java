/*
 * Builds the request parameters and headers for the one-hour delivery backend, and posts order
 * states to it. getBodies collects the common fields from static state held by TitleFragment (the
 * current location) and OneHourShopsActivity (the selected address). getSessionIdParams adds a
 * timestamp and an MD5 signature on top of those fields, and getSessionObservable sends the result
 * to the session endpoint through a Retrofit service. handleMDSResult turns a result status into a
 * boolean and shows a toast on failure. sendOrderStateToServer sends an order state on the IO
 * scheduler and does not use the response.
 */
package com.garneno.hol.android.jkda.core.client.service.onehour;

import android.content.Context;
import android.text.TextUtils;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.OrderResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.DeviceUtils;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.core.client.JZTApiClient;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * @Package: com.garneno.hol.android.jkda.core.client.service.onehour
 * @ClassName: OneHourMDSType
 * @Description: 一小时送达接口地址
 */
public class OneHourMDSType {

    /**
     * Secret suffix appended after the timestamp and user id as the last part of the MD5 input in
     * getSessionIdParams.
     */
    public static final String MDS_PWD = "mds@%*_^&#";
    /** 订单支付 */
    public static final OneHourMDSType OrderPayment = new OneHourMDSType(URLs.MDS_ORDERPAYMENT);

    private String url;

    OneHourMDSType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    
    /** 公共请求参数，附加时间戳与加密串
     * @param userid 用户id
     * @param cxt context
     * @return 请求接口参数
     */
    public static Map<String, String> getSessionIdParams(String userid, Context cxt) {
        Map<String, String> bodiesMap = getBodies(userid, cxt);
        // The timestamp is taken five seconds before the current time, and the pattern formats it
        // as a 17-digit string down to milliseconds.
        DateTime dateTime = new DateTime();
        dateTime = dateTime.minusSeconds(5);
        String timestamp = dateTime.toString("yyyyMMddHHmmssSSS");
        bodiesMap.put("timestamp", timestamp);
        // The signature is the lowercase hex MD5 of timestamp, user id and secret, joined in that
        // order. A null userid is concatenated as the text "null", while getBodies leaves the
        // userId key out.
        bodiesMap.put("encryptKey", MD5.MD5(timestamp + userid + MDS_PWD).toLowerCase());
        return bodiesMap;
    }

    /**
     * 组装公共请求参数（用户、定位、所选地址、城市、版本）
     * @param userid 用户id
     * @param cxt context
     * @return 请求接口参数
     */
    public static Map<String, String> getBodies(String userid, Context cxt) {
        Map<String, String> bodiesMap = new HashMap();
        // userId is omitted entirely when the id is null or empty, rather than sent blank.
        if(!TextUtils.isEmpty(userid)){
            bodiesMap.put("userId", userid);
        }

        // Device location is sent only when a fix exists and both coordinates are positive. A zero
        // or negative value on either axis drops both keys.
        if(TitleFragment.sAMapLocation != null && TitleFragment.sAMapLocation.getLatitude() > 0 && TitleFragment.sAMapLocation
                .getLongitude() > 0) {
            bodiesMap.put("latitude", Double.toString(TitleFragment.sAMapLocation.getLatitude()));
            bodiesMap.put("longitude", Double.toString(TitleFragment.sAMapLocation.getLongitude()));
        }
        // The selected delivery address follows the same rule: both coordinates are sent only when
        // both are positive.
        if (OneHourShopsActivity.sOneHourAddress != null && OneHourShopsActivity.sOneHourAddress.getGdXcoord() > 0
                && OneHourShopsActivity.sOneHourAddress.getGdYcoord() > 0) {
            // Y 坐标作为纬度，X 坐标作为经度
            bodiesMap.put("selLatitude", Double.toString(OneHourShopsActivity.sOneHourAddress.getGdYcoord()));
            bodiesMap.put("selLongitude", Double.toString(OneHourShopsActivity.sOneHourAddress.getGdXcoord()));
        }
        // These fixed values are sent on every request, whatever the location.
        bodiesMap.put("cityId", "420100");
        bodiesMap.put("coonType", "5");
        // The version name is appended to "android" with no separator.
        bodiesMap.put("version", "android" + DeviceUtils.getVersionName(cxt));

        return bodiesMap;
    }

    /** 请求头，携带sid
     * @param sessionid 会话id
     * @return 请求头
     */
    public static Map<String, String> getHeaders(String sessionid) {
        Map<String, String> headers = new HashMap();
        // The session id travels in the "sid" header, and a null id is stored as is.
        headers.put("sid", sessionid);
        return headers;
    }

    /** 一小时送达接口（Retrofit） */
    public static OneHourService getOneHourService() {
        // Creates a Retrofit proxy from the shared one-hour Retrofit instance on every call.
        return JZTApiClient.getOneHourRetrofit().create(OneHourService.class);
    }

    /** 获取会话id */
    public static rx.Observable<LoginByUserId> getSessionObservable(Context cxt, String userid) {
        // Parameters, including the timestamp and signature, are computed when this method is
        // called, not when the returned observable is subscribed.
        return getOneHourService().getSessionId(URLs.MDS_FETCHSESSIONID, getSessionIdParams(userid, cxt));
    }

    public static boolean handleMDSResult(MDSResult mdsResult) {
        boolean flag;
        // Status 0 counts as success. Any other status shows the server message in a toast and
        // returns false.
        if (mdsResult.getStatus() != 0) {
            flag = false;
            ToastUtil.show(JztApplication.getInstance(), (mdsResult).getMsg());
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 向平台服上传订单当前状态(异步方式，不返回结果)
     * @param orderNum 订单号
     * @param bodiesMap 请求参数，可为null
     * @param orderState 订单状态值
     * @param isCreate true 时新建订单，否则更新订单状态
     */
    public static void sendOrderStateToServer(String orderNum, Map<String, String> bodiesMap, int orderState, boolean isCreate) {
        // Nothing is sent when the order number is empty or the state is zero or negative.
        if(!StringUtils.isEmpty(orderNum) && orderState > 0) {
            Observable<OrderResult> observable;
            // A map passed in by the caller is modified in place: orderNum and state are added to
            // it.
            if (bodiesMap == null) {
                bodiesMap = new HashMap<>();
            }
            bodiesMap.put("orderNum", orderNum);
            bodiesMap.put("state", "" + orderState);
            OneHourRXService oneHourRXService = ApiService.oneHour;
            // isCreate chooses saveOrder for a new order and updateOrderState otherwise. Both
            // receive the same map.
            if(isCreate) {
                observable = oneHourRXService.saveOrder(bodiesMap);
            } else {
                observable = oneHourRXService.updateOrderState(bodiesMap);
            }
            // The request runs on the IO scheduler and delivers on the main thread. Neither
            // callback acts on the outcome, and having an error consumer means a failed request is
            // absorbed rather than raised as an unhandled RxJava error.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<OrderResult>() {
                        @Override
                        public void accept(OrderResult orderResult) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

}
