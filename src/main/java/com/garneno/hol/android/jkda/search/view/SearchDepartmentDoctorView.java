/*
 * Callbacks for a department doctor search built on BaseView: the loaded doctor list, and an HTTP
 * error reported with its URL type and an int code.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

public interface SearchDepartmentDoctorView extends BaseView {

    /**
     * 搜索结果接加载完成
     * @param doctorList
     */
    void bindDoctorList(SearchDoctorListEntity doctorList);

    /**
     * http请求异常
     * @param urlType
     */
    void showHttpError(String urlType,int dataType);

}
