/*
 * Shows a back control and a TabLayout above a ViewPager holding five index fragments: purine,
 * habitus, glucose, pressure and lipid, in that order. initViewsAndEvents looks up the views,
 * reads the tab titles from the kpi_tabs_n3 string array, builds the pager through initViewPager,
 * and then calls fetchData. The inner adapter serves fragments from fragmentList by position and
 * titles from fTabsName, and it takes its page count from the title array. The array and the
 * fragment list therefore have to match in length and order. Clicking the back control finishes
 * the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.GlucoseIndexFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HabitusIndexFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.LipidFourIndexFrgment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.PressureIndexFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.PurineIndexFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MyHealthIndexClassActivity
 * @Package: com.garneno.hol.android.jkda.reconstruction.healthinformation
 */
public class MyHealthIndexClassActivity extends BaseSearchActivity implements View.OnClickListener {


    private LinearLayout ll_index_back;
    private TabLayout tab_kpi;
    private ViewPager viewpager_kpi;
    /**
     * Its length sets the page count, so it must not exceed the five entries of fragmentList, or
     * getItem would read past the end of the list.
     */
    private String[] fTabsName;
    private List<Fragment> fragmentList;
    private MedicalRecordPagerAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_health_index_class_activity;
    }


    @Override
    protected void initViewsAndEvents() {
        ll_index_back= (LinearLayout) findViewById(R.id.ll_index_back);
        tab_kpi= (TabLayout) findViewById(R.id.tab_kpi);
        viewpager_kpi= (ViewPager) findViewById(R.id.viewpager_kpi);
        ll_index_back.setOnClickListener(this);

        // The titles are loaded before initViewPager because the adapter's getCount reads
        // fTabsName once the adapter is attached.
        fTabsName = getResources().getStringArray(R.array.kpi_tabs_n3);
        initViewPager();
        fetchData();
    }

    private void initViewPager(){
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        PurineIndexFragment bmiFragment = new PurineIndexFragment();
        bmiFragment.setArguments(bundle);
        HabitusIndexFragment bmiFragment2 = new HabitusIndexFragment();
        bmiFragment.setArguments(bundle);
        GlucoseIndexFragment bmiFragment3 = new GlucoseIndexFragment();
        bmiFragment.setArguments(bundle);
        PressureIndexFragment bmiFragment4 = new PressureIndexFragment();
        bmiFragment.setArguments(bundle);
        LipidFourIndexFrgment bmiFragment5 = new LipidFourIndexFrgment();
        bmiFragment.setArguments(bundle);
        // The add order is the page order: position 0 is PurineIndexFragment and position 4 is
        // LipidFourIndexFrgment. This lines up with fTabsName by index.
        fragmentList.add(bmiFragment);
        fragmentList.add(bmiFragment2);
        fragmentList.add(bmiFragment3);
        fragmentList.add(bmiFragment4);
        fragmentList.add(bmiFragment5);
        // FragmentPagerAdapter keeps each fragment in the FragmentManager once it has been
        // created, so the instances in fragmentList are the ones it first returns.
        adapter = new MedicalRecordPagerAdapter(getSupportFragmentManager());
        viewpager_kpi.setAdapter(adapter);
        // All three callbacks are empty, so changing pages triggers nothing in this activity.
        viewpager_kpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Maps pager positions straight onto the outer activity's fragmentList and fTabsName, with no
     * state of its own.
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
            // The count comes from the titles. For example, a five-entry array gives pages 0 to 4,
            // and each page is served by fragmentList.get(position).
            return fTabsName.length;
        }
    }
    private void fetchData(){

    }
    @Override
    public void onClick(View v) {
        // Only ll_index_back is handled. A click on any other view falls through the switch with
        // no effect.
        switch (v.getId()){
            case R.id.ll_index_back:
                finish();
                break;
        }

    }
}
