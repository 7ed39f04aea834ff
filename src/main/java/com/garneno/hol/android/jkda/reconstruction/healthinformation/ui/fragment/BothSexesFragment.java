/*
 * Shows a paged list of news articles in a pull-to-refresh ListView and opens the detail screen
 * for a tapped article. initWithView sets up a PageAction on page 1 with PAGE_SIZE items, wires
 * the pull listeners and issues the first fetchData. Pull-down resets to page 1, and pull-up moves
 * to the next page while pageAction's total says more rows exist. Each successful response goes
 * through hotArticles, which appends to the shared list, updates the HotAriticlesAdapter and
 * closes both refresh indicators.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.HealthInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * 健康资讯页面
 */
public class BothSexesFragment extends JZTBaseFragment {
    PullToRefreshListView pullListView;
    private HotAriticlesAdapter adapter;
    private HealthInformationActivity healthInformationActivity;
    /**
     * Read in initWithView. Because it is static and not final, a change affects only fragments
     * whose view is set up afterwards.
     */
    public static int PAGE_SIZE = 20;
    private PageAction pageAction;
    private AppLoadingDialog loading;
    protected Subscription subscription;
    private List<HomeInfoBean.DataBean.ResultBean> list = new ArrayList<>();


    @Override
    protected int getContentViewResId() {
        return R.layout.hot_door_fragment;
    }

    @Override
    protected void initWithView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.lv_hot_door);
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        initListView();
        fetchData();
    }

    /**
     * Runs fetchData again with whatever page pageAction holds at the moment, without resetting
     * it.
     */
    public void DaateLoad() {
        fetchData();
    }

    public void initListView() {
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Turns pull-up back on, because hotArticles switches it off once the whole total
                // is loaded.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A total below one page means everything fit on page 1. With 20 per page and a
                // total of 45: page 1 gives 20 < 45, so page 2 loads. Page 2 gives 40 < 45, so
                // page 3 loads. Page 3 gives 60 ≥ 45, so no more data is shown.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        fetchData();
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
                HomeInfoBean.DataBean.ResultBean hotBean = adapter.getItem(position);

                Intent i = new Intent();
                i.setClass(getActivity(), InformationDetailActivity.class);
                i.putExtra("isShare", true);
                i.putExtra("title", hotBean.getTitle());
                i.putExtra("newsId", hotBean.getId());
                startActivity(i);
            }
        });

    }


    public void fetchData() {
        // The request runs on the io scheduler and delivers on the main thread. It is disposed
        // when the fragment's view is destroyed, so the callbacks touch pullListView only while
        // that view exists.
        ApiService.healthInfo.getNewsList(pageAction.getCurrentPage(), pageAction.getPageSize(), 16).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HomeInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean mdsResult) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            hotArticles(mdsResult);
                        } else {
                            ToastUtil.show(getActivity(), mdsResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));
                        // Stepping back one page lets the next pull-up request the same page
                        // again. If page 3 fails, the page returns to 2, and 2 × 20 < total asks
                        // for page 3 once more.
                        if (pageAction.getCurrentPage() > 1) {
                            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
                        }
                        // Both indicators are closed because this callback serves pull-down and
                        // pull-up alike.
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                    }
                });

    }

    public void hotArticles(HomeInfoBean result) {
        hideLoading();
        // Page 1 replaces the list; an empty response stops before the adapter and total are
        // updated, leaving an empty first page cleared.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
        }
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            if (pageAction.getCurrentPage() == 1) {
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
            }
            return;
        }
        // Each response's total replaces the previous one and drives both the pull-up check and
        // the enable rule below.
        pageAction.setTotal(result.getTotal());
        // Only the first data element's results are appended. Later pages add to earlier ones
        // because the list is cleared only on page 1.
        list.addAll(result.getData().get(0).getResult());
        // The adapter is created on the first non-empty response, and the same list instance is
        // handed to it afterwards.
        if (adapter == null) {
            adapter = new HotAriticlesAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.setHotBeanList(list);
        }
        // Pull-up stays on only while fewer rows are loaded than the total. For example, 40 of 45
        // keeps it on, and 45 of 45 turns it off.
        if ((list.size() == 0 && pageAction.getTotal() == 0) || list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        if (pageAction.getCurrentPage() > 1) {
            // After appending, the first visible row is placed at its current top minus its
            // height. A row at 0 that is 100 tall is placed at -100, one row further up.
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    public void hideLoading() {
        // The dialog is dismissed only when it exists and is showing, so a call with no dialog
        // does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

}
