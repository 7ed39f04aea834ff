/*
 * Shows disease search results as a pull-to-refresh list with a sort popup, and drives a list
 * presenter through one DiseaseParameter that carries the key, sort and page. Pull-down, sort
 * choices and visibility changes move the page back to 1 before calling reSearch, while pull-up
 * moves it forward. The presenter answers through bindDiseaseList, which clears the list on page 1
 * and appends on later pages. Every first page with results also starts a collection request whose
 * ids go to the adapter as a map. Search state is shared with SearchResultListActivity through its
 * static key, flag and cached-result fields.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean.CollectBaean;
import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.presenter.CollectDiseasePresenter;
import com.garneno.hol.android.jkda.search.presenter.SearchDiseaseListPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDiseasePresenterImpl;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDiseaseListPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchResultListActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchDiseaseListAdapter;
import com.garneno.hol.android.jkda.search.ui.adpter.SortAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDiseaseViewWrapper;
import com.garneno.hol.android.jkda.search.view.SearchDiseaseView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：疾病
 */
public class SearchDiseaseFragment extends BaseSearchFragment implements SearchDiseaseView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Popup that hosts the sort list; its dismiss listener puts the window alpha back to 1.
     */
    private PopupWindow pop_sort;

    private TextView tv_Sort;

    private ListView lv_search_disease_sort;

    private View dialog_view;

    /**
     * Filled only by bindFilter and shared with sortAdapter; the sort handlers here leave exactly
     * one entry checked.
     */
    private List<SortBean> mSortList;

    private SortAdapter sortAdapter;

    private PullToRefreshListView lv_search_disease_list;

    /**
     * Backing list handed to the adapter; cleared when a page-1 result arrives and appended to
     * otherwise.
     */
    private List<SearchDiseaseListEntity.ListEntity> searchDiseaseList;

    private SearchDiseaseListAdapter searchDiseaseListAdapter;

    private SearchDiseaseListPresenter searchDiseaseListPresenter;

    /**
     * Replaced whole by resetData and search; the page is changed in place by the refresh, sort
     * and visibility handlers.
     */
    private DiseaseParameter diseaseParameter;
    
    /**
     * While false, reSearch resets sort and page whenever the stored key differs from the
     * activity's key.
     */
    private boolean isFilter=false;
    
    private CollectDiseasePresenter collectDiseasePresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_disease;
    }

    /**
     * The result list is the view given to the base class as its load view.
     */
    @Override
    protected View getLoadView(View view) {
        return view.findViewById(R.id.lv_search_disease_list);
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initViews(view);
    }

    /**
     * After the base handling, only the sort and parameter state is reset; no request is started
     * here.
     */
    @Override
    public void onUIReceive() {
        super.onUIReceive();
        resetData();
    }

    private void initViews(View view) {
        mSortList = new ArrayList<SortBean>();

        // Inflated without a parent because the view is placed in the popup, not in the fragment
        // layout.
        dialog_view = getActivity().getLayoutInflater().inflate(R.layout.layout_disease_sort_dialog, null);
        lv_search_disease_sort = (ListView) dialog_view.findViewById(R.id.lv_search_disease_sort);

        tv_Sort = (TextView) view.findViewById(R.id.tv_Sort);
        tv_Sort.setOnClickListener(this);
        // With focus, outside touch and a background drawable set, a tap outside the popup
        // dismisses it and fires the alpha reset.
        pop_sort = new PopupWindow(dialog_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_sort.setOutsideTouchable(true);
        pop_sort.setBackgroundDrawable(new BitmapDrawable());
        pop_sort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明度
                backgroundAlpha(1f);
            }
        });

        searchDiseaseList = new ArrayList<SearchDiseaseListEntity.ListEntity>();
        // The empty key is refilled from the activity's static key on every reSearch.
        diseaseParameter = new DiseaseParameter("", "0");
        lv_search_disease_list = (PullToRefreshListView) view.findViewById(R.id.lv_search_disease_list);
        searchDiseaseListAdapter = new SearchDiseaseListAdapter(getActivity(), searchDiseaseList, this);
        lv_search_disease_list.getRefreshableView().setAdapter(searchDiseaseListAdapter);
        // Pulling up past the end loads the next page; loading on scroll to the bottom is off.
        lv_search_disease_list.setPullLoadEnabled(true);
        lv_search_disease_list.setScrollLoadEnabled(false);
        lv_search_disease_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // resetData rewinds to page 1 and the first sort option before the request, so the
                // result replaces the list.
                resetData();
                reSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before searching when the network is available, so
                // bindDiseaseList appends rather than replaces. For example, page 1 becomes 2.
                if (SystemUtil.checkNet(getActivity())) {
                    diseaseParameter.setPage(diseaseParameter.getPageInt() + 1);
                } else {
                    // reSearch only shows a toast without network and no result arrives, so the
                    // pull-up indicator is stopped here.
                    lv_search_disease_list.onPullUpRefreshComplete();
                }
                reSearch();
            }
        });
        lv_search_disease_list.getRefreshableView().setOnItemClickListener(this);

        searchDiseaseListPresenter = new SearchDiseaseListPresenterImpl(getActivity(), this);
        searchDiseaseListPresenter.initialized();
       
        // A null bean is passed on as a null list, which handleDiseaeList ignores.
        collectDiseasePresenter = new CollectDiseasePresenterImpl(getActivity(), new CollectDiseaseViewWrapper() {
            @Override
            public void bindDiseaeList(CollectMainResultBean bean) {
            	List<CollectBaean> list = null ;
            	if (bean!=null) {
            		list = bean.getList();
				}
                
                handleDiseaeList(list);
            }
        });
    }

    /**
     * Builds a fresh parameter with an empty key at page 1 and checks only the first sort entry.
     * For example, with entries A and B and B checked, A becomes checked and its name is shown on
     * tv_Sort.
     */
    private void resetData() {
        isFilter=false;
        diseaseParameter = new DiseaseParameter("", "0");
        diseaseParameter.setPage(1);

        if (!mSortList.isEmpty() && mSortList.get(0) != null) {
            for (int i = 0; i < mSortList.size(); i++) {
                if (i == 0) {
                    tv_Sort.setText(mSortList.get(0).getTx_name());
                    mSortList.get(i).setChecked(true);
                } else {
                    mSortList.get(i).setChecked(false);
                }
            }
        } else {
            // No sort options are loaded yet, so the label is cleared.
            tv_Sort.setText("");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Raw JSON cached by the activity for flag 3 is shown at once and then requested again.
        // Failing that, a tab flag of 3 starts a normal search; otherwise nothing loads on first
        // view.
        if (!StringUtils.isEmpty(SearchResultListActivity.SEARCH_RESULT_DATA) && SearchResultListActivity.search_Flag == 3) {
            String result_data = SearchResultListActivity.SEARCH_RESULT_DATA;
            Gson gson = new Gson();
            SearchDiseaseListEntity SearchDiseaseListEntity = gson.fromJson(result_data, SearchDiseaseListEntity.class);
            bindDiseaseList(SearchDiseaseListEntity.getList());
            reSearch();
        } else if (SearchResultListActivity.TAB_FlAG == 3) {
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }
    }
    
    

    @Override
    protected void onUserVisible() {
        // An empty list on this tab triggers a fresh search. Otherwise the current parameters are
        // requested again from page 1.
        if (SearchResultListActivity.TAB_FlAG == 3 && searchDiseaseList.size() == 0) {
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        }else if (GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), "refresh")) {
        	GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
        	diseaseParameter.setPage(1);
        	search(SearchResultListActivity.SEARCH_KEY_VALUE);
		}else {
            diseaseParameter.setPage(1);
            reSearch();
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The fragment is also the click listener given to the error and retry views, so
     * btn_search_load_retry clicks arrive here and open the feedback screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Sort:
                showSortDialog();
                break;
            case R.id.btn_search_load_retry:
                Intent feedback = new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(feedback);
                break;
        }
    }

    @Override
    public void showSortDialog() {
        // Dims the background to half alpha only when the popup is not already showing; onDismiss
        // restores it.
        if (pop_sort != null && !pop_sort.isShowing()) {
            backgroundAlpha(0.5f);
            pop_sort.showAsDropDown(tv_Sort, 0, 0);
        }
    }

    @Override
    public void bindFilter(List<SortBean> filter) {
        // Entries are appended, so a second call keeps the earlier ones, and a new adapter
        // replaces the old one each time.
        mSortList.addAll(filter);
        sortAdapter = new SortAdapter(getActivity(), mSortList);
        lv_search_disease_sort.setAdapter(sortAdapter);
        lv_search_disease_sort.setOnItemClickListener(this);
    }

    /**
     * Expects a non-null list. Both refresh indicators are stopped whichever direction started the
     * request. On page 1, no results show the error state and any results start a no-cache
     * collection request. An empty page 2 changes neither the list nor the loading state.
     */
    @Override
    public void bindDiseaseList(List<SearchDiseaseListEntity.ListEntity> searchDiseaseListEntities) {
        lv_search_disease_list.onPullDownRefreshComplete();
        lv_search_disease_list.onPullUpRefreshComplete();
        lv_search_disease_list.setLastUpdatedLabel(new Date().toLocaleString());
        if (diseaseParameter.getPageInt() == 1) {
            searchDiseaseList.clear();
            if (searchDiseaseListEntities.size() == 0){
                showError("");
            }else {
            	collectDiseasePresenter.getCollectDiseaseListAllHttp(CacheType.NO_CACHE , false);
			}
        }
        if (searchDiseaseListEntities.size() > 0) {
            searchDiseaseList.addAll(searchDiseaseListEntities);
            // The adapter gets the list and the change notice through the list view's message
            // queue instead of immediately.
            lv_search_disease_list.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    searchDiseaseListAdapter.setSearchDiseaseListEntities(searchDiseaseList);
                    searchDiseaseListAdapter.notifyDataSetChanged();
                }
            });
            hideLoading();
        }
    }

    /**
     * A null collection list leaves the adapter's marks as they were.
     */
    private void handleDiseaeList(List<CollectBaean> list){
    	if (list != null) {
        	LoggerUtils.i("CollectBaeans", "list = "+list);
        	// Each collected id maps to true, and repeated ids fold into one key; this map
        	// replaces the adapter's previous one.
        	Map<Integer, Boolean> diseaseIds = new HashMap<Integer, Boolean>();
        	 for (CollectBaean collectBaean : list) {
        		 diseaseIds.put(collectBaean.getCollectId(), true);
			}
        	 if (null != searchDiseaseListAdapter) {
        		 searchDiseaseListAdapter.setDiseaseIdMap(diseaseIds);
        		 searchDiseaseListAdapter.notifyDataSetChanged();
			}
		}
    }
    
    @Override
    public void favorites(SearchDiseaseListEntity.ListEntity entities) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener and are told apart by the parent view's id.
        if (parent.getId() == R.id.lv_search_disease_sort) {
            if (pop_sort != null) {
                if (pop_sort.isShowing()) {
                    pop_sort.dismiss();
                }
            }
            // The chosen option becomes the only checked entry, and its sort is applied from page
            // 1, so the new order replaces the list.
            tv_Sort.setText(mSortList.get(position).getTx_name());
            for (int i = 0; i < mSortList.size(); i++) {
                if (i == position) {
                    mSortList.get(i).setChecked(true);
                } else {
                    mSortList.get(i).setChecked(false);
                }
            }
            sortAdapter.notifyDataSetChanged();
            showLoading("");
            diseaseParameter.setSort(mSortList.get(position).getSort());
            diseaseParameter.setPage(1);
            reSearch();
        } else if (parent.getId() == lv_search_disease_list.getRefreshableView().getId()) {
            Bundle bundle = new Bundle();
            SearchDetailParameter searchDetailParameter = new SearchDetailParameter();
            searchDetailParameter.setType(SearchDetailActivity.SEARCH_DISEASE);
            // The position indexes searchDiseaseList directly, and an isCollection value of 1 is
            // passed on as collected.
            searchDetailParameter.setHtmlUrl(searchDiseaseList.get(position).getUrl());
            searchDetailParameter.setDetailId(searchDiseaseList.get(position).getDiseaseId());
            searchDetailParameter.setTitle(searchDiseaseList.get(position).getDiseaseName());
            searchDetailParameter.setCollect(searchDiseaseList.get(position).getIsCollection() == 1);
            bundle.putParcelable("searchDetailParameter", searchDetailParameter);
            startActivity(SearchDetailTwoPagesActivity.class, bundle);
        }
    }

    @Override
    public void search(String key) {
        showLoading("");
        // The key argument only decides whether reSearch sees a key change, because reSearch then
        // overwrites the key with the activity's static key.
        diseaseParameter = new DiseaseParameter(key, "0");
        reSearch();
    }

    /**
     * With network, a stored key that differs from the activity's key resets the parameter first,
     * unless isFilter is set. For example, stored key "" and activity key "flu" lead to resetData,
     * then key "flu" at page 1 with the first sort. Without network only a toast is shown.
     */
    @Override
    public void reSearch() {
        if (SystemUtil.checkNet(getActivity())) {
            if (!SearchResultListActivity.SEARCH_KEY_VALUE.equals(diseaseParameter.getKey())) {
                if (!isFilter) {
                	resetData();
				}
            }
            diseaseParameter.setKey(SearchResultListActivity.SEARCH_KEY_VALUE);
            searchDiseaseListPresenter.search(diseaseParameter);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.loading_error_net_work));
        }
    }

    @Override
    public void hideLoading() {
        // Restores the base class's content view in place of its loading state.
        restore();
    }

    @Override
    public void showError(String msg) {
        // This fragment is passed as the click listener, so clicks from the error view reach
        // onClick.
        showError(msg, "", this);
    }

    @Override
    public void showRetry(String msg) {
        showRetry(msg, "", this);
    }
}
