/*
 * Request body holding an API path, a parameter string and a signature that is computed whenever
 * parameters are set.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao.result;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.utils.MD5;

public class EHaoYaoBody {
    private String api_uri;
    private String sign;
    private String params;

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
        // Null or empty params leave both params and sign as they were; sign has no setter and
        // only changes here.
        if (!TextUtils.isEmpty(params)) {
            this.params = params;
            // sign is the lowercase MD5 of the params followed by the shared secret
            String signString = params + "YOUR_SIGN_SECRET";
            sign = MD5.MD5(signString).toLowerCase();
        }
    }
}
