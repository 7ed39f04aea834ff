/*
 * Sets up the all-attention screen: a visible top bar titled 全部关注 whose back button finishes the
 * activity, and lookups of a list view and an empty-state layout.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class AllAttentionActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    private ListView lv_attention;
    private LinearLayout ll_no_data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_all_attention;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("全部关注", R.drawable.back, this);
        lv_attention = (ListView) findView(R.id.lv_address_list);
        ll_no_data = (LinearLayout) findView(R.id.ll_no_data);
    }

    @Override
    public void onLeftButtonClick() {
        // finish() closes this screen directly, where the health-check and insurance screens go
        // through onBackPressed.
        this.finish();
    }
}
