/*
 * Shows the user's collected articles as a paged pull-to-refresh list and lets them delete checked
 * rows. fetchData requests the page held in pageAction for the stored health account. Successful
 * results go to bindArticleList, which writes rows into list, the same object the adapter
 * displays. Pull-down restarts at page 1, pull-up advances a page while rows remain, and
 * finishFailedFetch steps a failed page back. The title-bar button toggles an edit mode in which
 * checked rows are sent to deleteData; on success, deleteCollectBack removes them locally and may
 * reload from page 1.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.DeleteCollectBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MyArticleCollecBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectArticleAdapter;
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

public class CollectArticleActivity extends BaseSearchActivity implements View.OnClickListener, CollectArticleAdapter.SetCheckListener {
    private PullToRefreshListView pullListView;
    private TextView titleTextView;
    private Button backButton;
    private TextView rightTextView;
    private LinearLayout deleteLayout;
    private Button deleteButton;
    private Button cancelButton;
    /**
     * The adapter is built over this exact object, so it is only changed in place and never
     * reassigned.
     */
    private List<MyArticleCollecBean.DataBean> list = new ArrayList<>();
    private CollectArticleAdapter adapter;
    /**
     * True while the checkbox edit mode is shown; reset by the title-bar toggle, by cancel and by
     * a successful delete.
     */
    private Boolean isDelete = false;
    private PageAction pageAction = new PageAction();
    private IdentityBean identityBean;
    /**
     * Row count from the last successful response, lowered locally after a delete; it stays 0
     * until the first page arrives.
     */
    private int total;
    private LinearLayout backButtonFocusLayout;//返回按钮焦点
    private View iv_no_data_image_view;
    /**
     * Positions checked when the last delete request was sent.
     */
    private List<String> deletingIds = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.collect_drug_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts with the shared "refresh" flag cleared, the same key
        // CollectDiseaseActivity.onResume checks before rebuilding its list.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);

        iv_no_data_image_view = findView(R.id.iv_no_data_image_view);

        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_collect_article_title));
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
        pullListView = (PullToRefreshListView) findView(R.id.lv_collect_drug_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-load is turned back on because bindArticleList switches it off once every
                // row is loaded.
                pullListView.setPullLoadEnabled(true);
                list.clear();
                if (adapter != null) {
                    adapter.cleanSelection();
                    adapter.notifyDataSetChanged();
                }
                pageAction.setCurrentPage(1);
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A total under one page means page 1 already held everything. Otherwise, with
                // page size 10 and total 25, page 2 gives 20 < 25 and page 3 is loaded; on page 3,
                // 30 is not below 25, so loading stops.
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
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);
        fetchData();
    }

    private void fetchData() {
        // The identity is read from preferences on every request, so each page uses the currently
        // stored health account.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        // The request runs on the IO scheduler and results arrive on the main thread, so both
        // consumers can touch views; bindToLifecycle ties the subscription to this activity.
        ApiService.homeInformation.getInfoList(identityBean.getHealthAccount(), pageAction.getCurrentPage(), pageAction.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyArticleCollecBean>bindToLifecycle())
                .subscribe(new Consumer<MyArticleCollecBean>() {
                    @Override
                    public void accept(@NonNull MyArticleCollecBean result) throws Exception {
                        // Success needs both the success flag and a non-null data list; anything
                        // else is shown as a message and handled like a network error.
                        if (result.getData() != null && result.isSuccess()) {
                            bindArticleList(result);
                        } else {
                            // With no rows there is nothing to edit, so the edit button is hidden.
                            if (list.size() == 0) {
                                rightTextView.setVisibility(View.GONE);
                            }
                            ToastUtil.show(CollectArticleActivity.this, result.getMessage());
                            finishFailedFetch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (list.size() == 0) {
                            rightTextView.setVisibility(View.GONE);
                        }
                        ToastUtil.show(CollectArticleActivity.this, APIErrorUtils.getMessage(e));
                        finishFailedFetch();
                    }
                });
    }

    /**
     * Undoes the page advance made by pull-up, so the next pull retries the same page: a failed
     * page 3 leaves currentPage at 2, and the next pull-up asks for 3 again. Page 1 is never
     * lowered. Both indicators are stopped because either gesture may have started the request.
     */
    private void finishFailedFetch() {
        if (pageAction.getCurrentPage() > 1) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    /**
     * Page 1 replaces the contents of list and later pages append, with null entries skipped.
     * After that it sets pull-load, keeps the scroll position for appended pages, toggles the
     * empty-state image and edit button, and ends both refresh animations.
     */
    public void bindArticleList(MyArticleCollecBean bean) {
        rightTextView.setVisibility(View.VISIBLE);
        total = bean.getTotal();
        // Clearing here is what lets the reload after a delete start at page 1 without emptying
        // list first.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
        }
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i) != null) {
                list.add(bean.getData().get(i));
            }
        }

        if (adapter == null) {
            adapter = new CollectArticleAdapter(this, list, this);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Pull-load stays on only while fewer rows are held than the total, e.g. 20 of 25; 0 of 0
        // and 25 of 25 both turn it off.
        if (list.size() == 0 && total == 0) {
            pullListView.setPullLoadEnabled(false);
        } else if (list.size() >= total) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        // For appended pages the view is placed at the first visible row, offset by that row's top
        // minus its height: top -20 and height 100 give -120. With no child view the offset is 0.
        if (pageAction.getCurrentPage() > 1 && bean.getData() != null && bean.getData().size() > 0) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackButton://返回按钮
            case R.id.ll_titleback:
                finish();
                break;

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

            // Each checked position string, passed through Conv.NI, indexes list. The collect ids
            // are joined by commas with no trailing comma, so positions 0 and 2 give "idA,idB".
            // Nothing is sent when there is no adapter or nothing is checked.
            case R.id.bt_delete://删除文章
                List<String> idList = adapter == null ? null : adapter.getSelections();
                if (idList != null && idList.size() > 0) {
                    String ids = "";
                    for (int i = 0; i < idList.size(); i++) {
                        if (i == idList.size() - 1) {
                            ids += list.get(Conv.NI(idList.get(i))).getCollectId();
                        } else {
                            ids += list.get(Conv.NI(idList.get(i))).getCollectId() + ",";
                        }
                    }
                    deletingIds = new ArrayList<>(idList);
                    deleteData(ids);
                }
                break;
        }
    }

    /**
     * A success value of 1 applies the removal locally. Any other result, or an error, only shows
     * a message and leaves edit mode and the checked rows as they were, so the delete can be
     * retried.
     */
    private void deleteData(String ids) {
        ApiService.homeInformation.doDeleteCollect(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteCollectBean>() {
                    @Override
                    public void accept(@NonNull DeleteCollectBean result) throws Exception {
                        if (result.getSuccess() == 1) {
                            deleteCollectBack();
                        } else {
                            if (list.size() == 0) {
                                rightTextView.setVisibility(View.GONE);
                            }
                            ToastUtil.show(CollectArticleActivity.this, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (list.size() == 0) {
                            rightTextView.setVisibility(View.GONE);
                        }
                        ToastUtil.show(CollectArticleActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }

    private void deleteCollectBack() {
        // The positions checked when the delete was sent are used, so later check changes do not
        // affect which rows are removed.
        List<String> idList = deletingIds;
        // Rows are gathered first and removed together, since removing by index one at a time
        // shifts later positions: deleting positions 1 and 3 that way would drop old row 4 instead
        // of row 3.
        List<MyArticleCollecBean.DataBean> tempList = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            tempList.add(list.get(Conv.NI(idList.get(i))));
        }
        list.removeAll(tempList);
        isDelete = false;
        deleteLayout.setVisibility(View.GONE);
        rightTextView.setText(R.string.search_edit);
        adapter.setShowRb(isDelete);
        adapter.notifyDataSetChanged();
        // A total of 25 with 2 deleted gives 23. With 18 rows still loaded, 18 < 23 and page 1 is
        // refetched; if every row was loaded, e.g. 6 left of 6, no request is made.
        total = total - idList.size();
        pageAction.setTotal(total);
        // Server pages have shifted, so the list reloads from page 1 while more rows remain.
        if (list.size() < total) {
            pageAction.setCurrentPage(1);
            fetchData();
        }
        // The selection is cleared last.
        adapter.cleanSelection();
    }

    /**
     * The adapter calls this when a check changes. Only the current selection count is used: the
     * delete button turns gray at zero and blue otherwise.
     */
    @Override
    public void getCheck(String name, int i) {
        if (adapter.getSelections().size() <= 0) {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_gray);
        } else {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_blue);
        }
    }

}
