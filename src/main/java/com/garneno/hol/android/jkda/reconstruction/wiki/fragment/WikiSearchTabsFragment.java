/*
 * Builds the search results screen as a tab bar over a view pager, with one page per
 * SearchItemOpenType value, each page a WikiSearchListFragment for that type. initWithView fills
 * the tab names and sets the pager adapter before linking the tabs to the pager, because
 * setupWithViewPager creates the tabs from the adapter's page titles. The fragment is registered
 * on the default EventBus from onCreate to onDestroy. A tab the user picks is posted as a
 * WikiTabChangeEvent, and an incoming WikiAllSearchEvent moves the pager to its category's page. A
 * flag keeps that programmatic move from being posted back as a new tab change.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.WikiSearchHomeActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiAllSearchEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiTabChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*******************************************************************************
 * Description: 搜索二级页面TabLayout
 *******************************************************************************/

public class WikiSearchTabsFragment extends JZTBaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.wiki_search_tabs)
    TabLayout wiki_search_tabs;

    @BindView(R.id.wiki_search_viewpager)
    ViewPager wiki_search_viewpager;

    private WikiSearchAdapter mWikiSearchAdapter;

    /**
     * Filled in SearchItemOpenType declaration order, so index i names the page the adapter builds
     * from values()[i].
     */
    private List<String> fTabsName = new ArrayList<>();

    /*判断从全局搜索页面改变tab切换,控制不再发布tabChangeEvent事件*/
    private boolean isAllSearchChangePosition;

    private WikiSearchListFragment.WikiSearchParams params;

    /**
     * The arguments Bundle attached here is empty.
     */
    public static WikiSearchTabsFragment newInstance() {
        WikiSearchTabsFragment wikiSearchTabsFragment = new WikiSearchTabsFragment();
        Bundle bundle = new Bundle();
        wikiSearchTabsFragment.setArguments(bundle);
        return wikiSearchTabsFragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_wiki_search_tabs_layout;
    }

    @Override
    protected void initWithView(View rootView) {
        initArgs();
        initViewPager();
        initTabs();
    }

    private void initArgs() {
        getArguments();
    }

    private void initViewPager() {
        for (SearchItemOpenType item : SearchItemOpenType.values()) {
            fTabsName.add(item.getTag());
        }
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their list fragments.
        wiki_search_viewpager.setOffscreenPageLimit(4);
        mWikiSearchAdapter = new WikiSearchAdapter(getChildFragmentManager());
        wiki_search_viewpager.setAdapter(mWikiSearchAdapter);
    }

    private void initTabs() {
        wiki_search_tabs.setTabMode(TabLayout.MODE_FIXED);
        wiki_search_tabs.setupWithViewPager(wiki_search_viewpager);
        wiki_search_tabs.addOnTabSelectedListener(this);
        // Widens every tab's margins so its title sits in a fifth of the screen width, whatever
        // the tab count. For example, width 1080 and text 96 give (216 - 96) / 2 - 30 = 30 px on
        // each side. A title wider than 156 px gives a negative margin.
        int width = ImageUtils.getScreenWidth(getActivity());
        // Relies on the tab strip being the TabLayout's first child and on each tab view holding
        // its title TextView at index 1. Another layout would throw ClassCastException here.
        ViewGroup viewGroup = (ViewGroup) wiki_search_tabs.getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewGroup childView = (ViewGroup) viewGroup.getChildAt(i);
            childView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            TextView textView = (TextView) childView.getChildAt(1);
            textView.setTextSize(16);
            // The text size is set first so the unconstrained measure returns the width of the
            // enlarged title.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int textWidth = textView.getMeasuredWidth();
            int margin = (width / 5 - textWidth) / 2 - 30;
            params.setMargins(margin, 0, margin, 0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A true flag means this call came from onWikiAllSearchEvent, so the pager already shows
        // the requested page and no event is posted.
        if (isAllSearchChangePosition) {
            // 防止再次发布tab切换事件.
            isAllSearchChangePosition = false;
            return;
        }
        int position = tab.getPosition();
        EventBus.getDefault().post(new WikiTabChangeEvent(position));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWikiAllSearchEvent(WikiAllSearchEvent event) {
        // 收到更改TAB切换事件.
        params = event.getParams();
        // The params are kept in a field, but only the category is used here, to find the target
        // page.
        int position = WikiSearchHomeActivity.getPosition(params.getSearchCategoryInput().getCategory());
        // 仅当 tab 实际切换时才会回调 onTabSelected
        isAllSearchChangePosition = position != wiki_search_viewpager.getCurrentItem();
        wiki_search_viewpager.setCurrentItem(position);
    }

    private class WikiSearchAdapter extends FragmentPagerAdapter {

        public WikiSearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // The new list fragment gets that position's type and null as its second argument.
            return WikiSearchListFragment.newInstance(
                    SearchItemOpenType.values()[position], null);
        }

        @Override
        public int getCount() {
            // The count follows the tab names, so it stays in step with the SearchItemOpenType
            // values used in getItem.
            return fTabsName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fTabsName.get(position);
        }
    }
}
