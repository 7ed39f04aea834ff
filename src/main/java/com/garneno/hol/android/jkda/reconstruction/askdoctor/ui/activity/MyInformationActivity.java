/*
 * Shows the user's consultations on three pages of a LazyViewPager, with a ChangeColorTab bar
 * linked to the pager. initViewsAndEvents picks a starting tab into the static TAB_FlAG and sets
 * up the views. It builds the pages only when SystemUtil.checkNet reports a connection; otherwise
 * it shows the network error layout. initFragment attaches the adapter, selects a tab, keeps
 * TAB_FlAG updated on page changes and then jumps to an intent-supplied page index.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.loginregister.LoadPageActivity;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationAllFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationImageFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationVideoFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询图文
 * 
 */
public class MyInformationActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
	private TopBar topBar;// 顶部状态bar
	private LinearLayout ll_network_error, my_information_layout;
	private LazyViewPager viewPager;
	private List<BaseSearchFragment> fragmentList;// 分类页
	private ChangeColorTab changeColorTab;
	private List<MyInformationResultBean.MyInformationBean> list;// 会话列表
	public static int MY_TEXT_INFORMATION = 0;
	public static int MY_VIDEO_INFORMATION = 1;
	public static int My_ALL_INFORMATION = 2;
	public static int TYPE_TEXT_INFORMATION = 0;// 图文咨询状态
	public static int TYPE_VIDEO_INFORMATION = 1; // 视频咨询状态
	public static int TYPE_ALL_INFORMATION = 2; // 全部咨询状态
	public static int LIST_PAGE_SIZE = 10;// 每页显示的条目数
	/**
	 * Static, so one value is shared by every instance; initViewsAndEvents overwrites it on each
	 * start, and page changes update it afterwards.
	 */
	public static int TAB_FlAG = 0; // 记录当前停留的标签页
	/**
	 * Holds the "questionId" extra, 0 when absent; it is used only to choose the starting tab.
	 */
	public int type;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.my_information_activity;
	}

	@Override
	protected void initViewsAndEvents() {
		LoadPageActivity.DOCTOR_VIDEO_REMINDER_TIMES = 0;// 重置回答两次提醒标志
		type = getIntent().getIntExtra("questionId", 0);
		// A positive extra, for example 37, selects tab 2; zero or an absent extra selects tab 0.
		if(type>0){
			TAB_FlAG = 2;
		}else{
			TAB_FlAG = 0;
		}
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(getString(R.string.my_consultation_title), R.drawable.back, this);
		ll_network_error = (LinearLayout) findView(R.id.ll_no_network_image_view);
		my_information_layout = (LinearLayout) findView(R.id.ll_my_information_main);
		viewPager = (LazyViewPager) findView(R.id.viewpager);
		viewPager.setOffscreenPageLimit(2);
		changeColorTab = (ChangeColorTab) findView(R.id.change_color_tab);
		//判断是否有网络
		if (SystemUtil.checkNet(this)) {
			// The pages and adapter exist only on the connected path, so the pager stays empty if
			// the activity starts offline.
			initFragment();
			ll_network_error.setVisibility(View.GONE);
			my_information_layout.setVisibility(View.VISIBLE);
		}else{
			ll_network_error.setVisibility(View.VISIBLE);
			my_information_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLeftButtonClick() {
		onBackPressed();
	}

	public void initFragment() {
		// Page positions follow this add order: 0 all, 1 image, 2 video.
		fragmentList = new ArrayList<BaseSearchFragment>();
		fragmentList.add(new MyInformationAllFragment());
		fragmentList.add(new MyInformationImageFragment());
		fragmentList.add(new MyInformationVideoFragment());
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});
		
		changeColorTab.setViewpager(viewPager);
		// With type 0 this restores TAB_FlAG, which initViewsAndEvents has just set to 0; any
		// nonzero type selects page 2 and records it.
		if (type == 0) {
			changeColorTab.setCurrentItem(TAB_FlAG); // 取得之前所停留在的页面
		} else {
			changeColorTab.setCurrentItems(TYPE_ALL_INFORMATION);
			TAB_FlAG = TYPE_ALL_INFORMATION;
		}
		changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the static flag in step with reported page changes, so it is also the
				// default for pageIndex below.
				TAB_FlAG = position;
			}
		});
		// "pageIndex", when given, is applied last, so it overrides the tab chosen above.
		int pageIndex = getIntent().getIntExtra("pageIndex", TAB_FlAG);
		viewPager.setCurrentItem(pageIndex);
	}
}
