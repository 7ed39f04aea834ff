/*
 * Shows the user's collected diseases as a paged pull-to-refresh list, with an edit mode for
 * deleting checked rows. Loading and deleting are requested from CollectDiseasePresenter, and the
 * view callbacks bindDiseaeList, deletCollect and showHttpError update the screen. pageAction
 * holds the current page, page size and server total. bindDiseaeList always appends, so each path
 * here that restarts at page 1 first empties or replaces list. onResume rebuilds the list from
 * scratch when the shared "refresh" preference reads true.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.CollectDiseasePresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDiseasePresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDiseaseAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDiseaseView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectDiseaseActivity extends BaseSearchActivity implements CollectDiseaseView, View.OnClickListener, CollectDiseaseAdapter.SetCheckListener {
    private PullToRefreshListView pullListView;
    private TextView titleTextView;
    private Button backButton;
    private TextView rightTextView;
    private LinearLayout deleteLayout;
    private Button deleteButton;
    private Button cancelButton;
    /**
     * Reassigned only in onResume, which also drops the adapter so that a new one is built over
     * the new list.
     */
    private List<CollectMainResultBean.CollectBaean> list = new ArrayList<>();
    private CollectDiseasePresenter collectDiseasePresenter;
    private CollectDiseaseAdapter adapter;
    private Boolean isDelete = false;
    private PageAction pageAction = new PageAction();
    private LinearLayout backButtonFocusLayout;//返回按钮焦点
    private View iv_no_data_image_view;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.collect_disease_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts with the shared "refresh" flag cleared, so onResume only rebuilds once the flag
        // is set to true again.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);

        iv_no_data_image_view = findView(R.id.iv_no_data_image_view);

        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_collect_disease_title));
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightTextView = (TextView) findView(R.id.titleRightButton);
        rightTextView.setText(R.string.search_edit);
        rightTextView.setOnClickListener(this);
        deleteLayout = (LinearLayout) findView(R.id.ll_delete_foot_layout);
        deleteButton = (Button) findView(R.id.bt_delete);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) findView(R.id.bt_cancle);
        cancelButton.setOnClickListener(this);
        pullListView = (PullToRefreshListView) findView(R.id.lv_collect_disease_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.setPullLoadEnabled(true);
                // Emptied first because bindDiseaeList appends the incoming page instead of
                // replacing page 1.
                list.clear();
                if (adapter != null) {
                    adapter.cleanSelection();
                    adapter.notifyDataSetChanged();
                }
                pageAction.setCurrentPage(1);
                collectDiseasePresenter.getCollectDiseaseListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the total that bindDiseaseList stored in pageAction: with page size 10 and
                // total 25, page 2 loads page 3 because 20 < 25, and page 3 stops because 30 is
                // not below 25. A total under one page ends pull-up at once.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        collectDiseasePresenter.getCollectDiseaseListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }
        });
        // The page and the page size are set before the presenter is created and initialized.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);
        collectDiseasePresenter = new CollectDiseasePresenterImpl(this, this);
        collectDiseasePresenter.initialized();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackButton://返回按钮
            case R.id.ll_titleback:
                finish();
                break;

            // Leaving edit mode hides the checkboxes and clears the selection; entering it shows
            // the checkboxes and the delete bar.
            case R.id.titleRightButton://编辑
                if (isDelete) {
                    isDelete = false;
                    deleteLayout.setVisibility(View.GONE);
                    rightTextView.setText(R.string.search_edit);
                    if (adapter != null) {
                        adapter.setShowRb(isDelete);
                        adapter.notifyDataSetChanged();
                        adapter.cleanSelection();
                    }
                } else {
                    isDelete = true;
                    deleteLayout.setVisibility(View.VISIBLE);
                    rightTextView.setText(R.string.search_comple);
                    if (adapter != null) {
                        adapter.setShowRb(isDelete);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.bt_cancle:
                isDelete = false;
                deleteLayout.setVisibility(View.GONE);
                rightTextView.setText(R.string.search_edit);
                if (adapter != null) {
                    adapter.setShowRb(isDelete);
                    adapter.notifyDataSetChanged();
                    adapter.cleanSelection();
                }
                break;

            case R.id.bt_delete://删除疾病
                // Checked position strings, passed through Conv.NI, index list. Their ids are
                // joined by commas with no trailing one, and a request is sent only when at least
                // one row is checked.
                List<String> idList = adapter == null ? null : adapter.getSelections();
                if (idList != null && idList.size() > 0) {
                    String id = "";
                    for (int i = 0; i < idList.size(); i++) {
                        if (i == idList.size() - 1) {
                            id += list.get(Conv.NI(idList.get(i))).getId();
                        } else {
                            id += list.get(Conv.NI(idList.get(i))).getId() + ",";
                        }
                    }
                    collectDiseasePresenter.deleteCollectHttp(true, id);
                }
                break;
        }
    }

    @Override
    public void bindDiseaeList(CollectMainResultBean bean) {
        rightTextView.setVisibility(View.VISIBLE);
        pageAction.setTotal(bean.getCount());
        list.addAll(bean.getList());
        if (adapter == null) {
            adapter = new CollectDiseaseAdapter(this, list, this);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Pull-load stays on only while fewer rows are loaded than the total, e.g. 20 of 25; 25 of
        // 25 turns it off.
        if (list.size() == 0 && pageAction.getTotal() == 0) {
            pullListView.setPullLoadEnabled(false);
        } else if (list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        // Appended pages keep the first visible row, offset by its top minus its height: top -20
        // and height 100 give -120.
        if (pageAction.getCurrentPage() > 1 && bean.getList() != null && bean.getList().size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int i = v == null ? 0 : v.getTop() - v.getHeight();
            pullListView.getRefreshableView().setSelectionFromTop(index, i);
        }

        if (list.size() == 0) {
            rightTextView.setVisibility(View.GONE);
            iv_no_data_image_view.setVisibility(View.VISIBLE);
        } else {
            iv_no_data_image_view.setVisibility(View.GONE);
        }

        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void deletCollect(HttpBackResult resultBean) {
        toast(resultBean.getMsg());
        List<String> idList = adapter.getSelections();
        List<CollectMainResultBean.CollectBaean> tempList = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            tempList.add(list.get(Conv.NI(idList.get(i))));
        }
        list.removeAll(tempList);
        isDelete = false;
        deleteLayout.setVisibility(View.GONE);
        rightTextView.setText(R.string.search_edit);
        adapter.setShowRb(isDelete);
        adapter.notifyDataSetChanged();
        // The total drops by the number removed. If more rows exist than are loaded, list is
        // cleared before page 1 is refetched, since appending page 1 onto the leftover rows would
        // duplicate them.
        pageAction.setTotal(pageAction.getTotal() - idList.size());
        // Server pages have shifted, so the list reloads from page 1 while more rows remain.
        if (list.size() < pageAction.getTotal()) {
            list.clear();
            adapter.notifyDataSetChanged();
            pageAction.setCurrentPage(1);
            collectDiseasePresenter.getCollectDiseaseListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
        }
        adapter.cleanSelection();
    }

    @Override
    public void showHttpError(String message, int event) {
        if (list.size() == 0) {
            rightTextView.setVisibility(View.GONE);
        }
        toast(message);
        if (pullListView.isPullLoading()) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    /**
     * The adapter calls this when a check changes, and the arguments are ignored. The delete
     * button turns gray when nothing is checked and blue otherwise.
     */
    @Override
    public void getCheck(String name, int i) {
        if (adapter.getSelections().size() <= 0) {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_gray);
        } else {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_blue);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset first so the rebuild runs once. A new list and a null adapter make the
        // next bindDiseaeList build a fresh adapter over the new list, and initialized() is called
        // again with the page back at 1.
        if (GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "refresh")) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
            list = new ArrayList<>();
            adapter = null;
            pageAction.setCurrentPage(1);
            collectDiseasePresenter.initialized();
        }
    }
}
