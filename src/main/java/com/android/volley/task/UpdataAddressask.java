/*
 * Updates a saved delivery address by PUT. The caller sets an AddressInfo and an access token. run
 * then puts the token in the URL query and every address field into params before calling
 * super.run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class UpdataAddressask extends AsyncTask<AddressListBean> {

	private AddressListBean.AddressInfo addressInfo;

	/**
	 * Starts as "", so without setAccess_token the URL ends in ?access_token= with no value.
	 */
	private String access_token = "";

	public UpdataAddressask(Activity mActivity,
			HttpCallback<AddressListBean> httpCallback,
			Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	public AddressListBean.AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressListBean.AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.PUT;
		url = URLs.ADDRESS_LIST + "?access_token=" + access_token;
		// Most values get + "" to become strings, so a null value is sent as the text "null".
		// addressName, city and email are put exactly as returned.
		params.put("id", addressInfo.getId() + "");
		params.put("userId", addressInfo.getUserId() + "");
		// addressName and address both take their value from getAddress().
		params.put("addressName", addressInfo.getAddress());
		params.put("consignee", addressInfo.getConsignee() + "");
		params.put("mobile", addressInfo.getMobile() + "");
		params.put("tel", addressInfo.getTel() + "");
		params.put("province", addressInfo.getProvince() + "");
		params.put("city", addressInfo.getCity());
		params.put("area", addressInfo.getArea() + "");
		params.put("street", addressInfo.getStreet() + "");
		params.put("address", addressInfo.getAddress() + "");
		params.put("zipCode", addressInfo.getZipCode() + "");
		params.put("email", addressInfo.getEmail());
		params.put("isDefault", addressInfo.isDefault() + "");
		super.run();
	}
}
