/*
 * Fetches a page of doctors, typed as DoctorInfoResultBean, by posting sectionsName, seqType,
 * currentPage and drType to URLs.GET_DOCTOR_APOTHECARY_LIST. All four are Strings that are put
 * unchanged. They must be set before run, which fills params and then calls the base run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 获取图文问诊医生列表
 *
 */

public class DoctorListTask extends AsyncTask<DoctorInfoResultBean> {

    /**
     * There are two constructors with the same body. Because Activity is a Context, a caller
     * holding an Activity reference gets this more specific overload under Java's overload
     * resolution.
     */
    public DoctorListTask(Activity context,
                          HttpCallback<DoctorInfoResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    public DoctorListTask(Context context,
                          HttpCallback<DoctorInfoResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private String sectionsName;	//科室
    private String seqType;	//排序类型
    /**
     * Unlike DoctorListQuesitonTask, the page number is kept as a String, so the caller supplies
     * it already as text, e.g. "2".
     */
    private String currentPage;	//分页当前页码
    private String drType;

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public String getSectionsName() {
        return sectionsName;
    }

    public void setSectionsName(String sectionsName) {
        this.sectionsName = sectionsName;
    }

    public String getSeqType() {
        return seqType;
    }

    public void setSeqType(String seqType) {
        this.seqType = seqType;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_DOCTOR_APOTHECARY_LIST;
        params.put("sectionsName", sectionsName);
        params.put("seqType", seqType);
        params.put("currentPage", currentPage);
        // drType is sent alongside the other filters. It has no default, so it must be set before
        // run like the rest.
        params.put("drType", drType);
        super.run();
    }

}
