/*
 * Shows one-hour orders in tabs. Tab titles come from a string array resource, each page is a
 * fresh OneHourOrderListFragment for its index, and the tab strip follows the ViewPager. Both a
 * page switch and an OneHourOrderListRefreshEvent become an OneHourOrderListChangedEvent, posted
 * on the default EventBus with the current page index. A refresh that arrives while the screen is
 * paused is held in isDoRefresh and posted on the next onResume. The subscription runs from
 * onCreate to onDestroy, so events can arrive while paused.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListChangedEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListRefreshEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourOrderListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneHourOrderListWithTabsActivity extends JZTActivityWithLogin {
    @BindView(R.id.orders_tabs)
    PagerSlidingTabStrip orders_tabs;
    @BindView(R.id.orders_viewpager)
    ViewPager orders_viewpager;
    private String[] fTabsName;
    private OrdersPagerAdapter ordersPagerAdapter;
    private int pageIndex;
    private TitleFragment mTitleFragment;
    /**
     * Read from the launching intent, false when the extra is absent; when true, leaving this
     * screen also switches the main activity to its wiki tab.
     */
    private Boolean GOODS_ORDER_WRITER;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_one_hour_order_list_with_tabs;
    }

    @Override
    public void init() {
        mTitleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        mTitleFragment.setTitle("一小时购药");
        fTabsName = getResources().getStringArray(R.array.one_hour_orders_tabs);
        Intent intent = getIntent();
        // Starting tab index; defaults to 0, the first tab.
        pageIndex = intent.getIntExtra("pageIndex", 0);
        GOODS_ORDER_WRITER = intent.getBooleanExtra("GOODS_ORDER_WRITER", false);
        // The listener is attached before setCurrentItem at the end of init, so the initial jump
        // to pageIndex also goes through onPageSelected when it changes the page.
        orders_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Announces the newly shown tab, e.g. swiping from tab 0 to tab 1 posts an event
                // with position 1.
                EventBus.getDefault().post(new OneHourOrderListChangedEvent(position));
            }
        });
        ordersPagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
        orders_viewpager.setAdapter(ordersPagerAdapter);
        // The strip is given the pager only after the adapter is set, so it can read the titles
        // from getPageTitle.
        orders_tabs.setViewPager(orders_viewpager);
        orders_tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_top_fontsize));
        orders_tabs.setTextColor(getResources().getColor(R.color.app_grey));
        orders_tabs.setTextColorStateList(true);
        // Done last, after the adapter and tab strip are wired, so the requested tab is selected
        // on a populated pager.
        orders_viewpager.setCurrentItem(pageIndex);
    }
    @Override
    public void onBackPressed() {
        if (GOODS_ORDER_WRITER) {
            // The tab is chosen on the static main activity instance before it is brought up;
            // super.onBackPressed below still closes this screen in both cases.
            MainFragmentActivity.mainActivity.setTabHostByIndex(ConstantValues.WIKI_FRAGMENT_INDEX);
            Intent intent = new Intent(this, MainFragmentActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * 是否正在resume状态
     */
    private boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // 如果是更新列表，重新加载数据
        if (isDoRefresh) {
            // The flag is cleared before posting, so one deferred refresh is delivered once even
            // if several refresh events arrived while paused.
            isDoRefresh = false;
            if (orders_viewpager != null) {
                EventBus.getDefault().post(new OneHourOrderListChangedEvent(orders_viewpager.getCurrentItem()));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Set only by onOneHourOrderListRefreshEvent while not resumed; consumed in onResume.
     */
    private boolean isDoRefresh;

    @Subscribe
    public void onOneHourOrderListRefreshEvent(OneHourOrderListRefreshEvent mOneHourOrderListRefreshEvent) {
        // Resumed: refresh the visible tab now. Otherwise: remember the request, because the
        // screen stays subscribed while paused.
        if (isResumed) {
            if (orders_viewpager != null) {
                EventBus.getDefault().post(new OneHourOrderListChangedEvent(orders_viewpager.getCurrentItem()));
            }
        } else {
            isDoRefresh = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy, so the subscription
        // covers the whole lifetime, paused time included.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订单列表内容显示适配器
     */
    private class OrdersPagerAdapter extends FragmentPagerAdapter {

        public OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
            // the position yet, so each tab is created once per pager and then reused.
            return OneHourOrderListFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fTabsName[position];
        }

        @Override
        public int getCount() {
            // The number of pages equals the number of tab names in the resource array, which
            // keeps getPageTitle within range.
            return fTabsName.length;
        }

    }

}
