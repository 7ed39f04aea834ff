/*
 * Shows a paged list of a user's consultation records with one doctor. It also offers a button to
 * start or resume a question. One DoctorListQuesitonTask instance is reused for every page:
 * pull-down resets to page 1, and pull-up advances a page only while more records remain. Each
 * response goes through QuestionhttpBack, which merges rows into questionList, refreshes the
 * adapter and then calls setPullLoadEnabled to decide whether more pages can load. The state
 * shared across these steps is pageAction, addMore and questionList. The begin button checks a
 * stored login flag, then uses GetMainQuestionTask to open either the existing chat or a new
 * consultation.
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

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.garneno.android.platform.util.ToastUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.android.volley.task.DoctorListQuesitonTask;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.task.GetMainQuestionTask;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorQuestionAdapter;
import com.garneno.hol.android.jkda.ui.login.LoginActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问诊记录页面
 * @Description: 问诊记录页面
 */

public class AskDocotorAllQuesActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backButtonFocusLayout;  //返回按钮焦点
    private Button backButton;// 返回按钮
    private TextView titleTextView;// 标题         //标题
    private Button mBeginAskBtn; // 开始问答
    private ImageView iv_top;//回到顶部
    private Context context; //上下文
    /**
     * Set true only for a pull-up page load. setPullLoadEnabled and the list task's fail handler
     * read it, and both reset it to false.
     */
    private Boolean addMore = false; //是否添加更多
    private LayoutInflater layoutInflater; // 布局加载器
    /**
     * Holds the current page, the page size of 10 and the total record count reported by the
     * server.
     */
    private PageAction pageAction; //分页

    private AskDoctorQuestionAdapter listAdapter;
    private PullToRefreshListView pullListView;
    private String healthAccount; //用户账号
    private String operatorId; //操作员id
    private int doctorId; //医生id
    private int type;
    private String docName;
    private LinearLayout askHeader;
    /**
     * Compared against 1 in QuestionhttpBack to decide whether the empty-list toast is shown.
     */
    private int httpBackType = 0;
	private String sectionId; //科室id
	private String sectionName; //科室名字

    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll, and notifyDataSetChanged is enough to redraw.
     */
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();

    /**
     * Intent extras are read first, with -1 as the default for a missing docId or docType. Paging
     * is set to page 1 and size 10 before the first request because QuestionhttpRun reads the
     * current page. The initial load uses NO_CACHE; later pulls use NETWORK_INTO_CACHE.
     */
    @Override
    public void setRootView() {
            //获取用户账号
        healthAccount = getIntent().getStringExtra("user");
        doctorId = getIntent().getIntExtra("docId", -1);
        type = getIntent().getIntExtra("docType", -1);
        operatorId = getIntent().getStringExtra("operatorId");
        docName = getIntent().getStringExtra("docName");
        //加载视图
        setContentView(R.layout.inquiry_doctor_section_answer);
        context = this;
        pageAction = new PageAction();//初始化分页函数
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
		if (getIntent().hasExtra("sectionId")) {
			sectionId = getIntent().getExtras().getString("sectionId");
		}
		if (getIntent().hasExtra("sectionName")) {
			sectionName = getIntent().getExtras().getString("sectionName");
		}
        //初始化视图控件
        InitView();
        //加载问答数据
        QuestionhttpRun(CacheType.NO_CACHE, false);
    }

    /**
     * @Description: 初始化控件
     */
    private void InitView() {

        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);  //标题
        titleTextView.setText("问诊记录");
        backButton = (Button) findViewById(R.id.titleBackButton);          //返回
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback); //返回焦点layout
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);

        mBeginAskBtn = (Button) findViewById(R.id.begin_ask_btn);   //开始问答
        mBeginAskBtn.setOnClickListener(this);

        iv_top = (ImageView) findViewById(R.id.iv_top);

        iv_top.setOnClickListener(this);


        //加载问诊列表
        pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);
        // Pull-up loading is on and scroll loading is off, so the next page is requested only by
        // an explicit pull-up.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //列表点击事件
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Out-of-range positions are ignored, so only rows backed by questionList open a
                // chat.
                if (position >= 0
                        && position < questionList.size()) {
                    Intent intent = new Intent(context, ChatActivity.class);

                    QuestionBean qBean = questionList.get(position);
                    Bundle bunBuy = new Bundle();
                    bunBuy.putInt("questionId", qBean.getQuestionId());
                    bunBuy.putString("userId", qBean.getOperatorId());
                    // fromDetail is added as its own extra; questionId and userId arrive through
                    // the bundle.
                    intent.putExtra("fromDetail",1);
                    intent.putExtras(bunBuy);
                    startActivity(intent);
                }

            }
        });
        //列表刷新事件
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            //下拉刷新，重新加载数据
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 with addMore false makes QuestionhttpBack clear the list
                // before adding, so a refresh replaces rows instead of appending duplicates.
                addMore = false;
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                //加载问答数据
                QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
            }

            //上啦加载分页数据
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                addMore = true;
                // Worked cases with page size 10. A total of 7 is less than one page, so loading
                // stops at once. A total of 25 on page 2 gives 20 < 25, so page 3 is requested. On
                // page 3, 30 ≥ 25, so the list reports no more data.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    // 输入分页参数
                    if ((pageAction.getCurrentPage() * pageAction.getPageSize()) < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        //加载问答数据
                        QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }
        });

        pullListView.setOnScrollListener(new XListView.OnXScrollListener() {

            public void onXScrolling(View arg0) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                pullListView.getRefreshableView().getLastVisiblePosition();
                // The back-to-top icon appears once the visible range reaches two pages of rows.
                // For example, first visible 15 plus 6 visible gives 21 ≥ 20, so the icon is
                // shown.
                if((firstVisibleItem + visibleItemCount) >= (pageAction.getPageSize()*2)){

                    iv_top.setVisibility(View.VISIBLE);
                }else {
                    iv_top.setVisibility(View.GONE);
                }
            }
        });

        layoutInflater = LayoutInflater.from(this);

    }

    //异步回调方法
    @Override
    public void RunBack(HttpBackResult arg0) {
    }

    /**
     * @Description: 设置问诊记录，设置分页参数
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList) {

        //判断是否分页
        if (addMore) {

            // 如果 第一个位置上有值,从第一个位置 后添加
            if (tempList != null && tempList.size() > 0) {
                //获取选项开始选项
                int index = pullListView.getRefreshableView()
                        .getFirstVisiblePosition();
                //获取第一个view选项
                View v = pullListView.getRefreshableView().getChildAt(0);

                // The offset is the first child's top minus its height. For example, a top of -30
                // and height of 100 gives -130; with no child the offset is 0.
                int i = (v == null ? 0 : v.getTop() - v.getHeight());
                //设置选项
                pullListView.getRefreshableView().setSelectionFromTop(index, i);
            }
            // 判断是否有提问过数据
            if (questionList != null
                    && (questionList.size() >= pageAction.getTotal())) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        }
        //不分页
        else {

            if (questionList != null && (questionList.size() >= pageAction.getTotal())) {
                pullListView.setPullLoadEnabled(false);

                // 没有数据时
            } else if (questionList == null && pageAction.getTotal() == 0) {
                pullListView.setPullLoadEnabled(false);
            } else {
                pullListView.setPullLoadEnabled(true);
            }
        }

        // Cleared here so the next response is treated as a refresh unless another pull-up sets it
        // again.
        addMore = false;
    }

    /**
     * The adapter is created lazily on the first response and bound to the list; later calls only
     * notify it. Both pull indicators are ended here as well.
     */
    private void setListAdapter() {
        if (listAdapter == null) {
            listAdapter = new AskDoctorQuestionAdapter(context, questionList,"AskDoctorInfoMain");
            pullListView.getRefreshableView().setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    // 问诊记录信息
    public void QuestionhttpBack(InquiryQuestionResultBean kwr) {

        if (kwr != null) {
            switch (kwr.getSuccess()) {
                case 0:
                    com.garneno.hol.android.jkda.utils.ToastUtil.longShow(this, kwr.getMsg());
                    break;
                case 1:
                    pageAction.setTotal(kwr.getTotal());
                    List<QuestionBean> tempList = kwr.getList();
                    // 第一页时替换原有数据
                    if (pageAction.getCurrentPage() == 1) {
                        questionList.clear();
                    }
                    // 刷新时-问诊记录没有数据
                    if (questionList.size() == 0 && kwr.getTotal() == 0 && this.httpBackType != 1) {
                        com.garneno.hol.android.jkda.utils.ToastUtil.longShow(this, "对不起，暂无咨询数据!");
                        setListAdapter();
                    } else {
                        if (tempList != null && tempList.size() > 0) {
                            questionList.addAll(tempList);
                        }
                        // 刷新adapter
                        setListAdapter();
                    }
                    setPullLoadEnabled(tempList);
                    break;
            }
        }

        // These calls run for every response, including null or unhandled codes, so the pull
        // indicators are ended and the label is updated each time.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * Created once with this activity and reused for every page request. QuestionhttpRun
     * overwrites its parameters before each run.
     */
    private final DoctorListQuesitonTask doctorQeustionListTask = new DoctorListQuesitonTask(this, new HttpCallback<InquiryQuestionResultBean>() {

        public void success(InquiryQuestionResultBean data) {
            QuestionhttpBack(data);
        }

        public void fail(Exception e) {

            // A failed pull-up steps the page back. For example, page 3 failing returns the
            // counter to 2, so the next pull-up asks for page 3 again.
            if (addMore) {
                pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
                addMore = false;
            }
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.showToast(context,
                    VolleyErrorHelper.getMessage(e, context));
        }

    }, InquiryQuestionResultBean.class);


    /*
     * @Description:问诊问答列表请求
     */
    public void QuestionhttpRun(CacheType cacheType,
                                Boolean isProssessDialog) {
        try {
            doctorQeustionListTask.setCacheType(cacheType);
            doctorQeustionListTask.setHealthAccount(healthAccount);
            doctorQeustionListTask.setDocAccount(doctorId);
            doctorQeustionListTask.setOperatorId(operatorId);
            doctorQeustionListTask.setCurrentPage(pageAction.getCurrentPage());
            if (!isProssessDialog) {
                doctorQeustionListTask.dialogProcessor = null;
            }
            doctorQeustionListTask.run();

        } catch (Exception e) {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            com.garneno.hol.android.jkda.utils.ToastUtil.longShow(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }


    /**
     * On success code 1 this decides where the begin button leads. A questionId that is non-null
     * and does not contain "null" is parsed to an int and opens that chat with questionType 2.
     * Otherwise QuickConsultationActivity opens with type 10, the doctor id and name, drType and
     * operatorId. Any other success code shows a failure toast.
     */
    private final GetMainQuestionTask getMainQuestionTask = new GetMainQuestionTask(this, new HttpCallback<GetMainQuestionBean>() {

        public void success(GetMainQuestionBean data) {
            if (data.getSuccess() == 1) {

                if (data.getQuestionId() != null && !data.getQuestionId().contains("null")) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("questionId", Integer.parseInt(data.getQuestionId()));
                    // String.valueOf turns a null operatorId into the text "null".
                    intent.putExtra("userId", String.valueOf(operatorId));
                    intent.putExtra("questionType", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QuickConsultationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putInt("doctorId", doctorId);
                    intent.putExtra("drType",type);
                    intent.putExtra("operatorId",String.valueOf(operatorId));
                    bundle.putString("doctorName",docName);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            } else {
                toast("获取数据失败.");
            }
        }

        public void fail(Exception e) {
            ToastUtil.showToast(context, VolleyErrorHelper.getMessage(e, context));
        }

    }, GetMainQuestionBean.class);

    /**
     * Login flag read from shared preferences on each tap of the begin button.
     */
    String val_e;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                pullListView.getRefreshableView().smoothScrollToPosition(0);
                break;
            case R.id.begin_ask_btn:

                // The analytics event is recorded before the login check, so it counts taps
                // whether or not the user is logged in.
                MobclickAgent.onEvent(this, "yisheng_tuwenzixun");
                val_e = Global.sharedPreferencesRead(this, "login_val");
                // Only the stored value "1" counts as logged in; any other value opens
                // LoginActivity instead.
                if (val_e.equals("1")) {

                    MainQuestionHttpRun(CacheType.NO_CACHE, false);

                } else {
                    goLoginActivity();
                }

                break;

            case R.id.ll_titleback:
                GoBack();
                break;

        }
        // Every click is also passed on to the base activity's onClick after the local handling.
        super.onClick(v);
    }


    /**
     * @Description:获取主问题id请求
     */

    public void MainQuestionHttpRun(CacheType cacheType,
                                    Boolean isProssessDialog) {
        try {
            getMainQuestionTask.setCacheType(cacheType);
            getMainQuestionTask.setHealthAccount(healthAccount);
            getMainQuestionTask.setDocId(String.valueOf(doctorId));

            if (!isProssessDialog) {
                getMainQuestionTask.dialogProcessor = null;
            }
            getMainQuestionTask.run();

        } catch (Exception e) {

            ToastUtil.showToast(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    public void toast(String msg) {
        ToastUtil.showToast(this, msg);

    }

    private void goLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The key event is still passed on to the base implementation,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void GoBack() {
        finish();

    }
}
