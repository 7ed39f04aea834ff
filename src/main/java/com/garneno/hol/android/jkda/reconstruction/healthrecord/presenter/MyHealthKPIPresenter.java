package com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter;

import com.garneno.hol.android.jkda.search.presenter.Presenter;

/**
 * 功能：我的健康评估主界面
 *
 */

public interface MyHealthKPIPresenter extends Presenter {
    /**
     * 请求网络 得到评估集合
     *
     * @param health_account
     */
    void loadKPIList(String health_account);
}
