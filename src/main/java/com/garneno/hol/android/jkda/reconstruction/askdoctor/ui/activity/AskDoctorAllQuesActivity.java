/*
 * Shows a paged, pull-to-refresh list of question records for one doctor and lets the user start a
 * new consultation. setRootView reads the launch extras, starts paging at page 1 with 10 items per
 * page, builds the views in InitView and requests the first page. Each page goes out through one
 * reused DoctorListQuesitonTask, whose callback passes the result to QuestionhttpBack. Pulling
 * down replaces the list from page 1, and pulling up appends the next page. The addMore flag tells
 * the callback which of the two is in flight and lets restorePageAfterFailedLoad roll back the
 * page number. The begin-ask button checks the stored login flag, then asks GetMainQuestionTask
 * whether a question already exists, opening either the chat or the quick-consultation screen.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.DoctorListQuesitonTask;
import com.android.volley.task.GetMainQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorQuestionAdapter;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskDoctorAllQuesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the login flag read from shared preferences each time the begin-ask button is clicked.
     */
    String val_e;
    private int doctorId;
    private String docName;
    private String healthAccount;
    private int type;
    private LinearLayout backButtonFocusLayout;
    private LinearLayout askHeader;
    private Context context;
    /**
     * True while a pull-up (next page) load is pending. It decides whether the response is
     * appended or replaces the list, and whether a failed load moves the page back.
     */
    private Boolean addMore = false;
    private Button backButton;
    private TextView titleTextView;
    /**
     * Compared against 1 in QuestionhttpBack to decide whether the empty-data toast is shown.
     */
    private int httpBackType = 0;
    private PullToRefreshListView pullListView;
    private LayoutInflater layoutInflater;
    private AskDoctorQuestionAdapter listAdapter;
    /**
     * The adapter is built on this same list instance, so it is cleared and filled in place and
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();
    /**
     * Tracks the current page, the page size and the total item count reported by the server; the
     * pull-up logic compares all three.
     */
    private PageAction pageAction;
    private ImageView iv_top;
    private String sectionId, sectionName, operatorId;
    private Button mBeginAskBtn;


    @Override
    public void setRootView() {
        healthAccount = this.getIntent().getStringExtra("user");
        // A missing docId or docType becomes -1, and that value is sent to the server or forwarded
        // unchanged.
        doctorId = getIntent().getIntExtra("docId", -1);
        type = getIntent().getIntExtra("docType", -1);
        operatorId = getIntent().getStringExtra("operatorId");
        docName = getIntent().getStringExtra("docName");
        setContentView(R.layout.inquiry_doctor_section_answer);
        context = this;
        pageAction = new PageAction();
        // Pages are numbered from 1.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        // Section id and name are optional extras and stay null when absent.
        if (getIntent().hasExtra("sectionId")) {
            sectionId = getIntent().getExtras().getString("sectionId");
        }
        if (getIntent().hasExtra("sectionName")) {
            sectionName = getIntent().getExtras().getString("sectionName");
        }
        InitView();
        // The first load bypasses the cache; later pulls use NETWORK_INTO_CACHE.
        QuestionhttpRun(CacheType.NO_CACHE, false);
    }

    private void InitView() {
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText("问诊记录");
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        mBeginAskBtn = (Button) findViewById(R.id.begin_ask_btn);
        mBeginAskBtn.setOnClickListener(this);

        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_top.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);

        // 设置是否可以上拉加载
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        // 设置最近刷新的时间
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

        // 当列表被点击时
        pullListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Clicks whose position falls outside questionList are ignored, so get
                        // never goes out of range.
                        if (0 <= position
                                && position < questionList.size()) {
                            Intent intent = new Intent(context,
                                    ChatActivity.class);
                            QuestionBean bean = questionList.get(position);

                            Bundle bundle = new Bundle();
                            bundle.putInt("questionId", bean.getQuestionId());
                            bundle.putString("userId", bean.getOperatorId());
                            // fromDetail goes straight onto the intent, while questionId and
                            // userId travel in the bundle that putExtras merges in afterwards.
                            intent.putExtra("fromDetail", 1);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

        // 上拉下拉监听
        pullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down always restarts from page 1 and re-enables pull-up, so a list
                        // that had run out of pages can page again after a refresh.
                        addMore = false;
                        pullListView.setPullLoadEnabled(true);
                        pageAction.setCurrentPage(1);
                        QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        addMore = true;
                        // A total below one page size means everything already fits on page 1, so
                        // no request is made.
                        if (pageAction.getTotal() < pageAction.getPageSize()) {
                            pullListView.setHasMoreData(false); // 没有更多数据
                            pullListView.onPullUpRefreshComplete();
                        } else {
                            // Another page exists only while the items covered so far are fewer
                            // than the total. With total 25: page 1 gives 10 < 25, so page 2
                            // loads; page 2 gives 20 < 25, so page 3 loads; page 3 gives 30, so
                            // paging stops.
                            if (pageAction.getCurrentPage()
                                    * pageAction.getPageSize() < pageAction
                                    .getTotal()) {
                                pageAction.setCurrentPage(pageAction
                                        .getCurrentPage() + 1);
                                QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                            } else {
                                pullListView.setHasMoreData(false);
                                pullListView.onPullUpRefreshComplete();
                            }
                        }
                    }
                });

        pullListView
                .setOnScrollListener(new XListView.OnXScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        int lastVisibleIndex = pullListView.getRefreshableView().getLastVisiblePosition();
                        // The back-to-top icon appears once the items up to the last visible one
                        // reach two pages (20). For example, first visible item 12 plus 8 visible
                        // items gives 20, so the icon shows.
                        if (firstVisibleItem + visibleItemCount >= (pageAction.getPageSize() * 2)) {
                            iv_top.setVisibility(View.VISIBLE);//回到顶部的小图标
                        } else {
                            iv_top.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onXScrolling(View view) {

                    }
                });
        layoutInflater = LayoutInflater.from(this);

    }

    /**
     * After an append, this keeps the list near its previous scroll place and enables pull-up only
     * while fewer items are held than the server total. It always clears addMore at the end.
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList) {
        if (this.addMore) {
            if (tempList != null && tempList.size() > 0) {
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                // The offset is the first child's top minus its height, one row above where it
                // was. For example, top -30 and height 100 give -130; with no child the offset is
                // 0.
                int i = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, i);
            }

            // For example, 20 items held with a total of 25 keeps pull-up enabled; 25 held
            // disables it.
            if (questionList != null
                    && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        } else {
            if (questionList != null
                    && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else if (questionList == null && pageAction.getTotal() == 0) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        }
        this.addMore = false;
    }

    private void setListAdapter() {
        // The adapter is created on the first response and reused afterwards, so later pages only
        // trigger a data-change notification.
        if (listAdapter == null) {
            listAdapter = new AskDoctorQuestionAdapter(context,
                    questionList, "AskDoctorInfoMain");
            pullListView.getRefreshableView().setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Both refresh indicators are ended whichever one started the load.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void RunBack(HttpBackResult result) {
    }

    /**
     * Handles a page response. Success 0 shows the server message and rolls back a pull-up page.
     * Success 1 stores the total and either replaces or extends questionList before updating the
     * adapter and the pull-up state. Any other code, or a null bean, only stops the refresh
     * indicators.
     */
    public void QuestionhttpBack(InquiryQuestionResultBean bean) {
        if (bean != null) {
            switch (bean.getSuccess()) {
                case 0:
                    ToastUtil.longShow(this, bean.getMsg());
                    restorePageAfterFailedLoad();
                    break;
                case 1:
                    // 刷新时从第一页重新加载，丢弃旧数据
                    if (!addMore) {
                        questionList.clear();
                    }
                    pageAction.setTotal(bean.getTotal());
                    List<QuestionBean> tempList = bean.getList();
                    // The "no data" toast appears only when nothing is held, the server reports a
                    // total of 0 and httpBackType is not 1. In that branch the page's items are
                    // not added.
                    if (questionList.size() == 0 && bean.getTotal() == 0
                            && httpBackType != 1) {
                        ToastUtil.longShow(this, "对不起，暂无咨询数据!");
                        setListAdapter();
                    } else {
                        if (tempList != null && tempList.size() > 0) {
                            questionList.addAll(tempList);
                        }
                        setListAdapter();
                    }
                    setPullLoadEnabled(tempList);
                    break;
            }
        }
        // These calls run on every path, so the indicators stop spinning even when the bean is
        // null or the success code is unexpected.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 问题列表查询
     */
    public void QuestionhttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            doctorQeustionListTask.setCacheType(cacheType);
            doctorQeustionListTask.setHealthAccount(healthAccount);
            doctorQeustionListTask.setDocAccount(doctorId);
            doctorQeustionListTask.setOperatorId(operatorId);
            doctorQeustionListTask.setCurrentPage(pageAction.getCurrentPage());
            // When no dialog is wanted, the task's dialogProcessor is cleared before it runs.
            if (!showDialog) {
                doctorQeustionListTask.dialogProcessor = null;
            }
            doctorQeustionListTask.run();
        } catch (Exception e) {
            restorePageAfterFailedLoad();
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.longShow(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    /**
     * Created once per activity and reused for every page request. Success forwards to
     * QuestionhttpBack; failure rolls back the page and stops the indicators, like the catch block
     * in QuestionhttpRun.
     */
    private final DoctorListQuesitonTask doctorQeustionListTask = new DoctorListQuesitonTask(
            this, new HttpCallback<InquiryQuestionResultBean>() {

        @Override
        public void success(InquiryQuestionResultBean t) {
            QuestionhttpBack(t);
        }

        @Override
        public void fail(Exception e) {
            restorePageAfterFailedLoad();
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
        }
    }, InquiryQuestionResultBean.class);

    /*
    * 点击事件的处理
    */
    @Override
    public void onClick(View v) {
        // super.onClick runs after the switch for every clicked view, including ids handled here.
        switch (v.getId()) {
            case R.id.ll_titleback:
                GoBack();
                break;
            case R.id.iv_top:
                pullListView.getRefreshableView().smoothScrollToPosition(0);//回到列表首位置
                break;
            case R.id.begin_ask_btn:
                //开始问诊
                MobclickAgent.onEvent(AskDoctorAllQuesActivity.this, "yisheng_tuwenzixun");
                val_e = Global.sharedPreferencesRead(this, "login_val");
                // Only the stored value "1" goes on to query for an existing question; any other
                // value opens the login screen.
                if (val_e.equals("1")) {
                    MainQuestionHttpRun(CacheType.NO_CACHE, false);
                } else {
                    goLoginActivity();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    // 获取mainQuestionId
    public void MainQuestionHttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            getMainQuestionTask.setCacheType(cacheType);
            getMainQuestionTask.setHealthAccount(healthAccount);
            getMainQuestionTask.setDocId(String.valueOf(doctorId));
            getMainQuestionTask.setOperatorId(operatorId);
            if (!showDialog) {
                getMainQuestionTask.dialogProcessor = null;
            }
            getMainQuestionTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    private final GetMainQuestionTask getMainQuestionTask = new GetMainQuestionTask(this, new HttpCallback<GetMainQuestionBean>() {
        @Override
        public void success(GetMainQuestionBean t) {
            if (t.getSuccess() == 1) {
                // A question id that is missing or contains the text "null" counts as no existing
                // question. A present id must parse as an int, or parseInt throws.
                if (t.getQuestionId() != null && !t.getQuestionId().contains("null")) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("questionId", Integer.parseInt(t.getQuestionId()));
                    intent.putExtra("userId", operatorId);
                    intent.putExtra("questionType", 2);
                    startActivity(intent);
                } else {// 进入咨询
                    // The doctor id, name and type 10 go in the bundle, while drType and
                    // operatorId are set directly on the intent.
                    Intent intent = new Intent(context, QuickConsultationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putInt("doctorId", doctorId);
                    intent.putExtra("drType", type);
                    intent.putExtra("operatorId", operatorId);
                    bundle.putString("doctorName", docName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                // Any success code other than 1 only shows a generic failure toast.
                toast("获取数据失败.");
            }

        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
        }
    }, GetMainQuestionBean.class);

    public void toast(String text) {
        ToastUtil.show(this, text);
    }

    // A pull-up page that did not load is requested again on the next pull-up.
    private void restorePageAfterFailedLoad() {
        if (addMore) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
            addMore = false;
        }
    }

    private void goLoginActivity() {
        Intent intent = new Intent(context, LoginTabsActivity.class);
        startActivity(intent);
    }

    /**
     * 返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity but the event still passes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void GoBack() {
        this.finish();
    }
}
