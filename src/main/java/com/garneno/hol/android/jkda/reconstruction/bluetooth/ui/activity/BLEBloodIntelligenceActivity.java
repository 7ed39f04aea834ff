/*
 * Drives one automatic Bluetooth measurement screen. It reads a device address from the launch
 * extras, hands it to an IntelligenceMeasureUtil, and swaps between connecting, connected,
 * measuring, error and result layouts as that util's callbacks arrive. The subState field links
 * those callbacks to the bottom button: 0 makes it retry the connection, 1 ignores it, and 2 makes
 * it upload the stored result. A finished measurement is held in mValue and mMeasureType and shown
 * after a three-second delay, which runs on a background thread and returns through the handler.
 * The result is then either uploaded at once or, for type "3", kept until the user picks a
 * measuring time and presses the button.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseActivity;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseEntity;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.DoughnutProgress;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.MyRadioGroup;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.IntelligenceMeasureUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * desc:血糖-自动测量
 */
public class BLEBloodIntelligenceActivity extends BaseActivity {
    /**
     * Back arrow that finishes the activity through onClick; the view methods disable it while
     * data syncs and hide it after a result whose type is not "3".
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.fl_yuan)
    FrameLayout fl_yuan;
    /**
     * Ring animated while connecting and measuring; each view method checks it for null before
     * touching its animation.
     */
    @BindView(R.id.mDoughnutProgress)
    DoughnutProgress mDoughnutProgress;
    @BindView(R.id.iv_lanya)
    GifImageView iv_lanya;
    @BindView(R.id.iv_shebeiyichang)
    ImageView iv_shebeiyichang;
    @BindView(R.id.fl_yuan2)
    FrameLayout fl_yuan2;
    @BindView(R.id.rl_yuan2)
    RelativeLayout rl_yuan2;
    @BindView(R.id.iv_dian2)
    ImageView iv_dian2;
    @BindView(R.id.tv_data_title2)
    TextView tv_data_title2;
    @BindView(R.id.tv_data2)
    TextView tv_data2;
    @BindView(R.id.ll_measure_time)
    LinearLayout ll_measure_time;
    /**
     * Measuring-time choices, shown only for a type "3" result; checking one sets bloodSugarType.
     */
    @BindView(R.id.rg_measure)
    MyRadioGroup rg_measure;
    /**
     * Bottom button whose label, alpha and action depend on subState; alpha 0.5 marks it as not
     * yet usable.
     */
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    /**
     * Parcelable read from the launch extras; only its device address is used.
     */
    private BLEToothBean toothBean;
    /**
     * Last rotation animation loaded for the ring; showConnectView and showMeasureView each reload
     * it.
     */
    private Animation rotate;
    private String mDeviceAddress;

