/*
 * Shows the questions asked in one department as a paged pull-to-refresh list, with a header that
 * gives the department name and the total number of answers. The department id and name come from
 * the launching intent. setRootView builds the views and requests the first page. Every request
 * goes through the single questionTask, whose success callback feeds QuestionhttpBack. pageAction
 * and the addMore flag are shared by the refresh listeners and the callbacks, and together they
 * decide whether a result replaces the list or is appended to it. Tapping a row opens that
 * question's detail screen.
 */
package com.garneno.hol.android.jkda.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.InquirySectionQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.question.QuestionDetailActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *科室问答
 */
public class DoctorSectionAnwerActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private String sectionId;//科室id
	private String sectionName;//科室名
	private TextView sectionTextView;//科室名的textview
	private TextView answerCountTextView;//问答个数的textview
	private TextView titleTextView;//标题文本框
	private Button backButton;//返回键
	private LinearLayout backButtonFocusLayout;//用于文本和返回键事件
	private LayoutInflater layoutInflater;//获取布局管理器
	private PullToRefreshListView pullListView;
	private LinearLayout askHeader;
	/**
	 * True while a pull-up page load is pending. It makes QuestionhttpBack append instead of
	 * replace, and makes rollBackPage undo the page step; it is reset to false after each result.
	 */
	private Boolean addMore = false;
	private int httpBackType=0;

	/**
	 * The adapter is built on this same list instance, so rows are changed in place and the field
	 * is never reassigned.
	 */
	private List<QuestionBean> questionList = new ArrayList<QuestionBean>(); // 存在历史提问数据
	private DoctorQuestionAdapter listAdapter;
	private PageAction pageAction;

	
	@Override
	public void setRootView() {
		setContentView(R.layout.inquiry_doctor_section_answer);	
		context = this;
		// Paging starts at page 1 with 10 rows per page; the total stays unset until the first
		// successful result stores it.
		pageAction=new PageAction();
		pageAction.setCurrentPage(1);
		pageAction.setPageSize(10);
		if(getIntent().hasExtra("sectionId")){
			sectionId=getIntent().getExtras().getString("sectionId");
		}
		if(getIntent().hasExtra("sectionName")){
			sectionName=getIntent().getExtras().getString("sectionName");
		}
		
		
		InitView();
		// The first load skips the cache, while later pull refreshes use NETWORK_INTO_CACHE.
		QuestionhttpRun(CacheType.NO_CACHE, false);
	}
	
	
	
	
	private void InitView(){
		titleTextView = (TextView)findViewById(R.id.titleBarTxtValue);
		titleTextView.setText("相关咨询");
		backButton = (Button)findViewById(R.id.titleBackButton);
		backButton.setVisibility(android.view.View.VISIBLE);
		
		backButtonFocusLayout = (LinearLayout)findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setVisibility(android.view.View.VISIBLE);
		backButtonFocusLayout.setOnClickListener(this);
		
		pullListView = (PullToRefreshListView)findViewById(R.id.problem_list);//将要上拉下拉
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//进入详情
				if (position > 0 && position <= questionList.size()) {
					Intent intent = new Intent();
					QuestionBean questionBean = questionList.get(position - 1);
					intent.putExtra("questionId", questionBean.getId() + "");
					intent.putExtra("tableType", questionBean.getTableType());
					intent.putExtra("inquiryHealthAccount", questionBean.getHealthAccount());
					intent.setClass(context, QuestionDetailActivity.class);
					startActivity(intent);
				}
			}
			
		});
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing addMore and going back to page 1 makes the coming result replace the
				// whole list.
				addMore = false;
				pullListView.setPullLoadEnabled(true);
				pageAction.setCurrentPage(1);
				QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Worked example with page size 10 and total 25: pull-ups move to page 2, then
				// page 3. At page 3, 3*10=30 is not below 25, so the footer is hidden and no
				// request is sent. A total of 7 stops at the first check.
				addMore = true;
				//如果数据总数小于每页显示的条数
				if(pageAction.getTotal() < pageAction.getPageSize()){
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
					//如果当前的个数小于数据总数,分页总数大于当前页数,则进行分页加载
				}else if(pageAction.getCurrentPage()*pageAction.getPageSize() < pageAction.getTotal()){
					pageAction.setCurrentPage(pageAction.getCurrentPage()+1);
					QuestionhttpRun(CacheType.NETWORK_INTO_CACHE, false);
				}else{
					pullListView.setHasMoreData(false);//没有更多数据时不显示底栏
					pullListView.onPullUpRefreshComplete();
				}
			}
		});
		
		//头部弹出的科室名和问答个数
		layoutInflater = LayoutInflater.from(this);
		// The layout is inflated with no parent, and its ask_header child becomes the list header.
		askHeader = (LinearLayout)layoutInflater.inflate(R.layout.inquiry_ask_everybody_count, null)
				.findViewById(R.id.ask_header);
		initTopView(askHeader);
		
		
		// Keeps the header from being added twice if the views are built again.
		if(pullListView.getRefreshableView().getHeaderViewsCount() == 0){
			pullListView.getRefreshableView().addHeaderView(askHeader);
		}
	
	}
	
	private void initTopView(View view){
		sectionTextView = (TextView)view.findViewById(R.id.answer_section_tv);
		sectionTextView.setText(sectionName);
		answerCountTextView = (TextView)view.findViewById(R.id.answer_count_tv);
	}
	
	/**
	 * Runs after each successful result to decide whether pull-up loading stays on; it turns off
	 * once the list holds at least total rows. When an appended page brought rows, it also
	 * re-selects the first visible position, shifted up by one row height from that row's top, so
	 * the list stays near where the user was.
	 */
	public void setPullLoadEnabled(List<QuestionBean> tempList){
		if(addMore){
			if(tempList!=null && tempList.size()>0){
				int index = pullListView.getRefreshableView().getFirstVisiblePosition();
				View v =  pullListView.getRefreshableView().getChildAt(0);
			    int top = (v == null) ? 0 : v.getTop()-v.getHeight();
				pullListView.getRefreshableView().setSelectionFromTop(index, top); // ListView记录滑动到的index.
			}
			if (questionList != null && questionList.size() >= pageAction.getTotal()) {
				pullListView.setPullLoadEnabled(false);
			} else {
				pullListView.setPullLoadEnabled(true);
			}
		}else{
			if (questionList != null && questionList.size() >= pageAction.getTotal()) {
				pullListView.setPullLoadEnabled(false);
			} else if(questionList ==null && pageAction.getTotal() ==0){
				pullListView.setPullLoadEnabled(false);
			}
			else {
				pullListView.setPullLoadEnabled(true);
			}
		}
		// Leaves addMore false so the next result replaces the list unless another pull-up sets
		// it.
		addMore = false;
	}
	
	
	/** 获取列表数据适配器**/
	private void setListAdapter() {
		// The adapter reads questionList by reference, so later calls only need
		// notifyDataSetChanged.
		if (listAdapter == null) {
			listAdapter = new DoctorQuestionAdapter(context, questionList);
			pullListView.getRefreshableView().setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}
	
	@Override
	public void RunBack(HttpBackResult result) {
		
	}
	
	/**
	 * With success 0, it shows the server message, sets the count to zero and undoes any pull-up
	 * page step. With success 1, it stores the total, updates the count text, and replaces or
	 * appends the page's rows. A null result or any other code only ends the refresh indicators.
	 */
	public void QuestionhttpBack(InquiryQuestionResultBean result) {
		if(result!=null){
			switch (result.getSuccess()) {
			case 0:
				answerCountTextView.setText("(0个)");
				ToastUtil.longShow(this, result.getMsg());
				rollBackPage();
				break;
			case 1:
				pageAction.setTotal(result.getNum());
				answerCountTextView.setText("("+String.valueOf(result.getNum()+"个)"));
				List<QuestionBean> tempList = result.getList();
				// An empty first load with a total of 0 shows a notice, unless httpBackType is 1.
				if(questionList.size()==0 && result.getNum()==0 && this.httpBackType!=1){
					ToastUtil.longShow(this, "对不起，暂无咨询数据!");
					setListAdapter();
				}else{
					// An empty page leaves the current rows untouched, even on a pull-down
					// refresh.
					if (tempList != null && tempList.size()>0) {
						if(!this.addMore){
							questionList.clear();
						}
						questionList.addAll(tempList);
					}
					setListAdapter();
				}
				
				setPullLoadEnabled(tempList);
				break;

			default:
				break;
			}
		}
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}
	
	//从服务器获取更多的问答信息
	public void QuestionhttpRun(CacheType cacheType, Boolean isShowProgressDialog) {
		try {
			
			questionTask.setCacheType(cacheType);
			//传入科室ID获取科室下的问答信息
			questionTask.setDepartId(sectionId);
			questionTask.setCurrentPage(pageAction.getCurrentPage());
			if (!isShowProgressDialog) {
				// Dropping dialogProcessor makes the request run without a progress dialog.
				questionTask.dialogProcessor = null;
			}
			questionTask.run();
		} catch (Exception e) {
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.longShow(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}
	
	
	//获取问题Task
	private final InquirySectionQuestionTask questionTask = new InquirySectionQuestionTask(
			this, new HttpCallback<InquiryQuestionResultBean>() {

				@Override
				public void success(InquiryQuestionResultBean result) {
					QuestionhttpBack(result);
				}

				@Override
				public void fail(Exception error) {
					// A failed request sets the count to zero and rolls the page back, so the next
					// pull-up asks for the same page again.
					answerCountTextView.setText("(0个)");
					rollBackPage();
					pullListView.onPullUpRefreshComplete();
					pullListView.onPullDownRefreshComplete();
					ToastUtil.longShow(context, VolleyErrorHelper.getMessage(error, context));
				}
			
			}, InquiryQuestionResultBean.class);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
			GoBack();
			break;
		}
		// The base class still gets the click after the back handling.
		super.onClick(v);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity and is still passed on to super.
			GoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void GoBack(){
		finish();
	}
	
	/**
	 * Undoes the increment made in onPullUpToRefresh; for example, a failed request for page 3
	 * sets currentPage back to 2. Loads that are not pull-ups are left alone.
	 */
	private void rollBackPage(){
		if(addMore){
			pageAction.setCurrentPage(pageAction.getCurrentPage()-1);
			addMore = false;
		}
	}
	
	
	
	
}
