/*
 * Enum of Meinian service endpoints, each constant holding a full URL built from HOST_MEINIAN plus
 * a path. Its static helpers interpret responses: handlePEResult turns a PEResult into a success
 * flag and toasts any failure message. handleFailure toasts the message of an HttpException, or a
 * generic network error text when no usable message exists.
 */
package com.garneno.hol.android.jkda.core.client.service.pe;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpException;
import com.garneno.hol.android.jkda.data.bean.pe.PEResult;

/**
 * @Package: com.garneno.hol.android.jkda.core.client.service.pe
 * @ClassName: PEType
 * @Description: 美年
 */

public enum PEType {
    /**
     * Each URL is HOST_MEINIAN followed directly by the path, with no separator added here.
     */
    OrderDetail(URLs.HOST_MEINIAN + "exam/getPackageDetail"),
    OrderDetail2(URLs.HOST_MEINIAN + "order/getOrderDetail"),
    ModifyAppointmentDate(URLs.HOST_MEINIAN + "order/PostModifyAppointmentDate"),
    PostCancel(URLs.HOST_MEINIAN +"order/PostCancel"),
    Refund(URLs.HOST_MEINIAN+"order/refund"),
    MyPhysicalList(URLs.HOST_MEINIAN + "exam/getOrderList"),
    PhysicalReport(URLs.HOST_MEINIAN + "order/getTjList"),//获取我的体检报表
    ExamCenterListPage(URLs.HOST_MEINIAN + "exam/getExamCenterListPage"),
    ExamOrgList(URLs.HOST_MEINIAN + "exam/getExamOrgList"),
    Address(URLs.HOST_MEINIAN + "exam/getAddressByParentId"),
    Area(URLs.HOST_MEINIAN + "exam/getAreaByParentName"),
    PeExamCenter(URLs.HOST_MEINIAN + "exam/getOrgCenterDetail"),
    GetScheduleByCode(URLs.HOST_MEINIAN+"exam/getScheduleByCode"), //预约日期
    PostCreate(URLs.HOST_MEINIAN+"order/postCreate");  //提交预约
    private String url;

    PEType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param peResult 接口返回结果
     * @return true if the status is ok
     */
    public static boolean handlePEResult(PEResult peResult) {
        // Returns false for a null result or a failed one. The toast appears only when a non-empty
        // message exists, so a failure without a message stays silent.
        boolean flag = false;
        if (peResult != null) {
            if (peResult.isSuccess()) {
                flag = true;
            } else if (hasMsgFromResult(peResult)) {
                ToastUtil.show(JztApplication.getInstance(), peResult.getMessage());
            }
        }
        return flag;
    }

    /**
     * Null-safe: a null result or an empty message both give false.
     */
    public static boolean hasMsgFromResult(PEResult peResult) {
        return peResult != null && !StringUtils.isEmpty(peResult.getMessage());
    }

    public static void handleFailure(Throwable t) {
        boolean has400Msg = false;
        // Only this HttpException type supplies a message. Any other throwable, such as an I/O
        // error, falls through to the generic text.
        if (t instanceof HttpException) {
            String errorMsg = t.getMessage();
            if (!StringUtils.isEmpty(errorMsg)) {
                has400Msg = true;
                ToastUtil.show(JztApplication.getInstance(), errorMsg);
            }
        }
        // has400Msg ensures exactly one toast per failure, either the server message or the
        // generic text.
        if (!has400Msg) {//没有可显示的错误信息时给出通用提示
            ToastUtil.show(JztApplication.getInstance(), "网络请求错误");
        }
    }

}
