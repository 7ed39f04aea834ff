/*
 * Lists the logged-in account's physical-exam reports in a pull-to-refresh list, fetched from the
 * API 10 per page. Pull-down resets to page 1 and replaces the data, while pull-up requests the
 * next page and appends it. runPhysicalReport fetches on an io thread and passes a successful
 * result to initManagementHttp. That method merges the result into mlist, toggles the empty view
 * and load-more, and refreshes the adapter. Tapping a row opens that report's PDF, and the title
 * bar offers back and a help screen.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.PhysicalReportListTask;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalReportBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PhysicalReportAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PEPhysicalReportListActivity extends JZTActivityWithLogin implements View.OnClickListener {
    private Button backButton;
    private TextView titleTextView;
    private TextView rightTv;//帮助


    private PageAction pageAction;
    private String healthAccount;
    private PhysicalReportAdapter adapter;
    private LinearLayout no_data_ll;
    private PullToRefreshListView pullListView;
    private int hasNextPage = 0;
    /**
     * True while the current request came from pull-down. It decides whether a response replaces
     * or appends to mlist, and whether a failure rolls back the page number.
     */
    boolean isPullDown;
    PhysicalReportListTask task;

    /**
     * Holds the DataBeans of the first page loaded since the last reset. Items from later pages
     * are appended only into the first bean's data list.
     */
    List<PhysicalReportBean.DataBean> mlist = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_physical_report;
    }

    @Override
    protected void init() {
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        rightTv = (TextView) findViewById(R.id.titleRightButton);

        titleTextView.setText(getString(R.string.pe_physical_report));
        backButton.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.pe_physical_report_help));
        backButton.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        pageAction = new PageAction();
        // Paging is 1-based, and the first load below requests page 1.
        pageAction.setCurrentPage(1);
        healthAccount = AccountUtils.getAccountId(this);
        no_data_ll = (LinearLayout) findViewById(R.id.ll_no_data_image_view);
        no_data_ll.setVisibility(View.GONE);

        pullListView = (PullToRefreshListView) findViewById(R.id.physical_report_list);
        // More data loads only by an explicit pull-up, not by scrolling to the end.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);


        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map directly into the first bean's report list, which is where
                // every page's items are collected.
                if (position >= 0 && mlist.get(0).getData().size() > 0) {
                    Intent hintent = new Intent(PEPhysicalReportListActivity.this, PEOpenPDFfileActivity.class);
                    hintent.putExtra("title", getString(R.string.pe_physical_report));
                    hintent.putExtra("url", mlist.get(0).getData().get(position).getPdfurl());
                    startActivity(hintent);

                }
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                // Restarting at page 1 and re-enabling load-more undoes any end-of-data state set
                // by initManagementHttp.
                pageAction.setCurrentPage(1);
                pullListView.setPullLoadEnabled(true);
                pullListView.setHasMoreData(true);
                runPhysicalReport(pageAction.getCurrentPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = false;
                // After pages 1 and 2 this requests page 3. The counter moves before the call and
                // is moved back if the call fails.
                pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                runPhysicalReport(pageAction.getCurrentPage());
            }
        });
        runPhysicalReport(pageAction.getCurrentPage());

    }

    private void runPhysicalReport(int index) {
        showProgressDialog();
        // Requests page index with a page size of 10 for the current account. bindUntilEvent
        // disposes the subscription when the activity is destroyed, so neither callback runs after
        // that.
        ApiService.pe.physicalReport(index, 10, healthAccount).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PhysicalReportBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhysicalReportBean>() {
                    @Override
                    public void accept(@NonNull PhysicalReportBean mdsResult) throws Exception {
                        hiddenProgressDialog();
                        // A null or unsuccessful response is skipped without a message, and the
                        // current list stays as it is.
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            initManagementHttp(mdsResult.getData());
                        }

                        // Both completion calls are made because either gesture may have started
                        // this load.
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(PEPhysicalReportListActivity.this, APIErrorUtils.getMessage(e));
                        // Rolls back a failed pull-up so the same page is asked for again. At page
                        // 3 a failure returns the counter to 2, and the next pull-up asks for 3
                        // again; a failed pull-down stays on page 1.
                        if (!isPullDown && pageAction.getCurrentPage() > 1) {
                            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
                        }

                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                    }
                });


    }

    private void initManagementHttp(List<PhysicalReportBean.DataBean> result) {
        // A null or empty result changes nothing, including the empty view and the load-more
        // state.
        if (result == null || result.size() <= 0) {
            return;
        }
        // A pull-down response replaces all accumulated data.
        if (isPullDown) {
            mlist.clear();
        }
        if (mlist.isEmpty()) {
            mlist.addAll(result);
        } else {
            // Only the first bean's items from the new page are appended, so with full pages the
            // list grows 10, 20, 30.
            mlist.get(0).getData().addAll(result.get(0).getData());
        }
        // If no reports remain after merging, the list is hidden and the no-data view is shown.
        if (mlist.get(0).getData().size() == 0) {

            pullListView.setVisibility(View.GONE);
            no_data_ll.setVisibility(View.VISIBLE);

        }
        // A page that brings no items after earlier ones marks the end. Load-more stays off until
        // the next pull-down re-enables it.
        if (mlist.get(0).getData().size() > 0 && result.get(0).getData().size() == 0) {
            pullListView.setPullLoadEnabled(false);
            pullListView.setHasMoreData(false);
            pullListView.onPullUpRefreshComplete();
            pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        }

        // The adapter is created on the first non-empty merge and shares mlist, so later merges
        // only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new PhysicalReportAdapter(this, mlist);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // For appended pages, the first visible row is reselected to hold the scroll position
        // after the data change. top is the first child's top minus its height, so a child at top
        // -20 with height 100 gives -120.
        if (pageAction.getCurrentPage() > 1) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            //计算当前位置距离顶部的距离
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the right title button opens the help screen.
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.titleRightButton:
                startActivity(new Intent(PEPhysicalReportListActivity.this, PEHelpActivity.class));
                break;

        }

    }
}
