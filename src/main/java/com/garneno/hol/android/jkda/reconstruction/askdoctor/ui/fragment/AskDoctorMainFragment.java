/*
 * Shows a searchable, filterable, paged list of doctors or pharmacists, with a search box and
 * three dropdown headers (department or title, doctor type, sort order) that share one overlay
 * list. initViewsAndEvents binds the views, builds three HTTP tasks for departments, pharmacist
 * titles and the doctor list, then starts them; department and title results are only stored until
 * a dropdown is opened. Searching, choosing a dropdown item, pull-to-refresh and load-more each
 * set doctorPageCount and call DoctorHttpRun, which copies the filter fields onto the reused
 * doctorTask; its success callback goes through DoctorHttpBack, which merges pages into
 * doctorMaplist, and LoadXListView, which hands a copy to the adapter. Much of the behaviour
 * splits on whether getArguments() is null (hosted directly by AskDoctorMainActivity) or present
 * (embedded under AskDoctorMainFragment2, with doctorType 0).
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.askdoctor.task.ApothecaryTypeTask;
import com.android.volley.task.DoctorSectionTask;
import com.android.volley.task.WYSDoctorListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.bean.ApothecaryTypeBean;
import com.garneno.hol.android.jkda.common.bean.DoctorSectionBean;
import com.garneno.hol.android.jkda.common.bean.WYSDoctorInfoResultBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorListData;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorItemAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.DoctorSectionItemAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * 医生服务
 */

