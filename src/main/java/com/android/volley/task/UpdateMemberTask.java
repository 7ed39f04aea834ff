/*
 * Updates an inquiry member by POST. The caller sets an InquiryerBean, and run copies its
 * salutation, sex, name, birth day, height, weight, health account and head image into params,
 * then calls super.run(). A JztDialogProcessor built from the Activity is passed to the base
 * constructor.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.MemberResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class UpdateMemberTask extends AsyncTask<MemberResultBean> {
	/**
	 * Must be set before run; every parameter is read through getInquiryBean().
	 */
	private InquiryerBean inquiryBean;

	public UpdateMemberTask(Activity mActivity,
			HttpCallback<MemberResultBean> httpCallback, Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INQUIRY_UPDATE_MEMBER;
		params.put("salutation", getInquiryBean().getSalutation());
		// Only sex goes through ConvUtil.NS; the other values are put as the bean returns them.
		params.put("sex", ConvUtil.NS(getInquiryBean().getSex()));
		params.put("name", getInquiryBean().getName());
		params.put("birthDay", getInquiryBean().getBirthDay());
		params.put("height", getInquiryBean().getHeight());
		params.put("weight", getInquiryBean().getWeight());
		params.put("inquiryerHealthAccount", getInquiryBean()
				.getInquiryerHealthAccount());
		// The head image value is sent under the key userImage.
		params.put("userImage", getInquiryBean().getHeadImg());
		super.run();
	}

	public InquiryerBean getInquiryBean() {
		return inquiryBean;
	}

	public void setInquiryBean(InquiryerBean inquiryBean) {
		this.inquiryBean = inquiryBean;
	}

}
