/*
 * Shows a pull-to-refresh list of medical cases fetched for a health account, lets the user toggle
 * cases into a selection, and hands the outcome back to the caller with result code 101. The async
 * task's callback feeds httpBack, which replaces alllist and builds a new adapter that is given
 * both alllist and selectList; taps on rows come back through OnCaseItemClick. A case with bill
 * type "99" instead opens DiseasesActivity with request code 102, and that screen's extras are
 * passed straight back. Submit returns either the selection as "cases" (when launched with an "im"
 * extra) or the parent's bundle plus an optional drugId.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MedicalCaseAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.MedicalCaseBean;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.SelectCaseAdapter;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择病历
 */

public class SelectCaseActivity extends CommonConsultationActivity implements View.OnClickListener, SelectCaseAdapter.OnMulCaseItemClickListener {

    /**
     * Title bar views, the list and the paging state are all set up once in onCreate and
     * initViews.
     */
    private Button backButton;
    private TextView titleTextView;
    private PullToRefreshListView pullListView;
    /**
     * Holds the current page and page size, and is compared against getTotal() in the pull-up
     * handler to decide whether more pages exist.
     */
    private PageAction pageAction;
    private LinearLayout backButtonFocusLayout;
    private TextView submitTv;
    /**
     * Set only from the presence of an "im" extra, whatever its value; it chooses the result
     * format in sendfiles.
     */
    private boolean isFromIM;

    /**
     * Cases the user has toggled on. It is handed to each adapter built by setListAdapter and is
     * serialized as "cases" in the IM result.
     */
    private List<MedicalStructuringItemBean> selectList = new ArrayList<>();
    /**
     * Each successful response replaces this list with that response's list rather than appending
     * to it.
     */
    private List<MedicalStructuringItemBean> alllist = new ArrayList<>();

    /**
     * A single task instance is reused for every fetch; httpRun sets its cache type and account
     * before each run.
     */
    MedicalCaseAsyncTask medicalCaseAsyncTask = new MedicalCaseAsyncTask(this, new
            HttpCallback<MedicalCaseBean>() {
        @Override
        public void success(MedicalCaseBean result) {
            httpBack(result);
        }

        @Override
        public void fail(Exception exception) {
            // Both indicators are ended because either a pull-up or a pull-down may have started
            // the request.
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.show(SelectCaseActivity.this, VolleyErrorHelper
                    .getMessage(exception, SelectCaseActivity.this));
        }
    }, MedicalCaseBean.class);

    /**
     * Configures the shared task and starts it. When isshow is false, the task's dialogProcessor
     * is cleared, and nothing here restores it, so later runs on this task keep it null.
     */
    public void httpRun(CacheType cacheType, Boolean isshow) {

        try {

            medicalCaseAsyncTask.setCacheType(cacheType);

            // For types 10 and 12, the inherited healthAccount is taken from the inquirer before
            // it is passed to the task.
            if (type == 10 || type == 12) {
                healthAccount = inquiryer.getHealthAccount();
            }

            medicalCaseAsyncTask.setHealthAccount(healthAccount);

            if (!isshow) {
                medicalCaseAsyncTask.dialogProcessor = null;
            }

            medicalCaseAsyncTask.run();

        } catch (Exception e) {
            // A failure while configuring or starting the task is reported the same way as the
            // fail callback.
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_mul_case);

        // Paging starts at page 1 with 10 rows per page. It must be set before initViews registers
        // the listeners that read it.
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);

        getBundle();

        if (getIntent().hasExtra("im")) {
            isFromIM = true;
        }

        initViews();

