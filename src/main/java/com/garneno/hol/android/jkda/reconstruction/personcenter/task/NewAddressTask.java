/*
 * Builds a POST request that adds a delivery address: the caller sets an AddressInfo, then run
 * fills the inherited method, url and params fields from it and hands control to the base task's
 * run. The constructor gives the base task a JztDialogProcessor tied to the calling Activity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.AddressListBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class NewAddressTask extends AsyncTask<AddressListBean> {
    private AddressListBean.AddressInfo addressInfo;
    private String token;


    public NewAddressTask(Activity context, HttpCallback<AddressListBean> callBack, Class mclass) {
        super(context, callBack, new JztDialogProcessor(context), mclass);
    }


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

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.ADDRESS_ADD;
        // Clears params first so a reused task sends only this address's fields, not entries left
        // from an earlier run.
        params.clear();
        // addressInfo must be set before run; if it is null, the first getter call throws
        // NullPointerException.
        params.put("province", addressInfo.getProvince());
        params.put("city", addressInfo.getCity());
        params.put("district", addressInfo.getDistrict());
        params.put("street", addressInfo.getStreet());
        params.put("aid", addressInfo.getDistrictId());
        params.put("contactNumber", addressInfo.getContactNumber());
        // Both contactNumber and tel carry the same contact number value.
        params.put("tel", addressInfo.getContactNumber());

        params.put("postcode", addressInfo.getPostcode());
        params.put("contacts", addressInfo.getContacts());
        super.run();
    }


}
