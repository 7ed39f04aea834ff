/*
 * Runs one blood-glucose reading from a Bluetooth device and uploads it with a chosen meal-time
 * code. initListener wires the meal-time radio group and a BloodSugarMeasureUtil whose callbacks
 * move subState from 0 (not connected) to 1 (connected) to 2 (reading received). switchSubState
 * dispatches the single bottom button on subState: reconnect, start measuring, or save. A finished
 * reading is shown after a fixed delay by a background thread posting to a Handler, and onDestroy
 * releases the util.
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
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BloodSugarMeasureUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 血糖
 */
public class BLEBloodSugarActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.fl_yuan)
    FrameLayout fl_yuan;
    @BindView(R.id.iv_lanya)
    GifImageView iv_lanya;
    @BindView(R.id.mDoughnutProgress)
    DoughnutProgress mDoughnutProgress;
    @BindView(R.id.iv_shebeiyichang)
    ImageView iv_shebeiyichang;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_measure_time)
    LinearLayout ll_measure_time;
    @BindView(R.id.rg_measure)
    MyRadioGroup rg_measure;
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


    private BLEToothBean toothBean;
    private String mDeviceAddress;
    private Animation rotate;
    private BloodSugarMeasureUtil bloodSugarMeasureUtil;
    /**
     * Holds the last glucose value from onFinishMeasure; it is shown in tv_data2 and passed to
     * uploadData on save.
     */
    private String mbloodSugar;
    /**
     * Holds the code string set by setBloodSugarType from the chosen radio label. It stays null
     * until a choice is made, and while null, saving is blocked.
     */
    private String bloodSugarType;//测量时间
    /**
     * Starts at 0 by default, so a tap on the bottom button before any callback reconnects.
     */
    private int subState;//0 连接失败、1连接成功、2测量完成

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_blood_sugar;
    }

    @Override
    protected void initListener() {
        rg_measure.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The checked id is looked up across the whole activity and cast to RadioButton.
                // Its visible label is then turned into a code by setBloodSugarType.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                rb.setChecked(true);
                String measure_time = rb.getText().toString();
                setBloodSugarType(measure_time);
            }
        });
        // mDeviceAddress is set only by getBundleExtras. Without it, no util is created and the
        // error view shows, leaving bloodSugarMeasureUtil null.
        if (mDeviceAddress != null) {
            bloodSugarMeasureUtil = new BloodSugarMeasureUtil(this, mDeviceAddress);
            bloodSugarMeasureUtil.setCallbackListener(new BloodSugarMeasureUtil.CallbackListener() {
                @Override
                public void onConnectSuccess() {
                    subState = 1;
                    if (mDoughnutProgress != null) {
                        // The success view appears only after the fade ends; if the progress view
                        // is null, subState becomes 1 but the screen stays on connecting.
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
                public void onMeasure(String sugarT) {

                }

                @Override
                public void onFinishMeasure(String s) {
                    // The value is stored first and the finish view is scheduled 3000 ms later.
                    // subState becomes 2 at once, but the bottom button stays hidden from
                    // showMeasureView until that view appears.
                    if (s != null) {
                        mbloodSugar = s;
                        sleepAndGo(3000);
                        subState = 2;
                        bloodSugarMeasureUtil.unBind();
                    }
                }

                @Override
                public void onError() {
                    subState = 0;
                    showErrorView();
                }
            });
            showConnectView();
            bloodSugarMeasureUtil.start();
        } else {
            showErrorView();
        }
    }

    @Override
    public void pressData(BaseEntity t) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        toothBean = extras.getParcelable("toothBean");
        if (toothBean != null) {
            mDeviceAddress = toothBean.getDeviceAddress();
        }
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

    public void switchSubState() {
        // Example: after a reading, subState is 2. A tap with no meal time chosen only shows a
        // toast; once one is chosen, back is hidden and uploadData gets the value and code. The
        // util is used unchecked in case 2 because subState reaches 2 only from the util's own
        // callback.
        switch (subState) {
            case 0://连接失败
                showConnectView();
                if (bloodSugarMeasureUtil != null) {
                    bloodSugarMeasureUtil.start();
                }
                break;
            case 1://连接成功
                showMeasureView();
                if (bloodSugarMeasureUtil != null) {
                    bloodSugarMeasureUtil.startMeasure();
                }
                break;
            case 2://测量完成
                if (bloodSugarType == null) {
                    ToastUtil.show(this, "请选择测量时间");
                } else {
                    iv_back.setVisibility(View.INVISIBLE);
                    bloodSugarMeasureUtil.uploadData(mbloodSugar, bloodSugarType);
                }
                break;
        }
    }

    public void setBloodSugarType(String measure_time) {
        // Example: the before-breakfast label gives "6". A label outside these eight leaves
        // bloodSugarType unchanged. The button alpha is reset to 1 either way, undoing the dimmed
        // save button from showFinishMeasureView.
        switch (measure_time) {
            case "早餐前":
                bloodSugarType = "6";
                break;
            case "早餐后":
                bloodSugarType = "7";
                break;
            case "凌晨":
                bloodSugarType = "29";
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
        iv_lanya.setImageResource(R.drawable.znsb3);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.VISIBLE);
        tv_sub.setText("开始测量");
    }

    private void showMeasureView() {
        // The button is dimmed and hidden and back is disabled while waiting for the reading. Here
        // the spinner is made visible and its rotation is started explicitly.
        tv_sub.setAlpha((float) 0.5);
        iv_back.setEnabled(false);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("数据同步中...");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            mDoughnutProgress.setVisibility(View.VISIBLE);
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            mDoughnutProgress.setAnimation(rotate);
            mDoughnutProgress.startAnimation(rotate);
        }
        iv_lanya.setVisibility(View.VISIBLE);
        iv_lanya.setImageResource(R.drawable.znsb3);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    private void showFinishMeasureView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        tv_state.setVisibility(View.GONE);
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.GONE);
        ll_measure_time.setVisibility(View.VISIBLE);
        fl_yuan2.setVisibility(View.VISIBLE);
        tv_sub.setVisibility(View.VISIBLE);
        tv_sub.setText("保存");
        // A dimmed save button hints that a meal time is still needed; a tap still reaches
        // switchSubState, which then shows the toast.
        if (bloodSugarType == null) {
            tv_sub.setAlpha((float) 0.5);
        } else {
            tv_sub.setAlpha(1);
        }
        tv_data_title2.setText("血糖");
        if (mbloodSugar != null) {
            tv_data2.setText(mbloodSugar);
        }
    }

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
        // The connecting image differs from the one shown once connected and while measuring.
        iv_lanya.setImageResource(R.drawable.znsb4);
        ll_measure_time.setVisibility(View.GONE);
        fl_yuan2.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The util exists only when an address was found, hence the null check before releasing
        // it.
        if (bloodSugarMeasureUtil != null) {
            bloodSugarMeasureUtil.destory();
        }
    }

    /**
     * The alpha animation replaces any rotation on the spinner, and the caller's listener is
     * attached to learn when it ends. mDoughnutProgress must be non-null, which the caller checks.
     */
    public void doAlphaAnim(Animation.AnimationListener animationListener) {
        //更改透明度
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        mDoughnutProgress.setAnimation(alpha);
        alpha.setAnimationListener(animationListener);
    }

    /**
     * The wait runs on a new thread so the UI thread is not blocked, then an empty message is
     * posted for the handler to act on. If the sleep is interrupted, no message is sent and the
     * finish view never appears.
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

    /**
     * The handler is created as a field while the activity is constructed, so it uses that
     * thread's looper, and handleMessage runs where the views may be changed. Any message it
     * receives switches the screen to the finish view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showFinishMeasureView();
            super.handleMessage(msg);
        }
    };
}
