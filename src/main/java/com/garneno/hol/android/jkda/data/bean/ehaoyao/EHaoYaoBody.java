/*
 * Prepares a request body. setParams makes sure the query-style params string carries the current
 * token, then computes sign from the result, so params and sign change together. api_uri is set on
 * its own, and sign has no setter, so setParams is the only way to fill it.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.utils.MD5;

public class EHaoYaoBody {
    private String api_uri;
    private String params;
    private String sign;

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

    /**
     * @param params 原始参数，需要修改最新的token信息
     */
    public void setParams(String params) {
        // A null or empty argument changes nothing, leaving any earlier params and sign in place.
        if (!TextUtils.isEmpty(params)) {
            String newToken = "<APP_TOKEN>";
            // contains is a plain substring test, so "mytoken=1" also goes to resolveParams, which
            // finds no exact token key there and appends one.
            if (params.contains("token")) {
                this.params = resolveParams(params, newToken);
            } else {
                // Example: "a=1&b=2" becomes "a=1&b=2&token=" followed by the new token.
                this.params = params + "&" + "token" + "=" + newToken;
            }
            // sign = lower-case MD5 of the params followed by the signing secret
            String source = this.params + "<SIGN_SECRET>";
            this.sign = MD5.MD5(source).toLowerCase();
        }
    }

    /**
     * Rewrites each &-separated pair whose key equals "token", ignoring case, and keeps the key as
     * written. For example, "TOKEN=old&a=1" becomes "TOKEN=" plus the new token, then "&a=1".
     * Everything after the first '=' of that pair is dropped, and an empty newToken returns params
     * unchanged.
     */
    private String resolveParams(String params, String newToken) {
        if (!TextUtils.isEmpty(newToken)) {
            String[] array = params.split("&");
            String key = "token";
            boolean containsToken = false;
            StringBuilder builder = new StringBuilder();
            int length = array.length;
            for (int ix = 0; ix < length; ix++) {
                String item = array[ix];
                String[] items = item.split("=");
                if (items[0].equalsIgnoreCase(key)) {
                    containsToken = true;
                    item = items[0] + "=" + newToken;
                }
                builder.append(item);
                if (ix < length - 1) {
                    builder.append("&");
                }
            }
            if (!containsToken) {
                builder.append("&" + key + "=" + newToken);
            }
            params = builder.toString();
        }
        return params;
    }
}