public class AskDoctorMainFragment extends BaseSearchFragment implements View.OnClickListener,
        XListView.IXListViewListener {
    private ImageView iv_back;

    private RelativeLayout wys_main_rl;
    private LinearLayout spinner_llt;

    private EditTextWithDelete et_top_search;

    private ImageView iv_top_search;
    private ImageView iv_top_search1;

    private SimpleDraweeView tip_top_icon;
    private SimpleDraweeView tip_top_close;
    private TextView tip_top_text;

    private TextView tv_top_hint;
    private TextView tv_top_cancel;

    private TextView ask_doctor_tv;

    private View doctor_search_type_layout;
    private View tip_top_layout;

    private TextView section_txt;
    private ImageView section_txt_img;

    private TextView type_txt;
    private ImageView type_txt_img;

    private TextView order_txt;
    private ImageView order_txt_img;

    private View back_list_view;

    private ListView section_list;

    private XListView search_list;

    /**
     * Which content the shared section_list holds: 0 departments, 1 doctor type, 2 sort order, 3
     * pharmacist titles; -1 before any dropdown is opened. The item-click handler and LoadTypeList
     * both switch on it, so it must be set (through hideTypeList) before the list is filled.
     */
    private int selectListIndex = -1;
    /**
     * Set true once a dropdown has been shown; onClick then closes the dropdown on clicks that are
     * not on a header. Nothing shown here sets it back to false.
     */
    boolean showBackground = false;

    private DoctorSectionTask doctorSectionTask;

    private List<DoctorSectionBean.SectionBean> sectionLists = new ArrayList<>();
    private DoctorSectionItemAdapter typeItemAdapter;

    /**
     * A type position plus one gives doctorType, so choosing "药师" at position 1 gives doctorType
     * 2.
     */
    private String[] typeStrings = {"医师", "药师"};
    /**
     * A position plus one becomes the seqType sent with the request, so "好评优先" at position 1 is
     * sent as "2".
     */
    private String[] orderStrings = {"默认排序", "好评优先"};

    /**
     * One-based page sent as curPage; new queries reset it to 1, onLoadMore raises it and a failed
     * request lowers it again.
     */
    private int doctorPageCount = 1;  //页码
    /**
     * Guards refresh and load-more against starting a second request while one is pending; both
     * HTTP callbacks clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Row index to scroll to after a further page is appended; it holds the list size from before
     * the append.
     */
    private int selectionPosition = 0;

    /**
     * Accumulated results; when all pages are loaded it ends with a marker item of type "9" that
     * the item click handler skips.
     */
    private ArrayList<WYSDoctorInfo> doctorMaplist = new ArrayList<>();
    /**
     * The list the adapter holds; LoadXListView refills it from doctorMaplist instead of handing
     * over doctorMaplist, which AddDcotorData may replace with another list object.
     */
    private ArrayList<WYSDoctorInfo> myDoctorMaplist = new ArrayList<>();

    private boolean doctorAllLaod = false;

    /**
     * 1 means doctors, 2 pharmacists, 0 the mixed mode used when the fragment has arguments.
     */
    private int doctorType = 1;
    /**
     * Read only in the doctorType 0 branch of DoctorHttpRun, where true sends drType "1" once and
     * is then cleared; onRefresh and onLoadMore set it from the search text.
     */
    private Boolean title_click;
    /**
     * True when the last doctorType 0 request went out without a dropdown selection, so onLoadMore
     * keeps paging that same query instead of switching back to drType "1".
     */
    private Boolean tempSearch = false;
    private int doctorSelectOrderSpinnerID = 1;    // 排序spinner id
    /**
     * Sent as sectionsName only when doctorSectionsName does not contain "全部科室"; otherwise an
     * empty string is sent.
     */
    private String doctorSectionsID = "";    //所选科室id
    private String doctorSectionsName = "";    //所选科室name

    private WYSDoctorListData doctorListData;
    private AskDoctorItemAdapter listviewadapter;

    /**
     * Pharmacist title id chosen from dropdown 3; an empty string sends no title filter.
     */
    private String rank = "";
    private String rankName = "";
    private ApothecaryTypeTask apothecaryTypeTask;
    /**
     * Null until the title request succeeds with success == 1; dropdown 3 reads from it.
     */
    private ApothecaryTypeBean.ApothecaryTypeList typeLists;
    private Subscription mSubscription;
    private AskDoctorMainActivity mAskDoctorMainActivity;

    /**
     * Becomes true after any dropdown choice; in doctorType 0 mode it makes requests use drType
     * "1" and stops refresh and load-more from changing title_click.
     */
    private Boolean isDoctorSelectOrderSpinnerID = false;    // 是否选择排序

    Handler handler = new Handler();
    private Context context;
    /**
     * Reads the mode before super.onCreate: with no arguments the doctor type comes from the host
     * activity; with arguments doctorType is 0 and title_click comes from a boolean stored under
     * the AskDoctorMainFragment2 class name plus "1".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            AskDoctorMainActivity askDoctorMainActivity =
                    (AskDoctorMainActivity) getActivity();
            doctorType = askDoctorMainActivity.getDoctorType();
        } else {
            doctorType = 0;
            title_click = bundle.getBoolean(AskDoctorMainFragment2.class.getName() + "1", false);
        }
        super.onCreate(savedInstanceState);
        // The host is cast to AskDoctorMainActivity in both modes; the fragment later reads the
        // hospital name and the wiki flag from it.
        mAskDoctorMainActivity = (AskDoctorMainActivity) getActivity();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.wys_main;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        context = getContext();
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        wys_main_rl = (RelativeLayout) view.findViewById(R.id.wys_main_rl);
        wys_main_rl.setOnClickListener(this);

        spinner_llt = (LinearLayout)view.findViewById(R.id.spinner_llt);

        et_top_search = (EditTextWithDelete) view.findViewById(R.id.et_top_search);
        et_top_search.setOnClickListener(this);
        et_top_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search; returning true consumes it and
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MobclickAgent.onEvent(getActivity(), "yisheng_sousuo");
                    StatisticsEventDao.insert(StatisticsEventEnum.YISHENG_SOUSUO_CLICK, getActivity());
                    // A new search starts at page 1 so DoctorHttpBack replaces the list instead of
                    // appending to it.
                    doctorPageCount = 1;
                    //判断是否搜索后打开搜索的医生信息
                    mAskDoctorMainActivity.setHospitalName(null);
                    DoctorHttpRun(CacheType.NO_CACHE, true);
                    return true;
                }
                return false;
            }
        });

        et_top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        doctor_search_type_layout = view.findViewById(R.id.doctor_search_type_layout);
        if (mAskDoctorMainActivity.getIsFromWiki()) {    // 从知互动中跳转过来的，没有科室，药师的筛选
            doctor_search_type_layout.setVisibility(View.GONE);
        }

        tip_top_layout = view.findViewById(R.id.tip_top_layout);
        tip_top_icon = (SimpleDraweeView) view.findViewById(R.id.tip_top_icon);
        tip_top_close = (SimpleDraweeView) view.findViewById(R.id.tip_top_close);
        tip_top_text = (TextView) view.findViewById(R.id.tip_top_text);

        iv_top_search = (ImageView) view.findViewById(R.id.iv_top_search);
        iv_top_search1 = (ImageView) view.findViewById(R.id.iv_top_search1);
        tv_top_hint = (TextView) view.findViewById(R.id.tv_top_hint);
        tv_top_cancel = (TextView) view.findViewById(R.id.tv_top_cancel);
        tv_top_cancel.setOnClickListener(this);

        section_txt = (TextView) view.findViewById(R.id.section_txt);
        section_txt_img = (ImageView) view.findViewById(R.id.section_txt_img);
        section_txt.setOnClickListener(this);
        type_txt = (TextView) view.findViewById(R.id.type_txt);
        type_txt_img = (ImageView) view.findViewById(R.id.type_txt_img);
        type_txt.setOnClickListener(this);
        order_txt = (TextView) view.findViewById(R.id.order_txt);
        order_txt_img = (ImageView) view.findViewById(R.id.order_txt_img);
        order_txt.setOnClickListener(this);

        section_list = (ListView) view.findViewById(R.id.section_list);
        //选择类型
        section_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isDoctorSelectOrderSpinnerID = true;//是否选择排序不用科室自动选择好评
                //判断是否搜索后打开搜索的医生信息
                mAskDoctorMainActivity.setHospitalName(null);
                // Applies the choice to the filter that matches the open dropdown, then closes it
                // and reloads page 1.
                switch (selectListIndex) {
                    case 0:
                        doctorSectionsID = sectionLists.get(position).getSectionId();
                        doctorSectionsName = sectionLists.get(position).getSectionName();
                        section_txt.setText(doctorSectionsName);
                        break;
                    case 1:
                        // Only a real type change resets the section label and rank, so an old
                        // department or title filter does not carry over to the other type; both
                        // branches set doctorSectionsName to "全部科室", which makes DoctorHttpRun
                        // send an empty sectionsName while doctorSectionsID is kept but not sent.
                        if ((position + 1) != doctorType) {
                            doctorType = position + 1;
                            type_txt.setText(typeStrings[position]);
                            if (position + 1 == 1) {
                                section_txt.setText("全部科室");
                                doctorSectionsName = "全部科室";
                                rank = "";

                            } else {
                                section_txt.setText("全部类别");
                                doctorSectionsName = "全部科室";
                                rank = "";
                            }
                        }
                        break;
                    case 2:
                        doctorSelectOrderSpinnerID = position + 1;
                        order_txt.setText(orderStrings[position]);
                        break;
                    case 3:
                        // Dropdown 3 is only opened for pharmacists, and its rows come from
                        // typeLists.
                        rank = typeLists.getList().get(position).getJobTitleId();
                        section_txt.setText(typeLists.getList().get(position).getJobTitle());
                        break;
                }
                // selectListIndex already equals this index, so hideTypeList just hides the
                // visible list and backdrop.
                hideTypeList(selectListIndex);
                doctorPageCount = 1;
                DoctorHttpRun(CacheType.NO_CACHE, true);
            }
        });

        back_list_view = view.findViewById(R.id.back_list_view);
        back_list_view.setOnClickListener(this);
        back_list_view.setVisibility(View.GONE);

        //医生列表
        search_list = (XListView) view.findViewById(R.id.search_list);
        // The fragment receives refresh and load-more through the IXListViewListener methods
        // below.
        search_list.setPullLoadEnable(true);
        search_list.setPullRefreshEnable(true);
        search_list.setXListViewListener(this);
        search_list.setRefreshTime("");
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Row 0 is taken by the list header, so position - 1 indexes doctorMaplist;
                    // the type "9" end marker opens nothing and any exception is swallowed.
                    if (position > 0 &&
                            doctorMaplist.size() >= (position - 1) &&
                            (doctorMaplist.get(position - 1).getType() == null ||
                                    !doctorMaplist.get(position - 1).getType().equals("9"))) {

                        String operatorId = doctorMaplist.get(position - 1).getOperatorId();
                        // The doctor id is converted from the list item with Conv.NI before the
                        // detail page is opened.
                        int doctorId = Conv.NI(doctorMaplist.get(position - 1).getDocId());
                        int type = doctorMaplist.get(position - 1).getDocType();
                        AskDoctorInfoMain.start(getContext(), new AskDoctorInfoParam(operatorId, doctorId, type));
                    }
                } catch (Exception e) {
                }
            }
        });
        search_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dims the floating consult button while the list scrolls and restores it once
                // scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ask_doctor_tv.setAlpha(1f);
                } else {
                    ask_doctor_tv.setAlpha(.5f);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        ask_doctor_tv = (TextView) view.findViewById(R.id.ask_doctor_tv);
        ask_doctor_tv.setOnClickListener(this);

        // Only doctorType 2 shows the pharmacist label; 0 and 1 both show "医师".
        switch (doctorType) {
            case 2:
                type_txt.setText(typeStrings[1]);
                break;
            default:
                type_txt.setText(typeStrings[0]);
                break;
        }
        type_txt.setTextColor(getResources().getColor(R.color.gray));

        //初始化网络接口
        getBundle();    // 初始化bundle
        initSectionHttp();
        initTypeHttp();
        initDoctorListHttp();
        DoctorHttpRun(CacheType.NO_CACHE, true);
        getSectionHttpRun(CacheType.NO_CACHE, false);
        getTypeHttpRun(CacheType.NO_CACHE, false);
    }

    /**
     * 恢复数据
     *
     * @param bundle
     */
    private void resetData(Bundle bundle) {
        section_txt.setTextColor(getResources().getColor(R.color.gray));
        type_txt.setTextColor(getResources().getColor(R.color.gray));
        order_txt.setTextColor(getResources().getColor(R.color.gray));
        if (bundle == null) {
            AskDoctorMainActivity askDoctorMainActivity =
                    (AskDoctorMainActivity) getActivity();
            doctorType = askDoctorMainActivity.getDoctorType();
        } else {
            doctorType = 0;
        }

        switch (doctorType) {
            case 2:
                type_txt.setText(typeStrings[1]);
                break;
            default:
                type_txt.setText(typeStrings[0]);
                break;
        }
        order_txt.setText(orderStrings[0]);
        section_txt.setText("全部科室");
        doctorSelectOrderSpinnerID = 1;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSectionHttp() {
        // The department list is only stored here; it appears when dropdown 0 is opened and
        // LoadTypeList gives it to the adapter.
        doctorSectionTask = new DoctorSectionTask(context, new HttpCallback<DoctorSectionBean>() {
            @Override
            public void success(DoctorSectionBean result) {
                sectionLists = result.getData().getList();
            }

            @Override
            public void fail(Exception error) {
                ToastUtil.longShow(context, VolleyErrorHelper.getMessage(error, context));
            }
        }, DoctorSectionBean.class);
    }

    private void initTypeHttp() {
        apothecaryTypeTask = new ApothecaryTypeTask(context, new HttpCallback<ApothecaryTypeBean>() {
            @Override
            public void success(ApothecaryTypeBean result) {
                // Only success == 1 stores the titles; 0 is ignored and typeLists keeps its
                // previous value.
                switch (result.getSuccess()) {
                    case 0:
                        break;
                    case 1:
                        typeLists = result.getData();
                        break;
                }
            }

            @Override
            public void fail(Exception error) {
                ToastUtil.longShow(context, VolleyErrorHelper.getMessage(error, context));
            }
        }, ApothecaryTypeBean.class);
    }

    private void initDoctorListHttp() {
        doctorTask = new WYSDoctorListTask(context, new HttpCallback<WYSDoctorInfoResultBean>() {
            @Override
            public void success(WYSDoctorInfoResultBean result) {
                // Pull indicators are stopped before the result is applied, and isLoadMore is
                // cleared afterwards so the next refresh or load-more can start.
                onComplete();
                DoctorHttpBack(result);
                isLoadMore = false;
            }

            @Override
            public void fail(Exception error) {
                // Undoes the increment from onLoadMore so the next try asks for the same page, for
                // example a failed page 3 leaves doctorPageCount at 2; page 1 is never lowered.
                if (doctorPageCount > 1) {
                    doctorPageCount--;
                }
                ToastUtil.longShow(context, VolleyErrorHelper.getMessage(error, context));
                isLoadMore = false;
                onComplete();
            }
        }, WYSDoctorInfoResultBean.class);
    }

    public void DoctorHttpBack(WYSDoctorInfoResultBean msg) {
        if (msg != null) {
            // success 0 shows the server message and empties the list; values other than 0 and 1
            // leave the list as it was.
            switch (msg.getSuccess()) {
                case 0:
                    ToastUtil.show(context, msg.getMsg());
                    doctorMaplist.clear();
                    LoadXListView();
                    break;
                case 1:
                    WYSDoctorListData data = null;
                    Gson gson;
                    try {
                        // Data arrives as a generic object, so it is turned back into JSON and
                        // parsed again as WYSDoctorListData; a parse error gives null data.
                        gson = new Gson();
                        if (!(msg.getData() instanceof String)) {
                            data = gson.fromJson(gson.toJson(msg.getData()), WYSDoctorListData.class);
                        }
                    } catch (Exception e) {
                        data = null;
                    }
                    // 兼容无内容 返回参数data="0"的情况
                    if ((msg.getData() instanceof String) || msg.getData() == null) {
                        data = null;
                    }
                    doctorListData = data;
                    // Any page above 1 counts as an append; for example, with 20 rows shown, page
                    // 2 sets selectionPosition to 20 and the list grows to 40.
                    int intLoadMore = 0;
                    if (doctorPageCount > 1) {
                        intLoadMore = 1;
                    }

                    if (intLoadMore == 0) {
                        selectionPosition = 0;
                    } else {
                        selectionPosition = (doctorMaplist != null) ? doctorMaplist.size() : 0;
                    }
                    if (doctorListData != null) {
                        // When there is no data, page 1 clears the list but a later page keeps the
                        // rows already shown.
                        doctorMaplist = AddDcotorData(doctorMaplist, doctorListData.getList(), intLoadMore);
                    } else if (intLoadMore == 0) {
                        doctorMaplist.clear();
                    }

                    // The server marks the last page with isALLLoad above 0; an empty list is also
                    // treated as fully loaded so the end marker shows and pull-up loading is
                    // turned off.
                    if (doctorListData != null && doctorListData.getIsALLLoad() > 0) {
                        doctorAllLaod = true;
                    } else {
                        doctorAllLaod = false;
                    }
                    //这里做特殊处理，临时添加没有更多的数据
                    if (doctorMaplist.size() == 0) {
                        doctorAllLaod = true;
                    }

                    if (doctorAllLaod) {
                        // 列表末尾添加类型为9的结束项
                        WYSDoctorInfo ddi = new WYSDoctorInfo();
                        ddi.setType("9");
                        doctorMaplist.add(ddi);
                    }
                    ShowLoadMore(doctorAllLaod);
                    LoadXListView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One task object is reused for every doctor list request, so each call to DoctorHttpRun
     * overwrites its parameters.
     */
    WYSDoctorListTask doctorTask;

    /**
     * Copies the current filters onto doctorTask and runs it; results come back through the
     * callbacks set in initDoctorListHttp, and any exception is printed and swallowed.
     */
    public void DoctorHttpRun(CacheType cacheType, Boolean showProgressDialog) {
        try {
            doctorTask.setCacheType(cacheType);

            doctorTask.setHospitalName(mAskDoctorMainActivity.getHospitalName());
            // The doctor branch sets sectionsName and drType but does not set rank, so the reused
            // task keeps any rank set by an earlier call.
            if (doctorType == 1) {//医生
                if (doctorSectionsName.contains("全部科室")) {
                    doctorTask.setSectionsName("");
                } else {
                    doctorTask.setSectionsName(doctorSectionsID);
                }
                doctorTask.setDrType(ConvUtil.NS(doctorType));
            } else if (doctorType == 0) {//0:全部类型（可搜索
                // A true title_click is used once: this request sends drType "1" and the flag is
                // cleared.
                if (title_click) {
                    title_click = false;
                    if (doctorSectionsName.contains("全部科室")) {
                        doctorTask.setSectionsName("");
                    } else {
                        doctorTask.setSectionsName(doctorSectionsID);
                    }
                    doctorTask.setDrType("1");
                    tempSearch = false;
                } else {
                    // Without any dropdown choice, mixed mode sends doctorType 0 through
                    // ConvUtil.NS and marks tempSearch; after a choice it sends drType "1".
                    if (!isDoctorSelectOrderSpinnerID) {
                        doctorTask.setSectionsName(doctorSectionsName.contains("全部科室") ? "" : doctorSectionsID);
                        doctorTask.setDrType(ConvUtil.NS(doctorType));
                        tempSearch = true;
                    } else {
                        tempSearch = false;
                        doctorTask.setDrType("1");
                        doctorTask.setSectionsName(doctorSectionsName.contains("全部科室") ? "" : doctorSectionsID);
                    }
                    doctorTask.setRank("");//疑似默认值
                }
            } else {//药师
                // The pharmacist branch filters by title rank and leaves sectionsName as the task
                // last had it.
                doctorTask.setRank(rank);
                doctorTask.setDrType(ConvUtil.NS(doctorType));
            }
            doctorTask.setSeqType((doctorSelectOrderSpinnerID + ""));
            doctorTask.setCurPage((doctorPageCount + ""));
            // Blank or whitespace-only text is sent as an empty search string.
            doctorTask.setSearchStr(et_top_search.getText().toString().trim().length() > 0 ? et_top_search.getText().toString().trim() : "");
            // Without a progress dialog the task's dialogProcessor is cleared before running.
            if (!showProgressDialog) {
                doctorTask.dialogProcessor = null;
            }
            doctorTask.setIsMonopolize(false);
            doctorTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSectionHttpRun(CacheType cacheType, Boolean showProgressDialog) {
        try {
            doctorSectionTask.setCacheType(cacheType);
            if (!showProgressDialog) {
                doctorSectionTask.dialogProcessor = null;
            }
            doctorSectionTask.setIsMonopolize(false);
            doctorSectionTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTypeHttpRun(CacheType cacheType, Boolean showProgressDialog) {
        try {
            apothecaryTypeTask.setCacheType(cacheType);
            // Titles are requested for drType "2", the pharmacist type.
            apothecaryTypeTask.setDrType("2");
            if (!showProgressDialog) {
                apothecaryTypeTask.dialogProcessor = null;
            }
            apothecaryTypeTask.setIsMonopolize(false);
            apothecaryTypeTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For page 1, or when there is no adapter yet, a new adapter is set, which puts the list back
     * at the top; for later pages the existing adapter is notified and the list jumps to the first
     * appended row.
     */
    private void LoadXListView() {
        myDoctorMaplist.clear();
        myDoctorMaplist.addAll(doctorMaplist);
        if (listviewadapter == null || doctorPageCount == 1) {
            listviewadapter = new AskDoctorItemAdapter(context);
            listviewadapter.setData(myDoctorMaplist);
            search_list.setAdapter(listviewadapter);
        } else {
            listviewadapter.notifyDataSetChanged();
            search_list.setSelection(selectionPosition);
        }
        this.onComplete();
    }

    @TargetApi(21)
    private void LoadTypeList() {

        // One adapter serves all four dropdowns; the second argument to setData tells it which
        // kind of content it is getting.
        if (typeItemAdapter == null) {
            typeItemAdapter = new DoctorSectionItemAdapter(context);
        }

        // The header for the open dropdown turns green and the other two turn gray; dropdowns 0
        // and 3 both highlight the section header.
        switch (selectListIndex) {
            case 0:
                typeItemAdapter.setData(sectionLists, 0);
                section_txt.setTextColor(getResources().getColor(R.color.app_green));
                section_txt_img.setImageResource(R.drawable.spinner_down_green);
                type_txt.setTextColor(getResources().getColor(R.color.gray));
                type_txt_img.setImageResource(R.drawable.spinner_down_gray);
                order_txt.setTextColor(getResources().getColor(R.color.gray));
                order_txt_img.setImageResource(R.drawable.spinner_down_gray);
                break;
            case 1:
                typeItemAdapter.setData(typeStrings, 1);
                section_txt.setTextColor(getResources().getColor(R.color.gray));
                section_txt_img.setImageResource(R.drawable.spinner_down_gray);
                type_txt.setTextColor(getResources().getColor(R.color.app_green));
                type_txt_img.setImageResource(R.drawable.spinner_down_green);
                order_txt.setTextColor(getResources().getColor(R.color.gray));
                order_txt_img.setImageResource(R.drawable.spinner_down_gray);
                break;
            case 2:
                typeItemAdapter.setData(orderStrings, 2);
                section_txt.setTextColor(getResources().getColor(R.color.gray));
                section_txt_img.setImageResource(R.drawable.spinner_down_gray);
                type_txt.setTextColor(getResources().getColor(R.color.gray));
                type_txt_img.setImageResource(R.drawable.spinner_down_gray);
                order_txt.setTextColor(getResources().getColor(R.color.app_green));
                order_txt_img.setImageResource(R.drawable.spinner_down_green);
                break;
            case 3:
                typeItemAdapter.setData(typeLists, 3);
                section_txt.setTextColor(getResources().getColor(R.color.app_green));
                section_txt_img.setImageResource(R.drawable.spinner_down_green);
                type_txt.setTextColor(getResources().getColor(R.color.gray));
                type_txt_img.setImageResource(R.drawable.spinner_down_gray);
                order_txt.setTextColor(getResources().getColor(R.color.gray));
                order_txt_img.setImageResource(R.drawable.spinner_down_gray);
                break;
        }
        // The backdrop and the list are brought to the front so they cover the doctor list until
        // something hides them.
        back_list_view.setVisibility(View.VISIBLE);
        back_list_view.bringToFront();

        section_list.setAdapter(typeItemAdapter);
        SetListViewHeightBasedOnChildren(section_list);
        section_list.setVisibility(View.VISIBLE);
        section_list.bringToFront();
        showBackground = true;
    }

    /**
     * Without arguments the back arrow is shown; with arguments it is hidden, and an int of 1
     * stored under the AskDoctorMainFragment2 class name opens the fragment with the search box
     * focused.
     */
    private void getBundle() {
        iv_back.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());

            if (1 == fromAskDoctorMainFragment2) {
                setSearchFocus();
            }
        } else {
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First drops a trailing item whose type is "3"; then is == 1 appends the new page to plist,
     * while any other value returns llist itself in place of plist.
     */
    private ArrayList<WYSDoctorInfo> AddDcotorData(ArrayList<WYSDoctorInfo> plist, ArrayList<WYSDoctorInfo> llist, int is) {
        if(plist != null && plist.size() >0) {
            WYSDoctorInfo remove = plist.get(plist.size() - 1);
            if(remove.getType() != null){
                if (remove.getType().equals("3")) {
                    plist.remove(plist.size() - 1);
                }
            }
        }

        if (is == 1) {
            for (WYSDoctorInfo dinfo : llist) {
                plist.add(dinfo);
            }
        } else {
            plist = llist;
        }

        return plist;
    }

    private void ShowLoadMore(boolean b) {
        if (b) {
            search_list.setPullLoadEnable(false);
        } else {
            search_list.setPullLoadEnable(true);
        }
    }

    /**
     * Sizes the dropdown to its rows up to about five rows: each row is measured without limits,
     * and iHeight ends as the last row's height. For example, 8 rows of 100 px give 803, capped to
     * 502, plus 7 dividers of 1 px is 509. Any exception leaves the height unchanged.
     */
    private void SetListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter mAdapter = listView.getAdapter();
            if (mAdapter != null) {
                int iHeight = 0;
                int totalHeight = 0;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    View mView = mAdapter.getView(i, null, listView);
                    mView.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += mView.getMeasuredHeight();
                    iHeight = mView.getMeasuredHeight();
                }
                totalHeight += 3;
                if (totalHeight > (iHeight * 5)) {
                    totalHeight = (iHeight * 5) + 2;
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight
                        + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
                listView.setLayoutParams(params);
                listView.requestLayout();
            }
        } catch (Exception ex) {
        }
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

    @Override
    protected View getLoadView(View view) {
        return null;
    }

    /**
     * Returns whether the caller should open the dropdown. If the same dropdown is visible it is
     * closed and false is returned, so a second tap toggles it shut; if the same dropdown is
     * hidden, true is returned with nothing changed; if the index differs, it is recorded, the
     * list is hidden and true is returned.
     */
    private boolean hideTypeList(int index) {
        boolean result = true;

        if (index == selectListIndex) {
            if (section_list.getVisibility() != View.GONE) {
                result = false;
            } else {
                return true;
            }
        }

        selectListIndex = index;

        section_list.setVisibility(View.GONE);
        back_list_view.setVisibility(View.GONE);
        return result;
    }

    @Override
    public void onRefresh() {

        // In mixed mode with no dropdown choice, an empty search box makes the reload use drType
        // "1" through title_click, while typed text keeps the search.
        if (doctorType == 0 && !isDoctorSelectOrderSpinnerID) {
            if (et_top_search.getText().toString().trim().length() > 0) {
                title_click = false;
            } else {
                title_click = true;
            }
        }
        // A refresh while a request is pending only shows a toast; otherwise page 1 is reloaded
        // without a progress dialog.
        if (!isLoadMore) {
            isLoadMore = true;
            search_list.setIsFresh(true);
            doctorPageCount = 1;
            DoctorHttpRun(CacheType.NO_CACHE, false);
        } else {
            ToastUtil.longShow(context, "正在刷新中,稍后再试.");
        }
    }

    @Override
    public void onLoadMore() {

        // Like onRefresh, but a pending unfiltered search (tempSearch) also keeps title_click
        // false so further pages belong to the same query.
        if (doctorType == 0
                && !isDoctorSelectOrderSpinnerID) {
            if (et_top_search.getText().toString().trim().length() > 0) {
                title_click = false;
            } else if (tempSearch) {
                title_click = false;
            } else {
                title_click = true;
            }
        }
        if (!isLoadMore) {
            isLoadMore = true;
            // The page number only goes up when rows are already shown; an empty list loads page 1
            // instead.
            if (doctorMaplist != null && doctorMaplist.size() > 0) {
                doctorPageCount++;  //页码
            } else {
                doctorPageCount = 1;
            }
            DoctorHttpRun(CacheType.NO_CACHE, true);
        }
    }

    /**
     * Clears the search text as well as the cursor, so the next request is sent without a search
     * string.
     */
    private void setSearchNoFocus() {
        et_top_search.setCursorVisible(false);
        et_top_search.setText("");
        tv_top_cancel.setVisibility(View.GONE);
        iv_top_search1.setVisibility(View.GONE);
        iv_top_search.setVisibility(View.VISIBLE);
        tv_top_hint.setVisibility(View.VISIBLE);
    }

    private void setSearchFocus() {
        et_top_search.requestFocus();
        et_top_search.setCursorVisible(true);
        tv_top_cancel.setVisibility(View.VISIBLE);
        iv_top_search1.setVisibility(View.VISIBLE);
        iv_top_search.setVisibility(View.GONE);
        tv_top_hint.setVisibility(View.GONE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, embedded mode with the int flag 1 focuses the search
        // and reloads page 1; standalone mode with an empty search box only resets the search bar.
        if (!hidden) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());
                if (1 == fromAskDoctorMainFragment2) {
                    setSearchFocus();
                    doctorPageCount = 1;
                    DoctorHttpRun(CacheType.NO_CACHE, true);
                }
            } else if (et_top_search.getText().length() == 0) {
                setSearchNoFocus();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Stops both the refresh and the load-more indicators, since the same callback serves both
     * gestures.
     */
    private void onComplete() {
        search_list.stopRefresh();
        search_list.stopLoadMore();
        search_list.setRefreshTime("");
        search_list.setIsFresh(false);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = getArguments();
        // Marks clicks on the dropdown headers; any other click while a dropdown has been shown
        // closes it at the end of this method.
        boolean isSelect = false;
        switch (v.getId()) {
            case R.id.iv_back:
                if (bundle == null)
                    getActivity().finish();
                break;
            case R.id.type_txt:
                if (hideTypeList(1)) {
                    LoadTypeList();
                }
                isSelect = true;
                break;
            case R.id.section_txt:
                int selectid = 0;
                // Pharmacists get the title dropdown (3) in place of the department dropdown (0).
                if (doctorType == 2) {
                    selectid = 3;
                }
                if (hideTypeList(selectid)) {
                    LoadTypeList();
                }
                isSelect = true;
                break;
            case R.id.et_top_search:
                setSearchFocus();
                break;
            case R.id.order_txt:
                if (hideTypeList(2)) {
                    LoadTypeList();
                }
                isSelect = true;
                break;
            case R.id.back_list_view:
                section_list.setVisibility(View.GONE);
                back_list_view.setVisibility(View.GONE);
                break;
            case R.id.ask_doctor_tv:
                // The target screen follows the type header text: "医师" opens the quick
                // consultation screen and anything else opens the drug consultation screen.
                if (type_txt.getText().toString().contains("医师")) {
                    StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_YISHENGWENZHEN_CLICK, getActivity());
                    Intent intent = new Intent(context, QuickConsultationActivity.class);
                    intent.putExtra("first", true);
                    startActivity(intent);
                } else {
                    StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_YAOPINZIXUN_CLICK, getActivity());
                    Intent intent = new Intent(context, DrugConsultationActivity.class);
                    intent.putExtra("first", true);
                    startActivity(intent);


                }
                break;
            case R.id.tv_top_cancel:
                // resetData already puts the section header back to "全部科室"; setting
                // doctorSectionsName as well means the next request sends no department.
                resetData(bundle);
                doctorSectionsName = "全部科室";
                if (bundle != null) {
                    int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());
                    if (1 == fromAskDoctorMainFragment2) {
                        // In embedded mode with the int flag 1, cancel is passed to the parent
                        // AskDoctorMainFragment2 and no request is made here.
                        AskDoctorMainFragment2 askDoctorMainFragment2 = (AskDoctorMainFragment2) getParentFragment();
                        askDoctorMainFragment2.askDoctorMainFragment3();
                    }
                } else {
                    setSearchNoFocus();
                    doctorPageCount = 1;
                    DoctorHttpRun(CacheType.NO_CACHE, true);
                }
                break;
            default:
                break;
        }
        if (showBackground && !isSelect) {
            // hideTypeList(3) hides the list and backdrop; if another dropdown was open,
            // selectListIndex also becomes 3.
            hideTypeList(3);
        }
    }

}
