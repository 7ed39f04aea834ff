// Stand-in for the Alipay SDK (payment needs the maker's app and cloud): every payment comes back unpaid, as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result-string form with status 6001 (cancelled): nothing is paid. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
