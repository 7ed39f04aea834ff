/*
 * Shows one department's popular questions in a pull-to-refresh list and opens a question's chat
 * screen when it is tapped. setRootView reads sectionId and sectionName, builds the views and
 * requests page 1 through the single reused questionTask. Its callback feeds QuestionhttpBack,
 * which stores the total in pageAction and replaces or appends to questionList according to
 * addMore. It then refreshes the adapter and decides whether pull-up loading stays enabled.
 * Pull-down goes back to page 1, pull-up moves to the next page only while the server total is not
 * yet covered, and a back-to-top button appears after about two pages.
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

import com.android.volley.task.InquirySectionQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.AskDoctorQuestionAdapter;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 科室对应的问题
 * 
 * 
 */
public class SectionQuestionActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private ImageView iv_top;

	// 问题列表处理
	private Context context;
	private PullToRefreshListView pullListView;
	private AskDoctorQuestionAdapter listAdapter;
	/**
	 * Pull-up sets this true before a request, and setPullLoadEnabled resets it after the reply,
	 * so QuestionhttpBack knows whether to append or replace.
	 */
	private Boolean addMore = false;// 是否加载更多
	/**
	 * QuestionhttpBack shows the empty-data toast only when this is not 1.
	 */
	private int httpBackType = 0;
	/**
	 * Never reassigned, only cleared and appended to, because the adapter is built on this
	 * instance once and afterwards only notified.
	 */
	private List<QuestionBean> questionList = new ArrayList<QuestionBean>();
	private String sectionId;
	private String sectionName;
	/**
	 * Holds the current page, page size and server-reported total that the pull-up paging checks
	 * use.
	 */
	private PageAction pageAction;
	private LinearLayout askHeader;
	private LayoutInflater layoutInflater;

	/**
	 * 问题列表
	 */
	private final InquirySectionQuestionTask questionTask = new InquirySectionQuestionTask(this,
			new HttpCallback<InquiryQuestionResultBean>() {

				@Override
				public void success(InquiryQuestionResultBean bean) {
					QuestionhttpBack(bean);
				}

				@Override
				public void fail(Exception e) {
					// Ends both pull indicators so the list does not stay in a loading state, then
					// shows Volley's message for the error.
					pullListView.onPullUpRefreshComplete();
					pullListView.onPullDownRefreshComplete();
					ToastUtil.longShow(context, VolleyErrorHelper.getMessage(e, context));
				}
			}, InquiryQuestionResultBean.class);

	/**
	 * 搭建页面
	 */
	@Override
	public void setRootView() {
		// 页面加载时设置
		setContentView(R.layout.inquiry_doctor_section_answer);
		context = this;
		pageAction = new PageAction();
		// Paging starts at page 1 with 10 items per page; the scroll listener and pull-up checks
		// derive their thresholds from this size.
		pageAction.setCurrentPage(1);
		pageAction.setPageSize(10);
		if (getIntent().hasExtra("sectionId")) {
			sectionId = getIntent().getExtras().getString("sectionId");
		}
		if (getIntent().hasExtra("sectionName")) {
			sectionName = getIntent().getExtras().getString("sectionName");
		}
		// The views must exist before the first request, because the callbacks touch pullListView.
		InitView();
		// 页面加载
		QuestionhttpRun(CacheType.NO_CACHE, false);
	}

	private void InitView() {
		findViewById(R.id.begin_ask_btn).setVisibility(View.GONE);
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(sectionName+"热门问题");
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setVisibility(View.VISIBLE);
		backButtonFocusLayout.setOnClickListener(this);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		iv_top.setOnClickListener(this);
		
		// 问题列表
		pullListView = (PullToRefreshListView) findViewById(R.id.problem_list );
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		// 刷新时间
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto questionList indexes; the bounds check ignores taps
				// outside the loaded items.
				if (position >= 0 && position < questionList.size()) {
					StatisticsEventDao.insert(StatisticsEventEnum.REMENKESHI_WENTIXIANGQING_CLICK,
							SectionQuestionActivity.this);
					// Opens the chat screen for the tapped question, passing its id, its operator
					// id as userId, and fromDetail 1.
					Intent intent = new Intent(context, ChatActivity.class);
					QuestionBean bean = questionList.get(position);
					Bundle bundle = new Bundle();
					bundle.putInt("questionId", bean.getId());
					bundle.putString("userId", bean.getOperatorId());
					bundle.putInt("fromDetail", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// 刷新事件监听
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新业务逻辑
				addMore = false;
				pullListView.setPullLoadEnabled(true);
				// Going back to page 1 with addMore false makes QuestionhttpBack replace the list
				// instead of appending to it.
				pageAction.setCurrentPage(1);
				QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉刷新业务逻辑
				addMore = true;// 是否增加选项
				// A total below one page, for example 7 with page size 10, means everything
				// already came with page 1.
				if (pageAction.getTotal() < pageAction.getPageSize()) {
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
				} else {
					// With a total of 25 and size 10, page 1 gives 10 < 25, so page 2 is
					// requested. Then 20 < 25 gives page 3, and 30 < 25 fails, so loading stops.
					if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
						pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
						QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
					} else {
						pullListView.setHasMoreData(false);
						pullListView.onPullUpRefreshComplete();
					}
				}
			}
		});
		pullListView.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚动超过两页时显示回到顶部按钮
				pullListView.getRefreshableView().getLastVisiblePosition();
				// With page size 10, the button shows once the first visible position plus the
				// visible count reaches 20.
				int visble = firstVisibleItem + visibleItemCount;
				if (visble >= pageAction.getPageSize() * 2) {
					iv_top.setVisibility(View.VISIBLE);
				} else {
					iv_top.setVisibility(View.GONE);
				}
			}
		});
		layoutInflater = LayoutInflater.from(this);
	}

	/**
	 * 加载更多后保持列表位置，并确定是否可以继续上拉加载
	 * 
	 * @param tempList
	 */
	public void setPullLoadEnabled(List<QuestionBean> tempList) {
		// Only appended replies restore the scroll position.
		if (addMore) {
			if (null != tempList && tempList.size() > 0) {
				int index = pullListView.getRefreshableView().getFirstVisiblePosition();
				View v = pullListView.getRefreshableView().getChildAt(0);
				// The offset is the first child's top minus its height; for example, a top of -30
				// and a height of 100 give -130, which is applied with the first visible index.
				int i = (v == null) ? 0 : v.getTop() - v.getHeight();
				pullListView.getRefreshableView().setSelectionFromTop(index, i);
			}
			// Pull-up is switched off once the loaded count reaches the total, for example 25
			// loaded of 25.
			if (questionList != null && questionList.size() >= pageAction.getTotal()) {
				pullListView.setPullLoadEnabled(false);
			} else {
				pullListView.setPullLoadEnabled(true);
			}
		} else {
			if (questionList != null && questionList.size() >= pageAction.getTotal()) {
				pullListView.setPullLoadEnabled(false);
			} else {
				if (questionList == null && pageAction.getTotal() == 0) {
					pullListView.setPullLoadEnabled(false);
				} else {
					pullListView.setPullLoadEnabled(true);
				}
			}
		}
		// Cleared here, after QuestionhttpBack has already used it for the merge, so the next
		// reply replaces the list unless pull-up sets it again.
		addMore = false;
	}

	/**
	 * setListAdapter
	 */
	private void setListAdapter() {
		// The adapter is created once over questionList; later calls only notify it of changes
		// made to that same list.
		if (listAdapter == null) {
			listAdapter = new AskDoctorQuestionAdapter(context, questionList);
			pullListView.getRefreshableView().setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		// 上拉或下拉隐藏footview
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		// 刷新时间
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	/**
	 * 逻辑处理
	 * 
	 * @param result
	 */
	@Override
	public void RunBack(HttpBackResult result) {

	}

	public void QuestionhttpBack(InquiryQuestionResultBean bean) {
		if (bean != null) {
			// Code 0 shows the server message, and 1 carries a page of questions; any other code
			// only reaches the cleanup below.
			switch (bean.getSuccess()) {
			case 0:
				// 系统错误
				ToastUtil.longShow(this, bean.getMsg());
				break;
			case 1:
				// 获取的问题
				pageAction.setTotal(bean.getNum());
				List<QuestionBean> tempList = bean.getList();
				// The toast shows only when nothing is loaded yet and the server total is 0.
				if (questionList.size() == 0 && bean.getNum() == 0 && httpBackType != 1) {
					ToastUtil.longShow(this, "对不起，暂无咨询数据!");
					setListAdapter();
				} else {
					// A null or empty page leaves questionList as it was, even on a refresh.
					if (null != tempList && tempList.size() > 0) {
						// A refresh empties the current list object, while a pull-up appends to
						// it.
						if (!addMore) {
							questionList.clear();
						}
						questionList.addAll(tempList);
					}
					setListAdapter();
				}
				// Runs after the merge, so its size check sees the updated list before it resets
				// addMore.
				setPullLoadEnabled(tempList);
			default:
				break;
			}
		}
		// Runs for every reply, including a null bean, so the pull indicators are always closed.
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		// 刷新时间
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	/**
	 * 获取问题列表
	 * 
	 * @param cacheType
	 * @param showDialog
	 */
	public void QuestionhttpRun(CacheType cacheType, Boolean showDialog) {
		try {
			// questionTask is one shared instance, so each call sets the cache type, department
			// and page before run.
			questionTask.setCacheType(cacheType);
			questionTask.setDepartId(sectionId);
			questionTask.setCurrentPage(pageAction.getCurrentPage()); // 当前显示页数
			// 如果设置不显示Loading等待框
			if (!showDialog) {
				// Only nulls the field; a true showDialog leaves whatever processor the task
				// already holds.
				questionTask.dialogProcessor = null;
			}
			questionTask.run();
		} catch (Exception e) {
			// An exception thrown from run gets the same cleanup as the fail callback.
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.longShow(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback: // 返回
			GoBack();
			break;
		case R.id.iv_top:
			// Scrolls back to the first item; this case then falls into default, and super.onClick
			// runs for every click.
			pullListView.getRefreshableView().smoothScrollToPosition(0);
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 设置返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes the activity on back, then still passes the key event to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 单击的是BACK按钮
			GoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回
	 */
	private void GoBack() {
		// 执行返回操作，结束当前的Activity
		this.finish();
	}
}
