/*
 * Lets the user add a patient's visit card number, in one of two modes picked by the
 * "isCardManager" intent extra. In card-manager mode the user picks a hospital in
 * ChoseHospitalActivity. The choice comes back as a ChoseHospitalEvent over EventBus, which fills
 * the shared PatientIdCardDetailBean and sets reservationType. In the other mode the hospital is
 * fixed from the bean passed in. On submit, checkInfo validates the input and passes the bean's
 * fields plus the typed card number to the presenter. The presenter answers through
 * addPatientIdCarSuccess or httpError, and success broadcasts a PatientIdCardChangeEvent and
 * closes the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChoseHospitalEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardDetailBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddPatientIdCardBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AddPatientIdCardPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AddPatientIdCardPersenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPatientIDCardActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener,AddPatientIdCardBackListener{
    private TopBar topBar;
    private LinearLayout ll_hos;
    private LinearLayout ll_example;
    private LinearLayout ll_card;
    private TextView tv_hos_name;
    private TextView tv_jiantou;
    private View view_hos;
    private RelativeLayout rl_card_type;
    private View view_card_type;
    private TextView et_idcard;
    private View view_card;
    private TextView tv_submit;
    private HospitalInfoBean.HospitalInfo hospitalInfo;
    private ImageView iv_example;
    private LinearLayout ll_no_need_card;
    private LinearLayout ll_card_content;
    private TextView tv_tips1;
    private TextView tv_tips2;
    /**
     * Patient and hospital details sent to the presenter; in card-manager mode its city, hospital
     * id and hospital name are overwritten by onChoseHospitalEvent.
     */
    private PatientIdCardDetailBean patientIdCardDetailBean;
    private AddPatientIdCardPersenter addPatientIdCardPersenter;
    private boolean isCardManager;
    /**
     * The value 1 means the hospital needs a card added; checkInfo treats any other value as a
     * hospital that needs no card.
     */
    private int reservationType;//是否支持无卡预约
    private String userName;
    private String hospitalName;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.add_patient_idcard_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("添加就诊卡",R.drawable.back,this);
        initView();
        patientIdCardDetailBean = (PatientIdCardDetailBean) getIntent().getSerializableExtra("patientIdCardDetailBean");
        // A missing extra defaults to false, so the screen falls back to the fixed-hospital mode.
        isCardManager = getIntent().getBooleanExtra("isCardManager", false);
        if (isCardManager){
            // Card entry stays hidden until onChoseHospitalEvent receives a hospital with
            // reservationType 1 and makes ll_card_content visible.
            ll_card_content.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.GONE);
        }else{
            // Fixed-hospital mode takes the hospital from the bean, so the bean extra must be
            // present here. The hospital row is made unclickable and its arrow is hidden, because
            // the hospital cannot be changed.
            reservationType = 1;
            ll_hos.setClickable(false);
            tv_jiantou.setVisibility(View.GONE);
            tv_hos_name.setText(StringUtils.getText(patientIdCardDetailBean.getHospitalName()));
            tv_hos_name.setTextColor(getResources().getColor(R.color.app_grey));
            tv_tips1.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.GONE);
        }
        // The activity implements AddPatientIdCardBackListener, so the outcome of addPatientIdCard
        // comes back to addPatientIdCarSuccess or httpError below.
        addPatientIdCardPersenter = new AddPatientIdCardPersenterImpl(this,this);
    }

    private void initView() {
        ll_hos = (LinearLayout) findView(R.id.ll_hos);
        rl_card_type = (RelativeLayout) findView(R.id.rl_card_type);
        ll_example = (LinearLayout) findView(R.id.ll_example);
        tv_hos_name = (TextView) findView(R.id.tv_hos_name);
        tv_jiantou = (TextView) findView(R.id.tv_jiantou);
        et_idcard = (TextView) findView(R.id.et_idcard);
        tv_submit = (TextView) findView(R.id.tv_submit);
        iv_example = (ImageView) findView(R.id.iv_example);
        ll_no_need_card = (LinearLayout) findView(R.id.ll_no_need_card);
        ll_card_content = (LinearLayout) findView(R.id.ll_card_content);
        tv_tips1 = (TextView) findView(R.id.tv_tips1);
        tv_tips2 = (TextView) findView(R.id.tv_tips2);
        view_hos = findView(R.id.view_hos);
        view_card_type = findView(R.id.view_card_type);
        view_card = findView(R.id.view_card);


        // Only the hospital row and the submit button get clicks, and onClick routes them by view
        // id.
        ll_hos.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit://提交
                checkInfo();
                break;
            case R.id.ll_hos://选择就诊医院
                // No activity result is read here; the chosen hospital reaches this screen only
                // through onChoseHospitalEvent.
                startActivity(ChoseHospitalActivity.class);
                break;
        }
    }

    /**
     * In card-manager mode a hospital must be chosen first; its reservation type is then checked
     * before the card number, so a hospital that needs no card closes the screen even when the
     * card number is empty.
     */
    private void checkInfo() {
        String hos_name = tv_hos_name.getText().toString();
        String id_card = et_idcard.getText().toString();
        // Outside card-manager mode the hospital is already fixed, so the only check is a
        // non-empty card number.
        if (!isCardManager){//判断是否是就诊卡管理功能
            if (StringUtils.isEmpty(id_card)){
                toast("请输入就诊卡号");
                return;
            }
        }else{
            if (StringUtils.isEmpty(hos_name)){
                toast("请选择医院");
                return;
            }
            if (reservationType != 1) {
                toast("您所选择的医院支持无卡预约,无需添加");
                AddPatientIDCardActivity.this.finish();
                return;
            }
            if (StringUtils.isEmpty(id_card)){
                toast("请输入就诊卡号");
                return;
            }
        }
        // Every argument except the card number is read from the bean, so a hospital picked in
        // card-manager mode reaches the request only because onChoseHospitalEvent wrote it into
        // the bean.
        addPatientIdCardPersenter.addPatientIdCard(id_card, patientIdCardDetailBean.getCity()
                , patientIdCardDetailBean.getHospitalName(), patientIdCardDetailBean.getName(),
                patientIdCardDetailBean.getOrderPhone(), patientIdCardDetailBean.getHospitalId(),
                patientIdCardDetailBean.getIdCardNum(), patientIdCardDetailBean.getOwnPhone());
    }

    @Override
    public void addPatientIdCarSuccess(String msg) {
        // Tells every EventBus subscriber that the patient's card data changed, before the toast
        // is shown and the screen closes.
        EventBus.getDefault().post(new PatientIdCardChangeEvent());
        toast(msg);
        AddPatientIDCardActivity.this.finish();
    }

    @Override
    public void httpError(String msg, int code) {
        toast(msg);
    }

    /**
     * Writes the chosen hospital into the label and the bean, then switches the panels by
     * reservationType. With 1, the card panel and the no-need-card row are shown and both tips are
     * hidden. With any other value, such as 2, the no-need-card row is hidden and tips2 is shown,
     * and checkInfo will close the screen on submit.
     */
    @Subscribe
    public void onChoseHospitalEvent(ChoseHospitalEvent event) {
        //选择医院回传结果
        HospitalInfoBean.HospitalInfo hospitalInfo = event.getHospitalInfo();
        tv_hos_name.setText(StringUtils.getText(hospitalInfo.getName()));
        patientIdCardDetailBean.setCity(hospitalInfo.getCity());
        patientIdCardDetailBean.setHospitalId(hospitalInfo.getHospitalId());
        patientIdCardDetailBean.setHospitalName(hospitalInfo.getName());
        reservationType = hospitalInfo.getReservationType();
        //判断医院是否支持无卡预约
        if (reservationType == 1){
            ll_no_need_card.setVisibility(View.VISIBLE);
            ll_card_content.setVisibility(View.VISIBLE);
            tv_tips2.setVisibility(View.GONE);
            tv_tips1.setVisibility(View.GONE);
        }else{
            ll_no_need_card.setVisibility(View.GONE);
            tv_tips1.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here and unsubscribing in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
