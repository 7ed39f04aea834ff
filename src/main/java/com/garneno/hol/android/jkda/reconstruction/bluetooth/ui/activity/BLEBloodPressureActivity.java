/*
 * Runs one blood-pressure reading from a Bluetooth device whose address comes in the launch
 * extras. initListener builds a BloodPressMeasureUtil for that address and reacts to its
 * callbacks. The show*View methods each repaint the same bound views into one screen state:
 * connecting, connected, measuring, finished or error. The isConnectSuccess flag, set by the
 * callbacks, decides whether the bottom button starts a reading or retries the connection, and
 * onDestroy releases the util.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseActivity;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseEntity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.DoughnutProgress;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BloodPressMeasureUtil;

/**
 * @desc 血压
 */
public class BLEBloodPressureActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.fl_yuan)
    FrameLayout fl_yuan;
    @BindView(R.id.mDoughnutProgress)
    DoughnutProgress mDoughnutProgress;
    @BindView(R.id.iv_shebeiyichang)
    ImageView iv_shebeiyichang;
    @BindView(R.id.ll_measure_data)
    LinearLayout ll_measure_data;
    @BindView(R.id.tv_high_pressure_data)
    TextView tv_high_pressure_data;
    @BindView(R.id.tv_low_pressure_data)
    TextView tv_low_pressure_data;
    @BindView(R.id.tv_heart_rate_data)
    TextView tv_heart_rate_data;
    @BindView(R.id.tv_sub)
    TextView tv_sub;


    private BloodPressMeasureUtil bloodPressMeasureUtil;
    private BLEToothBean toothBean;
    private String mDeviceAddress;
    private Animation rotate;
    /**
     * Set true only by onConnectSuccess and false by onError; onClick reads it to choose between
     * measuring and reconnecting.
     */
    private boolean isConnectSuccess = false;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_blood_pressure;
    }

    @Override
    protected void initListener() {
        // mDeviceAddress is filled only by getBundleExtras, so the extras must already have been
        // read. With no bean or no address, no util is created and the error view shows, which
        // leaves bloodPressMeasureUtil null for the later null checks.
        if (mDeviceAddress != null) {
            bloodPressMeasureUtil = new BloodPressMeasureUtil(this, mDeviceAddress);
            bloodPressMeasureUtil.setCallbackListener(new BloodPressMeasureUtil.CallbackListener() {
                @Override
                public void onConnectSuccess() {
                    isConnectSuccess = true;
                    if (mDoughnutProgress != null) {
                        // The success view appears only when the fade animation ends. If the
                        // progress view is null, the flag is still set but the screen stays on
                        // connecting.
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
                public void onFinishMeasure(String heightP, String lowP, String heart) {
                    // Only a reading with all three values is shown, then the util is unbound and
                    // asked to upload. If any value is null, nothing changes and the measuring
                    // screen, with back disabled, remains.
                    if (heightP != null && lowP != null && heart != null) {
                        showFinishMeasureView(heightP, lowP, heart);
                        bloodPressMeasureUtil.unBind();
                        bloodPressMeasureUtil.uploadData();
                    }
                }

                @Override
                public void onMeasure(String tempP) {
                    // Interim readings go into the low-pressure field; onFinishMeasure later
                    // overwrites it with the final value.
                    tv_low_pressure_data.setText(tempP);
                }

                @Override
                public void onError() {
                    isConnectSuccess = false;
                    showErrorView();

                }

            });
            showConnectView();
            bloodPressMeasureUtil.start();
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
        // Expects a parcelable under "toothBean". A missing bean leaves mDeviceAddress null, which
        // initListener treats as the error case.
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
                // When connected, this switches to the measuring screen and starts a reading.
                // Otherwise, for example after the error view's refresh label, it shows connecting
                // and calls start again.
                if (isConnectSuccess) {
                    showMeasureView();
                    if (bloodPressMeasureUtil != null) {
                        bloodPressMeasureUtil.startMeasure();
                    }
                }else{
                    showConnectView();
                    if(bloodPressMeasureUtil != null){
                        bloodPressMeasureUtil.start();
                    }
                }
                break;
        }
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
        ll_measure_data.setVisibility(View.GONE);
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
        ll_measure_data.setVisibility(View.GONE);
        tv_sub.setVisibility(View.VISIBLE);
        tv_sub.setText("开始测量");
    }

    private void showMeasureView() {
        // The button is dimmed and also hidden, and back is disabled, so neither can be used until
        // a callback repaints the screen.
        tv_sub.setAlpha((float) 0.5);
        iv_back.setEnabled(false);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("正在测量中");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.GONE);
        ll_measure_data.setVisibility(View.VISIBLE);
        tv_sub.setVisibility(View.GONE);
    }

    private void showFinishMeasureView(String heightP, String lowP, String heart) {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        // Back is enabled but made invisible, so after a finished reading it cannot be seen or
        // tapped.
        iv_back.setVisibility(View.INVISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("测量完成");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.GONE);
        ll_measure_data.setVisibility(View.VISIBLE);
        tv_sub.setVisibility(View.GONE);
        tv_high_pressure_data.setText(heightP);
        tv_low_pressure_data.setText(lowP);
        tv_heart_rate_data.setText(heart);
    }

    private void showConnectView() {
        tv_sub.setAlpha(1);
        iv_back.setEnabled(true);
        tv_state.setVisibility(View.VISIBLE);
        tv_state.setText("设备连接中...");
        iv_shebeiyichang.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        if (mDoughnutProgress != null) {
            // A fresh rotate animation is loaded on each call; clearAnimation in the success and
            // error views stops it.
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            mDoughnutProgress.setAnimation(rotate);
        }
        ll_measure_data.setVisibility(View.GONE);
        tv_sub.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The util exists only when an address was found, hence the null check before releasing
        // it.
        if (bloodPressMeasureUtil != null) {
            bloodPressMeasureUtil.destory();
        }
    }

    /**
     * The alpha animation replaces the rotation on the spinner, and the caller's listener is
     * attached to it so the caller learns when the fade ends. mDoughnutProgress must be non-null,
     * which the callers check first.
     */
    public  void doAlphaAnim(Animation.AnimationListener animationListener){
        //更改透明度
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        mDoughnutProgress.setAnimation(alpha);
        alpha.setAnimationListener(animationListener);
    }
}