        // The first load skips the cache and keeps the progress display; pull refreshes use
        // NETWORK_INTO_CACHE without it.
        httpRun(CacheType.NO_CACHE, true);

    }


    /**
     * 初始化控件
     */
    private void initViews() {

        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.select_case_title));

        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        submitTv = (TextView) findViewById(R.id.titleRightButton);
        submitTv.setText(getString(R.string.common_submit));
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.lv_inquiry_main_list);

        // 设置上拉刷新和滚动刷新的标示
        pullListView.setPullLoadEnabled(true);
        // More rows load only on an explicit pull-up, not on scrolling to the end.
        pullListView.setScrollLoadEnabled(false);

        // 设置 item 点击事件
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Row clicks on the ListView itself do nothing; selection arrives through the
            // adapter's OnCaseItemClick callback.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // 设置监听器
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // 下拉刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1.
                pageAction.setCurrentPage(1);
                httpRun(CacheType.NETWORK_INTO_CACHE, false);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With a total of 7 and a page size of 10, there is no further page. Otherwise,
                // with page 2, size 10 and total 25, 20 < 25, so page 3 is requested; on page 3,
                // 30 ≥ 25 ends loading.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if ((pageAction.getCurrentPage() * pageAction.getPageSize())
                            < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        httpRun(CacheType.NETWORK_INTO_CACHE, false);
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }

        });
    }

    /**
     * Scans the selection linearly and reports true as soon as a selected case has the same course
     * id.
     */
    public boolean checkHas(MedicalStructuringItemBean caseBean) {

        for (int i = 0; i < selectList.size(); i++) {

            if (selectList.get(i).getCourseId() == caseBean.getCourseId()) {
                return true;
            }

        }

        return false;
    }


    /**
     * A success code of 0 shows the server message, or a fallback text, and a code of 1 replaces
     * the list; other codes change nothing. Both refresh indicators are ended whatever the
     * outcome.
     */
    public void httpBack(MedicalCaseBean bean) {

        if (bean != null) {

            switch (bean.getSuccess()) {
                case 0: {
                    ToastUtil.show(this, StringUtils.isEmpty(bean
                            .getMsg()) ? "服务器返回数据异常" : bean.getMsg());
                    break;
                }
                case 1: {
                    // An empty list still rebuilds the adapter, so rows from the previous response
                    // are cleared before the toast.
                    alllist = bean.getData().getList();
                    if (alllist.size() == 0) {
                        setListAdapter();
                        ToastUtil.show(this, "对不起，暂无数据！");
                    } else {
                        setListAdapter();
                    }
                    break;
                }
            }

        } else {
            ToastUtil.show(this, "请求服务器失败");
        }

        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }


    /**
     * 发送选择的病历
     */
    public void sendfiles() {

        // Both branches reuse the inherited intent field and return result code 101.
        intent = new Intent();

        if (isFromIM) {

            bundle = new Bundle();
            // The cast holds because selectList is created as an ArrayList.
            bundle.putSerializable("cases", (Serializable) selectList);
            intent.putExtras(bundle);
        } else {
            // Outside IM, the parent's setBundle() extras are returned, and drugId is copied
            // through only when the launching intent carried it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(setBundle());
            if (getIntent().hasExtra("drugId")) {
                intent.putExtra("drugId", getIntent().getStringExtra("drugId"));
            }
        }

        setResult(101, intent);

        finish();

    }

    private void setListAdapter() {

        // httpBack has just replaced the list, so a new adapter is built around it.
        pullListView.getRefreshableView().setAdapter(new SelectCaseAdapter(this, alllist, this, selectList));
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback: {
                finish();
                break;
            }
            case R.id.titleRightButton: {
                sendfiles();
                break;
            }
        }
    }

    @Override
    public void OnCaseItemClick(MedicalStructuringItemBean caseBean) {

        // getBillType() must not be null here. Bill type "99" opens DiseasesActivity for that
        // course with request code 102 and leaves the selection unchanged.
        if (caseBean.getBillType().equals("99")) {
            Intent intent = new Intent(SelectCaseActivity.this, DiseasesActivity.class);
            intent.putExtra("course_id", caseBean.getCourseId());
            intent.putExtra("selectCase", true);
            startActivityForResult(intent, 102);
        } else {
            // Toggles membership using the bean's equals, so a second click on an equal bean
            // removes it.
            if (selectList.contains(caseBean)) {
                selectList.remove(caseBean);
            } else {
                selectList.add(caseBean);
            }
        }

    }

    @Override
    protected void clearDatas() {
        // Runs from onDestroy and drops both lists, so anything that runs afterwards sees nulls.
        alllist = null;
        selectList = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This reacts to any result code from request 102, as long as data is returned.
        if (requestCode == 102 && data != null) {

            intent = new Intent();

            bundle = new Bundle();
            bundle.putSerializable("cases", (Serializable) selectList);
            // The result carries DiseasesActivity's extras, not the current selection.
            intent.putExtras(data.getExtras());

            setResult(101, intent);

            finish();

        }

    }
}
