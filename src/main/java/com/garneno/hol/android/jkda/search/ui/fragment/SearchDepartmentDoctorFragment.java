/*
 * Shows the doctors of one department as a list that loads more on pull-up, and opens a doctor
 * detail screen on tap. The root view is inflated once and reused; initViews creates the
 * presenter, and initializeViews asks it to load. Results arrive in bindDoctorList, which appends
 * them to list, records the total and turns further loading on or off. Paging lives in pageAction.
 * The shared "refresh" preference, cleared on first creation, makes onResume restart from page 1
 * with a fresh list and adapter. The department comes from the static departmentId, which every
 * instance shares.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.SearchDepartmentPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDepartmentPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchFeedBackActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchDepartmentAdapter;
import com.garneno.hol.android.jkda.search.view.SearchDepartmentDoctorView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:科室下的医生列表
 */
public class SearchDepartmentDoctorFragment extends Fragment implements SearchDepartmentDoctorView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 科室Id
     */
    public static int departmentId = 0;
    private SearchDepartmentAdapter adapter;
    private PullToRefreshListView pullListView;
    private List<SearchDoctorListEntity.ListEntity> list = new ArrayList<SearchDoctorListEntity.ListEntity>();
    private PageAction pageAction = new PageAction();
    private SearchDepartmentPresenter searchDepartmentPresenter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps the list and its scroll state across recreation. On reuse it is
        // detached from its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (view == null) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
            view = inflater.inflate(R.layout.search_department_doctor_fragment, container, false);
            initViews(view);
            // Must come after initViews, which creates the presenter.
            searchDepartmentPresenter.initializeViews();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDatas();
    }

    private void initViews(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.lv_search_doctor_list);
        // Only pull-up loading is enabled, so with pull-down off, onPullDownToRefresh is not
        // reached through this setup.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        //设置最近更新时间
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.setPullLoadEnabled(true);
                list.clear();
                pageAction.setCurrentPage(1);
                searchDepartmentPresenter.getDepartmentDoctorHttp(CacheType.NO_CACHE, departmentId, false, pageAction.getCurrentPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A total below one page means nothing more to load; for example, a total of 8
                // with a page size of 10 stops at once.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    searchDepartmentPresenter.getDepartmentDoctorHttp(CacheType.NO_CACHE, departmentId, false, pageAction.getCurrentPage());
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });
        pullListView.getRefreshableView().setOnItemClickListener(this);
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);
        // Created last; both the pull listener and onCreateView depend on it, so it must exist
        // before the first load.
        searchDepartmentPresenter = new SearchDepartmentPresenterImpl(getActivity(), this);
    }

    public void refreshDatas() {
        // Another screen can set "refresh" to true to force a reload here. Clearing it first makes
        // each setting cause a single reload.
        if (GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), "refresh")) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
            // A new list and a null adapter make bindDoctorList build a fresh adapter over the new
            // list instead of notifying the old one.
            list = new ArrayList<SearchDoctorListEntity.ListEntity>();
            adapter = null;
            pageAction.setCurrentPage(1);
            searchDepartmentPresenter.initializeViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_load_retry:
                Intent intent = new Intent(getActivity(), SearchFeedBackActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * These three callbacks leave the screen unchanged.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry(String msg) {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void bindDoctorList(SearchDoctorListEntity bean) {
        // The total is stored before the checks below, which compare the list size with it.
        pageAction.setTotal(bean.getTotalCount());
        list.addAll(bean.getList());
        if (adapter == null) {
            adapter = new SearchDepartmentAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Stops further loading once every item is loaded; for example, with a total of 25 and 25
        // items in the list, pull-up is turned off.
        if ((list.size() == 0 && pageAction.getTotal() == 0) || list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }
        // After a later page is appended, the first visible row is restored with an offset one row
        // height above its top, so the list does not jump back.
        if (pageAction.getCurrentPage() > 1 && bean.getList() != null && bean.getList().size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
        // Both completions are called because either pull may have started the load.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void showHttpError(String msg, int httpEvent) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //打开医生详情
        Bundle bundle = new Bundle();
        SearchDetailParameter parameter = new SearchDetailParameter();
        parameter.setType(SearchDetailActivity.SEARCH_DOCTOR);
        parameter.setHtmlUrl(list.get(i).getUrl());
        parameter.setDetailId(list.get(i).getDoctorId());
        parameter.setTitle(list.get(i).getDoctorName());
        // The detail screen shows the doctor as collected only when the flag is exactly 1.
        parameter.setCollect(list.get(i).getIsCollection() == 1);
        parameter.setHospitalName(list.get(i).getHospitalName());
        parameter.setDepartmentName(list.get(i).getFacultyName());
        bundle.putParcelable("searchDetailParameter", parameter);
        Intent intent = new Intent(getActivity(), SearchDetailActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
