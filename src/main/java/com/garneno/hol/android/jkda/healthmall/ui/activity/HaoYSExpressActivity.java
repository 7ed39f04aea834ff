/*
 * Shows the logistics screen: it binds the list view and hands it, with this activity, to
 * HaoYSExpressInteractorImpl, whose getHaoYSExpressTask is started straight away.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.HaoYSExpressInteractorImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HaoYSExpressActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    private ListView lv_express;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.haoys_express;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("物流", R.drawable.back, this);
        lv_express = (ListView) findView(R.id.lv_express);
        // The interactor lives only in this local, not in a field; it gets the list view it is
        // meant to work on.
        HaoYSExpressInteractorImpl haoYSExpressInteractor = new HaoYSExpressInteractorImpl(this,lv_express);
        haoYSExpressInteractor.getHaoYSExpressTask();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
