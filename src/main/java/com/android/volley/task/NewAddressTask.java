/*
 * Adds a new delivery address with a POST request to ADDRESS_ADD. The caller sets an
 * AddressListBean.AddressInfo, and run() clears params and copies each address field into it under
 * the server's key names. The constructor ties the task to an activity-bound JztDialogProcessor.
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

public class NewAddressTask extends AsyncTask<AddressListBean> {
	/**
	 * Must be set before run(); run() dereferences it for every param, so a null here throws
	 * NullPointerException.
	 */
	private AddressListBean.AddressInfo addressInfo;
	public AddressListBean.AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressListBean.AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private String token;

	/**
	 * Builds the JztDialogProcessor from the same activity that is passed to the base class.
	 */
	public NewAddressTask(Activity activity, HttpCallback<AddressListBean> listener, Class resultClass) {
		super(activity, listener, new JztDialogProcessor(activity), resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.ADDRESS_ADD;
		// Clearing first stops keys left over from any earlier fill of params from reaching the
		// server next to the address fields.
		params.clear();
		params.put("province",addressInfo.getProvince());
		params.put("city", addressInfo.getCity());
		params.put("district",addressInfo.getDistrict());
		params.put("street",addressInfo.getStreet());
		// The server key "aid" carries the district id, not a separate address id.
		params.put("aid",addressInfo.getDistrictId());
		params.put("contactNumber",addressInfo.getContactNumber());//联系电话
		params.put("tel",addressInfo.getContactNumber());//固定电话，同样取联系电话
		params.put("postcode",addressInfo.getPostcode());
		params.put("contacts",addressInfo.getContacts());
		super.run();

	
	}


}
