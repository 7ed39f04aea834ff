/*
 * Declares one mall loading call that delivers its MallBean result through the given callback.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.MallBean;

public interface HealthMallMainInteractor {
    void getMallTask(HttpCallback<MallBean> httpCallback);
}
