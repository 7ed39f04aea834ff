/*
 * Hosts two tabs, department doctors and department info, in a LazyViewPager that a ChangeColorTab
 * drives. The root view is inflated once and reused. The static TAB_FlAG records the selected tab;
 * initViews resets it to 0 before building the pager, so each fresh setup opens on the first tab.
 * The SearchDetailView given to the constructor is passed on to the info tab.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索科室的主界面
 */
public class SearchDepartmentMainFragment extends Fragment {
    private LinearLayout titleLayout;
    private LazyViewPager viewPage;
    private ChangeColorTab changeColorTab;
    /**
     * Filled once; the pager adapter always returns these same instances.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    public static int TAB_FlAG = 0;
    private View view;
    private SearchDetailView searchDetailView;

    public SearchDepartmentMainFragment() {
    }

    /**
     * With the no-arg constructor searchDetailView stays null, and the info tab then receives
     * null.
     */
    public SearchDepartmentMainFragment(SearchDetailView searchDetailView) {
        this.searchDetailView = searchDetailView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
            view = inflater.inflate(R.layout.search_department_activity, container, false);
            initViews(view);
        } else {
            // A view can have only one parent, so the cached view is detached before it is
            // returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    protected void initViews(View view) {
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), "refresh", false);
        TAB_FlAG = 0;
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title_layout);
        //隐藏顶部标题栏
        titleLayout.setVisibility(View.GONE);

        viewPage = (LazyViewPager) view.findViewById(R.id.view_pager);
        // A limit of 1 keeps one page on each side of the visible one alive, so with two tabs both
        // stay loaded.
        viewPage.setOffscreenPageLimit(1);
        changeColorTab = (ChangeColorTab) view.findViewById(R.id.change_color_tab);
        initViewPager();
    }

    public void initViewPager() {
        // The guard keeps a repeated call from adding the two tabs a second time.
        if (fragmentList == null || fragmentList.size() == 0) {
            fragmentList.add(new SearchDepartmentDoctorFragment());
            fragmentList.add(new SearchDepartmentInfoFragment(searchDetailView));
        }
        changeColorTab.setViewpager(viewPage);
        // The child fragment manager nests the tab fragments under this fragment.
        viewPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // Selects the last recorded tab, which is 0 right after initViews.
        changeColorTab.setCurrentItem(TAB_FlAG);
        changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {
            @Override
            public void onPageSelected(int position) {
                // Recorded statically, so any code reading TAB_FlAG sees the current tab.
                TAB_FlAG = position;
            }
        });
    }
}