    /**
     * Type code of the last finished measurement; "3" selects the save-with-time flow, while "1"
     * and "2" only choose the title.
     */
    private String mMeasureType;
    /**
     * Reading text from the last finished measurement, shown in tv_data2 and sent by the save
     * upload.
     */
    private String mValue;
    /**
     * Code for the chosen measuring time, null until a radio button is checked; switchSubState
     * refuses to save while it is null.
     */
    private String bloodSugarType;
    /**
     * Stays null when no device address was supplied, in which case no connection is attempted.
     */
    private IntelligenceMeasureUtil intelligenceMeasureUtil;
    /**
     * 0 initially and after an error, 1 once connected, 2 once a result is stored; switchSubState
     * reads it on every press of tv_sub.
     */
    private int subState;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_blood_intelligence;
    }

    @Override
    protected void initListener() {
        // Each check maps the button's visible text to a code in setBloodSugarType, so the label
        // texts in the layout must match the cases there exactly.
        rg_measure.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                RadioButton checkedRb = (RadioButton) findViewById(checkedId);
                checkedRb.setChecked(true);
                String timeStr = checkedRb.getText().toString();
                setBloodSugarType(timeStr);
            }
        });

        // A null address means the extras held no toothBean or it had no address, so the screen
        // goes straight to the error view and the util is never created.
        if(mDeviceAddress != null){
            intelligenceMeasureUtil = new IntelligenceMeasureUtil(this,mDeviceAddress);
            intelligenceMeasureUtil.setCallbackListener(new IntelligenceMeasureUtil.CallbackListener() {
                @Override
                public void onConnectSuccess() {
                    // Set before the fade runs, so a press of tv_sub during the animation does
                    // nothing.
                    subState = 1;
                    if (mDoughnutProgress != null) {
                        // The connected layout appears only when the fade attached to the ring
                        // ends; with a null ring no fade is attached.
                        doAlphaAnim(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                showConnectSuccessView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }

                @Override
                public void onFinishMeasure(String value, String measureType) {
                    // A null value or type leaves the screen on its current layout; in both cases
                    // the util is unbound.
                    if(value != null && measureType != null){
                        mMeasureType = measureType;
                        mValue = value;
                        // The delay runs on a worker thread and returns at once, so subState is
                        // already 2 well before the result view appears 3000 ms later.
                        sleepAndGo(3000);
                        subState = 2;
                    }
                    intelligenceMeasureUtil.unBind();
                }

                @Override
                public void onMeasure() {
                    showMeasureView();
                }

                @Override
                public void onError() {
                    // Back to 0 so that tv_sub, labelled 刷新 by showErrorView, restarts the
                    // connection.
                    subState = 0;
                    showErrorView();
                }
            });

            // The connecting layout goes up before start(); the util's callbacks then replace it.
            showConnectView();
            intelligenceMeasureUtil.start();
        }else{
            showErrorView();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no bean under this key, mDeviceAddress stays null and initListener shows the error
        // view.
        toothBean = extras.getParcelable("toothBean");
        if (toothBean != null) {
            mDeviceAddress = toothBean.getDeviceAddress();
        }
    }

    @Override
    public void pressData(BaseEntity entity) {

    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                switchSubState();
                break;
        }
    }

    /**
     * Acts on a press of the bottom button according to subState; case 2 needs a chosen time code,
     * otherwise it shows a toast and returns without uploading.
     */
    public void switchSubState(){
        switch (subState){
            case 0:
                showConnectView();
                if(intelligenceMeasureUtil != null){
                    intelligenceMeasureUtil.start();
                }
                break;
            case 1:
                break;
            case 2:
                if(bloodSugarType == null){
                    ToastUtil.show(BLEBloodIntelligenceActivity.this, "请选择测量时间");
                    return;
                }
                // The back arrow is hidden as the upload starts, so it cannot be tapped while
                // uploading.
                iv_back.setVisibility(View.INVISIBLE);
                intelligenceMeasureUtil.uploadData(mValue,bloodSugarType);
                break;
            default:
                break;
        }
    }

    /**
     * 设置血糖测量类型
     */
    public void setBloodSugarType(String timeStr) {
        // For example, a button labelled 早餐前 sets "6"; text not listed here leaves the previous
        // code in place, yet the last line still raises tv_sub to full alpha.
        switch (timeStr) {
            case "凌晨":
                bloodSugarType = "29";
                break;
            case "早餐前":
                bloodSugarType = "6";
                break;
            case "早餐后":
                bloodSugarType = "7";
                break;
            case "午餐前":
                bloodSugarType = "30";
                break;
            case "午餐后":
                bloodSugarType = "31";
                break;
            case "晚餐前":
                bloodSugarType = "32";
                break;
            case "晚餐后":
                bloodSugarType = "33";
                break;
            case "睡前":
                bloodSugarType = "34";
                break;
        }

        tv_sub.setAlpha(1);
    }

    /**
     * Created on the activity's thread, so the message posted from sleepAndGo's worker thread is
     * handled there, where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 测量完成数据
            showFinishMeasureView();
            super.handleMessage(msg);
        }
    };


    /**
     * Error layout: hides both circles and the time picker, leaving the status text, the warning
     * image and the refresh button.
     */
    private void showErrorView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("设备异常，请重启设备！");
        iv_shebeiyichang.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            mDoughnutProgress.clearAnimation();
        }
        fl_yuan.setVisibility(View.GONE);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.VISIBLE);
        tv_sub.setText("刷新");
    }

    /**
     * Connected layout: keeps the first circle with the znsb2 icon, stops the ring's animation and
     * hides the bottom button.
     */
    private void showConnectSuccessView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("设备连接成功");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            mDoughnutProgress.clearAnimation();
        }
        iv_lanya.setVisibility(View.VISIBLE);
        iv_lanya.setImageResource(R.drawable.znsb2);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    /**
     * Measuring layout: the ring is reloaded and started, and the back arrow stays disabled until
     * another view method enables it.
     */
    private void showMeasureView() {
        tv_sub.setAlpha(0.5f);
        iv_back.setEnabled(false);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("数据同步中...");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            mDoughnutProgress.setVisibility(View.VISIBLE);
            mDoughnutProgress.setAnimation(rotate);
            mDoughnutProgress.startAnimation(rotate);
        }
        iv_lanya.setVisibility(View.VISIBLE);
        iv_lanya.setImageResource(R.drawable.znsb2);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    /**
     * Reached only through the handler after onFinishMeasure stored a non-null value and type, so
     * mMeasureType is not null here.
     */
    private void showFinishMeasureView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.GONE);
        if (mDoughnutProgress != null) {
            mDoughnutProgress.clearAnimation();
        }
        fl_yuan2.setVisibility(View.VISIBLE);
        if (mValue != null) {
            tv_data2.setText(mValue);
        }
        // Types other than "1", "2" and "3" leave the title text as it was.
        switch (mMeasureType) {
            case "1":
                tv_data_title2.setText("胆酷醇");
                break;
            case "2":
                tv_data_title2.setText("尿酸");
                break;
            case "3":
                tv_data_title2.setText("血糖");
                break;
        }
        // Type "3" waits for a measuring time and a press of the save button; any other type is
        // uploaded at once without a time code, and the back arrow and button are removed.
        if (mMeasureType.equals("3")) {
            tv_state.setVisibility(View.GONE);
            tv_sub.setVisibility(View.VISIBLE);
            tv_sub.setText("保存");
            if (bloodSugarType == null) {
                tv_sub.setAlpha(0.5f);
            } else {
                tv_sub.setAlpha(1);
            }
            iv_back.setVisibility(View.VISIBLE);
            ll_measure_time.setVisibility(View.VISIBLE);
        } else {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText("测量完成");
            iv_back.setVisibility(View.GONE);
            tv_sub.setVisibility(View.GONE);
            ll_measure_time.setVisibility(View.GONE);
            intelligenceMeasureUtil.uploadData();
        }
    }

    /**
     * Connecting layout: attaches the rotation to the ring without calling startAnimation, unlike
     * showMeasureView, and shows the znsb1 icon.
     */
    private void showConnectView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("设备连接中...");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            mDoughnutProgress.setAnimation(rotate);
        }
        iv_lanya.setVisibility(View.VISIBLE);
        iv_lanya.setImageResource(R.drawable.znsb1);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The util exists only when a device address was supplied, hence the null check.
        if(intelligenceMeasureUtil != null){
            intelligenceMeasureUtil.destory();
        }
    }

    /**
     * 浑圆动画
     */
    public void doAlphaAnim(Animation.AnimationListener animationListener) {
        // Loads the fade animation and attaches it to the ring with the caller's listener; this
        // local shadows the rotate field, which stays unchanged.
        Animation rotate = AnimationUtils.loadAnimation(BLEBloodIntelligenceActivity.this, R.anim.alpha_anim);
        mDoughnutProgress.setAnimation(rotate);
        rotate.setAnimationListener(animationListener);
    }

    /**
     * Sleeps for time milliseconds on a new thread, then posts an empty message so the handler
     * shows the result view; an interrupt only prints the stack trace and sends no message.
     */
    public void sleepAndGo(final long time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    handler.obtainMessage().sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
