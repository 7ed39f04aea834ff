/*
 * Backs the search result screen. It builds the four result tabs once and caches them in
 * mTabFragments, so later calls get the same list. It sends the tag search through
 * SearchResultListTask with the caller's HttpCallback. It appends each search term to a
 * per-account history stored as a JSON array string in shared preferences. Failures in the request
 * and in saving are printed and not rethrown.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchResultListTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.interactor.SearchResultListInteractor;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDiseaseFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDoctorFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDrugsFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchHospitalFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultListInteractorImpl implements SearchResultListInteractor {

    private Context mContext;
    /**
     * Created empty in the constructor and filled on the first getFragments call. The list order
     * is the tab order.
     */
    private List<BaseSearchFragment> mTabFragments;

    public SearchResultListInteractorImpl(Context context) {
        this.mContext = context;
        mTabFragments = new ArrayList<>();
    }

    /**
     * Fills the list only while it is empty, giving positions 0 to 3 as hospital, doctor, drugs
     * and disease. Every call returns the same instance, so changes made by a caller persist.
     */
    @Override
    public List<BaseSearchFragment> getFragments() {

        // 检索结果列表Tab
        if (mTabFragments == null || mTabFragments.size() == 0) {

            // 医院检索列表
            SearchHospitalFragment searchHospitalFragment = new SearchHospitalFragment();
            mTabFragments.add(searchHospitalFragment);

            // 医生检索列表
            SearchDoctorFragment searchDoctorFragment = new SearchDoctorFragment();
            mTabFragments.add(searchDoctorFragment);

            // 药品检索列表
            SearchDrugsFragment drugsFragment = new SearchDrugsFragment();
            mTabFragments.add(drugsFragment);

            // 疾病检索列表
            SearchDiseaseFragment diseaseFragment = new SearchDiseaseFragment();
            mTabFragments.add(diseaseFragment);

        }
        return mTabFragments;
    }

    @Override
    public void getSearchTag(String key, HttpCallback<String> callback) {

        // The response is delivered to callback as a String, since String.class is passed as the
        // result type.
        SearchResultListTask task = new SearchResultListTask(mContext, callback, String.class);
        task.setKey(key);

        // DatabaseException and JSONException from run are printed and not rethrown, so the caller
        // learns of them only if the task itself uses the callback.
        try {
            task.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveHistoryTags(String values) {

        try {

            // The key is prefixed with the stored healthAccount value, so each account keeps its
            // own history. For example, account "abc" uses key "abchistorySearch".
            String prefix = GlobalUtil.sharedPreferencesRead(mContext, "healthAccount");
            String keyStr = prefix + "historySearch";
            String taglist = GlobalUtil.sharedPreferencesRead(mContext, keyStr);

            JSONArray jsonArray;
            // With no stored history, a fresh array is started; otherwise the stored JSON is
            // parsed and appended to.
            if (StringUtils.isEmpty(taglist)) {
                jsonArray = new JSONArray();

            } else {
                jsonArray = new JSONArray(taglist);
            }

            // Each entry is an object {"name": values}. Entries are only appended, never
            // deduplicated, so searching the same term twice stores it twice.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", values);
            jsonArray.put(jsonObject);

            GlobalUtil.sharedPreferencesSaveOrUpdate(mContext, keyStr, jsonArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
