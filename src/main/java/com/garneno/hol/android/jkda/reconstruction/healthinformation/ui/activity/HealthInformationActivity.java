/*
 * Shows a tab bar with one article page per category returned by the server. init wires the title
 * bar and requests the category list. On success, tabList is refilled, initViewPager builds one
 * HotDoorFragment per category id, and then initTabs binds the TabLayout to that pager and styles
 * each tab. This order matters because setupWithViewPager takes its tabs from the pager's adapter.
 * Tab text colors and the selected-indicator color cycle by position, using the length of
 * HomeFragment2.colors.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.bean.HomeArticClassBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.fragment.HotDoorFragment;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeArtclesPageViewAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.fragment.HomeFragment2;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HealthInformationActivity extends JZTActivityWithLogin implements View.OnClickListener {
    private Button backButton;
    private TextView titleTextView;
    public static final int JKZX_ZHUANTI = 13;
    public static final int JKZX_REMEN = 14;
    public static final int JKZX_YAOSHISHUO = 15;
    public static final int JKZX_MUYINBA = 16;
    private String[] fTabsName;
    private ArrayList<Fragment> fragments;
    private int screenWidth;
    private HomeArtclesPageViewAdapter adapter;
    List<HomeArticClassBean.DataBean> tabList = new ArrayList<>();
    private TabLayout info_tabs;
    private ViewPager info_viewpager;

    @Override
    protected int getContentViewResId() {
        return R.layout.health_information;
    }

    @Override
    protected void init() {
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.hi_info_all_title));
        backButton.setVisibility(View.VISIBLE);
        info_tabs = (TabLayout) findViewById(R.id.info_tabs);
        info_viewpager = (ViewPager) findViewById(R.id.info_viewpager);
        screenWidth = ImageUtils.getScreenWidth(this);
        backButton.setOnClickListener(this);
        fetchData();
    }

    private void fetchData() {
        // The returned subscription is stored in the subscription field. Results are delivered on
        // the main thread so views can be built in the callback.
        subscription = ApiService.healthInfo.getHIClass().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeArticClassBean>() {
                    @Override
                    public void accept(@NonNull HomeArticClassBean result) throws Exception {

                        if (result != null && result.isSuccess()) {
                            tabList.clear();
                            tabList.addAll(result.getData());
                            // An offscreen limit equal to the tab count keeps every page's
                            // fragment alive once it has been created.
                            info_viewpager.setOffscreenPageLimit(tabList.size());
                            initViewPager();
                            initTabs();
                        } else {
                            ToastUtil.show(HealthInformationActivity.this, result.getMessage());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(HealthInformationActivity.this, APIErrorUtils.getMessage(throwable));

                    }
                });
    }


    private void initViewPager() {

        fragments = new ArrayList<>();
        if (tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                // Fragments are added in tabList order, so pager position i, tab i and category i
                // all match.
                fragments.add(new HotDoorFragment(tabList.get(i).getId()));
            }
        }
        adapter = new HomeArtclesPageViewAdapter(getSupportFragmentManager(), fragments, tabList);
        info_viewpager.setAdapter(adapter);
        info_viewpager.setOnPageChangeListener((new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator color depends on (position + 1) modulo colors.length, and only
                // remainders 0 to 3 have a branch. With a length of 4, position 0 gives 1 (the zt
                // color) and position 3 gives 0 (the myb color).
                if ((position + 1) % HomeFragment2.colors.length == 0) {
                    info_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.hi_article_title_myb));
                } else if ((position + 1) % HomeFragment2.colors.length == 1) {
                    info_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.hi_article_title_zt));
                } else if ((position + 1) % HomeFragment2.colors.length == 2) {
                    info_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.hi_article_title_rm));
                } else if ((position + 1) % HomeFragment2.colors.length == 3) {
                    info_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.hi_article_title_yss));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }));
    }


    private void initTabs() {
        // Up to three tabs share the width in fixed mode. More tabs scroll horizontally.
        if (tabList.size() <= 3) {
            info_tabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            info_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        info_tabs.setupWithViewPager(info_viewpager);
        // The TabLayout's first child is treated as the strip holding one view per tab. The second
        // child of each tab view is cast to the title TextView.
        ViewGroup tabLayout = (ViewGroup) info_tabs.getChildAt(0);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ViewGroup c = (ViewGroup) tabLayout.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) c.getLayoutParams();
            TextView tabTitle = (TextView) c.getChildAt(1);
            // setTextSize with a single argument uses sp units.
            tabTitle.setTextSize(16);
            // With more tabs than colors, text colors cycle the same way as the indicator.
            // Otherwise colors[i] is used directly.
            if (tabLayout.getChildCount() > HomeFragment2.colors.length) {
                if ((i + 1) % HomeFragment2.colors.length == 0) {
                    tabTitle.setTextColor(getResources().getColor(R.color.hi_article_title_myb));
                } else if ((i + 1) % HomeFragment2.colors.length == 1) {
                    tabTitle.setTextColor(getResources().getColor(R.color.hi_article_title_zt));
                } else if ((i + 1) % HomeFragment2.colors.length == 2) {
                    tabTitle.setTextColor(getResources().getColor(R.color.hi_article_title_rm));
                } else if ((i + 1) % HomeFragment2.colors.length == 3) {
                    tabTitle.setTextColor(getResources().getColor(R.color.hi_article_title_yss));
                }
            } else {
                tabTitle.setTextColor(getResources().getColor(HomeFragment2.colors[i]));
            }
            // Measured unconstrained to get the title's natural width for the margin calculation.
            tabTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int textWidth = tabTitle.getMeasuredWidth();
            int width = ImageUtils.getScreenWidth(this);
            // Integer math, e.g. width 1080, 5 tabs and text width 120 give (216 − 120) / 5 + 5 =
            // 24. This is applied only above four tabs; four or fewer get fixed margins of 30 px.
            int margin = (width / tabList.size() - textWidth) / tabList.size() + 5;
            if (tabList.size() <= 4) {
                lp.setMargins(30, 0, 30, 0);
            } else {
                lp.setMargins(margin, 0, margin, 0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
        }
    }


}
