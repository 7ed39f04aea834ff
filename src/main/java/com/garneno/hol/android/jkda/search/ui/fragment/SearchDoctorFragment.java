/*
 * Shows a paged doctor search in a pull-to-refresh list, with a sort popup and a separate filter
 * screen that both narrow the same query. All query state lives in one DoctorParameter object:
 * page, sort, key, practice titles and location. Every fetch goes through reSearch, which reads
 * the shared SearchResultListActivity.SEARCH_KEY_VALUE and hands the parameter to the list
 * presenter. The presenter answers through bindData for results and bindFilter for sort options.
 * When a first page of results arrives, a favourites request runs, and its answer marks the
 * matching rows in the adapter. The visibility callbacks use the list and parameter objects that
 * initViews creates.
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
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.DoctorDetailActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.presenter.CollectDoctorPresenter;
import com.garneno.hol.android.jkda.search.presenter.SearchDoctorListPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDoctorPresenterImpl;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDoctorListPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDoctorFilterActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchResultListActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchDoctorListAdapter;
import com.garneno.hol.android.jkda.search.ui.adpter.SortAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDoctorViewWrapper;
import com.garneno.hol.android.jkda.search.view.SearchDoctorView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, as the click listener for the sort and filter labels and the retry
 * button, and as the single item-click listener for both the sort popup list and the result list.
 */
