/*
 * Requests one page of doctors for a faculty from URLs.SEARCH_DEPARTMENT_DOCTOR_LIST by POST and
 * returns a SearchDoctorListEntity. The caller sets the health account, faculty id, page and page
 * size, then calls run(). run() writes them to params and delegates to the base class.
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.Conv;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.search.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SearchDepartmentTask extends AsyncTask<SearchDoctorListEntity> {

    private String healthAccount;
    /**
     * Like page and pageSize, this int starts at 0 and is sent as 0 unless it is set.
     */
    private int facultyId;
    private int page;
    private int pageSize;

    /**
     * The only constructor wraps the activity in a new JztDialogProcessor.
     */
    public SearchDepartmentTask(Activity activity, HttpCallback<SearchDoctorListEntity> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(int facultyId) {
        this.facultyId = facultyId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_DEPARTMENT_DOCTOR_LIST;
        params.put("healthAccount", healthAccount);
        params.put("page", Conv.NS(page));
        params.put("facultyId", Conv.NS(facultyId));
        params.put("pageSize", Conv.NS(pageSize));
        super.run();
    }

}
