/*
 * Posts an edited member to the update-member endpoint. The caller supplies an InquiryerBean
 * through setInquiryBean. run copies eight of its fields into request params, sending headImg
 * under a different key. The base task then sends the request and returns a MemberResultBean to
 * the callback.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.inquiry.people.InquiryerBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 修改就诊人
 */
public class UpdateMemberTask extends AsyncTask<MemberResultBean> {

	/**
	 * Source of every field in the request; run calls its getters with no null check, so it must
	 * be set before the task runs.
	 */
	private InquiryerBean inquiryBean;
	
	public UpdateMemberTask(Activity context,
			HttpCallback<MemberResultBean> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
	}


	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INQUIRY_UPDATE_MEMBER;

		params.put("salutation", getInquiryBean().getSalutation());
		params.put("sex", ConvUtil.NS(getInquiryBean().getSex()));
		params.put("name", getInquiryBean().getName());
        params.put("birthDay", getInquiryBean().getBirthDay());
        params.put("height", getInquiryBean().getHeight());
        params.put("weight", getInquiryBean().getWeight());
        params.put("inquiryerHealthAccount", getInquiryBean().getInquiryerHealthAccount());
        // The head image goes out under the key userImage, the same key AddInquiryTask uses.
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
