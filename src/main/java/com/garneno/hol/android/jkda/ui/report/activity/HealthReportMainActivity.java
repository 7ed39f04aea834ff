/*
 * Shows a health report screen with a two-page pager and a title-bar dropdown for choosing whose
 * report to view. Setup runs from initViewsAndEvents through init, which builds the views and the
 * pager only when the network check passes. Tapping the title runs the member-list task, and
 * httpBack turns the response into popup labels for showTitleMember. Choosing a popup entry stores
 * that health account under the preference key reportHealthAccount and runs the report-state task.
 * successBack then uses the result to decide whether to open MemberReportActivity. The popup
 * position and the member list are shared state: position 0 is the user, and position n is member
 * n-1.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.ReportStateTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.ReportStateBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.HealthyAnalysisFragment;
import com.garneno.hol.android.jkda.ui.report.fragment.HealthySolutionFragment;
import com.garneno.hol.android.jkda.ui.report.presenter.impl.HealthyAnalysisPresenterImpl;
import com.garneno.hol.android.jkda.ui.report.view.HealthReportView;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HealthReportMainActivity extends BaseReportActivity implements View.OnClickListener,HealthReportView,PopupWindowListListen {
	/**
	 * Filled by initViewPager and served to the pager adapter by position: 0 is the analysis page
	 * and 1 the solution page.
	 */
	private List<BaseReportFragment> fragmentList = new ArrayList<BaseReportFragment>();
	private Button btn_Back;//返回
	private TextView titleBarTxtValue;
	private LazyViewPager mViewPager;
	/**
	 * isShowTitleMember makes the next member-list response open the popup. isFirstIn selects the
	 * httpBack branch that opens MemberReportActivity directly instead.
	 */
	private boolean isShowTitleMember = true,isFirstIn = true;
	private LinearLayout ll_drop_title;
	private TextView tv_drop_titleBarTxtValue;
	private ChangeColorTab changeColorTab;
	private String mySelf = "";
	/**
	 * Position in listName marked as selected in the popup. 0 means the user's own entry, and k
	 * means listMemBerInfo.get(k - 1).
	 */
	private int indexCheck = 0;
	private TitlePopupWindow titlePopupWindow;
	private List<String> listName;
	/**
	 * Members from the last code-1 response, one position behind listName because the own entry is
	 * prepended there.
	 */
	private List<InquiryerBean> listMemBerInfo;
	private String cureentTitle = "";
	private HealthyAnalysisPresenterImpl healthyAnalysisPresenter;
	private ImageView iv_no_report;
	private LinearLayout  ll_all;
	private DialogLoading loading;
	/*获取成员信息*/
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this,
			new HttpCallback<InquiryerResultBean>() {

				@Override
				public void success(InquiryerResultBean result) {
					httpBack(result);
				}

				@Override
				public void fail(Exception error) {
					ToastUtil.show(HealthReportMainActivity.this, VolleyErrorHelper.getMessage(error, HealthReportMainActivity.this));
				}
			}, InquiryerResultBean.class);
	/**
	 * Index of the selected tab, reselected when the pager is set up and updated on each page
	 * change.
	 */
	private int TAB_FLAG = 0;


	@Override
	protected void initViewsAndEvents() {
		mViewPager = (LazyViewPager) findView(R.id.id_viewpager);
		initLoadView(mViewPager);
		init();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.health_report_myreport;
	}

	/**
	 * Rebuilds the labels from scratch on each response. The own entry is added before the success
	 * code is checked, so code 0 (which only toasts the message) still leaves it. Example:
	 * mySelfJkbgNum 2 and members A with 1 report and B with 3 give 自己(2份), A(1份), B(3份). If B's
	 * account equals the saved reportHealthAccount, indexCheck becomes 2 and cureentTitle becomes
	 * B.
	 */
	private void httpBack(InquiryerResultBean result) {
		listName = new ArrayList<>();
		mySelf = "自己" +
				"(" + result.getMySelfJkbgNum() + "份" + ")";
		listName.add(new String(mySelf));
        switch (result.getSuccess()) {
            case 0:
				ToastUtil.show(this, result.getMsg());
                break;
            case 1:
                List<InquiryerBean> tempList = result.getList();
                listMemBerInfo = new ArrayList<>();
                if (tempList != null && tempList.size() > 0) {
                    listMemBerInfo.addAll(tempList);
                    for (int i = 0; i < tempList.size(); i++) {//加载成员名字
                        InquiryerBean inquiryerBean = tempList.get(i);
						listName.add(inquiryerBean.getName() + "(" + inquiryerBean.getJkbgNum() + "份" + ")");
						// Marks the member whose account matches the one last chosen in the popup,
						// shifted by one for the own entry. If several match, the last one wins.
						if(inquiryerBean.getHealthAccount().equals(GlobalUtil.sharedPreferencesRead(this,"reportHealthAccount"))){
							indexCheck = i+1;
							cureentTitle = inquiryerBean.getName();
						}
                    }
                }
                // When isFirstIn is still set, the popup is skipped: the title shows the matched
                // member and MemberReportActivity opens with that name. Otherwise the popup opens
                // only when a title tap has asked for it.
                if (isFirstIn) {//第一次进来
					isFirstIn = false;
                    showDropRightImage(R.drawable.jtx);//标题栏处理
                    tv_drop_titleBarTxtValue.setText(""+cureentTitle);
                   isShowTitleMember = false;
                    Intent memberIntent = new Intent(this, MemberReportActivity.class);
                    memberIntent.putExtra("name", cureentTitle);
                    startActivity(memberIntent);
                } else {
                    if (isShowTitleMember) {
                        showTitleMember();
                    }
                }
                break;
            default:
                break;
        }

	}
	/**
	 * Dismisses any popup still showing so only one exists, then builds a new one anchored to the
	 * title with the current selection. The arrow icon switches while it is open and back on
	 * dismiss. Clearing isShowTitleMember keeps later responses from reopening it.
	 */
	private void showTitleMember() {
		if (titlePopupWindow != null && titlePopupWindow.isShowing()) {
			titlePopupWindow.dismiss();
		}
		titlePopupWindow = new TitlePopupWindow(this, ll_drop_title, indexCheck, listName, this);
		showDropRightImage(R.drawable.jts1);//标题栏处理
		titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showDropRightImage(R.drawable.jtx);
			}
		});
		isShowTitleMember = false;
	}
	/*初始化视图*/
	private void initViewAndListeners() {
		btn_Back = (Button) findViewById(R.id.titleBackButton);
		mViewPager.setOffscreenPageLimit(3);
		changeColorTab = (ChangeColorTab) findView(R.id.change_color_tab);
		initViewPager();
		btn_Back.setOnClickListener(this);
		ll_drop_title = (LinearLayout) findViewById(R.id.ll_drop_title);
		ll_drop_title.setVisibility(View.VISIBLE);
		ll_drop_title.setOnClickListener(this);
		tv_drop_titleBarTxtValue = (TextView) findViewById(R.id.tv_drop_titlBarTxtValue);
		titleBarTxtValue = (TextView) findView(R.id.titleBarTxtValue);
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBarTxtValue.setVisibility(View.GONE);
		tv_drop_titleBarTxtValue.setText(getResources().getString(R.string.health_report_myreport));

		showDropRightImage(R.drawable.jtx);//标题栏处理
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		iv_no_report = (ImageView) findViewById(R.id.iv_no_report);
	}
	/*标题栏添加图标*/
	private void showDropRightImage(int img) {
		Drawable rightMenu = getResources().getDrawable(img);
		rightMenu.setBounds(0, 0, rightMenu.getMinimumWidth(), rightMenu.getMinimumHeight());
		tv_drop_titleBarTxtValue.setCompoundDrawables(null, null, rightMenu, null);
	}
	/**
	 * Without network the views, listeners and pager are not set up; the three-argument showRetry
	 * is called with this activity as the listener.
	 */
	private void init(){
		if(SystemUtil.checkNet(this)) {
			initViewAndListeners();
		} else {
			showRetry("网络异常", "重试",this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.titleBackButton:
				finish();
			break;
			case R.id.iv_notice:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
				break;
			// Setting both flags makes the coming response open the popup rather than jump to a
			// member report.
			case R.id.ll_drop_title://标题栏下拉
				isShowTitleMember = true;
				isFirstIn = false;
            	doHttp(CacheType.CACHE_AVAILABLE, true);
				break;
			default:
				break;
		}
	}
	/**
	 * The account always comes from the stored identity, not from the popup choice. Any exception
	 * thrown while preparing or starting the task becomes a toast.
	 */
	private void doHttp(CacheType cacheType, boolean isMonopolize) {
		try {
			IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
			inquiryerTask.setCacheType(cacheType);
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
			inquiryerTask.setIsMonopolize(false);
			inquiryerTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}
    /**
     * Fragments are added only while the list is empty, so calling this again reuses the same two.
     * The tab strip is bound to the pager before the adapter is set, and the tab saved in TAB_FLAG
     * is reselected.
     */
    public void initViewPager() {
        if (fragmentList == null || fragmentList.size() == 0) {
            fragmentList.add(new HealthyAnalysisFragment());
            fragmentList.add(new HealthySolutionFragment());
        }
		changeColorTab.setViewpager(mViewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
		changeColorTab.setCurrentItem(TAB_FLAG);
        changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {
            @Override
            public void onPageSelected(int position) {
                TAB_FLAG = position;
            }
        });
    }


	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String errorMsg) {

	}

	@Override
	public void showRetry(String errorMsg) {

	}

	/**
	 * The index follows listName. Index 0 is the user, whose account comes from the stored
	 * identity and whose title is fixed. Any other index maps to listMemBerInfo.get(index - 1);
	 * for example, index 2 picks the second member. Saving the account under reportHealthAccount
	 * lets the next httpBack mark the same entry.
	 */
	@Override
	public void popupWindowOnItemClick(int index) {
        indexCheck = index;
        String healthAccount;
        if (indexCheck == 0) {
			cureentTitle = "我的健康报告";
			IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
            healthAccount = identityBean.getHealthAccount();
        } else {
            cureentTitle = listMemBerInfo.get(index-1).getName();
            healthAccount = listMemBerInfo.get(index-1).getHealthAccount();
        }
        tv_drop_titleBarTxtValue.setText(cureentTitle);
		titlePopupWindow.dismiss();
		GlobalUtil.sharedPreferencesSaveOrUpdate(this, "reportHealthAccount", healthAccount);
		getReportInfo(healthAccount,true);


	}
	/**
	 * The loading dialog is created once and reused. The task callbacks dismiss it, and so does
	 * the catch block when run throws, so a start failure doesn't leave it showing.
	 */
	private void getReportInfo(String healthAccount,boolean isMenopolize) {
		if (loading == null) {
			loading = new DialogLoading(this, "数据获取中...");
		}
		loading.show();
		try {
			reportStateTask.setCacheType(CacheType.CACHE_AVAILABLE);
			reportStateTask.setHealthAccount(healthAccount);
			reportStateTask.setIsMonopolize(false);
			reportStateTask.run();
		} catch (Exception e) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			e.printStackTrace();
		}
	}

	/*查询健康报告*/
	ReportStateTask reportStateTask = new ReportStateTask(this, new HttpCallback<ReportStateBackResult>() {
		@Override
		public void success(ReportStateBackResult result) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			successBack(result);
		}

		@Override
		public void fail(Exception error) {
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			LoggerUtils.e(ReportStateTask.class.getName(), "error at ReportStateTask",  error);
			ToastUtil.show(HealthReportMainActivity.this, VolleyErrorHelper.getMessage(error, HealthReportMainActivity.this));
		}
	}, ReportStateBackResult.class);
	/**
	 * The isReport flag is stored on the application before the success code is checked. Only
	 * success 1 with isReport 0 and a non-empty message acts. A message containing the
	 * network-error text is toasted; any other message opens MemberReportActivity titled 我的健康报告. A
	 * success code other than 1 toasts the message.
	 */
	private void successBack(ReportStateBackResult result) {
		JztApplication.getInstance().setIsReport(result.getIsReport());
		switch (result.getSuccess()) {
			default://异常
				ToastUtil.show(HealthReportMainActivity.this, result.getMsg());
				break;
			case 1:
				Intent memberReportIntent;
				switch (result.getIsReport()) {
					case 0:
						if (!StringUtils.isEmpty(result.getMsg())) {
							if (result.getMsg().contains("网络异常，请检查网络!")) {
								ToastUtil.show(HealthReportMainActivity.this, result.getMsg());

							} else {
								memberReportIntent = new Intent(HealthReportMainActivity.this, MemberReportActivity.class);
								memberReportIntent.putExtra("name", "我的健康报告");
								startActivity(memberReportIntent);

							}
						}
						break;
						default:
							break;
				}
				break;
		}
	}

	@Override
	public void initFragments(List<BaseReportFragment> fragments) {

	}

	@Override
	public void showHttpError(String error, int from) {

	}

	Dialog dialog = null;

}
