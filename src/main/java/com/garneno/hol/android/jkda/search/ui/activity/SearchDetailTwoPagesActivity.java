/*
 * Shows a search result's detail across two vertically paged fragments, using the same title bar
 * and collect-menu flow as the single-page detail screen. getBundle reads the parameter, derives
 * the URLs for both pages into public static fields, and shows or hides the right-hand button.
 * initViewsAndEvents then picks the second fragment by type: department results get a department
 * fragment, and all other results get a plain second page. The static URLs and the department id
 * are set before the fragments are created. They are overwritten on every launch.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.SearchDetailPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDetailPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.SearchDetailPagerAdapter;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDepartmentDoctorFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDepartmentMainFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDetailPageOneFragment;
import com.garneno.hol.android.jkda.search.ui.fragment.SearchDetailPageTwoFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.VerticalViewPager;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailTwoPagesActivity extends BaseSearchActivity implements SearchDetailView, View.OnClickListener {
    private Button backButton;
    private ImageView titleRightImage;
    private TextView titleTextView;
    private LinearLayout backButtonFocusLayout;
    private RelativeLayout titleRightLayout;
    private VerticalViewPager viewPager;
    private SearchDetailPresenter searchDetailPresenter;
    private SearchDetailParameter param;
    /**
     * These static fields outlive this instance and are rewritten by each getBundle call.
     * htmlUrlTwo may be null.
     */
    public static String htmlUrlOne;
    public static String htmlUrlTwo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_detail_two_page_activity;
    }

    /**
     * Fragments for the pager, in page order: page one first, then the type-specific second page.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleRightLayout = (RelativeLayout) findView(R.id.titleMessageLayout);
        titleRightImage = (ImageView) findView(R.id.iv_titleReight);
        titleRightImage.setImageResource(R.drawable.sd);

        viewPager = (VerticalViewPager) findView(R.id.vertical_view_pager);

        // Runs before the fragments are built, because the second page depends on param's type.
        getBundle();
        searchDetailPresenter = new SearchDetailPresenterImpl(this, this);
        list.add(new SearchDetailPageOneFragment(this));
        if (param.getType() == SearchDetailActivity.SEARCH_DEPARTMENT) {
            // The department id is written to a static field on the fragment class before the
            // department fragment is created.
            SearchDepartmentDoctorFragment.departmentId = param.getDetailId();
            list.add(new SearchDepartmentMainFragment(this));
        } else {
            list.add(new SearchDetailPageTwoFragment(this));
        }
        // The adapter receives the filled list, so both fragments must be added before this line.
        viewPager.setAdapter(new SearchDetailPagerAdapter(getSupportFragmentManager(), list));
        viewPager.setPageMargin(0);
        viewPager.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
            case R.id.titleMessageLayout:
            case R.id.iv_titleReight:
                if (SystemUtil.checkNet(this)) {
                    if (param.isNoCollectValue() && "1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
                        searchDetailPresenter.checkCollectHttpRun(false, param.getDetailId(), param.getType());
                    } else {
                        searchDetailPresenter.setMenu(titleRightLayout, param);
                    }
                } else {
                    toast(R.string.common_network_error);
                }
                break;
        }
    }

    @Override
    public void addCollect(HttpBackResult backResult) {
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
        param.setNoCollectValue(false);
        param.setCollect(backResult.getIsCollect() == 1);
        // As in the single-page screen, later taps go straight to setMenu because noCollectValue
        // is now false.
        searchDetailPresenter.setMenu(titleRightLayout, param);
    }

    @Override
    public void showHttpError(String result, int event) {
        toast(result);
    }

    @Override
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When login_val does not read "1", the caller's collect flags are cleared. On the
            // next tap, onClick then skips the status check and opens the menu directly.
            param = bundle.getParcelable("searchDetailParameter") != null ? (SearchDetailParameter) bundle.getParcelable("searchDetailParameter") : new SearchDetailParameter();
            if (!"1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
                param.setNoCollectValue(true);
                param.setCollect(false);
            }
        }
        titleTextView.setText(StringUtils.isEmpty(param.getTitle()) ? "详情" : param.getTitle());

        htmlUrlOne = param.getHtmlUrl();
        // The field is static, so it is reset here to stop a value from an earlier launch from
        // being kept when the new URL does not qualify.
        htmlUrlTwo = null;
        if (!StringUtils.isEmpty(param.getHtmlUrl()) && param.getHtmlUrl().endsWith(".html")) {
            // The second page URL comes from the first. For example, "x/a.html" becomes
            // "x/a-info.html". It is cut at the first ".html". When the URL is empty or does not
            // end in ".html", htmlUrlTwo is null.
            htmlUrlTwo = param.getHtmlUrl().substring(0, param.getHtmlUrl().indexOf(".html")) + "-info.html";
        }

        // Departments and type 21 both hide the right-hand controls and register no listeners on
        // them. For those results, onClick's collect branch cannot be reached.
        if (param.getType() == SearchDetailActivity.SEARCH_DEPARTMENT || param.getType() == 21) {
            titleRightLayout.setVisibility(View.INVISIBLE);
            titleRightImage.setVisibility(View.INVISIBLE);
        } else {
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRightLayout.setOnClickListener(this);
            titleRightImage.setVisibility(View.VISIBLE);
            titleRightImage.setOnClickListener(this);
        }
    }

    @Override
    public void initWebView(JztWebView webView, ProgressBar progressBar, String url) {
        // The presenter is created here if it is still null, so a call that arrives before
        // initViewsAndEvents builds it still works.
        if (searchDetailPresenter == null) {
            searchDetailPresenter = new SearchDetailPresenterImpl(this, this);
        }
        searchDetailPresenter.initWebView(webView, progressBar, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        searchDetailPresenter.shareCallBack(requestCode, resultCode, data);
    }

}
