/*
 * Runs a mall drug search: it builds a request bean from keyword, category, page and page size,
 * turns it into JSON, and runs a search task whose callback reports to the listener. The task is
 * created on the first call and reused, so later searches only replace its JSON. Timeouts and
 * other failures become listener.fail with code 0, while a parse error caused by an empty body is
 * reported as an empty successful result.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.task.MallSearchDrugTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;
import com.garneno.hol.android.jkda.healthmall.bean.MallSearchRequest;
import com.garneno.hol.android.jkda.healthmall.interactor.MallSearchListInteractor;
import com.garneno.hol.android.jkda.healthmall.listener.MallSearchListListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallSearchListInteractorImpl implements MallSearchListInteractor {

    private Context context;
    private MallSearchDrugTask mallSearchDrugTask;
    private MallSearchListListener listListener;

    public MallSearchListInteractorImpl(Context context,MallSearchListListener listListener) {
        this.context = context;
        this.listListener = listListener;
    }

    @Override
    public void mallSearch(String key,String categoryId,int page,int pageSize) {
        try {
            // Created once and reused; its callback keeps reporting to the listener given at
            // construction.
            if (mallSearchDrugTask == null) {
                // The cast requires an Activity; any other Context throws ClassCastException,
                // which the catch below reports as a failure.
                mallSearchDrugTask = new MallSearchDrugTask((Activity) context, new HttpCallback<MallSearchResultBean>() {
                    @Override
                    public void success(MallSearchResultBean result) {
                        if (result != null) {
                            listListener.getSearchListSuccess(result);
                        }else {
                            listListener.fail(0, "请求失败！");
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        if(e instanceof TimeoutError){
                            listListener.fail(0, "网络异常，连接超时！");
                        }else if(e != null && e instanceof ParseError && e.getMessage() != null && e.getMessage().contains("org.json.JSONException: End of input at character 0 of ")){//返回空串时会抛出这个异常，按空数据处理
                            listListener.getSearchListSuccess(new MallSearchResultBean());
                        }else {
                            listListener.fail(0, "服务器异常，请求失败！");
                        }
                    }
                },MallSearchResultBean.class);
            }
            // Cleared on every call, because the task object and its fields persist between
            // searches.
            mallSearchDrugTask.dialogProcessor = null;
            MallSearchRequest bean=getMallSearchRequest(key,categoryId,page,pageSize);
            // The bean is serialized and reparsed into a JSONObject so that individual keys can be
            // removed before sending.
            JSONObject jsonObject = new JSONObject(CategoryListInteractorImpl.toJsonString(bean));
            // A null or "0" category means no category filter, so the whole filters key is
            // dropped. Any other value, for example "12", is sent as the single entry of
            // filters.categories.
            if ((categoryId == null || "0".equals(categoryId))) {
                jsonObject.remove("filters");
            }
            mallSearchDrugTask.setJson(jsonObject.toString());
            mallSearchDrugTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            listListener.fail(0, "请求失败！");
        }

    }

    /**
     * The filters always hold a one-element category list containing categoryId, which may be
     * null, and the sort list always holds the single fixed "-item_level" field; mallSearch
     * removes filters when they do not apply.
     */
    public MallSearchRequest getMallSearchRequest(String key,String categoryId,int page,int pageSize){
        MallSearchRequest requestBean=new MallSearchRequest();
        MallSearchRequest.FiltersEntity filtersEntity=new MallSearchRequest.FiltersEntity();
        List<String> categoryList=new ArrayList<>();
        categoryList.add(categoryId);
        filtersEntity.setCategories(categoryList);
        requestBean.setFilters(filtersEntity);
        requestBean.setPage(page);
        requestBean.setQ(key);
        requestBean.setPer_page(pageSize);
        List<String> sortList=new ArrayList<>();
        sortList.add("-item_level");
        requestBean.setSort_fields(sortList);
        return requestBean;
    }
}
