/*
 * Runs the search home screen: a search box, a history tag group, and four hot-search tag groups
 * for doctors, hospitals, diseases and drugs. SearchMainPresenterImpl does the work and reports
 * back through getHistory, getMatchSearch, getHotSearch and showHttpError. On each resume, if the
 * stored login flag is "1", it is asked to initialise and to fetch hot searches without cache.
 * Searching from the box or tapping a history tag opens SearchResultListActivity with the text.
 * Tapping a hot tag looks up the matching entry by position in the last HotSearchResultBean and
 * opens a detail screen built from it.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.SearchMainPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchMainPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.garneno.hol.android.jkda.search.view.SearchMainView;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseSearchActivity implements SearchMainView, View.OnClickListener,
        TagGroup.OnTagClickListener {

    private Button backButton;
    private LinearLayout backButtonFocusLayout;

    private LinearLayout historyLayout;
    private LinearLayout searchLayout;
    private LinearLayout searchValueLayout;

    private Button clearHistoryButton;
    private Button searchButton;
    private ImageView searchImageView;
    private ImageView clearHistoryImage;
    private EditTextWithDelete searchValue;

    private TagGroup historySearchTagGroup;
    private TagGroup doctorSearchTagGroup;
    private TagGroup hospitalSearchTagGroup;
    private TagGroup diseaseSearchTagGroup;
    private TagGroup drugSearchTagGroup;


    private SearchMainPresenter searchPresenter;

    /**
     * Rebuilt in getHotSearch. Tag positions in each group match indices in the matching list of
     * result, and onTagClick depends on that.
     */
    private List<String> doctorList = new ArrayList<String>();
    private List<String> hospitalList = new ArrayList<String>();
    private List<String> diseaseList = new ArrayList<String>();
    private List<String> drugList = new ArrayList<String>();

    /**
     * Last hot-search response. onTagClick reads it for the four hot groups, whose tags exist only
     * after getHotSearch has stored it.
     */
    private HotSearchResultBean result;

    private SearchDetailParameter parameter;

    /**
     * Read from the launch extras in showBackButton; it decides whether back opens MainActivity or
     * simply finishes.
     */
    private boolean showBack = false;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_hot;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reset to true each time the screen is set up; a history tag tap sets it to false.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "isMatch", true);

        backButton = (Button) findView(R.id.bt_title_back_button);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_title_back);
        // Must run after both back views are found, because it changes their visibility and may
        // attach listeners to them.
        showBackButton();

        searchLayout = (LinearLayout) findView(R.id.ll_search_layout);

        searchValueLayout = (LinearLayout) findView(R.id.ll_search_value_layout);

        searchButton = (Button) findView(R.id.bt_search_button);
        searchButton.setOnClickListener(this);
        searchImageView = (ImageView) findView(R.id.iv_search_image_view);
        searchImageView.setOnClickListener(this);

        searchValue = (EditTextWithDelete) findView(R.id.et_search);

        clearHistoryButton = (Button) findView(R.id.bt_clear_history_search);
        clearHistoryButton.setOnClickListener(this);
        clearHistoryImage = (ImageView) findView(R.id.iv_clear_history_search);
        clearHistoryImage.setOnClickListener(this);

        historyLayout = (LinearLayout) findView(R.id.ll_search_history_layout);
        historySearchTagGroup = (TagGroup) findView(R.id.tgroup_history_search);
        historySearchTagGroup.setOnTagClickListener(this);

        doctorSearchTagGroup = (TagGroup) findView(R.id.tgroup_doctor_search);
        doctorSearchTagGroup.setOnTagClickListener(this);

        hospitalSearchTagGroup = (TagGroup) findView(R.id.tgroup_hospital_search);
        hospitalSearchTagGroup.setOnTagClickListener(this);

        diseaseSearchTagGroup = (TagGroup) findView(R.id.tgroup_disease_search);
        diseaseSearchTagGroup.setOnTagClickListener(this);

        drugSearchTagGroup = (TagGroup) findView(R.id.tgroup_drug_search);
        drugSearchTagGroup.setOnTagClickListener(this);

        searchPresenter = new SearchMainPresenterImpl(this, this);

        // Hands the search box to the presenter with true; match results come back through
        // getMatchSearch.
        searchPresenter.initSearchEditText(searchValue, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // History and hot searches are loaded only when "login_val" is "1". Otherwise only the
        // history section is hidden. This runs on every resume, so the screen refreshes after a login.
        if ("1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
            searchPresenter.initialized();
            searchPresenter.getHotSearchListHttp(CacheType.NO_CACHE, false);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_history_search:
            case R.id.bt_clear_history_search:
                // The tags are removed from the view, then the presenter clears the stored
                // history, and the section is hidden without waiting for a reload.
                historySearchTagGroup.removeAllViews();
                searchPresenter.clearHistory();
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_search_image_view:
            case R.id.bt_search_button:
                search(searchValue.getText().toString());
                break;
            case R.id.ll_title_back:
            case R.id.bt_title_back_button:
                back();
                break;
        }
    }


    private void back() {
        if (showBack) {
            // With showBack set, back starts MainActivity without finishing this one, so this
            // screen stays on the back stack.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void getHistory(List<String> list) {
        // Cleared before refilling because this can run on every resume; without the clear, tags
        // would pile up. A null or empty list hides the whole section.
        historySearchTagGroup.removeAllViews();
        if (list != null && list.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historySearchTagGroup.setTags(list);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMatchSearch(List<MatchSearchBean> list) {
        // Match results go straight back to the presenter, together with the layout and search box
        // they are shown against.
        searchPresenter.bindMatchSearchList(this, this.searchLayout, this.searchValue, list);
    }

    @Override
    public void getHotSearch(HotSearchResultBean result) {
        this.result = result;
        // New lists on each call, so a later response replaces the tags instead of adding to them.
        doctorList = new ArrayList<String>();
        hospitalList = new ArrayList<String>();
        drugList = new ArrayList<String>();
        diseaseList = new ArrayList<String>();

        // Each loop copies one name per entry in order. For example, three doctors give three tags
        // at positions 0 to 2, matching list indices 0 to 2. The four sections and their lists
        // must be non-null here.
        for (int i = 0; i < result.getDoctor().getList().size(); i++) {
            doctorList.add(result.getDoctor().getList().get(i).getDoctorName());
        }
        for (int i = 0; i < result.getHospital().getList().size(); i++) {
            hospitalList.add(result.getHospital().getList().get(i)
                    .getHospitalName());
        }
        for (int i = 0; i < result.getDisease().getList().size(); i++) {
            diseaseList.add(result.getDisease().getList().get(i)
                    .getDiseaseName());
        }
        for (int i = 0; i < result.getMedicinal().getList().size(); i++) {
            drugList.add(result.getMedicinal().getList().get(i)
                    .getMedicinalName());
        }

        doctorSearchTagGroup.setTags(doctorList);
        hospitalSearchTagGroup.setTags(hospitalList);
        diseaseSearchTagGroup.setTags(diseaseList);
        drugSearchTagGroup.setTags(drugList);

    }

    @Override
    public void showHttpError(String msg, int bizCode) {
        toast(msg);
    }

    @Override
    public void search(String value) {
        // Empty text shows a toast and stops. Otherwise the query is saved to history only for
        // logged-in users, and the result screen opens either way.
        if (!StringUtils.isEmpty(getStr(searchValue))) {
            if ("1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
                searchPresenter.saveHistory(getStr(searchValue));
            }
            Bundle bundle = new Bundle();
            bundle.putString("SEARCH_RESULT", getStr(searchValue));
            startActivity(SearchResultListActivity.class, bundle);
        } else {
            toast(R.string.search_value_empty);
        }
    }


    /**
     * Back goes through back(); other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true skips the default handling, so the hardware key follows the same showBack
        // rule as the on-screen button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTagClick(String tag, int tagPositon, int tagGroupViewId) {
        Bundle bundle = new Bundle();
        SearchDoctorListEntity.ListEntity doctorBean;
        SearchHospitalListEntity.ListEntity hospitalBean;
        SearchDiseaseListEntity.ListEntity diseaseBean;
        SearchDrugsListEntity.ListEntity drugBean;
        switch (tagGroupViewId) {
            case R.id.tgroup_history_search:
                // Set to false before setText, so anything reacting to the text change sees the
                // flag already false.
                GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "isMatch", false);
                searchValue.setText(tag);
                CharSequence text = searchValue.getText();
                // move the cursor to the end of the inserted tag
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                // A history tap opens the results directly and, unlike search(), saves nothing to
                // history.
                bundle = new Bundle();
                bundle.putString("SEARCH_RESULT", getStr(searchValue));
                startActivity(SearchResultListActivity.class, bundle);
                break;
            case R.id.tgroup_doctor_search:
                // tagPositon indexes the same list the doctor tags were built from. Doctors open
                // SearchDetailActivity; the other three kinds open SearchDetailTwoPagesActivity.
                doctorBean = result.getDoctor().getList().get(tagPositon);
                parameter = getSearchDetailParameter(SearchDetailActivity.SEARCH_DOCTOR, doctorBean.getDoctorId(), doctorBean.getUrl(), doctorBean.getDoctorName(), doctorBean.getHospitalName(), doctorBean.getFacultyName());
                bundle.putParcelable("searchDetailParameter", parameter);
                startActivity(SearchDetailActivity.class, bundle);
                break;
            case R.id.tgroup_hospital_search:
                hospitalBean = result.getHospital().getList().get(tagPositon);
                // Hospitals pass their own name as both the title and the hospital name, with an
                // empty department.
                parameter = getSearchDetailParameter(SearchDetailActivity.SEARCH_HOSPITAL, hospitalBean.getHospitalId(), hospitalBean.getUrl(), hospitalBean.getHospitalName(), hospitalBean.getHospitalName(), "");
                bundle.putParcelable("searchDetailParameter", parameter);
                startActivity(SearchDetailTwoPagesActivity.class, bundle);
                break;
            case R.id.tgroup_disease_search:
                diseaseBean = result.getDisease().getList().get(tagPositon);
                // Diseases, like drugs below, leave both the hospital and the department empty.
                parameter = getSearchDetailParameter(SearchDetailActivity.SEARCH_DISEASE, diseaseBean.getDiseaseId(), diseaseBean.getUrl(), diseaseBean.getDiseaseName(), "", "");
                bundle.putParcelable("searchDetailParameter", parameter);
                startActivity(SearchDetailTwoPagesActivity.class, bundle);
                break;
            case R.id.tgroup_drug_search:
                drugBean = result.getMedicinal().getList().get(tagPositon);
                parameter = getSearchDetailParameter(SearchDetailActivity.SEARCH_DRUG, drugBean.getMedicinalId(), drugBean.getUrl(), drugBean.getMedicinalName(), "", "");
                bundle.putParcelable("searchDetailParameter", parameter);
                startActivity(SearchDetailTwoPagesActivity.class, bundle);
                break;
        }

    }

    /**
     * Packs one hot-search entry into the parcel that the detail screens receive; noCollectValue
     * is always set to true here.
     */
    public SearchDetailParameter getSearchDetailParameter(int type, int id, String url, String name, String hospitalName, String facultyName) {
        SearchDetailParameter parameter = new SearchDetailParameter();
        parameter.setType(type);
        parameter.setDetailId(id);
        parameter.setHtmlUrl(url);
        parameter.setTitle(name);
        parameter.setNoCollectValue(true);
        parameter.setHospitalName(hospitalName);
        parameter.setDepartmentName(facultyName);
        return parameter;
    }

    public void showBackButton() {
        // With no extras, or no "showBack" key, the value is false. The back views are then made
        // invisible, still taking up their space, and get no click listener.
        showBack = getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("showBack") : false;
        if (showBack) {
            backButtonFocusLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            backButtonFocusLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);
        } else {
            backButtonFocusLayout.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
        }
    }
}
