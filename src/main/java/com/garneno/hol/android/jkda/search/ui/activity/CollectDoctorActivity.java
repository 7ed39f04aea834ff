/*
 * Shows the user's saved doctors in a pull-to-refresh list, loads them page by page through
 * CollectDoctorPresenter, and offers an edit mode whose checked rows are deleted on the server.
 * The presenter answers through bindDoctorList, deletCollect and showHttpError. These callbacks
 * share list, adapter, pageAction and isDelete with the pull listener and the click handler. The
 * adapter is built on the first bind around the same list object, so rows appended or removed here
 * appear once it is notified. A "refresh" flag in shared preferences is cleared during setup, and
 * onResume later uses it to rebuild the list from page 1.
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
import com.garneno.hol.android.jkda.search.presenter.CollectDoctorPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectDoctorPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDiseaseAdapter;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDoctorAdapter;
import com.garneno.hol.android.jkda.search.view.CollectDoctorView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生收藏控制器
 *
 */
public class CollectDoctorActivity extends BaseSearchActivity implements CollectDoctorView,View.OnClickListener,CollectDiseaseAdapter.SetCheckListener{

    /**返回按钮*/
    private Button backButton;
    /**返回按钮*/
    private LinearLayout backButtonFocusLayout;
    /**页面：标题*/
    private TextView titleTextView;
    /**页面Value:右侧布局*/
    private TextView rightTextView;
    private Button deleteButton;
    private Button cancelButton;
    private LinearLayout deleteLayout;
    private CollectDoctorPresenter collectDoctorPresenter;
    private PullToRefreshListView pullListView;
    private View iv_no_data_image_view;

    /**
     * Rows of every page loaded so far, in the order received; the adapter reads this same object,
     * and the value Conv.NI returns for each adapter selection is used as a position in it.
     */
    private List<CollectMainResultBean.CollectBaean> list = new ArrayList<CollectMainResultBean.CollectBaean>();

