/*
 * Builds a GET to URLs.GET_HOSPITAL from a province, a city code and paging values, all held as
 * strings. Without a dialog processor, AsyncTask.run() only calls cancelAll for this context
 * (while isMonopolize is true) and queues this request.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * One page of the hospitals of a province or city.
 */
public class GetHospitalTask extends AsyncTask<HospitalInfoBean> {

    private String province;
    private String cityCode;
    /**
     * page and pageSize are strings, so the caller formats them, e.g. setPage("2"). Nothing here
     * checks that they are numbers.
     */
    private String page;
    private String pageSize;

    public GetHospitalTask(Context context, HttpCallback<HospitalInfoBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_HOSPITAL;
        // Every null field is sent as "", so all four keys always go out, and an unset page is ""
        // rather than "0".
        params.put("province", province == null ? "" : province);
        params.put("cityCode", cityCode == null ? "" : cityCode);
        params.put("page", page == null ? "" : page);
        params.put("pageSize", pageSize == null ? "" : pageSize);
        super.run();
    }
}
