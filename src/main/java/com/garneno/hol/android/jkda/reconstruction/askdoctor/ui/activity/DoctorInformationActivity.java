/*
 * Shows a paged, pull-to-refresh list of articles for one operator and opens a detail screen when
 * a row is tapped. initViewsAndEvents sets page 1 and the page size, reads operatorId from the
 * intent, and starts the first fetch only if the network check passes. fetchData requests the
 * current page off the main thread and delivers the reply on the main thread. A usable reply goes
 * to bindArticleList; an error or unsuccessful reply goes to onLoadFailed. The pull handlers and
 * these callbacks share pageAction and the last reported total: pull-down resets to page 1, and
 * pull-up moves to the next page only while fewer than total rows have been requested.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 医生资讯列表
 */

public class DoctorInformationActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {

    /**
     * Holds the current page and page size. The pull handlers change the page before fetchData
     * reads it for the request, and onLoadFailed steps it back.
     */
    private PageAction pageAction;//功能
    private TopBar topBar;
    private String operatorId;
    private PullToRefreshListView pullListView;
    /**
     * Rows requested per page; initViewsAndEvents copies it into pageAction once.
     */
    public static int PAGE_SIZE = 20;

    /**
     * Collects rows across pages and is cleared when page 1 binds. The adapter is built over this
     * same instance, and row clicks index into it.
     */
    public List<HomeInfoBean.DataBean.ResultBean> list = new ArrayList<>();
    private HotAriticlesAdapter adapter;
    /**
     * Stays -1 until the first reply arrives, then holds the server's total row count. It is also
     * sent with every request.
     */
    private int total = -1;
    /**
     * Shown in place of the list when page 1 comes back empty.
     */
    private LinearLayout ll_no_data_image_view;

    /**
     * 返回布局ID
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.doctor_information_list;
    }

    /**
     * 视图及事件初始化
     */
    @Override
    protected void initViewsAndEvents() {
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        // Null if the extra is absent; it is passed to the request unchanged.
        operatorId = getIntent().getStringExtra("operatorId");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.doctor_information), R.drawable.back, this);
        ll_no_data_image_view= (LinearLayout) findView(R.id.ll_no_data_image_view);
        initListView();

        // With no network nothing is fetched, and the list stays empty until the user pulls down.
        if (SystemUtil.checkNet(this)) {
            fetchData();
        } else {
            toast(R.string.common_network_error);
        }
    }


    public void initListView() {
        pullListView = (PullToRefreshListView) findView(R.id.prlv_doctor_information_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up is turned back on here because bindArticleList turns it off once every
                // row is loaded.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                fetchData();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page size 20: a total of -1 (no reply yet) or 15 ends paging without a
                // request. With a total of 45, page 1 gives 20 < 45 and moves to page 2, page 2
                // gives 40 < 45 and moves to page 3, and page 3 gives 60 ≥ 45 and stops.
                if (total < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < total) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        fetchData();
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }

            }

        });
        // Opens the detail screen with the tapped row's title and id, with sharing enabled.
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    Intent i = new Intent();
                    i.setClass(DoctorInformationActivity.this, InformationDetailActivity.class);
                    i.putExtra("isShare", true);
                    i.putExtra("title", list.get(index).getTitle());
                    i.putExtra("newsId", list.get(index).getId());
                    startActivity(i);
            }

        });
    }

    /**
     * The observer is bound to the activity lifecycle, so neither callback runs after that
     * lifecycle ends.
     */
    private void fetchData() {

        ApiService.homeInformation
                .doctorArticleData(pageAction.getCurrentPage(), pageAction.getPageSize(), operatorId, total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HomeInfoBean>bindToLifecycle())
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean result) throws Exception {
                        // A reply is used only when it carries data and its success flag is set;
                        // otherwise the server's message is shown.
                        if (result.getData() != null && result.isSuccess()) {
                            bindArticleList(result);
                        } else {
                            ToastUtil.show(DoctorInformationActivity.this, result.getMessage());
                            onLoadFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(DoctorInformationActivity.this, APIErrorUtils.getMessage(e));
                        onLoadFailed();

                    }
                });
    }

    private void onLoadFailed() {
        // The requested page was not loaded, so the next pull-up asks for it again.
        if (pageAction.getCurrentPage() > 1) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        // Both indicators are closed because the failed request may have started from either pull.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    /**
     * Page 1 replaces the list and later pages append to it. Afterwards pull-up is enabled or
     * disabled by comparing the rows held with total.
     */
    public void bindArticleList(HomeInfoBean bean) {
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
            // An empty first page shows the no-data view and returns early, leaving total and the
            // adapter as they were.
            if (bean==null||bean.getData() == null||bean.getData().get(0).getResult().size()==0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                ll_no_data_image_view.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                return;
            }else{
                ll_no_data_image_view.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
            }

        }
        // Refreshed from every reply; the pull-up handler checks against this value.
        total = bean.getTotal();
        list.addAll(bean.getData().get(0).getResult());
        // The adapter is created on the first bind; later binds only notify it, since the shared
        // list is changed in place.
        if (adapter == null) {
            adapter = new HotAriticlesAdapter(DoctorInformationActivity.this, list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (list.size() == 0 && total == 0) {
            pullListView.setPullLoadEnabled(false);
        } else {
            // For example, with a total of 45 and three pages loaded, the list holds 45 rows and
            // pull-up turns off.
            if (list.size() >= total) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        }
        if (pageAction.getCurrentPage() > 1) {
            if (bean.getData() == null || bean.getData().size() <= 0) ;
            else {
                // After appending, this reselects the first visible row with an offset of the
                // first child's top minus its height. For example, a top of -30 and a height of
                // 100 give -130.
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                int top = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, top);
            }
        }
        if (list.size() == 0) {

        }

        // Closes both indicators whichever pull started the request, and stamps the update time.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
