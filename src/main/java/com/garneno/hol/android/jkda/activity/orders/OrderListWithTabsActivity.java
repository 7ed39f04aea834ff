/*
 * Shows the shop's orders as swipeable tabs, with one OrderListFragment per name in the
 * orders_tabs string array and a tab strip bound to the pager. Each page change, and each
 * OrderListRefreshEvent, is broadcast on the default EventBus as an OrderListChangedEvent carrying
 * the current page index. A refresh request that arrives while the activity is paused is held in
 * isDoRefresh and sent in onResume. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. When the GOODS_ORDER_WRITER extra is true, going back also switches
 * the main screen to its wiki tab and reopens it.
 */
package com.garneno.hol.android.jkda.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderListChangedEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderListRefreshEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.fragments.OrderListFragment;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListWithTabsActivity extends BaseActivity{
	
	/**
	 * Tab titles that also fix the page count through the adapter, so they must be loaded before
	 * the pager asks the adapter for its count.
	 */
	private String[] fTabsName;
    private PagerSlidingTabStrip orders_tabs;
    private ViewPager orders_viewpager;
    private OrdersPagerAdapter ordersPagerAdapter;
    
    /**
     * True between onResume and onPause; it decides whether a refresh is broadcast at once or
     * deferred.
     */
    private boolean isResumed;
	/**
	 * Set when a refresh request arrives while paused; onResume clears it after posting.
	 */
	private boolean isDoRefresh;
	
	private TextView top_title;
	
	/**
	 * Tab to open first, taken from the "pageIndex" extra, 0 when absent.
	 */
	private int pageIndex;
	
	/**
	 * From the "GOODS_ORDER_WRITER" extra, false when absent; it only changes what back does.
	 */
	private Boolean GOODS_ORDER_WRITER;
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_order_list_with_tabs);
	}

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	public void initData() {
		fTabsName = getResources().getStringArray(R.array.orders_tabs);
		Intent intent = getIntent();
		pageIndex = intent.getIntExtra("pageIndex", 0);
		GOODS_ORDER_WRITER = intent.getBooleanExtra("GOODS_ORDER_WRITER", false);
	}

	/**
	 * @Title: initWidget
	 * @Description: 初始化界面
	 */
	public void initWidget() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("网上商城");
		findViewById(R.id.top_right_layout).setOnClickListener(this);
		orders_tabs = (PagerSlidingTabStrip) findViewById(R.id.orders_tabs);
		orders_viewpager = (ViewPager) findViewById(R.id.orders_viewpager);
		// Each tab selection broadcasts its index so subscribers can react to the page now shown.
		orders_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int pos) {
				EventBus.getDefault().post(new OrderListChangedEvent(pos));
			}
		});
		ordersPagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
		orders_viewpager.setAdapter(ordersPagerAdapter);
		// Bound after setAdapter so the strip can read titles and count from the pager's adapter.
		orders_tabs.setViewPager(orders_viewpager);
		orders_tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_top_fontsize));
		orders_tabs.setTextColor(getResources().getColor(R.color.app_grey));
		orders_tabs.setTextColorStateList(true);
		// Runs after the adapter is set, so the requested index refers to existing pages.
		orders_viewpager.setCurrentItem(pageIndex);
		
		findViewById(R.id.top_back).setOnClickListener(this);
	}
	/**
	 * @Title: widgetClick
	 * @Description: 点击事件
	 */
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			onBackPressed();
			break;
		case R.id.top_right_layout:
			// Records the click as a statistics event before opening the one-hour order list.
			StatisticsEventDao.insert(StatisticsEventEnum.WODE_YIXIAOSHIDINGDAN_CLICK, this);
			startActivity(new Intent(this, OneHourOrderListWithTabsActivity.class));
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// The flag is cleared before posting, so several refresh requests missed while paused
		// produce a single broadcast for the current tab.
		if(isDoRefresh) {
			isDoRefresh = false;
			// The pager only exists once initWidget has run, hence the null check.
			if(orders_viewpager != null)
				EventBus.getDefault().post(new OrderListChangedEvent(orders_viewpager.getCurrentItem()));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}
	   @Subscribe
	    public void onOrderListRefreshEvent(OrderListRefreshEvent event) {
	    	// Example: a refresh arrives while paused on tab 2, which sets isDoRefresh, and
	    	// onResume then posts OrderListChangedEvent(2).
	    	if(isResumed) {
	    		if(orders_viewpager != null)
	    			EventBus.getDefault().post(new OrderListChangedEvent(orders_viewpager.getCurrentItem()));
	    	}else {
	    		isDoRefresh = true;
	    	}
	    }
	   
   @Override
	public void onBackPressed() {
		// Selects the wiki tab on the main screen and brings that screen forward before this
		// activity finishes.
		if(GOODS_ORDER_WRITER) {
			MainFragmentActivity.mainActivity.setTabHostByIndex(ConstantValues.WIKI_FRAGMENT_INDEX);
			Intent intent = new Intent(this, MainFragmentActivity.class);
			startActivity(intent);
		}
		// Runs in every case, so this activity always finishes normally.
		super.onBackPressed();
	}
   
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration makes onOrderListRefreshEvent receive events, and the unregister in
		// onDestroy balances it.
		EventBus.getDefault().register(this);
	}
   @Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
	 * when no fragment exists yet for a position.
	 */
	private class OrdersPagerAdapter extends FragmentPagerAdapter {

		public OrdersPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// The page position passed here is the same index that OrderListChangedEvent carries.
			return OrderListFragment.newInstance(pos);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fTabsName[position];
		}
		
		@Override
		public int getCount() {
			return fTabsName.length;
		}
	}
	
}
