/*
 * Callbacks for a home banner request: the result on success, no detail on failure.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;

public interface HYSMallMainPresenter {

    void successTask(HomeBannerResultBean result);

    void errorTask();
}
