/*
 * Hosts a two-tab shopping cart screen: a ViewPager holds two cart fragments, and a TabLayout
 * linked to it shows titles with item counts. Each fragment gets this activity as its count
 * callback. When a fragment reports a new count, the matching title in fTabsName is rebuilt and
 * the adapter is told to refresh. The title list starts empty and is filled with two zero-count
 * entries in init, before the pager and tabs are set up.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.HYSShoppingCartFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.MDSShoppingCartFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCommonCartActivity extends JZTActivityWithLogin implements
		TopBar.onLeftButtonClickListener, HYSShoppingCartFragment.UpdataTabsCount, MDSShoppingCartFragment.UpdataTabsCount {
	private TopBar topBar;
	@BindView(R.id.shopping_cart_tabs)
	TabLayout shopping_cart_tabs;
	@BindView(R.id.shopping_viewpager)
	ViewPager shopping_viewpager;
	private PiInfoAdapter piAdapter;
	private ArrayList<Fragment> fragments;

	/**
	 * Index 0 is the online-mall tab and index 1 the nearby-pharmacy tab; the adapter takes its
	 * page count from the size of this list.
	 */
	private List<String> fTabsName = new ArrayList<>();

	@Override
	protected int getContentViewResId() {
		return R.layout.shopping_common_cart;
	}

	@Override
	protected void init() {
		super.init();

		topBar = (TopBar) findViewById(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(getString(R.string.shopping_cart_title), R.drawable.back, this);

		// Both titles must exist before the adapter is built, because getCount returns the list
		// size; for example, two entries give two pages.
		fTabsName.add("网上商城(" + "0" + ")");
		fTabsName.add("附近药店(" + "0" + ")");
		// The pager gets its adapter first, so that setupWithViewPager in initTabs can build the
		// tabs from its titles.
		initViewPager();
		initTabs();
	}

	private void initTabs() {
		shopping_cart_tabs.setTabMode(TabLayout.MODE_FIXED);
		//绑定一起
		shopping_cart_tabs.setupWithViewPager(shopping_viewpager);
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		HYSShoppingCartFragment mHYSShoppingCartFragment = new HYSShoppingCartFragment();
		mHYSShoppingCartFragment.setmUpdataTabsCount(this);
		MDSShoppingCartFragment mMDSShoppingCartFragment = new MDSShoppingCartFragment();
		mMDSShoppingCartFragment.setmUpdataTabsCount(this);
		fragments.add(mHYSShoppingCartFragment);
		fragments.add(mMDSShoppingCartFragment);
		setAdapter();

	}

	private void setAdapter() {
		// The first call creates and attaches the adapter; later calls hand it the title list
		// again so that notifyDataSetChanged redraws the tab titles.
		if (piAdapter == null){
			piAdapter = new PiInfoAdapter(getSupportFragmentManager(), fragments,
					fTabsName);
			shopping_viewpager.setAdapter(piAdapter);
		}else{
			piAdapter.setStringsTab(fTabsName);
		}
	}

	public PiInfoAdapter getPiAdapter() {
		return piAdapter;
	}

	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void hysUpdataTabsCountListener(String s) {
		// A count of 3 from the first fragment turns title 0 into the mall label followed by (3).
		fTabsName.set(0 , "网上商城(" + s + ")");
		setAdapter();
	}

	@Override
	public void mdsUpdataTabsCountListener(String s) {
		fTabsName.set(1 , "附近药店(" + s + ")");
		setAdapter();
	}

	private class PiInfoAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragment;
		private List<String> stringsTab;

		public PiInfoAdapter(FragmentManager fm, List<Fragment> fragments, List<String> str) {
			super(fm);
			this.fragment = fragments;
			this.stringsTab = str;
		}

		public void setStringsTab(List<String> stringsTab) {
			this.stringsTab = stringsTab;
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragment.get(position);
		}

		@Override
		public int getCount() {
			return stringsTab == null ? 0 : stringsTab.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return stringsTab.get(position);
		}
	}
	
}
