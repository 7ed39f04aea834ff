/*
 * Shows inquiryer members in a swipe-to-delete list, loads them from the server and removes one
 * after a confirmation dialog. A ViewAnimator shows child 2 while loading, child 1 after a failure
 * and child 0 once data has arrived. Members live in a static list that the adapter shares: a
 * fetch replaces it and hands the new list to the adapter, while a delete removes the entry at the
 * stored position and notifies the adapter. List rows are offset by one from list indexes, because
 * row 0 opens the personal info screen, so row n maps to member n - 1.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.task.DeleteMemberTask;
import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.PersonalInfoActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MemberResultBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberManagerActivity extends CommonActivity implements AppDialogButtonListener, View.OnClickListener {

	private TextView titleTextView;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private ViewAnimator member_info_animator;
	private SwipeMenuListView swipListView;
	private MemberManagerAdapter adapter;
	/**
	 * Static, so it outlives this activity and a new instance starts with the members fetched
	 * last; httpBack replaces it and clearDatas sets it to null.
	 */
	private static List<InquiryerBean> list = new ArrayList<InquiryerBean>();
	private String inquiryerHealthAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_manager);
		initViews();
		// initViews runs first because fetchMembers switches member_info_animator, which initViews
		// looks up.
		fetchMembers(CacheType.NO_CACHE, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views, listeners and a new adapter over the current static list are set up again on
		// every resume, so on first start initViews runs twice.
		initViews();
	}

	public void fetchMembers(CacheType cacheType, Boolean showDialog) {
		try {
			member_info_animator.setDisplayedChild(2);
			inquiryerTask.setHealthAccount(healthAccount);
			inquiryerTask.setCacheType(cacheType);
			// Without a dialog the task's processor is cleared; with one, a new JztDialogProcessor
			// is attached, so each call decides this again.
			if (!showDialog) {
				this.inquiryerTask.dialogProcessor = null;
			} else {
				this.inquiryerTask.dialogProcessor = new JztDialogProcessor(this);
			}
			inquiryerTask.run();
		} catch (Exception e) {
			// If setting up or starting the request throws, the error message is shown and child 1
			// is displayed, the same as in the fail callback.
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			member_info_animator.setDisplayedChild(1);
		}
	}

	/**
	 * Created together with the activity, so every fetchMembers call reuses this one task object;
	 * replies go to httpBack.
	 */
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this,
			new HttpCallback<InquiryerResultBean>() {

				@Override
				public void success(InquiryerResultBean data) {

					httpBack(data);
				}

				@Override
				public void fail(Exception exception) {
					member_info_animator.setDisplayedChild(1);
					ToastUtil.show(MemberManagerActivity.this, VolleyErrorHelper.getMessage(exception, MemberManagerActivity.this));
				}
			}, InquiryerResultBean.class);

	public void httpBack(InquiryerResultBean result) {

		if (result != null) {

			// Success code 0 shows the server message and child 1; code 1 loads the members and
			// shows child 0; any other code changes nothing and leaves the animator on child 2.
			switch (result.getSuccess()) {
			case 0:
				member_info_animator.setDisplayedChild(1);
				ToastUtil.show(this, result.getMsg());
				break;
			case 1:
				List<InquiryerBean> tempList = result.getList();
				// A new list is built instead of reusing the old one, so it has to be handed to
				// the adapter; an empty or null server list leaves it empty.
				list = new ArrayList<InquiryerBean>();
				if (tempList != null && tempList.size() > 0) {
					list.addAll(tempList);
				}
				adapter.setList(list);

				member_info_animator.setDisplayedChild(0);
				break;
			default:
				break;
			}

		} else {
			member_info_animator.setDisplayedChild(1);
			ToastUtil.show(this, "请求服务器失败");
		}
	}

	/**
	 * Deletes the member whose account is in inquiryerHealthAccount; replies go to deleteHttpBack,
	 * and failures close the loading dialog.
	 */
	private final DeleteMemberTask deletInquiryerTask = new DeleteMemberTask(this,
			new HttpCallback<MemberResultBean>() {

				@Override
				public void success(MemberResultBean data) {

					deleteHttpBack(data);
				}

				@Override
				public void fail(Exception exception) {
					closeDialog();
					ToastUtil.show(MemberManagerActivity.this, VolleyErrorHelper.getMessage(exception, MemberManagerActivity.this));
				}
			}, MemberResultBean.class);

	public void deleteHttpRun(boolean showDialog) {
		try {
			deletInquiryerTask.setInquiryerHealthAccount(inquiryerHealthAccount);
			// Only the false case changes the processor; with true the task keeps whatever
			// processor it already has.
			if (!showDialog) {
				this.deletInquiryerTask.dialogProcessor = null;
			}
			deletInquiryerTask.run();
		} catch (Exception e) {
			closeDialog();
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}

	/**
	 * Index into list of the member being deleted; the swipe menu sets it before the confirmation
	 * dialog opens, and it is read when the delete succeeds.
	 */
	int position = 0;
	AppLoadingDialog loading;
	public void deleteHttpBack(MemberResultBean result) {
		if (result != null) {

			switch (result.getSuccess()) {
			case 0:
				closeDialog();
				ToastUtil.show(this, result.getMsg());
				break;
			case 1:

				// Removing from the same list object the adapter holds, then notifying it, drops
				// the row without fetching again.
				list.remove(position);

				adapter.notifyDataSetChanged();
				closeDialog();
				break;
			default:
				break;
			}

		} else {
			closeDialog();
			ToastUtil.show(this, "请求服务器失败");
		}
	}

	private void initViews() {
		this.titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		this.titleTextView.setText(this.getResources().getString(R.string.componen_manager));
		this.backButton = (Button) findViewById(R.id.titleBackButton);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		this.backButtonFocusLayout.setVisibility(View.VISIBLE);
		member_info_animator = (ViewAnimator) findViewById(R.id.member_info_animator);

		// 标题栏返回
		this.backButtonFocusLayout.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		findViewById(R.id.iv_no_net).setOnClickListener(this);

		swipListView = (SwipeMenuListView) findViewById(R.id.swlv_member_list);
		swipListView.setSkipSwipe(true);
		setAdapter();
		initSwipListView();
	}

	/**
	 * 初始化侧滑删除列表
	 */
	private void initSwipListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF0000")));
				// set item width
				deleteItem.setWidth(dp2px(80));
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
		swipListView.setMenuCreator(creator);

		swipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens personal info; when the adapter reports three view types, the last
				// row opens the add screen; any other row edits member position - 1, so row 3
				// edits list index 2.
				if (position == 0) {
					MobclickAgent.onEvent(MemberManagerActivity.this, "wode_gerenxinxi");
					StatisticsEventDao.insert(StatisticsEventEnum.WODE_GERENXINXI_CLICK, MemberManagerActivity.this);
					Intent inten = new Intent(MemberManagerActivity.this, PersonalInfoActivity.class);
					inten.putExtra("fromMemberManager", true);
					startActivity(inten);
				} else {
					if (adapter.getViewTypeCount() == 3 && position == adapter.getCount() - 1) {
						Intent intent = new Intent(MemberManagerActivity.this, AddInquiryerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("type", 16);
						intent.putExtra("action", "add");
						startActivity(intent);
					} else {
						int removePosition = position - 1;
						Intent intent = new Intent(MemberManagerActivity.this, AddInquiryerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("type", 16);
						intent.putExtra("action", "update");
						intent.putExtra("inquiryer", (Serializable) list.get(removePosition));
						startActivity(intent);
					}
				}
			}
		});
		// set MenuListener
		swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:

					// Index 0 is the only menu item, the delete button added by the creator; the
					// row is shifted by one as in the click listener, and the account and index
					// are stored for clickButton1 before the confirmation is shown.
					int removePosition = position - 1;
					inquiryerHealthAccount = list.get(removePosition).getHealthAccount();
					MemberManagerActivity.this.position = removePosition;
					AppDialog dialog = new AppDialog(MemberManagerActivity.this, MemberManagerActivity.this, "", "确定要删除" + list.get(removePosition).getName() + "吗?", "确定", "取消", 1);
					dialog.setCancelable(false);
					dialog.show();
					break;
				}

				return false;
			}
		});

	}

	private void setAdapter() {
		// The saved identity supplies the user's own name and photo to the adapter.
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		adapter = new MemberManagerAdapter(list);
		adapter.setMyself_name(identityBean.getUserName());
		adapter.setMyself_photo(identityBean.getPhotoUrl());
		swipListView.setAdapter(adapter);
	}

	@Override
	public void clickButton1(int event) {
		// Callback for dialogs built with this activity as their listener. With a network it shows
		// its own loading dialog and sends the delete with the task's processor cleared; otherwise
		// it only shows the network error.
		if (SystemUtil.checkNet(this)) {
			showDialog("正在删除...");
			deleteHttpRun(false);
		} else {
			ToastUtil.show(this, getString(R.string.common_network_error));
		}
	}

	@Override
	public void clickButton2(int event) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private int dp2px(int dp) {
		// Converts using the display density, so 80 dp is 160 px at density 2.0; the cast drops
		// any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			clearDatas();
			onBackPressed();// 返回上页
			break;

		default:
			break;
		}

	}

	/**
	 * Releases the list view, the adapter and the shared static list; onClick calls it before
	 * going back, so a later instance finds the list null until httpBack replaces it.
	 */
	@Override
	protected void clearDatas() {
		swipListView = null;
		adapter = null;
		list = null;
	}
	private void showDialog(String iv) {
		loading = new AppLoadingDialog(this, iv, 2);
		loading.setCancelable(true);
		loading.show();
	}

	private void closeDialog() {
		// Does nothing when no loading dialog exists, and clearing the field makes a repeated call
		// do nothing as well.
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

}
