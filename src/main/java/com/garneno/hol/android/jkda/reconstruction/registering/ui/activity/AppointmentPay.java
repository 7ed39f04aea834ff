/*
 * Shows the confirmation and payment step for a booked appointment. The doctor, the appointment
 * and an optional patient are read from the launching intent, and their details are copied into
 * the screen's views. A java.util.Timer ticks on a background thread and posts each tick to a
 * main-thread Handler, which counts the 15-minute payment window down on screen and disables the
 * pay button once it runs out. Confirming builds a PayObject and passes it, together with the same
 * three objects, to WXPayEntryActivity. Cancelling, or the top bar's back button, asks first and
 * only then finishes.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.BaseMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for the pay and cancel buttons and for the top bar's left
 * button.
 */
public class AppointmentPay extends BaseSearchActivity implements
        View.OnClickListener, TopBar.onLeftButtonClickListener {
    private Context context;
    /**
     * 通用topbar
     **/
    private TopBar topBar;
    /**
     * 医生头像
     **/
    private ImageView iv_doctor_img;
    /**
     * 预约订单Id
     **/
    private TextView tv_order_id;
    /**
     * 订单名称
     **/
    private TextView tv_order_name;
    /**
     * 医生名称
     **/
    private TextView tv_doctor_name;
    /**
     * 医生职称
     **/
    private TextView tv_title;
    /**
     * 就诊医院
     **/
    private TextView tv_patient_hospital;
    /**
     * 就诊科室
     **/
    private TextView tv_patient_department;
    /**
     * 就诊时间
     **/
    private TextView tv_patient_time;
    /**
     * 就诊人姓名
     **/
    private TextView tv_patient_name;
    /**
     * 就诊人性别
     **/
    private TextView tv_patient_sex;
    /**
     * 身份证号
     **/
    private TextView tv_patient_card;
    /**
     * 联系电话
     **/
    private TextView tv_patient_tel;
    /**
     * 支付项目
     **/
    private TextView tv_pay_project;
    /**
     * 支付费用
     **/
    private TextView tv_pay_cost;

    /**
     * 剩余时间
     **/
    private TextView tv_surplus_time;
    /**
     * 确认支付
     **/
    private TextView tv_sure_pay;
    /**
     * 取消
     **/
    private TextView tv_cancel;

    /**
     * These three objects fill the views and are passed on unchanged when payment starts.
     */
    private AppointmentInfoBean appointmentInfoBean;
    private DoctorInfoBean.Doctors doctors;
    private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo;
    /**
     * Remaining seconds, shown and then decremented once per tick. It starts at 900.
     */
    private int surplusTime = All_SURPLUS_TIME;
    private Timer surplusTimer;
    private TimerTask surplusTimerTask;

    /**
     * 15 * 60 = 900 seconds, the full payment window.
     */
    private static int All_SURPLUS_TIME = 15 * 60;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_sure_apponitement_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        // Kept for building the confirmation dialog in goBack.
        this.context = this;
        this.topBar = (TopBar) findView(R.id.common_search_topbar);
        this.topBar.setVisibility(View.VISIBLE);
        // Passing this makes the left button call onLeftButtonClick, which opens the same dialog
        // as cancel.
        this.topBar.setTitleAndLeftButton("预约信息", R.drawable.back, this);

        // The caller must supply the "doctor" and "appointmentInfoBean" extras, because both are
        // dereferenced below without checks; "registeringPeopleInfo" comes with a chosen patient.
        this.doctors = (DoctorInfoBean.Doctors) this.getIntent().getSerializableExtra("doctor");

        this.appointmentInfoBean = (AppointmentInfoBean) this.getIntent().getSerializableExtra("appointmentInfoBean");

        this.registeringPeopleInfo = (RegisteringPeopleBean.RegisteringPeopleInfo) this.getIntent().getSerializableExtra("registeringPeopleInfo");
        // A patient typed on the confirmation comes only in the appointment.
        if (registeringPeopleInfo == null) {
            // The fallback patient is built from the appointment's own name, ID card and phone
            // fields.
            registeringPeopleInfo = new RegisteringPeopleBean.RegisteringPeopleInfo();
            registeringPeopleInfo.setName(appointmentInfoBean.personName);
            registeringPeopleInfo.setIdCard(appointmentInfoBean.idCard);
            registeringPeopleInfo.setPhoneNum(appointmentInfoBean.phone);
            // Sex is stored as 1 when the ID card yields "男" and as 0 otherwise, which matches the
            // 1/0 test used for display below.
            registeringPeopleInfo.setSex("男".equals(StringUtils.getSexByIdCard(appointmentInfoBean.idCard)) ? 1 : 0);
        }

        //剩余时间
        tv_surplus_time = (TextView) this.findViewById(R.id.tv_surplus_time);

        //订单编号
        tv_order_id = (TextView) this.findViewById(R.id.tv_order_id);
        tv_order_id.setText(this.appointmentInfoBean.orderid);
        //订单名称
        tv_order_name = (TextView) this.findViewById(R.id.tv_order_name);
        tv_order_name.setText("网上预约挂号订单支付");
        //支付项目
        tv_pay_project = (TextView) this.findViewById(R.id.tv_pay_project);
        tv_pay_project.setText("预约挂号");
        //支付费用
        tv_pay_cost = (TextView) this.findViewById(R.id.tv_pay_cost);
        // A missing amount shows as "￥0.0". Otherwise ".0" is appended only when there is no
        // decimal point, so "25" shows "￥25.0" and "25.5" shows "￥25.5".
        tv_pay_cost.setText(StringUtils.getText("￥" + (noAmount() ? "0.0" :
                (appointmentInfoBean.amount.contains(".") ? appointmentInfoBean.amount : appointmentInfoBean.amount + ".0"))));

        //医生头像
        iv_doctor_img = (ImageView) this.findViewById(R.id.iv_doctor_img);
        // The same drawable is passed for both fallback images used by the loader.
        ImageUtils.loadImageUrl(iv_doctor_img, doctors.getDoctorImg(), true, R.drawable.common_doctor_img1, R.drawable.common_doctor_img1);
        //医生名称
        tv_doctor_name = (TextView) this.findViewById(R.id.tv_doctor_name);
        tv_doctor_name.setText(doctors.getDoctorName());
        //医生级别
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText(doctors.getDoctorTitle());
        //就诊医院
        tv_patient_hospital = (TextView) this.findViewById(R.id.tv_patient_hospital);
        tv_patient_hospital.setText(doctors.getHospitalName());
        //就诊科室
        tv_patient_department = (TextView) this.findViewById(R.id.tv_patient_department);
        tv_patient_department.setText(doctors.getDeptName());
        //就诊时间
        tv_patient_time = (TextView) this.findViewById(R.id.tv_patient_time);
        // The shown visit time combines the clinic date, the duration and htime.
        tv_patient_time.setText(AppointmentUtils.getClinicDate(StringUtils.getText(appointmentInfoBean.clinicDate), appointmentInfoBean.clinicDuration, appointmentInfoBean.htime));

        //就诊人姓名
        tv_patient_name = (TextView) this.findViewById(R.id.tv_patient_name);
        tv_patient_name.setText(registeringPeopleInfo.getName());
        //性别
        tv_patient_sex = (TextView) this.findViewById(R.id.tv_patient_sex);
        // Any value other than 1 is shown as "女".
        tv_patient_sex.setText(registeringPeopleInfo.getSex() == 1 ? "男" : "女");
        //身份证号
        tv_patient_card = (TextView) this.findViewById(R.id.tv_patient_card);
        tv_patient_card.setText(registeringPeopleInfo.getIdCard());
        //联系电话
        tv_patient_tel = (TextView) this.findViewById(R.id.tv_patient_tel);
        tv_patient_tel.setText(registeringPeopleInfo.getPhoneNum());

        //确认支付
        tv_sure_pay = (TextView) this.findViewById(R.id.tv_sure_pay);
        tv_sure_pay.setOnClickListener(this);
        //取消
        tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // Started last because each tick writes to tv_surplus_time and tv_sure_pay, which must
        // already be bound.
        this.initTimerShowTime();
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons are ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                goBack();
                break;
            case R.id.tv_sure_pay:
                this.payMentActivity();
                break;
        }
    }

    private void goBack() {
        // The message warns that going back releases the selected slot. button2 leaves the screen
        // and button3 stays on it.
        final DialogModel dm = new DialogModel(context, "提示",
                "返回后，当前选中的号源将不再保留", null,
                getString(R.string.cancelButton), "继续挂号");
        dm.show();
        // Dismisses the dialog before finishing so it does not outlive the activity.
        dm.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dm != null && dm.isShowing()) {
                    dm.dismiss();
                }
                finish();
            }
        });
        // Only closes the dialog. The countdown keeps running.
        dm.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dm != null && dm.isShowing()) {
                    dm.dismiss();
                }
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        // Back from the top bar goes through the same confirmation as cancel.
        goBack();
    }

    //倒计时，每次减一秒
    private Handler handler = new Handler() {
        // Runs on the main thread, so it may touch views. Message 0 is the only tick that is sent.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The timer is cancelled once the time has run out, on a tick that arrives
                    // while the activity is finishing, or when the activity is destroyed.
                    if (!AppointmentPay.this.isFinishing()) {
                        // Because the decrement follows display, 0 is still shown. The tick after
                        // it sees -1, greys and disables the pay button, and stops the timer,
                        // about 901.1 s after scheduling.
                        if (surplusTime < 0) {
                            tv_sure_pay.setBackgroundResource(R.drawable.btn_inquiry_shape_light_grey);
                            tv_sure_pay.setEnabled(false);
                            stopTimes();
                            return;
                        }
                        // Post-decrement: the first tick shows 900 and leaves 899, and the tick at
                        // index 900 shows 0 and leaves -1.
                        tv_surplus_time.setText(BaseMethod.getTimeShowStringCheckHour((surplusTime--)));
                    } else {
                        stopTimes();
                    }
                    break;
            }
        }
    };

    private void initTimerShowTime() {
        // The Timer is created only when absent. A new task is built on every call.
        if (surplusTimer == null) {
            surplusTimer = new Timer();
        }
        surplusTimerTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's thread, so it only posts a message and leaves the
                // view updates to the handler.
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 100 ms, then one every 1000 ms, giving tick k at 100 + 1000k
        // ms.
        surplusTimer.schedule(surplusTimerTask, 100, 1000);
    }

    /**
     * Cancelling the Timer drops its scheduled tasks. The task is cancelled as well, and both null
     * checks allow a call before initTimerShowTime.
     */
    private void stopTimes() {
        if (surplusTimer != null) {
            surplusTimer.cancel();
        }
        if (surplusTimerTask != null) {
            surplusTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        stopTimes();
        // Removes any tick already queued, so none reaches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Whether the appointment has no amount: an empty one, or one containing "null". Such an
     * amount is shown and paid as 0.
     */
    private boolean noAmount() {
        return StringUtils.isEmpty(appointmentInfoBean.amount) || appointmentInfoBean.amount.contains("null");
    }

    private void payMentActivity() {
        Bundle bundle = new Bundle();
        PayObject payObject = new PayObject();
        // Fixes the payment account type. The other fields describe the order and the paying user.
        payObject.setAccountType(PayObject.AccountType.YuanQi);                       //支付方式
        // The appointment's hid serves as the trade number, not the displayed orderid.
        payObject.setOut_trade_no(appointmentInfoBean.hid);                           //流水号
        // The health account is read from shared preferences at click time.
        payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));//当前用户的healthAccount
        payObject.setSubject("挂号");                                                   //物品名称
        payObject.setBody("预约挂号");                                                   //物品描述
        // An empty amount, or one containing "null", is paid as 0, as it is shown; any other amount
        // must be a plain numeric string. For example "25" gives 25 and "25.5" gives 25.5.
        payObject.setTotal_fee(noAmount() ? BigDecimal.ZERO : new BigDecimal(appointmentInfoBean.amount));            //金额
        bundle.putSerializable("pay_object", payObject);

        // These extras let the next screen keep the appointment context, and the patient may be
        // the fallback built in initViewsAndEvents.
        bundle.putSerializable("doctor", doctors);
        bundle.putSerializable("appointmentInfoBean", appointmentInfoBean);
        bundle.putSerializable("registeringPeopleInfo", registeringPeopleInfo);
        // type 1 is passed with the bundle as an int extra.
        bundle.putInt("type", 1);
        // Starts the payment screen without finishing this one or stopping the countdown.
        startActivity(WXPayEntryActivity.class, bundle);
    }
}
