/*
 * Request body for the pharmacy route: the API to call, its parameter string, and a signature that
 * setParams derives from the parameters.
 */
package com.garneno.hol.android.jkda.sdk.bean.ehaoyao;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.utils.MD5Utils;

public class EHaoYaoBody {



    private String api_uri; //表示要调用的接口API
    private String params; //向接口传递的参数
    private String sign; //签名

    public String getApi_uri() {
        return api_uri;
    }

    public void setApi_uri(String api_uri) {
        this.api_uri = api_uri;
    }


    public String getSign() {
        return sign;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        if (!TextUtils.isEmpty(params)) {
            this.params = params;
            // The sign is the lowercase MD5 of params followed by a fixed salt. Null or empty
            // params are ignored, so the previous params and sign are kept.
            String str = params +  "SIGN_SALT_PLACEHOLDER";
            this.sign = MD5Utils.md5(str).toLowerCase();
        }
    }
}
