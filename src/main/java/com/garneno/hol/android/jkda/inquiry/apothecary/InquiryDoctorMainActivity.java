/*
 * Shows a two-tab list of doctors and apothecaries. Each tab keeps its own filter, sort order,
 * page number, row list and all-loaded flag in parallel fields, chosen by `type`. Network calls
 * run on new threads and post a Message to `handle`, which runs on the main thread. `what` 0
 * carries type-filter data and `what` 1 carries list rows; `arg2` is the tab the request was made
 * for and `arg1` marks a load-more. The handler parses the response through
 * InquiryDoctorOperateData, stores it in that tab's fields and refreshes the views. The type and
 * order dropdowns share one backdrop view, and a click on it, or on any other clickable view,
 * closes them.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InquiryDoctorMainActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private Button goBlackButton;
	private Button doctorButton;
	private Button apothecaryButton;

	private ImageView searchImageView;

	private ListView typeListView;
	private ListView orderListView;
	private View backTypeListView;
	private TextView typeTextView;
	private TextView orderTextView;
	private DoctorTypeItemAdapter typeItemAdapter;
	private DoctorOrderItemAdapter orderItemAdapter;

	private XListView mListView;
	private DoctorApothecaryItemAdapter listviewadapter;
	private ArrayList<DoctorDataInfo> maplist = new ArrayList<DoctorDataInfo>();
	ArrayList<String> orderSpinnerList = new ArrayList<String>();

	ArrayAdapter<String> orderSpinnerAdapter;

	private Context context;

	/**
	 * Current tab, either DOCTOR_TYPE or APOTHECARY_TYPE. It picks which set of parallel fields
	 * every method reads, and requests send it as `drType` and echo it back in `msg.arg2`.
	 */
	private int type = DOCTOR_TYPE;
	public static final int DOCTOR_TYPE = 1;
	public static final int APOTHECARY_TYPE = 2;

	/**
	 * Name of the Spinner method that packUpSpinnerPopup calls by reflection.
	 */
	public final String PACK_UP_METHOD = "onDetachedFromWindow";

	/**
	 * Per-tab filter entries that the handler replaces whole on a `what` 0 message. Doctor entries
	 * hold `sectionName`/`sectionId`, and apothecary entries hold `jobTitle`/`jobTitleId`.
	 */
	private ArrayList<HashMap<String, String>> doctorTypeMaps = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> apothecaryTypeMaps = new ArrayList<HashMap<String, String>>();
	/**
	 * Per-tab rows. Once everything is loaded, the last row is a `DoctorDataInfo` of type "3" that
	 * marks the end of the list.
	 */
	private ArrayList<DoctorDataInfo> doctorMaplist = new ArrayList<DoctorDataInfo>();
	private ArrayList<DoctorDataInfo> apothecaryMaplist = new ArrayList<DoctorDataInfo>();

	/**
	 * One-based page numbers sent as `currentPage`. They reset to 1 on any filter or order change,
	 * go up in onLoadMore, and go back down if that load-more fails on the network.
	 */
	private int doctorPageCount = 1;
	private int apothecaryPageCount = 1;

	/**
	 * Empty until an entry is picked from the type list; LoadTypeTextData shows the default label
	 * while it is empty.
	 */
	private String doctorSections = "";
	private String doctorSectionsID = "";

	private String apothecaryJobTitle = "";
	private String apothecaryJobTitleID = "";

	/**
	 * One-based index into orderStrings, sent as `seqType`. Picking order row 0 stores 1 and row 1
	 * stores 2.
	 */
	private int doctorSelectOrderSpinnerID = 1;
	private int apothecarySelectOrderSpinnerID = 1;

	/**
	 * Set from the server's answer, and also forced true when a tab's list comes back empty. While
	 * true, ShowLoadMore turns pull-to-load off for that tab.
	 */
	private boolean doctorAllLaod = false;
	private boolean apothecaryAllLaod = false;

	/**
	 * Keeps more than one load-more request from running at once. Every `what` 1 message clears
	 * it, whether the load succeeded or failed.
	 */
	private boolean isLoadMore = false;

	/**
	 * Row that LoadXListView scrolls to after it rebuilds the adapter. It is 0 after a fresh load
	 * and the old row count after a load-more, so with 20 rows loaded the view stays at row 20.
	 */
	private int selectionPosition = 0;
	private String[] orderStrings = {"默认排序", "好评优先"};

	PopupWindow popupWindow;

	@Override
	public void setRootView() {
		// `context` must be set before InitView, because the adapters built there are created with
		// it.
		setContentView(R.layout.inquiry_doctor_apothecary_main);
		context = this;
		InitView();
	}

	private void InitView() {
		goBlackButton = (Button) findViewById(R.id.titleBackButton);
		goBlackButton.setOnClickListener(this);
		doctorButton = (Button) findViewById(R.id.doctor_btn);
		doctorButton.setOnClickListener(this);
		apothecaryButton = (Button) findViewById(R.id.apothecary_btn);
		apothecaryButton.setOnClickListener(this);

		searchImageView = (ImageView) findViewById(R.id.search_img);
		searchImageView.setOnClickListener(this);

		typeTextView = (TextView) findViewById(R.id.type_txt);
		typeTextView.setText("全部科室");
		typeTextView.setOnClickListener(this);
		// Returning false lets the click still reach onClick, which does the actual toggling.
		typeTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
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
		orderTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Pressing the order label greys the type label first, so only the pressed
					// label looks active.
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
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {


				// The item position indexes the current tab's entry maps directly.
				ArrayList<HashMap<String, String>> maps = type == DOCTOR_TYPE ? doctorTypeMaps
						: apothecaryTypeMaps;
				if (maps != null && maps.size() >= arg2) {
					if (type == DOCTOR_TYPE) {
						doctorSections = maps.get(arg2).get("sectionName");
						doctorSectionsID = maps.get(arg2).get("sectionId");
						typeTextView.setText(doctorSections);
						// A new filter restarts from page 1, and the request below passes 0 so the
						// list is replaced, not appended.
						doctorPageCount = 1;
					} else {
						apothecaryJobTitle = maps.get(arg2).get("jobTitle");
						apothecaryJobTitleID = maps.get(arg2).get("jobTitleId");
						typeTextView.setText(apothecaryJobTitle);
						apothecaryPageCount = 1;
					}

				}
				typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
				GetXListViewData(0);
				ShowTypeList(View.GONE);
			}

		});
		orderListView = (ListView) findViewById(R.id.order_list);
		// Binds the order adapter and sizes the list once at start-up, then hides it again until
		// the label is clicked.
		LoadOrderList();
		ShowOrderList(View.GONE);
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (arg2 < orderStrings.length) {
					orderTextView.setText(orderStrings[arg2]);
				}
				orderTextView.setBackgroundResource(R.drawable.spinner_down_green);
				if (type == DOCTOR_TYPE) {
					// Positions are zero-based and seqType is one-based, so the second item sends
					// seqType 2.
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
		mListView = (XListView) findViewById(R.id.search_list);
		InitXListView();
	}


	private void LoadOrderTextView() {
		if (type == DOCTOR_TYPE) {
			orderTextView.setText(orderStrings[doctorSelectOrderSpinnerID - 1]);
		} else {
			orderTextView.setText(orderStrings[apothecarySelectOrderSpinnerID - 1]);
		}
	}
	private void InitTypeList() {

		ShowTypeList(View.GONE);
		GetTypeData();
	}

	private void InitXListView() {

		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// List positions are one ahead of data indexes: position 1 reads row 0, and
				// position 0 is ignored.
				if (arg2 > 0) {
					String doctorid;
					if (type == DOCTOR_TYPE) {
						doctorid = doctorMaplist.get(arg2 - 1).getDocid();
					} else {
						doctorid = apothecaryMaplist.get(arg2 - 1).getDocid();
					}
					// Rows whose id is "-1" or null (the end marker) do not open a detail page.
					if (doctorid != null && !"-1".equals(doctorid)) {
						Intent intent = new Intent(context, DoctorDetailActivity.class);
						// CLEAR_TOP removes any activities above an existing DoctorDataInfo task
						// entry; the detail page gets the id as an int and `first` as false.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("doctorId", Integer.parseInt(doctorid));
						intent.putExtra("first", false);
						startActivity(intent);
					}
				}
			}
		});
		GetXListViewData(0);
	}

	/**
	 * intLoadMore is 1 to append the next page and 0 to replace the list, and it travels to the
	 * handler in `arg1`.
	 */
	private void GetXListViewData(final int intLoadMore) {

		// The type is taken when the request is started. The filter fields are read when the
		// worker thread runs.
		final int requestType = type;
		// Filter, order and page fields are read on this thread when it runs, so changes made
		// after the call but before the thread starts are picked up.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("drType", String.valueOf(requestType));
				if (requestType == DOCTOR_TYPE) {
					// Choosing the entry whose name equals the default label sends an empty
					// section filter; any other choice sends the stored id.
					if (doctorSections.equals("全部科室")) {
						parm.put("sectionsName", "");
					} else {
						parm.put("sectionsName", doctorSectionsID);
					}
					parm.put("seqType", String.valueOf(doctorSelectOrderSpinnerID));
					parm.put("currentPage", String.valueOf(doctorPageCount));
					parm.put("drType", String.valueOf(DOCTOR_TYPE));
				} else {
					if (apothecaryJobTitle.equals("全部类别")) {
						parm.put("sectionsName", "");
					} else {
						parm.put("sectionsName", apothecaryJobTitleID);
					}
					parm.put("seqType", String.valueOf(apothecarySelectOrderSpinnerID));
					parm.put("currentPage", String.valueOf(apothecaryPageCount));
					parm.put("drType", String.valueOf(APOTHECARY_TYPE));
				}
				// The random query suffix gives every request a different URL.
				String response = httpUtils.post(URLs.GET_DOCTOR_APOTHECARY_LIST + "?" + Math.random(),
						parm);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = response;
				msg.arg1 = intLoadMore;
				msg.arg2 = requestType;
				// The handler was created on the main thread, so the response is handled there.
				handle.sendMessage(msg);
			}
		}).start();

	}

	private void LoadXListView() {
		// A new adapter is built on every call over the current tab's list. The local `maplist`
		// shadows the field of the same name.
		listviewadapter = new DoctorApothecaryItemAdapter(context);
		ArrayList<DoctorDataInfo> maplist = new ArrayList<DoctorDataInfo>();
		if (type == DOCTOR_TYPE) {
			maplist = doctorMaplist;
		} else {
			maplist = apothecaryMaplist;
		}
		listviewadapter.setData(maplist, type);
		mListView.setAdapter(listviewadapter);
		// Restores the scroll row set by the handler, so a load-more keeps the user near the rows
		// just added.
		mListView.setSelection(selectionPosition);
	}

	private void GetTypeData() {

		// The tab is captured now so the handler stores the entries in the right map, even if the
		// user switches tabs before the reply arrives.
		final int requestType = type;
		new Thread(new Runnable() {
			@Override
			public void run() {
				DXHttpUtils httpUtils = new DXHttpUtils();
				String response;
				if (requestType == DOCTOR_TYPE) {
					// Doctor sections are fetched with no parameters, and apothecary job titles
					// are fetched with the `drType` parameter.
					response = httpUtils.post(URLs.GET_DOCTOR_TYPE, null);
				} else {
					Map<String, String> parm = new HashMap<String, String>();
					parm.put("drType", String.valueOf(requestType));
					response = httpUtils.post(URLs.GET_DOCTOR_APOTHECARY_JOBTITLE + "?"
							+ Math.random(), parm);
				}
				Message msg = new Message();
				msg.what = 0;
				msg.arg2 = requestType;
				msg.obj = response;
				handle.sendMessage(msg);
			}
		}).start();

	}

	private void LoadTypeTextData() {

		// An empty stored name means no entry has been picked yet, so the tab's default label is
		// shown.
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
	private void LoadtypeList() {

		if (typeItemAdapter == null) {
			typeItemAdapter = new DoctorTypeItemAdapter(context);
		}
		// The adapter is rebound only when it holds the other tab's entries or nothing at all, and
		// the list is then resized. Otherwise the type list is simply shown.
		if (typeItemAdapter == null || typeItemAdapter.GetDoctorType() != type || typeItemAdapter.getCount() <= 0) {

			if (type == DOCTOR_TYPE) {
				typeItemAdapter.setData(doctorTypeMaps, type);
			} else {
				typeItemAdapter.setData(apothecaryTypeMaps, type);
			}
			typeListView.setAdapter(typeItemAdapter);
			SetListViewHeightBasedOnChildren(typeListView);
		} else {

			ShowTypeList(View.VISIBLE);
		}

	}
	private void LoadOrderList() {

		if (orderItemAdapter == null) {
			orderItemAdapter = new DoctorOrderItemAdapter(context);
		}
		// Always makes the order list visible and rebinds it. InitView hides it again straight
		// after its first call.
		ShowOrderList(View.VISIBLE);
		orderListView.setAdapter(orderItemAdapter);
		SetListViewHeightBasedOnChildren(orderListView);

	}

	@Override
	public void onClick(View v) {

		// Any click other than on a label closes that label's open dropdown, so only one dropdown
		// stays open.
		if (v.getId() != R.id.type_txt && typeListView.getVisibility() == View.VISIBLE) {
			ShowTypeList(View.GONE);
			typeTextView.setBackgroundResource(R.drawable.spinner_down_green);
		}

		if (v.getId() != R.id.order_txt && orderListView.getVisibility() == View.VISIBLE) {
			orderTextView.setBackgroundResource(R.drawable.spinner_down_green);
			ShowOrderList(View.GONE);
		}

		switch (v.getId()) {

		case R.id.search_img:

			Intent intent = new Intent(context, InquiryDoctorSearchMainActivity.class);
			startActivity(intent);

			break;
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
				LoadtypeList();
			}

			break;

		case R.id.titleBackButton:

			GoBack();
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
		case R.id.back_list_view:

			// The backdrop is shared by both dropdowns, so it hides the type list if that is open
			// and the order list otherwise.
			if (typeListView.getVisibility() == View.VISIBLE) {
				ShowTypeList(View.GONE);
			}
			else {
				ShowOrderList(View.GONE);
			}
			break;

		case R.id.doctor_btn:

			// Returning to the doctor tab uses the cached lists and flags, and makes no new
			// request.
			if (type != DOCTOR_TYPE) {

				doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_left);
				doctorButton.setTextColor(getResources().getColor(R.color.white));
				apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_right);
				apothecaryButton.setTextColor(getResources().getColor(R.color.app_bg_green));
				type = DOCTOR_TYPE;
				LoadtypeList();
				LoadTypeTextData();
				LoadOrderTextView();
				LoadXListView();
				ShowLoadMore(doctorAllLaod);
			}

			break;
		case R.id.apothecary_btn:

			if (type != APOTHECARY_TYPE) {

				doctorButton.setBackgroundResource(R.drawable.btn_inquiry_shape_green_left);
				doctorButton.setTextColor(getResources().getColor(R.color.app_bg_green));
				apothecaryButton.setBackgroundResource(R.drawable.btn_inquiry_shape_white_right);
				apothecaryButton.setTextColor(getResources().getColor(R.color.white));
				type = APOTHECARY_TYPE;
				// On the first visit to the apothecary tab, job titles and page 1 are requested.
				// LoadXListView shows the empty list until the handler fills it.
				if (apothecaryMaplist == null || apothecaryMaplist.size() == 0) {
					GetTypeData();
					LoadOrderTextView();
					LoadXListView();
					GetXListViewData(0);
				} else {
					LoadtypeList();
					LoadOrderTextView();
					LoadXListView();

				}
				LoadTypeTextData();
				ShowLoadMore(apothecaryAllLaod);
			}
			break;
		}
		// Every click is also passed on to BaseActivity after this screen's own handling.
		super.onClick(v);
	}

	@Override
	public void RunBack(HttpBackResult result2) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		// The page is raised before the request. If it fails on the network, the handler lowers it
		// again, so page 2 goes back to 1 and a retry asks for the same page.
		if (!isLoadMore) {
			isLoadMore = true;
			if (type == DOCTOR_TYPE) {
				doctorPageCount++;
			} else {
				apothecaryPageCount++;
			}
			GetXListViewData(1);
		}
	}

	private void ShowTypeList(int isShow) {

		typeListView.setVisibility(isShow);
		backTypeListView.setVisibility(isShow);
	}

	private void ShowOrderList(int isShow) {

		orderListView.setVisibility(isShow);
		backTypeListView.setVisibility(isShow);
	}

	/**
	 * The argument is the tab's all-loaded flag, so true turns pull-to-load off and false turns it
	 * back on.
	 */
	private void ShowLoadMore(boolean isShow) {

		if (isShow) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
	}

	private ArrayList<DoctorDataInfo> AddDcotorData(
			ArrayList<DoctorDataInfo> preArrayList, ArrayList<DoctorDataInfo> arrayList,
			int intLoadMore) {

		// Removes the old end-marker row before merging, so after a load-more the marker never
		// sits in the middle of the list.
		if (preArrayList != null && preArrayList.size() > 0
				&& preArrayList.get(preArrayList.size() - 1).getType().equals("3")) {
			preArrayList.remove(preArrayList.size() - 1);
		}
		// A load-more appends in place to the existing list. A fresh load returns the new list
		// instead, so the marker added by the handler goes onto that list.
		if (intLoadMore == 1) {

			for (DoctorDataInfo doctorDataInfo : arrayList) {
				preArrayList.add(doctorDataInfo);
			}
		} else {
			preArrayList = arrayList;
		}
		return preArrayList;
	}

	public void packUpSpinnerPopup(Spinner mSpinner) {

		try {

			// getDeclaredMethod only looks at methods declared on the runtime class itself. Any
			// failure is logged and otherwise ignored.
			Class<? extends Spinner> spinner = mSpinner.getClass();

			// 通过反射调用 onDetachedFromWindow 收起下拉框
			Method method = spinner.getDeclaredMethod(PACK_UP_METHOD);
			method.setAccessible(true);
			method.invoke(mSpinner);
		} catch (Exception e) {
			LoggerUtils.i("info", e.toString());
		}
	}

	/**
	 * Handles both message kinds on the main thread, using `arg2` to store results in the tab each
	 * request was made for.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The type the request was made for picks which map gets the parsed data.
				if (msg.arg2 == DOCTOR_TYPE) {
					doctorTypeMaps = InquiryDoctorOperateData.OperateSectionData(context,
							(String) msg.obj);
				} else {
					apothecaryTypeMaps = InquiryDoctorOperateData.OperateJobTitleData(context,
							(String) msg.obj);
				}

				LoadtypeList();
				// After the entries are stored, the type list is hidden even if it was opened
				// while the request was running.
				ShowTypeList(View.GONE);
				break;
			case 1:

				String result = (String) msg.obj;

				// A response containing either text is treated as a network failure, so the lists
				// and flags stay unchanged.
				if (result.indexOf("Unable to resolve host") == -1
						&& result.indexOf("recvfrom failed") == -1) {

					if (msg.arg2 == DOCTOR_TYPE) {
						if (msg.arg1 == 0) {
							// A fresh load scrolls to the top, and a load-more keeps the view at
							// the old last row.
							selectionPosition = 0;
						} else {
							selectionPosition = doctorMaplist != null ? doctorMaplist.size() : 0;
						}
						doctorMaplist = AddDcotorData(doctorMaplist,
								InquiryDoctorOperateData.OperateDoctorData(context, result),
								msg.arg1);
						// When the server reports the end, or the list is empty, a type "3" marker
						// row is appended. AddDcotorData strips it before the next merge.
						doctorAllLaod = InquiryDoctorOperateData.GetAllLoad(context, result);
						if (doctorMaplist.size() == 0) {
							doctorAllLaod = true;
						}
						if (doctorAllLaod) {
							DoctorDataInfo ddi = new DoctorDataInfo();
							ddi.setType("3");
							doctorMaplist.add(ddi);
						}
					} else {
						if (msg.arg1 == 0) {
							selectionPosition = 0;
						} else {
							selectionPosition = apothecaryMaplist != null ? apothecaryMaplist.size() : 0;
						}
						apothecaryMaplist = AddDcotorData(apothecaryMaplist,
								InquiryDoctorOperateData.OperateDoctorData(context, result),
								msg.arg1);
						apothecaryAllLaod = InquiryDoctorOperateData.GetAllLoad(context, result);
						if (apothecaryMaplist.size() == 0) {
							apothecaryAllLaod = true;
						}
						if (apothecaryAllLaod) {
							DoctorDataInfo ddi = new DoctorDataInfo();
							ddi.setType("3");
							apothecaryMaplist.add(ddi);
						}
					}
					// A response for the tab no longer shown only updates that tab's data, not
					// pull-to-load or the list view.
					if (msg.arg2 == type) {
						ShowLoadMore(msg.arg2 == DOCTOR_TYPE ? doctorAllLaod : apothecaryAllLaod);
						LoadXListView();
					}

				} else {
					ToastUtil.longShow(InquiryDoctorMainActivity.this,"网络异常，请检查网络");
					// Undoes the page increment from onLoadMore for the tab that made the request;
					// fresh loads did not change the page.
					if (msg.arg1 == 1) {
						if (msg.arg2 == DOCTOR_TYPE) {
							doctorPageCount--;
						} else {
							apothecaryPageCount--;
						}
					}
				}
				// Clears the load-more guard on both success and failure, so the next pull can
				// start a request.
				isLoadMore = false;

				break;
			}
		}
	};

	/**
	 * Sets a list's height to the summed measured height of all its rows plus 3, capped at 360
	 * pixels, and then adds the dividers. For example, 5 rows of 60 give 303 plus 4 dividers,
	 * while 8 rows of 60 give 360 plus 7 dividers. Any exception leaves the height unchanged.
	 */
	private void SetListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		try {
			ListAdapter mAdapter = listView.getAdapter();
			if (mAdapter == null) {
				return;
			}
			int totalHeight = 0;
			// listAdapter.getCount()返回数据项的数目
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Each row is created fresh with no recycled view and measured with no size limit,
				// to get its natural height.
				View mView = mAdapter.getView(i, null, listView);
				mView.measure(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

				// 统计所有子项的总高度
				totalHeight += mView.getMeasuredHeight();
			}
			totalHeight += 3;
			if (totalHeight > 360) {
				totalHeight = 360;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
			listView.requestLayout();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity first and is then still passed to the superclass,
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
