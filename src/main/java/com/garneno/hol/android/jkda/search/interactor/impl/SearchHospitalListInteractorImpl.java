/*
 * Runs the hospital search request and forwards results to the caller's callback. Unlike the other
 * list interactors here, it also passes DatabaseException and JSONException to that callback's
 * fail method.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchHospitalListTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HospitalParameter;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.search.interactor.SearchHospitalListInteractor;

import org.json.JSONException;

public class SearchHospitalListInteractorImpl implements SearchHospitalListInteractor{
    //依赖注入
    private Context mContext;
    public SearchHospitalListInteractorImpl(Context context){
        mContext = context;
    }

    @Override
    public void getSearchDoctorList( HospitalParameter hospitalParameter,HttpCallback<SearchHospitalListEntity> httpCallback) {
        SearchHospitalListTask hospitalListTask = new SearchHospitalListTask(mContext,httpCallback,SearchHospitalListEntity.class);
        try {
            // The level "全部" (all) becomes an empty string before sending, which changes the
            // caller's own parameter object. Any other level is sent unchanged.
            if("全部".equals(hospitalParameter.getLevel())){
                 hospitalParameter.setLevel("");
            }
            hospitalListTask.setDoctorParameter(hospitalParameter);
            hospitalListTask.run();
        } catch(DatabaseException ex){
            ex.printStackTrace();
            // After printing, the error is also handed to fail, so the caller hears of setup
            // failures as well as request failures.
            httpCallback.fail(ex);
        }catch (JSONException e){
            e.printStackTrace();
            httpCallback.fail(e);
        }

    }
}
