/*
 * Posts a new member to the add-member endpoint. run copies salutation, sex, name, birth day,
 * height, weight and head image from the InquiryerBean into request params and also into its
 * UpdateMemberBean. It then serializes that bean with the shared Gson as an extra memberJson
 * param. The base task sends everything and returns a BaseResult.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.core.client.JZTApiClient;
import com.garneno.hol.android.jkda.healthrecord.bean.BaseResult;
import com.garneno.hol.android.jkda.healthrecord.bean.UpdateMemberBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 添加就诊人
 */
public class AddInquiryTask extends AsyncTask<BaseResult> {
	
	/**
	 * Must be set before run, which dereferences it and the bean from getDiseasesMemberBean
	 * without null checks.
	 */
	private InquiryerBean inquiryBean;

	public AddInquiryTask(Activity context,
			HttpCallback<BaseResult> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INQUIRY_ADD_MEMBER;
		// Each value below goes to two places: a flat param, and this bean, whose JSON form is
		// sent as memberJson.
		UpdateMemberBean bean = inquiryBean.getDiseasesMemberBean();
		String salutation = inquiryBean.getSalutation();
		bean.setSalutation(salutation);
		params.put("salutation", salutation);

		int i = inquiryBean.getSex();
		String sex = ConvUtil.NS(i);
		bean.setSex(sex);
		params.put("sex",  sex);
		String name = inquiryBean.getName();
		bean.setName(name);
		params.put("name", name);
		String birthDay = inquiryBean.getBirthDay();
		bean.setBirthDay(birthDay);
		params.put("birthDay", birthDay);
		String height = inquiryBean.getHeight();
		bean.setHeight(height);
		params.put("height", height);
		String weight = inquiryBean.getWeight();
		bean.setWeight(weight);
		params.put("weight", weight);
		String headImg = inquiryBean.getHeadImg();
		bean.setHeadImg(headImg);
		params.put("userImage", headImg);

		Gson gson = JZTApiClient.getGSON();
		String s = gson.toJson(bean);
		// 字段名 diseaseIds 改为 diseaseId
		s=s.replace("diseaseIds", "diseaseId");
		params.put("memberJson", s);

		super.run();
	}

	public InquiryerBean getInquiryBean() {
		return inquiryBean;
	}

	public void setInquiryBean(InquiryerBean inquiryBean) {
		this.inquiryBean = inquiryBean;
	}

}
