package com.garneno.hol.android.jkda.inquiry.consultation.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MyConsultationTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.MyConsultationBean;
import com.garneno.hol.android.jkda.common.bean.MyConsultationResultBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.ReceiverJpushActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的咨询
 *
 */
public class MyConsultationActivity extends ReceiverJpushActivity implements View.OnClickListener {
    private LinearLayout backButtonFocusLayout;
    private Button backButton;
    private TextView titleTextView;//标题栏
    private LinearLayout myConsultationLayout;//我的咨询总数
    private TextView myConsultationNum;
    private PullToRefreshListView pullListView;//我的咨询列表
    private List<MyConsultationBean> questionList = new ArrayList<MyConsultationBean>();
    private MyConsultationAdapter adapter;
    private PageAction pageAction;
    /**
     * Counts page-1 success responses; the "no consultations" toast is skipped while this count is
     * exactly 1, i.e. for the first page-1 response only.
     */
    private int httpBackType = 0;//第一页返回次数

    /**
     * True only between a pull-up and the next handled response; setPullLoadEnabled resets it to
     * false.
     */
    private Boolean addMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_my_consultation);

        initViews();
        // pageAction must exist before httpRun, which reads its current page; pages hold 10 rows.
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        initViews();

        httpRun(CacheType.CACHE_NETWORK_BG, true);
    }

    private void initViews() {
        //标题
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.my_consultation_title));
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //我的咨询总数
        myConsultationLayout=(LinearLayout)findViewById(R.id.ll_my_contultation_header);
        myConsultationNum=(TextView)findViewById(R.id.tv_my_consultation_num);
        myConsultationLayout.setVisibility(View.GONE);

        //列表
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_my_consultation_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyConsultationActivity.this, ConsultationDetailActivity.class);
                // The position is used directly as an index into questionList, the same list the
                // adapter renders.
                MyConsultationBean bean = questionList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("questionId",bean.getQuestionId());
                intent.putExtras(bundle);
                // If a ConsultationDetailActivity is already in the task, the activities above it
                // are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                addMore = false;
                pullListView.setPullLoadEnabled(true);
                // Pull-down always asks for page 1 again; httpBack replaces the list only if that
                // page has rows.
                pageAction.setCurrentPage(1);// 第一页
                httpRun(CacheType.NETWORK_INTO_CACHE, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                addMore = true;
                // Everything fits on page 1, e.g. total 7 with page size 10, so there is nothing
                // more to request.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    // 总条数小于每页行数
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                    return;
                }
                // Example: page 2 of size 10 with total 25 gives 20 < 25, so page 3 is requested;
                // on page 3, 30 >= 25 stops further loads.
                if ((pageAction.getCurrentPage() * pageAction.getPageSize()) < pageAction.getTotal()) {
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    httpRun(CacheType.NETWORK_INTO_CACHE, false);
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 设置listview适配器
     */
    private void setListAdapter() {
        // The adapter keeps a reference to questionList, so a new adapter is needed whenever the
        // list object is replaced. Otherwise only a refresh is needed.
        if (adapter == null) {
            adapter = new MyConsultationAdapter(this, questionList);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 1、测试数据
     */
    public void getTestDatas() {
        questionList = new ArrayList<MyConsultationBean>();

        // Eight beans; even indices are unread with state 1, odd ones read with state 0.
        for (int i = 0; i < 8; i++) {
            MyConsultationBean bean = new MyConsultationBean();
            bean.setText("有点感冒，该吃什么药");
            bean.setCreateTime("2015-10-10 13:00");
            bean.setIsRead(0);
            bean.setSalutation("妈妈");
            if (i % 2 == 0) {
                bean.setIsRead(0);
                bean.setState(1);
            } else {
                bean.setIsRead(1);
                bean.setState(0);
            }
            questionList.add(bean);
        }
        myConsultationLayout.setVisibility(View.VISIBLE);
        myConsultationNum.setText("我的咨询8个");

    }

    /**
     * 2、网络请求
     */
    private final MyConsultationTask questionTask = new MyConsultationTask(this,
            new HttpCallback<MyConsultationResultBean>() {
                @Override
                public void success(MyConsultationResultBean result) {
                    httpBack(result);
                }

                @Override
                public void fail(Exception e) {
                    // Ends both refresh indicators, since a failure can follow either a pull-down
                    // or a pull-up.
                    if (addMore && pageAction != null && pageAction.getCurrentPage() > 1) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
                    }
                    addMore = false;
                    pullListView.onPullUpRefreshComplete();
                    pullListView.onPullDownRefreshComplete();
                    ToastUtil.show(MyConsultationActivity.this, VolleyErrorHelper.getMessage(e, MyConsultationActivity.this));
                }
            },
            MyConsultationResultBean.class);

    /**
     * 接口请求：我的咨询
     *
     * @param cacheType
     */
    public void httpRun(CacheType cacheType, Boolean showDialog) {
        try {
            questionTask.setCacheType(cacheType);
            questionTask.setHealthAccount(healthAccount);
            questionTask.setCurrentPage(pageAction.getCurrentPage());
            // Calls with false clear the task's dialogProcessor, so the request runs without a
            // progress dialog.
            if (!showDialog) {
                questionTask.dialogProcessor = null;
            }
            questionTask.run();
        } catch (Exception e) {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * 3、请求接口返回的数据处理
     */
    public void httpBack(MyConsultationResultBean result) {
        if (result != null) {
            switch (result.getSuccess()) {
                case 1:
                    // Page 1 resets the total and the header count. The list is replaced only when
                    // this page has rows or the total is zero.
                    if (pageAction.getCurrentPage() == 1) {
                        httpBackType = httpBackType + 1;
                        pageAction.setTotal(result.getTotal());
                        myConsultationLayout.setVisibility(View.VISIBLE);
                        myConsultationNum.setText("我的咨询" + result.getTotal() + "个");

                        if (result.getTotal() == 0 || (result.getList() != null && result.getList().size() > 0)) {
                            questionList = new ArrayList<MyConsultationBean>();
                            // Clearing adapter makes setListAdapter bind a new adapter to the new
                            // list object.
                            adapter = null;
                        }
                    }
                    List<MyConsultationBean> tempList = result.getList();

                    // Empty list and a total of 0 give the toast, except on the first page-1
                    // response, when only the adapter is set.
                    if (questionList.size() == 0 && result.getTotal() == 0 && httpBackType != 1) {
                        //列表数据为空，返回值无数据
                        setListAdapter();
                        ToastUtil.show(this, "对不起，暂无咨询！");

                    } else {
                        if (tempList != null && tempList.size() > 0) {
                            questionList.addAll(tempList);
                        }
                        setListAdapter();
                    }
                    // Runs after the list is updated because it compares the list size with the
                    // total.
                    setPullLoadEnabled(tempList);

                    break;
                case 0:
                    ToastUtil.show(this, result.getMsg());
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show(this, "请求服务器失败");
        }

        // Runs for every outcome, including success 0, other codes and a null result.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
    }

    /**
     * 4、设置上拉
     *
     * @param tempList
     */
    public void setPullLoadEnabled(List<MyConsultationBean> tempList) {
        // Pull-up stays enabled only while the loaded rows are fewer than the total, e.g. 20 of 25
        // rows.
        if (addMore) {
            if (tempList != null && tempList.size() > 0) {
                //向上加载
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                // The offset is the first child's top minus its height, so the restored position
                // sits one row height higher.
                int top = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, top);
            }

            if (questionList != null && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        } else {
            if (questionList != null && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else if (questionList == null && pageAction.getTotal() == 0) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        }

        // Reset so that a later pull-down response is not handled as a load-more.
        addMore = false;
    }

    /**
     * 5、设置跳转位置
     *
     * @param tempList
     */
    public void setPushPosition(List<MyConsultationBean> tempList) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the list, the header views and pageAction after super.onDestroy.
        clearDatas();
    }

    @Override
    protected void clearDatas() {
        myConsultationLayout = null;
        myConsultationNum = null;
        questionList = null;
        pageAction = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doMainInquiryAction(int unReadNum) {

    }

    @Override
    protected void doConsultationDetailAction(int questionId) {

    }

    @Override
    protected void doMyConsultationAction(int questionId, String updateTime) {
        // Marks the first row with this questionId as unread with state 1 and the new time. The
        // first visible position and its top are captured before the refresh and restored after
        // it, so the list does not jump.
        if (pullListView != null && questionList != null && questionList.size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getQuestionId() == questionId) {
                    questionList.get(i).setIsRead(0);
                    questionList.get(i).setShowTime(updateTime);
                    questionList.get(i).setState(1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
    }
}
