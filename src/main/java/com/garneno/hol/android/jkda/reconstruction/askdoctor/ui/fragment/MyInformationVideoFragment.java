/*
 * Shows the video consultation list as a paged pull-to-refresh list. Visibility callbacks, event
 * bus events, pull gestures and the retry button all set or advance the shared PageAction and then
 * ask the presenter for a page. The presenter answers through bindDatas or showError. bindDatas
 * replaces the rows when the current page is 1 and appends them on later pages, then turns pull-up
 * loading on or off by comparing the row count with the reported total. Fetch requests from the
 * visibility and event callbacks are skipped while the presenter is still null, because
 * initViewsAndEvents is what creates it and the PageAction.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.MyInformationPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl.MyInformationPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.MyInformationAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.view.MyInformationView;
import com.garneno.hol.android.jkda.reconstruction.common.enums.MyInformationStateType;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyInformationVideoFragment extends BaseSearchFragment implements MyInformationView, View.OnClickListener {

    private PullToRefreshListView pullListView;
    /**
     * The adapter is given this same list when it is created, so bindDatas clears and fills it in
     * place and then only calls notifyDataSetChanged.
     */
    private List<MyInformationResultBean.MyInformationBean> list = new ArrayList<>();
    private MyInformationAdapter adapter;
    private PageAction pageAction;
    private MyInformationPresenter myInformationPresenter;
    /**
     * Set by the deferred refresh event and cleared on the next onUserVisible, which then reloads
     * from page 1.
     */
    private boolean isDoRefresh;
    private LinearLayout ll_no_datas;

    @Override
    protected void onFirstUserVisible() {
        // Loads only when the tab flag is 2 and nothing is loaded yet, so revisiting a tab that
        // already has rows does not fetch again.
        if (MyInformationActivity.TAB_FlAG == 2 && (list == null || list.size() == 0))
            if (myInformationPresenter != null) {
                showLoading("数据获取中...");
                myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_VIDEO_INFORMATION);
            }
    }

    @Override
    protected void onUserVisible() {
        // A reload happens if a refresh was flagged, or if the tab flag is 2 with no rows.
        // Resetting to page 1 makes bindDatas clear the old rows instead of appending.
        if (isDoRefresh || (MyInformationActivity.TAB_FlAG == 2 && (list == null || list.size() == 0))) {
            isDoRefresh = false;
            if (pageAction != null) {
                pageAction.setCurrentPage(1);
            }
            if (myInformationPresenter != null) {
                showLoading("数据获取中...");
                myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_VIDEO_INFORMATION);
            }
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onVideoOrderListRefreshEvent(VideoOrderListRefreshEvent videoOrderListRefreshEvent) {
        // Only marks the list as stale; the actual reload waits until the fragment becomes visible
        // again.
        this.isDoRefresh = true;
    }

    @Subscribe
    public void onVideoOrderListRefreshNowEvent(VideoOrderListRefreshNowEvent videoOrderListRefreshNowEvent) {
        // Reloads at once only when rows are already shown. An empty list is left to the
        // visibility callbacks, which load it anyway.
        if (myInformationPresenter != null && MyInformationActivity.TAB_FlAG == 2 && list != null && list.size() > 0) {
            pageAction.setCurrentPage(1);
            showLoading("数据获取中...");
            myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_VIDEO_INFORMATION);
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Records a statistics event each time the views are initialized.
        StatisticsEventDao.insert(StatisticsEventEnum.WODE_SHIPINZIXUN_CLICK, getActivity());
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(MyInformationActivity.LIST_PAGE_SIZE);
        myInformationPresenter = new MyInformationPresenterImpl(getActivity(), this);
        ll_no_datas = (LinearLayout) view.findViewById(R.id.ll_no_data_image_view);
        initListView(view);
    }

    public void initListView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.ls_information_list);
        // Auto-loading on scroll is off, so further pages arrive only through the pull-up gesture.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_VIDEO_INFORMATION);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> rGefreshView) {
                // A total smaller than one page means everything came in the first response. For
                // example, with page size 10 and total 7, pull-up just reports no more data.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    // With page 2, size 10 and total 25, 20 is less than 25, so page 3 is
                    // requested. On page 3, 30 is not less than 25, so loading stops.
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_VIDEO_INFORMATION);
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }
        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Items in the processing state do not open the detail screen. The position is
                // used directly as the index into the backing list.
                if (list.get(position).getState() != MyInformationStateType.JZTZiXunStateProcessing.getValue()) {
                    WYSAskDetailActivity.start(getContext(), new WYSAskDetailParam(list.get(position).getQuestionId()));
                } else {
                    // The dialog has a single confirm button, and its only action is to dismiss
                    // the dialog.
                    final DialogModel dm = new DialogModel(getContext(), "提示", "视频问诊订单正在处理中,请稍后查看.", "确定", "", "", "1");
                    dm.show();
                    dm.button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dm.dismiss();
                        }
                    });
                }

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_information_video_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        return view.findViewById(R.id.ls_information_list);
    }

    @Override
    public void showError(int tag, String msg) {
        hideLoading();
        // Passing this as the listener routes the retry button to onClick. Both pull states are
        // completed so neither pull indicator stays active after a failure.
        showRetry(msg, "点我刷新", this);
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void bindDatas(MyInformationResultBean resultBean) {
        hideLoading();
        ll_no_datas.setVisibility(View.GONE);
        pullListView.setVisibility(View.VISIBLE);
        // Page 1 replaces the contents. An empty first page shows the no-data view and returns
        // before the total or the adapter are touched.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
            if (resultBean == null || resultBean.getList() == null || resultBean.getList().size() == 0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                ll_no_datas.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                return;
            }
        }
        pageAction.setTotal(resultBean.getTotal());
        list.addAll(resultBean.getList());
        // 将adpter加入到listView当中
        if (adapter == null) {
            adapter = new MyInformationAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // 判断是否还有更多数据,以便上拉加载更多数据
        if ((list.size() == 0 && pageAction.getTotal() == 0)
                || (list.size() >= pageAction.getTotal())) {
            // Reached once the loaded rows cover the total, e.g. 20 rows of a total of 20, so no
            // further pull-up is offered.
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        // 上拉加载更多的时候跳到刚才看到的位置
        if (pageAction.getCurrentPage() > 1
                && resultBean.getList() != null
                && resultBean.getList().size() > 0) {
            // After appending a later page, the list keeps the position the user was viewing. For
            // example, if the first child's top is -30 and its height 100, it re-selects the first
            // visible index with an offset of -130.
            int index = pullListView.getRefreshableView()
                    .getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : v.getTop() - v.getHeight();
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
        if (list.size() == 0) {
            // Shows a toast if no rows remain after binding.
            ToastUtil.show(getActivity(), getString(R.string.no_data));
        }
        // Every path that binds data ends both pull states and updates the last-updated label.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 隐藏提示
     */
    @Override
    public void hideLoading() {
        // Hiding the loading state delegates to the base class restore().
        restore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_retry:
                // A retry is sent only when the network check passes. It starts again from page 1,
                // so bindDatas clears the old rows.
                if (SystemUtil.checkNet(getActivity())) {
                    pageAction.setCurrentPage(1);
                    showLoading("获取数据中...");
                    myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_VIDEO_INFORMATION);
                } else {
                    ToastUtil.show(getActivity(), "网络异常，请检查您的网络");
                }
                break;
        }
    }
}
