/*
 * Shows a paged list of hospitals matching the "keyword" extra, requested through
 * MoreHospitalPresenter and delivered back through the getHospatilSuccess and httpError callbacks.
 * The refresh listener and the callbacks share page, isPullDown and isHasDate. A pull-down resets
 * to page 1 and replaces the list, and a pull-up requests the next page and appends it. mlist
 * backs the adapter and is also read when an item is tapped, which opens ChoseDepartmentsActivity
 * with that hospital's name and id.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreHospitalListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.MoreHospitalPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.MoreHospitalPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseHospital;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreHospitalActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, MoreHospitalListBackListener {
    private MoreHospitalPresenter moreHospitalPresenter;
    private PullToRefreshListView pullListView;
    private AdaChoseHospital choseHospital;
    private List<HospitalInfoBean.HospitalInfo> data;
    /**
     * The adapter is built on this very list, so it is only cleared and appended in place and
     * followed by notifyDataSetChanged. It is never replaced.
     */
    private List<HospitalInfoBean.HospitalInfo> mlist = new ArrayList<>();
    /**
     * True for the initial load and pull-down refreshes, false for pull-ups. It decides whether
     * results replace or extend mlist and whether a failed page number is rolled back.
     */
    private boolean isPullDown = true;
    private int page = 1;
    /**
     * Becomes true once any non-empty page has arrived. An empty result is then treated as the end
     * of paging rather than as "no data".
     */
    private boolean isHasDate = false;
    private String keyword;
    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_more_hospital2;
    }

    @Override
    protected void initViewsAndEvents() {
        keyword = getIntent().getStringExtra("keyword");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        pullListView = (PullToRefreshListView) findViewById(R.id.hospital_list);
        initLoadView(pullListView);
        topBar.setTitleAndLeftButton("" + keyword, R.drawable.back, this);
        moreHospitalPresenter = new MoreHospitalPresenterImpl(this, this);

        // The initial load asks for page 1 with an empty third argument. Both refresh paths below
        // send the same arguments apart from the page.
        moreHospitalPresenter.getHospatil(StringUtils.getText(keyword), "" + page, "");
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreHospitalActivity.this, ChoseDepartmentsActivity.class);
                intent.putExtra("hospital", mlist.get(position).getName());
                intent.putExtra("hospitalId", mlist.get(position).getHospitalId());
                startActivity(intent);
            }
        });
        initListView();
    }

    private void initListView() {
        pullListView.setPullLoadEnabled(true);
        // Loading more happens only through the pull-up gesture, not by scrolling to the end.
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = true;
                // Resetting to page 1 and re-enabling pull-up undoes the state left by an earlier
                // empty page, which turned loading off.
                page = 1;
                pullListView.setHasMoreData(true);
                pullListView.setPullLoadEnabled(true);
                moreHospitalPresenter.getHospatil(StringUtils.getText(keyword), "" + page, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDown = false;
                // The page is advanced before the request. httpError steps it back if that request
                // fails.
                page++;
                moreHospitalPresenter.getHospatil(StringUtils.getText(keyword), "" + page, "");
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void getHospatilSuccess(List<HospitalInfoBean.HospitalInfo> data) {
        this.data = data;
        // An empty first or pull-down result shows the empty view. An empty later page switches
        // pull-up loading off, and the list is kept.
        if (data != null && data.size() <= 0 && (!isHasDate || isPullDown)) {
            isHasDate = false;
            mlist.clear();
            if (choseHospital != null)
                choseHospital.notifyDataSetChanged();
            pullListView.onPullDownRefreshComplete();
            showNoDate(R.drawable.wsj_4, "暂无数据");
        } else if (data != null && data.size() <= 0 && isHasDate) {
            pullListView.setHasMoreData(false);
            pullListView.onPullUpRefreshComplete();
            pullListView.setPullLoadEnabled(false);
            return;
        } else {
            isHasDate = true;
            // A pull-down result replaces the list; pull-up results are appended.
            if (isPullDown)
                mlist.clear();
            mlist.addAll(data);
            // The adapter is created on the first non-empty result and only notified after that.
            if (choseHospital == null) {
                choseHospital = new AdaChoseHospital(mlist);
                pullListView.getRefreshableView().setAdapter(choseHospital);
            } else {
                choseHospital.notifyDataSetChanged();
            }
            if (page > 1) {
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                // For a page after the first, the first visible row is kept with an offset of its
                // top minus its height. For example, a row at top -20 with height 100 gives
                // setSelectionFromTop(index, -120).
                int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
                pullListView.getRefreshableView().setSelectionFromTop(index, top);
            }
            // Both completions are called because the callback does not track which gesture
            // started the request.
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        }
    }

    @Override
    public void httpError(String message, int event) {
        toast(message);
        // Undoes the increment from a failed pull-up. For example, if page 3 fails, page returns
        // to 2, so the next pull-up requests 3 again.
        if (!isPullDown && page > 1)
            page--;
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }
}
