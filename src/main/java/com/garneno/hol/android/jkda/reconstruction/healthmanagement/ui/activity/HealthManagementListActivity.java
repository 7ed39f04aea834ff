/*
 * Shows a paged list of family health-manager consultations, 10 per page. Pull-down reloads page 1
 * and replaces the items in mlist, while pull-up appends the next page, but only if the last
 * response reported another page. A shared set of fields (isPullDown, page, pageFlag) tells the
 * single task callback whether to replace or append and whether to roll back the page. Tapping an
 * item opens HealthManagementInfoActivity with that item. The screen closes itself when that
 * activity returns RESULT_ORDER_CREATED or when an order-creation event arrives through EventBus.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.WYSManagementListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.WYSManagementInfo;
import com.garneno.hol.android.jkda.common.bean.WYSManagementResultBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.eventbus.event.HealthManagementOrderCreateEvent;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.adapter.HealthManagementAdapter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.PopupTips;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:家庭健管师(咨询列表页)
 */
public class HealthManagementListActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {

    private TopBar topBar; //标题栏
    private Context context;
    private LinearLayout no_data_ll;
    private TextView no_data_tv;

    private PullToRefreshListView pullListView;
    private HealthManagementAdapter adapter;

    private WYSManagementListTask wysManagementListTask;

    /**
     * Holds only the page returned by the latest response; mlist holds every item shown so far.
     */
    private List<WYSManagementInfo> list;
    /**
     * Backs the adapter. It is cleared and refilled in place, never reassigned, so the adapter
     * always sees the current items.
     */
    private List<WYSManagementInfo> mlist = new ArrayList<>();
    /**
     * True when the pending response should replace mlist, false when it should be appended.
     */
    private boolean isPullDown = true;
    /**
     * Page number sent with the next request. It is increased before a pull-up request and
     * decreased again if that request fails.
     */
    private int page = 1;
    /**
     * Copied from the response's getHasNextPage; only the value 1 lets a pull-up request the next
     * page.
     */
    private int pageFlag = 0;//是否有下一页标记

    private boolean fromHealthRecord; // 是否从健康档案进入
    private boolean isShowedTerms; //是否显示过提示弹窗

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.wys_management_list;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, HealthManagementListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        topBar = (TopBar) this.findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("家庭健管师", R.drawable.back, this);
        topBar.setBackgroundWhite();
        no_data_ll = (LinearLayout) findViewById(R.id.ll_no_data_image_view);
        no_data_ll.setVisibility(View.GONE);
        no_data_tv = (TextView) findViewById(R.id.tv_content);
        pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳到咨询详情界面
                if (position >= 0) {
                    Intent intent = new Intent(context, HealthManagementInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped item is passed as a Serializable extra under the key
                    // "WYSManagementInfo"; position indexes straight into mlist.
                    bundle.putSerializable("WYSManagementInfo", mlist.get(position));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 300);
                }

            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull loading is turned back on here because a pull-up with no next page turns it
                // off.
                pullListView.setPullLoadEnabled(true);
                pullListView.setHasMoreData(true);
                isPullDown = true;
                page = 1;
                ManagementListHttpRun(CacheType.NO_CACHE, true, page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 1 came back with hasNextPage 1, so a pull-up sets page to 2 and
                // requests it. If hasNextPage was 0, loading is disabled and marked as having no
                // more data, and no request is sent.
                if (pageFlag == 1) {
                    isPullDown = false;
                    page += 1;
                    ManagementListHttpRun(CacheType.NO_CACHE, true, page);
                } else {
                    pullListView.setPullLoadEnabled(false);
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                    pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                }
            }
        });
        initManagementHttp();
        ManagementListHttpRun(CacheType.NO_CACHE, true, page);

        // The success callback reads this flag to decide whether to show the health-record popup.
        fromHealthRecord = getIntent().getBooleanExtra("fromHealthRecord", false);

    }

    private void openRecordPopWindow() {
        // Clearing the flag, together with isShowedTerms set by the caller, keeps the popup from
        // being shown again.
        fromHealthRecord = false;
        PopupTips popupTips = new PopupTips(this, R.layout.popup_family_health_tips, R.id.tv_know);
        popupTips.showAtLocation(pullListView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns RESULT_ORDER_CREATED
        // closes this list.
        if (resultCode == HealthManagementInfoActivity.RESULT_ORDER_CREATED) {
            finish();
        }

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }


    private void initManagementHttp() {
        wysManagementListTask = new WYSManagementListTask(context, new HttpCallback<WYSManagementResultBean>() {
            @Override
            public void success(WYSManagementResultBean response) {
                // If the success flag is not 1 or data is null, nothing is added and only the
                // refresh indicators are completed below.
                if (response.getSuccess() == 1 && response.getData() != null) {
                    pageFlag = response.getData().getHasNextPage();
                    list = response.getData().getList();
                    if (isPullDown) {
                        // The popup opens at most once per activity instance, on the first
                        // successful replacing load after entry from the health record.
                        if (fromHealthRecord && !isShowedTerms) {
                            openRecordPopWindow();
                            isShowedTerms = true;
                        }
                        mlist.clear();
                    }
                    mlist.addAll(list);
                    setListAdapter();
                    int oldScrollY = 0;
                    // The list keeps its place after an appended page: the offset is the first
                    // visible child's top minus its height. For example, with a top of -40 and a
                    // height of 120 the offset is -160, passed to setSelectionFromTop with the
                    // first visible position.
                    if (page > 1 && response.getData() != null && response.getData().getList().size() > 0) {
                        int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                        View v = pullListView.getRefreshableView().getChildAt(0);
                        oldScrollY = (v == null) ? 0 : v.getTop() - v.getHeight();
                        pullListView.getRefreshableView().setSelectionFromTop(index, oldScrollY);
                    }
                }
                // Both pull-up and pull-down completion are called every time, so whichever
                // indicator is active is stopped.
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
            }

            @Override
            public void fail(Exception error) {
                // A failed pull-up undoes its page increment. For example, if page 3 fails, page
                // goes back to 2 and the next pull-up asks for 3 again. A failed pull-down leaves
                // page at 1.
                if (!isPullDown) {
                    page -= 1;
                }
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                Log.e(HealthManagementListActivity.class.getName(), "error at EaseChatFragment ", error);
            }
        }, WYSManagementResultBean.class);
    }

    /**
     * 开始请求咨询列表
     */
    public void ManagementListHttpRun(CacheType cacheType, Boolean isShow, int page) {
        // Same flow as the first request, but with the page passed in; the parameter hides the
        // page field. Exceptions are printed and not rethrown.
        try {
            wysManagementListTask.setCacheType(cacheType);
            if (!isShow)
                wysManagementListTask.dialogProcessor = null;
            wysManagementListTask.setCurrentPage(page);
            wysManagementListTask.setPageSize(10);
            wysManagementListTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setListAdapter() {
        // The adapter is bound to mlist once; later loads only notify it, which works because
        // mlist is changed in place.
        if (adapter == null) {
            adapter = new HealthManagementAdapter(context, mlist);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHealthManagementOrderCreateEvent(HealthManagementOrderCreateEvent event) {
        // The isFinishing check keeps an event from calling finish a second time on a screen that
        // is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

}
