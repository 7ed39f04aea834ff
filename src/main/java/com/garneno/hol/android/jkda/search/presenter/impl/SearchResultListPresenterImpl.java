/*
 * Loads the tag that decides which tab of the search result screen opens first. initialized shows
 * a loading message and asks the interactor for the search tag, using this presenter as the String
 * callback. success parses the JSON reply, stores the raw text in a static field on
 * SearchResultListActivity and tells the view which tab index to open. Every failure, including a
 * parse failure, ends in a retry prompt.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.interactor.SearchResultListInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchResultListInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchResultListPresenter;
import com.garneno.hol.android.jkda.search.ui.activity.SearchResultListActivity;
import com.garneno.hol.android.jkda.search.view.SearchResultListView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultListPresenterImpl implements SearchResultListPresenter,
        HttpCallback<String> {

    private SearchResultListView searchResultListView;
    private Context mContext = null;

    private SearchResultListInteractor searchResultListInteractor;

    public SearchResultListPresenterImpl(Context context,
                                         SearchResultListView searchResultListView) {
        this.mContext = context;
        this.searchResultListView = searchResultListView;

        searchResultListInteractor = new SearchResultListInteractorImpl(
                mContext);
    }

    @Override
    public void initialized(String searchKey) {
        // Loading is shown before the request, so the view stays busy until success calls
        // hideLoading or a failure path calls showRetry.
        searchResultListView.showLoading("努力加载中...");
        searchResultListInteractor.getSearchTag(searchKey, this);

    }

    @Override
    public void saveHistory(String searchKey) {
        searchResultListInteractor.saveHistoryTags(searchKey);
    }

    @Override
    public void initFragments() {
        searchResultListView.initFragments(searchResultListInteractor
                .getFragments());
    }

    @Override
    public void success(String result) {
        try {
            // Missing "success", "msg" or "category" keys throw JSONException, which is logged
            // and shown with a retry option.
            JSONObject responseBean = new JSONObject(result);

            String status = responseBean.getString("success");

            String error = responseBean.getString("msg");

            // A success value of "0" shows the msg text with a retry option, and the raw reply is
            // then not stored.
            if ("0".equals(status)) {
                searchResultListView.showRetry("" + error);
            } else {

                // This is written before category is read, so a reply without category still
                // leaves the static set while the view gets a retry prompt.
                SearchResultListActivity.SEARCH_RESULT_DATA = result;

                // Category maps to tab position as hospital 0, doctor 1, drug 2, disease 3; an
                // unmatched category keeps the default 0. For example, a disease category yields
                // initializeViews(3).
                int tabIndex = 0;
                int category = responseBean.getInt("category");

                if (SearchTabType.JZTSearchTabTagTypeHospital.getValue() == category) {// 医院
                    tabIndex = 0;
                } else if (SearchTabType.JZTSearchTabTagTypeDoctor.getValue() == category) {// 医生
                    tabIndex = 1;
                } else if (SearchTabType.JZTSearchTabTagTypeDisease.getValue() == category) {// 疾病
                    tabIndex = 3;
                } else if (SearchTabType.JZTSearchTabTagTypeDrug.getValue() == category) {// 药品
                    tabIndex = 2;
                }

                searchResultListView.hideLoading();
                searchResultListView.initializeViews(tabIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors reuse fail, so they show the same retry message as request errors.
            fail(e);
        }
    }

    @Override
    public void fail(Exception e) {
        // VolleyErrorHelper turns the exception into a message with the context; the empty-string
        // prefix makes a null result show as the text null.
        searchResultListView.showRetry("" + VolleyErrorHelper.getMessage(e, mContext));
    }
}
