/*
 * Shows hospital search results for the shared keyword in
 * SearchResultListActivity.SEARCH_KEY_VALUE as a paged pull-to-refresh list, filtered by hospital
 * level and province, city and district, and marks hospitals the user has collected. Visibility
 * callbacks, pull gestures and the filter screen's result update hospitalParameter and call
 * reSearch, which sends it to hospitalListPresenter. Responses arrive in bindData, which replaces
 * or appends rows and, on a non-empty first page, asks mCollectHospitalPresenter for collected
 * hospitals that handleHospitalList passes to the adapter. Filter choices are kept twice: in
 * fields used to pre-fill the filter screen and in hospitalParameter sent with each request, and
 * resetData clears both.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.common.bean.HospitalParameter;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.ChoseDepartmentsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.presenter.CollectHospitalPresenter;
import com.garneno.hol.android.jkda.search.presenter.SearchHospitalListPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectHospitalPresenterImpl;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchHospitalListPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.activity.SearchHospitalFilterActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchResultListActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchHospitalListAdapter;
import com.garneno.hol.android.jkda.search.view.CollectHospitalViewWrapper;
import com.garneno.hol.android.jkda.search.view.SearchHospitalView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索医院列表
 */
public class SearchHospitalFragment extends BaseSearchFragment
        implements SearchHospitalView, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView tv_hospital_filter;
    private HospitalParameter hospitalParameter;
    private SearchHospitalListPresenter hospitalListPresenter;
    private PullToRefreshListView lv_search_hospital_list;
    private SearchHospitalListAdapter searchHospitalListAdapter;
    /**
     * Selected level from the filter screen, sent back to it when reopened; null means no level.
     */
    private HospitalLevelBean.DictionaryImfoListEntity hospitalLevelBean;
    /**
     * Filter selections kept only to pre-fill the filter screen; hospitalParameter holds the
     * copies sent in requests.
     */
    private String location_tx;
    private String province;
    private String city;
    private String district;
    private List<SearchHospitalListEntity.ListEntity> listEntities;
    /**
     * True once a filter result has arrived; it stops reSearch from resetting on a key change and
     * stops onUserVisible from reloading page 1.
     */
    private boolean isFilter = false;
    private CollectHospitalPresenter mCollectHospitalPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_hospital;
    }

    @Override
    protected View getLoadView(View mRootView) {
        return mRootView.findViewById(R.id.lv_search_hospital_list);
    }

    @Override
    protected void onFirstUserVisible() {
        // Pre-fetched JSON is used only when search_Flag is 0; it is bound and no network request
        // is made.
        if (!StringUtils.isEmpty(SearchResultListActivity.SEARCH_RESULT_DATA) && SearchResultListActivity.search_Flag==0){
            String json=SearchResultListActivity.SEARCH_RESULT_DATA;
            Gson gson=new Gson();
            SearchHospitalListEntity drugsListEntity=gson.fromJson(json,SearchHospitalListEntity.class);
            bindData(drugsListEntity.getList());
        }
        else if (SearchResultListActivity.TAB_FlAG == 0) {
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }
    }

    @Override
    protected void onUserVisible() {
        // An empty list on the selected tab means nothing has loaded yet, so a search runs.
        if(SearchResultListActivity.TAB_FlAG == 0 && listEntities.size() == 0){
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }else {
            // The shared "refresh" flag is set false before reloading, so one flag triggers one
            // reload.
            if (GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), "refresh")){
                GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh",false);
                hospitalParameter.setPage(1);
                search(SearchResultListActivity.SEARCH_KEY_VALUE);
            }else{
                // With a filter applied, current results stay; without one, page 1 is reloaded.
                if (!isFilter) {
                    hospitalParameter.setPage(1);
                    reSearch();
                }
            }

        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View mRootView) {
        initViews(mRootView);
    }

    @Override
    public void onUIReceive() {
        super.onUIReceive();
        // Clears every filter field and returns to page 1 for the next request.
        resetData();
    }

    private void initViews(View view) {

        tv_hospital_filter = (TextView) view.findViewById(R.id.tv_hospital_filter);
        tv_hospital_filter.setOnClickListener(this);

        lv_search_hospital_list = (PullToRefreshListView) view.findViewById(R.id.lv_search_hospital_list);
        listEntities = new ArrayList<>();
        // The adapter gets this same list instance that bindData clears and appends to.
        searchHospitalListAdapter = new SearchHospitalListAdapter(getActivity(), listEntities, SearchHospitalFragment.this);
        lv_search_hospital_list.getRefreshableView().setAdapter(searchHospitalListAdapter);

        // Only pulling past the end loads more; scrolling to the end does not.
        lv_search_hospital_list.setPullLoadEnabled(true);
        lv_search_hospital_list.setScrollLoadEnabled(false);

        lv_search_hospital_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops all filters and returns to page 1 before requesting.
                resetData();
                reSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances only when online; offline, the animation ends and reSearch
                // just shows the network toast.
                if (SystemUtil.checkNet(getActivity())) {
                    hospitalParameter.setPage(hospitalParameter.getPage() + 1);
                } else {
                    lv_search_hospital_list.onPullUpRefreshComplete();
                }
                reSearch();
            }
        });

        lv_search_hospital_list.getRefreshableView().setOnItemClickListener(SearchHospitalFragment.this);
        // resetData, reSearch and the refresh listener all dereference this, so initViews must run
        // before any of them.
        hospitalParameter = new HospitalParameter();
        hospitalListPresenter = new SearchHospitalListPresenterImpl(getActivity(), SearchHospitalFragment.this);
        // A null bean becomes a null list, which handleHospitalList ignores.
        mCollectHospitalPresenter = new CollectHospitalPresenterImpl(getActivity(), new CollectHospitalViewWrapper() {
            @Override
            public void bindHospitalList(CollectMainResultBean hospitalBean) {
                handleHospitalList(hospitalBean == null ? null : hospitalBean.getList());
            }
        });
    }

    @Override
    public void search(String key) {
        showLoading("");
        // Setting the key before reSearch means its key comparison sees no change when the
        // argument equals SEARCH_KEY_VALUE, as in every call here, so search never triggers
        // resetData.
        hospitalParameter.setKey(key);
        reSearch();
    }

    public void reSearch() {
        if (SystemUtil.checkNet(getActivity())){
            // A changed keyword without a filter resets filters and page, e.g. last key "A" at
            // page 3, now "B", so page 1 unfiltered is requested.
            if (!SearchResultListActivity.SEARCH_KEY_VALUE.equals(hospitalParameter.getKey()) && !isFilter) resetData();
            hospitalParameter.setKey(SearchResultListActivity.SEARCH_KEY_VALUE);
            hospitalListPresenter.search(hospitalParameter);
        }else {
            ToastUtil.show(getActivity(),getString(R.string.loading_error_net_work));
        }
    }

    /**
     * Both the pre-fill fields and the request copies are cleared; the list and key are left as
     * they are.
     */
    private void resetData(){
        isFilter = false;
        hospitalLevelBean = null;
        location_tx = "";
        province = "";
        city = "";
        district = "";
        hospitalParameter.setLevel("");
        hospitalParameter.setProvince("");
        hospitalParameter.setCity("");
        hospitalParameter.setArea("");
        hospitalParameter.setPage(1);
    }

    @Override
    public void favorites(SearchHospitalListEntity.ListEntity entity) {

    }

    @Override
    public void bindData(List<SearchHospitalListEntity.ListEntity> hosListEntities) {
        // Page 1 replaces the list; an empty first page shows the error view, a non-empty one
        // fetches collected hospitals without cache. The adapter is notified only from the posted
        // runnable below.
        if (hospitalParameter.getPage() == 1) {
            listEntities.clear();
            if (hosListEntities.size() == 0) {
                showError("");
            } else {
                mCollectHospitalPresenter.getCollectHospitalListAllHttp(CacheType.NO_CACHE, false);
            }
        }
        // An empty later page leaves the page number as it is, e.g. page 3 empty stays 3, so the
        // next pull-up requests page 4.
        if (hosListEntities.size() > 0) {
            listEntities.addAll(hosListEntities);
            lv_search_hospital_list.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    searchHospitalListAdapter.setSearchHospitalListEntities(listEntities);
                    searchHospitalListAdapter.notifyDataSetChanged();
                }
            });
            hideLoading();
        }
        // Both indicators end after binding, since either gesture may have started the request.
        lv_search_hospital_list.onPullDownRefreshComplete();
        lv_search_hospital_list.onPullUpRefreshComplete();
        lv_search_hospital_list.setLastUpdatedLabel(new Date().toLocaleString());
    }
    /**
     * Collected IDs go into a map, so duplicates collapse. A null list leaves the adapter's
     * previous map unchanged.
     */
    private void handleHospitalList(List<CollectMainResultBean.CollectBaean> list) {
        if (null != list) {
            LoggerUtils.i("CollectBaeans", "list = " + list);
            Map<Integer, Boolean> hospitalIdMap = new HashMap<>();
            for (CollectMainResultBean.CollectBaean CollectBaean : list) {
                hospitalIdMap.put(CollectBaean.getCollectId(), true);
            }
            if (searchHospitalListAdapter != null) {
                searchHospitalListAdapter.setHospitalIdMap(hospitalIdMap);
                searchHospitalListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hospital_filter:
                Bundle bundle = new Bundle();
                // Current selections are passed so the filter screen opens with them; a null or
                // empty location_tx is sent as "".
                bundle.putParcelable("LEVEL", hospitalLevelBean);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                bundle.putString("location_tx", StringUtils.isEmpty(location_tx) ? "" : location_tx);
                startActivityForResult(SearchHospitalFilterActivity.class, 1, bundle);
                break;
            case R.id.btn_search_load_retry:
                // Reached through the retry button, since this fragment is the click listener
                // given to showError and showRetry.
                startActivity(FeedBackActivity.class);
                break;
        }
    }

    @Override
    public void hideLoading() {
        restore();
    }

    @Override
    public void showError(String msg) {
        // This fragment is passed as click listener, so its onClick receives the error view's
        // buttons.
        showError(msg,"", this);
    }

    @Override
    public void showRetry(String msg) {
        showRetry(msg,"", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data marks the filter as active, whatever the request or result
        // code.
        if (data!=null) {
            isFilter = true;
            switch (requestCode) {
                case 1:
                    hospitalLevelBean = data.getParcelableExtra("LEVEL");
                    // A missing level becomes an empty level string in the request.
                    hospitalParameter.setLevel(hospitalLevelBean == null ? "" : hospitalLevelBean.getDicValue());
                    location_tx = data.getStringExtra("location_tx");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    // the filter screen hands the district back as "area"
                    district = data.getStringExtra("area");
                    // The new filter starts at page 1; with isFilter true, reSearch keeps these
                    // values even if the key changed.
                    hospitalParameter.setPage(1);
                    hospitalParameter.setProvince(province);
                    hospitalParameter.setCity(city);
                    hospitalParameter.setArea(district);
                    reSearch();
                    break;
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens department selection for the tapped row, passing its hospital name and
        // registration hospital id.
        if (parent.getId() == lv_search_hospital_list.getRefreshableView().getId()) {
            Intent intent=new Intent(getContext(), ChoseDepartmentsActivity.class);
            intent.putExtra("hospital",listEntities.get(position).getHospitalName());
            intent.putExtra("hospitalId",listEntities.get(position).getRegHospitalId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the health report bean held by the JztApplication instance when this fragment is
        // destroyed.
        JztApplication.getInstance().setHealthReportBean(null);
    }
}
