/*
 * Searches the same endpoint as InquirySearchApothecary, but with drType 1, and shows the results
 * page by page in a pull-to-load list. Tapping a row with a usable docid opens
 * DoctorDetailActivity. A search can come from the "searchtxt" intent extra, the keyboard search
 * key or the search button. The request runs on a worker thread, and a numbered Message carries
 * the reply to the handler. The handler ignores outdated numbers, merges later pages through
 * AddData and redraws through LoadData. pagecount, isLoadMore and doctorSearchData hold the paging
 * state that these steps share and roll back on failure.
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
import android.view.View;
import android.view.View.OnClickListener;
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
 * @描述 (搜索医生)
 */
public class InquirySearchDoctor extends BaseActivity implements
		OnClickListener, IXListViewListener {
	// 控制
	private Context context;
	/**
	 * Next page to request: reset to 1 by each new search, raised by onLoadMore, and lowered when
	 * a later page fails.
	 */
	private int pagecount = 1;
	/**
	 * Blocks further load-more requests until a reply with the current request number has been
	 * handled.
	 */
	private boolean isLoadMore = false;// 上啦
	/**
	 * Where to scroll after a redraw: for a later page, the old list size, including any type "3"
	 * end row.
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
	private XListView mXListView;// 列表
	private DoctorApothecaryItemAdapter doctorItemAdapter;// 适配器

	// 对象
	private DoctorSearchData doctorSearchData;

	@Override
	public void setRootView() {
		setContentView(R.layout.inquiry_doctor_search);
		context = this;
		// InitView has to come before InitData, which fills searchEditText and may search at once.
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

		//列表item点击事件
		mXListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 holds no data, so the row for arg2 sits at arg2 - 1 in the list.
				if (arg2 > 0) {
					// A docid of "-1" or null is not clickable. Other docids must be numeric, or
					// parseInt throws.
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

	}

	private void InitData() {
		if (this.getIntent().hasExtra("searchtxt")) {
			String searchtxt = this.getIntent().getStringExtra("searchtxt");// 获取values值
			// The text watcher runs on this setText and updates the button before the search is
			// sent.
			searchEditText.setText(searchtxt);
			doSearch();
		}
	}

	private void InitSearchEditText() {
		//监听软键盘action事件
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {//软键盘搜索按钮事件
							// Page 1 is searched even when the text is blank; only the search
							// button checks for that.
							pagecount = 1;
							doSearch();
							return true;
						}
						return false;
					}
				});

		//搜索框文字变化监听器
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String searchtxt = s.toString();
				// Spaces are removed only to pick the label. Input such as "  " counts as blank
				// and gets cleared by SetSearchText(false).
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
		// The number is fixed before the worker starts, so the handler can tell whether this reply
		// is still the latest.
		final int seq = ++requestSeq;
		new Thread(new Runnable() {

			@Override
			public void run() {
				//通过任务类向服务端发送请求
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				// The worker reads the text and pagecount when it runs, not when doSearch is
				// called.
				parm.put("searchStr", searchEditText.getText().toString());
				parm.put("currentPage", String.valueOf(pagecount));
				parm.put("drType", String.valueOf(1));
				// The random suffix makes each request URL different.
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

	//接收消息
	@SuppressLint("HandlerLeak")
	public Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// This reply belongs to an older request and is skipped without touching
					// isLoadMore.
					if (msg.arg1 != requestSeq) {
						break;
					}
					String result = (String) msg.obj;
					// Either text marks a network failure. pagecount steps back only when a
					// load-more was pending.
					if (result.indexOf("Unable to resolve host") == -1
							&& result.indexOf("recvfrom failed") == -1) {
						// Example: 20 rows are held and page 2 is pending, so the view will return
						// to row 20. A first page starts at 0.
						if (pagecount > 1) {
							selectionPosition = doctorSearchData != null ? doctorSearchData
									.getDoctorDataInfos().size() : 0;
						} else {
							selectionPosition = 0;
						}

						DoctorSearchData dsd = InquiryDoctorOperateData
								.OperateDoctorSearchData(context, result, "1");

						// AddData keeps the old list and appends to it for later pages, or returns
						// the new page when pagecount is 1.
						if (doctorSearchData != null) {
							ArrayList<DoctorDataInfo> ddiList = doctorSearchData
									.getDoctorDataInfos();
							doctorSearchData = dsd;
							doctorSearchData.setDoctorDataInfos(AddData(ddiList,
									dsd.getDoctorDataInfos()));
						} else {
							doctorSearchData = dsd;
						}

						// No "1" in the success field means failure. Stepping pagecount back makes
						// the next load-more repeat this page.
						if (doctorSearchData.getSuccess().indexOf("1") == -1) {
							if (pagecount > 1) {
								pagecount--;
							}
							SearchFail();
							showToast(doctorSearchData.getMsg());
						} else {
							LoadData();// 加载数据
							// The new adapter from LoadData resets the scroll, so it is set again
							// here.
							mXListView.setSelection(selectionPosition);
						}
					} else {
						ToastUtil.longShow(InquirySearchDoctor.this, "网络异常，请检查网络");
						if (isLoadMore && pagecount > 1) {
							pagecount--;
						}
					}

					// Runs for every current reply, whatever its outcome.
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
		// True for text that is not blank: search label and clear icon. False: cancel label, no
		// icon, and the field is emptied.
		if (isShow) {
			searchButton.setText("搜索");
			delImageView.setVisibility(View.VISIBLE);
		} else {
			// The emptiness check stops the watcher from looping: the callback from setText("")
			// finds the field already empty.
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
				// With blank text the button acts as cancel and closes the screen.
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
		// BaseActivity also receives every click.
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
		// Ignored while a page is pending, so a pull during loading does not skip a page.
		if (!isLoadMore) {
			isLoadMore = true;
			pagecount++;
			doSearch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭界面
	 */
	private void GoBack() {
		finish();
	}

	// 搜索失败
	private void SearchFail() {
		contentLinearLayout.setVisibility(View.GONE);
		backLinearLayout.setVisibility(View.VISIBLE);
	}

	// 加载数据
	private void LoadData() {
		// With no rows, the fallback view is shown instead.
		if (doctorSearchData.getDoctorDataInfos() != null
				&& doctorSearchData.getDoctorDataInfos().size() > 0) {
			// 显示主视图
			contentLinearLayout.setVisibility(View.VISIBLE);
			backLinearLayout.setVisibility(View.GONE);

			if (doctorSearchData.getDoctorDataInfos() != null
					&& doctorSearchData.getDoctorDataInfos().size() > 0) {
				// A type "3" end row from the last draw is removed before deciding whether to add
				// it again.
				if (doctorSearchData
						.getDoctorDataInfos()
						.get(doctorSearchData.getDoctorDataInfos().size() - 1)
						.getType().equals("3")) {
					doctorSearchData.getDoctorDataInfos().remove(
							doctorSearchData.getDoctorDataInfos().size() - 1);
				}
			}

			doctorItemAdapter = new DoctorApothecaryItemAdapter(context);
			// If the server reports everything loaded, pull-to-load is disabled and a single type
			// "3" row is added at the end. Example: 20 + 3 rows give 24.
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
		// The type "3" end row is taken off the old list first so that new rows are not placed
		// after it.
		if (preArrayList != null && preArrayList.size() > 0) {
			if (preArrayList.get(preArrayList.size() - 1).getType().equals("3")) {
				preArrayList.remove(preArrayList.size() - 1);
			}
		}
		// Example: 20 held rows plus a page of 3 give the same list object 23 rows. On page 1 the
		// new page replaces the list instead.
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
