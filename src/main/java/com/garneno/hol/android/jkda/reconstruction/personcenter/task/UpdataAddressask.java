/*
 * Builds a PUT request that updates an existing address: the caller sets an AddressInfo and an
 * access token, then run puts the token in the URL query and copies the address fields into params
 * before delegating to the base task's run.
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

public class UpdataAddressask extends AsyncTask<AddressListBean> {
    private AddressListBean.AddressInfo addressInfo;
    /**
     * Starts as an empty string, so a task run without setAccess_token still builds a URL, with
     * nothing after access_token=.
     */
    private String access_token="";


    public UpdataAddressask(Activity context, HttpCallback<AddressListBean> callBack, Class mclass) {
        super(context, callBack, new JztDialogProcessor(context), mclass);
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
        // The token travels in the query string rather than in params.
        url = URLs.ADDRESS_LIST+"?access_token="+access_token;
        // Prefixing with "" turns each value into text, so a null getter result becomes the text
        // "null" rather than a null entry; city, addressName and email are passed unconverted.
        params.put("id", ""+addressInfo.getId());
        params.put("userId", ""+(addressInfo.getUserId()));
        params.put("addressName", addressInfo.getAddress());
        params.put("consignee", ""+(addressInfo.getConsignee()));
        params.put("mobile", ""+addressInfo.getMobile());
        params.put("tel", ""+addressInfo.getTel());
        params.put("province", ""+addressInfo.getProvince());
        params.put("city", addressInfo.getCity());
        params.put("area", ""+addressInfo.getArea());
        params.put("street", ""+addressInfo.getStreet());
        // addressName and address both take the value of getAddress().
        params.put("address", ""+addressInfo.getAddress());
        params.put("zipCode", ""+addressInfo.getZipCode());
        params.put("email", addressInfo.getEmail());
        // A true flag is sent as the string "true".
        params.put("isDefault", ""+addressInfo.isDefault());
        super.run();
    }


}