    /**
     * isDelete is true while the check marks and delete bar are shown; adapter stays null until
     * the first page is bound, which is why the click handler checks for null.
     */
    private Boolean isDelete = false;private CollectDoctorAdapter adapter;
    /**
     * Holds the current page, the page size and the server's total count, which decide both
     * whether a pull-up asks for another page and whether pull-load stays enabled.
     */
    private PageAction pageAction = new PageAction();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.collect_doctor_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // The flag is cleared at setup, so only a value set after this point makes onResume
        // reload.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
        iv_no_data_image_view = findView(R.id.iv_no_data_image_view);
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_collect_doctor_title));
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

        pullListView = (PullToRefreshListView) findView(R.id.lv_collect_doctor_list);
        // Paging is driven by pull-up rather than by scrolling; bindDoctorList turns pull-load off
        // once every row is held.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new java.util.Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Re-enabled because bindDoctorList may have turned it off after the last page;
                // selections are cleared because their positions would point at rows about to be
                // dropped.
                pullListView.setPullLoadEnabled(true);
                if (adapter != null) {
                    adapter.cleanSelection();
                }
                reloadFromFirstPage();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Three cases: a total below one page means there is nothing further; otherwise
                // another page is requested only while the pages loaded cover fewer rows than the
                // total. With page size 10 and total 25, page 2 gives 20 < 25 so page 3 is
                // requested, and on page 3 the product 30 reports no more data.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else
                if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                    // The page number is advanced before the request, and showHttpError steps it
                    // back if this load fails.
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    collectDoctorPresenter.getCollectDoctorListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });
        // Paging starts at page 1 before the presenter is created, so the pull-up arithmetic
        // counts from the first page.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);
        collectDoctorPresenter = new CollectDoctorPresenterImpl(this,this);
        collectDoctorPresenter.initialized();

    }

    /**
     * Rebuilds from page 1: the rows already held are dropped before the request and
     * bindDoctorList appends the fresh first page.
     */
    private void reloadFromFirstPage() {
        // The adapter reads this list, so it is notified right after the clear and does not draw
        // removed rows while the request is out; bindDoctorList then appends the answer.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageAction.setCurrentPage(1);
        collectDoctorPresenter.getCollectDoctorListHttp(CacheType.NO_CACHE, false, pageAction.getCurrentPage());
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
                // Joins the record ids of the checked rows with commas and no trailing comma, so
                // ids 5, 9 and 12 give "5,9,12". Nothing is sent when no row is checked or no page
                // has been bound yet. The selections stay in place because deletCollect reads them
                // again.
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
                    collectDoctorPresenter.deleteCollectHttp(true,ids);
                }
                break;
            /**返回按钮*/
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            /**右侧布局按钮*/
            case R.id.titleRightButton:
                // Toggles edit mode: entering shows the check marks and delete bar, and leaving
                // hides them and drops any selection, just like the cancel button.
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
     * 绑定医生收藏列表
     * @param resultBean   结果对象
     */
    @Override
    public void bindDoctorList(CollectMainResultBean resultBean) {
        // Shown first and hidden again below when the list ends up empty.
        rightTextView.setVisibility(View.VISIBLE);
        pageAction.setTotal(resultBean.getCount());
        // Appended without clearing: the paths that restart from page 1 either clear the list
        // beforehand or replace it.
        list.addAll(resultBean.getList());

        // The first bind creates the adapter around list; later binds only notify it, since it
        // already reads the same object.
        if(adapter == null) {
            adapter = new CollectDoctorAdapter(this, list, this);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Pull-up stays on only while fewer rows are held than the server total: 20 held of 25
        // keeps it on, while 25 of 25 or an empty result turns it off.
        if (list.size() == 0  && pageAction.getTotal() == 0 || list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        }else{
            pullListView.setPullLoadEnabled(true);
        }
        // After a later page is appended, the first visible row is placed one row height above its
        // current top. This moves the list on by about one row instead of leaving it where the
        // pull ended. A top child at -20 that is 80 pixels tall gives setSelectionFromTop an
        // offset of -100.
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
        // Both pull states are completed because this one bind answers pull-down and pull-up loads
        // alike.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new java.util.Date().toLocaleString());

    }

    /**删除收藏
     * @param resultBean   结果对象*/
    @Override
    public void deletCollect(HttpBackResult resultBean) {
        toast(resultBean.getMsg());
        // Reads the selections still held from the delete click; they are cleared only at the end
        // of this method.
        List<String> idList=adapter.getSelections();
        // Rows are gathered first and removed in one pass, because removing by position one at a
        // time would shift the positions of the later selections.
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
        // The total drops by the number deleted, so it stays comparable with list.size(). With 20
        // of 25 held, deleting 3 leaves 17 of 22 and starts the reload.
        pageAction.setTotal(pageAction.getTotal() - idList.size());
        // Server pages have shifted, so the list reloads from page 1 while more rows remain.
        if (list.size() < pageAction.getTotal()) {
            reloadFromFirstPage();
        }
        // Cleared last because the steps above read the selections; after a reload their positions
        // would no longer match any row.
        adapter.cleanSelection();
    }

    @Override
    public void showHttpError(String msg, int errorCode) {
    	toast(msg);
        // On failure the edit button is hidden when no row is left, and both pull states are
        // completed so the refresh indicator stops.
        if (list.size() == 0) {
            rightTextView.setVisibility(View.GONE);
        }
        // A pull-up load advanced the page before its request, so the page steps back and the next
        // pull-up asks for the same page again.
        if (pullListView.isPullLoading()) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    @Override
    public void getCheck(String name, int i) {
        // The adapter calls this when a row's check changes; name and position are unused, and
        // only whether any row is still selected decides between the grey and blue delete button.
        if(adapter.getSelections().size() <=0) {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_gray);

        }else {
            deleteButton.setBackgroundResource(R.drawable.shape_circle_blue);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared at once so that the reload runs a single time. A new list and a null
        // adapter make the next bind build a fresh adapter, because the old one still reads the
        // old list object.
        if(GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "refresh")){
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
            list = new ArrayList<CollectMainResultBean.CollectBaean>();
            adapter = null;
            pageAction.setCurrentPage(1);
            collectDoctorPresenter.initialized();
        }
    }
}
