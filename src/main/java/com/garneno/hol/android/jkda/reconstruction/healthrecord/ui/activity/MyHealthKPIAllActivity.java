/*
 * Shows nine indicator fragments in swipeable tabs and shares the H5 contrast page for the tab in
 * view. The launching intent supplies the share url, title, indicator type, health account and
 * sex, and type picks the starting tab. Each page change rebuilds url from account and sex for
 * that tab's indicator. The share button sends the current url and title through ShareManagement.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BFatHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BGHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BMIHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BQHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.CHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HeartHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.OXYHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.UAHealthFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.WHRHealthFragment;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyHealthKPIAllActivity extends HealthDiseaseBaseActivity implements
        TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener {

    private TopBar topBar;

    private PagerSlidingTabStrip kpi_record_tabs;
    private ViewPager kpi_record_viewpager;
    private String[] fTabsName;
    private PagerAdapter mPagerAdapter;
    private List<Fragment> fragmentList;
    private ShareManagement mShareManagement;
    public String healthAccount = null;
    /**
     * Share link; it starts as the intent's url and is replaced on each page selection.
     */
    private String url;
    private String title;
    private String type;
    private String sex;
    /**
     * account and sex come from the intent and feed every share URL built on a page change.
     */
    private String account;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_kpi_n2;
    }

    @Override
    protected void initViewsAndEvents() {
        fragmentList = new ArrayList<Fragment>();

            // All nine fragments get the same empty Bundle, so none receives per-fragment
            // arguments.
            Bundle b = new Bundle();
            final BMIHealthFragment f0 = new BMIHealthFragment();
            f0.setArguments(b);
            final WHRHealthFragment f1 = new WHRHealthFragment();
            f1.setArguments(b);
            final CHealthFragment f2 = new CHealthFragment();
            f2.setArguments(b);

            final BQHealthFragment f3 = new BQHealthFragment();
            f3.setArguments(b);

            final HeartHealthFragment f10 = new HeartHealthFragment();
            f10.setArguments(b);


            final BGHealthFragment f5 = new BGHealthFragment();
            f5.setArguments(b);
            final BFatHealthFragment f6 = new BFatHealthFragment();
            f6.setArguments(b);
            final UAHealthFragment f7 = new UAHealthFragment();
            f7.setArguments(b);
            final OXYHealthFragment f4 = new OXYHealthFragment();
            f4.setArguments(b);

            // The adding order fixes tab positions: BMI 0, WHR 1, C 2, BQ 3, Heart 4, BG 5, BFat
            // 6, UA 7, OXY 8. Both the type mapping below and onPageSelected depend on these
            // positions.
            fragmentList.add(f0);
            fragmentList.add(f1);
            fragmentList.add(f2);
            fragmentList.add(f3);
            fragmentList.add(f10);
            fragmentList.add(f5);
            fragmentList.add(f6);
            fragmentList.add(f7);
            fragmentList.add(f4);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        account = intent.getStringExtra("healthAccount");
        sex = intent.getStringExtra("check_sex");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("身体指标", R.drawable.back, this);
        topBar.setRightButton(R.drawable.common_share, this);
        topBar.getmRightBtn().setText("分享");
        mShareManagement = new ShareManagement(this, topBar.getmRightBtn());
        // Tab titles come from a resource array; its length sets the page count, while the adapter
        // reads fragmentList at the same position.
        fTabsName = getResources().getStringArray(R.array.kpi_tabs_n2);

        kpi_record_tabs = (PagerSlidingTabStrip) findViewById(R.id.kpi_record_tabs);
        kpi_record_viewpager = (ViewPager) findViewById(R.id.kpi_record_viewpager);
        mPagerAdapter = new MedicalRecordPagerAdapter(getSupportFragmentManager());
        kpi_record_viewpager.setAdapter(mPagerAdapter);
        // Keeps up to four pages on each side of the current one alive rather than recreating them
        // on swipe.
        kpi_record_viewpager.setOffscreenPageLimit(4);
        // Maps the caller's type to its tab, e.g. BP opens position 3; an unknown type stays on
        // position 0. type must not be null, since equals is called on it.
        if(type.equals("BMI")){
            kpi_record_viewpager.setCurrentItem(0);
        }
        else if(type.equals("WHR")){
            kpi_record_viewpager.setCurrentItem(1);
        }
        else if(type.equals("T")){
            kpi_record_viewpager.setCurrentItem(2);

        }
        else if(type.equals("BP")){
            kpi_record_viewpager.setCurrentItem(3);

        }
        else if(type.equals("HR")){
            kpi_record_viewpager.setCurrentItem(4);

        }
        else if(type.equals("BG")){
            kpi_record_viewpager.setCurrentItem(5);

        }
        else if(type.equals("BF")){
            kpi_record_viewpager.setCurrentItem(6);

        }
        else if(type.equals("UA")){
            kpi_record_viewpager.setCurrentItem(7);

        }
        else if(type.equals("SpO2")){
            kpi_record_viewpager.setCurrentItem(8);

        }

        kpi_record_tabs.setViewPager(kpi_record_viewpager);
        kpi_record_tabs.setTypeface(null, Typeface.NORMAL);
        kpi_record_tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_top_fontsize));
        kpi_record_tabs.setTextColorStateList(true);
        // Page changes reach this listener through the tab strip, which is attached to the pager.
        kpi_record_tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // BG and BF use their own contrast pages, and the rest use DAcontrast.htm with a
                // type code, e.g. position 3 gives
                // ...DAcontrast.htm?healthAccount=<account>&sex=<sex>&type=BP. The starting item
                // is set before this listener exists, so url keeps the intent's value until the
                // user changes page.
                switch (position){
                    case 0:
                        url = shareH5("BMI");
                        break;
                    case 1:
                        url = shareH5("WHR");
                        break;
                    case 2:
                        url = shareH5("T");
                        break;
                    case 3:
                        url = shareH5("BP");
                        break;
                    case 4:
                        url = shareH5("HR");
                        break;
                    case 5:
                        url =  URLs.HOST_JKDA_H5 + "blb/weixin/DAcontrastBG.htm?healthAccount=" + account+"&sex=" + sex+"&type="+"BG";//共享指标血糖
                        break;
                    case 6:
                        url = URLs.HOST_JKDA_H5 + "blb/weixin/DAcontrastBF.htm?healthAccount=" + account+"&sex=" + sex+"&type="+"BF";//共享指标身体脂肪率
                        break;
                    case 7:
                        url = shareH5("UA");
                        break;
                    case 8:
                        url = shareH5("SpO2");
                        break;
                }
            }
            private String shareH5(String shareType){
                String uurl = URLs.HOST_JKDA_H5 +"blb/weixin/DAcontrast.htm?healthAccount=" + account+"&sex=" + sex+"&type="+shareType;
                return uurl;
            }
        });
        initLoadView(findView(R.id.rl_content));
    }
    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        // The stored user name and the title build the share text; url is the page last selected,
        // or the intent's url if the user has not changed page.
        String name = GlobalUtil.sharedPreferencesRead(this, "userName");
        mShareManagement.share(url, title,  mShareManagement.getFormatContent(name, title));
    }

    /**
     * Serves fragments from fragmentList by position, with titles from fTabsName.
     */
    private class MedicalRecordPagerAdapter extends FragmentPagerAdapter {

        public MedicalRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fTabsName[position];
        }

        @Override
        public int getCount() {
            // The count comes from the title array, not fragmentList, so the array must not be
            // longer than the nine fragments.
            return fTabsName.length;
        }

    }
    }
