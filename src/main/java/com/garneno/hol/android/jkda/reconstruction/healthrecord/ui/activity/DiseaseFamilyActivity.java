/*
 * Family-history version of the disease editor. The selected ids for each relative group live in a
 * map keyed by tab position, and each tab name from a resource array gets one DiseaseListFragment.
 * handleData accepts only diseaseType 2, fixes type and sex to "1" and seeds the map from the
 * incoming list; any other kind closes the screen. Selections are read back by position through
 * getDiseaseSelection, replaced through setFamilySelections, and handed to the base class on save
 * through getFamilySelections.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.DiseaseListFragment;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseFamilyActivity extends DiseaseActivity {

    private PagerSlidingTabStrip disease_family_tabs;
    private ViewPager disease_family_viewpager;
    private DiseasePagerAdapter diseasePagerAdapter;
    private String[] fTabsName;

    /**
     * Maps tab position to selected disease ids. Positions never seeded or set are absent and are
     * saved as empty strings by the base class.
     */
    private Map<Integer, List<String>> diseaseSelection_map = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.disease_family_activity;
    }

    @Override
    protected void handleData() {
        // Tab names are loaded here, before the layout and adapter exist, because the adapter
        // sizes itself and titles its tabs from this array.
        fTabsName = getResources().getStringArray(R.array.diseases_tabs);
        if (diseaseType == 2) {
            type = "1";
            sex = "1";
            familyHistory();
        } else {
            finish();
        }
    }

    private void familyHistory() {
        setTopTitle("家族病史");
        if (diseaselist != null && diseaselist.size() > 0) {
            // belongCode 2~5 对应第 0~3 个标签页
            for (MemberDisease disease : diseaselist) {
                // Entries whose ids StringUtils.isNull rejects are skipped, leaving that position
                // absent from the map.
                if (!StringUtils.isNull(disease.getDiseaseIds())) {
                    List<String> list = new ArrayList<>();
                    if ("2".equals(disease.getBelongCode())) {
                        // For example, ids "12,30" with belongCode "3" put ["12","30"] at position
                        // 1. A later entry with the same code replaces it.
                        String[] ids = disease.getDiseaseIds().split(",");
                        list.addAll(Arrays.asList(ids));
                        diseaseSelection_map.put(0, list);
                    } else if ("3".equals(disease.getBelongCode())) {
                        String[] ids = disease.getDiseaseIds().split(",");
                        list.addAll(Arrays.asList(ids));
                        diseaseSelection_map.put(1, list);
                    } else if ("4".equals(disease.getBelongCode())) {
                        String[] ids = disease.getDiseaseIds().split(",");
                        list.addAll(Arrays.asList(ids));
                        diseaseSelection_map.put(2, list);
                    } else if ("5".equals(disease.getBelongCode())) {
                        String[] ids = disease.getDiseaseIds().split(",");
                        list.addAll(Arrays.asList(ids));
                        diseaseSelection_map.put(3, list);
                    }
                }
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        disease_family_tabs = (PagerSlidingTabStrip) findViewById(R.id.disease_family_tabs);
        disease_family_viewpager = (ViewPager) findViewById(R.id.disease_family_viewpager);
        diseasePagerAdapter = new DiseasePagerAdapter(getSupportFragmentManager());
        disease_family_viewpager.setAdapter(diseasePagerAdapter);
        // Keeps fragments up to three pages away from the current one alive instead of destroying
        // them.
        disease_family_viewpager.setOffscreenPageLimit(3);
        disease_family_tabs.setViewPager(disease_family_viewpager);
        disease_family_tabs.setTextSize(getResources().getDimensionPixelSize(com.garneno.hol.android.jkda.R.dimen.tab_top_fontsize));
        disease_family_tabs.setTextColor(getResources().getColor(com.garneno.hol.android.jkda.R.color.app_grey));
        disease_family_tabs.setTextColorStateList(true);
    }

    @Override
    protected Map<Integer, List<String>> getFamilySelections() {
        return diseaseSelection_map;
    }

    /**
     * Replaces the whole list for a position. The map keeps the caller's list object itself, not a
     * copy.
     */
    public void setFamilySelections(List<String> list, int position) {
        diseaseSelection_map.put(position,list);
    }

    @Override
    protected List<String> getSelectionList() {
        return null;
    }

    @Override
    public List<String> getDiseaseSelection(int position) {
        return diseaseSelection_map.get(position);
    }

    private class DiseasePagerAdapter extends FragmentPagerAdapter {
        public DiseasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each tab's fragment is created from its position index alone. FragmentPagerAdapter
            // calls this only when it holds no fragment for that position yet.
            return DiseaseListFragment.newInstance(i);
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
