/*
 * Shows a paged list of doctors or pharmacists with a search box and three drop-down filters:
 * department or title, type, and sort order. initViewsAndEvents wires the views, builds three HTTP
 * tasks, then requests the doctor list, the department list and the pharmacist title list. Each
 * new query (search, filter pick, cancel or pull-to-refresh) sets doctorPageCount to 1 and calls
 * DoctorhttpRun, which copies the filter fields into the shared doctorTask; load-more raises the
 * page instead. Replies go through DoctorHttpBack into doctorMaplist, and LoadXListView copies
 * that into the adapter's list. One overlay list, section_list, serves every drop-down, with
 * selectListIndex saying which one is open. When the fragment has no arguments it runs on its own
 * inside AskDoctorMainActivity; when an argument keyed by AskDoctorMainFragment2's class name
 * equals 1, it runs as a search page under that parent fragment.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.common.bean.ApothecaryTypeBean;
import com.garneno.hol.android.jkda.common.bean.DoctorSectionBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.common.bean.WYSDoctorInfoResultBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorListData;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.task.ApothecaryTypeTask;
import com.android.volley.task.DoctorSectionTask;
import com.android.volley.task.WYSDoctorListTask;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorItemAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.DoctorSectionItemAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorMainFrament extends BaseSearchFragment implements View.OnClickListener, XListView.IXListViewListener {

	private Context context;
	private ImageView iv_back;
	private EditTextWithDelete et_top_search;
	private ImageView iv_top_search;
	private ImageView iv_top_search1;
	private TextView tv_top_hint;
	private TextView tv_top_cancel;
	private TextView section_txt;
	private ImageView section_txt_img;
	private TextView type_txt;
	private ImageView type_txt_img;
	private TextView order_txt;
	private ImageView order_txt_img;

	private ListView section_list;
	private View back_list_view;

	private RelativeLayout wys_main_rl;
	private LinearLayout spinner_llt;

	private XListView search_list;
	private TextView ask_doctor_tv;

	private AskDoctorItemAdapter listviewadapter;
	private DoctorSectionItemAdapter typeItemAdapter;
	private ApothecaryTypeBean.ApothecaryTypeList typeLists;

	/**
	 * Says which drop-down section_list is showing: -1 means none chosen yet, 0 departments, 1
	 * type, 2 sort order, 3 pharmacist titles. onItemClick and LoadTypeList both switch on it.
	 */
	private int selectListIndex = -1;
	/**
	 * Set true by LoadTypeList. While it is true, any click outside the three filter headers calls
	 * hideTypeList(3).
	 */
	boolean showBackground = false;
	private List<DoctorSectionBean.SectionBean> sectionLists = new ArrayList<>();
	/**
	 * Index plus one is the doctorType value: index 0 gives 1 (doctors) and index 1 gives 2
	 * (pharmacists).
	 */
	private String[] typeStrings = { "医师", "药师" };
	/**
	 * Index plus one becomes doctorSelectOrderSpinnerID, which is sent as seqType.
	 */
	private String[] orderStrings = { "默认排序", "好评优先" };
	/**
	 * One-based page sent as curPage. It resets to 1 for each new query and rises by one on
	 * load-more. On failure it drops back by one if it is above 1.
	 */
	private int doctorPageCount = 1;
	/**
	 * Guards refresh and load-more so that a second request cannot start before the first callback
	 * clears it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Row to scroll to after a page is appended, which is the list size before the append.
	 */
	private int selectionPosition = 0;

	private WYSDoctorListData doctorListData;
	/**
	 * doctorMaplist is the working list that replies merge into. myDoctorMaplist is the list
	 * handed to the adapter, refilled in place by LoadXListView.
	 */
	private ArrayList<WYSDoctorInfo> doctorMaplist = new ArrayList<>();
	private ArrayList<WYSDoctorInfo> myDoctorMaplist = new ArrayList<>();
	private boolean doctorAllLaod = false;

	/**
	 * 1 means doctors and 2 means pharmacists. It decides whether the department id or the title
	 * rank is sent.
	 */
	private int doctorType = 1;
	private int doctorSelectOrderSpinnerID = 1;
	/**
	 * The name "全部科室" means no department filter, so the id is not sent.
	 */
	private String doctorSectionsID = "";
	private String doctorSectionsName = "";
	/**
	 * Pharmacist title id, sent only when doctorType is not 1. An empty value means all titles.
	 */
	private String rank = "";
	private String rankName = "";

	WYSDoctorListTask doctorTask;
	private DoctorSectionTask doctorSectionTask;
	private ApothecaryTypeTask apothecaryTypeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With no arguments, doctorType is taken from the host before super.onCreate. The cast
		// requires that host to be AskDoctorMainActivity.
		Bundle bundle = getArguments();
		if (bundle==null){
			AskDoctorMainActivity askDoctorMainActivity = (AskDoctorMainActivity) getActivity();
			doctorType = askDoctorMainActivity.getDoctorType();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.wys_main;
	}

	@Override
	protected View getLoadView(View view) {
		return null;
	}

	
	Handler handler = new Handler();

	@Override
	protected void initViewsAndEvents(View view) {
		context = getContext();
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		wys_main_rl = (RelativeLayout) view.findViewById(R.id.wys_main_rl);
	     wys_main_rl.setOnClickListener(this);
		spinner_llt = (LinearLayout) view.findViewById(R.id.spinner_llt);
		et_top_search = (EditTextWithDelete) view.findViewById(R.id.et_top_search);
		et_top_search.setOnClickListener(this);
		et_top_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action starts a query. Returning true consumes the
				// action, and any other action is passed on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 判断是否为搜索框
					flag = true;
					MobclickAgent.onEvent(getActivity(), "yisheng_sousuo");
					StatisticsEventDao.insert(StatisticsEventEnum.YISHENG_SOUSUO_CLICK, getActivity());
					doctorPageCount = 1;
					DoctorhttpRun(CacheType.NO_CACHE, true);
				}
				return flag;
			}
		});
		et_top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
			}
		});

		iv_top_search = (ImageView) view.findViewById(R.id.iv_top_search);
		iv_top_search1 = (ImageView) view.findViewById(R.id.iv_top_search1);
		tv_top_hint = (TextView) view.findViewById(R.id.tv_top_hint);
		tv_top_cancel = (TextView) view.findViewById(R.id.tv_top_cancel);
		tv_top_cancel.setOnClickListener(this);
		section_txt = (TextView) view.findViewById(R.id.section_txt); // 科室
		section_txt_img = (ImageView) view.findViewById(R.id.section_txt_img);
		section_txt.setOnClickListener(this);
		type_txt = (TextView) view.findViewById(R.id.type_txt); // 分类
		type_txt_img = (ImageView) view.findViewById(R.id.type_txt_img);
		type_txt.setOnClickListener(this);
		order_txt = (TextView) view.findViewById(R.id.order_txt); // 好评
		order_txt_img = (ImageView) view.findViewById(R.id.order_txt_img);
		order_txt.setOnClickListener(this);

		section_list = (ListView) view.findViewById(R.id.section_list);
		section_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The same tapped position means different things depending on which drop-down is
				// open.
				switch (selectListIndex) {
				case 0:
					doctorSectionsID = sectionLists.get(position).getSectionId();
					doctorSectionsName = sectionLists.get(position).getSectionName();
					section_txt.setText(doctorSectionsName);
					break;
				case 1:
					// Acts only when the type really changes. The header resets to "all" and rank
					// is cleared. Both branches store "全部科室", so the department filter is dropped
					// as well. Example: tapping position 1 while doctorType is 1 sets doctorType
					// to 2 and shows "全部类别".
					if (position + 1 != doctorType) {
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
					// Reads typeLists, which is filled only by a successful title request in
					// initTypeHttp.
					rank = typeLists.getList().get(position).getJobTitleId();
					section_txt.setText(typeLists.getList().get(position).getJobTitle());
					break;
				}

				// selectListIndex still equals the open drop-down's index, so hideTypeList just
				// hides the list and overlay. A new page-1 query then runs with the changed
				// filter.
				hideTypeList(selectListIndex);
				doctorPageCount = 1;
				DoctorhttpRun(CacheType.NO_CACHE, true);
			}
		});
		back_list_view = view.findViewById(R.id.back_list_view);
		back_list_view.setOnClickListener(this);
		back_list_view.setVisibility(View.GONE);

		search_list = (XListView) view.findViewById(R.id.search_list);
		// 设置加载更多
		search_list.setPullLoadEnable(true);
		search_list.setPullRefreshEnable(true);
		search_list.setXListViewListener(this);
		search_list.setRefreshTime("");
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 条目点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				try {
					// Positions are shifted by one, so position n maps to doctorMaplist index n-1
					// and position 0 is ignored. Rows of type "9" are the end marker added by
					// DoctorHttpBack, so they open nothing. Any exception, for example from
					// parseInt on a bad id, is swallowed.
					if (position > 0 && doctorMaplist.size() >= position - 1 && (doctorMaplist.get(position - 1).getType() == null || (doctorMaplist.get(position - 1).getType() != null && !doctorMaplist.get(position - 1).getType().equals("9")))) {
						Intent intent = new Intent(context, AskDoctorInfoMain.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("doctorId", Integer.parseInt(doctorMaplist.get(position - 1).getDocId()));
						intent.putExtra("type", doctorMaplist.get(position - 1).getDocType());
						intent.putExtra("operatorId", doctorMaplist.get(position - 1).getOperatorId());
						intent.putExtra("first", false);
						startActivity(intent);
					}
				} catch (Exception e) {}
			}

		});

		search_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is AbsListView.SCROLL_STATE_IDLE. The ask button is dimmed to half
				// opacity while the list scrolls and restored when it stops.
				if (scrollState == 0) {
					ask_doctor_tv.setAlpha(1.0f);
				} else {
					ask_doctor_tv.setAlpha(0.5f);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		ask_doctor_tv = (TextView) view.findViewById(R.id.ask_doctor_tv);
		ask_doctor_tv.setOnClickListener(this);

		// The type header is set from the doctorType that onCreate may have read from the
		// activity.
		if (doctorType == 2) {
			type_txt.setText(typeStrings[1]);
		} else {
			type_txt.setText(typeStrings[0]);
		}

		// The tasks must be built before the run calls, because each run method uses its task
		// field. The department and title requests pass false, so no dialog shows for them.
		getBundle();
		initSectionHttp();
		initTypeHttp();
		initDoctorListHttp();
		DoctorhttpRun(CacheType.NO_CACHE, true);
		getSectionHttpRun(CacheType.NO_CACHE, false);
		getTypeHttpRun(CacheType.NO_CACHE, false);
	}

	private void initSectionHttp() {
		doctorSectionTask = new DoctorSectionTask(context, new HttpCallback<DoctorSectionBean>() {

			@Override
			public void success(DoctorSectionBean result) {
				// Replaces the department list wholesale. Opening the department drop-down before
				// this arrives shows the initial empty list.
				sectionLists = result.getData().getList();
			}

			@Override
			public void fail(Exception e) {
				ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
			}

		}, DoctorSectionBean.class);
	}

	private void initTypeHttp() {
		apothecaryTypeTask = new ApothecaryTypeTask(context, new HttpCallback<ApothecaryTypeBean>() {

			@Override
			public void success(ApothecaryTypeBean result) {
				// Only success code 1 stores the title list. Other codes leave typeLists as it
				// was.
				switch (result.getSuccess()) {
				case 1: // 1.获取执业药师职称类别成功
					typeLists = result.getData();
					break;
				}
			}

			@Override
			public void fail(Exception e) {
				ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
			}

		}, ApothecaryTypeBean.class);
	}

	private void initDoctorListHttp() {
		doctorTask = new WYSDoctorListTask(context, new HttpCallback<WYSDoctorInfoResultBean>() {

			@Override
			public void success(WYSDoctorInfoResultBean bean) {
				// The pull indicators are stopped before the reply is merged. isLoadMore is
				// cleared afterwards so a new request can start.
				onComplete();
				DoctorHttpBack(bean);
				isLoadMore = false;
			}

			@Override
			public void fail(Exception e) {
				// Undoes the load-more increment so the next attempt asks for the same page again.
				// Example: if page 3 fails, the page goes back to 2 and the next load-more
				// requests page 3 again.
				if (doctorPageCount > 1) {
					doctorPageCount--;
				}
				ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
				isLoadMore = false;
				onComplete();
			}
		}, WYSDoctorInfoResultBean.class);
	}

	/**
	 * 获取列表回调数据
	 */
	public void DoctorHttpBack(WYSDoctorInfoResultBean resultBean) {
		// A null bean leaves the list and adapter untouched. Success codes other than 1 and 0 are
		// also ignored.
		if (resultBean == null) {
			return;
		}

		switch (resultBean.getSuccess()) {
		case 1:
			WYSDoctorListData doctorListData = null;
			try {
				// The data arrives as a generic object, so it is turned back into JSON with Gson
				// and parsed as WYSDoctorListData. A String, a null or a parse failure leaves
				// doctorListData null.
				if (resultBean.getData() instanceof String || resultBean.getData() == null) {
					doctorListData = null;
				} else {
					Gson gson = new Gson();
					String jsonString = gson.toJson(resultBean.getData());
					doctorListData = gson.fromJson(jsonString, WYSDoctorListData.class);
				}
			} catch (Exception e) {}

			this.doctorListData = doctorListData;
			// Any page above 1 is treated as an append, not a replace.
			boolean doctorLoadMore = this.doctorPageCount > 1;
			if (!doctorLoadMore) {
				selectionPosition = 0;
			} else {
				// Example: with 20 rows shown and page 2 arriving, the list is scrolled back to
				// row 20 after the merge.
				selectionPosition = (doctorMaplist != null ? doctorMaplist.size() : 0);
			}

			// When no list data could be read, page 1 empties the list and later pages keep their
			// rows.
			if (this.doctorListData != null)
				doctorMaplist = AddDcotorData(doctorMaplist, this.doctorListData.getList(), doctorLoadMore ? 1 : 0);
			else if (!doctorLoadMore)
				doctorMaplist.clear();

			// A positive isALLLoad from the server means there are no more pages.
			if (this.doctorListData != null && this.doctorListData.getIsALLLoad() > 0) {
				doctorAllLaod = true;
			} else {
				doctorAllLaod = false;
			}

			// An empty result also counts as fully loaded, so load-more is turned off and the
			// marker row is still added.
			if (doctorMaplist.size() == 0) {
				doctorAllLaod = true;
			}

			if (doctorAllLaod) {
				// This "9" row sits after the last doctor. The item click handler ignores it.
				WYSDoctorInfo ddi = new WYSDoctorInfo();
				ddi.setType("9");
				doctorMaplist.add(ddi);
			}

			ShowLoadMore(doctorAllLaod);
			LoadXListView();
			break;
		case 0:
			// Code 0 shows the server message and empties the list.
			ToastUtil.show(context, resultBean.getMsg());
			doctorMaplist.clear();
			LoadXListView();
			break;
		}
	}

	/**
	 * Copies the current search and filter state into the shared doctorTask and runs it. Any
	 * exception is only printed, so a failed start gets no callback, and isLoadMore stays set if
	 * the start came from refresh or load-more.
	 */
	public void DoctorhttpRun(CacheType cacheType, Boolean showDialog) {
		try {
			doctorTask.setCacheType(cacheType);
			// A non-empty search box overrides the filters: department and rank are blanked and
			// drType is "0". The sort order and page are still sent.
			if (et_top_search.getText().toString().trim().length() > 0) {
				doctorTask.setSearchStr(et_top_search.getText().toString().trim());
				doctorTask.setSectionsName("");
				doctorTask.setRank("");
				doctorTask.setSeqType(String.valueOf(doctorSelectOrderSpinnerID));
				doctorTask.setCurPage(String.valueOf(doctorPageCount));
				doctorTask.setDrType("0");
			} else {
				// In doctor mode only the department is sent, and in pharmacist mode only the
				// rank. The other field is not set in this branch.
				if (doctorType == 1) {
					if (doctorSectionsName.contains("全部科室")) {
						doctorTask.setSectionsName("");
					} else {
						doctorTask.setSectionsName(doctorSectionsID);
					}

				} else {
					doctorTask.setRank(rank);
				}
				doctorTask.setSeqType(String.valueOf(doctorSelectOrderSpinnerID));
				doctorTask.setCurPage(String.valueOf(doctorPageCount));
				doctorTask.setDrType(ConvUtil.NS(doctorType));
				doctorTask.setSearchStr("");
			}

			// Passing false nulls the shared task's dialogProcessor. This class never sets it
			// back, so later requests made with true also run without it.
			if (!showDialog)
				doctorTask.dialogProcessor = null;

			doctorTask.setIsMonopolize(false);
			doctorTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取科室列表
	 */
	private void getSectionHttpRun(CacheType cacheType, Boolean showDialog) {
		try {
			doctorSectionTask.setCacheType(cacheType);
			if (!showDialog)
				doctorSectionTask.dialogProcessor = null;

			doctorSectionTask.setIsMonopolize(false);
			doctorSectionTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取药师职称类别列表
	 */
	private void getTypeHttpRun(CacheType cacheType, Boolean showDialog) {
		try {
			apothecaryTypeTask.setCacheType(cacheType);
			// Fixed to "2", the same value doctorType uses for pharmacists.
			apothecaryTypeTask.setDrType("2");
			if (!showDialog)
				apothecaryTypeTask.dialogProcessor = null;

			apothecaryTypeTask.setIsMonopolize(false);
			apothecaryTypeTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void LoadXListView() {

		// The adapter keeps the myDoctorMaplist instance, so the list is refilled rather than
		// replaced.
		myDoctorMaplist.clear();
		myDoctorMaplist.addAll(doctorMaplist);

		// Appended pages only notify the adapter and jump to selectionPosition. Page 1, or the
		// first load, builds a new adapter, which puts the list back at its top.
		if (listviewadapter != null && doctorPageCount != 1) {
			listviewadapter.notifyDataSetChanged();
			search_list.setSelection(selectionPosition);
		} else {
			listviewadapter =  new AskDoctorItemAdapter(context);
			listviewadapter.setData(myDoctorMaplist);
			search_list.setAdapter(listviewadapter);
		}

		onComplete();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void LoadTypeList() {
		// One adapter is reused for every drop-down. The switch loads the matching data and
		// highlights the header that opened it.
		if (typeItemAdapter == null) {
			typeItemAdapter = new DoctorSectionItemAdapter(context);
		}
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
			// The title list is shown under the department header, because in pharmacist mode that
			// header holds the title filter.
			typeItemAdapter.setData(typeLists, 3);
			section_txt.setTextColor(getResources().getColor(R.color.app_green));
			section_txt_img.setImageResource(R.drawable.spinner_down_green);
			type_txt.setTextColor(getResources().getColor(R.color.gray));
			type_txt_img.setImageResource(R.drawable.spinner_down_gray);
			order_txt.setTextColor(getResources().getColor(R.color.gray));
			order_txt_img.setImageResource(R.drawable.spinner_down_gray);
			break;
		default:
			break;
		}

		// The overlay is brought to the front first and the list after it, so the list ends up
		// above the overlay.
		back_list_view.setVisibility(View.VISIBLE);
		back_list_view.bringToFront();
		section_list.setAdapter(typeItemAdapter);
		SetListViewHeightBasedOnChildren(section_list);
		section_list.setVisibility(View.VISIBLE);
		section_list.bringToFront();
		showBackground = true;
	}

	/**
	 * Returns whether the caller should open the list. If the same index is asked for while the
	 * list is visible, it hides the list and returns false, which closes it on a second tap. If
	 * the same index is asked for while it is hidden, it returns true and changes nothing. A
	 * different index is recorded, both views are hidden, and it returns true. Example: order
	 * tapped with index -1 returns true and opens; tapped again returns false and closes.
	 */
	private boolean hideTypeList(int flag) {
		boolean result = true;
		if (flag == selectListIndex) {
			if (section_list.getVisibility() == View.GONE) {
				return true;
			}
			result = false;
		}
		selectListIndex = flag;
		section_list.setVisibility(View.GONE);
		back_list_view.setVisibility(View.GONE);
		return result;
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
	public void onRefresh() {
		// A toast is shown when a request is still running. Load-more, by contrast, ignores the
		// gesture silently.
		if (!isLoadMore) {
			isLoadMore = true;
			search_list.setIsFresh(true);
			doctorPageCount = 1;
			DoctorhttpRun(CacheType.NO_CACHE, false);
		} else {
			ToastUtil.longShow(context, "正在刷新中,稍后再试.");
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoadMore) {
			isLoadMore = true;
			// With an empty list, load-more asks for page 1 instead of the next page.
			if (doctorMaplist != null && doctorMaplist.size() > 0) {
				doctorPageCount++;
			} else {
				doctorPageCount = 1;
			}
			DoctorhttpRun(CacheType.NO_CACHE, true);
		}
	}

	private void setSearchNoFocus() {
		et_top_search.setCursorVisible(false);
		// Clearing the text makes the next DoctorhttpRun use the filters instead of the search
		// term.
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

	/**
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		int type;
		Bundle bundle = getArguments();
		// Marks clicks on the filter headers, so the check at the end does not close the drop-down
		// that was just opened.
		boolean isSelect = false;
		switch (v.getId()) {
		case R.id.tv_top_cancel: // 取消
			if (null!=bundle){
				// Bundle.getInt returns 0 when the key is missing. The value 1 means the fragment
				// is embedded, and cancel hands control to the parent, which must be an
				// AskDoctorMainFragment2.
				int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());
				if (1==fromAskDoctorMainFragment2){
					AskDoctorMainFragment2 askDoctorMainFragment2 = (AskDoctorMainFragment2)getParentFragment();
					askDoctorMainFragment2.askDoctorMainFragment3();
				}
			}else{
				setSearchNoFocus();
				doctorPageCount = 1;
				DoctorhttpRun(CacheType.NO_CACHE, true);
			}
			
			break;
		case R.id.iv_back: // 返回
			// Back finishes the activity only when the fragment runs on its own.
			if (null==bundle){
				getActivity().finish();
			}
			break;
		case R.id.et_top_search: // 输入框
			setSearchFocus();
			break;
		case R.id.section_txt: // 科室
			// In pharmacist mode the department header opens the title list (index 3) instead of
			// the departments.
			if (doctorType == 2) {
				type = 3; // 职称
			} else {
				type = 0;
			}
			isSelect = true;
			if (hideTypeList(type)) {
				LoadTypeList();
			}
			break;
		case R.id.type_txt: // 分类
			isSelect = true;
			if (hideTypeList(1)) {
				LoadTypeList();
			}
			break;
		case R.id.order_txt: // 排序
			isSelect = true;
			if (hideTypeList(2)) {
				LoadTypeList();
			}
			break;
		case R.id.back_list_view: // 列表背景
			section_list.setVisibility(View.GONE);
			back_list_view.setVisibility(View.GONE);
			break;
		case R.id.ask_doctor_tv: // 我要提问
			MobclickAgent.onEvent(getActivity(), "zixuntijiao");
			StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_ZIXUNTIJIAO_CLICK, getActivity());
			// The target is chosen from the type header's text. "药师" does not contain "医师", so
			// pharmacist mode opens the drug consultation screen.
			if (type_txt.getText().toString().contains("医师")) {
				Intent intent = new Intent(context, QuickConsultationActivity.class);
				intent.putExtra("first", true);
				startActivity(intent);
			} else {
				// 跳转到药师
				Intent intent = new Intent(context, DrugConsultationActivity.class);
				intent.putExtra("first", true);
				startActivity(intent);
			}

			break;
		}
		if (showBackground && !isSelect) {
			// Any other click closes an open drop-down. This also sets selectListIndex to 3, which
			// the next header tap then overwrites.
			hideTypeList(3);
		}
	}

	/**
	 * Sizes the drop-down to fit its rows, up to five rows high. Each row is measured
	 * unconstrained, and the cap uses the height of the last row measured. Example: 8 rows of 40
	 * px give 320+3=323, which is above 200, so the height becomes 202 plus 7 divider heights. Any
	 * exception leaves the height unchanged.
	 */
	private void SetListViewHeightBasedOnChildren(ListView listView) {
		try {
			ListAdapter mAdapter = listView.getAdapter();
			if (mAdapter != null) {
				// 总的高度
				int totalHeight = 0;
				// 子view高度
				int iHeight = 0;
				for (int i = 0; i < mAdapter.getCount(); i++) {
					View mView = mAdapter.getView(i, null, listView);
					// 计算子项View 的宽高
					mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// 统计所有子项的总高度
					totalHeight += mView.getMeasuredHeight();
					iHeight = mView.getMeasuredHeight();
				}

				// 高度最多为5个子项的高度
				totalHeight += 3;
				if (totalHeight > (iHeight * 5)) {
					totalHeight = (iHeight * 5) + 2;
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
				listView.setLayoutParams(params);
				listView.requestLayout();
			}
		} catch (Exception e) {}
	}

	/**
	 * First drops a trailing row of type "3". In append mode the new rows are added into
	 * preArrayList in place. Otherwise the server's own list is returned, and it becomes
	 * doctorMaplist.
	 */
	private ArrayList<WYSDoctorInfo> AddDcotorData(ArrayList<WYSDoctorInfo> preArrayList, ArrayList<WYSDoctorInfo> arrayList, int intLoadMore) {
		// 移除状态
		if (preArrayList != null && preArrayList.size() > 0 && preArrayList.get(preArrayList.size() - 1).getType() != null && preArrayList.get(preArrayList.size() - 1).getType().equals("3")) {
			preArrayList.remove(preArrayList.size() - 1);
		}

		if (intLoadMore == 1) {
			for (WYSDoctorInfo doctorDataInfo : arrayList) {
				preArrayList.add(doctorDataInfo);
			}
		} else {
			preArrayList = arrayList;
		}

		return preArrayList;
	}

	private void ShowLoadMore(boolean isShow) {
		// Pull-to-load is turned off once everything is loaded and turned back on otherwise.
		if (isShow) {
			search_list.setPullLoadEnable(false);
		} else {
			search_list.setPullLoadEnable(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the fragment is shown again: in embedded mode the search is focused and page 1
		// is reloaded; in standalone mode the search bar is reset only if the box is empty.
		if (!hidden) {
			// 不隐藏
			Bundle bundle = getArguments();
			if (bundle!=null){
				int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());
				if (1==fromAskDoctorMainFragment2){
					setSearchFocus();
					doctorPageCount=1;
					DoctorhttpRun(CacheType.NO_CACHE,true);
				}
			}else if (et_top_search.getText().length() == 0) {
				setSearchNoFocus();
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Ends both pull indicators, so it is safe to call after either a refresh or a load-more.
	 */
	private void onComplete() {
		search_list.stopRefresh();
		search_list.stopLoadMore();
		search_list.setRefreshTime("");
		search_list.setIsFresh(false);
	}

	private void getBundle() {
		// The back button is hidden first and shown again only when there are no arguments. In
		// embedded mode the search box starts focused.
		iv_back.setVisibility(View.GONE);
		Bundle bundle = getArguments();
		if (null!=bundle){
			int fromAskDoctorMainFragment2 = bundle.getInt(AskDoctorMainFragment2.class.getName());
			if (1==fromAskDoctorMainFragment2){
				setSearchFocus();
			}
		}else{
			iv_back.setVisibility(View.VISIBLE);
		}
	}
}
