/*
 * Searches a remote list by the typed text and shows the results a page at a time in a
 * pull-to-load list, opening DoctorDetailActivity when a row with a usable docid is tapped. A
 * search starts from the "searchtxt" intent extra, the keyboard search key or the search button.
 * doSearch posts the text, page number and drType 2 on a worker thread and hands the reply to the
 * handler in a Message tagged with a request number. The handler drops stale replies, parses the
 * reply, merges later pages onto the held list through AddData and redraws it through LoadData.
 * pagecount, isLoadMore and doctorSearchData are shared by these steps: pagecount moves forward
 * before a request and steps back when that request fails.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.encyclopedia.XListView.IXListViewListener;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述 (搜索中药师)
 */
public class InquirySearchApothecary extends BaseActivity implements
		OnClickListener, IXListViewListener {
	// 控制
	private Context context;
	/**
	 * Page to ask for next: reset to 1 for a new search, raised by onLoadMore, and lowered again
	 * when a later page fails.
	 */
	private int pagecount = 1;
	/**
	 * True while a load-more request is pending, so onLoadMore sends no second one; it is cleared
	 * only when a current reply is handled, because stale replies stop before that step.
	 */
	private boolean isLoadMore = false;
	/**
	 * Row to scroll to after a redraw. For a later page it is the size of the list held before
	 * merging, including any type "3" end row, so the view returns to where the old rows ended.
	 */
	private int selectionPosition = 0;
	/**
	 * Number of the latest request sent. Replies carrying an older number are ignored.
	 */
	private int requestSeq = 0;

	// 视图
	private Button goBlackButton, searchButton;
	private EditText searchEditText;
	private ImageView delImageView, hintImageView;
	private LinearLayout backLinearLayout, contentLinearLayout;
	private XListView mXListView;
	private DoctorApothecaryItemAdapter doctorItemAdapter;

	// 对象
	private DoctorSearchData doctorSearchData;

	@Override
	public void setRootView() {
		setContentView(R.layout.inquiry_apothecary_search);
		context = this;
		// InitView must run first, because InitData writes to searchEditText and may start a
		// search at once.
		InitView();
		InitData();
	}

	private void InitView() {
		goBlackButton = (Button) findViewById(R.id.titleBackButton);
		goBlackButton.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.search_edt);
		searchEditText.setOnClickListener(this);
		InitSearchEditText();
		delImageView = (ImageView) findViewById(R.id.del_img);
		delImageView.setOnClickListener(this);
		delImageView.setVisibility(View.GONE);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchButton.setText("取消");
		backLinearLayout = (LinearLayout) findViewById(R.id.back_llt);
		backLinearLayout.setVisibility(View.VISIBLE);
		contentLinearLayout = (LinearLayout) findViewById(R.id.content_llt);
		contentLinearLayout.setVisibility(View.GONE);
		mXListView = (XListView) findViewById(R.id.doctor_list);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(false);
		mXListView.setXListViewListener(this);

		mXListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is not a data row, so the data list is read at arg2 - 1.
				if (arg2 > 0) {
					// Rows whose docid is "-1" or null open nothing. Any other docid must parse as
					// an int, or parseInt throws.
					String docid = doctorSearchData.getDoctorDataInfos().get(arg2 - 1).getDocid();
					if (docid != null && !"-1".equals(docid)) {
						Intent intent = new Intent(context,
								DoctorDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("doctorId", Integer.parseInt(docid));
						intent.putExtra("first", false);
						startActivity(intent);
					}
				}
			}
		});

		mXListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the list still scrolls and takes
				// clicks as usual.
				return false;
			}
		});
	}

	private void InitData() {
		if (this.getIntent().hasExtra("searchtxt")) {
			String searchtxt = this.getIntent().getStringExtra("searchtxt");
			// Setting the text fires the text watcher, which sets the button label before the
			// search is sent.
			searchEditText.setText(searchtxt);
			doSearch();
		}
	}

	private void InitSearchEditText() {
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The keyboard search key starts page 1 without the blank-text check
							// that the search button makes.
							pagecount = 1;
							doSearch();
							return true;
						}
						return false;
					}
				});
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String searchtxt = s.toString();
				// Spaces are stripped only to choose the label. Text of spaces alone, such as "
				// ", counts as blank, so SetSearchText(false) empties the field.
				searchtxt = searchtxt.replaceAll(" ", "");
				searchtxt = searchtxt.replaceAll(" ", "");
				SetSearchText(searchtxt.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 获取搜索的结果
	 */
	private void doSearch() {
		// The number is taken on the calling thread before the worker starts, so the handler can
		// match the reply against requestSeq.
		final int seq = ++requestSeq;
		new Thread(new Runnable() {

			@Override
			public void run() {
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				// The text and pagecount are read when the worker runs, not when doSearch is
				// called.
				parm.put("searchStr", searchEditText.getText().toString());
				parm.put("currentPage", String.valueOf(pagecount));
				parm.put("drType", String.valueOf(2));
				// The random suffix gives every request a different URL.
				String response = httpUtils.post(URLs.SEARCH_DOCTOR_APOTHECARY_LIST
						+ "?" + Math.random(), parm);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = seq;
				msg.obj = response;
				handle.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The Handler is created in a field initializer, so it delivers on the thread that builds the
	 * activity; every reply from doSearch arrives here with what 0.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// A newer request has been sent, so this reply is dropped and isLoadMore is
					// left as it is.
					if (msg.arg1 != requestSeq) {
						break;
					}
					String result = (String) msg.obj;
					// A reply containing either text counts as a network failure. Only a pending
					// load-more is rolled back, because page 1 has nothing to undo.
					if (result.indexOf("Unable to resolve host") == -1
							&& result.indexOf("recvfrom failed") == -1) {
						// Example: 10 rows are shown and page 2 is pending, so selectionPosition
						// becomes 10. For page 1 it is 0.
						if (pagecount > 1) {
							selectionPosition = doctorSearchData != null ? doctorSearchData
									.getDoctorDataInfos().size() : 0;
						} else {
							selectionPosition = 0;
						}

						DoctorSearchData dsd = InquiryDoctorOperateData
								.OperateDoctorSearchData(context, result, "1");

						// On page 1, AddData returns the new page in place of the old list. For
						// later pages it appends the new rows to the old list, which the new
						// object then holds.
						if (doctorSearchData != null) {
							ArrayList<DoctorDataInfo> ddiList = doctorSearchData
									.getDoctorDataInfos();
							doctorSearchData = dsd;
							doctorSearchData.setDoctorDataInfos(AddData(ddiList,
									dsd.getDoctorDataInfos()));
						} else {
							doctorSearchData = dsd;
						}

						// A success field without "1" is a failure. The page count steps back so
						// that the next load-more asks for the same page again.
						if (doctorSearchData.getSuccess().indexOf("1") == -1) {
							if (pagecount > 1) {
								pagecount--;
							}
							SearchFail();
							showToast(doctorSearchData.getMsg());
						} else {
							LoadData();
							// LoadData sets a new adapter, so the scroll position is set again
							// afterwards.
							mXListView.setSelection(selectionPosition);
						}
					} else {
						ToastUtil.longShow(InquirySearchApothecary.this, "网络异常，请检查网络");
						if (isLoadMore && pagecount > 1) {
							pagecount--;
						}
					}

					// Runs for every current reply, whatever its outcome, so load-more is allowed
					// again.
					isLoadMore = false;
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 设置搜索（跳转）按钮状态
	 */
	private void SetSearchText(boolean isShow) {
		// True means the text is not blank: the button searches and the clear icon shows. False
		// makes the button cancel and empties the field.
		if (isShow) {
			searchButton.setText("搜索");
			delImageView.setVisibility(View.VISIBLE);
		} else {
			// The length check ends the loop through the text watcher: setText("") calls back here
			// once, and that pass finds the field already empty.
			if (searchEditText.getText().toString().length() > 0) {
				searchEditText.setText("");
			}
			searchButton.setText("取消");
			delImageView.setVisibility(View.GONE);
		}
	}

	// 按钮事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackButton:
				GoBack();
				break;
			case R.id.search_btn:
				hideKeyBoard();
				String searchtxt = searchEditText.getText().toString();
				searchtxt = searchtxt.replaceAll(" ", "");
				searchtxt = searchtxt.replaceAll(" ", "");
				// Blank text closes the screen, matching the cancel label that SetSearchText gives
				// the button.
				if (searchtxt.length() > 0) {
					pagecount = 1;
					doSearch();
				} else {
					GoBack();
				}
				break;
			case R.id.del_img:
				SetSearchText(false);
				break;
			default:
				break;
		}
		// Every click is also passed on to BaseActivity.
		super.onClick(v);
	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Pull-to-load does nothing while a page is pending, so the same page is not asked for
		// twice before a reply.
		if (!isLoadMore) {
			isLoadMore = true;
			pagecount++;
			doSearch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void GoBack() {
		finish();
	}

	private void ShowBackImage(int isShow) {
		backLinearLayout.setVisibility(isShow);
	}

	// 搜索失败
	private void SearchFail() {
		contentLinearLayout.setVisibility(View.GONE);
		backLinearLayout.setVisibility(View.VISIBLE);
	}

	// 加载数据
	private void LoadData() {
		// A missing or empty list shows the fallback view instead of the list.
		if (doctorSearchData.getDoctorDataInfos() != null
				&& doctorSearchData.getDoctorDataInfos().size() > 0) {
			// 显示主视图
			contentLinearLayout.setVisibility(View.VISIBLE);
			backLinearLayout.setVisibility(View.GONE);

			if (doctorSearchData.getDoctorDataInfos() != null
					&& doctorSearchData.getDoctorDataInfos().size() > 0) {
				// Drops the type "3" end row left from the last draw before deciding whether to
				// add one again.
				if (doctorSearchData
						.getDoctorDataInfos()
						.get(doctorSearchData.getDoctorDataInfos().size() - 1)
						.getType().equals("3")) {
					doctorSearchData.getDoctorDataInfos().remove(
							doctorSearchData.getDoctorDataInfos().size() - 1);
				}
			}

			doctorItemAdapter = new DoctorApothecaryItemAdapter(context);
			// When the server reports everything loaded, pull-to-load is turned off and a single
			// type "3" row is appended. Example: 10 + 5 rows with everything loaded give 16 rows.
			if (doctorSearchData.getIsAllLoad().indexOf("1") != -1) {
				mXListView.setPullLoadEnable(false);
				DoctorDataInfo ddi = new DoctorDataInfo();
				ddi.setType("3");
				doctorSearchData.getDoctorDataInfos().add(ddi);
			} else {
				mXListView.setPullLoadEnable(true);
			}
			doctorItemAdapter.setData(doctorSearchData.getDoctorDataInfos(), 2);
			mXListView.setAdapter(doctorItemAdapter);
		} else {
			SearchFail();
		}
	}

	/**
	 * 加载多页
	 */
	private ArrayList<DoctorDataInfo> AddData(
			ArrayList<DoctorDataInfo> preArrayList,
			ArrayList<DoctorDataInfo> arrayList) {
		// preArrayList is the list held before this reply. Its type "3" end row is removed first
		// so that new rows do not follow it.
		if (preArrayList != null && preArrayList.size() > 0) {
			if (preArrayList.get(preArrayList.size() - 1).getType().equals("3")) {
				preArrayList.remove(preArrayList.size() - 1);
			}
		}
		// Example: 10 held rows and page 2 brings 5, so the same list object now has 15 rows. On
		// page 1 the new page replaces the list.
		if (pagecount > 1) {
			for (DoctorDataInfo doctorDataInfo : arrayList) {
				preArrayList.add(doctorDataInfo);
			}
		} else {
			preArrayList = arrayList;
		}
		return preArrayList;
	}
}
