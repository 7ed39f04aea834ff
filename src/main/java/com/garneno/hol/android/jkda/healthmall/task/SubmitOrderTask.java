/*
 * Submits an order by POST to URLs.MALL_SUMIT_ORDER and returns a SubmitOrderBean through the
 * callback. The type field picks the form. With the default 1, run copies the fields of the bean
 * set through setSubmitOrderBean into params. Any other value sends only addressId and inquiryId
 * from this task's own fields. The matching setters must be called before the task executes.
 */
package com.garneno.hol.android.jkda.healthmall.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.healthmall.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SubmitOrderTask extends AsyncTask<SubmitOrderBean> {

    private String addressId;
    private String inquiryId;
    /**
     * Defaults to 1, so the bean-based form is sent unless setType changes it.
     */
    private int type = 1;
    private SubmitOrderBean mSubmitOrderBean;
    private String paymentMethodId;
    
    public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getInquiryId() {
		return inquiryId;
	}

	public void setInquiryId(String inquiryId) {
		this.inquiryId = inquiryId;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	
	public SubmitOrderBean getSubmitOrderBean() {
		return mSubmitOrderBean;
	}

	public void setSubmitOrderBean(SubmitOrderBean submitOrderBean) {
		this.mSubmitOrderBean = submitOrderBean;
	}

	public SubmitOrderTask(Activity activity, HttpCallback<SubmitOrderBean> callback, Class c){
        super(activity, callback, new JztDialogProcessor(activity), c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MALL_SUMIT_ORDER;
        // Type 1 needs setSubmitOrderBean first; the bean is read without a check, so a null bean
        // throws NullPointerException here.
        if(1 == type){
        	// Non-string values become text by concatenation with an empty string; for example, an
        	// int receipt of 0 is sent as "0".
        	params.put("addressId", ""+mSubmitOrderBean.getAddressId());
        	params.put("isOtc", ""+mSubmitOrderBean.getIsOtc());
        	params.put("medicinalList", mSubmitOrderBean.getMedicinalListJson());
        	params.put("receiptContent", mSubmitOrderBean.getReceiptContent());
        	params.put("receipt", ""+mSubmitOrderBean.getReceipt());
        	params.put("userId", mSubmitOrderBean.getUserId());
        	params.put("paymentMethodId", mSubmitOrderBean.getPaymentMethodId());
        	// An operator id that StringUtil.isEmpty reports as empty is sent as an empty string
        	// instead of the bean's value.
        	params.put("operatorId", StringUtil.isEmpty(mSubmitOrderBean.getOperateId())?"":mSubmitOrderBean.getOperateId());
        }else{
        	// In this branch addressId and inquiryId are sent exactly as set, including null if
        	// their setters were never called.
        	params.put("addressId", addressId);
        	params.put("inquiryId", inquiryId);
        }
        super.run();
    }
}
