/*
 * Lists the patient's visit cards, loaded through ChosePatientIdCardPersenter with the stored
 * user's telephone and shown with the hospital name and patient name from the
 * "patientIdCardDetailBean" extra. Tapping a card opens UpdatePatientIDCardActivity with that
 * entry of cardsList, and the bottom bar opens AddPatientIDCardActivity in card-manager mode. The
 * activity is registered on EventBus from onCreate to onDestroy. Each PatientIdCardChangeEvent
 * reloads the cards and rebuilds the adapter, so cardsList and the adapter must stay in step for
 * item clicks to pick the right card.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardDetailBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ChosePatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.ChosePatientIdCardPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.ChosePatientIdCardPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.PatientIDCardManagerAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.ChildListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 就诊卡管理
 */

public class PatientIDCardManagerActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,
        View.OnClickListener, ChosePatientIdCardBackListener{

    private TopBar topBar;
    private LinearLayout ll_tips, ll_bottom_tips, ll_bottom;
    private TextView tv_tips, tv_title;
    private ChildListView lv_patient_idcard;
    private PatientIDCardManagerAdapter adapter;
    private PageAction pageAction;
    private IdentityBean identityBean;

    private ChosePatientIdCardPersenter chosePatientIdCardPersenter;
    private PatientIdCardDetailBean patientIdCardDetailBean;

    private List<PatientIdCardBean.PatientIdCardInfoDetail> cardsList;
    /**
     * Whether the bottom tips panel is shown. It starts closed and each tap on ll_tips flips it.
     */
    private boolean isOpen = false;
    private String hospitalName, userName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.patient_idcard_manager_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("就诊卡管理", R.drawable.back, this);
        // Loaded once here. Its telephone is reused for every later reload of the cards.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);

        initView();

        patientIdCardDetailBean = (PatientIdCardDetailBean) getIntent().getSerializableExtra("patientIdCardDetailBean");
        // The hospital and patient names are read once and passed to every adapter built in
        // getPatientIdCardSuccess.
        hospitalName = patientIdCardDetailBean.getHospitalName();
        userName = patientIdCardDetailBean.getName();
        //拉取卡包数据
        chosePatientIdCardPersenter = new ChosePatientIdCardPersenterImpl(PatientIDCardManagerActivity.this, PatientIDCardManagerActivity.this);
        // The first load passes true, while reloads triggered by change events pass false.
        chosePatientIdCardPersenter.getPatientIdCard(true, identityBean.getTelephone());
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
        // The title row is hidden on this screen.
        tv_title.setVisibility(View.GONE);

        initLoadView(lv_patient_idcard);
        lv_patient_idcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PatientIDCardManagerActivity.this, UpdatePatientIDCardActivity.class);
                // The position indexes cardsList, which is kept as the same list the current
                // adapter was built from.
                intent.putExtra("patientIdCardInfoDetail", (Serializable) cardsList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tips: {
                // The tips panel is toggled open or closed.
                isOpen = !isOpen ? true : false;
                ll_bottom_tips.setVisibility(!isOpen ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.ll_bottom: {
                Intent intent = new Intent(PatientIDCardManagerActivity.this, AddPatientIDCardActivity.class);
                intent.putExtra("patientIdCardDetailBean", patientIdCardDetailBean);
                // Marks the add screen as opened from card management, alongside the same detail
                // bean this screen received.
                intent.putExtra("isCardManager", true);
                startActivity(intent);
                break;
            }
        }

    }

    //患者卡包信息返回
    @Override
    public void getPatientIdCardSuccess(List<PatientIdCardBean.PatientIdCardInfo> cards) {
        // Only the cards of the first returned entry are shown. Other entries in the response are
        // ignored.
        if (cards != null && cards.size() > 0 && cards.get(0).getCardsList() != null && cards.get(0).getCardsList().size() > 0) {
            cardsList = cards.get(0).getCardsList();
            adapter = new PatientIDCardManagerAdapter(cardsList, userName, hospitalName);
            lv_patient_idcard.setAdapter(adapter);
        } else if (adapter != null) {
            // An empty response clears the list only when cards were shown before. The cleared
            // list keeps item clicks in line with the now-empty adapter. On a first empty load no
            // adapter is set at all.
            cardsList = new ArrayList<>();
            adapter = new PatientIDCardManagerAdapter(null, userName, hospitalName);
            lv_patient_idcard.setAdapter(adapter);
        }
    }

    @Override
    public void httpError(String message, int event) {
        toast(message);
    }

    /**
     * Called for each change event posted while this activity is registered, and refreshes the
     * list in place.
     */
    @Subscribe
    public void onPatientIdCardChangeEvent(PatientIdCardChangeEvent event) {
        //拉取卡包数据
        chosePatientIdCardPersenter.getPatientIdCard(false, identityBean.getTelephone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for events after the superclass set-up. It stays subscribed
        // until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so events are no longer delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
