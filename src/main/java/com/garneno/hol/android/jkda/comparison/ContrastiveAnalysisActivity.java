/*
 * Shows a list of health check reports for the user or a chosen family member and lets up to three
 * of them be ticked and compared on a web page. onResume fetches the report list through
 * contrastiveAnalysisTask, and its callback builds the adapter. Tapping the drop-down title
 * fetches the member list through inquiryerTask and opens a popup. The popup's choice sets
 * indexCheck and healthAccount, saves the account in shared preferences and fetches the list
 * again. The compare button reads the adapter's ticked reports into the submit task's six id/time
 * slots, builds a query URL, and opens either the result page or a no-network page.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.ContrastiveAnalysisSubmitTask;
import com.android.volley.task.ContrastiveAnalysisTask;
import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.ContrastiveAnalysisBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比分析--健康动态
 * 
 */
public class ContrastiveAnalysisActivity extends CommonActivity implements
		View.OnClickListener, PopupWindowListListen {
	// 对比分析对象
	private LinearLayout backButtonFocusLayout, ll_contrastive,
			ll_drop_title;
	private RelativeLayout rl_list_vis, layout_no_connection;
	private TextView titleBarTxtValue, tv_contras, tv_drop_titlBarTxtValue;
	private PullToRefreshListView pullListView;
	private ContrastiveAnalysisAdapter adapter;
	private List<ContrastiveAnalysisBean.HealthReportInfo> list;
	private List<String> listName;
	private ImageView iv_no_date;
	private TitlePopupWindow titlePopupWindow;
	private String url;
	private List<ContrastiveAnalysisBean.HealthReportInfo> listResult;
	/**
	 * Position chosen in the member popup: 0 means the signed-in user and n > 0 means
	 * listMemBerInfo entry n - 1; httpRun uses it to decide where the account comes from.
	 */
	private int indexCheck = 0;
	private String cureentTitle = "", mySelf = "";
	/**
	 * Set only when the title is tapped, so a member-list response opens the popup only in that
	 * case; showTtitleMember clears it again.
	 */
	private boolean isShowPopupWindow = false;
	/**
	 * Holds the members in the same order as listName after its first entry, so popup position p
	 * maps to index p - 1.
	 */
	private List<InquiryerBean> listMemBerInfo;
	public String Tag = ContrastiveAnalysisActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contrastive_analysis);
		ExitApplication.getInstance().addActivity(this);
		initView();
		IdentityBean identityBean = PreferenceHelper.load(this,IdentityBean.class);
		// This account stays in use until the popup picks another member.
		healthAccount = identityBean.getHealthAccount();
	}

	// 初始化view
	private void initView() {
		layout_no_connection = (RelativeLayout) this
				.findViewById(R.id.layout_no_connection);
		// 设置页面名称以及界面
		Button titleBackButton = (Button) this
				.findViewById(R.id.titleBackButton);
		titleBackButton.setVisibility(View.VISIBLE);
		titleBackButton.setOnClickListener(this);
		backButtonFocusLayout = (LinearLayout) this
				.findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		titleBarTxtValue = (TextView) this.findViewById(R.id.titleBarTxtValue);
		ll_drop_title = (LinearLayout) this.findViewById(R.id.ll_drop_title);
		ll_drop_title.setVisibility(View.VISIBLE);
		ll_drop_title.setOnClickListener(this);
		tv_drop_titlBarTxtValue = (TextView) this
				.findViewById(R.id.tv_drop_titlBarTxtValue);
		tv_drop_titlBarTxtValue.setText("我的对比分析");
        // Starts with the down-arrow image; the popup's dismiss listener puts this same image
        // back.
        showDropRightImage(R.drawable.jtx);
		titleBarTxtValue.setVisibility(View.GONE);

		ll_contrastive = (LinearLayout) this.findViewById(R.id.ll_contrastive);
		iv_no_date = (ImageView) this.findViewById(R.id.iv_no_date);
		rl_list_vis = (RelativeLayout) this.findViewById(R.id.rl_list_vis);
		pullListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_contrastivew_list);
		tv_contras = (TextView) this.findViewById(R.id.tv_contras);
		// Pull-to-refresh and load-more are both off; the list is reloaded on each onResume
		// instead.
		pullListView.setPullRefreshEnabled(false);
		pullListView.setPullLoadEnabled(false);
		tv_contras.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_contras:
			showContrastiveAnalysisResultHtmlActivity();
			break;
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			// Same clean-up as the hardware back key in onKeyDown.
			listResult = null;
			pullListView = null;
			finish();
			break;
		case R.id.ll_drop_title:
			// The flag makes the member-list response open the popup, not just refresh the names.
			isShowPopupWindow = true;
			doHttp(CacheType.CACHE_AVAILABLE, true);
			break;

		default:
			break;
		}

	}

	// 获取成员列表
	private void doHttp(CacheType cacheType, boolean flag) {
		try {
			inquiryerTask.setCacheType(cacheType);
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
			// A false flag sets the shared task's progress dialog to null, and nothing restores
			// it, so every later run also goes without it.
			if (!flag)
				inquiryerTask.dialogProcessor = null;
			inquiryerTask.run();
		} catch (Exception e) {
			// Any exception while setting up or starting the request is shown as a toast built by
			// VolleyErrorHelper.
			ToastUtil.show(ContrastiveAnalysisActivity.this,
					VolleyErrorHelper.getMessage(e, ContrastiveAnalysisActivity.this));
		}
	}

	/**
	 * One task instance is reused for every report-list fetch; success hides the no-connection
	 * layout and passes the bean to httpBack(ContrastiveAnalysisBean).
	 */
	ContrastiveAnalysisTask contrastiveAnalysisTask = new ContrastiveAnalysisTask(this,new HttpCallback<ContrastiveAnalysisBean>() {

				@Override
				public void success(ContrastiveAnalysisBean result) {
					layout_no_connection.setVisibility(View.GONE);
					httpBack(result);
				}

				@Override
				public void fail(Exception e) {
					// On failure the list and the empty image are hidden. Only an unknown-host
					// error, matched by its text, shows the no-connection layout; any other error
					// becomes a toast.
					ll_contrastive.setVisibility(View.GONE);
					iv_no_date.setVisibility(View.GONE);
					if (pullListView != null)
						pullListView.setVisibility(View.GONE);
					if (e.toString().contains(
							"com.android.volley.NoConnectionError: java.net.UnknownHostException"))
						layout_no_connection.setVisibility(View.VISIBLE);
					else{
						ToastUtil.show(ContrastiveAnalysisActivity.this, VolleyErrorHelper.getMessage(e,
								ContrastiveAnalysisActivity.this));
					}

				}
			}, ContrastiveAnalysisBean.class);

	/**
	 * Its setters hold the selected ids and times, which showContrastiveAnalysisResultHtmlActivity
	 * reads back into the URL. If a response arrives, the callback logs it and opens the result
	 * page with the response as the url extra.
	 */
	ContrastiveAnalysisSubmitTask SubmitTask = new ContrastiveAnalysisSubmitTask(
			this, new HttpCallback<String>() {

				@Override
				public void success(String result) {
					httpSubmitBack(result);
					Intent intent = new Intent(
							ContrastiveAnalysisActivity.this,
							ContrastiveAnalysisResultHtmlActivity.class);
					intent.putExtra("url", result);
					startActivity(intent);

				}

				@Override
				public void fail(Exception e) {

				}
			}, String.class);

	/**
	 * 显示分析结果
	 */
	private void showContrastiveAnalysisResultHtmlActivity() {
		// With no adapter, no list has loaded yet; url then keeps whatever value it last had when
		// the page is opened.
		if (adapter != null) {
			listResult = new ArrayList<ContrastiveAnalysisBean.HealthReportInfo>();
			listResult = adapter.getListResult();
			// getListResult returns null when nothing is ticked, so the user is asked to tick
			// reports and no page opens.
			if (listResult == null) {
				Toast.makeText(ContrastiveAnalysisActivity.this, "请勾选档案进行对比", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			try {
				url = null;
				// The first three ticked reports fill slots one to three in tick order, because
				// the adapter appends each report as it is ticked.
				for (int i = 0; i < listResult.size(); i++) {
					ContrastiveAnalysisBean.HealthReportInfo hri = listResult
							.get(i);
					if (i == 0) {
						SubmitTask.setFirstId(hri.getId());
						SubmitTask.setFirstTime(hri.getJztime());
					}
					if (i == 1) {
						SubmitTask.setSecondId(hri.getId());
						SubmitTask.setSecondTime(hri.getJztime());
					}
					if (i == 2) {
						SubmitTask.setThirdId(hri.getId());
						SubmitTask.setThirdTime(hri.getJztime());
					}
				}
				// Unused slots get the literal text "null"; for example, two ticked reports give
				// real values in slots one and two and thirdId=null&thirdTime=null.
				if (listResult.size() < 2) {
					SubmitTask.setSecondId("null");
					SubmitTask.setSecondTime("null");
				}
				if (listResult.size() < 3) {
					SubmitTask.setThirdId("null");
					SubmitTask.setThirdTime("null");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Builds the comparison page address from the six slots, in first, second, third
			// order.
			url = URLs.HOST_JKDA_H5
					+ "mobile/compar/showPhysicalCheckupComparisonHtml.htm"
					+ "?firstId=" + SubmitTask.getFirstId() + "&firstTime="
					+ SubmitTask.getFirstTime() + "&secondId="
					+ SubmitTask.getSecondId() + "&secondTime="
					+ SubmitTask.getSecondTime() + "&thirdId="
					+ SubmitTask.getThirdId() + "&thirdTime="
					+ SubmitTask.getThirdTime()
					+ "";

		}
		LoggerUtils.e(Tag, "" + url);
		Intent intent = new Intent(ContrastiveAnalysisActivity.this, ContrastiveAnalysisResultHtmlActivity.class);
		// Network state picks the target: with a connection the result page gets the url extra,
		// otherwise NoNetWorkActivity gets a title string.
		boolean flag = SystemUtil.checkNet(this);
		if (flag) {
			intent.setClass(this, ContrastiveAnalysisResultHtmlActivity.class);
			intent.putExtra("url", url);
		} else {
			intent.setClass(this, NoNetWorkActivity.class);
			intent.putExtra("title", getString(R.string.contrastiveanalysis_RECORD));
		}

		startActivity(intent);
	}

	/**
	 * Member-list task: success goes to httpBack(InquiryerResultBean) and failures become a toast.
	 */
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this,
			new HttpCallback<InquiryerResultBean>() {

				@Override
				public void success(InquiryerResultBean bean) {
					httpBack(bean);

				}

				@Override
				public void fail(Exception e) {
					ToastUtil
							.show(ContrastiveAnalysisActivity.this,
									VolleyErrorHelper.getMessage(e,
											ContrastiveAnalysisActivity.this));

				}
			}, InquiryerResultBean.class);

	private void httpSubmitBack(String result) {
		LoggerUtils.v(Tag, result+"结果");
	}

	private void httpBack(InquiryerResultBean bean) {
		// Rebuilt on every response with the user's own entry first; for example, getMySelfTjNum 3
		// gives "自己(3份)".
		listName = new ArrayList<String>();
		mySelf = "自己("+bean.getMySelfTjNum() +"份)";
		listName.add(new String(mySelf));
		// Status 1 fills the members and names. Status 0 only shows the message, leaving
		// listMemBerInfo as it was. Any other value does nothing more.
		int status = bean.getSuccess();
		switch (status) {
		case 1:
			List<InquiryerBean> tempList = bean.getList();
			listMemBerInfo = new ArrayList<InquiryerBean>();
			if (tempList != null && tempList.size() > 0) {
				listMemBerInfo.addAll(tempList);
				for (int i = 0; i < tempList.size(); i++) {
					InquiryerBean inquiryerBean = tempList.get(i);
					// Each member adds its name plus count; for example, a member with tjNum 2
					// shows as name(2份).
					listName.add(inquiryerBean.getName()+"("+inquiryerBean.getTjNum()+"份)");
				}
			}
			if (isShowPopupWindow) {
				showTtitleMember();
			}
			break;
		case 0:
			ToastUtil.show(ContrastiveAnalysisActivity.this, bean.getMsg());
			break;
		}

	}

	private void showTtitleMember() {
		// Passes the current choice, the names and this activity as the PopupWindowListListen, so
		// a chosen row comes back through popupWindowOnItemClick.
		titlePopupWindow = new TitlePopupWindow(ContrastiveAnalysisActivity.this,ll_drop_title, indexCheck, listName, ContrastiveAnalysisActivity.this);
		// The up-arrow image shows while the popup is open, and dismissing it restores the down
		// arrow.
		showDropRightImage(R.drawable.jts1);
		titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showDropRightImage(R.drawable.jtx);

			}
		});
		// Cleared so that a later member-list response, not caused by a title tap, does not reopen
		// the popup.
		isShowPopupWindow = false;
	}

	private void httpBack(ContrastiveAnalysisBean result) {
		// A null bean is ignored. Status 1 with rows shows the list, status 1 with no rows shows
		// the empty image, and status 0 shows the message.
		if (result != null) {
			int status = result.getSuccess();
			switch (status) {
			case 1:
				if (result != null && result.list != null
						&& result.list.size() > 0) {
					rl_list_vis.setVisibility(View.VISIBLE);
					ll_contrastive.setVisibility(View.VISIBLE);
					iv_no_date.setVisibility(View.GONE);
					list = result.list;
					setListAdapter(list);
				} else {
					rl_list_vis.setVisibility(View.GONE);
					ll_contrastive.setVisibility(View.GONE);
					iv_no_date.setVisibility(View.VISIBLE);
				}

				break;
			case 0:
				ToastUtil.show(ContrastiveAnalysisActivity.this,
						result.getMsg());
				break;
			default:
				break;
			}
		}
	}

	private void setListAdapter(final List<ContrastiveAnalysisBean.HealthReportInfo> list) {
		// Both back handlers clear pullListView before finish(), and a request can still answer
		// after that.
		if (pullListView == null)
			return;
		// A new adapter is built for each response, so the compare count starts from
		// getCheckCount, which counts the beans already marked as checked.
		adapter = new ContrastiveAnalysisAdapter(
				ContrastiveAnalysisActivity.this, list);
		pullListView.getRefreshableView().setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tv_contras.setText("对比(" + adapter.getCheckCount() + ")");
		// Each later tick or untick reports the adapter's new count, which keeps the button text
		// current.
		adapter.setCheck(new ContrastiveAnalysisAdapter.setCheckListener() {
			public void getCheck(String id, int num) {
				tv_contras.setText("对比(" + num + ")");
			}
		});
		pullListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long id) {
						/** 跳转到 健康动态详情 */
						Intent intent = new Intent(
								ContrastiveAnalysisActivity.this,
								HealthMedicalDetailActivity.class);
						// Passes the row's id converted with Conv.NI, together with the account
						// currently shown, so the detail page opens that member's record.
						intent.putExtra("structuring_id", Conv.NI(list.get(position)
								.getId()));
						intent.putExtra("isContrastiveAnalysis", true);
						intent.putExtra("healthAccount", healthAccount);
						startActivity(intent);
					}

				});
	}

	private void showDropRightImage(int resourceId) {
		// Bounds are set explicitly because setCompoundDrawables draws the drawable at its own
		// bounds; here they are its minimum size.
		Drawable drawable = getResources().getDrawable(resourceId /* 右 */);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_drop_titlBarTxtValue.setCompoundDrawables(null, null, drawable, null);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including when the user returns from the result or detail page.
		httpRun(CacheType.CACHE_AVAILABLE, identityBean.getHealthAccount(), true);

	}

	// 获取对比分析列表
	private void httpRun(CacheType cacheType, String healthAccount,
			boolean flag) {
		contrastiveAnalysisTask.setCacheType(cacheType);
		// The dialog is removed the same one-way as in doHttp.
		if (!flag)
			contrastiveAnalysisTask.dialogProcessor = null;
		try {
			// For the user (indexCheck 0) the passed account is used; for a member, the account
			// saved by popupWindowOnItemClick is read back from shared preferences.
			if(indexCheck==0){
				this.healthAccount = healthAccount;
			}else{
				this.healthAccount = GlobalUtil.sharedPreferencesReadVlaue(
						ContrastiveAnalysisActivity.this,
						"memberHealthAccount");
			}
			contrastiveAnalysisTask.setHealthAccount(this.healthAccount);
			contrastiveAnalysisTask.run();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same clean-up as the title back button, then still passes the
		// event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listResult = null;
			pullListView = null;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void popupWindowOnItemClick(int position) {
		indexCheck = position;
		// Position 0 reloads the user's own account from preferences; position p > 0 takes member
		// p - 1, so position 2 is listMemBerInfo.get(1).
		if (indexCheck == 0) {
			cureentTitle = "我的对比分析";
			IdentityBean identityBean = PreferenceHelper.load(this,
					IdentityBean.class);
			healthAccount = identityBean.getHealthAccount();
		} else {
			cureentTitle = listMemBerInfo.get(position - 1).getName();
			healthAccount = listMemBerInfo.get(position - 1).getHealthAccount();
		}

		// Saved so that httpRun, which reads this value back whenever indexCheck is not 0, fetches
		// this member's list.
		GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(ContrastiveAnalysisActivity.this, "memberHealthAccount", healthAccount);
		tv_drop_titlBarTxtValue.setText(cureentTitle);
		titlePopupWindow.dismiss();
		httpRun(CacheType.CACHE_AVAILABLE, healthAccount, true);
	}
}
