/*
 * Runs the drug search request with the caller's criteria, and the task hands the result straight
 * to the caller's callback.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchDrugsListTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DrugsParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.search.interactor.SearchDrugsListInteractor;

import org.json.JSONException;

public class SearchDrugsListInteractorImpl implements SearchDrugsListInteractor {

    private Context mContext;

    public SearchDrugsListInteractorImpl(Context context){
        mContext = context;
    }

    @Override
    public void getDrugsEntity(DrugsParameter drugsParameter, HttpCallback<SearchDrugsListEntity> httpCallback) {
        SearchDrugsListTask drugsListTask = new SearchDrugsListTask(mContext,httpCallback,SearchDrugsListEntity.class);
        try {
            // The criteria must be set before run so the request carries them; DatabaseException
            // and JSONException from either step are printed and not reported to the callback.
            drugsListTask.setDrugsParameter(drugsParameter);
            drugsListTask.run();
        } catch(DatabaseException ex){
            ex.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
