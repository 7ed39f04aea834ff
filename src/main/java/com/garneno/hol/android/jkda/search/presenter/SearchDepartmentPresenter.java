/*
 * Contract for finding doctors by department. It takes paged requests by departmentId with a cache
 * type and loading flag, and receives results and HTTP errors through callbacks.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;

@SuppressWarnings("all")
public interface SearchDepartmentPresenter {

    /**
     * It does not extend Presenter, so its setup hook is initializeViews.
     */
    void initializeViews();

    // 根据科室查找医生
    void getDepartmentDoctorHttp(CacheType type, int departmentId,Boolean isShowLoading ,int position);

    // 根据科室查找医生回调
    void getDepartmentDoctorBack(SearchDoctorListEntity searchDoctorListEntity);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
