/*
 * Contract whose single method loads province data.
 */
package com.garneno.hol.android.jkda.search.presenter;

@SuppressWarnings("all")
public interface LocationProvincePresenter {

    /**
     * 加载省数据
     */
    void getProvinceDatas();

}
