/*
 * Shows the user's collections as two swipeable tabs, with disease entries first and news second.
 * The constructor fills fTabsName, and that list sets the pager adapter's page count, the fragment
 * type for each page and each tab title. init reads the account id, sets the adapter, then links
 * and sizes the tabs. getAccountId hands that id out through ICollectionListener.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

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

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.ICollectionListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.MyCollectionDiseaseListFragment;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.MyCollectionNewsListFragment;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的收藏
 */
public class MyCollectionsActivity extends JZTBaseActivity implements ICollectionListener {
    @BindView(R.id.my_collections_tabs)
    TabLayout my_collections_tabs;
    @BindView(R.id.my_collections_viewpager)
    ViewPager my_collections_viewpager;
    /**
     * The order here sets both the page order and the tab order. getItem maps Disease to the
     * disease list fragment and every other value to the news list fragment.
     */
    private List<SearchItemOpenType> fTabsName = new ArrayList<>();
    private String healthAccount;

    /**
     * The list is filled at construction, so it already holds two entries when the adapter first
     * asks for getCount.
     */
    public MyCollectionsActivity() {
        fTabsName.add(SearchItemOpenType.Disease);
        fTabsName.add(SearchItemOpenType.News);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_collections_layout;
    }

    @Override
    protected void init() {
        // healthAccount stays null until init runs, so getAccountId returns null before then.
        healthAccount = AccountUtils.getAccountId(this);
        // The adapter must be set before initTabs, because setupWithViewPager builds the tabs from
        // the adapter's page titles and the sizing loop needs those tabs to exist.
        initViewPager();
        initTabs();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        my_collections_viewpager.setAdapter(new MyCollectionsAdapter(getSupportFragmentManager()));
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        my_collections_tabs.setTabMode(TabLayout.MODE_FIXED);
        //将TabLayout和ViewPager关联起来
        my_collections_tabs.setupWithViewPager(my_collections_viewpager);

        //按屏幕一半宽度居中每个Tab的标题
        int screenWidth = ImageUtils.getScreenWidth(this);
        // This relies on the tab strip being the TabLayout's first child and on each tab view
        // holding its title TextView at index 1. A different view layout makes these casts fail.
        ViewGroup viewGroup = (ViewGroup) my_collections_tabs.getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) viewGroup.getChildAt(i);
            view.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            TextView textView = (TextView) view.getChildAt(1);
            textView.setTextSize(16);
            // The measure uses UNSPECIFIED specs, so the result is the title's natural
            // width at 16sp.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int textWidth = textView.getMeasuredWidth();
            // Example: with a 1080 px screen and a 100 px title, minWidth is 540 and margins is
            // (540 - 100) / 2 - 30 = 190 px on each side. A title wider than about minWidth - 60
            // gives negative margins.
            int minWidth = screenWidth / 2;
            int margins = (minWidth - textWidth) / 2;
            margins = margins - 30;
            layoutParams.setMargins(margins, 0, margins, 0);
        }
    }

    @Override
    public String getAccountId() {
        return healthAccount;
    }

    @OnClick(R.id.my_collections_top_back)
    void click_my_collections_top_back() {
        onBackPressed();
    }

    private class MyCollectionsAdapter extends FragmentPagerAdapter {
        public MyCollectionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already in
            // the manager, so a new instance is made only the first time a page is needed.
            return fTabsName.get(position) == SearchItemOpenType.Disease ? new MyCollectionDiseaseListFragment() : new MyCollectionNewsListFragment();
        }

        @Override
        public int getCount() {
            return fTabsName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tag string becomes the visible tab title through setupWithViewPager.
            return fTabsName.get(position).getTag();
        }
    }


}
