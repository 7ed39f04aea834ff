/*
 * Shows a department's details in two swipeable tabs, doctors and info, under a title bar whose
 * right-hand icon opens the presenter's menu for the current item. initViewsAndEvents binds the
 * views, reads the SearchDetailParameter from the extras through getBundle, and sets up the pager
 * before it creates the presenter. The parameter object is shared state: the collect callbacks
 * update its collect flag, and the menu is built from it. The selected tab is kept in the static
 * TAB_FlAG, which is reset each time the screen opens.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.SearchDetailPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDetailPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDepartmentDoctorFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDepartmentInfoFragment;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室详情
 */
public class SearchDepartmentActivity extends BaseSearchActivity implements SearchDetailView, View.OnClickListener{

    /**
     * Static, so it is shared by every instance and outlives the activity. initViewsAndEvents
     * zeroes it and page changes keep it current.
     */
    public static int TAB_FlAG = 0;
    private Button backButton;
    private ImageView titleRightImage;
    private RelativeLayout titleRightLayout;
    private TextView titleTextView;
    private LinearLayout backButtonFocusLayout;
    private LazyViewPager viewPage;
    private ChangeColorTab changeColorTab;
    /**
     * Created with the activity, and filled only once by initViewPager.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private Bundle bundle;
    private SearchDetailParameter param;
    private SearchDetailPresenter searchDetailPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_department_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Stores false for the "refresh" preference each time this screen opens.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
        TAB_FlAG = 0;
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleRightLayout = (RelativeLayout) findView(R.id.titleMessageLayout);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(this);
        titleRightImage = (ImageView) findView(R.id.iv_titleReight);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(R.drawable.sd);
        titleRightImage.setOnClickListener(this);
        viewPage = (LazyViewPager) findView(R.id.view_pager);
        viewPage.setOffscreenPageLimit(1);
        changeColorTab = (ChangeColorTab) findView(R.id.change_color_tab);
        // getBundle runs before initViewPager, so the static departmentId is set before the doctor
        // fragment is created.
        getBundle();
        initLoadView(viewPage);
        initViewPager();
        searchDetailPresenter = new SearchDetailPresenterImpl(this, this);
    }

    public void initViewPager() {
        // 添加内容fragment
        if (fragmentList == null || fragmentList.size() == 0) {
            fragmentList.add(new SearchDepartmentDoctorFragment());
            fragmentList.add(new SearchDepartmentInfoFragment(this));
        }
        changeColorTab.setViewpager(viewPage);
        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // Shows the tab stored in TAB_FlAG, which is 0 straight after initViewsAndEvents.
        changeColorTab.setCurrentItem(TAB_FlAG);
        changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {
            @Override
            public void onPageSelected(int position) {
                TAB_FlAG = position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.titleMessageLayout:
            case R.id.iv_titleReight:
                // The menu opens only with a network connection. Offline, a toast is shown
                // instead.
                if (SystemUtil.checkNet(this)) {
                    searchDetailPresenter.setMenu(titleRightLayout, param);
                } else {
                    toast(R.string.common_network_error);
                }
                break;
        }
    }

    @Override
    public void addCollect(HttpBackResult backResult) {
        // The backResult argument is not read. Only the local flag flips, so the next menu
        // reflects the new state.
        param.setCollect(true);
        toast(R.string.search_collect_add_success);
    }

    @Override
    public void deleteCollect(HttpBackResult backResult) {
        param.setCollect(false);
        toast(R.string.search_collect_cancel_success);
    }

    @Override
    public void checkCollect(IsCollectResult backResult) {
        // Marks the collect state as known. It counts as collected only when isCollect equals 1,
        // and any other value counts as not collected. The menu is then opened again with the
        // updated parameter.
        param.setNoCollectValue(false);
        param.setCollect(backResult.getIsCollect()==1);
        searchDetailPresenter.setMenu(titleRightLayout, param);
    }

    @Override
    public void showHttpError(String error, int status) {
        toast(error);
    }

    @Override
    public void getBundle() {
        // param ends up non-null either way: a new SearchDetailParameter is used when there are no
        // extras or no "searchDetailParameter" entry.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            //解析参数
            param =
                    bundle.getParcelable("searchDetailParameter") != null ?
                            (SearchDetailParameter)bundle.getParcelable("searchDetailParameter") : new SearchDetailParameter();
            // The static departmentId is set only when extras exist. Without them it keeps
            // whatever value it already had.
            SearchDepartmentDoctorFragment.departmentId = param.getDetailId();
            titleTextView.setText(param.getTitle());
        } else {
            param = new SearchDetailParameter();
        }

        // This overrides the title set above, with "详情" used when the title is empty.
        titleTextView.setText(StringUtils.isEmpty(param.getTitle())?"详情":param.getTitle());
    }

    @Override
    public void initWebView(JztWebView webView, ProgressBar pb, String mUrl) {
        // If this call comes before initViewsAndEvents has made the presenter, it is created here
        // on demand.
        if (searchDetailPresenter == null) {
            searchDetailPresenter = new SearchDetailPresenterImpl(this, this);
        }
        searchDetailPresenter.initWebView(webView, pb, mUrl);
    }

    /**
     * 分享的回调方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request and result codes, unfiltered, after the super
        // call.
        searchDetailPresenter.shareCallBack(requestCode, resultCode, data);
    }
}
