/*
 * Lists an item's history records one page at a time and offers an edit mode for deleting several
 * at once. loadData asks HealthRecordBusiness for page currentPage with 20 rows, and successBack
 * or errorBack handles the reply according to its actionUrl. Pull-down clears the rows and reloads
 * page 1; pull-up asks for the next page while one remains. Delete joins the selected rows' uuids,
 * asks for confirmation, then sends them. A successful delete clears the rows and reloads page 1,
 * and that reply ends the delete flow with a toast.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.HealthRecordListAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HealthRecordList;
import com.garneno.hol.android.jkda.common.bean.HealthRecordListItem;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthrecord.business.HealthRecordBusiness;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthRecordListActivity extends HealthRecordBaseActivity{
    @BindView(id = R.id.iv_leftBtn)
    private ImageView iv_leftBtn;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.tv_rightBtn)
    private TextView tv_rightBtn;
    @BindView(id = R.id.lv_recordList)
    private PullToRefreshListView lv_recordList;
    @BindView(id = R.id.rl_msg)
    private RelativeLayout rl_msg;
    @BindView(id = R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @BindView(id = R.id.tv_delete)
    private TextView tv_delete;
    @BindView(id = R.id.tv_cancle)
    private TextView tv_cancle;

    private String healthAccount;
    private String itemCode;
    private String itemName;
    /**
     * True from a successful delete reply until the next successful list reply. While it is set,
     * successBack may leave edit mode and then shows the "删除成功" toast.
     */
    private boolean isDelete = false;
    private HealthRecordListAdapter adapter;
    /**
     * Holds every loaded page in order and is the same list object handed to the adapter. Selected
     * positions from the adapter are indexes into it.
     */
    private List<HealthRecordListItem> healthRecordList = new ArrayList<>();

    private DialogLoading loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_health_record_list);
    }

    @Override
    public void initData() {
        super.initData();
        healthAccount = getIntent().getStringExtra("healthAccount");
        itemCode = getIntent().getStringExtra("itemCode");
        itemName = getIntent().getStringExtra("itemName");
        iv_leftBtn.setVisibility(View.VISIBLE);
        iv_leftBtn.setOnClickListener(this);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(itemName);
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("编辑");
        tv_rightBtn.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // Both pull directions start enabled. Edit mode turns them off so the rows and their
        // positions stay fixed while the user selects.
        lv_recordList.setPullLoadEnabled(true);
        lv_recordList.setPullRefreshEnabled(true);
        lv_recordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes page 1 replace the old rows instead of being
                // added after them.
                healthRecordList.clear();
                currentPage = 1;
                loadData();
            }
            //加载更多
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With currentPage 2 and pageCount 3, page 3 is requested. At 3 of 3 no request is
                // sent, so the pull animation is ended here.
                if ( currentPage < pageCount ) {
                    currentPage++;
                    loadData();
                    return;
                }
                showToast("当前已是最后一页");
                lv_recordList.onPullUpRefreshComplete();
            }
        });
        loadData();
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    /**
     * Shows the loading dialog, then requests page currentPage with page size "20", both passed as
     * strings.
     */
    public void loadData() {
        showLoadingDialog();
        HealthRecordBusiness.loadHistoryDataList(updateUi,this,healthAccount,itemCode,itemName,"20",currentPage+"");
    }

    @Override
    protected void successBack(String actionUrl, Object obj) {
        super.successBack(actionUrl, obj);

        // A list reply ends both pull animations and marks that no more data is pending, whatever
        // it contains.
        if (URLs.HEALTH_RECORD_HISTORY_LIST.equals(actionUrl)) {
            dismissLoadingDialog();
            lv_recordList.onPullDownRefreshComplete();
            lv_recordList.onPullUpRefreshComplete();
            lv_recordList.setLastUpdatedLabel(new Date().toLocaleString());
            lv_recordList.setHasMoreData(false);
            if (obj!=null) {
                HealthRecordList healthRecordListTmp = (HealthRecordList) obj;
                // The page numbers from the server replace the local ones, so later pull-ups go by
                // them.
                currentPage = healthRecordListTmp.getCurrentPage();
                pageCount = healthRecordListTmp.getPageCount();
                // A non-empty page is appended. An empty reply after a delete means nothing is
                // left, so edit mode is left here; if rows remain after a delete, edit mode stays
                // on.
                if (healthRecordListTmp.getData() != null && healthRecordListTmp
                        .getData().size() > 0) {
                    healthRecordList.addAll(healthRecordListTmp.getData());
                } else if (isDelete) {
                    lv_recordList.setPullLoadEnabled(true);
                    lv_recordList.setPullRefreshEnabled(true);
                    ll_bottom.setVisibility(View.GONE);
                    adapter.setShowRb(false);
                    adapter.notifyDataSetChanged();
                    adapter.cleanSelection();
                    tv_rightBtn.setText("编辑");
                }
                if (healthRecordList == null || healthRecordList.size() == 0) {
                    rl_msg.setVisibility(View.VISIBLE);
                    lv_recordList.setVisibility(View.GONE);
                } else {
                    rl_msg.setVisibility(View.GONE);
                    lv_recordList.setVisibility(View.VISIBLE);
                    // The adapter is created once, with a flag set when the item name is "血压".
                    // Later loads pass the same list to setData.
                    if (adapter == null) {
                        adapter = new HealthRecordListAdapter(this,
                                healthRecordList, "血压".equals(itemName));
                        lv_recordList.getRefreshableView().setAdapter(adapter);
                    } else {
                        adapter.setData(healthRecordList);
                    }
                    // Set again after every load that has rows. The delete button turns gray when
                    // nothing is selected and blue otherwise.
                    adapter.setItemCheck(new HealthRecordListAdapter.setCheckListener() {
                        @Override
                        public void getCheck(String checked, int count) {
                            if (adapter.getSelections().size() <= 0) {
                                tv_delete.setBackgroundResource(R.drawable.shape_circle_gray);
                            }else {
                                tv_delete.setBackgroundResource(R.drawable.shape_circle_blue);
                            }
                        }
                    });
                }
                // Cleared only when the list reply carried an object, so the toast appears once
                // per delete.
                if (isDelete) {
                    isDelete =false;
                    showToast("删除成功");
                }
            }
        } else if (URLs.HEALTH_RECORD_DELETE_RECORD.equals(actionUrl)) {
            // A delete reply sets the flag, drops the rows and the selection, and reloads from
            // page 1.
            isDelete = true;
            healthRecordList.clear();
            adapter.cleanSelection();
            currentPage = 1;
            loadData();
        }
    }

    @Override
    protected void errorBack(String actionUrl, String msg) {
        super.errorBack(actionUrl, msg);
        dismissLoadingDialog();
        ToastUtil.show(this,msg);
        // A list error shows the empty message and hides the list only if no page was shown yet.
        if (URLs.HEALTH_RECORD_HISTORY_LIST.equals(actionUrl)) {
            // Undoes the increment from a failed pull-up, so the next pull-up asks for the same
            // page again; page 1 stays at 1.
            if (currentPage > 1) {
                currentPage--;
            }
            if (adapter == null) {
                rl_msg.setVisibility(View.VISIBLE);
                lv_recordList.setVisibility(View.GONE);
            } else {
                // A pull-down or a delete has already cleared the rows the list still shows.
                adapter.notifyDataSetChanged();
            }
            // Ends the pull animations so the user can pull again after the error.
            lv_recordList.onPullDownRefreshComplete();
            lv_recordList.onPullUpRefreshComplete();
            lv_recordList.setLastUpdatedLabel(new Date().toLocaleString());
            lv_recordList.setHasMoreData(false);
        }
    }

    /**
     * Built once. It is shown only when it is not already showing, so back-to-back requests share
     * one dialog.
     */
    private void showLoadingDialog() {
        if (loading == null){
            loading = new DialogLoading(this,"数据获取中...");
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Called for every reply, success or error.
     */
    private void dismissLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private AppDialog appDialog;
    /**
     * Comma-joined uuids built by the delete click and sent when the dialog is confirmed.
     */
    String deleteId;

    /**
     * Built once with event code 0 and cannot be cancelled. Its delete button reaches clickButton1
     * with that code.
     */
    public void showAppDialog() {
        if (appDialog == null) {
            appDialog = new AppDialog(this, this, "提示",
                    "是否删除所选择数据？",
                    "删除", "取消", 0);
            appDialog.setCancelable(false);
        }
        if (!appDialog.isShowing()) {
            appDialog.show();
        }
    }

    @Override
    public void clickButton1(int event) {
        switch (event) {
            case 0:
                showLoadingDialog();
                HealthRecordBusiness.deleteRecordTask( updateUi,this,deleteId);
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_leftBtn:
                finish();
                break;
            case R.id.tv_rightBtn:
                // Editing is allowed only when rows are shown. The button text holds the mode:
                // "编辑" means edit mode is off.
                if (adapter != null && healthRecordList != null && healthRecordList
                        .size() != 0) {
                    if ("编辑".equals(tv_rightBtn.getText().toString())) {
                        lv_recordList.setPullLoadEnabled(false);
                        lv_recordList.setPullRefreshEnabled(false);
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_rightBtn.setText("完成");
                        adapter.setShowRb(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        lv_recordList.setPullLoadEnabled(true);
                        lv_recordList.setPullRefreshEnabled(true);
                        ll_bottom.setVisibility(View.GONE);
                        adapter.setShowRb(false);
                        adapter.notifyDataSetChanged();
                        adapter.cleanSelection();
                        tv_rightBtn.setText("编辑");
                    }
                }else{
                    ToastUtil.show(this,"当前无数据,无法编辑");
                }
                break;
            case R.id.tv_delete:
                // For selected positions "0" and "2", the uuids of rows 0 and 2 are joined as
                // "u0,u2". With no selection the string stays empty and no dialog opens.
                deleteId = "";
                List<String> idList = adapter.getSelections();
                for (int i = 0; i < idList.size(); i++) {
                    deleteId += healthRecordList.get(ConvUtil.NI(idList.get(i))).getUuid();
                    if (i < idList.size()-1) {
                        deleteId += ",";
                    }
                }
                if (!StringUtils.isNull(deleteId)) {
                    //点击删除弹出对话框
                    showAppDialog();
                }
                break;
            case R.id.tv_cancle:
                // Leaves edit mode the same way as the "完成" path.
                lv_recordList.setPullLoadEnabled(true);
                lv_recordList.setPullRefreshEnabled(true);
                ll_bottom.setVisibility(View.GONE);
                adapter.setShowRb(false);
                adapter.notifyDataSetChanged();
                tv_rightBtn.setText("编辑");
                adapter.cleanSelection();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this page and returns true, so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Back only finishes the page; other keys get default handling.
        return super.onKeyDown(keyCode, event);
    }
}
