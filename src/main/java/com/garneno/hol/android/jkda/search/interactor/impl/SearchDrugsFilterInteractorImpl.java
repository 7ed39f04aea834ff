/*
 * Fetches the forbidden-people data used by the drug search filter by running a task whose result
 * goes straight to the caller's callback.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.ForbiddenPeopleTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.search.interactor.SearchDrugsFilterInteractor;

import org.json.JSONException;

public class SearchDrugsFilterInteractorImpl implements SearchDrugsFilterInteractor {

    private Context mContext;
    public SearchDrugsFilterInteractorImpl(Context context){
        mContext = context;
    }
    @Override
    public void getForbiddenPeople(HttpCallback<ForbiddenPeopleBean> httpCallback) {
        ForbiddenPeopleTask task = new ForbiddenPeopleTask(mContext,httpCallback,ForbiddenPeopleBean.class);
        try {
            // No parameter is set before run; DatabaseException and JSONException are printed and
            // not handed to the callback.
            task.run();
        } catch (DatabaseException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
