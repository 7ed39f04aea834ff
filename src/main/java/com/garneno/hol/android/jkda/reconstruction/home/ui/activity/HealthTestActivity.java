/*
 * Lists HomeBannerBean entries in a ListView under a top bar titled 健康测试. On setup it asks
 * HealthMallMainFragmentInteractorImpl for data and passes itself as the HYSMallMainPresenter
 * callback. A non-empty result from successTask is bound to the list: the adapter is created on
 * the first result and has its data replaced afterwards. Empty data and errorTask leave the list
 * as it is.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.HealthMallMainFragmentInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.presenter.HYSMallMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HealthTestAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.List;

public class HealthTestActivity extends BaseSearchActivity  implements TopBar.onLeftButtonClickListener, HYSMallMainPresenter {

    private TopBar topBar;
    private ListView lv_health_test;
    private HealthTestAdapter mHealthTestAdapter;
    private HealthMallMainFragmentInteractorImpl healthMallMainFragmentInteractor;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_test_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("健康测试", R.drawable.back, this);
        lv_health_test = (ListView) findView(R.id.lv_health_test);
        // The request starts only after lv_health_test is looked up, because setAdapter writes to
        // it from the callback.
        getHealthTestData();
    }

    private void getHealthTestData() {
        // A new interactor is made on each call, with this activity serving as both the context
        // and the result callback.
        healthMallMainFragmentInteractor = new HealthMallMainFragmentInteractorImpl(HealthTestActivity.this, this);
        healthMallMainFragmentInteractor.getHealthTestTask();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void successTask(HomeBannerResultBean homeBannerResultBean) {
        List<HomeBannerResultBean.HomeBannerBean> data = homeBannerResultBean.getData();
        // Null or empty data is ignored, so an earlier list stays on screen.
        if (data != null && data.size() != 0) {
            setAdapter(data);
        }
    }

    @Override
    public void errorTask() {

    }

    private void setAdapter(List<HomeBannerResultBean.HomeBannerBean> data) {
        // The adapter is attached to the ListView once; later results go through setData instead.
        if (mHealthTestAdapter == null) {
            mHealthTestAdapter = new HealthTestAdapter(HealthTestActivity.this, data);
            lv_health_test.setAdapter(mHealthTestAdapter);
        } else {
            mHealthTestAdapter.setData(data);
        }
    }
}
