/*
 * Shows the detail of one exam center. On init it reads examCenterId from the intent, sizes the
 * header image, and sets up a pager whose tabs come from a string array. It then fetches the
 * center from ApiService and fills the header texts and both fragments. A ViewGroup switcher shows
 * child 1 while loading, child 0 when data arrives, and child 2 on failure or empty data; a retry
 * click there fetches again. Tapping the address or the location icon opens PEMapLocationActivity
 * with the center's coordinates. The phone view opens a call dialog. The map and phone taps do
 * nothing until a fetch has stored the center.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.pe.PEType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.ExamCenterListPage;
import com.garneno.hol.android.jkda.data.bean.pe.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment.PECenterDescFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment.PECenterSuitListFragment;
import com.garneno.hol.android.jkda.utils.ViewUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PECenterDetailActivity extends JZTActivityWithLogin {

	@BindView(R.id.pe_center_tabs)
	TabLayout pe_center_tabs;
	@BindView(R.id.pe_center_viewpager)
	ViewPager pe_center_viewpager;
	private TitleFragment titleFragment;
	/**
	 * Created eagerly and kept for the activity's life. The adapter returns these same instances
	 * and setValues pushes data into them, so they must exist before any fetch completes.
	 */
	private PECenterSuitListFragment peCenterSuitListFragment = new PECenterSuitListFragment();
	private PECenterDescFragment peCenterDescFragment = new PECenterDescFragment();
	@BindView(R.id.pe_center_img)
	View pe_center_img;
	@BindView(R.id.pe_item_img)
	SimpleDraweeView pe_item_img;
	@BindView(R.id.pe_center_address)
	TextView pe_center_address;
	@BindView(R.id.pe_center_service_time)
	TextView pe_center_service_time;
	@BindView(R.id.pe_center_booking)
	TextView pe_center_booking;
	@BindView(R.id.pe_center_tel)
	View pe_center_tel;
	@BindView(R.id.pe_center_location_icon)
	View pe_center_location_icon;
	private FragmentPagerAdapter adapter;
	/**
	 * Screen width in pixels, used by initTabs to compute the tab margins. It is set in init
	 * before initTabs runs.
	 */
	private int screenWidth;
	// 体检中心库ID
	private String examCenterId;
	/**
	 * Null until a fetch succeeds with data. openMap and dial do nothing while it is null.
	 */
	private ExamCenterListPage examCenterListPage;
	/**
	 * Switcher whose children are the content (0), the view shown while loading (1) and the view
	 * shown on failure (2). ViewUtils.showChildAtIndex picks between them.
	 */
	@BindView(R.id.pe_center_view_animator)
	ViewGroup pe_center_view_animator;
	@BindView(R.id.pe_center_quality)
	TextView pe_center_quality;

	@Override
	protected int getContentViewResId() {
		return R.layout.pe_center_detail_layout;
	}

	/**
	 * Tab titles. The length of this array sets the adapter's page count.
	 */
	private String[] fTabsName;

	@Override
	protected void init() {
		// Logs a statistics event each time the screen initialises.
		StatisticsEventDao.insert(StatisticsEventEnum.TIJIANLIEBIAO_TIJIANZHONGXIN_CLICK, this);
		titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
		titleFragment.setTitle("体检中心详情");
		fTabsName = getResources().getStringArray(R.array.pe_center_tabs);
		examCenterId = getIntent().getStringExtra("examCenterId");
		// screenWidth must be set here, before initTabs uses it.
		screenWidth = ImageUtils.getScreenWidth(this);
		initImg();
		// initViewPager must run before initTabs. setupWithViewPager builds its tabs from the
		// adapter's page titles, and initTabs then walks those tab views.
		initViewPager();
		initTabs();
		fetchData();
	}

	private void initImg() {
		int screenWith = ImageUtils.getScreenWidth(this);
		// The header height is 0.339 of the screen width. For example, a width of 1080 px gives
		// (int) 366.12 = 366 px.
		pe_center_img.getLayoutParams().height = (int) (screenWith * .339);
	}

	public String getExamCenterId() {
		return examCenterId;
	}

	private void initViewPager() {
		adapter = new PECenterAdapter(getSupportFragmentManager());
		pe_center_viewpager.setAdapter(adapter);
	}

	private void initTabs() {
		// Fixed mode makes the tabs share the width, which matches the margin formula below that
		// splits the screen into halves.
		pe_center_tabs.setTabMode(TabLayout.MODE_FIXED);
		pe_center_tabs.setupWithViewPager(pe_center_viewpager);
		// 按文字宽度设置每个 tab 的左右边距
		ViewGroup linearLayout = (ViewGroup) pe_center_tabs.getChildAt(0);
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			ViewGroup view = (ViewGroup) linearLayout.getChildAt(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Takes each tab view's second child as its TextView, which relies on the internal
			// child order of the support TabLayout.
			TextView textView = (TextView) view.getChildAt(1);
			textView.setTextSize(16);
			// Measured with UNSPECIFIED so the result is the text's natural width at the new 16sp
			// size, taken before any layout pass.
			textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int textWidth = textView.getMeasuredWidth();
			// Centres the text in half the screen, minus 30 px. With screenWidth 1080 and
			// textWidth 200, margin = (540 - 200) / 2 - 30 = 140 on each side. A text wider than
			// screenWidth / 2 - 60 gives a negative margin.
			int margin = (screenWidth / 2 - textWidth) / 2 - 30;
			params.setMargins(margin, 0, margin, 0);
		}
	}

	/**
	 * A tap on retry in the error state runs the same request again.
	 */
	@OnClick(R.id.common_retry)
	void clickRefresh() {
		fetchData();
	}

	private void fetchData() {
		// Switches to the loading child before the request, so a retry also shows loading again.
		ViewUtils.showChildAtIndex(pe_center_view_animator, 1);
		ApiService.pe.getOrgCenterDetail(examCenterId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ExamCenterListPageResult>() {
			@Override
			public void accept(@NonNull ExamCenterListPageResult result) throws Exception {
				// PEType.handlePEResult decides success. On failure, a toast shows the server
				// message only when PEType.hasMsgFromResult reports one, and then the error child
				// is shown.
				if (PEType.handlePEResult(result)) {
					handleResult(result);
				} else {
					if (PEType.hasMsgFromResult(result)) ToastUtil.show(JztApplication.getInstance(), result.getMessage());
					ViewUtils.showChildAtIndex(pe_center_view_animator, 2);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(@NonNull Throwable throwable) throws Exception {
				// PEType.handleFailure receives the throwable first, and then the error child with
				// its retry is shown.
				PEType.handleFailure(throwable);
				ViewUtils.showChildAtIndex(pe_center_view_animator, 2);
			}
		});
	}

	private void handleResult(ExamCenterListPageResult result) {
		// Only the first entry of the data list is used. A null or empty list counts as a failure
		// and shows the error child.
		if (result.getData() != null && !result.getData().isEmpty()) {
			ViewUtils.showChildAtIndex(pe_center_view_animator, 0);
			examCenterListPage = result.getData().get(0);
			setValues(examCenterListPage);
		} else {
			ViewUtils.showChildAtIndex(pe_center_view_animator, 2);
		}
	}

	private void setValues(ExamCenterListPage examCenterListPage) {
		if (examCenterListPage != null) {
			Resources res = getResources();
			// Builds the opening time from week and hour. For example, week "Mon-Fri" and hour
			// "8:00-17:00" give "Mon-Fri 8:00-17:00". With only an hour, the text starts with a
			// space; with neither, the template receives an empty string.
			String week = "";
			if (!StringUtils.isEmpty(examCenterListPage.getWeek())) {
				week = examCenterListPage.getWeek();
			}
			if (!StringUtils.isEmpty(examCenterListPage.getHour())) {
				week = week + " " + examCenterListPage.getHour();
			}
			pe_center_service_time.setText(String.format(res.getString(R.string.pe_center_open_date), week));
			String aheadDay = examCenterListPage.getAheadDay();
			// An empty advance-day value leaves the booking text blank instead of filling the
			// template.
			if (StringUtils.isEmpty(aheadDay)) {
				aheadDay = "";
			} else {
				aheadDay = String.format(res.getString(R.string.pe_center_subscribe), aheadDay);
			}
			pe_center_booking.setText(aheadDay);
			pe_item_img.setImageURI(ImageUtils.getPEImageUrl(examCenterListPage.getImgUrl(), 1));
			if (!StringUtils.isEmpty(examCenterListPage.getAddress())) {
				pe_center_address.setText(examCenterListPage.getAddress());
			}
			if (!StringUtils.isEmpty(examCenterListPage.getTelephone())) {
				pe_center_address.setText(examCenterListPage.getAddress());
			}
			// Pushes the package list and the description into the fragment instances that the
			// pager shows.
			peCenterSuitListFragment.setList(examCenterListPage.getPackageList());
			peCenterDescFragment.setDesc(examCenterListPage.getDes());
		}
	}

	@OnClick(R.id.pe_center_location_icon)
	void cliclLoactionIcon() {
		openMap();
	}

	@OnClick(R.id.pe_center_address)
	void clickLocationText() {
		openMap();
	}

	/**
	 * Uses wd as the latitude and jd as the longitude, both converted by NumberUtils.getDouble. It
	 * does nothing before data has loaded.
	 */
	private void openMap() {
		if (examCenterListPage != null) {
			double wd = NumberUtils.getDouble(examCenterListPage.getWd());
			double jd = NumberUtils.getDouble(examCenterListPage.getJd());
			LatLng latLng = new LatLng(wd, jd);
			Intent i = new Intent(this, PEMapLocationActivity.class);
			// The coordinates are passed as an extra under the key latLng.
			i.putExtra("latLng", latLng);
			startActivity(i);
		}
	}

	@OnClick(R.id.pe_center_tel)
	void dial() {
		// Requires loaded data and a non-empty phone number. The dialog receives the number along
		// with the cancel and confirm button labels.
		if (examCenterListPage != null && !StringUtils.isEmpty(examCenterListPage.getTelephone())) {
			StringUtils.showCallPhoneDialog(this, examCenterListPage.getTelephone(), getString(R.string.button_cancel), getString(R.string.pe_call_sure));
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A device
	 * with no dialer raises ActivityNotFoundException, which is caught and shown as a toast.
	 */
	private void dialPhone(String phoneNum) {
		Uri number = Uri.parse("tel:" + phoneNum);
		Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
		try {
			startActivity(callIntent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(this, "未发现拨号软件");
		}
	}

	/**
	 * 体检中心 Adapter
	 */
	private class PECenterAdapter extends FragmentPagerAdapter {

		public PECenterAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 returns the package list fragment, and any other position returns the
			// description fragment.
			return position == 0 ? peCenterSuitListFragment : peCenterDescFragment;
		}

		@Override
		public int getCount() {
			// The page count follows the tab name array, so that array and the two fragments above
			// must stay in step.
			return fTabsName.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fTabsName[position];
		}
	}
}