public class SearchDoctorFragment extends BaseSearchFragment implements SearchDoctorView, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_Sort;

    private TextView tv_doctor_filter;

    private PullToRefreshListView lv_search_doctor_list;

    /**
     * Backing list shared with the adapter; it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities;
    /**
     * Sort options delivered by bindFilter; the option at index 0 is treated as the default by
     * resetData.
     */
    private List<SortBean> mSortList;
    private View dialog_view;
    private PopupWindow pop_sort;

    private SortAdapter sortAdapter;
    private ListView lv_search_disease_sort;
    private SearchDoctorListPresenter doctorListPresenter;
    private SearchDoctorListAdapter searchDoctorListAdapter;
    private DoctorParameter doctorParameter;
    private CollectDoctorPresenter mCollectDoctorPresenter;
    /**
     * True once the filter screen has returned data. While set, reSearch keeps the current query
     * on a key change and onUserVisible does not refetch. Only resetData clears it.
     */
    private boolean isFilter = false;
    /**
     * These filter values are sent back to the filter screen so it opens with the current choices.
     */
    private String practiceTitleList;
    private String location_tx;
    private String province;
    private String city;
    private String district;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_doctor;
    }

    @Override
    protected View getLoadView(View inflate) {
        return inflate.findViewById(R.id.lv_search_doctor_list);
    }

    @Override
    protected void onFirstUserVisible() {
        // Reuses a result JSON already held by the result activity when search_Flag is 1, showing
        // it at once before reSearch fetches fresh data.
        if (!StringUtils.isEmpty(SearchResultListActivity.SEARCH_RESULT_DATA) && SearchResultListActivity.search_Flag == 1) {
            String resultData = SearchResultListActivity.SEARCH_RESULT_DATA;
            Gson gson = new Gson();
            SearchDoctorListEntity doctorListEntity = gson.fromJson(resultData, SearchDoctorListEntity.class);
            bindData(doctorListEntity.getList());
            reSearch();
        } else {
            // With no cached JSON, the fragment only loads on first show when TAB_FlAG is 1.
            if (SearchResultListActivity.TAB_FlAG == 1) {
                search(SearchResultListActivity.SEARCH_KEY_VALUE);
            }
        }
    }

    @Override
    protected void onUserVisible() {
        //按数据存在与否来判断是否缓存
        if (SearchResultListActivity.TAB_FlAG == 1 && searchDoctorListEntities.size() == 0) {
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        } else if (GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), "refresh")) {
            //得到收藏信息刷新
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
            doctorParameter.setPage(1);
            search(SearchResultListActivity.SEARCH_KEY_VALUE);
        } else if (!isFilter) {
            doctorParameter.setPage(1);
            reSearch();
        }

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onUIReceive() {
        // Clears filter and sort state but starts no request; the next fetch uses the reset
        // parameter.
        super.onUIReceive();
        resetData();

    }

    @Override
    protected void initViewsAndEvents(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        mSortList = new ArrayList<>();
        // The popup content is inflated without a parent, so it takes the size given to the
        // PopupWindow below.
        dialog_view = getActivity().getLayoutInflater().inflate(R.layout.layout_disease_sort_dialog, null);
        lv_search_disease_sort = (ListView) dialog_view.findViewById(R.id.lv_search_disease_sort);
        tv_Sort = (TextView) view.findViewById(R.id.tv_Sort);
        tv_Sort.setOnClickListener(this);
        // Focusable popup. The outside-touchable flag and the background drawable let a tap
        // outside dismiss it, and onDismiss restores the dimmed window to full opacity.
        pop_sort = new PopupWindow(dialog_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_sort.setOutsideTouchable(true);
        pop_sort.setBackgroundDrawable(new BitmapDrawable());
        pop_sort.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_doctor_filter = (TextView) view.findViewById(R.id.tv_doctor_filter);
        tv_doctor_filter.setOnClickListener(this);
        //搜索结果集列表
        lv_search_doctor_list = (PullToRefreshListView) view.findViewById(R.id.lv_search_doctor_list);
        searchDoctorListEntities = new ArrayList<>();
        searchDoctorListAdapter = new SearchDoctorListAdapter(getActivity(), searchDoctorListEntities, this);
        lv_search_doctor_list.getRefreshableView().setAdapter(searchDoctorListAdapter);
        // More results load only by pulling up, not by scrolling to the end.
        lv_search_doctor_list.setPullLoadEnabled(true);
        lv_search_doctor_list.setScrollLoadEnabled(false);
        lv_search_doctor_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down drops any filter and sort choice and fetches page 1 again.
                resetData();
                reSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request when the network is available, so
                // bindData sees a page above 1 and appends instead of clearing.
                if (SystemUtil.checkNet(getActivity())) {
                    doctorParameter.setPage(doctorParameter.getPage() + 1);
                } else {
                    // Offline, the pull-up indicator is closed at once and the page is not
                    // advanced. reSearch then only shows the network toast.
                    lv_search_doctor_list.onPullUpRefreshComplete();
                }
                reSearch();


            }
        });
        lv_search_doctor_list.getRefreshableView().setOnItemClickListener(this);
        doctorParameter = new DoctorParameter();
        doctorListPresenter = new SearchDoctorListPresenterImpl(getActivity(), this);
        doctorListPresenter.initialized();
        // A null favourites bean becomes a null list, which handleDocotorList ignores.
        mCollectDoctorPresenter = new CollectDoctorPresenterImpl(getActivity(), new CollectDoctorViewWrapper() {
            @Override
            public void bindDoctorList(CollectMainResultBean bean) {
                List<CollectMainResultBean.CollectBaean> list = null;
                if (bean != null) {
                    list = bean.getList();
                }
                handleDocotorList(list);
            }
        });
    }


    /**
     * Swaps in a new DoctorParameter with sort "0" and page 1, so the key and every filter field
     * start empty. Any value set on the old object is lost. If sort options exist, the first one
     * is checked and labelled; otherwise the label is blanked.
     */
    private void resetData() {
        isFilter = false;
        practiceTitleList = "";
        location_tx = "";
        province = "";
        city = "";
        district = "";
        doctorParameter = new DoctorParameter();
        doctorParameter.setSort("0");
        doctorParameter.setPage(1);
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
            tv_Sort.setText("");
        }

    }

    @Override
    public void search(String key) {
        doctorParameter.setPracticeTitleList(practiceTitleList);
        reSearch();
        showLoading("");
    }

    /**
     * Any fetch is skipped when there is no network, and only a toast is shown.
     */
    public void reSearch() {
        if (SystemUtil.checkNet(getActivity())) {
            // When the search key differs from the one last sent and no filter is active, state is
            // reset before the request. For example, key "a" on page 3 followed by key "b" goes
            // out as page 1 with sort "0". With a filter active, the page and filters carry over
            // to the new key.
            if (!SearchResultListActivity.SEARCH_KEY_VALUE.equals(doctorParameter.getKey()) && !isFilter) {
                resetData();
            }
            doctorParameter.setKey(SearchResultListActivity.SEARCH_KEY_VALUE);
            doctorListPresenter.search(doctorParameter);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.loading_error_net_work));
        }
    }

    /**
     * Page 1 replaces the list: an empty result shows the error view, and a non-empty one
     * refetches favourites without cache so rows can be marked. Later pages only append, so 10 new
     * items on page 2 grow a 20-row list to 30. An empty later page leaves the list as it is.
     */
    @Override
    public void bindData(List<SearchDoctorListEntity.ListEntity> listEntities) {
        if (doctorParameter.getPage() == 1) {
            searchDoctorListEntities.clear();
            if (listEntities.size() == 0) {
                showError("");
            } else {
                mCollectDoctorPresenter.getCollectDoctorListAllHttp(CacheType.NO_CACHE, false);
            }

        }
        if (listEntities.size() > 0) {
            searchDoctorListEntities.addAll(listEntities);
            // The adapter update is posted to the list's message queue, so the list changes and is
            // notified in one UI step.
            lv_search_doctor_list.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    searchDoctorListAdapter.setSearchDoctorListEntities(searchDoctorListEntities);
                    searchDoctorListAdapter.notifyDataSetChanged();
                }
            });
            hideLoading();
        }
        // Both pull indicators are closed and the time label is stamped on every response,
        // including empty ones.
        lv_search_doctor_list.onPullDownRefreshComplete();
        lv_search_doctor_list.onPullUpRefreshComplete();
        lv_search_doctor_list.setLastUpdatedLabel(new Date().toLocaleString());

    }

    private void handleDocotorList(List<CollectMainResultBean.CollectBaean> list) {

        if (null != list) {
            // The adapter reads this map to decide which rows show as favourites.
            LoggerUtils.i("CollectBaeans", "list = " + list);
            // Keyed by collect id. Duplicates collapse to one entry. A null favourites list
            // leaves the adapter's previous map in place.
            Map<Integer, Boolean> docotorIdMap = new HashMap<>();
            for (CollectMainResultBean.CollectBaean collectBaean : list) {
                docotorIdMap.put(collectBaean.getCollectId(), true);
            }
            // Favourites may answer before the adapter exists, so the map is set only when the
            // adapter is present.
            if (null != searchDoctorListAdapter) {
                searchDoctorListAdapter.setDocotorIdMap(docotorIdMap);
                searchDoctorListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The sort popup opens below the label.
            case R.id.tv_Sort:
                showSortDialog();
                break;
            case R.id.tv_doctor_filter:
                // Request code 1 is the one onActivityResult checks to apply the returned filter.
                Bundle bundle = new Bundle();
                bundle.putString("doctor_level", practiceTitleList);
                bundle.putString("province", province);
                bundle.putString("city", city);
                bundle.putString("district", district);
                bundle.putString("location_tx", StringUtils.isEmpty(location_tx) ? "" : location_tx);
                startActivityForResult(SearchDoctorFilterActivity.class, 1, bundle);

                break;
            // The error and retry views register this fragment as their click listener, so their
            // retry button lands here and opens the feedback screen.
            case R.id.btn_search_load_retry:
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(intent);
                break;

        }
    }

    @Override
    public void showSortDialog() {
        // Opens only when not already showing, so the background is dimmed once and undimmed by
        // the dismiss listener.
        if (pop_sort != null && !pop_sort.isShowing()) {
            // 此处设置背景显示会变暗
            backgroundAlpha(0.5f);
            pop_sort.showAsDropDown(tv_Sort, 0, 0);
        }

    }

    @Override
    public void bindFilter(List<SortBean> filter) {
        // Options are appended, and a new adapter is built over the whole list on each call.
        mSortList.addAll(filter);
        sortAdapter = new SortAdapter(getActivity(), mSortList);
        lv_search_disease_sort.setAdapter(sortAdapter);
        lv_search_disease_sort.setOnItemClickListener(this);
    }

    @Override
    public void hideLoading() {
        restore();

    }

    @Override
    public void showError(String msg) {
        showError(msg, "", this);
    }

    @Override
    public void showRetry(String msg) {
        showRetry(msg, "", this);
    }

    @Override
    public void favorites(SearchDoctorListEntity.ListEntity entity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data marks the filter as active, whatever the request code. Only code 1
        // applies the values and refetches.
        if (data != null) {
            isFilter = true;
            if (requestCode == 1) {
                //重置类别
                doctorParameter.setPage(1);
                practiceTitleList = data.getStringExtra("doctor_level");
                // Null or empty values are stored as "" in the parameter.
                if (!StringUtils.isEmpty(practiceTitleList)) {
                    doctorParameter.setPracticeTitleList(practiceTitleList);
                } else {
                    doctorParameter.setPracticeTitleList("");
                }
                location_tx = data.getStringExtra("location_tx");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("district");
                doctorParameter.setSort("0");
                doctorParameter.setProvince(StringUtils.isEmpty(province) ? "" : province);
                doctorParameter.setCity(StringUtils.isEmpty(city) ? "" : city);
                doctorParameter.setArea(StringUtils.isEmpty(district) ? "" : district);
                reSearch();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The two lists are told apart by the id of the AdapterView that was clicked.
        if (adapterView.getId() == R.id.lv_search_disease_sort) {
            if (null != pop_sort && pop_sort.isShowing()) {
                pop_sort.dismiss();
            }
            tv_Sort.setText(mSortList.get(i).getTx_name());
            // Exactly one option is checked, the clicked one, and the popup adapter is refreshed
            // to show it.
            for (int j = 0; j < mSortList.size(); j++) {
                if (j == i) {
                    mSortList.get(j).setChecked(true);
                } else {
                    mSortList.get(j).setChecked(false);

                }
            }
            sortAdapter.notifyDataSetChanged();
            // A new sort restarts paging at 1 with the option's own sort value.
            doctorParameter.setPage(1);
            doctorParameter.setSort(mSortList.get(i).getSort());
            reSearch();

        }else if(adapterView.getId()== lv_search_doctor_list.getRefreshableView().getId()){
            // The clicked position indexes searchDoctorListEntities directly. Only the fields the
            // detail screen needs are copied into a Doctors bean, which is passed under the
            // "doctors" extra.
            Intent intent=new Intent(getContext(), DoctorDetailActivity.class);
            DoctorInfoBean.Doctors doctors=new DoctorInfoBean.Doctors();
            doctors.setDoctorCode(searchDoctorListEntities.get(i).getDoctorCode());
            doctors.setReservationType(searchDoctorListEntities.get(i).getReservationType());
            doctors.setDeptCode(searchDoctorListEntities.get(i).getDeptCode());
            doctors.setDeptName(searchDoctorListEntities.get(i).getDeptName());
            doctors.setCity(searchDoctorListEntities.get(i).getCity());
            doctors.setHospitalId(searchDoctorListEntities.get(i).getHospitalId());
            doctors.setDoctorName(searchDoctorListEntities.get(i).getDoctorName());
            doctors.setSourceType(searchDoctorListEntities.get(i).getSourceType());
            intent.putExtra("doctors",doctors);
            startActivity(intent);
        }
    }
}
