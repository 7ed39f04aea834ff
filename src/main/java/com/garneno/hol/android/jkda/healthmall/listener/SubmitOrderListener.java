/*
 * Callbacks that deliver the submitted order result, or a failure code with an error.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;

public interface SubmitOrderListener {
    void submitOrderSuccess(SubmitOrderBean bean);
    void fail(int code, String error);
}
