/*
 * Contract that returns the province list directly, given a Context, rather than through a
 * callback.
 */
package com.garneno.hol.android.jkda.search.interactor;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.ProvinceBean;

import java.util.List;

public interface LocationProvinceInteractor {
    List<ProvinceBean> getProvinceDatas(Context mContext);
}
