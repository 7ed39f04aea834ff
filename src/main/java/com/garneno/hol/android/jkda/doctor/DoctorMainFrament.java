/*
 * Runs a consultation screen with three tabs: a doctor list, a pharmacist list and a question
 * feed. The doctor and pharmacist tabs share one XListView and one pair of category and sort
 * dropdowns, but each keeps its own rows, page number, filter, sort id and all-loaded flag, and
 * the field `type` decides which set every method reads. Requests go through reusable task
 * objects; their callbacks merge the returned page into the right list and rebuild the adapter.
 * Category menus are fetched on a worker thread and handed back through `handle`. A broadcast
 * receiver registered at setup and unregistered in onDestroyView lets other screens switch tabs.
 */
package com.garneno.hol.android.jkda.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoResultBean;
import com.garneno.hol.android.jkda.common.bean.DoctorListData;
import com.garneno.hol.android.jkda.common.bean.DoctorMainInfo;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.encyclopedia.XListView.IXListViewListener;
import com.garneno.hol.android.jkda.inquiry.apothecary.DoctorOrderItemAdapter;
import com.garneno.hol.android.jkda.inquiry.apothecary.DoctorTypeItemAdapter;
import com.garneno.hol.android.jkda.inquiry.apothecary.InquiryDoctorOperateData;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;
import com.garneno.hol.android.jkda.inquiry.question.QuestionDetailActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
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
 * Receives every button and dropdown click through onClick, and XListView load-more events through
 * onLoadMore.
 */
