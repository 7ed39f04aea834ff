/*
 * Fetches one page of collected items from URLs.SEARCH_COLLECT_LIST by POST and returns a
 * CollectMainResultBean. The caller sets the health account, type, page and page size, then calls
 * run(). run() copies them into params and delegates to the base class.
 */
package com.garneno.hol.android.jkda.search.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.Conv;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.search.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CollectListTask extends AsyncTask<CollectMainResultBean> {

    private String healthAccount;
    private int type;
    private int page;
    private int pageSize;

    /**
     * This class has only an Activity constructor, so every instance carries a new
     * JztDialogProcessor for that activity.
     */
    public CollectListTask(Activity activity, HttpCallback<CollectMainResultBean> httpCallback, Class resultClass) {
        super(activity, httpCallback, new JztDialogProcessor(activity), resultClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        url = URLs.SEARCH_COLLECT_LIST;
        params.put("healthAccount", healthAccount);
        params.put("page", Conv.NS(page));
        params.put("type", Conv.NS(type));
        params.put("pageSize", Conv.NS(pageSize));
        super.run();
    }

}
