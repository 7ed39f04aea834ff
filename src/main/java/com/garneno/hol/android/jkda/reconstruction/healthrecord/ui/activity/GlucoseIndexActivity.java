/*
 * Shows blood glucose log entries passed in by the caller, or an empty-state layout when there are
 * none. initViewsAndEvents reads the title and the serialized entry list from the intent extras.
 * It then sets up the top bar with that title and a back button, and chooses between the list view
 * and the empty views. The back button just closes the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.BGHealthAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.List;

public class GlucoseIndexActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {

    private ListView lv_log;
    private List<BloodHealthBean.DataBean> list;
    private BGHealthAdapter adapter;
    private String title;
    private TopBar topBar;
    private ShareManagement mShareManagement;
    private LinearLayout ll_record_no_data_layout,ll_xt_layout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.glucose_index_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without an extras bundle, title and list both stay null, so the top bar gets a null
        // title and the empty state is shown.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
            list = (List<BloodHealthBean.DataBean>) getIntent().getSerializableExtra("logDatas");
        }

        lv_log = (ListView) findViewById(R.id.lv_log);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(title, R.drawable.back, this);
        mShareManagement = new ShareManagement(this, topBar.getmRightBtn());
        ll_record_no_data_layout = (LinearLayout) findViewById(R.id.ll_record_no_data_layout);
        ll_xt_layout = (LinearLayout) findViewById(R.id.ll_xt_layout);
        // An empty list is treated like a missing one. ll_xt_layout is made visible only in the
        // empty case; otherwise it keeps the visibility set in its layout.
        if (null != list && list.size() > 0) {
            lv_log.setVisibility(View.VISIBLE);
            ll_record_no_data_layout.setVisibility(View.GONE);
            adapter = new BGHealthAdapter(list, this);
            lv_log.setAdapter(adapter);
        } else {
            lv_log.setVisibility(View.GONE);
            ll_record_no_data_layout.setVisibility(View.VISIBLE);
            ll_xt_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
