/*
 * Submits a mall order by POST, passing a JztDialogProcessor built from the given Activity to the
 * base constructor. The type field decides what is sent. With the default of 1, run copies eight
 * order fields from the SubmitOrderBean. With any other value, it sends only the addressId and
 * inquiryId held by the task itself.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

/**
 * 提交订单
 * 
 */
public class SubmitOrderTask extends AsyncTask<SubmitOrderBean> {

	private SubmitOrderBean mSubmitOrderBean;
	private String addressId;
	private String inquiryId;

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

	private String paymentMethodId;
	/**
	 * Defaults to 1, the full-order case; setType with any other number switches run to the
	 * address-and-inquiry form.
	 */
	private int type = 1;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public SubmitOrderBean getSubmitOrderBean() {
		return mSubmitOrderBean;
	}

	public void setSubmitOrderBean(SubmitOrderBean mSubmitOrderBean) {
		this.mSubmitOrderBean = mSubmitOrderBean;
	}

	public SubmitOrderTask(Activity mActivity,
			HttpCallback<SubmitOrderBean> httpCallback, Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MALL_SUMIT_ORDER;
		// For type 1 the bean must be set, since every value is read from it; several values go
		// through + "" to become strings.
		if (1 == type) {
			params.put("addressId", mSubmitOrderBean.getAddressId() + "");
			params.put("isOtc", mSubmitOrderBean.getIsOtc() + "");
			params.put("medicinalList", mSubmitOrderBean.getMedicinalListJson());
			params.put("receiptContent", mSubmitOrderBean.getReceiptContent());
			params.put("receipt", mSubmitOrderBean.getReceipt() + "");
			params.put("userId", mSubmitOrderBean.getUserId());
			params.put("paymentMethodId",
					mSubmitOrderBean.getPaymentMethodId());
			// When StringUtils.isEmpty reports the operator id empty, "" is sent in its place.
			params.put("operatorId", StringUtils.isEmpty(mSubmitOrderBean
					.getOperateId()) ? "" : mSubmitOrderBean.getOperateId());
		} else {
			// This branch reads the task's own addressId and inquiryId fields, not the bean.
			params.put("addressId", addressId);
			params.put("inquiryId", inquiryId);
		}
		super.run();
	}

}
