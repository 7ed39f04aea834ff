/*
 * Shows the medicines in use for the account stored under "reportHealthAccount" as a swipeable
 * list, and lets the user delete entries or open the add-drugs screen. initData builds the views
 * and the swipe menu. Each onResume reloads the list through getUsingDrugsTask, whose callback
 * puts the server list into both medicineList and the adapter. A swipe delete removes the row
 * locally first, then sends deleteDrugsTask with that row's id. The load callback and the swipe
 * handler share medicineList, so it must stay the same list the adapter shows.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.task.DeleteDrugsTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.UsingDrugsBean;
import com.garneno.hol.android.jkda.common.bean.UsingDrugsResult;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.ui.report.adapter.UsingDrugsListAdapter;
import com.garneno.hol.android.jkda.ui.report.task.GetUsingDrugsTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public  class MedicineListDetailActivity extends BaseActivity implements  AbsListView.OnScrollListener {

	@BindView(id = R.id.titleBarTxtValue) private  TextView titleBarTxtValue;
	@BindView(click = true, id = R.id.titleBackButton) private Button titleBackButton;
	@BindView(click = true, id = R.id.btn_medicine_addDrugs) private  Button btn_medicine_addDrugs;
	@BindView(id = R.id.listView_report_medicine) private SwipeMenuListView listView_report_medicine;

	/**
	 * Same list instance the adapter holds. Swipe positions index into it, so it is reassigned
	 * together with the adapter whenever the server sends a new list.
	 */
	private List<UsingDrugsBean> medicineList;
	private UsingDrugsListAdapter usingDrugsListAdapter;
	public static final int REQUSET = 0x01;

	/**
	 * Footer view inflated in initView without a parent and kept hidden; loadData uses it, so
	 * initView must have run first.
	 */
	private View moreView;

	@Override
	public void RunBack(HttpBackResult result) {

	}
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_report_medicine_list);
    }
	
	private void initView(){

		setTitleBar(titleBarTxtValue, "健康报告", titleBackButton);
		// Starts empty so the adapter has data to show before the first load finishes.
		medicineList = new ArrayList<>();
		usingDrugsListAdapter = new UsingDrugsListAdapter(this, medicineList);
		//下拉布局
		moreView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreView.setVisibility(View.GONE);
		listView_report_medicine.setAdapter(usingDrugsListAdapter);
		listView_report_medicine.setOnScrollListener(this);



	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from the add-drugs screen shows the new entry.
		loadData();
	};

	/**
	 * Built once with the activity and reused for every load; the health account is set on it just
	 * before each run.
	 */
	GetUsingDrugsTask getUsingDrugsTask = new GetUsingDrugsTask(this, new HttpCallback<UsingDrugsResult>() {
		@Override
		public void success(UsingDrugsResult result) {

			// Only success 1 with a non-null list replaces the data; any other answer keeps the
			// rows already shown.
			if(result.getSuccess() == 1){
				if(result.getUsingDrugsList() !=null){
					medicineList = result.getUsingDrugsList();
					usingDrugsListAdapter.setMedicineList(medicineList);
					usingDrugsListAdapter.notifyDataSetChanged();
				}
			}

		}

		@Override
		public void fail(Exception e) {
			// The current rows stay on screen, and the toast text comes from the error.
			LoggerUtils.e(GetUsingDrugsTask.class.getName(), "error at GetUsingDrugsTask", e);
			ToastUtil.show(MedicineListDetailActivity.this,
					VolleyErrorHelper.getMessage(e, MedicineListDetailActivity.this));
		}
	}, new JztDialogProcessor(this), UsingDrugsResult.class);



	@Override
	public void initData() {
		super.initData();
		initView();

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {


				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};

		// set creator
		listView_report_medicine.setMenuCreator(creator);

		// step 2. listener item click event
		listView_report_medicine.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The bean is read before the removal, because remove shifts every later row down
				// one position.
				UsingDrugsBean medicineBean = medicineList.get(position);
				switch (index) {
					case 0:
						// Index 0 is the only menu item created above. The row leaves the list
						// before the request is sent, so the list changes at once whatever the
						// server answers.
						medicineList.remove(position);
						usingDrugsListAdapter.notifyDataSetChanged();
						delete(medicineBean);
						break;
				}
				return false;
			}
		});

	}





	//删除
	DeleteDrugsTask deleteDrugsTask = new DeleteDrugsTask(this, new HttpCallback<HttpBackResult>() {
		@Override
		public void success(HttpBackResult result) {

			// Shows the server message whatever its success value; the list was already updated
			// before the request.
			ToastUtil.show(MedicineListDetailActivity.this, result.getMsg());
		}

		@Override
		public void fail(Exception e) {
			LoggerUtils.e(GetUsingDrugsTask.class.getName(), "error at GetUsingDrugsTask", e);
			ToastUtil.show(MedicineListDetailActivity.this,
					VolleyErrorHelper.getMessage(e, MedicineListDetailActivity.this));
		}
	}, new JztDialogProcessor(this), HttpBackResult.class);

	private void delete(UsingDrugsBean medicineBean) {
		try {
			// The task is shared, so the id is set immediately before each run. For example,
			// swiping row 2 sends the current id of the bean at position 2.
			deleteDrugsTask.setCurrentId(medicineBean.getCurrentId());
			deleteDrugsTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		moreView.setVisibility(View.GONE);

		try {
			getUsingDrugsTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(this,"reportHealthAccount" ));
			getUsingDrugsTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}


	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {


	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// view.getLastVisiblePosition()定位到最后一个item位置，
		// view.getCount()获取总行数， 如果相等，就说明到了底部
		// scrollState == OnScrollListener.SCROLL_STATE_IDLE项目正处于停止滑动状态
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			moreView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleBackButton:
			finish();
			break;
		//添加药品
		case R.id.btn_medicine_addDrugs:
			// Starts the add screen without waiting for a result; onResume refreshes the list when
			// this screen comes back.
			startActivity(new Intent(MedicineListDetailActivity.this,ReportMedicAddDrugsActivity.class));
			break;
		default:
			break;
		}
	}

	private int dp2px(int dp) {
		// For example, on a screen with density 2.0 the 90 dp delete item becomes 180 px; the cast
		// drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}



}
