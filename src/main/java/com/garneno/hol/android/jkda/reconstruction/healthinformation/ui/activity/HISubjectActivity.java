/*
 * Shows a pull-to-refresh list of articles for the id passed in the launching intent, loading
 * either a paged list or one unpaged list depending on whether the "flag" extra is non-empty. init
 * reads the extras, wires the views, sets up paging through initView and then starts the first
 * request. Responses arrive on the main thread: SubjectData merges them into the shared list,
 * while hotArticles replaces that list outright. The pageAction page counter and the total field
 * are shared by the pull-up handler, fetchData and onLoadFailed. Pull-up advances the page before
 * a request, and a failed load steps it back. Tapping a row opens InformationDetailActivity with
 * that row's title and id.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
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

import org.reactivestreams.Subscription;

public class HISubjectActivity extends JZTActivityWithLogin implements View.OnClickListener {

    private Button backButton;
    private TextView titleTextView;
    private HotAriticlesAdapter adapter;
    PullToRefreshListView pullListView;
    /**
     * Page size sent with every paged request and compared against total when deciding whether to
     * load more.
     */
    public static int PAGE_SIZE = 20;
    private int id;
    private List<HomeInfoBean.DataBean.ResultBean> list = new ArrayList<>();
    private PageAction pageAction;
    /**
     * Stays -1 until a paged response with data sets it, and the current value is sent back with
     * each paged request.
     */
    private int total = -1;
    private LinearLayout ll_no_data_image_view;
    private String flag;
    private String title;
    protected Subscription subscription;

    @Override
    protected int getContentViewResId() {
        return R.layout.hi_subject_activity;
    }

    @Override
    protected void init() {
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);

        // A non-empty flag selects fetchDataHot instead of fetchData, both here and on pull-down.
        flag = getIntent().getStringExtra("flag");
        title = getIntent().getStringExtra("title");
        titleTextView.setText(title);
        backButton.setVisibility(View.VISIBLE);
        ll_no_data_image_view = (LinearLayout) findViewById(R.id.ll_no_data_image_view);
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_subject);
        backButton.setOnClickListener(this);
        // Falls back to 0 when the intent carries no id.
        id = getIntent().getIntExtra("id", 0);
        // Must run before the first fetch, because it creates the pageAction that fetchData reads.
        initView();
        if (!StringUtils.isEmpty(flag)) {
            fetchDataHot();
        } else {
            fetchData();
        }

    }

    private void initView() {
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        //分页加载更多显示刷新
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        //最后更新时间
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-enables pull loading, which SubjectData may have switched off, and
                // resets to page 1 so SubjectData clears the list before refilling it.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                if (!StringUtils.isEmpty(flag)) {
                    fetchDataHot();
                } else {
                    fetchData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops when total is below one page, including the initial -1, e.g. total 12 < 20
                // ends loading without a request.
                if (total < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                    return;
                }
                // Requests the next page only while the pages loaded so far cover fewer than
                // total, e.g. page 2 × 20 = 40 < 45 loads page 3, then 60 ≥ 45 stops.
                if ((pageAction.getCurrentPage() * pageAction.getPageSize()) < total) {
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    fetchData();
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }

            }


        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is passed straight to the adapter to pick the row's bean.
                HomeInfoBean.DataBean.ResultBean hotBean = adapter.getItem(position);
                Intent i = new Intent();
                i.setClass(HISubjectActivity.this, InformationDetailActivity.class);
                i.putExtra("isShare", true);
                i.putExtra("title", hotBean.getTitle());
                i.putExtra("newsId", hotBean.getId());
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

    public void fetchData() {
        // Work runs on the io scheduler and results are observed on the main thread, so both
        // consumers can update views directly.
        ApiService.healthInfo.getInfoList(id, total, pageAction.getCurrentPage(), pageAction.getPageSize())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean result) throws Exception {
                        // A non-success result ends the refresh indicators and rolls back the
                        // page, like a network error, then shows the server message.
                        if (result != null && result.isSuccess()) {
                            SubjectData(result);
                        } else {
                            onLoadFailed();
                            ToastUtil.show(HISubjectActivity.this, result.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onLoadFailed();
                        ToastUtil.show(HISubjectActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * Undoes the page advance made by pull-up so a retry asks for the same page again; page 1 is
     * never lowered. Both refresh indicators are ended in every case.
     */
    private void onLoadFailed() {
        if (pageAction.getCurrentPage() > 1) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    /**
     * Page 1 replaces the list contents, and later pages append to it.
     */
    private void SubjectData(HomeInfoBean result) {
        int tempPosition = 0;
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
            // On page 1, a missing or empty first result shows the no-data view and hides the
            // list. It returns early, so total and the adapter are left unchanged.
            if (result == null || result.getData() == null || result.getData().isEmpty()
                    || result.getData().get(0).getResult().size() == 0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                ll_no_data_image_view.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                return;
            } else {
                ll_no_data_image_view.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
            }
        }
        // Only the first data entry's result list is used, and total is taken from the response.
        if (result.getData().size() > 0) {
            total = result.getTotal();
            list.addAll(result.getData().get(0).getResult());
        }
        // The adapter is created once and afterwards handed the same list instance.
        if (adapter == null) {
            adapter = new HotAriticlesAdapter(HISubjectActivity.this, list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.setHotBeanList(list);
        }
        // Pull loading is turned off once the list holds at least total items, e.g. 40 items with
        // total 40.
        if ((list.size() == 0 && total == 0) || list.size() >= total) {
            pullListView.setPullLoadEnabled(false);
        } else {//还有更多的数据,开放底部条
            pullListView.setPullLoadEnabled(true);
        }
        // After appending a later page, keeps the first visible row in place but offsets it by its
        // own height. With top -10 and height 100, tempPosition is -110.
        if (pageAction.getCurrentPage() > 1) {
            if (null != result.getData() && result.getData().size() > 0) {
                int currentPosition = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                if (v != null) {
                    tempPosition = v.getTop() - v.getHeight();
                }
                pullListView.getRefreshableView().setSelectionFromTop(currentPosition, tempPosition);
            }
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

    }

    /**
     * Unpaged request keyed by id as a string, with the same failure handling as fetchData.
     */
    public void fetchDataHot() {
        ApiService.healthInfo.getHomeInfoList2(String.valueOf(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean mdsResult) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            hotArticles(mdsResult);

                        } else {
                            onLoadFailed();
                            ToastUtil.show(HISubjectActivity.this, mdsResult.getMessage());

                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onLoadFailed();
                        ToastUtil.show(HISubjectActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * Replaces the whole list and builds a fresh adapter on each success. An empty result shows
     * the no-data view instead.
     */
    public void hotArticles(HomeInfoBean result) {
        if (result != null && result.getData() != null && !result.getData().isEmpty()
                && result.getData().get(0).getResult().size() != 0) {
            ll_no_data_image_view.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(result.getData().get(0).getResult());
            adapter = new HotAriticlesAdapter(HISubjectActivity.this, list);

            pullListView.getRefreshableView().setAdapter(adapter);
            pullListView.onPullDownRefreshComplete();
            pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        } else {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            pullListView.setLastUpdatedLabel(new Date().toLocaleString());
            ll_no_data_image_view.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
        }
    }

}
