/*
 * Requests a page of drugs from URLs.SEARCH_DRUGSLIST by POST and returns a SearchDrugsListEntity.
 * The caller sets a DrugsParameter, then calls run(). run() turns its comma-separated
 * forbidden-people string into a JSON array string, adds the key, paging and the stored location,
 * then delegates to the base class. The dialog processor is the caller's choice through the two
 * constructors.
 */
package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.search.bean.DrugsParameter;
import com.garneno.hol.android.jkda.search.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取药品
 */
public class SearchDrugsListTask extends AsyncTask<SearchDrugsListEntity> {

    public void setDrugsParameter(DrugsParameter drugsParameter) {
        this.drugsParameter = drugsParameter;
    }

    /**
     * run() calls getters on this field without a null check, so it must be set before run().
     */
    private DrugsParameter drugsParameter;

    public SearchDrugsListTask(Context context, HttpCallback<SearchDrugsListEntity> httpCallback,
                               DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public SearchDrugsListTask(Context context, HttpCallback<SearchDrugsListEntity> httpCallback,
                               Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_DRUGSLIST;
        // A non-empty value is split on commas and serialized by Gson into a JSON array of
        // strings, so "a,b" is sent as ["a","b"]. String.split drops trailing empty pieces, so
        // "a,b," gives the same result. A leading comma keeps an empty first element: ",a" gives
        // ["","a"].
        if (!StringUtil.isEmpty(drugsParameter.getForbiddenPeopleList())) {
            Gson gson;
            gson = new GsonBuilder().create();
            String json = gson.toJson(drugsParameter.getForbiddenPeopleList().split(","));
            params.put("forbiddenPeopleList", json);
        } else {
            params.put("forbiddenPeopleList", "");
        }
        // Key, page (from getPageStr) and pageSize are put as the getters return them. The
        // location is read from shared preferences just before the base run().
        params.put("key", drugsParameter.getKey());
        params.put("page", drugsParameter.getPageStr());
        params.put("pageSize", drugsParameter.getPageSize());

        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);
        super.run();
    }

}
