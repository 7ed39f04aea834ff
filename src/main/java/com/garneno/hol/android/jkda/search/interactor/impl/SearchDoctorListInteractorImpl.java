/*
 * Starts the doctor search request with the caller's criteria and callback, so results go straight
 * to that callback, and builds the fixed sort choices for the doctor result list.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchDoctorListTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DoctorParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.interactor.SearchDoctorListInteractor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchDoctorListInteractorImpl implements SearchDoctorListInteractor {
    //依赖注入
    private Context mContext;


    public SearchDoctorListInteractorImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getSearchDoctorList(DoctorParameter doctorParameter, HttpCallback<SearchDoctorListEntity> httpCallback) {
        SearchDoctorListTask doctorListTask = new SearchDoctorListTask(mContext,httpCallback,SearchDoctorListEntity.class);
        try {
            doctorListTask.setDoctorParameter(doctorParameter);
            // The parameter must be set before run so the request carries the criteria;
            // DatabaseException and JSONException from either step are printed and not passed to
            // the callback.
            doctorListTask.run();
        } catch(DatabaseException ex){
            ex.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public List<SortBean> getFilter() {
        // A new list is built on every call, and only the first entry is created with true. The
        // overall sort has code "0", and doctor grade high-to-low and low-to-high have codes "1"
        // and "2".
        List<SortBean> mSortList = new ArrayList<>();
        mSortList.add(new SortBean("综合排序", true,"0"));
        mSortList.add(new SortBean("医生等级从高到低", false,"1"));
        mSortList.add(new SortBean("医生等级从低到高", false,"2"));
        return mSortList;
    }
}
