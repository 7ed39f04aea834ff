/*
 * Shows one patient visit card passed in as a serialized extra and lets the user change its card
 * number or delete it. Both actions go through the presenter created at the end of
 * initViewsAndEvents, which answers through this activity's listener callbacks. On success the
 * activity posts change events on the default EventBus, shows a toast and finishes. Cards whose
 * verify state is 0 are read-only, leaving only deletion.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.EditPatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.EditPatientIdCardPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.EditPatientIdCardPersenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 就诊卡修改
 */
public class UpdatePatientIDCardActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener, EditPatientIdCardBackListener {

    private TopBar topBar;

    private TextView tv_idcard;

    private TextView tv_hos_name;

    private TextView tv_submit;

    private TextView tv_name;

    private EditText et_card;

    private EditPatientIdCardPersenter editPatientIdCardPersenter;

    /**
     * Read from the "patientIdCardInfoDetail" extra; on update its id, hospital id, ID card
     * number, name and order phone are sent as loaded, and only the card number comes from the
     * edit box.
     */
    private PatientIdCardBean.PatientIdCardInfoDetail patientIdCardInfoDetail;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.update_patient_idcard_activity;
    }

    @Override
    protected void initViewsAndEvents() {

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("编辑就诊卡", R.drawable.back, this);
        topBar.setRightButtonTextColor("删除", R.color.app_grey, this);

        // The caller must supply this extra, since every field read below dereferences it without
        // a check.
        patientIdCardInfoDetail = (PatientIdCardBean.PatientIdCardInfoDetail) getIntent().getSerializableExtra("patientIdCardInfoDetail");

        tv_idcard = (TextView) findView(R.id.tv_idcard);
        tv_hos_name = (TextView) findView(R.id.tv_hos_name);
        tv_submit = (TextView) findView(R.id.tv_submit);
        et_card = (EditText) findView(R.id.et_card);
        tv_name = (TextView) findView(R.id.tv_name);

        tv_name.setText(StringUtils.getText(patientIdCardInfoDetail.getName()));
        tv_idcard.setText(StringUtils.getText(patientIdCardInfoDetail.getIdCardNum()));
        tv_hos_name.setText(StringUtils.getText(patientIdCardInfoDetail.getHospitalName()));
        et_card.setText(StringUtils.getText(patientIdCardInfoDetail.getCardNum()));
        // Verify state 0 disables and greys the card number field and hides the submit button, so
        // the card can no longer be edited here.
        if (patientIdCardInfoDetail.getVerifyState() == 0) {
            et_card.setEnabled(false);
            et_card.setTextColor(getResources().getColor(R.color.app_grey));
            tv_submit.setVisibility(View.GONE);
        }

        tv_submit.setOnClickListener(this);
        // The activity is passed both as the context and as the EditPatientIdCardBackListener that
        // receives the results.
        editPatientIdCardPersenter = new EditPatientIdCardPersenterImpl(this, this);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        // Deletes at once by the card's id, with no confirmation step; the outcome arrives in
        // deletePatientIdCarSuccess or httpError.
        editPatientIdCardPersenter.deletePatientIdCard(patientIdCardInfoDetail.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Only emptiness is checked here; any non-empty text is sent as the new card
                // number.
                if (StringUtils.isEmpty(et_card.getText().toString())) {
                    toast("请填写就诊卡");
                } else {
                    editPatientIdCardPersenter.updatePatientIdCard(patientIdCardInfoDetail.getId(), et_card.getText().toString(),
                            patientIdCardInfoDetail.getHospitalId(), patientIdCardInfoDetail.getIdCardNum(),
                            patientIdCardInfoDetail.getName(), patientIdCardInfoDetail.getOrderPhone());
                }
                break;
        }
    }

    @Override
    public void updatePatientIdCarSuccess() {
        // Tells subscribers the card list changed before the screen closes.
        EventBus.getDefault().post(new PatientIdCardChangeEvent());
        toast("修改成功");
        finish();
    }

    @Override
    public void deletePatientIdCarSuccess() {
        EventBus.getDefault().post(new PatientIdCardChangeEvent());
        // The delete path also posts the deleted card's number with the flag true, so subscribers
        // can tell which card was removed.
        EventBus.getDefault().post(new ChosePatientIdCardChangeEvent(patientIdCardInfoDetail.getCardNum(), true));
        toast("删除成功");
        finish();
    }

    @Override
    public void httpError(String toast, int action) {
        toast(toast);
    }
}
