/*
 * Shows a paged list of cases and lets the user pick several, then returns the picks as the
 * activity result. onCreate sets page 1 with a page size of 10, and httpRun asks the shared
 * MulCaseTask for a page. A successful response goes to httpBack, which restarts the list on page
 * 1, appends the items, preselects cases that match inherited casePictures, and rebinds the
 * adapter. Row taps come back through OnCaseItemClick, which toggles selectList and keeps the
 * inherited casePictures and allPictures in step. The submit button calls sendfiles, which puts
 * the result in the intent and finishes with code 101.
 */
package com.garneno.hol.android.jkda.inquiry.mulcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MulCaseTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.CaseBean;
import com.garneno.hol.android.jkda.common.bean.MulCaseResultBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MulCaseActivity extends CommonConsultationActivity implements View.OnClickListener, MulCaseAdapter.OnMulCaseItemClickListener {
	/**
	 * Bound by reference into the adapter, so it is swapped for a new list only together with a
	 * new adapter.
	 */
	private List<CaseBean> list = new ArrayList<CaseBean>();// 上方的列表
	/**
	 * Passed by reference to MulCaseAdapter, which reads it to decide each row's checkbox state.
	 */
	private List<CaseBean> selectList = new ArrayList<CaseBean>();
	private MulCaseAdapter adapter;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private TextView submitTv;
	private PageAction pageAction;// 用于分页展示上方列表
	private PullToRefreshListView pullListView;
	private boolean isFromIM;
	private TextView titleTextView;
	/** 请求接口 */
	private final MulCaseTask caseTask = new MulCaseTask(this, new HttpCallback<MulCaseResultBean>() {
		@Override
		public void success(MulCaseResultBean bean) {
			httpBack(bean);
		}

		@Override
		public void fail(Exception e) {
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			// Undoes the page increment made by onPullUpToRefresh so the next pull-up asks for the
			// same page again, e.g. a failed page 3 returns the counter to 2.
			if (pageAction.getCurrentPage() > 1) {
				pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
			}
			ToastUtil.show(MulCaseActivity.this, VolleyErrorHelper.getMessage(e, MulCaseActivity.this));
		}

	}, MulCaseResultBean.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_mul_case);
		pageAction = new PageAction();
		pageAction.setCurrentPage(1);
		pageAction.setPageSize(10);
		getBundle();
		// Only the presence of the "im" extra matters, and it decides the result format in
		// sendfiles.
		if (getIntent().hasExtra("im")) {
			isFromIM = true;
		}
		initViews();
		// The first load bypasses the cache and keeps the task's progress dialog.
		httpRun(CacheType.NO_CACHE, true);
	}

	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.select_case_title));
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setVisibility(View.VISIBLE);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitTv = (TextView) findViewById(R.id.titleRightButton);
		submitTv.setText(getString(R.string.common_submit));
		submitTv.setVisibility(View.VISIBLE);
		submitTv.setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_inquiry_main_list);
		// Pull-up is on and scroll loading is off, so later pages are fetched only from
		// onPullUpToRefresh.
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		});
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes httpBack treat the response as a refresh and replace
				// the list.
				pageAction.setCurrentPage(1);
				httpRun(CacheType.NETWORK_INTO_CACHE, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A total smaller than one page means everything came in the first response, e.g.
				// a total of 7 with a page size of 10.
				if (pageAction.getTotal() < pageAction.getPageSize()) {
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
				} else {
					// There are more pages while the rows loaded so far are fewer than the total:
					// with page 2, size 10 and total 25, 20 < 25 so page 3 is requested, and on
					// page 3, 30 < 25 fails.
					if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
						pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
						httpRun(CacheType.NETWORK_INTO_CACHE, false);
					} else {
						pullListView.setHasMoreData(false);
						pullListView.onPullUpRefreshComplete();
					}
				}
			}
		});

	}

	/**
	 * 将传递过来的PICTURE与 病例列表中合并
	 * 
	 * @param listCase
	 */
	public void setSelectCase(List<CaseBean> listCase) {
		// For each picture, the first case with the same id is added unless checkHas finds that id
		// already selected. A null or empty casePictures does nothing.
		if (null != casePictures && casePictures.size() > 0) {
			for (int i = 0; i < casePictures.size(); i++) {
				PictureBean bean = casePictures.get(i);
				for (int j = 0; j < listCase.size(); j++) {
					CaseBean caseBean = listCase.get(j);
					if (bean.getPictureId() == caseBean.getCaseId()) {
						if (!checkHas(caseBean)) {
							selectList.add(caseBean);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Matches by caseId rather than by object identity, scanning selectList linearly.
	 */
	public boolean checkHas(CaseBean caseBean) {
		boolean result = false;
		for (int i = 0; i < selectList.size(); i++) {
			CaseBean temBean = selectList.get(i);
			if (temBean.getCaseId() == caseBean.getCaseId()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 查询上方的列表
	 * 
	 * @param cacheType
	 */
	public void httpRun(CacheType cacheType, Boolean isShowProgress) {
		try {
			caseTask.setCacheType(cacheType);
			// For these two type values, the account sent with the request is taken from
			// inquiryer.
			if (type == 10 || type == 12) {
				healthAccount = inquiryer.getHealthAccount();
			}
			caseTask.setHealthAccount(healthAccount);
			caseTask.setCurrentPage(pageAction.getCurrentPage());
			// Pull refreshes pass false, so the request runs without the task's dialog processor.
			if (!isShowProgress) {
				caseTask.dialogProcessor = null;
			}
			caseTask.run();
		} catch (Exception e) {
			// Only exceptions thrown while starting the request land here. It closes both refresh
			// indicators so the list does not stay in a loading state.
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(MulCaseActivity.this, VolleyErrorHelper.getMessage(e, MulCaseActivity.this));
			e.printStackTrace();
		}
	}

	public void httpBack(MulCaseResultBean bean) {
		if (bean != null) {
			// Code 0 shows the server message, or fixed fallback text when it is empty. Code 1
			// processes the data, and other codes only close the indicators.
			switch (bean.getSuccess()) {
				case 0:
					ToastUtil.show(MulCaseActivity.this, (StringUtils.isEmpty(bean.getMsg()) ? "服务器返回数据异常" : bean.getMsg()));
					break;
				case 1:
					// On page 1 the old list is dropped only when new rows arrived. Clearing the
					// adapter makes setListAdapter build a new one that holds the new list.
					if (pageAction.getCurrentPage() == 1) {// 第一页表示是刷新
						if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
							list = new ArrayList<CaseBean>();
							adapter = null;
						}
						// The total is stored only on the first page and later drives the pull-up
						// page checks.
						pageAction.setTotal(bean.getTotal());
					}
					List<CaseBean> listTemp = bean.getList();
					// No rows held and a total of 0 means empty data: an empty adapter is bound
					// and a notice is shown.
					if (list.size() == 0 && bean.getTotal() == 0) {
						setListAdapter();
						ToastUtil.show(MulCaseActivity.this, "对不起，暂无数据！");
						break;
					}
					if (null != listTemp && listTemp.size() > 0) {
						// Preselection runs before the rows are appended, so the first bind
						// already shows the checks.
						setSelectCase(listTemp);
						list.addAll(listTemp);
					}
					setListAdapter();
					break;
			}
		} else {
			ToastUtil.show(MulCaseActivity.this, "请求服务器失败");
		}
		// Both indicators are closed on every path, including a null response.
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
	}

	/**
	 * 返回选中的病例
	 */
	public void sendfiles() {
		intent = new Intent();
		// The IM caller receives selectList directly under "cases". The cast holds because
		// selectList is an ArrayList.
		if (isFromIM) {
			bundle = new Bundle();
			bundle.putSerializable("cases", (Serializable) selectList);
			intent.putExtras(bundle);
		} else {
			// Other callers receive the inherited setBundle result, and drugId is passed on only
			// when this activity was started with it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(setBundle());
			if (getIntent().hasExtra("drugId")) {
				intent.putExtra("drugId", getIntent().getStringExtra("drugId"));
			}
		}
		setResult(101, intent);
		finish();
	}

	private void setListAdapter() {
		// The first bind creates the adapter over the shared list and selectList. Later binds only
		// notify, because the adapter reads the same list objects.
		if (adapter == null) {
			adapter = new MulCaseAdapter(this, list, MulCaseActivity.this, selectList);
			pullListView.getRefreshableView().setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
		// 关闭刷新状态
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		// The last-updated label shows the current local time.
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	/**
	 * 制造测试数据
	 */
	public void getTestList() {
		// Builds ten sample cases with ids 0 to 9 and sends them through the same
		// preselect-and-bind steps as httpBack.
		for (int i = 0; i < 10; i++) {
			CaseBean caseBean = new CaseBean();
			caseBean.setCaseId(i);
			caseBean.setCaseName("入院记录");
			caseBean.setCourseName("小细胞肺癌");
			caseBean.setJzsj("2015-07-02 10:10:10");
			caseBean.setHospital("北京协和医院");
			list.add(caseBean);
		}
		setSelectCase(list);
		setListAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list and adapter references once the activity is destroyed.
		clearDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBackButton:
			case R.id.ll_titleback:
				finish();
				break;
			case R.id.titleRightButton:
				// 提交选中的病例
				sendfiles();
				break;
			default:
				break;
		}
	}

	@Override
	public void OnCaseItemClick(CaseBean caseBean) {
		// The adapter has already flipped the checkbox. This only updates selectList and mirrors
		// the change in the two picture lists.
		if (selectList.contains(caseBean)) {
			selectList.remove(caseBean);
			removePicture(caseBean);
		} else {
			selectList.add(caseBean);
			addPicture(caseBean);
		}
	}

	/**
	 * 添加图片
	 * 
	 * @param caseBean
	 */
	public void addPicture(CaseBean caseBean) {
		// The picture takes the case id so removePicture and setSelectCase can match it later.
		PictureBean pictureBean = new PictureBean();
		pictureBean.setPictureId(caseBean.getCaseId());
		pictureBean.setType(2);
		pictureBean.setUrl(caseBean.getUrl());
		pictureBean.setTitle(caseBean.getCaseName());
		// Case types 1 to 4 get their own icon, and any other type uses the tijian icon.
		if (caseBean.getType() == 1) {
			pictureBean.setResourceId(R.drawable.jkda_bingi);
		} else if (caseBean.getType() == 2) {
			pictureBean.setResourceId(R.drawable.jkda_chufang);
		} else if (caseBean.getType() == 3) {
			pictureBean.setResourceId(R.drawable.jkda_tijian);
		} else if (caseBean.getType() == 4) {
			pictureBean.setResourceId(R.drawable.jkda_huayandan);
		} else {
			pictureBean.setResourceId(R.drawable.jkda_tijian);
		}
		// The same object is appended to both picture lists.
		allPictures.add(pictureBean);
		casePictures.add(pictureBean);
	}

	/**
	 * 删除图片
	 * 
	 * @param caseBean
	 */
	public void removePicture(CaseBean caseBean) {
		// Removes only the first picture with a matching id from each list.
		for (int i = 0; i < casePictures.size(); i++) {
			PictureBean pictureBean = casePictures.get(i);
			if (caseBean.getCaseId() == pictureBean.getPictureId()) {
				casePictures.remove(i);
				break;
			}
		}
		for (int i = 0; i < allPictures.size(); i++) {
			PictureBean pictureBean = allPictures.get(i);
			if (caseBean.getCaseId() == pictureBean.getPictureId()) {
				allPictures.remove(i);
				break;
			}
		}
	}

	@Override
	protected void clearDatas() {
		// Nulls the lists, so no list method may run after onDestroy.
		adapter = null;
		list = null;
		selectList = null;
	}
}
