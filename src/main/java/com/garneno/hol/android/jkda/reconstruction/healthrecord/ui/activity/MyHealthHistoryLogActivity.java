/*
 * Shows a list of past measurement records passed in the intent, titled by the "title" extra. The
 * "type" extra is used in two ways: the adapter gets it to format rows, and when the list is
 * missing or empty it picks which of four type-specific empty-state layouts appears under the
 * generic one.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.BMIHealthLogAdapter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.List;

/**
 * 功能概要：个人档案-历史测量记录log
 */

public class MyHealthHistoryLogActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener{
    private TopBar topBar;
    private ListView lv_log;
    private List<KPIAllBean.HistoryListBean> list;
    private String title;
    private LinearLayout ll_record_no_data_layout,ll_tx_layout,ll_xy_layout,ll_xzsx_layout,ll_ns_layout;
    /**
     * Defaults to 0 when the intent has no extras or no "type" key.
     */
    private int type = 0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_health_history_log;
    }

    @Override
    protected void initViewsAndEvents() {

        // With no extras, list and title stay null, so the top bar gets a null title and the
        // empty-state branch runs.
        if(getIntent().getExtras()!=null){
            list = (List<KPIAllBean.HistoryListBean>)getIntent().getExtras().getSerializable("logDatas");
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type",0);
        }
        lv_log = (ListView)findViewById(R.id.lv_log);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(title, R.drawable.back,this);
        ll_record_no_data_layout = (LinearLayout)findViewById(R.id.ll_record_no_data_layout);
        ll_tx_layout = (LinearLayout)findViewById(R.id.ll_tx_layout);
        ll_xy_layout = (LinearLayout)findViewById(R.id.ll_xy_layout);
        ll_xzsx_layout = (LinearLayout)findViewById(R.id.ll_xzsx_layout);
        ll_ns_layout = (LinearLayout)findViewById(R.id.ll_ns_layout);
        // A null list and an empty list both lead to the empty state.
        if(list!=null&&list.size()>0){
            lv_log.setVisibility(View.VISIBLE);
            ll_record_no_data_layout.setVisibility(View.GONE);
            BMIHealthLogAdapter adapter = new BMIHealthLogAdapter(this,list,type);
            lv_log.setAdapter(adapter);
        }else {
            lv_log.setVisibility(View.GONE);
            ll_record_no_data_layout.setVisibility(View.VISIBLE);
            // At most one type-specific layout is shown. A type that matches none of the four
            // leaves only the generic empty layout visible.
            if(type == HealthRecordFragment.HealthRecordType.tx.getType()){
                ll_tx_layout.setVisibility(View.VISIBLE);
            }else if(type == HealthRecordFragment.HealthRecordType.xy.getType()){
                ll_xy_layout.setVisibility(View.VISIBLE);
            }else if(type == HealthRecordFragment.HealthRecordType.xz.getType()){
                ll_xzsx_layout.setVisibility(View.VISIBLE);
            }else if(type == HealthRecordFragment.HealthRecordType.ns.getType()){
                ll_ns_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onLeftButtonClick() {
            // The top bar's left button, set to the back icon above, just closes the screen.
            finish();
    }
}
