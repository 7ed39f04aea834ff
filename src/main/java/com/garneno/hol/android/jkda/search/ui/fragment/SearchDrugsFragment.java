/*
 * Shows drug search results for the keyword held in SearchResultListActivity.SEARCH_KEY_VALUE as a
 * paged pull-to-refresh list, and marks which drugs the user has collected. Visibility callbacks,
 * pull gestures and the filter screen's result all adjust drugsParameter (page, key,
 * forbidden-people filter) and then call reSearch, which hands it to drugsListPresenter. The
 * presenter answers through bindDrugsList, which replaces or appends rows; on a non-empty first
 * page it also asks mCollectDrugPresenter for collected drugs, whose answer reaches handleDrugList
 * and the adapter. State is shared with SearchResultListActivity through its static fields, and
 * initViews must run first because it creates drugsParameter, drugsList and both presenters.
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
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.DrugsParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.CollectDrugPresenter;
import com.garneno.hol.android.jkda.search.presenter.SearchDrugsListPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDrugPresenterImpl;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDrugsListPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDrugsFilterActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchResultListActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchDrugsListAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDrugViewWrapper;
import com.garneno.hol.android.jkda.search.view.SearchDrugsView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 搜索-药品列表 */
public class SearchDrugsFragment extends BaseSearchFragment
        implements SearchDrugsView, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Set true the first time the fragment is hidden and never cleared here; onUserVisible keeps
     * the filter value on an empty-list reload only once this is true.
     */
    private boolean isUserInvisible = false;
    private DrugsParameter drugsParameter;
    private SearchDrugsListPresenter drugsListPresenter;
    private TextView tv_drugs_filter;
    private PullToRefreshListView lv_search_drugs_list;
    private List<SearchDrugsListEntity.ListEntity> drugsList;
    private SearchDrugsListAdapter drugsListAdapter;
    /**
     * Filter value returned by SearchDrugsFilterActivity under "VALUE" and sent back to it when it
     * is reopened; an empty string means no filter, and resetData restores that.
     */
    private String forbiddenPeopleList;
    /**
     * True once a filter result has arrived; it stops reSearch from resetting on a key change and
     * stops onUserVisible from reloading page 1. Only resetData clears it.
     */
    private boolean isFilter = false;
    private CollectDrugPresenter mCollectDrugPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_drugs;
    }

    @Override
    protected View getLoadView(View mRootView) {
        return mRootView.findViewById(R.id.lv_search_drugs_list);
    }

    @Override
    protected void initViewsAndEvents(View mRootView) {
        initViews(mRootView);
    }

    @Override
    public void onUIReceive() {
        super.onUIReceive();
        // Clears the filter and returns to page 1, so the next request starts fresh; rows already
        // shown stay until a first page is bound.
        resetData();
    }

    @Override
    protected void onFirstUserVisible() {
        // Pre-fetched JSON from the result activity is used only when search_Flag is 2; it is
        // bound at once and a network request follows through reSearch.
        if (!StringUtils.isEmpty(SearchResultListActivity.SEARCH_RESULT_DATA) && SearchResultListActivity.search_Flag==2){
            String json=SearchResultListActivity.SEARCH_RESULT_DATA;
            Gson gson=new Gson();
            SearchDrugsListEntity drugsListEntity=gson.fromJson(json,SearchDrugsListEntity.class);
            bindDrugsList(drugsListEntity);
            reSearch();
        }else if(SearchResultListActivity.TAB_FlAG == 2){
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }
    }

    @Override
    protected void onUserVisible() {

        // An empty list on the selected tab means nothing has loaded yet, so a full search runs
        // instead of a page refresh.
        if(SearchResultListActivity.TAB_FlAG == 2 && drugsList.size() == 0){
            if (!isUserInvisible){
                forbiddenPeopleList = "";
            }
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }else {
            // The shared "refresh" flag is consumed by writing false before reloading, so one flag
            // triggers one reload.
            if (GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), "refresh")){
                GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh",false);
                drugsParameter.setPage(1);
                search(SearchResultListActivity.SEARCH_KEY_VALUE);
                reSearch();
            }else {
                // With a filter applied, the current results are kept; without one, page 1 is
                // reloaded.
                if (!isFilter) {
                    drugsParameter.setPage(1);
                    reSearch();
                }
            }
        }
        hideKeyBoard();
    }

    @Override
    protected void onUserInvisible() {
        isUserInvisible = true;
    }

    private void initViews(View view) {

        tv_drugs_filter = (TextView) view.findViewById(R.id.tv_drugs_filter);
        tv_drugs_filter.setOnClickListener(this);

        // The adapter below receives this same list instance, which bindDrugsList clears and
        // appends to.
        drugsParameter = new DrugsParameter();
        drugsList = new ArrayList<>();

        lv_search_drugs_list = (PullToRefreshListView) view.findViewById(R.id.lv_search_drugs_list);
        drugsListAdapter = new SearchDrugsListAdapter(getActivity(), drugsList , SearchDrugsFragment.this);
        lv_search_drugs_list.getRefreshableView().setAdapter(drugsListAdapter);

        // Only pulling past the end loads more; reaching the end by scrolling does not.
        lv_search_drugs_list.setPullLoadEnabled(true);
        lv_search_drugs_list.setScrollLoadEnabled(false);

        lv_search_drugs_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops the filter and returns to page 1 before requesting.
                resetData();
                reSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request when the network is available.
                // bindDrugsList appends when the page is not 1.
                if (SystemUtil.checkNet(getActivity())) {
                    drugsParameter.setPage(drugsParameter.getPage() + 1);
                } else {
                    // Offline, the pull-up animation is ended here and the page stays unchanged;
                    // reSearch then only shows the network toast.
                    lv_search_drugs_list.onPullUpRefreshComplete();
                }
                reSearch();
            }
        });

        lv_search_drugs_list.getRefreshableView().setOnItemClickListener(SearchDrugsFragment.this);

        drugsListPresenter = new SearchDrugsListPresenterImpl(getActivity(), SearchDrugsFragment.this);
        drugsListPresenter.initialized();

        // A null bean becomes a null list, which handleDrugList ignores, so existing collected
        // marks stay.
        mCollectDrugPresenter = new CollectDrugPresenterImpl(getActivity(), new CollectDrugViewWrapper() {
            @Override
            public void bindDrugList(CollectMainResultBean drugEntity) {
                handleDrugList(drugEntity == null ? null : drugEntity.getList());
            }
        });
    }

    @Override
    public void search(String key) {
        // The key argument is not used; reSearch always takes the key from SEARCH_KEY_VALUE.
        showLoading("");
        drugsParameter.setForbiddenPeopleList(StringUtils.getText(forbiddenPeopleList));
        reSearch();
    }

    @Override
    public void reSearch() {
        if (SystemUtil.checkNet(getActivity())){
            // A new keyword without a filter resets page and filter first, e.g. last request "A"
            // at page 3, key now "B", so page 1 with no filter is requested. With a filter active,
            // the page and filter survive a key change.
            if (!SearchResultListActivity.SEARCH_KEY_VALUE.equals(drugsParameter.getKey()) && !isFilter) resetData();
            drugsParameter.setForbiddenPeopleList(forbiddenPeopleList);
            drugsParameter.setKey(SearchResultListActivity.SEARCH_KEY_VALUE);
            drugsListPresenter.search(drugsParameter);
        }else {
            ToastUtil.show(getActivity(),getString(R.string.loading_error_net_work));
        }
    }

    /**
     * Only request state is reset; the list and the key are left untouched until the next
     * response.
     */
    private void resetData(){
        isFilter = false;
        drugsParameter.setPage(1);
        forbiddenPeopleList = "";
    }

    @Override
    public void favorites(SearchDrugsListEntity.ListEntity courseEntity) {

    }

    @Override
    public void bindDrugsList(SearchDrugsListEntity drugsEntity) {
        // Both indicators are ended because either gesture may have started the request.
        lv_search_drugs_list.onPullUpRefreshComplete();
        lv_search_drugs_list.onPullDownRefreshComplete();
        lv_search_drugs_list.setLastUpdatedLabel(new Date().toLocaleString());
        // Page 1 replaces the list; notifying right after clearing keeps stale rows off screen
        // even when the result is empty. An empty first page shows the error view, a non-empty one
        // fetches collected drugs without cache.
        if (drugsParameter.getPage() == 1) {
            drugsList.clear();
            drugsListAdapter.notifyDataSetChanged();
            if(drugsEntity.getList().size()==0){
                showError("");
            }else{
                mCollectDrugPresenter.getCollectDrugAllListHttp(CacheType.NO_CACHE, false);
            }
        }
        // Rows are appended, and the adapter refresh is posted to the list view's queue.
        if(drugsEntity.getList().size()>0) {
            drugsList.addAll(drugsEntity.getList());
            lv_search_drugs_list.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    drugsListAdapter.setmDrugsList(drugsList);
                    drugsListAdapter.notifyDataSetChanged();
                }
            });
            hideLoading();
        } else if (drugsParameter.getPage() > 1) {
            drugsParameter.setPage(drugsParameter.getPage() - 1);
        }

    }
    /**
     * Collected IDs go into a map, so duplicate IDs collapse to one entry. A null list leaves the
     * adapter's previous map unchanged.
     */
    private void handleDrugList(List<CollectMainResultBean.CollectBaean> list) {
        if (null != list) {
            LoggerUtils.i("CollectBaeans", "list = " + list);
            Map<Integer, Boolean> drugIdMap = new HashMap<>();
            for (CollectMainResultBean.CollectBaean CollectBaean : list) {
                drugIdMap.put(CollectBaean.getCollectId(), true);
            }
            if (drugsListAdapter != null) {
                drugsListAdapter.setDrugIdMap(drugIdMap);
                drugsListAdapter.notifyDataSetChanged();
            }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes drugsList directly to build the detail parameters.
        if (parent.getId() == lv_search_drugs_list.getRefreshableView().getId()) {
            Bundle bundle=new Bundle();
            SearchDetailParameter parameter=new SearchDetailParameter();
            parameter.setType(SearchDetailActivity.SEARCH_DRUG);
            parameter.setHtmlUrl(drugsList.get(position).getUrl());
            parameter.setDetailId(drugsList.get(position).getMedicinalId());
            parameter.setTitle(drugsList.get(position).getMedicinalName());
            // Only an isCollection value of 1 counts as collected.
            parameter.setCollect(drugsList.get(position).getIsCollection() == 1);
            bundle.putParcelable("searchDetailParameter",parameter);
            startActivity(SearchDetailTwoPagesActivity.class,bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_drugs_filter:
                Bundle bundle=new Bundle();
                // The current filter is passed so the filter screen can show it; request code 1 is
                // matched in onActivityResult.
                bundle.putString("VALUE",forbiddenPeopleList);
                startActivityForResult(SearchDrugsFilterActivity.class,1,bundle);
                break;
            case R.id.btn_search_load_retry:
                Intent intent=new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data marks the filter as active, whatever the request or result
        // code.
        if (data!=null) {
            isFilter = true;
            switch (requestCode){
                case 1:
                    String value=data.getStringExtra("VALUE");
                    // A null or empty returned value clears the filter; because isFilter is now
                    // true, reSearch keeps page 1 and this value even if the key changed.
                    if (!StringUtils.isEmpty(value)) forbiddenPeopleList=value;
                    else forbiddenPeopleList="";
                    drugsParameter.setPage(1);
                    reSearch();
                    break;
            }
        }
    }
}
