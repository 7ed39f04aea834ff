/*
 * Runs a three-tab consultation screen: doctors, pharmacists, and a shared question feed. The type
 * field names the current tab and decides which half of each paired doctor or pharmacist field a
 * handler reads or writes. Doctor and pharmacist rows come from two reusable DoctorListTask
 * objects; their callbacks merge each page through AddDcotorData and rebuild the list through
 * LoadXListView. Filter categories are fetched on a worker thread and handed to the handle
 * Handler, and the question feed pages through pageAction with questionTask. A broadcast with the
 * action "com.DoctorMainActivity" can switch tabs while the activity is alive.
 */
package com.garneno.hol.android.jkda.doctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.task.DoctorListTask;
import com.android.volley.task.InquiryMainQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoResultBean;
import com.garneno.hol.android.jkda.common.bean.DoctorListData;
import com.garneno.hol.android.jkda.common.bean.DoctorMainInfo;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.apothecary.DoctorOrderItemAdapter;
import com.garneno.hol.android.jkda.inquiry.apothecary.DoctorTypeItemAdapter;
import com.garneno.hol.android.jkda.inquiry.apothecary.InquiryDoctorOperateData;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;
import com.garneno.hol.android.jkda.inquiry.question.QuestionDetailActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase.OnRefreshListener;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.kii.cloud.storage.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名医问诊
 */