public class DoctorMainFrament extends BaseSearchFragment implements
        OnClickListener, IXListViewListener {
    // 图标
    public static int[] icon = {R.drawable.nk1, R.drawable.wk2,
            R.drawable.fckx3, R.drawable.szzx4, R.drawable.ekx5,
            R.drawable.gwk6, R.drawable.ykx7, R.drawable.kqk8, R.drawable.ebyhtj9,
            R.drawable.zlk10, R.drawable.pfxbk11, R.drawable.nk12,
            R.drawable.pfmrk13, R.drawable.ssk14, R.drawable.jsxlk15,
            R.drawable.zyx16, R.drawable.zxyjhk17, R.drawable.crbk18,
            R.drawable.jhbk19, R.drawable.jryxk20, R.drawable.kfyxk21,
            R.drawable.ydyxk22, R.drawable.mzyxk23, R.drawable.zybk24,
            R.drawable.dfbk25, R.drawable.yyk26, R.drawable.yxyxk27,
            R.drawable.blk28, R.drawable.qtks29};
    // 科室名称
    public static String[] sectionName = {"内科", "外科", "妇产科学", "生殖中心", "儿科学",
            "骨外科", "眼科学", "口腔科学", "耳鼻咽喉头颈科", "肿瘤科", "皮肤性病科", "男科", "皮肤美容",
            "烧伤科", "精神心理科", "中医学", "中西医结合科", "传染病科", "结核病科",
            "介入医学科", "康复医学科", "运动医学科", "麻醉医学科", "职业病科", "地方病科",
            "营养科", "医学影像科", "病理科", "其他科室"};
    // 科室Id
    public static int[] sectionId = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
            14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
    private LinearLayout askHeader;
    private DoctorTypeItemAdapter typeItemAdapter;
    private DoctorQuestionAdapter listAdapter;
    private LayoutInflater layoutInflater;
    private Context context;
    private View backTypeListView; // 分类列表背景置灰
    private IdentityBean identityBean; // 存储用户类从缓存中获取
    private PageAction pageAction;
    private ArrayList<DoctorMainInfo> maplist = new ArrayList<DoctorMainInfo>();
    private ArrayList<View> listViews;
    private String healthAccount; // 健康账号
    private MessageReceiver mMessageReceiver;
    // 初始化控件
    private RelativeLayout doctorListRelativeLayout; // 科室和药剂师列表显示的layout
    private RelativeLayout askLinearLayout; // 大家来问显示的layout
    private Button doctorButton; // 科室button
    private Button apothecaryButton; // 药剂师button
    private TextView askDoctorTextView; // 快速问医/问药button
    private Button askButton; // 大家来问button
    private TextView typeTextView; // 分类下拉列表
    private TextView orderTextView; // 排序下拉列表
    private ListView typeListView; // 分类下拉菜单列表
    private ListView orderListView; // 排序下拉菜单列表
    private PullToRefreshListView pullListView; // 可上拉下拉刷新的ListView

    private XListView mListView; // 下拉加载的listview
    private TextView answerCountTextView; // 百科已回答问题数
    private DoctorItemAdapter listviewadapter; // 自定义的Listview适配器
    PopupWindow popupWindow;
    ArrayAdapter<String> orderSpinnerAdapter;
    ArrayList<String> orderSpinnerList = new ArrayList<String>();

    /**
     * Holds the active tab as DOCTOR_TYPE, APOTHECARY_TYPE or ASK_TYPE. In the list, menu and
     * load-more code, any value other than DOCTOR_TYPE takes the pharmacist branch.
     */
    private int type = DOCTOR_TYPE; // 科室按钮id为1
    /**
     * Name of the method that packUpSpinnerPopup looks up and invokes by reflection on a Spinner.
     */
    public final String PACK_UP_METHOD = "onDetachedFromWindow";
    public static final int DOCTOR_TYPE = 1;
    public static final int APOTHECARY_TYPE = 2;
    public static final int ASK_TYPE = 3;
    /**
     * Category menu rows filled by handleMessage. Doctor rows carry the keys "sectionName" and
     * "sectionId"; pharmacist rows carry "jobTitle" and "jobTitleId", as the type-menu click
     * handler reads them.
     */
    private ArrayList<HashMap<String, String>> doctorTypeMaps = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> apothecaryTypeMaps = new ArrayList<HashMap<String, String>>();
    private DoctorListData doctorListData;
    private DoctorListData apothecaryListData;
    private ArrayList<DoctorMainInfo> doctorMaplist = new ArrayList<DoctorMainInfo>(); // 医生数据
    private ArrayList<DoctorMainInfo> apothecaryMaplist = new ArrayList<DoctorMainInfo>(); // 药师数据

    /**
     * A 1-based page number sent to the server. Page 1 makes the success callback replace the
     * list, and a higher page makes it append. onLoadMore raises it and a failed request lowers it
     * again.
     */
    private int doctorPageCount = 1;
    private int apothecaryPageCount = 1;
    /**
     * Shown in typeTextView. When it equals the "全部科室" label, DoctorhttpRun sends an empty section
     * filter instead of doctorSectionsID.
     */
    private String doctorSections = ""; // 当前选择科室
    private String doctorSectionsID = ""; //当前选择科室id
    private String apothecaryJobTitle = ""; // 当前选择药师分类
    private String apothecaryJobTitleID = ""; //当前选择分类id
    /**
     * Stored as a menu position plus one, so LoadOrderTextView reads orderStrings[id - 1]; values
     * other than 1 and 2 would index past orderStrings.
     */
    private int doctorSelectOrderSpinnerID = 1; // 1表示默认排序，2表示好评排序
    private int apothecarySelectOrderSpinnerID = 1; // 1表示默认排序，2表示好评排序
    /**
     * When true, load-more is turned off and the list ends with one marker row of type "3".
     */
    private boolean doctorAllLaod = false; // 是否加载完成
    private boolean apothecaryAllLaod = false; // 是否加载完成
    /**
     * One guard shared by both list tabs. It keeps onLoadMore from starting a second request while
     * one is pending, and both the success and the fail callbacks clear it.
     */
    private boolean isLoadMore = false; // 是否处于加载更多情况
    /**
     * The row that LoadXListView scrolls to after a rebuild. It is 0 for a first page and the old
     * row count for an appended page. For example, with 10 rows shown, loading page 2 sets it to
     * 10, so the view stays where the new rows begin.
     */
    private int selectionPosition = 0;
    private String[] orderStrings = {"默认排序", "好评优先"};
    private DoctorOrderItemAdapter orderItemAdapter;// 排序列表自定义Adapter
    private int tabIndex = 0;
    DoctorListTask doctorTask;
    DoctorListTask apothecaryTask;

    /**
     * Order matters here. initHttp must run before InitView, because InitView reaches
     * InitXListView, which already sends the first doctor request through doctorTask. context must
     * be set before either of them and before the receiver is registered.
     */
    protected void initViewsAndEvents(View view) {
        context = getActivity();

        pageAction = new PageAction();
        // pageAction serves only the question tab. Its page size of 10 is what onPullUpToRefresh
        // compares the server total against.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        // The stored identity supplies healthAccount, which QuestionhttpRun sends with every
        // question request.
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        initHttp();
        InitView(view);
        this.registerMessageReceiver();
        // If the saved "goDoctorType" value contains the character 1 anywhere, for example "1" or
        // "21", the screen opens on the pharmacist tab instead of the doctor tab.
        String goDoctorType = GlobalUtil.sharedPreferencesReadVlaue(context,
                "goDoctorType");
        if (!StringUtils.isEmpty(goDoctorType)
                && goDoctorType.indexOf("1") != -1) {
            SetTabIndex(1);
        }
    }

    /**
     * Builds the three request tasks once. Each request later reuses them, setting page, filter
     * and sort on the shared object just before run().
     */
    private void initHttp() {

        doctorTask = new DoctorListTask(context,
                new HttpCallback<DoctorInfoResultBean>() {
                    @Override
                    public void success(DoctorInfoResultBean data) {
                        DoctorHttpBack(data);
                        isLoadMore = false;
                    }

                    @Override
                    public void fail(Exception e) {
                        // Undoes the increment made by onLoadMore, so the next scroll asks for the
                        // same page again. The > 1 check keeps the page from falling below 1; for
                        // example, a failed page 3 leaves the counter at 2.
                        if (doctorPageCount > 1)
                            doctorPageCount--;
                        ToastUtil.longShow(context,
                                VolleyErrorHelper.getMessage(e, context));
                        isLoadMore = false;
                    }
                }, DoctorInfoResultBean.class);

        apothecaryTask = new DoctorListTask(context,
                new HttpCallback<DoctorInfoResultBean>() {
                    @Override
                    public void success(DoctorInfoResultBean data) {
                        ApothecaryHttpBack(data);
                        isLoadMore = false;
                    }

                    @Override
                    public void fail(Exception e) {
                        // Pharmacist version of the same rollback: a failed page 4 sets
                        // apothecaryPageCount back to 3, and page 1 stays at 1.
                        if (apothecaryPageCount > 1)
                            apothecaryPageCount--;
                        ToastUtil.longShow(context,
                                VolleyErrorHelper.getMessage(e, context));
                        isLoadMore = false;
                    }
                }, DoctorInfoResultBean.class);
        // The question task is kept in the field declared further down. On failure it returns a
        // pull-up page and closes both refresh indicators, so the pull header does not stay
        // spinning.
        questionTask = new InquiryMainQuestionTask((Activity) context,
                new HttpCallback<InquiryQuestionResultBean>() {
                    @Override
                    public void success(InquiryQuestionResultBean data) {
                        QuestionhttpBack(data);
                    }

                    @Override
                    public void fail(Exception e) {
                        rollBackPage();
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                        ToastUtil.longShow(context,
                                VolleyErrorHelper.getMessage(e, context));
                    }
                }, InquiryQuestionResultBean.class);
    }

    /**
     * Handles a doctor page reply. Success 0 only shows the server message and keeps the list; 1
     * merges the page; any other value and a null reply change nothing.
     */
    public void DoctorHttpBack(DoctorInfoResultBean data) {
        if (data != null) {
            switch (data.getSuccess()) {
                case 0:
                    ToastUtil.show(context, data.getMsg());
                    break;
                case 1:
                    doctorListData = data.getData();
                    // The current page number, not the caller, decides replace or append: page 1
                    // gives 0 (replace) and any later page gives 1 (append).
                    int intLoadMore = doctorPageCount > 1 ? 1 : 0; // 1表示加载更多
                    if (intLoadMore == 0) {
                        selectionPosition = 0;
                    } else {
                        selectionPosition = doctorMaplist != null ? doctorMaplist.size() : 0;
                    }
                    // AddDcotorData first drops an old end marker. For page 1 it returns the
                    // server's list itself, so the previous rows are discarded.
                    doctorMaplist = AddDcotorData(doctorMaplist, doctorListData.getList(), intLoadMore);
                    // A positive getIsALLLoad from the server means there are no further pages.
                    if (doctorListData != null && doctorListData.getIsALLLoad() > 0) {
                        doctorAllLaod = true;
                    } else {
                        doctorAllLaod = false;
                    }
                    // An empty result also counts as fully loaded, so a department with no doctors
                    // shows only the marker row, and load-more stays off.
                    if (doctorMaplist.size() == 0) {
                        doctorAllLaod = true;
                    }
                    // The marker row carries type "3". The row click handler ignores it, and
                    // AddDcotorData strips it before the next merge, so at most one marker sits at
                    // the end.
                    if (doctorAllLaod) {
                        // 末尾添加加载完成标记项
                        DoctorMainInfo ddi = new DoctorMainInfo();
                        ddi.setType("3");
                        doctorMaplist.add(ddi);
                    }
                    // The load-more switch is updated before the adapter is rebuilt from the
                    // active tab's list.
                    ShowLoadMore(doctorAllLaod);
                    LoadXListView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the doctor filter, sort and page state into the shared doctorTask and starts it. Any
     * exception is only printed, and no callback follows.
     */
    public void DoctorhttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            doctorTask.setCacheType(cacheType);
            // The "全部科室" label stands for no department filter, so an empty string is sent;
            // otherwise the selected section id is sent.
            if (doctorSections.equals("全部科室")) {
                doctorTask.setSectionsName("");
            } else {
                doctorTask.setSectionsName(doctorSectionsID);
            }
            doctorTask.setSeqType(String.valueOf(doctorSelectOrderSpinnerID));
            doctorTask.setCurrentPage(String.valueOf(doctorPageCount));
            // drType 1 asks for doctors. ApothecaryHttpRun sends 2 on its own task.
            doctorTask.setDrType(String.valueOf(DOCTOR_TYPE));
            // Passing false clears the task's dialogProcessor; every caller in this class passes
            // false.
            if (!showDialog)
                doctorTask.dialogProcessor = null;

            doctorTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors DoctorHttpBack for the pharmacist list, page counter and all-loaded flag. It shares
     * selectionPosition, and LoadXListView shows whichever list the current `type` selects when
     * the reply arrives.
     */
    public void ApothecaryHttpBack(DoctorInfoResultBean data) {
        if (data != null) {
            switch (data.getSuccess()) {
                case 0:
                    ToastUtil.show(context, data.getMsg());
                    break;
                case 1:
                    apothecaryListData = data.getData();
                    int intLoadMore = apothecaryPageCount > 1 ? 1 : 0; // 1表示加载更多
                    if (intLoadMore == 0) {
                        selectionPosition = 0;
                    } else {
                        selectionPosition = apothecaryMaplist != null ? apothecaryMaplist.size() : 0;
                    }
                    // Page 1 replaces apothecaryMaplist with the server list; a later page appends
                    // to it after removing any old marker.
                    apothecaryMaplist = AddDcotorData(apothecaryMaplist, apothecaryListData.getList(), intLoadMore);
                    if (apothecaryListData != null && apothecaryListData.getIsALLLoad() > 0) {
                        apothecaryAllLaod = true;
                    } else {
                        apothecaryAllLaod = false;
                    }
                    if (apothecaryMaplist.size() == 0) {
                        apothecaryAllLaod = true;
                    }
                    if (apothecaryAllLaod) {
                        // 末尾添加加载完成标记项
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
     * Same steps as DoctorhttpRun, but it reads the pharmacist job-title filter and sort and sends
     * drType 2.
     */
    public void ApothecaryHttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            apothecaryTask.setCacheType(cacheType);
            // The "全部类别" label means no job-title filter, so an empty string is sent instead of
            // the id.
            if (apothecaryJobTitle.equals("全部类别")) {
                apothecaryTask.setSectionsName("");
            } else {
                apothecaryTask.setSectionsName(apothecaryJobTitleID);
            }
            apothecaryTask.setSeqType(String.valueOf(apothecarySelectOrderSpinnerID));
            apothecaryTask.setCurrentPage(String.valueOf(apothecaryPageCount));
            apothecaryTask.setDrType(String.valueOf(APOTHECARY_TYPE));
            if (!showDialog)
                apothecaryTask.dialogProcessor = null;

            apothecaryTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getContentViewLayoutID() {
        return R.layout.inquiry_doctor_apothecary_main;
    }

    /**
     * No separate loading view is handed to the base fragment.
     */
    @Override
    protected View getLoadView(View view) {
        return null;
    }

    /**
     * Looks up and wires every widget. The ask layout starts hidden because the screen opens on
     * the doctor tab.
     */
    private void InitView(View view) {

        this.doctorListRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.doctor_apothecary_layout);
        this.askLinearLayout = (RelativeLayout) view
                .findViewById(R.id.everybody_ask_layout);
        this.askLinearLayout.setVisibility(View.GONE);

        this.doctorButton = (Button) view.findViewById(R.id.doctor_btn);
        this.doctorButton.setOnClickListener(this);
        this.askDoctorTextView = (TextView) view
                .findViewById(R.id.ask_doctor_tv);
        this.askDoctorTextView.setOnClickListener(this);
        this.apothecaryButton = (Button) view.findViewById(R.id.apothecary_btn);
        this.apothecaryButton.setOnClickListener(this);
        this.askButton = (Button) view.findViewById(R.id.ask_btn);
        this.askButton.setOnClickListener(this);
        this.typeTextView = (TextView) view.findViewById(R.id.type_txt);
        // The label and doctorSections are set together, so the first request sees "全部科室" and
        // sends no department filter.
        this.typeTextView.setText("全部科室");
        this.doctorSections = "全部科室";
        this.typeTextView.setOnClickListener(this);
        // Only recolors on ACTION_DOWN and returns false, so the same tap still reaches onClick
        // and toggles the menu.
        this.typeTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 改变控件样式
                        typeTextView.setBackgroundResource(R.drawable.spinner_up_green);
                        typeTextView.setTextColor(getResources().getColor(
                                R.color.app_bg_green));
                        break;
                }
                return false;
            }
        });
        this.backTypeListView = view.findViewById(R.id.back_list_view);
        this.backTypeListView.setOnClickListener(this);
        this.orderTextView = (TextView) view.findViewById(R.id.order_txt);
        this.orderTextView.setText(orderStrings[0]);
        this.orderTextView.setOnClickListener(this);
        // Pressing the sort label greys the category label and highlights the sort label before
        // onClick opens the sort menu.
        this.orderTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 改变控件样式
                        typeTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                        typeTextView.setTextColor(getResources().getColor(
                                R.color.gray));
                        orderTextView.setTextColor(getResources().getColor(
                                R.color.app_bg_green));
                        orderTextView.setBackgroundResource(R.drawable.spinner_up_green);
                        break;
                }
                return false;
            }
        });
        this.backTypeListView.setOnClickListener(this);

        this.typeListView = (ListView) view.findViewById(R.id.type_list);
        // Hides the category menu and starts the background fetch of its rows. At this point
        // `type` is still DOCTOR_TYPE, so the doctor departments are fetched.
        InitTypeList();
        // Picks the menu rows of the active tab, stores the chosen name and id, and resets that
        // tab's page to 1, so the request below replaces the list under the new filter.
        this.typeListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                ArrayList<HashMap<String, String>> maps = null;
                if (type == DOCTOR_TYPE) {
                    maps = doctorTypeMaps;
                } else {
                    maps = apothecaryTypeMaps;
                }
                if (maps != null && maps.size() >= arg2) {

                    if (type == DOCTOR_TYPE) {
                        doctorSections = maps.get(arg2).get("sectionName");
                        doctorSectionsID = maps.get(arg2).get("sectionId");
                        typeTextView.setText(doctorSections);
                        doctorPageCount = 1;
                    } else {
                        apothecaryJobTitle = maps.get(arg2).get("jobTitle");
                        apothecaryJobTitleID = maps.get(arg2).get("jobTitleId");
                        typeTextView.setText(apothecaryJobTitle);
                        apothecaryPageCount = 1;
                    }
                }
                typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
                // The page counter was set to 1 just above, so the reply is treated as a fresh
                // list.
                GetXListViewData(0);
                ShowTypeList(View.GONE);
            }
        });

        this.orderListView = (ListView) view.findViewById(R.id.order_list);
        LoadOrderList();
        // LoadOrderList makes the sort menu visible to bind and measure it, so it is hidden again
        // here right away.
        ShowOrderList(View.GONE);
        this.orderListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Out-of-range positions leave the label unchanged, but the sort id below is still
                // set from the position.
                if (arg2 < orderStrings.length) {
                    orderTextView.setText(orderStrings[arg2]);
                }
                orderTextView
                        .setBackgroundResource(R.drawable.spinner_down_green);
                if (type == DOCTOR_TYPE) {
                    // Position 0 becomes sort id 1 (default order) and position 1 becomes sort id
                    // 2 (best rated). The page is reset so the reply replaces the list.
                    doctorSelectOrderSpinnerID = arg2 + 1;
                    doctorPageCount = 1;
                } else {
                    apothecarySelectOrderSpinnerID = arg2 + 1;
                    apothecaryPageCount = 1;
                }
                GetXListViewData(0);
                ShowOrderList(View.GONE);
            }
        });
        this.mListView = (XListView) view.findViewById(R.id.search_list);
        // Also sends the first doctor page request.
        InitXListView();

        this.pullListView = (PullToRefreshListView) view
                .findViewById(R.id.problem_list);
        // Only an explicit pull-up loads more questions; scrolling to the bottom does not.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.getRefreshableView().setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position 0 is askHeader, added as a header below, so data row n sits at
                        // position n and reads questionList[n - 1].
                        if (position != 0) {
                            Intent intent = new Intent();
                            QuestionBean bean = questionList.get(position - 1);
                            intent.putExtra("questionId", bean.getId() + "");
                            intent.putExtra("tableType", bean.getTableType());
                            intent.putExtra("inquiryHealthAccount", bean.getHealthAccount());
                            intent.setClass(context, QuestionDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        pullListView
                .setOnRefreshListener(new OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down starts again at page 1 with addMore false, so
                        // QuestionhttpBack clears the list before adding the reply.
                        addMore = false;
                        pullListView.setPullLoadEnabled(true);
                        pageAction.setCurrentPage(1);
                        QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        addMore = true;
                        // A total below one page means everything arrived already. For example,
                        // with a total of 7 and a page size of 10, pull-up is simply closed.
                        if (pageAction.getTotal() < pageAction.getPageSize()) {
                            pullListView.setHasMoreData(false);
                            pullListView.onPullUpRefreshComplete();
                            return;
                        } else {
                            // Asks for the next page only while the rows already requested fall
                            // short of the total. With size 10 and total 25, page 2 gives 20 < 25
                            // and requests page 3; page 3 gives 30 ≥ 25 and stops.
                            if (pageAction.getCurrentPage()
                                    * pageAction.getPageSize() < pageAction
                                    .getTotal()) {
                                pageAction.setCurrentPage(pageAction
                                        .getCurrentPage() + 1);
                                QuestionhttpRun(CacheType.NETWORK_INTO_CACHE,
                                        false);
                            } else {
                                pullListView.setHasMoreData(false);
                                pullListView.onPullUpRefreshComplete();
                            }
                        }
                    }
                });

        layoutInflater = LayoutInflater.from(context);
        View convertView = layoutInflater.inflate(
                R.layout.inquiry_ask_everybody_head, null);
        askHeader = (LinearLayout) convertView.findViewById(R.id.ask_header);
        initTopView(askHeader);
        // The header is added only when the list has none. It takes position 0, which is why the
        // click handler above subtracts one.
        if (pullListView.getRefreshableView().getHeaderViewsCount() == 0) {
            pullListView.getRefreshableView().addHeaderView(askHeader);
        }
    }

    private void initTopView(View view) {
        // ask friend top view
        answerCountTextView = (TextView) view
                .findViewById(R.id.answer_count_tv);
        InitViewPager(view);
    }

    /**
     * setListAdapter hands this list to the adapter once and afterwards only calls
     * notifyDataSetChanged, so changes are made in place with clear and addAll, and the field is
     * never reassigned.
     */
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();
    /**
     * True while a pull-up is pending. It decides whether QuestionhttpBack appends or replaces,
     * and whether rollBackPage lowers the page. setPullLoadEnabled and rollBackPage reset it.
     */
    private Boolean addMore = false;
    private int totalNum = 0;
    private int httpBackType = 0;
    InquiryMainQuestionTask questionTask;

    /**
     * Creates the adapter on the first reply and only refreshes it afterwards. It always closes
     * both refresh indicators and stamps the update time.
     */
    private void setListAdapter() {
        if (listAdapter == null) {
            listAdapter = new DoctorQuestionAdapter(context,
                    questionList);
            pullListView.getRefreshableView().setAdapter(listAdapter);

        } else {
            listAdapter.notifyDataSetChanged();
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * Sends the page held in pageAction with the user's health account. If starting the request
     * throws, the indicators are closed and the error is shown, since no callback will come.
     */
    public void QuestionhttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            questionTask.setCacheType(cacheType);
            questionTask.setHealthAccount(healthAccount);
            questionTask.setCurrentPage(pageAction.getCurrentPage());
            if (!showDialog)
                questionTask.dialogProcessor = null;

            questionTask.run();
        } catch (Exception e) {
            pullListView.onPullUpRefreshComplete();
            pullListView.onPullDownRefreshComplete();
            ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
            e.printStackTrace();
        }
    }

    /**
     * Success -1 does nothing but close the indicators at the end; 0 shows the message and returns
     * a pull-up page; 1 records the total, updates the answer count and merges the rows.
     */
    public void QuestionhttpBack(InquiryQuestionResultBean data) {
        if (data != null) {
            switch (data.getSuccess()) {
                case -1:
                    break;
                case 0:
                    ToastUtil.longShow(context, (data).getMsg());
                    rollBackPage();
                    break;
                case 1:
                    pageAction.setTotal(data.getTotal());
                    // The label shows the server count in brackets, for example a count of 25
                    // gives "(25个)".
                    answerCountTextView.setText("("
                            + String.valueOf(data.getNum() + "个)"));
                    List<QuestionBean> tempList = data.getList();
                    // A pull-down or first load clears the old rows, so the reply replaces the
                    // list instead of stacking on it.
                    if (!addMore) {
                        questionList.clear();
                    }
                    // The "no data" toast appears only when the list is empty and the server total
                    // is 0; the adapter is still set so the empty list is drawn.
                    if (questionList.size() == 0 && data.getTotal() == 0
                            && httpBackType != 1) {
                        ToastUtil.longShow(context, "对不起，暂无咨询数据!");
                        setListAdapter();
                    } else {
                        if (tempList != null && tempList.size() > 0) {
                            // Returned questions are appended to questionList.
                            questionList.addAll(tempList);
                        }
                        setListAdapter();
                    }
                    // Decides whether pull-up stays available, and clears addMore, after the rows
                    // are merged.
                    setPullLoadEnabled(tempList);
                    break;
            }
        }
        // Runs for every reply, including a null one and success -1, so neither indicator is left
        // spinning.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    // A failed pull-up gives its page back, so the next pull-up asks for it again.
    private void rollBackPage() {
        // Only a pull-up raises the page, so only then is it lowered again: a failed page 3
        // returns to 2. A failed pull-down leaves page 1.
        if (addMore) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
            addMore = false;
        }
    }

    /**
     * After an appended page, it restores the scroll position. In both modes it turns pull-up off
     * once the list holds the server total; for example, 20 rows with a total of 20 disables it,
     * and 20 with a total of 35 keeps it on.
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList) {
        if (addMore) {// 加载更多
            if (tempList != null && tempList.size() > 0) {
                // 返回滚动的位置
                int index = pullListView.getRefreshableView()
                        .getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                // The first visible row is kept at its index, offset by its top minus its height;
                // with no child the offset is 0.
                int i = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, i);
            }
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
        // Resets addMore here so the next reply is not mistaken for an append.
        addMore = false;
    }

    // 排序文字在下拉后改变
    private void LoadOrderTextView() {
        // Restores the sort label for the tab being shown: id 1 gives "默认排序" and id 2 gives
        // "好评优先".
        if (type == DOCTOR_TYPE) {
            orderTextView.setText(orderStrings[doctorSelectOrderSpinnerID - 1]);
        } else {
            orderTextView
                    .setText(orderStrings[apothecarySelectOrderSpinnerID - 1]);
        }
    }

    /**
     * 初始化分类下拉列表菜单显示的内容
     */
    private void InitTypeList() {
        // Hides the menu, then starts the category fetch; handleMessage fills the adapter when the
        // reply arrives.
        ShowTypeList(View.GONE);
        GetTypeData();
    }

    /**
     * Turns on load-more and turns off pull-to-refresh for the doctor/pharmacist list, routes
     * scroll events to this fragment, sets up row clicks and requests the first page.
     */
    private void InitXListView() {
        // 设置xListView的加载模式
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        // 设置监听器
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Positions are shifted by one: position 0 is ignored and position n reads row n-1
                // of the active tab's list.
                if (arg2 > 0) {
                    DoctorMainInfo dmi = new DoctorMainInfo();
                    if (type == DOCTOR_TYPE) {
                        dmi = doctorMaplist.get(arg2 - 1);
                    } else {
                        dmi = apothecaryMaplist.get(arg2 - 1);
                    }
                    String doctorid = dmi.getDocId();
                    // Rows with no id, id "-1", or the type "3" end marker do not open a detail
                    // screen; other ids are parsed to int for DoctorDetailActivity.
                    if (!Utils.isEmpty(doctorid) && !"-1".equals(doctorid)
                            && !"3".equals(dmi.getType())) {
                        Intent intent = new Intent(context,
                                DoctorDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("doctorId", Integer.parseInt(doctorid));
                        intent.putExtra("first", false);
                        startActivity(intent);
                    }
                }
            }
        });
        // 启动刷新加载数据
        this.GetXListViewData(0);
    }

    /**
     * 获取列表数据，并加载到列表中
     *
     * @param intLoadMore
     */
    private void GetXListViewData(int intLoadMore) {

        // Whether the reply replaces or extends the list depends on the tab's page counter, which
        // callers set before calling here. Both tabs always request without a cache.
        if (type == DOCTOR_TYPE) {
            DoctorhttpRun(CacheType.NO_CACHE, false);
        } else {
            ApothecaryHttpRun(CacheType.NO_CACHE, false);
        }

    }

    /**
     * A new adapter is built for every reply or tab switch, loaded with the active tab's list and
     * type, and then scrolled to selectionPosition.
     */
    private void LoadXListView() {
        listviewadapter = new DoctorItemAdapter(context);
        ArrayList<DoctorMainInfo> maplist = null;
        if (type == DOCTOR_TYPE) {
            maplist = doctorMaplist;
        } else {
            maplist = apothecaryMaplist;
        }
        listviewadapter.setData(maplist, type);
        // 设置适配器，把数据显示在ListView上
        mListView.setAdapter(this.listviewadapter);
        mListView.setSelection(selectionPosition);
    }


    /**
     * Receives the category reply from GetTypeData on the handler's thread. arg1 carries the tab
     * that was active when the request started, so a doctor reply fills doctorTypeMaps even if the
     * user has switched tabs since.
     */
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() { // handler就是Handler接收子线程发送过来的消息
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) // 判断消息是从哪个线程发送过来的
            {
                case 0:
                    // 主线程中解析分类数据
                    if (msg.arg1 == DOCTOR_TYPE) {
                        doctorTypeMaps = InquiryDoctorOperateData.OperateSectionData(context, (String) msg.obj);
                    } else {
                        apothecaryTypeMaps = InquiryDoctorOperateData.OperateJobTitleData(context, (String) msg.obj);
                    }
                    // Passing View.GONE always takes the rebind branch of LoadtypeList, so the
                    // menu is rebuilt from the current tab's rows and then kept hidden.
                    LoadtypeList(View.GONE);
                    ShowTypeList(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The tab is captured before the thread starts, so a later tab switch cannot change which
     * request is sent. Doctors are posted with no parameters; pharmacists send drType and a
     * Math.random() query suffix, which makes each request URL distinct. The reply string goes to
     * handle, so parsing and view updates happen in handleMessage and not on the worker thread.
     */
    private void GetTypeData() {
        final int requestType = type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msgStr = "";
                DXHttpUtils httpUtils = new DXHttpUtils();
                if (requestType == DOCTOR_TYPE) {
                    msgStr = httpUtils.post(URLs.GET_DOCTOR_TYPE, null);
                } else {
                    Map<String, String> parm = new HashMap<String, String>();
                    parm.put("drType", String.valueOf(requestType));
                    msgStr = httpUtils.post(URLs.GET_DOCTOR_APOTHECARY_JOBTITLE
                            + "?" + Math.random(), parm);
                }
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = requestType;
                msg.obj = msgStr;
                handle.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 根据type加载显示的文字
     */
    private void LoadTypeTextData() {
        // An empty selection shows the default label of the tab: "全部科室" for doctors and "全部类别" for
        // pharmacists.
        if (type == DOCTOR_TYPE) {
            if (doctorSections.length() > 0) {
                typeTextView.setText(doctorSections);
            } else {
                typeTextView.setText("全部科室");
            }
        } else {
            if (apothecaryJobTitle.length() > 0) {
                typeTextView.setText(apothecaryJobTitle);
            } else {
                typeTextView.setText("全部类别");
            }
        }
    }

    /**
     * 加载科室和类别下拉列表菜单
     *
     * @param isVisible
     */
    private void LoadtypeList(int isVisible) {
        // If the adapter already holds the active tab's rows and the caller wants the menu shown,
        // it only shows it. Otherwise it rebinds the adapter to the active tab's rows and resizes
        // the list; for example, opening the menu right after switching from doctors to
        // pharmacists rebinds it, because the adapter's type no longer matches.
        if (typeItemAdapter == null) {
            typeItemAdapter = new DoctorTypeItemAdapter(context);
        }
        if (typeItemAdapter != null
                && typeItemAdapter.GetDoctorType() == this.type
                && typeItemAdapter.getCount() > 0
                && isVisible == View.VISIBLE) {
            ShowTypeList(View.VISIBLE);
        } else {
            if (type == DOCTOR_TYPE) {
                typeItemAdapter.setData(doctorTypeMaps, this.type);
            } else {
                typeItemAdapter.setData(apothecaryTypeMaps, this.type);
            }
            typeListView.setAdapter(typeItemAdapter);
            SetListViewHeightBasedOnChildren(typeListView);
        }

    }

    /**
     * 加载排序列表
     */
    private void LoadOrderList() {
        // The menu is made visible before binding and measuring, and the adapter must be set first
        // because SetListViewHeightBasedOnChildren reads it.
        if (orderItemAdapter == null) {
            orderItemAdapter = new DoctorOrderItemAdapter(context);
        }
        ShowOrderList(View.VISIBLE);
        orderListView.setAdapter(orderItemAdapter);
        SetListViewHeightBasedOnChildren(orderListView);
    }

    /**
     * First closes any open menu that does not belong to the tapped view, so only one dropdown is
     * open at a time; then it handles the tap itself.
     */
    public void onClick(View v) {

        if (v.getId() != R.id.type_txt && typeListView.getVisibility() == View.VISIBLE) {
            ShowTypeList(View.GONE);
            typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
        }
        if (v.getId() != R.id.order_txt && orderListView.getVisibility() == View.VISIBLE) {
            orderTextView
                    .setBackgroundResource(R.drawable.spinner_down_green);
            ShowOrderList(View.GONE);
        }
        switch (v.getId()) {
            // Tapping the category label toggles its menu: an open menu closes, and a closed one
            // opens and is loaded with the active tab's rows.
            case R.id.type_txt:
                typeTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                orderTextView.setTextColor(getResources().getColor(R.color.gray));
                orderTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                if (typeListView.getVisibility() == View.VISIBLE) {
                    ShowTypeList(View.GONE);
                    typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
                } else {
                    ShowTypeList(View.VISIBLE);
                    typeTextView.setBackgroundResource(R.drawable.spinner_up_green);
                    LoadtypeList(View.VISIBLE);
                }
                break;
            case R.id.order_txt:
                typeTextView.setTextColor(getResources().getColor(R.color.gray));
                typeTextView.setBackgroundResource(R.drawable.spinner_down_gray);
                orderTextView.setTextColor(getResources().getColor(R.color.app_bg_green));
                if (orderListView.getVisibility() == View.VISIBLE) {
                    orderTextView.setBackgroundResource(R.drawable.spinner_down_green);
                    ShowOrderList(View.GONE);
                } else {
                    orderTextView.setBackgroundResource(R.drawable.spinner_up_green);
                    LoadOrderList();
                }
                break;
            // The dimmed overlay behind the menus; tapping it closes whichever menu is open.
            case R.id.back_list_view:
                if (typeListView.getVisibility() == View.VISIBLE) {
                    ShowTypeList(View.GONE);
                } else {
                    ShowOrderList(View.GONE);
                }
                break;
            // The doctor tab opens quick doctor consultation, and any other tab opens drug
            // consultation; both are started with "first" set to true.
            case R.id.ask_doctor_tv:
                if (type == DOCTOR_TYPE) {
                    Intent intent = new Intent(context,
                            QuickConsultationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("first", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context,
                            DrugConsultationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("first", true);
                    startActivity(intent);
                }
                break;
            // Buttons map to tab indexes 0 (doctors), 1 (pharmacists) and 2 (questions).
            case R.id.doctor_btn:
                SetTabIndex(0);
                break;
            case R.id.apothecary_btn:
                SetTabIndex(1);
                break;
            case R.id.ask_btn:
                SetTabIndex(2);
                break;

        }

    }

    /**
     * The parameter shadows the field of the same name, so the caller decides which style the
     * button gets.
     */
    private void SetConsultationButton(int type) {
        if (type == DOCTOR_TYPE) {
            askDoctorTextView.setBackgroundResource(R.drawable.btn_inquiry_shape_orange);
            askDoctorTextView.setText("快速\n问医");
        } else {
            askDoctorTextView.setBackgroundResource(R.drawable.btn_inquiry_shape_blue);
            askDoctorTextView.setText("快速\n问药");
        }
    }

    /**
     * Left empty; pull-to-refresh on this list is turned off in InitXListView.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Moves the active tab to its next page when it already has rows, or back to page 1 when it is
     * empty. For example, 10 doctor rows on page 1 make the request ask for page 2, and the
     * callback appends it. isLoadMore blocks further calls until the callback clears it.
     */
    @Override
    public void onLoadMore() {
        if (!isLoadMore) {
            isLoadMore = true;
            if (type == DOCTOR_TYPE) {
                if (doctorMaplist != null && doctorMaplist.size() > 0) {
                    doctorPageCount++;
                } else {
                    doctorPageCount = 1;
                }
            } else {
                if (apothecaryMaplist != null && apothecaryMaplist.size() > 0) {
                    apothecaryPageCount++;
                } else {
                    apothecaryPageCount = 1;
                }
            }
            GetXListViewData(1);
        }

    }

    /**
     * 设置分类菜单显示类型
     *
     * @param isShow
     */
    private void ShowTypeList(int isShow) {
        // The overlay view is shared by both menus, so its visibility follows the last menu that
        // was shown or hidden.
        typeListView.setVisibility(isShow);
        backTypeListView.setVisibility(isShow);
    }

    /**
     * 设置排序菜单显示类型
     *
     * @param isShow
     */
    private void ShowOrderList(int isShow) {
        orderListView.setVisibility(isShow);
        backTypeListView.setVisibility(isShow);
    }

    /**
     * The flag is inverted: a fully loaded list turns load-more off, and an incomplete one turns
     * it back on.
     */
    private void ShowLoadMore(boolean isShow) {
        if (isShow) {
            mListView.setPullLoadEnable(false);
        } else {
            mListView.setPullLoadEnable(true);
        }
    }

    /**
     * 加载更多数据
     *
     * @param preArrayList
     * @return
     */
    private ArrayList<DoctorMainInfo> AddDcotorData(ArrayList<DoctorMainInfo> preArrayList, ArrayList<DoctorMainInfo> arrayList, int intLoadMore) {
        // Drops a trailing type "3" marker, then appends the new rows (intLoadMore 1) or returns
        // the new list in place of the old (0). For example, [a, b, marker] plus [c] in append
        // mode becomes [a, b, c], and the caller adds a new marker if needed.
        if (preArrayList != null && preArrayList.size() > 0 && preArrayList.get(preArrayList.size() - 1).getType() != null
                && preArrayList.get(preArrayList.size() - 1).getType().equals("3")) {
            preArrayList.remove(preArrayList.size() - 1);
        }
        if (intLoadMore == 1) {
            for (DoctorMainInfo doctorDataInfo : arrayList) {
                preArrayList.add(doctorDataInfo);
            }
        } else {
            preArrayList = arrayList;
        }
        return preArrayList;
    }

    /**
     * getDeclaredMethod searches only the methods declared by the spinner's exact runtime class,
     * not inherited ones. When the lookup or call fails, the exception is only logged.
     */
    public void packUpSpinnerPopup(Spinner mSpinner) {
        try {
            Class<? extends Spinner> spinner = mSpinner.getClass();
            Method method = spinner.getDeclaredMethod(PACK_UP_METHOD);
            method.setAccessible(true);
            method.invoke(mSpinner);
        } catch (Exception e) {
            LoggerUtils.i("info", e.toString());
        }
    }

    /**
     * 计算listview子项的高度
     *
     * @param listView
     */
    private void SetListViewHeightBasedOnChildren(ListView listView) {
        // Measures every row with no size limit, adds the heights plus 3 and caps the sum at 360
        // pixels, then adds one divider per gap. For example, 5 rows of 50 with 1-pixel dividers
        // give 253 + 4 = 257, and 10 rows give 360 + 9 = 369, since the cap comes before the
        // dividers. With no rows the height is 3 minus one divider height. Exceptions are
        // swallowed and leave the height as it was.
        try {
            // 获取ListView对应的Adapter
            ListAdapter mAdapter = listView.getAdapter();
            if (mAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < mAdapter.getCount(); i++) { // mAdapter.getCount()返回数据项的数目
                    View mView = mAdapter.getView(i, null, listView);
                    mView.measure(android.view.View.MeasureSpec
                            .makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec
                            .makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
                    totalHeight += mView.getMeasuredHeight();// 统计所有子项的总高度
                }
                totalHeight += 3;
                if (totalHeight > 360) {
                    totalHeight = 360;
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
                // params.height最后得到整个ListView完整显示需要的高度
                listView.setLayoutParams(params);
                listView.requestLayout();
            }
        } catch (Exception e) {
        }

    }

    private void GoBack() {
    }

    /**
     * 获得viewpager一页的图标和科室名称数据
     *
     * @param index 本页数据的起始下标
     * @return
     */
    public List<Map<String, Object>> getData(List<Map<String, Object>> data,
                                             int index) {

        // Takes up to 12 entries from index on, stopping at the end of the arrays. Page 0 gets 0
        // to 11, page 1 gets 12 to 23, and page 2 only 24 to 28, so the last grid has five cells.
        int count = icon.length < index + 12 ? icon.length : index + 12;
        String sn; // 五个字以上的截取，第四个字的位置直接用省略号替代
        for (int i = index; i < count; i++) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            sn = sectionName[i];
            // For example, "耳鼻咽喉头颈科" (seven characters) shows as "耳鼻咽...", while the
            // four-character "妇产科学" is shown whole.
            if (sectionName[i].length() > 4) {
                sn = sn.substring(0, 3) + "...";
            }
            map.put("text", sn);
            data.add(map);
        }

        return data;
    }

    private ViewPager mPager;
    /**
     * Three pages of 12 cells hold all 29 departments. imageViews is filled with exactly three
     * indicator views, so it matches this count only while it stays 3.
     */
    private int viewPagerCount = 3;
    private ImageView radioImage1;
    private ImageView radioImage2;
    private ImageView radioImage3;
    private ImageView[] imageViews = null;
    private int selectPageView = 0;

    /**
     * 初始化viewpager
     *
     * @param view
     */
    private void InitViewPager(View view) {
        // Builds one three-column grid per page from getData and sets the pager to page 0, which
        // matches selectPageView's starting value.
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        final List<View> advGridViews = new ArrayList<View>();

        for (int i = 0; i < viewPagerCount; i++) {

            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);

            // 将布局层转数据并显示
            List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
            // 获取数据
            data_list = getData(data_list, i * 12);
            String[] from = {"image", "text"};
            int[] to = {R.id.image, R.id.text};
            // 给行布局添加适配器
            SimpleAdapter sim_adapter = new SimpleAdapter(context, data_list,
                    R.layout.inquiry_ask_everybody_gridview_item, from, to);
            // 传进适配器
            gridView.setAdapter(sim_adapter);
            gridView.setOnItemClickListener(new OnItemClickListener() {

                @SuppressLint("ShowToast")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The department index is the visible page times 12 plus the cell position.
                    // For example, page 2, cell 3 gives index 27, so sectionId 28 and "病理科" are
                    // sent.
                    Intent intent = new Intent(context, DoctorSectionAnwerActivity.class);
                    intent.putExtra("sectionId", String.valueOf(sectionId[selectPageView * 12 + position]));
                    intent.putExtra("sectionName", sectionName[selectPageView * 12 + position]);
                    startActivity(intent);
                }
            });

            advGridViews.add(gridView); // 添加编辑好的指定位数数据
        }
        mPager.setAdapter(new ViewPagerAdapter(advGridViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new GuidePageChangeListener());

        // Returns false, so the pager still gets every touch and can swipe.
        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        radioImage1 = (ImageView) view.findViewById(R.id.radio_img1);
        radioImage2 = (ImageView) view.findViewById(R.id.radio_img2);
        radioImage3 = (ImageView) view.findViewById(R.id.radio_img3);
        // The order of the dots must match the page order, because onPageSelected compares each
        // dot's index with the page number.
        imageViews = new ImageView[viewPagerCount];
        imageViews[0] = radioImage1;
        imageViews[1] = radioImage2;
        imageViews[2] = radioImage3;

    }

    /**
     * 切换Tab：0医生，1药师，2大家来问
     *
     * @param index
     */
    private void SetTabIndex(int index) {
        // Each case runs only when that tab is not already active, so tapping the current tab does
        // nothing.
        switch (index) {
            case 0:
                if (type != DOCTOR_TYPE) {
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
                    LoadtypeList(View.GONE);
                    LoadTypeTextData();
                    LoadOrderTextView();
                    // Shows the cached doctor rows at once, then requests the first doctor page
                    // again without using a cache.
                    LoadXListView();
                    ShowLoadMore(doctorAllLaod);
                    // The counter goes back to 1 after the cached rows are drawn, so the fresh
                    // reply replaces them.
                    doctorPageCount = 1;
                    DoctorhttpRun(CacheType.NO_CACHE, false);
                    // The department menu is fetched again only when no rows were received
                    // earlier.
                    if (doctorTypeMaps == null || doctorTypeMaps.size() <= 0) {
                        GetTypeData();
                    }
                }
                break;
            case 1:
                if (type != APOTHECARY_TYPE) {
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
                    // Unlike the doctor tab, the pharmacist tab requests data only on its first
                    // visit, when its list is empty; later visits redraw the cached rows without a
                    // new request.
                    if (apothecaryMaplist == null || apothecaryMaplist.size() == 0) {
                        GetTypeData();
                        LoadOrderTextView();
                        GetXListViewData(0);
                    } else {
                        LoadtypeList(View.GONE);
                        LoadOrderTextView();
                        LoadXListView();
                    }
                    LoadTypeTextData();
                    // Load-more follows the pharmacist flag, which stays false until a pharmacist
                    // reply says otherwise.
                    ShowLoadMore(apothecaryAllLaod);
                }
                break;
            case 2:
                if (type != ASK_TYPE) {
                    doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_left);
                    doctorButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_middle);
                    apothecaryButton.setTextColor(getResources().getColor(R.color.app_bg_green));
                    askButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_right);
                    askButton.setTextColor(getResources().getColor(R.color.white));
                    type = ASK_TYPE;
                    askLinearLayout.setVisibility(View.VISIBLE);
                    doctorListRelativeLayout.setVisibility(View.GONE);
                    // Every visit to the question tab reloads page 1 with addMore false, so the
                    // feed is replaced and not appended.
                    addMore = false;
                    pageAction.setCurrentPage(1);
                    QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
                }
                break;
        }

    }

    //实现OnPageChangeListener接口
    private final class GuidePageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Stores the page number for the grid click handler and gives the focus image only to the
         * dot whose index equals the page.
         */
        @Override
        public void onPageSelected(int arg0) {
            selectPageView = arg0;
            for (int i1 = 0; i1 < imageViews.length; i1++) {
                if (arg0 == i1) {
                    imageViews[i1]
                            .setImageResource(R.drawable.common_banner_focus);
                } else {
                    imageViews[i1]
                            .setImageResource(R.drawable.common_banner_unfocus);
                }
            }
        }
    }

    /**
     * Listens for the "com.DoctorMainActivity" action on the host context. The high priority only
     * affects ordered broadcasts, and onDestroyView unregisters this same receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.DoctorMainActivity");
        context.registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "TabIndex" extra or a value outside 0 to 2 falls back to the doctor tab;
            // for example, 5 becomes 0.
            if (intent.getAction().equals("com.DoctorMainActivity")) {
                int index = 0;
                if (intent.hasExtra("TabIndex")) {
                    index = intent.getExtras().getInt("TabIndex");
                }
                if (index < 0 || index > 2) {
                    index = 0;
                }
                SetTabIndex(index);// 设置Tab
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the single registration made in initViewsAndEvents on the same context.
        context.unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }
}
