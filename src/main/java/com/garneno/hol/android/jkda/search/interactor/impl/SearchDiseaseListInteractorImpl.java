/*
 * Starts the disease search request with the caller's criteria and callback, so the task reports
 * results straight to that callback, and builds the fixed sort choices for the disease result
 * list.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchDiseaseListTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.interactor.SearchDiseaseListInteractor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchDiseaseListInteractorImpl implements SearchDiseaseListInteractor {
    //依赖注入
    private Context mContext;


    public SearchDiseaseListInteractorImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getSearchDiseaseList(DiseaseParameter diseaseParameter, HttpCallback<SearchDiseaseListEntity> httpCallback) {
        SearchDiseaseListTask  tast=new SearchDiseaseListTask(mContext,httpCallback,SearchDiseaseListEntity.class);
        try {
            tast.setDiseaseParameter(diseaseParameter);
            // The parameter is set before run so the request carries the criteria;
            // DatabaseException and JSONException from either step are printed and not passed to
            // the callback.
            tast.run();
        }catch (DatabaseException ex){
            ex.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public List<SortBean> getFilter() {
        // A fresh list is built on each call, and only the first entry is created with true.
        // "综合排序" (overall sort) has code "0", and codes "1" and "2" sort by number of skilled
        // doctors, high to low and low to high.
        List<SortBean> mSortList = new ArrayList<>();
        mSortList.add(new SortBean("综合排序", true,"0"));
        mSortList.add(new SortBean("擅长医生数从高到低排序", false,"1"));
        mSortList.add(new SortBean("擅长医生数从低到高排序", false,"2"));
        return mSortList;
    }
}
