/*
 * Lets a patient pick one of their registered cards at a given hospital. Setup reads a
 * PatientIdCardDetailBean from the intent extras and uses its phone, hospital and name to ask the
 * presenter for cards. getPatientIdCardSuccess fills the list. Tapping a card that matches the
 * hospital and patient name posts its card number on EventBus and closes the screen. The activity
 * subscribes to EventBus between onCreate and onDestroy, so any PatientIdCardChangeEvent in that
 * window triggers a fresh load. The top-right button opens card management, and the bottom bar
 * opens the add-card screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardDetailBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ChosePatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.ChosePatientIdCardPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.ChosePatientIdCardPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.ChosePatientIDCardManagerAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.ChildListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择就诊卡
 *
 */
public class ChosePatientIDCardActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener, ChosePatientIdCardBackListener {

    private TopBar topBar;
    private LinearLayout ll_tips;
    private TextView tv_tips;
    private ChildListView lv_patient_idcard;
    private ChosePatientIdCardPersenter chosePatientIdCardPersenter;
    private LinearLayout ll_bottom;
    private LinearLayout ll_bottom_tips;
    private PatientIdCardDetailBean patientIdCardDetailBean;
    private ChosePatientIDCardManagerAdapter adapter;
    private IdentityBean identityBean;
    private List<PatientIdCardBean.PatientIdCardInfo> list;
    /**
     * Cards from the last non-empty response; the item click handler indexes into this list by row
     * position.
     */
    private List<PatientIdCardBean.PatientIdCardInfoDetail> list1;
    private PageAction pageAction;
    private String hospitalName;
    private String userName;
    private TextView tv_title;
    /**
     * Whether the bottom tips panel is shown; each tap on ll_tips flips it.
     */
    private boolean isOpen = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.patient_idcard_manager_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every later step of setup reads patientIdCardDetailBean from this extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientIdCardDetailBean = (PatientIdCardDetailBean) bundle.getSerializable("patientIdCardDetailBean");
        }
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("选择就诊卡", R.drawable.back, this);
        topBar.setRightButtonTextColor("管理", R.color.app_grey, this);
        initView();
        // Hospital and name of the patient on this visit; only cards matching both can be picked,
        // and the adapter receives both.
        hospitalName = patientIdCardDetailBean.getHospitalName();
        userName = patientIdCardDetailBean.getName();
        chosePatientIdCardPersenter = new ChosePatientIdCardPersenterImpl(this, this);
        chosePatientIdCardPersenter.getPatientIdCardByHospitalName(true, patientIdCardDetailBean.getOwnPhone(), patientIdCardDetailBean.getHospitalName(), patientIdCardDetailBean.getName());
    }

    private void initView() {
        ll_tips = (LinearLayout) findView(R.id.ll_tips);
        lv_patient_idcard = (ChildListView) findView(R.id.lv_patient_idcard);
        tv_tips = (TextView) findView(R.id.tv_tips);
        ll_bottom_tips = (LinearLayout) findView(R.id.ll_bottom_tips);
        ll_tips.setOnClickListener(this);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_title = (TextView) findView(R.id.tv_title);
        // The header names the hospital taken from the passed bean.
        tv_title.setText("以下为您在" + patientIdCardDetailBean.getHospitalName() + "登记有效的就诊卡");
        initLoadView(lv_patient_idcard);
        lv_patient_idcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields must match exactly; a tap on any other card does nothing and the
                // screen stays open.
                if (list1.get(position).getHospitalName().equals(hospitalName) && list1.get(position).getName().equals(userName)) {
                    // Subscribers receive the chosen card number, and the screen then closes.
                    EventBus.getDefault().post(new ChosePatientIdCardChangeEvent(list1.get(position).getCardNum()));
                    finish();
                }
            }
        });
    }


    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        Intent intent = new Intent(this, PatientIDCardManagerActivity.class);
        // The management screen receives the same detail bean so it works on the same hospital and
        // patient.
        intent.putExtra("patientIdCardDetailBean", patientIdCardDetailBean);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tips:
                isOpen = !isOpen;
                // Shows the tips panel when isOpen is true and removes it from layout otherwise.
                ll_bottom_tips.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_bottom:
                Intent intent = new Intent(this, AddPatientIDCardActivity.class);
                intent.putExtra("patientIdCardDetailBean", patientIdCardDetailBean);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void getPatientIdCardSuccess(List<PatientIdCardBean.PatientIdCardInfo> list) {
        // Only the card list of the first returned entry is used.
        if (list != null && list.size() > 0 && list.get(0).getCardsList() != null && list.get(0).getCardsList().size() > 0) {
            list1 = list.get(0).getCardsList();
            adapter = new ChosePatientIDCardManagerAdapter(list.get(0).getCardsList(), hospitalName, userName);
            // Marks the card number already held in the passed bean as the current one.
            adapter.setCurrentCard(StringUtils.getText(patientIdCardDetailBean.getCardNum()));
            lv_patient_idcard.setAdapter(adapter);
        } else {
            // An empty result before any adapter exists leaves the list untouched. After cards
            // have been shown, an adapter with no cards replaces the old one so stale rows
            // disappear.
            if (adapter == null)
                return;
            adapter = new ChosePatientIDCardManagerAdapter(null, hospitalName, userName);
            adapter.setCurrentCard(StringUtils.getText(patientIdCardDetailBean.getCardNum()));
            lv_patient_idcard.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Network errors are only shown as a toast; the list keeps whatever it last showed.
     */
    @Override
    public void httpError(String message, int event) {
        toast(message);
    }

    /**
     * Reloads the cards with the same request as setup whenever a PatientIdCardChangeEvent arrives
     * while the activity is registered.
     */
    @Subscribe
    public void onPatientIdCardChangeEvent(PatientIdCardChangeEvent event) {
        chosePatientIdCardPersenter.getPatientIdCardByHospitalName(true, patientIdCardDetailBean.getOwnPhone(), patientIdCardDetailBean.getHospitalName(), patientIdCardDetailBean.getName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate; the matching unregister in onDestroy stops events from
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
