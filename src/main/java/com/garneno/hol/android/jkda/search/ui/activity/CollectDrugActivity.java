/*
 * Shows the user's saved drugs in a pull-to-refresh list, paged through CollectDrugPresenter, with
 * an edit mode whose checked rows are deleted on the server. The presenter reports back through
 * bindDrugList, deletCollect and showHttpError. These share list, adapter, pageAction and isDelete
 * with the pull listener and the click handler. A restart only resets the page number to 1 and
 * requests again, leaving it to the bind to replace the rows. A "refresh" flag in shared
 * preferences is cleared during setup, and onResume later uses it to start over with a new list
 * and adapter.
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
import com.garneno.hol.android.jkda.search.presenter.CollectDrugPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDrugPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDiseaseAdapter;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDrugAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDrugView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品收藏控制器
 *
 */
public class CollectDrugActivity extends BaseSearchActivity implements CollectDrugView,View.OnClickListener,CollectDiseaseAdapter.SetCheckListener{

    /**返回按钮*/
    private Button backButton;
    /**返回按钮*/
    private LinearLayout backButtonFocusLayout;
    /**页面：标题*/
    private TextView titleTextView;
    /**页面Value:右侧布局*/
    private TextView rightTextView;




    private Button deleteButton;
    private PullToRefreshListView pullListView;

    private Button cancelButton;
    private LinearLayout deleteLayout;
    private CollectDrugPresenter collectDrugPresenter;
    private View iv_no_data_image_view;

    /**
     * Rows of all pages loaded so far; the adapter reads this same object, and the value Conv.NI
     * returns for each adapter selection is used as a position in it.
     */
    private List<CollectMainResultBean.CollectBaean> list = new ArrayList<CollectMainResultBean.CollectBaean>();


