/*
 * Shows the exam centers of one city as a list and reports the one the user taps. The list of
 * CityBean arrives in the launching intent under "lisCityDetail". The adapter gets only the center
 * names, in the same order, so a tapped position indexes straight back into that list. A tap posts
 * the chosen bean on the default EventBus and closes the screen, while the back button closes it
 * without posting.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.CityBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PEAgencyCityAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择机构页面
 */
public class PEChoseAgencyAcitvity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener {
    @BindView(R.id.common_search_topbar)
    TopBar topBar;
    @BindView(R.id.lv_agency)
    ListView lv_agency;


    @Override
    protected int getContentViewResId() {
        return R.layout.pe_act_chose_agency;
    }

    @Override
    protected void init() {
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选择机构", R.drawable.back, this);
        Intent intent = getIntent();
        // The city screen fills this extra with one element of its lisCityDetail, the center list
        // of the tapped city.
        final ArrayList<CityBean> list = intent.getParcelableArrayListExtra("lisCityDetail");
        List<String> listCity = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            listCity.add(list.get(i).getExamCenterName());
        }

        // The adapter receives names only; the bean for a row is looked up by the same position in
        // list.
        PEAgencyCityAdapter cityAdapter = new PEAgencyCityAdapter(listCity, 0, false);
        lv_agency.setAdapter(cityAdapter);
        lv_agency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city screen's onPEChoseAgencyEvent receives this and finishes, so one tap
                // closes both screens.
                EventBus.getDefault().post(new PEChoseAgencyEvent(list.get(position)));
                PEChoseAgencyAcitvity.this.finish();
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
