/*
 * Shows the signed-in user's feedback conversation as a paged list and sends new feedback.
 * initData shows a loading dialog and requests page 1. Every service reply comes back through
 * RunBack. A list reply is parsed with Gson, merged into `list`, sorted by suggest id and
 * displayed by initBackList, and then setFootViewState sets `currentDateState`. When the list is
 * scrolled to the top while that state is 1, the next page is requested, and restorePageRequest
 * rolls the page index back if that request fails. A successful submission resets the list, page
 * and adapter, then reloads from page 1.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.FeedBackAdapter;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.PageAction;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.DialogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/**
 * 意见反馈
 */
public class FeedBack extends BaseActivity implements Back {
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(id = R.id.titleBarTxtValue,click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.ll_titleback,click = true)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.feed_back_sure,click = true)
	private Button feed_back_sure;
	@BindView(id = R.id.feed_back_content,click = true)
	private EditText feed_back_content;
	private ListView back_list;
	// 客服回复信息
	private LinearLayout kefu_lin;
	private ImageView kefu_photo;
	private TextView kefu;
	DialogLoading loading;
	/**
	 * Holds this activity as the callback, because inside the anonymous scroll listener `this`
	 * refers to the listener.
	 */
	private Back back;
	private FeedBackAdapter adapter;
	// 存储每一条获取的咨询内容
	private List<PersonalInfoBean> list = new ArrayList<PersonalInfoBean>();
	/**
	 * Page index starts at 1 and page size is 10, both set in setRootView. setFootViewState uses
	 * the size to tell a full page from the last one.
	 */
	private PageAction currentPage;
	private TextView loadmore;
	JifenPopupWindow menuWindow;
	String iv_val = "2";
	public static PersonalInfoBean PersonalInfoBean;
	PersonalCenterService pcs;
	/**
	 * First visible position recorded when a scroll stops at the top; initBackList restores it
	 * after more rows are added.
	 */
	private int stop_position;
	/**
	 * The server's total row count from the last list reply, compared with `list.size()` to decide
	 * whether everything is loaded.
	 */
	private int totalCount;
	/**
	 * 1 means more rows can be loaded, 3 means all loaded or a page request is pending, and 4
	 * means there is no data. Only state 1 lets the scroll listener request a page.
	 */
	private int currentDateState;
	/**
	 * True only while a scroll-triggered page request is pending, so restorePageRequest rolls back
	 * only those requests.
	 */
	private boolean pageRequesting;

	@Override
	public void setRootView() {
		setContentView(R.layout.feed_back);
		back = this;
		kefu_lin = (LinearLayout) findViewById(R.id.kefu_lin);
		kefu_photo = (ImageView) findViewById(R.id.kefu_photo);
		kefu = (TextView) findViewById(R.id.kefu);
		back_list = (ListView) findViewById(R.id.back_list);
		setListViewHeaderView(back_list);
		searchFooter.setVisibility(View.VISIBLE);

		currentPage = new PageAction();
		currentPage.setPageIndex(1);
		currentPage.setPageSize(10);
		// 滑动监听
		back_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events are ignored until at least one row has been loaded.
				if(list.size()>0){					
					boolean scrollEnd = false;
					try { 
						if (back_list.getFirstVisiblePosition() == 0) {
							stop_position = back_list.getFirstVisiblePosition();
							scrollEnd = true;
						}
					} catch (Exception e) {
					}
					// With page 1 holding 10 rows and a totalCount of 25, the state is 1. A scroll
					// to the top sets it to 3, so further scroll events send no duplicate request,
					// and then page 2 is requested.
					if (scrollEnd && (currentDateState == 1)) {
						// Turns off the bottom stacking that initBackList enabled for the first
						// page.
						back_list.setStackFromBottom(false);
						currentDateState = 3;
						pageRequesting = true;
						searchFootMore.setText(getString(R.string.load_ing));
						searchFootProgress.setVisibility(View.VISIBLE);
						pcs = new PersonalCenterServiceImp();
						currentPage.setPageIndex(currentPage.getPageIndex() + 1);
						pcs.ideaBacklist(currentPage.getPageIndex(),
								(int) (Math.random() * 10000), back);
					}
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,
				"意见反馈", titleBackButton);
		loading = new DialogLoading(FeedBack.this, "加载中...");
		loading.show();
		backList();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does the same cleanup as the title back button: clears data, writes "isRequestJifen" =
		// "1" and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearDatas();
			Global.sharedPreferencesSaveOrUpdate(FeedBack.this,
					"isRequestJifen", "1");
			finish();/** 返回键杀死该activity **/
			return true;
		}
		// Only BACK is consumed here; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			clearDatas();
			Global.sharedPreferencesSaveOrUpdate(FeedBack.this,
					"isRequestJifen", "1"); 
			finish();
			break;
		case R.id.feed_back_sure:
			// The dialog is shown before validation. checkInfo dismisses it when the text is
			// empty; otherwise RunBack dismisses it when the reply arrives.
			loading = new DialogLoading(FeedBack.this, "发送中...");
			loading.show();
			if (checkInfo()) {
				sure();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the page at the current index, with this activity as the callback.
	 */
	private void backList() {
		Global.sharedPreferencesRead(this, "healthAccount");
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		pcs.ideaBacklist(currentPage.getPageIndex(),
				(int) (Math.random() * 10000), this);
	}

	/**
	 * The text is trimmed, so input made only of whitespace counts as empty.
	 */
	private boolean checkInfo() {
		boolean flag = true;
		String feed_back_txt = feed_back_content.getText().toString().trim();
		if (feed_back_txt.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			ToastUtil.show(FeedBack.this, "意见反馈内容不能为空！");
			flag = false;
		}
		return flag;
	}

	// 判断今日提交意见反馈获得积分
	public void getJifen() {
		Date now_t = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
		String dtStr = sdf.format(now_t);
		String loginTime = Global.sharedPreferencesRead(FeedBack.this,
				"loginTime");
		if ("".equals(Global.sharedPreferencesRead(FeedBack.this,
				"isCompleteFeed"))
				|| Global.sharedPreferencesRead(FeedBack.this,
						"isCompleteFeed") == null) {
			String health_account = Global.sharedPreferencesRead(FeedBack.this,
					"healthAccount");
			PersonalCenterService pcs = new PersonalCenterServiceImp();
			pcs.addJifen(health_account, "7",
					(int) (Math.random() * 1000), this);
		} else {
			if (!dtStr.equals(loginTime)) {
				String health_account = Global.sharedPreferencesRead(
						FeedBack.this, "healthAccount");
				PersonalCenterService pcs = new PersonalCenterServiceImp();
				pcs.addJifen(health_account, "7",
						(int) (Math.random() * 1000), this);
				Global.sharedPreferencesSaveOrUpdate(FeedBack.this,
						"taskCount_back", "");
			}
		}
	}

	// 点击确定录入信息
	private void sure() {
		String health_account = Global.sharedPreferencesRead(this,
				"healthAccount");
		String feed_back_txt = feed_back_content.getText().toString().trim();
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		pcs.ideaBack(health_account, feed_back_txt,
				Global.sharedPreferencesRead(this, "telephone"),
				(int) (Math.random() * 10000), this);
	}

	// 显示意见反馈列表
	public void initBackList(List<PersonalInfoBean> backList_data) {

		// The first page creates the adapter on the list passed in, which is the activity's
		// `list`. Later pages are added to that same list and only refreshed, then the list is
		// moved back to stop_position.
		if (adapter == null) {
			back_list.setStackFromBottom(true);
			sortBySId(backList_data);
			adapter = new FeedBackAdapter(FeedBack.this, backList_data);
			back_list.setAdapter(adapter);
		} else { 
			// 让ListView定格显示到滑动停止的位置
			adapter.notifyDataSetChanged();
			sortBySId(backList_data);
			back_list.setAdapter(adapter); 
			back_list.setSelection(stop_position); 
		}
	}
	/**
	 * Sorts in place by ascending suggest id; Collections.sort is stable, so rows with equal ids
	 * keep their order.
	 */
	public static void sortBySId(List<PersonalInfoBean> pib) {
		Collections.sort(pib, new Comparator<PersonalInfoBean>() {
			@Override
			public int compare(PersonalInfoBean p1, PersonalInfoBean p2) {
				int s1 = p1.getSuggestId();
				int s2 = p2.getSuggestId();
				if (s1 == s2) {
					return 0;
				}
				return s1 < s2 ? -1 : 1;
			}
		});

	}
	/**
	 * 置底view状态设置
	 */
	public void setFootViewState(List<PersonalInfoBean> searchList) {
		// Called after the new page has already been merged into `list`. With a page size of 10
		// and a totalCount of 25: a first reply of 10 rows leaves 10 < 25, so the state is 1; a
		// third reply of 5 rows gives 5 < 10, so the state is 3 and the footer is hidden; an empty
		// first reply gives state 4.
		if ((list.size() != 0 && searchList.size() < currentPage.getPageSize())
				|| (list.size() > 0 && list.size() == totalCount)) {
			currentDateState = 3;// 全部数据
			searchFootMore.setText(getString(R.string.load_full));
			searchFootProgress.setVisibility(View.GONE);
			searchFootMore.setVisibility(View.GONE);
		} else if (searchList.size() >= currentPage.getPageSize()
				&& list.size() < totalCount) {// 有更多数据

			currentDateState = 1;
			searchFootMore.setText(getString(R.string.load_more));
			searchFootProgress.setVisibility(View.VISIBLE);
		} else if (searchList.size() == 0 && list.size() == 0) {// 数据为空
			if (loading.isShowing()) {
				loading.dismiss();
			}
			currentDateState = 4;// 当前数据为空
			searchFootMore.setText(getString(R.string.load_empty));
			searchFootProgress.setVisibility(View.GONE);
		} else if (searchList.size() == 0 && list.size() != 0) {
			currentDateState = 3;// 全部数据
			searchFootMore.setText(getString(R.string.load_full));
			searchFootProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void RunBack(final HttpBackResult back) {
		// A success value of 1 is handled by event type, 0 shows the server's message, and a null
		// result or any other value shows a generic error dialog.
		if (back != null && back.getSuccess() == 1) {
			if (back.getEvent() == Events.FEED_BACK) { // 加入意见反馈
				if (loading.isShowing()) {
					loading.dismiss();
				}
				Global.sharedPreferencesSaveOrUpdate(FeedBack.this,
						"isCompleteFeed", "1");
				// After a submission, the input is cleared and paging and the adapter are reset,
				// so initBackList rebuilds from page 1 with bottom stacking.
				feed_back_content.setText("");
				list = new ArrayList<PersonalInfoBean>();
				currentPage.setPageIndex(1);
				adapter = null;
				backList();
			} else if (back.getEvent() == Events.FEED_BACK_LIST) {// 获取意见反馈列表
				// Cleared first so that a later failure does not roll back a page that has already
				// arrived.
				pageRequesting = false;
				Gson gson = new GsonBuilder()
						.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				List<PersonalInfoBean> backList = new ArrayList<PersonalInfoBean>();

				try {
					if (back.getRows() != null && back.getRows().size() > 0) {
						// The rows are written to JSON and read back so the generic rows become
						// PersonalInfoBean objects.
						String list_info = String.valueOf(gson.toJson(back
								.getRows()));
						backList = gson.fromJson(list_info,
								new TypeToken<List<PersonalInfoBean>>() {
								}.getType());
						// 同一条反馈的后续记录不再重复显示反馈内容
						String sid=backList.get(0).getSuggestId().toString();
						// Compares each row only with the row before it in this page, before
						// sorting. For ids 5, 5, 6, the second row's content is nulled and the
						// third row keeps its content.
						for (int i = 0; i < backList.size(); i++) {
							if(i>0){
								PersonalInfoBean p = backList.get(i);
								String pid=p.getSuggestId().toString();
								if(pid.equals(sid)){
									p.setSuggestContent(null);
								}
								sid=p.getSuggestId().toString();
							}
						}
						// The whole accumulated list is re-sorted, not just the new page.
						list.addAll(backList);
						initBackList(list);
					} else {
						// A reply with no rows shows the customer-service panel with its fixed
						// text.
						backList = new ArrayList<PersonalInfoBean>();
						kefu_lin.setVisibility(View.VISIBLE);
						String kefu_txt = "吐槽不好用的功能，不全面的内容，报告您发现的问题，我们将为您不断改进。";
						kefu.setText(kefu_txt);
						kefu_photo.setBackgroundResource(R.drawable.touxiang);
					}
				} catch (Exception e) {
					Log.e("66666666666666666", e.toString());
					backList = new ArrayList<PersonalInfoBean>();
				}
				// Set after the merge so setFootViewState compares the updated list size.
				totalCount = back.getCount();
				setFootViewState(backList);
				if (loading.isShowing()) {
					loading.dismiss();
				}
			}
		} else if (back != null && back.getSuccess() == 0) {
			// Only a failed list request rolls back paging; a failed submission leaves the page
			// index alone.
			if (back.getEvent() == Events.FEED_BACK_LIST) {
				restorePageRequest();
			}
			if (loading.isShowing()) {
				loading.dismiss();
			}
			DialogModel dialog = new DialogModel(this, "提示", back.getMsg(),
					"确定", null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		} else {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			// Has no effect unless a scroll-triggered page request is pending.
			restorePageRequest();
			DialogModel dialog = new DialogModel(this, "提示", "登录发生异常，请稍后重试！",
					"确定", null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Undoes the scroll listener's increment and returns the state to 1, so scrolling to the top
	 * again retries the same page.
	 */
	private void restorePageRequest() {
		if (pageRequesting) {
			pageRequesting = false;
			currentPage.setPageIndex(currentPage.getPageIndex() - 1);
			currentDateState = 1;
			searchFootMore.setText(getString(R.string.load_more));
		}
	}

	// 清理数据
	@Override
	public void clearDatas() {
		// Runs before finish on both back paths.
		list = new ArrayList<PersonalInfoBean>();
		back_list = null;
		adapter = null;
	}
}