    /**
     * isDelete marks edit mode with check marks and the delete bar; adapter stays null until the
     * first bind, so the click handler guards against null.
     */
    private Boolean isDelete = false;private CollectDrugAdapter adapter;
    /**
     * Current page, page size and server total; together they decide whether a pull-up requests
     * more and whether pull-load stays enabled.
     */
    private PageAction pageAction = new PageAction();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.collect_drug_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // The flag is cleared at setup, so only a value set later makes onResume reload.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
        iv_no_data_image_view = findView(R.id.iv_no_data_image_view);
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_collect_drug_title));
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
        // Paging is triggered by pull-up, not by scrolling; bindDrugList disables pull-load once
        // all rows are held.
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new java.util.Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Re-enabled because an earlier bind may have turned it off after the last page.
                pullListView.setPullLoadEnabled(true);
                // Pull-down restarts from page 1. The held rows stay until the answer arrives, and
                // bindDrugList drops them before appending the fresh first page.
                pageAction.setCurrentPage(1);
                collectDrugPresenter.getCollectDrugListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With a total under one page there is nothing more to fetch. Otherwise the next
                // page is requested only while loaded pages cover fewer rows than the total. With
                // page size 10 and total 25, page 2 gives 20 < 25 and asks for page 3, while on
                // page 3 the product 30 ends paging.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                    // The page is advanced before the request; showHttpError undoes this if the
                    // load fails.
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    collectDrugPresenter.getCollectDrugListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });

        // Paging begins at page 1 before the presenter is created, so pull-up arithmetic counts
        // from the first page.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);

        collectDrugPresenter = new CollectDrugPresenterImpl(this,this);
        collectDrugPresenter.initialized();

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            /**取消按钮*/

            case R.id.bt_cancle:
                isDelete = false;
                deleteLayout.setVisibility(View.GONE);
                rightTextView.setText(R.string.search_edit);
                if(adapter != null){
                    adapter.setShowRb(isDelete);
                    adapter.notifyDataSetChanged();
                    adapter.cleanSelection();
                }
                break;
            case R.id.bt_delete:
                // Builds a comma-joined id string from the checked rows with no trailing comma, so
                // ids 5, 9 and 12 give "5,9,12". Nothing is sent if no row is checked or no page
                // is bound. The selections are kept for deletCollect to read.
                List<String> idList=adapter == null ? null : adapter.getSelections();
                if(idList!= null&&idList.size()>0) {
                    String ids="";
                    for(int i=0;i<idList.size();i++) {
                        if(i==idList.size()-1) {
                            ids+=list.get(Conv.NI(idList.get(i))).getId();
                        }else {
                            ids+=list.get(Conv.NI(idList.get(i))).getId()+",";
                        }
                    }
                    collectDrugPresenter.deleteCollectHttp(true,ids);
                }
                break;
            /**返回按钮*/
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            /**右侧布局按钮*/
            case R.id.titleRightButton:
                // Toggles edit mode; leaving it hides the bar and clears the selection in the same
                // way as the cancel button.
                if(!isDelete) {
                    isDelete =true;
                    deleteLayout.setVisibility(View.VISIBLE);
                    rightTextView.setText(R.string.search_comple);
                    if(adapter != null){
                        adapter.setShowRb(isDelete);
                        adapter.notifyDataSetChanged();
                    }
                }else {

                    isDelete = false;
                    deleteLayout.setVisibility(View.GONE);
                    rightTextView.setText(R.string.search_edit);
                    if(adapter != null){
                        adapter.setShowRb(isDelete);
                        adapter.notifyDataSetChanged();
                        adapter.cleanSelection();
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * 绑定药品收藏列表
     * @param resultBean   结果对象
     */
    @Override
    public void bindDrugList(CollectMainResultBean resultBean) {
        // Made visible first and hidden again below if no rows remain.
        rightTextView.setVisibility(View.VISIBLE);
        // The server count becomes the paging total, while the response's own list is one page and
        // is appended; for page 1 the held rows are dropped first.
        pageAction.setTotal(resultBean.getCount());
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
        }
        list.addAll(resultBean.getList());

        // Only the first bind creates the adapter around list; later binds notify it, since it
        // already reads the same object.
        if(adapter == null) {
            adapter = new CollectDrugAdapter(this, list, this);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Pull-load stays on only while fewer rows are held than the total: 20 of 25 keeps it,
        // while 25 of 25 or an empty result turns it off.
        if (list.size() == 0 && pageAction.getTotal() == 0 || list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        }else{
            pullListView.setPullLoadEnabled(true);
        }
        // When a later page arrives, the first visible row is placed one row height above its
        // current top, moving the list on by about one row. A top child at -20 that is 80 pixels
        // tall gives an offset of -100.
        if (pageAction.getCurrentPage() > 1  && resultBean.getList() != null && resultBean.getList().size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int i;
            if (v == null) {
                i = 0;
            } else {
                i = v.getTop() - v.getHeight();
            }
            pullListView.getRefreshableView().setSelectionFromTop(index, i);
        }
        if(list.size() == 0) {
            rightTextView.setVisibility(View.GONE);
            iv_no_data_image_view.setVisibility(View.VISIBLE);
        } else {
            iv_no_data_image_view.setVisibility(View.GONE);
        }
        // One bind answers both pull-down and pull-up loads, so both states are completed here.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new java.util.Date().toLocaleString());
    }

    /**删除收藏
     * @param resultBean   结果对象*/
    @Override
    public void deletCollect(HttpBackResult resultBean) {
        toast(resultBean.getMsg());
        // Uses the selections still held from the delete click; they are cleared only at the end.
        List<String> idList=adapter.getSelections();
        // Rows are collected first and removed together, because removing by position one by one
        // would shift the positions of later selections.
        List<CollectMainResultBean.CollectBaean> tempList = new ArrayList<CollectMainResultBean.CollectBaean>();
        for (int i=0;i<idList.size();i++) {
            tempList.add(list.get(Conv.NI(idList.get(i))));
        }
        list.removeAll(tempList);
        isDelete = false;
        deleteLayout.setVisibility(View.GONE);
        rightTextView.setText(R.string.search_edit);
        adapter.setShowRb(isDelete);
        adapter.notifyDataSetChanged();
        // Lowering the total by the number deleted keeps it comparable with list.size(). With 20
        // held of 25, deleting 3 leaves 17 of 22 and triggers the reload.
        pageAction.setTotal(pageAction.getTotal() - idList.size());
        // Server pages have shifted, so the list reloads from page 1 while more rows remain.
        if (list.size() < pageAction.getTotal()) {
            // No clear is done here: the deleted rows are already gone, and the page-1 bind
            // replaces the rest.
            pageAction.setCurrentPage(1);
            collectDrugPresenter.getCollectDrugListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
        }
        // Cleared last because the removal above reads the selections, and after a reload their
        // positions would match nothing.
        adapter.cleanSelection();
    }

    @Override
    public void showHttpError(String msg, int errorCode) {
    	toast(msg);
        // A failed request hides the edit button when no row is left and ends both pull states so
        // the indicator stops.
        if (list.size() == 0) {
            rightTextView.setVisibility(View.GONE);
        }
        // Pull-up loading advanced the page before its request, so stepping back makes the next
        // pull-up retry that same page.
        if (pullListView.isPullLoading()) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    @Override
    public void getCheck(String name, int i) {
        // The adapter calls this on each check change; the arguments are unused, and only whether
        // any row remains selected picks the grey or blue delete button.
        if(adapter.getSelections().size() <=0) {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_gray);

        }else {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_blue);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed at once so that the reload happens a single time. A new list with a
        // null adapter makes the next bind build a fresh adapter, because the old one still reads
        // the previous list object.
        if(GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "refresh")){
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
            list = new ArrayList<CollectMainResultBean.CollectBaean>();
            adapter = null;
            pageAction.setCurrentPage(1);
            collectDrugPresenter.initialized();
        }

    }
}
