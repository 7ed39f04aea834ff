/*
 * Shows a list of popular questions with pull-to-refresh and paging, topped by a swipeable header
 * of department grids. The question list is fetched page by page through one reused request task.
 * Each response either replaces or extends the shared questionList, and that list is what the
 * adapter displays. pageAction holds the current page, page size and server total, which together
 * decide whether pull-up may load more. Tapping a department opens its question list, and tapping
 * a question opens the chat screen for it.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.task.InquiryMainQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.doctor.ViewPagerAdapter;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorQuestionAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门问题
 */
public class HotQuestionActivity extends BaseSearchActivity implements View.OnClickListener{
    private String TAG = HotQuestionActivity.class.getSimpleName();
    private Context context;

    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private TextView titleTextView;
    private ImageView iv_top;

    private ArrayList<View> listViews;
    private ViewPager mPager;// 页卡内容
    private int tabIndex = 0;
    /**
     * This must match the three indicator images wired in InitViewPager. With 12 departments per
     * page, three pages cover the 29 entries in the static arrays.
     */
    private int viewPagerCount = 3; // 科室网格页数
    private ImageView[] imageViews = null;
    private ImageView radioImage1;
    private ImageView radioImage2;
    private ImageView radioImage3;

    InquiryMainQuestionTask questionTask;
    /**
     * This field is only ever 0 in the code shown, so the "no data" toast condition in
     * QuestionhttpBack depends only on the list and the total.
     */
    private int httpBackType = 0;
    private TextView answerCountTextView;
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();
    /**
     * This is true while a pull-up load is in flight, so the next response is appended rather than
     * replacing the list. It is cleared in setPullLoadEnabled and on pull-down.
     */
    private Boolean addMore = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private PageAction pageAction;
    /** 支持下拉刷新的ListView */
    private PullToRefreshListView pullListView;
    private AskDoctorQuestionAdapter listAdapter;
    private IdentityBean identityBean;
    private String healthAccount;

    /**
     * This is updated by GuidePageChangeListener and used to turn a grid position into an index
     * into the department arrays.
     */
    private int selectPageView = 0;

    /**
     *科室图标
     */
    public static int[] icon = { R.drawable.nk1, R.drawable.wk2,
            R.drawable.fckx3, R.drawable.szzx4, R.drawable.ekx5,
            R.drawable.gwk6, R.drawable.ykx7, R.drawable.kqk8,
            R.drawable.ebyhtj9, R.drawable.zlk10, R.drawable.pfxbk11,
            R.drawable.nk12, R.drawable.pfmrk13, R.drawable.ssk14,
            R.drawable.jsxlk15, R.drawable.zyx16, R.drawable.zxyjhk17,
            R.drawable.crbk18, R.drawable.jhbk19, R.drawable.jryxk20,
            R.drawable.kfyxk21, R.drawable.ydyxk22, R.drawable.mzyxk23,
            R.drawable.zybk24, R.drawable.dfbk25, R.drawable.yyk26,
            R.drawable.yxyxk27,R.drawable.blk28,R.drawable.qtks29};

    /**
     * 科室名字
     */
    public static String[] sectionName = { "内科", "外科", "妇产科学",
            "生殖中心", "儿科学", "骨外科", "眼科学", "口腔科学", "耳鼻咽喉头颈科", "肿瘤科",
            "皮肤性病科", "男科", "皮肤美容", "烧伤科", "精神心理科", "中医学", "中西医结合科",
            "传染病科", "结核病科", "介入医学科", "康复医学科", "运动医学科", "麻醉医学科",
            "职业病科", "地方病科", "营养科", "医学影像科",  "病理科","其他科室" };

