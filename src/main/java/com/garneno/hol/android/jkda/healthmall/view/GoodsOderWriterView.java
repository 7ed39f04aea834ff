/*
 * Callbacks through which the order-writing screen receives errors with a code and message, the
 * result of submitting an order, and a list of addresses.
 */
package com.garneno.hol.android.jkda.healthmall.view;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;

import java.util.List;

public interface GoodsOderWriterView{
    /**
     * 显示错误信息
     * @param errorCode
     * @param message
     */
    void showError(int errorCode, String message);

    /**
     * 提交订单返回
     * @param bean
     */
    void submitOrderBack(SubmitOrderBean bean);
    void initAddress(List<AddressListBean.AddressInfo> addressInfoList);
}