public class DoctorMainActivity extends BaseActivity implements android.view.View.OnClickListener,
        XListView.IXListViewListener
{
    private Button doctorButton; // 医生Tab按钮
    private Button apothecaryButton; // 药师Tab按钮
    private Button askButton; // 大家来问Tab按钮
    private TextView typeTextView; // 选择类型TabText
    private TextView askDoctorTextView; // 快速问医TextView
    private TextView orderTextView; // 选择排序TabText
    private View backTypeListView; // 类型列表背景
    private ListView typeListView; // 类型列表
    private ListView orderListView; // 排序列表
    private DoctorListData doctorListData; // 分页的医生数据
    private DoctorListData apothecaryListData; // 分页的药师数据
    /**
     * These IDs are the values stored in type, the values SetTabIndex switches to for tab indexes
     * 0, 1 and 2, and, for the first two, the drType string sent with list and category requests.
     */
    public static final int DOCTOR_TYPE = 1; // 医生类型ID
    public static final int APOTHECARY_TYPE = 2; // 药师类型ID
    public static final int ASK_TYPE = 3; // 大家来问类型ID
    PopupWindow popupWindow;
    private ArrayList<HashMap<String, String>> doctorTypeMaps = new ArrayList<HashMap<String, String>>(); // 医生分类数据
    private ArrayList<HashMap<String, String>> apothecaryTypeMaps = new ArrayList<HashMap<String, String>>(); // 药师分类数据
    private ArrayList<DoctorMainInfo> doctorMaplist = new ArrayList<DoctorMainInfo>(); // 标准数据源
    private ArrayList<DoctorMainInfo> apothecaryMaplist = new ArrayList<DoctorMainInfo>(); // 标准数据源
    private ArrayList<DoctorMainInfo> maplist = new ArrayList<DoctorMainInfo>(); // 标准数据源
    /**
     * Per-tab page counters: 1 on start, reset to 1 on a filter, order or tab change, raised by
     * onLoadMore, and lowered again by the failure callbacks so a retry asks for the same page.
     */
    private int doctorPageCount = 1; // 医生当前页
    private int apothecaryPageCount = 1; // 药师当前页
    /**
     * The display name decides the filter: while it equals "全部科室" DoctorhttpRun sends an empty
     * section, otherwise it sends doctorSectionsID.
     */
    private String doctorSections = ""; // 选择的科室
    private String doctorSectionsID = ""; // 选择的科室
    /**
     * Starts empty, which makes LoadTypeTextData show "全部类别"; while empty, ApothecaryHttpRun sends
     * apothecaryJobTitleID, which is then also empty.
     */
    private String apothecaryJobTitle = ""; // 选择的职级
    private String apothecaryJobTitleID = ""; // 选择的职级
    /**
     * One-based sort IDs sent as seqType; subtracting 1 indexes orderStrings, so 1 shows "默认排序"
     * and 2 shows "好评优先".
     */
    private int doctorSelectOrderSpinnerID = 1; // 选择的医生排序
    private int apothecarySelectOrderSpinnerID = 1; // 选择的药师排序
    /**
     * Set from each successful page: true when the server reports isALLLoad above 0 or when the
     * merged list is empty; true turns pull-up loading off and adds a type "3" footer row.
     */
    private boolean doctorAllLaod = false; // 是否全部加载
    private boolean apothecaryAllLaod = false; // 是否全部加载
    /**
     * Guards onLoadMore so that scrolling starts only one page request at a time; both success and
     * failure callbacks of both list tasks clear it.
     */
    private boolean isLoadMore = false;
    /**
     * LoadXListView builds a new adapter every time, which would reset the scroll; this holds the
     * row to jump back to. For example, with 20 rows loaded, page 2 arriving sets it to 20 so the
     * view stays at the first new row.
     */
    private int selectionPosition = 0; // 加载几条数据后或是下拉到第几条数据后，刷新前停留在第几条
    ArrayAdapter<String> orderSpinnerAdapter;
    ArrayList<String> orderSpinnerList = new ArrayList<String>();
    /**
     * Indexed by sort ID minus 1, and by row position in the order list.
     */
    private String[] orderStrings = { "默认排序", "好评优先" };
    /**
     * Holds DOCTOR_TYPE, APOTHECARY_TYPE or ASK_TYPE; SetTabIndex is the only place shown that
     * changes it.
     */
    private int type = DOCTOR_TYPE; // 医生或药师的
    private DoctorItemAdapter listviewadapter; // 医生或药师的
    private DoctorOrderItemAdapter orderItemAdapter;
    private DoctorTypeItemAdapter typeItemAdapter;
    private XListView mListView;
    private Context context;
    /**
     * Name of the method that packUpSpinnerPopup looks up and calls by reflection.
     */
    public final String PACK_UP_METHOD = "onDetachedFromWindow";
    private int tabIndex = 0; // 选项卡索引

    /*********** 大家来问界面start ***************/
    private LinearLayout askHeader; // 顶部布局
    private RelativeLayout askLinearLayout; // 大家来问布局
    private TextView answerCountTextView; // 回答个数
    private ViewPager mPager;
    private ArrayList<View> listViews; // Tab页面列表
    /**
     * Three pages of up to 12 sections each; with 29 sections the pages hold 12, 12 and 5.
     * imageViews is sized from this and filled with exactly three dots.
     */
    private int viewPagerCount = 3; // ViewPager个数
    private ImageView radioImage1;
    private ImageView radioImage2;
    private ImageView radioImage3;
    /**
     * Page indicator dots; GuidePageChangeListener highlights the one whose index equals the
     * selected page.
     */
    private ImageView[] imageViews = null; // 广告点点
    private PullToRefreshListView pullListView; // 上拉页面
    /**
     * The same list instance is handed to the adapter once, then cleared and appended in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();
    /**
     * Holds the question page to request, the page size of 10 and the total that the server last
     * reported.
     */
    private PageAction pageAction; // 大家来问分页
    /**
     * True only while a pull-up request is in flight; setPullLoadEnabled and rollBackPage reset
     * it, and rollBackPage uses it to decide whether to step the page back.
     */
    private Boolean addMore = false; // 是否上拉加载
    private LayoutInflater layoutInflater; // xml
    private DoctorQuestionAdapter listAdapter;
    private IdentityBean identityBean;
    private String healthAccount;
    private int totalNum = 0;
    private int httpBackType = 0;
    /*********** 大家来问界面end ***************/

    @Override
    public void setRootView()
    {
        // The layout must be set before InitView, because every findViewById there reads from it.
        setContentView(R.layout.inquiry_doctor_apothecary_main);
        context = this;
        // Paging starts at page 1 with 10 rows, and is set before InitView wires the pull
        // listeners that read it.
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        // The stored identity supplies the health account that QuestionhttpRun sends with every
        // question request.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        InitView();

        // Registered after InitView, because onReceive calls SetTabIndex, which touches the views
        // created there.
        registerMessageReceiver(); // 注册广播
    }

    private void InitView()
    {
        // Besides looking up views, InitView starts the first category request through
        // InitTypeList and the first doctor list request through InitXListView.
        doctorListRelativeLayout = (RelativeLayout) findViewById(R.id.doctor_apothecary_layout);
        askLinearLayout = (RelativeLayout) findViewById(R.id.everybody_ask_layout);
        // The question feed starts hidden, matching type's initial value of DOCTOR_TYPE.
        askLinearLayout.setVisibility(View.GONE);
        doctorButton = (Button) findViewById(R.id.doctor_btn);
        doctorButton.setOnClickListener(this);
        askDoctorTextView = (TextView) findViewById(R.id.ask_doctor_tv);
        askDoctorTextView.setOnClickListener(this);
        apothecaryButton = (Button) findViewById(R.id.apothecary_btn);
        apothecaryButton.setOnClickListener(this);
        askButton = (Button) findViewById(R.id.ask_btn);
        askButton.setOnClickListener(this);
        
        typeTextView = (TextView) findViewById(R.id.type_txt);
        typeTextView.setText("全部科室");
        // Setting the name to the all-sections label makes the first DoctorhttpRun send an empty
        // section filter.
        doctorSections = "全部科室";
        typeTextView.setOnClickListener(this);
        typeTextView.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the press is handled, to show the open style; returning false lets the
                // click still reach onClick.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        typeTextView.setBackgroundResource(R.drawable.spinner_up_green);
                        typeTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        backTypeListView = findViewById(R.id.back_list_view);
        backTypeListView.setOnClickListener(this);
        orderTextView = (TextView) findViewById(R.id.order_txt);
        orderTextView.setText(orderStrings[0]);
        orderTextView.setOnClickListener(this);
        orderTextView.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing the order text greys the type text and highlights the order
                        // text; returning false passes the touch on so onClick runs.
                        typeTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                        typeTextView.setTextColor(getResources().getColor(R.color.gray));
                        orderTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                        orderTextView.setBackgroundResource(R.drawable.spinner_up_green);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        backTypeListView.setOnClickListener(this);
        typeListView = (ListView) findViewById(R.id.type_list);
        InitTypeList();
        typeListView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The category list is shared by both list tabs, so the map that backs it is
                // chosen by the current type.
                ArrayList<HashMap<String, String>> maps;

                if (type == DOCTOR_TYPE)
                {
                    maps = doctorTypeMaps;
                }
                else
                {
                    maps = apothecaryTypeMaps;
                }

                if (maps != null && maps.size() >= position)
                {
                    if (type == DOCTOR_TYPE)
                    {
                        // Doctor rows carry "sectionName" and "sectionId"; pharmacist rows carry
                        // "jobTitle" and "jobTitleId". The name is shown, the ID is what the
                        // request sends.
                        doctorSections = maps.get(position).get("sectionName");
                        doctorSectionsID = maps.get(position).get("sectionId");
                        typeTextView.setText(doctorSections);
                        // A new filter starts from page 1, so the callback sees the page counter
                        // at 1 and replaces the list rather than appending to it.
                        doctorPageCount = 1;
                    }
                    else
                    {
                        apothecaryJobTitle = maps.get(position).get("jobTitle");
                        apothecaryJobTitleID = maps.get(position).get("jobTitleId");
                        typeTextView.setText(apothecaryJobTitle);
                        apothecaryPageCount = 1;
                    }
                }
                typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
                // Whether the response replaces or extends the list is decided in the callback
                // from the page counter, which the branch above has set to 1.
                GetXListViewData(0);
                ShowTypeList(View.GONE);
            }
        });

        orderListView = (ListView) findViewById(R.id.order_list);
        // LoadOrderList binds the adapter and sizes the list, which also makes it visible, so it
        // is hidden straight after.
        LoadOrderList();
        ShowOrderList(View.GONE);
        orderListView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The bound check keeps the label lookup inside orderStrings; the sort ID becomes
                // position + 1, so row 0 gives 1 and row 1 gives 2.
                if (position < orderStrings.length)
                {
                    orderTextView.setText(orderStrings[position]);
                }
                orderTextView.setBackgroundResource(R.drawable.spinner_down_green);

                if (type == DOCTOR_TYPE)
                {
                    doctorSelectOrderSpinnerID = position + 1;
                    doctorPageCount = 1;
                }
                else
                {
                    apothecarySelectOrderSpinnerID = position + 1;
                    apothecaryPageCount = 1;
                }
                GetXListViewData(0);
                ShowOrderList(View.GONE);
            }
        });

        mListView = (XListView) findViewById(R.id.search_list);
        InitXListView();

        /********** 大家来问界面start **************/

        pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);

        // 上拉加载打开
        pullListView.setPullLoadEnabled(true);
        // 滚动到底部自动加载关闭
        pullListView.setScrollLoadEnabled(false);
        // 更新最后刷新时间标签
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the askHeader view added below, so data rows are offset by one;
                // tapping position 3 opens questionList.get(2).
                if (position != 0)
                {
                    Intent intent = new Intent();

                    QuestionBean bean = questionList.get(position - 1);
                    // The ID is passed as a string, together with the table type and the asker's
                    // health account that QuestionDetailActivity receives.
                    intent.putExtra("questionId", bean.getId() + "");
                    intent.putExtra("tableType", bean.getTableType());
                    intent.putExtra("inquiryHealthAccount", bean.getHealthAccount());
                    intent.setClass(context, QuestionDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 监听下拉和拉到底部
        pullListView.setOnRefreshListener(new OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A pull-down restarts at page 1 and re-enables pull-up; QuestionhttpBack clears
                // the old rows when the current page is 1.
                addMore = false;
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                addMore = true;

                // When the total is below the page size, for example 7 against 10, everything came
                // on page 1 and there is nothing more to request.
                if (pageAction.getTotal() < pageAction.getPageSize())
                {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
                else
                {
                    // 页数
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal())
                    {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                    }
                    else
                    {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }
        });

        // 先加载title
        layoutInflater = LayoutInflater.from(this);
        // The header holds the section pager and the answer count; it is added before
        // setListAdapter first sets an adapter, and it shifts every data row position by one.
        View view = layoutInflater.inflate(R.layout.inquiry_ask_everybody_head, null);
        askHeader = (LinearLayout) view.findViewById(R.id.ask_header);
        initTopView(askHeader);
        // The header count guard keeps the header from being added a second time.
        if (pullListView.getRefreshableView().getHeaderViewsCount() == 0)
        {
            pullListView.getRefreshableView().addHeaderView(askHeader);
        }
        /*********** 大家来问界面end ***************/
    }

    private void initTopView(View view)
    {
        // This count is filled in by QuestionhttpBack from each successful question response.
        answerCountTextView = (TextView) view.findViewById(R.id.answer_count_tv);
        // init viewpager
        InitViewPager(view);
    }

    /********* 大家来问页面 Adapter 添加 VIEW start ************/

    private void setListAdapter()
    {
        // The adapter is created once over questionList; later calls only notify it, because the
        // same list object is changed in place.
        if (listAdapter == null)
        {
            listAdapter = new DoctorQuestionAdapter(context, questionList);
            pullListView.getRefreshableView().setAdapter(listAdapter);
        }
        else
            listAdapter.notifyDataSetChanged();

        // Both pull indicators are ended here whichever kind of request produced the data.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * Decides whether more question pages remain by comparing loaded rows with the server total,
     * and after a pull-up keeps the view near where the user was.
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList)
    {
        if (addMore)
        {
            if (tempList != null && tempList.size() > 0)
            {
                // The first visible row is kept, offset by its top minus its height; a first child
                // with top -30 and height 100 gives an offset of -130.
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                int i = v == null ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, i);

            }

            // When loaded rows reach the total, for example 20 of 20, pull-up loading is turned
            // off.
            if ((questionList != null && questionList.size() >= pageAction.getTotal()))
            {
                pullListView.setPullLoadEnabled(false);
            }
            else
            {
                pullListView.setPullLoadEnabled(true);
            }
        }
        else
        {
            // 第一页
            if ((questionList != null && questionList.size() >= pageAction.getTotal()))
            {
                pullListView.setPullLoadEnabled(false);
            }
            else if (questionList == null && pageAction.getTotal() == 0)
            {
                pullListView.setPullLoadEnabled(false);
            }
            else
            {
                pullListView.setPullLoadEnabled(true);
            }
        }
        // Cleared so that a later pull-down or failure is not treated as a pull-up.
        addMore = false;
    }

    /********* 大家来问页面 Adapter 添加 VIEW end ************/

    // 加载此活动的 排序 文本
    private void LoadOrderTextView()
    {
        // Maps the stored sort ID of the current tab back to its label, 1 to index 0 and 2 to
        // index 1.
        if (type == DOCTOR_TYPE)
        {
            orderTextView.setText(orderStrings[doctorSelectOrderSpinnerID - 1]);
        }
        else
        {
            orderTextView.setText(orderStrings[apothecarySelectOrderSpinnerID - 1]);
        }
    }

    // 初始化类别列表
    private void InitTypeList()
    {
        // The list stays hidden until the category response arrives and the type text is tapped.
        ShowTypeList(View.GONE);
        GetTypeData();
    }

    // 初始化医生/药师列表
    private void InitXListView()
    {
        // 设置可以自动加载更多
        mListView.setPullLoadEnable(true);
        // 必须关闭刷新功能
        mListView.setPullRefreshEnable(false);
        // The activity is the listener; only onLoadMore does work, since refresh is switched off
        // above.
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Data rows start at position 1, so the data index is position - 1.
                if (position > 0)
                {
                    String doctorid = "";
                    DoctorMainInfo dmi = new DoctorMainInfo();
                    if (type == DOCTOR_TYPE)
                    {
                        // Doctor rows are read by index without a size check; the pharmacist
                        // branch below checks first.
                        dmi = doctorMaplist.get(position - 1);
                    }
                    else
                    {
                        // The pharmacist rows may not have arrived yet while other rows are still shown.
                        if (position - 1 >= apothecaryMaplist.size()) return;
                        dmi = apothecaryMaplist.get(position - 1);
                    }

                    doctorid = dmi.getDocId();
                    // Details open only for a row with a non-empty ID other than "-1" that is not
                    // the type "3" footer row added when all rows are loaded.
                    if (!Utils.isEmpty(doctorid) && !"-1".equals(doctorid) && !"3".equals(dmi.getType()))
                    {
                        Intent intent = new Intent(context, DoctorDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Integer.parseInt needs the ID to be numeric; the flag first=false is the
                        // opposite of what the quick consultation launches pass.
                        intent.putExtra("doctorId", Integer.parseInt(doctorid));
                        intent.putExtra("first", false);
                        startActivity(intent);
                    }
                }
            }
        });
        GetXListViewData(0);
    }

    // 根据分页请求医生或药师数据
    private void GetXListViewData(int intLoadMore)
    {
        // Both list tabs request with NO_CACHE and no progress dialog; the page counter and
        // filters of that tab were set before this call.
        if (type == DOCTOR_TYPE)
        {
            DoctorhttpRun(CacheType.NO_CACHE, false);
        }
        else
        {
            ApothecaryHttpRun(CacheType.NO_CACHE, false);
        }
    }

    // 加载医生/药师列表
    private void LoadXListView()
    {
        // A new adapter is built over the list of the current type on every call; the local
        // maplist hides the field of the same name.
        listviewadapter = new DoctorItemAdapter(context);
        ArrayList<DoctorMainInfo> maplist = new ArrayList<DoctorMainInfo>();

        if (type == DOCTOR_TYPE)
        {
            maplist = doctorMaplist;
        }
        else
        {
            maplist = apothecaryMaplist;
        }

        listviewadapter.setData(maplist, type);
        mListView.setAdapter(listviewadapter);
        // Restores the row chosen by the last successful page, so an appended page does not jump
        // the view back to the top.
        mListView.setSelection(selectionPosition);
    }

    // 获取类别数据
    private void GetTypeData()
    {
        // The type is captured before the thread starts, so if the tab changes mid-request the
        // response is still filed under the tab that asked.
        final int requestType = type;
        new Thread(new Runnable()
        {
            public void run()
            {
                // The post runs on a worker thread, and the response string goes back to the main
                // thread through the handle Handler.
                DXHttpUtils httpUtils = new DXHttpUtils();
                String response;
                if (requestType == DOCTOR_TYPE)
                {
                    response = httpUtils.post(URLs.GET_DOCTOR_TYPE, null);
                }
                else
                {
                    Map<String, String> parm = new HashMap<String, String>();
                    parm.put("drType", String.valueOf(requestType));
                    // Math.random adds a query string so that no two category request URLs are the
                    // same.
                    response = httpUtils.post(URLs.GET_DOCTOR_APOTHECARY_JOBTITLE + "?" + Math.random(), parm);
                }
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = requestType;
                msg.obj = response;
                handle.sendMessage(msg);
            }
        }).start();
    }

    // 加载此活动的 类别 文本
    private void LoadTypeTextData()
    {
        if (type == DOCTOR_TYPE)
        {
            // An empty selection shows the all-sections label for doctors and the all-categories
            // label for pharmacists.
            if (doctorSections.length() > 0)
            {
                typeTextView.setText(doctorSections);
            }
            else
            {
                typeTextView.setText("全部科室");
            }
        }
        else
        {
            if (apothecaryJobTitle.length() > 0)
            {
                typeTextView.setText(apothecaryJobTitle);
            }
            else
            {
                typeTextView.setText("全部类别");
            }
        }
    }

    // 加载类别列表
    private void LoadtypeList(int show)
    {
        // show is compared with 0, the value of View.VISIBLE; callers that pass View.GONE always
        // rebind the data and leave visibility as it is.
        if (typeItemAdapter == null)
        {
            typeItemAdapter = new DoctorTypeItemAdapter(context);
        }

        // When the list is being opened and the adapter already holds rows for this type, it is
        // only shown; otherwise the adapter is refilled from the map of the current type.
        if (typeItemAdapter != null && typeItemAdapter.GetDoctorType() == type && typeItemAdapter.getCount() > 0
                && show == 0)
        {
            ShowTypeList(0);
        }
        else
        {
            if (type == DOCTOR_TYPE)
            {
                typeItemAdapter.setData(doctorTypeMaps, type);
            }
            else
            {
                typeItemAdapter.setData(apothecaryTypeMaps, type);
            }
            typeListView.setAdapter(typeItemAdapter);
            // The list gets a fixed height that fits its rows, capped by
            // SetListViewHeightBasedOnChildren.
            SetListViewHeightBasedOnChildren(typeListView);
        }
    }

    // 加载排序列表
    private void LoadOrderList()
    {
        if (orderItemAdapter == null)
        {
            orderItemAdapter = new DoctorOrderItemAdapter(context);
        }
        // Passing 0, View.VISIBLE, shows the order list together with the shared backdrop.
        ShowOrderList(0);
        orderListView.setAdapter(orderItemAdapter);
        SetListViewHeightBasedOnChildren(orderListView);
    }

    @Override
    // 点击事件
    public void onClick(View v)
    {
        
        // 不是点击TypeText并且TypeList存在时，还原TypeText和TypeList
        if (v.getId() != R.id.type_txt)
        {
            if (typeListView.getVisibility() == View.VISIBLE)
            {
                ShowTypeList(View.GONE);
                typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
            }
        }
        // 不是点击OrderText并且OrderList存在时，还原OrderText和OrderList
        if (v.getId() != R.id.order_txt)
        {
            if (orderListView.getVisibility() == View.VISIBLE)
            {
                orderTextView.setBackgroundResource(R.drawable.spinner_down_green);
                ShowOrderList(View.GONE);
            }
        }
        
        // Tapping a dropdown text toggles its own list and greys out the other text.
        switch (v.getId())
        {
            case R.id.type_txt:
                typeTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                orderTextView.setTextColor(getResources().getColor(R.color.gray));
                orderTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                if (typeListView.getVisibility() == View.VISIBLE)
                {
                    ShowTypeList(View.GONE);
                    typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
                }
                else
                {
                    ShowTypeList(View.VISIBLE);
                    typeTextView.setBackgroundResource(R.drawable.spinner_up_green);
                    LoadtypeList(0);
                }
                break;
            case R.id.order_txt:
                typeTextView.setTextColor(getResources().getColor(R.color.gray));
                typeTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                orderTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                if (orderListView.getVisibility() == View.VISIBLE)
                {
                    orderTextView.setBackgroundResource(R.drawable.spinner_down_green);
                    ShowOrderList(View.GONE);
                }
                else
                {
                    orderTextView.setBackgroundResource(R.drawable.spinner_up_green);
                    LoadOrderList();
                }
                break;
            // The backdrop is shared by both lists and is shown whenever either list is; tapping
            // it hides whichever one is open.
            case R.id.back_list_view:
                if (typeListView.getVisibility() == View.VISIBLE)
                {
                    ShowTypeList(View.GONE);
                }
                else
                {
                    ShowOrderList(View.GONE);
                }
                break;
            case R.id.ask_doctor_tv:
                // Only the doctor tab opens the quick doctor consultation; any other type opens
                // the drug consultation screen.
                if (type == DOCTOR_TYPE)
                {
                    Intent intent = new Intent(DoctorMainActivity.this, QuickConsultationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("first", true);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(DoctorMainActivity.this, DrugConsultationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("first", true);
                    startActivity(intent);
                }
                break;
            case R.id.doctor_btn:
                SetTabIndex(0);
                break;
            case R.id.apothecary_btn:
                SetTabIndex(1);
                break;
            case R.id.ask_btn:
                SetTabIndex(2);
                break;
            default:
                break;
        }
        // The base class still gets the click after this screen has handled it.
        super.onClick(v);
    }

    /**
     * The parameter hides the type field; callers pass the value they have just stored there.
     */
    private void SetConsultationButton(int type)
    {
        if (type == DOCTOR_TYPE)
        {
            askDoctorTextView.setBackgroundResource(R.drawable.btn_inquiry_shape_orange);
            askDoctorTextView.setText("快速\n问医");
        }
        else
        {
            askDoctorTextView.setBackgroundResource(R.drawable.btn_inquiry_shape_blue);
            askDoctorTextView.setText("快速\n问药");
        }
    }

    @Override
    public void RunBack(HttpBackResult result)
    {
    }

    /**
     * Pull-to-refresh is turned off in InitXListView, so this callback has nothing to do.
     */
    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        // A scroll-triggered request is already in flight; the callback of that task clears the
        // flag.
        if (isLoadMore)
        {
            return;
        }

        isLoadMore = true;
        if (type == DOCTOR_TYPE)
        {
            // With rows already loaded the next page is asked for, for example page 2 becomes 3;
            // with none, paging restarts at 1.
            if (doctorMaplist != null && doctorMaplist.size() > 0)
            {
                doctorPageCount += 1;
            }
            else
            {
                doctorPageCount = 1;
            }

        }
        else
        {
            if (apothecaryMaplist != null && apothecaryMaplist.size() > 0)
            {
                apothecaryPageCount += 1;
            }
            else
            {
                apothecaryPageCount = 1;
            }
        }

        GetXListViewData(1);
    }

    // 显示选择列表
    private void ShowTypeList(int isShow)
    {
        // isShow is a View visibility constant; the backdrop follows the list so taps outside it
        // close it.
        typeListView.setVisibility(isShow);
        backTypeListView.setVisibility(isShow);
    }

    // 显示排序列表
    private void ShowOrderList(int isShow)
    {
        orderListView.setVisibility(isShow);
        backTypeListView.setVisibility(isShow);
    }

    // 判断是否需要加载更多
    private void ShowLoadMore(boolean isShow)
    {
        // 设置可以自动加载更多
        if (isShow) mListView.setPullLoadEnable(false);
        else mListView.setPullLoadEnable(true);
    }

    // 添加集合数据
    private ArrayList<DoctorMainInfo> AddDcotorData(ArrayList<DoctorMainInfo> preArrayList,
            ArrayList<DoctorMainInfo> arrayList, int intLoadMore)
    {
        // 如果有数组的最后一个数据类型为3，则将去除
        if (preArrayList != null && preArrayList.size() > 0 && (preArrayList.get(preArrayList.size() - 1).getType() != null)
                && preArrayList.get(preArrayList.size() - 1).getType().equals("3"))
        {
            preArrayList.remove(preArrayList.size() - 1);
        }

        // Only with intLoadMore 1 is the page appended in place; otherwise the incoming list is
        // returned and replaces the old one.
        if (intLoadMore == 1)
        {
            for (DoctorMainInfo doctorDataInfo : arrayList)
            {
                preArrayList.add(doctorDataInfo);
            }
        }
        else
        {
            preArrayList = arrayList;
        }
        return preArrayList;
    }

    // 通过反射收起Spinner的下拉弹窗
    public void packUpSpinnerPopup(Spinner mSpinner)
    {
        // getDeclaredMethod finds only methods declared directly on the runtime class of the
        // spinner; any exception, including the method not being found there, is just logged.
        try
        {
            Class<? extends Spinner> spinner = mSpinner.getClass();
            Method method = spinner.getDeclaredMethod(PACK_UP_METHOD);
            method.setAccessible(true);
            method.invoke(mSpinner);
        } catch (Exception e)
        {
            LoggerUtils.i("info", e.toString());
        }
    }

    /**
     * 
     * 医生信息查询
     * 
     */
    public void DoctorhttpRun(CacheType cacheType, Boolean showDialog)
    {
        try
        {
            doctorTask.setCacheType(cacheType);
            // The all-sections label sends an empty section; any other selection sends its ID, not
            // its name.
            if (doctorSections.equals("全部科室"))
                doctorTask.setSectionsName("");
            else
                doctorTask.setSectionsName(doctorSectionsID);

            doctorTask.setSeqType(String.valueOf(doctorSelectOrderSpinnerID));
            doctorTask.setCurrentPage(String.valueOf(doctorPageCount));
            doctorTask.setDrType(String.valueOf(DOCTOR_TYPE));

            // With showDialog false the task's dialog processor is cleared, so the request runs
            // without a progress dialog.
            if (!showDialog)
            {
                doctorTask.dialogProcessor = null;
            }
            doctorTask.run();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * One task object is reused for every doctor page, so its settings persist between runs and
     * are overwritten by DoctorhttpRun each time.
     */
    private final DoctorListTask doctorTask = new DoctorListTask(this, new HttpCallback<DoctorInfoResultBean>()
    {
        @Override
        public void success(DoctorInfoResultBean bean)
        {
            DoctorHttpBack(bean);
            isLoadMore = false;
        }

        @Override
        public void fail(Exception e)
        {
            // A failed page gives its number back, so failing on page 3 sets the counter to 2 and
            // the next scroll asks for page 3 again; page 1 stays 1.
            if (doctorPageCount > 1)
            {
                doctorPageCount--;
            }
            ToastUtil.longShow(DoctorMainActivity.this, VolleyErrorHelper.getMessage(e, DoctorMainActivity.this));
            isLoadMore = false;
        }
    }, DoctorInfoResultBean.class);
    
    /**
     * 
     * 医生信息返回
     * 
     * @param bean
     */
    public void DoctorHttpBack(DoctorInfoResultBean bean)
    {
        // A null bean or a success code other than 0 or 1 leaves the list unchanged.
        if (bean != null)
        {
            switch (bean.getSuccess())
            {
                case 0:
                    // Success code 0 shows the server message and leaves the list as it is.
                    ToastUtil.show(this, bean.getMsg());
                    break;
                // 返回数据成功
                case 1:
                    doctorListData = bean.getData();
                    int intLoadMore = 0;
                    // Any page above 1 is appended; page 1 replaces the list and scrolls to the
                    // top.
                    if (doctorPageCount > 1)
                    {
                        intLoadMore = 1;
                    }
                    if (intLoadMore == 0)
                    {
                        selectionPosition = 0;
                    }
                    else
                    {
                        // The size is taken before merging, so it points at the first row of the
                        // new page.
                        selectionPosition = doctorMaplist != null ? doctorMaplist.size() : 0;
                    }

                    doctorMaplist = AddDcotorData(doctorMaplist, doctorListData.getList(), intLoadMore);

                    if (doctorListData != null && doctorListData.getIsALLLoad() > 0)
                    {
                        doctorAllLaod = true;
                    }
                    else
                    {
                        doctorAllLaod = false;
                    }
                    // An empty result counts as all loaded, so the list shows just the footer row
                    // and pull-up stays off.
                    if (doctorMaplist.size() == 0) doctorAllLaod = true;
                    // The footer row is a DoctorMainInfo with type "3" and no ID; the item click
                    // handler skips it and AddDcotorData removes it before the next merge.
                    if (doctorAllLaod)
                    {
                        DoctorMainInfo ddi = new DoctorMainInfo();
                        ddi.setType("3");
                        doctorMaplist.add(ddi);
                    }
                    // Pull-up is set before the adapter is rebuilt, from the flag computed just
                    // above.
                    ShowLoadMore(doctorAllLaod);
                    LoadXListView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 
     * 药师信息查询
     * 
     */
    public void ApothecaryHttpRun(CacheType cacheType, Boolean showDialog)
    {
        try
        {
            apothecaryTask.setCacheType(cacheType);
            // Only the exact label "全部类别" sends an empty filter; the initial empty title sends
            // apothecaryJobTitleID, which is then also empty.
            if (apothecaryJobTitle.equals("全部类别"))
                apothecaryTask.setSectionsName("");
            else
                apothecaryTask.setSectionsName(apothecaryJobTitleID);

            apothecaryTask.setSeqType(String.valueOf(apothecarySelectOrderSpinnerID));
            apothecaryTask.setCurrentPage(String.valueOf(apothecaryPageCount));
            apothecaryTask.setDrType(String.valueOf(APOTHECARY_TYPE));

            if (!showDialog)
            {
                apothecaryTask.dialogProcessor = null;
            }
            apothecaryTask.run();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Reused for every pharmacist page; failure steps apothecaryPageCount back just as the doctor
     * task does for its counter.
     */
    private final DoctorListTask apothecaryTask = new DoctorListTask(this, new HttpCallback<DoctorInfoResultBean>()
    {
        @Override
        public void success(DoctorInfoResultBean bean)
        {
            ApothecaryHttpBack(bean);
            isLoadMore = false;
        }

        @Override
        public void fail(Exception e)
        {
            if (apothecaryPageCount > 1)
            {
                apothecaryPageCount--;
            }
            ToastUtil.longShow(DoctorMainActivity.this, VolleyErrorHelper.getMessage(e, DoctorMainActivity.this));
            isLoadMore = false;
        }
    }, DoctorInfoResultBean.class);

    /**
     * 
     * 药师信息查询返回
     * 
     * @param bean
     */
    public void ApothecaryHttpBack(DoctorInfoResultBean bean)
    {
        if (bean != null)
        {
            switch (bean.getSuccess())
            {
                case 0:
                    ToastUtil.show(this, bean.getMsg());
                    break;
                // 返回数据成功
                case 1:
                    apothecaryListData = bean.getData();

                    int intLoadMore = 0;
                    if (apothecaryPageCount > 1)
                    {
                        intLoadMore = 1;
                    }

                    if (intLoadMore == 0)
                    {
                        selectionPosition = 0;
                    }
                    else
                    {
                        selectionPosition = apothecaryMaplist != null ? apothecaryMaplist.size() : 0;
                    }
                    apothecaryMaplist = AddDcotorData(apothecaryMaplist, apothecaryListData.getList(), intLoadMore);

                    if (apothecaryListData != null && apothecaryListData.getIsALLLoad() > 0)
                    {
                        apothecaryAllLaod = true;
                    }
                    else
                    {
                        apothecaryAllLaod = false;
                    }

                    // An empty result counts as all loaded, leaving only the footer row.
                    if (apothecaryMaplist.size() == 0) apothecaryAllLaod = true;
                    if (apothecaryAllLaod)
                    {
                        DoctorMainInfo ddi = new DoctorMainInfo();
                        ddi.setType("3");
                        apothecaryMaplist.add(ddi);
                    }

                    ShowLoadMore(apothecaryAllLaod);
                    LoadXListView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created on the main thread, so handleMessage runs on it and may touch views; message 0
     * carries a category response as a string.
     */
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // The response is filed under the type current when the request started,
                    // carried in arg1.
                    if (msg.arg1 == DOCTOR_TYPE)
                    {
                        // The response string is parsed into maps keyed as the type list click
                        // handler reads them.
                        doctorTypeMaps = InquiryDoctorOperateData.OperateSectionData(context, (String) msg.obj);
                    }
                    else
                    {
                        apothecaryTypeMaps = InquiryDoctorOperateData.OperateJobTitleData(context, (String) msg.obj);
                    }
                    // Passing View.GONE forces the adapter to rebind with the map of the current
                    // type, then the list is kept hidden until the type text is tapped.
                    LoadtypeList(View.GONE);
                    ShowTypeList(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 
     * 根据子项高度计算ListView的高度，最大为360
     * 
     * @param listView
     */
    private void SetListViewHeightBasedOnChildren(ListView listView)
    {
        // 获取ListView对应的Adapter
        try
        {
            ListAdapter mAdapter = listView.getAdapter();
            if (mAdapter != null)
            {
                int totalHeight = 0;
                for (int i = 0; i < mAdapter.getCount(); i++)
                { // mAdapter.getCount()返回数据项的数目
                    // Measuring every row builds each row view once; for five rows of 60 with
                    // 1-pixel dividers the height is 303 + 4 = 307.
                    View mView = mAdapter.getView(i, null, listView);
                    mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); // 计算子项View 的宽高
                    totalHeight += mView.getMeasuredHeight(); // 统计所有子项的总高度
                }

                totalHeight += 3;
                // The cap applies before dividers are added, so eight rows of 60 give 360 plus
                // seven dividers.
                if (totalHeight > 360) totalHeight = 360;
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                listView.setLayoutParams(params);
                listView.requestLayout();
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true stops the default Back handling, so what Back does on this screen is
        // decided entirely by GoBack.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            GoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void GoBack()
    {

    }

    // A failed pull-up gives its page back, so the next pull-up asks for it again.
    private void rollBackPage()
    {
        // Only a pull-up request moved the page forward, so only then is it stepped back; a failed
        // page 2 to 3 pull-up returns the counter to 2.
        if (addMore)
        {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
            addMore = false;
        }
    }

    private RelativeLayout doctorListRelativeLayout;

    /**
     * Parallel arrays: index i gives the icon, the name and the ID of one section, 29 entries
     * each; getData and the grid click handler rely on their equal lengths.
     */
    private int[] icon =
    { R.drawable.nk1, R.drawable.wk2, R.drawable.fckx3, R.drawable.szzx4,
            R.drawable.ekx5, R.drawable.gwk6, R.drawable.ykx7, R.drawable.kqk8,
            R.drawable.ebyhtj9, R.drawable.zlk10, R.drawable.pfxbk11, R.drawable.nk12,
            R.drawable.pfmrk13, R.drawable.ssk14, R.drawable.jsxlk15, R.drawable.zyx16,
            R.drawable.zxyjhk17, R.drawable.crbk18, R.drawable.jhbk19, R.drawable.jryxk20,
            R.drawable.kfyxk21, R.drawable.ydyxk22, R.drawable.mzyxk23, R.drawable.zybk24,
            R.drawable.dfbk25, R.drawable.yyk26, R.drawable.yxyxk27, R.drawable.blk28,
            R.drawable.qtks29 };

    private String[] sectionName =
    { "内科", "外科", "妇产科学", "生殖中心", "儿科学", "骨外科", "眼科学", "口腔科学", "耳鼻咽喉头颈科",
            "肿瘤科", "皮肤性病科", "男科", "皮肤美容", "烧伤科", "精神心理科", "中医学", "中西医结合科", "传染病科",
            "结核病科", "介入医学科", "康复医学科", "运动医学科", "麻醉医学科", "职业病科", "地方病科", "营养科",
            "医学影像科", "病理科", "其他科室" };

    /**
     * Each ID is its index plus 1; the grid click handler sends the ID as a string.
     */
    private int[] sectionId =
    { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29 };

    /**
     * Appends a slice of up to 12 sections starting at index; index 24 yields entries 24 to 28,
     * because the end is capped at the icon count.
     */
    public List<Map<String, Object>> getData(List<Map<String, Object>> data, int index)
    {
        int count = 0;
        if (icon.length < (index + 12))
        {
            count = icon.length;
        }
        else
        {
            count = index + 12;
        }
        for (int i = index; i < count; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            String sn = sectionName[i];
            // Names longer than 4 characters become their first 3 plus "...", so "耳鼻咽喉头颈科" shows
            // as "耳鼻咽..." while "妇产科学" is shown whole.
            if (sectionName[i].length() > 4)
            {
                sn = sn.substring(0, 3) + "...";
            }
            map.put("text", sn);
            data.add(map);
        }

        return data;
    }

    private void InitViewPager(View view)
    {
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        List<View> advGridViews = new ArrayList<View>();

        // Grid page i holds sections i * 12 onward, so the three pages start at 0, 12 and 24.
        for (int i = 0; i < viewPagerCount; i++)
        {
            GridView gridView = new GridView(this);
            gridView.setNumColumns(3);
            List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
            data_list = getData(data_list, i * 12);
            String[] from =
            { "image", "text" };
            SimpleAdapter sim_adapter =
                    new SimpleAdapter(this, data_list, R.layout.inquiry_ask_everybody_gridview_item, from,
                            new int[]
                            { R.id.image, R.id.text });
            gridView.setAdapter(sim_adapter);
            gridView.setOnItemClickListener(new OnItemClickListener()
            {
                @SuppressLint("ShowToast")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Intent intent = new Intent(context, DoctorSectionAnwerActivity.class);
                    // The section index is rebuilt as the selected pager page times 12 plus the
                    // grid position, which relies on selectPageView matching the page of the
                    // tapped grid.
                    intent.putExtra("sectionId", String.valueOf(sectionId[selectPageView * 12 + position]));
                    intent.putExtra("sectionName", sectionName[selectPageView * 12 + position]);
                    startActivity(intent);
                }
            });
            advGridViews.add(gridView);
        }
        mPager.setAdapter(new ViewPagerAdapter(advGridViews));
        mPager.setCurrentItem(0);
        // The page change listener keeps selectPageView and the indicator dots in step with the
        // pager.
        mPager.setOnPageChangeListener(new GuidePageChangeListener());
        mPager.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {

                    default:
                        break;
                }
                return false;
            }

        });

        radioImage1 = (ImageView) view.findViewById(R.id.radio_img1);
        radioImage2 = (ImageView) view.findViewById(R.id.radio_img2);
        radioImage3 = (ImageView) view.findViewById(R.id.radio_img3);
        // The three dot views are assigned to indexes 0 to 2, so the array must have exactly
        // viewPagerCount entries.
        imageViews = new ImageView[viewPagerCount];
        imageViews[0] = radioImage1;
        imageViews[1] = radioImage2;
        imageViews[2] = radioImage3;
    }

    /**
     * Switches among tab indexes 0, 1 and 2; a branch does nothing if that tab is already shown,
     * so repeated taps or broadcasts start no requests.
     */
    private void SetTabIndex(int index)
    {
        switch (index)
        {
            case 0:
                if (type != DOCTOR_TYPE)
                {
                    doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_left);
                    doctorButton.setTextColor(getResources().getColor(R.color.white));
                    apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_middle);
                    apothecaryButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    askButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_right);
                    askButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    type = DOCTOR_TYPE;
                    SetConsultationButton(type);
                    doctorListRelativeLayout.setVisibility(View.VISIBLE);
                    askLinearLayout.setVisibility(View.GONE);
                    // The cached doctor list is rebuilt right away and then replaced by a fresh
                    // page 1 request; categories are fetched only while none are held.
                    LoadtypeList(View.GONE);
                    LoadTypeTextData();
                    LoadOrderTextView();
                    LoadXListView();
                    ShowLoadMore(doctorAllLaod);
                    // 每次都更新数据
                    doctorPageCount = 1;
                    DoctorhttpRun(CacheType.NO_CACHE,false);
                    if (doctorTypeMaps == null || doctorTypeMaps.size() <= 0)
                        GetTypeData();
                }
                break;
            case 1:
                if (type != APOTHECARY_TYPE)
                {
                    doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_left);
                    doctorButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_middle);
                    apothecaryButton.setTextColor(getResources().getColor(R.color.white));
                    askButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_right);
                    askButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    type = APOTHECARY_TYPE;
                    SetConsultationButton(type);
                    doctorListRelativeLayout.setVisibility(View.VISIBLE);
                    askLinearLayout.setVisibility(View.GONE);
                    // The first visit to the pharmacist tab fetches categories and page 1; later
                    // visits reuse the cached rows and send no list request.
                    if (apothecaryMaplist == null || apothecaryMaplist.size() == 0)
                    {
                        GetTypeData();
                        LoadOrderTextView();
                        GetXListViewData(0);
                    }
                    else
                    {
                        LoadtypeList(View.GONE);
                        LoadOrderTextView();
                        LoadXListView();
                    }
                    LoadTypeTextData();
                    ShowLoadMore(apothecaryAllLaod);
                }
                break;
            case 2:
                if (type != ASK_TYPE)
                {
                    doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_left);
                    doctorButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_middle);
                    apothecaryButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    askButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_right);
                    askButton.setTextColor(getResources().getColor(R.color.white));
                    type = ASK_TYPE;
                    // Showing the question feed hides the doctor and pharmacist layout; the
                    // dropdowns belong to that hidden layout.
                    askLinearLayout.setVisibility(View.VISIBLE);
                    doctorListRelativeLayout.setVisibility(View.GONE);
                    // The question list is requested on every switch to this tab, from page 1.
                    pageAction.setCurrentPage(1);
                    QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                }
                break;
            default:
                break;
        }
    }

    /** 页卡切换监听 */
    private final class GuidePageChangeListener implements OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            selectPageView = position;
            // Every dot is reset on each change, so exactly one shows the focus image.
            for (int i = 0; i < imageViews.length; i++)
            {
                if (position == i)
                    imageViews[i].setImageResource(R.drawable.common_banner_focus);
                else imageViews[i].setImageResource(R.drawable.common_banner_unfocus);
            }
        }

    }

    /**
     * The pager page last selected; the grid click handler uses it to find the section.
     */
    private int selectPageView = 0;

    /********************** 大家来问顶部 start ***************************/
    public void QuestionhttpRun(CacheType cacheType, Boolean showDialog)
    {
        try
        {
            questionTask.setCacheType(cacheType);
            questionTask.setHealthAccount(healthAccount);
            questionTask.setCurrentPage(pageAction.getCurrentPage());

            if (!showDialog)
            {
                questionTask.dialogProcessor = null;
            }
            questionTask.run();
        } catch (Exception e)
        {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.longShow(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    /**
     * One task reused for every question page; on failure the page is stepped back before the
     * indicators end.
     */
    private final InquiryMainQuestionTask questionTask = new InquiryMainQuestionTask(this, new HttpCallback<InquiryQuestionResultBean>()
    {
        @Override
        public void success(InquiryQuestionResultBean bean)
        {
            QuestionhttpBack(bean);
        }

        @Override
        public void fail(Exception e)
        {
            rollBackPage();
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
        }
    }, InquiryQuestionResultBean.class);

    /**
     * Applies one page of questions: records the total, updates the answer count, clears on page
     * 1, appends, and sets whether pull-up may load more.
     */
    public void QuestionhttpBack(InquiryQuestionResultBean bean)
    {
        if (bean != null)
        {
            switch (bean.getSuccess())
            {
                case 0:
                    ToastUtil.longShow(this, bean.getMsg());
                    // A server-side failure is treated like a network failure and gives a pull-up
                    // page back.
                    rollBackPage();
                    break;
                case 1:
                    pageAction.setTotal(bean.getTotal());
                    // The count is wrapped as "(n个)", for example "(5个)" when the response number
                    // is 5.
                    answerCountTextView.setText("(" + String.valueOf(bean.getNum() + "个)"));

                    List<QuestionBean> tempList = bean.getList();
                    // 第一页为重新加载，清除旧数据
                    if (pageAction.getCurrentPage() == 1)
                    {
                        questionList.clear();
                    }
                    // With no rows and a total of 0, a "no data" toast is shown and the adapter is
                    // still refreshed, showing an empty list under the header.
                    if (questionList.size() == 0 && bean.getTotal() == 0 && httpBackType != 1)
                    {
                        ToastUtil.longShow(this, "对不起，暂无咨询数据!");
                        setListAdapter();
                    }
                    else
                    {
                        if (tempList != null && tempList.size() > 0)
                        {
                            questionList.addAll(tempList);
                        }
                        setListAdapter();
                    }
                    // Runs after the rows are added, because it compares the list size with the
                    // new total.
                    setPullLoadEnabled(tempList);
                    break;
                default:
                    break;
            }
        }
        // The indicators are ended on every path, including a null bean or an unknown success
        // code.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /********************** 大家来问顶部 end ***************************/

    /********************** 大家来问广播接收 start ***************************/
    private MessageReceiver mMessageReceiver;

    /**
     * Registers for the action "com.DoctorMainActivity" with priority 1000; as a runtime
     * registration it receives only between setRootView and onDestroy.
     */
    public void registerMessageReceiver()
    {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.DoctorMainActivity");
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Matches the registration done in setRootView.
        unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing TabIndex extra selects tab 0, and an out-of-range value such as 5 also
            // falls back to tab 0, the doctor tab.
            if (intent.getAction().equals("com.DoctorMainActivity"))
            {
                int index = 0;
                if (intent.hasExtra("TabIndex"))
                {
                    index = intent.getExtras().getInt("TabIndex");
                }
                if (index < 0 || index > 2) index = 0;
                // SetTabIndex ignores the request if that tab is already shown.
                SetTabIndex(index);
            }
        }
    }

    /********************** 大家来问广播接收 end ***************************/
}