    /**
     * 科室id
     */
    public static int[]  sectionId = { 1,2,3,4,5,6,7,8,9,10,
        11,12,13,14,15,16,17,18,19,20,
        21,22,23,24,25,26,27,28,29};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.inquiry_ask_everybody;
    }

    /**
     * Runs the setup in a fixed order: views and listeners first, then the list header, then the
     * account, paging and adapter, and finally the first request. pageAction is assigned near the
     * end, so the refresh and scroll listeners must not fire before this method returns.
     */
    @Override
    protected void initViewsAndEvents() {
        context = this;
        iv_top = (ImageView) findView(R.id.iv_top);
        iv_top.setOnClickListener(this);
        titleTextView = (TextView)findViewById(R.id.titleBarTxtValue);
        titleTextView.setText("热门问题");
        titleTextView.setVisibility(View.VISIBLE);

        backButton = (Button)findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout)findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the department header added below, so question rows start at 1 and
                // map to questionList index position - 1.
                if (position != 0) {
                    QuestionBean bean = questionList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("questionId", bean.getId());
                    bundle.putString("userId", bean.getOperatorId());
                    bundle.putInt("fromDetail",1);
                    startActivity(ChatActivity.class,bundle);
                }
            }
        });

        pullListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {

                    // 下拉刷新
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down always restarts from page 1 in replace mode and re-enables
                        // pull-up, even if an earlier pull-up had disabled it.
                        addMore = false;
                        pullListView.setPullLoadEnabled(true);
                        pageAction.setCurrentPage(1);
                        QuestionhttpRun(CacheType.NETWORK_INTO_CACHE,false);
                    }

                    // 上拉加载更多
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        addMore = true;
                        // This decides whether another page exists. Example with page size 10 and
                        // total 25: page 1 gives 10 < 25, so page 2 is loaded; page 2 gives 20 <
                        // 25, so page 3 is loaded; page 3 gives 30, which is not below 25, so "no
                        // more data" is shown. A total below one page size ends paging at once.
                        if (pageAction.getTotal() < pageAction
                                .getPageSize()) {
                            pullListView.setHasMoreData(false);
                            pullListView.onPullUpRefreshComplete();
                        } else if ((pageAction.getCurrentPage()) * pageAction
                                .getPageSize() < pageAction.getTotal()) {
                            pageAction.setCurrentPage(pageAction
                                    .getCurrentPage() + 1);
                           QuestionhttpRun(CacheType.NETWORK_INTO_CACHE,false);
                        } else {
                            pullListView.setHasMoreData(false);
                            pullListView.onPullUpRefreshComplete();
                        }
                    }
                });

        pullListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pullListView.getRefreshableView().getLastVisiblePosition();
                // The back-to-top button appears once the last visible row index reaches twice the
                // page size. With page size 10 that is index 20, a count that includes the header
                // row.
                if (((firstVisibleItem + visibleItemCount) - 1) >= (pageAction.getPageSize() * 2)) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onXScrolling(View view) {

            }
        });

        LinearLayout askHeader = (LinearLayout) LayoutInflater.from(
                context).inflate(
                R.layout.inquiry_ask_everybody_head, null)
                .findViewById(R.id.ask_header);
        initTopView(askHeader);
        // The header is added only when the list has none, so the department pager is never
        // attached twice.
        if (pullListView.getRefreshableView()
                .getHeaderViewsCount() == 0) {
            pullListView.getRefreshableView().addHeaderView(
                    askHeader);
        }
        // The stored identity supplies the health account that every request sends.
        identityBean = PreferenceHelper.load(this,IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        setListAdapter();
        initHttp();
        // The first load bypasses the cache and shows a progress dialog. Later refreshes use
        // NETWORK_INTO_CACHE without a dialog.
        QuestionhttpRun(CacheType.NO_CACHE, true);
    }

    private void initTopView(View view) {
        answerCountTextView = (TextView) view.findViewById(R.id.answer_count_tv);
        InitViewPager(view);
    }

    /**
     * Builds one three-column GridView per page, each showing up to 12 departments from the
     * parallel icon, sectionName and sectionId arrays, and wraps them in a ViewPager. These arrays
     * must stay the same length and in the same order.
     */
    private void InitViewPager(View view) {
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        List<View> advGridViews = new ArrayList<View>();
        for (int i = 0; i < viewPagerCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);
            List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
            // The start offset is the page index times 12, so the pages begin at 0, 12 and 24.
            data_list = getData(data_list,i * 12);
            String[] from = { "image", "text" };
            int[] to = { R.id.image, R.id.text };
            SimpleAdapter sim_adapter = new SimpleAdapter(context, data_list,
                    R.layout.inquiry_ask_everybody_gridview_item, from, to);
            gridView.setAdapter(sim_adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onItemClick(AdapterView<?> adp, View view,
                                        int position, long id) {
                    StatisticsEventDao.insert(StatisticsEventEnum.REMENWENTI_KESHI_CLICK, HotQuestionActivity.this);
                    Intent intent = new Intent(context,
                            SectionQuestionActivity.class);
                    // The array index is the current page times 12 plus the tapped position.
                    // Example: page 2, position 3 gives index 27, which is id 28, "病理科". The
                    // grid's own page is not captured here, so this depends on selectPageView
                    // matching the page being shown.
                    intent.putExtra("sectionId",String.valueOf(sectionId[(selectPageView*12)+position]));
                    intent.putExtra("sectionName",sectionName[(selectPageView*12)+position]);
                    startActivity(intent);
                }

            });
            advGridViews.add(gridView);
        }

        mPager.setAdapter(new ViewPagerAdapter(advGridViews)); // 填充ViewPager的数据适配器
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new GuidePageChangeListener());
        mPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                // Returning false leaves the touch unconsumed, so the pager still handles swipes.
                return false;

            }
        });

        radioImage1 = (ImageView) view.findViewById(R.id.radio_img1);
        radioImage2 = (ImageView) view.findViewById(R.id.radio_img2);
        radioImage3 = (ImageView) view.findViewById(R.id.radio_img3);
        // The array is sized from viewPagerCount but filled with exactly three images.
        // GuidePageChangeListener loops over every slot.
        imageViews = new ImageView[viewPagerCount];
        imageViews[0] = radioImage1;
        imageViews[1] = radioImage2;
        imageViews[2] = radioImage3;
    }

    /**
     * Appends one image/text map per department from index i up to i + 12, capped at the array
     * length. Page 2 therefore gets indices 24 to 28, only five cells.
     */
    public List<Map<String, Object>> getData(List<Map<String, Object>> data,int i) {
        int size = 0;
        if (icon.length < (i+12)){
            size = icon.length;
        } else {
            size = i+12;
        }
        for(int j=i;j<size;j++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[j]);
            String section = sectionName[j];
            // Names longer than four characters are shortened to three plus "...". For example
            // "耳鼻咽喉头颈科" becomes "耳鼻咽...", while the four-character "妇产科学" is kept whole.
            if (sectionName[j].length() > 4) {
                section = section.substring(0, 3) + "...";
            }
            map.put("text", section);
            data.add(map);
        }
        return data;
    }

    /**
     * 初始化问诊列表请求
     */
    private void initHttp() {
        // The task is created once and reused by every QuestionhttpRun call. Success goes to
        // QuestionhttpBack; failure stops both refresh indicators and shows the error message.
        questionTask = new InquiryMainQuestionTask(
                (Activity) context,
                new HttpCallback<InquiryQuestionResultBean>() {

                    @Override
                    public void success(InquiryQuestionResultBean dataBean) {
                        QuestionhttpBack(dataBean);
                    }

                    @Override
                    public void fail(Exception e) {
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                        ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
                    }

                }, InquiryQuestionResultBean.class);
    }

    /**
     * 问诊列表请求返回
     */
    public void QuestionhttpBack(InquiryQuestionResultBean result) {
        // A null result, or a success code other than 0 or 1, skips list handling and only ends
        // the refresh state below.
        if (result != null) {
            switch (result.getSuccess()) {
                // Code 0 leaves the list unchanged, refreshes the adapter and shows the server
                // message.
                case 0: //验证失败
                    setListAdapter();
                    ToastUtil.longShow(context, result.getMsg());
                    break;

                case 1: //验证成功

                    // The server total is stored before paging is checked, because both the
                    // pull-up listener and setPullLoadEnabled compare against it.
                    pageAction.setTotal(result.getTotal());
                    // Shows the count in parentheses, for example "(42个)" when num is 42.
                    answerCountTextView.setText("("+String.valueOf(result.getNum()+"个)"));
                    List<QuestionBean> tempList = result.getList();
                    // The empty-data toast appears only when nothing is loaded yet and the server
                    // reports zero questions.
                    if ((questionList.size() == 0
                            && result.getTotal() == 0)
                            && httpBackType != 1) {
                        ToastUtil.longShow(context, "对不起，暂无咨询数据!");
                        setListAdapter();
                    } else {
                        // A refresh replaces the list, while a pull-up keeps the existing rows and
                        // appends the new page. The list object itself is kept, because the
                        // adapter holds a reference to it.
                        if (!addMore) {
                            questionList.clear();
                        }
                        if (tempList != null && tempList.size() > 0) {
                            questionList.addAll(tempList);
                        }
                        setListAdapter();
                    }
                    // This runs on every code-1 response, including the empty-data case, so
                    // pull-up availability and addMore are always updated.
                    setPullLoadEnabled(tempList);

                    break;
            }
        }
        // Ends both refresh states and stamps the update time whatever the outcome, so the spinner
        // never stays visible after a response.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 问诊列表请求
     */
    public void QuestionhttpRun(CacheType cacheType, Boolean showDialog) {
        // Page and account are set on the shared task just before each run. Any exception thrown
        // while starting the request is caught and reported like a network failure.
        try {
            questionTask.setCacheType(cacheType);
            questionTask.setHealthAccount(healthAccount);
            questionTask.setCurrentPage(pageAction.getCurrentPage());
            // Setting the dialog processor to null turns off the progress dialog. Nothing here
            // restores it, so once a quiet refresh has run, this task has no dialog processor.
            if (!showDialog) {
                questionTask.dialogProcessor = null;
            }
            questionTask.run();
        } catch (Exception e) {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
            e.printStackTrace();
        }
    }

    /**
     * 设置查询列表
     */
    private void setListAdapter() {
        // The adapter is created on first use over questionList itself. Later calls only notify
        // it, because clearing and appending to that same list already changes what it shows.
        if (listAdapter == null) {
            listAdapter = new AskDoctorQuestionAdapter(
                    context, questionList);
            pullListView.getRefreshableView()
                    .setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date()
                .toLocaleString());
    }

    /**
     * Sets whether pull-up loading is allowed once a response has been merged, then returns to
     * replace mode by clearing addMore.
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList) {
        if (addMore) {
            if (tempList != null && tempList.size() > 0) {
                // After an append, the list is reselected at the first visible row, offset by that
                // row's top minus its height. This keeps the view near where the user was reading.
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                int i = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, i);
            }
            // Once the loaded rows reach the server total, pull-up is turned off. Example: 20 rows
            // with a total of 20 disables it, while 20 with a total of 25 keeps it on.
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
        addMore = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
                finish();
                break;
            // The back-to-top button scrolls smoothly to position 0, which is the department
            // header.
            case R.id.iv_top:
                pullListView.getRefreshableView().smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Keeps selectPageView in step with the visible pager page and highlights the matching
     * indicator dot, dimming the others.
     */
    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageIndex) {
            selectPageView = pageIndex;

            for (int i = 0; i < imageViews.length; i++) {
                if (pageIndex == i) {
                    imageViews[i]
                            .setImageResource(R.drawable.common_banner_focus);
                } else {
                    imageViews[i]
                            .setImageResource(R.drawable.common_banner_unfocus);
                }
            }
        }
    }

}
