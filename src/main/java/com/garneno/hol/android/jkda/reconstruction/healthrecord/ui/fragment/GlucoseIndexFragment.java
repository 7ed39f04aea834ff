/*
 * Shows the user's blood glucose on the health record screen. fetchData loads the records off the
 * main thread and delivers the result to initDatas on the main thread. initDatas takes the latest
 * record and fills one number cell per time-of-day slot. The first slot present, checked from
 * bedtime back to dawn, becomes the large headline value, optionally animated, together with an
 * abnormal tag. Fields such as topValue, checkType and tempBloodSugarValue are shared state
 * between these steps, so the order of calls inside initDatas matters.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbDensityUtils;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.KPIUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.MyAnimaionUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.RecordInputDefaultData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthHistoryH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.Custom_KPI_Dialog;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 血糖的Fragment
 */
public class GlucoseIndexFragment extends HealthRecordDataFragment<RecordInputDefaultData> {
    @BindView(R.id.tv_time)
    TextView tv_time;//时间

    @BindView(R.id.tv_dialog)
    TextView tv_dialog;//数据浮窗

    @BindView(R.id.tv_data)
    TextView tv_data;//数据

    @BindView(R.id.tv_abnormal)
    TextView tv_abnormal;//是否异常

    @BindView(R.id.tv_boo_type)
    TextView tv_boo_type;//类型

    @BindView(R.id.tv_lc_num)
    TextView tv_lc_num;//凌晨的数据

    @BindView(R.id.tv_zq_num)
    TextView tv_zq_num;//早餐前的数据

    @BindView(R.id.tv_zh_num)
    TextView tv_zh_num;//早餐后的数据

    @BindView(R.id.tv_wq_num)
    TextView tv_wq_num;//午餐前的数据

    @BindView(R.id.tv_lc)
    TextView tv_lc;//凌晨title

    @BindView(R.id.tv_zq)
    TextView tv_zq;//早餐前title

    @BindView(R.id.tv_zh)
    TextView tv_zh;//早餐后title

    @BindView(R.id.tv_wq)
    TextView tv_wq;//午餐前title

    @BindView(R.id.tv_wh_num)
    TextView tv_wh_num;//午餐后的测量数据

    @BindView(R.id.tv_wcq_num)
    TextView tv_wcq_num;//晚餐前的测量数据


    @BindView(R.id.tv_wch_num)
    TextView tv_wch_num;//晚餐后的测量数据

    @BindView(R.id.tv_sleep_num)
    TextView tv_sleep_num;//睡前的测量数据

    @BindView(R.id.tv_wh)
    TextView tv_wh;//午餐后的title

    @BindView(R.id.tv_wcq)
    TextView tv_wcq;//晚餐前的title

    @BindView(R.id.tv_wch)
    TextView tv_wch;//晚餐后的title

    @BindView(R.id.tv_sleep)
    TextView tv_sleep;//睡前的title

    @BindView(R.id.rl_log)
    RelativeLayout rl_log;//测量日志页面

    @BindView(R.id.iv_boo_type)
    ImageView iv_boo_type;//栏目

    @BindView(R.id.ll_celiang_time)
    LinearLayout ll_celiang_time;//测量时间模块

    @BindView(R.id.ll_messure_data)
    LinearLayout ll_messure_data;//测量数据模块

    /**
     * Set in fetchData; only used to read and clear the manual-entry flag that decides whether the
     * headline animates.
     */
    private HealthRecordTabsActivity mAcitivity;
    private List<BloodHealthBean.DataBean> list;

    /**
     * Headline text from the previous call to setTopValue. It is the start value of the next
     * scroll animation and the final text shown when a downward roll ends.
     */
    private String tempBloodSugarValue; //  存放折行数据前的值
    /**
     * Current and target numbers of the step-by-step roll; mHandler moves tempValueFloat toward
     * newValueFloat by 0.01 per tick.
     */
    private float tempValueFloat; //用于折行数字变化
    private float newValueFloat;
    /**
     * False until the first present slot of a record claims the headline; after that, setTopValue
     * does nothing and setGreen uses the secondary colour.
     */
    private boolean topValue = false;
    /**
     * Reset to zero on each load; setStateCount adds one per present slot, so together they count
     * the slots of the latest record.
     */
    private int normal = 0;
    private int abnormal = 0;
    /**
     * Type code of the slot being processed, passed to KPIUtils.analysisXT. Each block assigns it
     * before calling setGreen and setTopValue, because both read it.
     */
    private int checkType = 0;
    /**
     * Any other value, including the initial 0, matches no case in mHandler, so the handler only
     * redraws the text and never stops itself.
     */
    private int valueState = 0;  //0常态，1增，2减

    @Override
    protected int getContentViewResId() {
        return R.layout.glucose_index_fragment;
    }

    @Override
    protected void fetchData() {
        // Cached before the request so setTopValue can reach the activity when the result arrives.
        mAcitivity = (HealthRecordTabsActivity) getActivity();
        // The request runs on the io scheduler and the result comes back on the main thread,
        // because initDatas touches views. bindToLifecycle ties the subscription to the fragment's
        // lifecycle.
        ApiService.healthRecord.seletBloodSugar(mHealthRecordTabsActivity.getAccountId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BloodHealthBean>() {
                    @Override
                    public void accept(@NonNull BloodHealthBean result) throws Exception {

                        // Only a non-null result with success code 1 reaches initDatas. Otherwise
                        // the server message is shown, or a fixed text when the result itself is
                        // null.
                        if (result != null && result.getSuccess() == 1) {
                            initDatas(result);
                        } else {
                            ToastUtil.show(getActivity(), result != null ? result.getMsg() : "服务器异常!");
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));
                    }
                });

    }

    /**
     * 根据最新一条记录显示UI，get不到值显示--
     *
     * @param result
     */
    private void initDatas(BloodHealthBean result) {
        // A null or empty list returns at once and leaves every view, counter and flag from the
        // previous load unchanged.
        if (result.getData()!=null && result.getData().size()>0) {
            ll_celiang_time.setVisibility(View.VISIBLE);
            // Removes any abnormal background left by an earlier load; showAbnormalValue sets it
            // again if the new headline is abnormal.
            ll_messure_data.setBackgroundResource(0);
            topValue = false;
            normal = 0;
            abnormal = 0;

            // Rebuilt on each load and filled only with the values of slots that are present, so
            // absent slots stay unset.
            data = new RecordInputDefaultData();
            list = result.getData();


            // The last element is taken as the latest record.
            BloodHealthBean.DataBean bean = result.getData().get(result.getData().size() - 1);
            tv_time.setText(bean.getSubmitTime());
            if (bean != null) {
                tv_boo_type.setVisibility(View.VISIBLE);
                iv_boo_type.setVisibility(View.VISIBLE);
            } else {
                tv_boo_type.setVisibility(View.GONE);
                iv_boo_type.setVisibility(View.GONE);
            }
            // Hidden first; showAbnormalValue later fills it for the headline slot, possibly after
            // the animation has finished.
            tv_abnormal.setVisibility(View.INVISIBLE);

            // Slots run from bedtime back to dawn, and only the first present one becomes the
            // headline. Example: if only the lunch and breakfast slots are set, the post-lunch
            // value is the headline and the breakfast values are only coloured.
            if (bean.getBedTimeBloodSugar() != null) {
                checkType = 34;
                data.setBedTimeBloodSugar(bean.getBedTimeBloodSugar().getValue());
                tv_sleep_num.setText(bean.getBedTimeBloodSugar().getValue());
                // Runs before setTopValue, so the headline slot is coloured while topValue is
                // still false and gets app_green; every later slot gets index_tv_4e unless it is
                // abnormal.
                setGreen(bean, bean.getBedTimeBloodSugar().getValue(), tv_sleep_num, tv_sleep);
                setStateCount(bean.getBedTimeBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_sleep), bean.getBedTimeBloodSugar().getValue()
                        , bean.getBedTimeBloodSugar().getStatus(), R.drawable.da_zb_xt_1);
            } else {
                cleanTextViewDatas(tv_sleep_num);
            }
            if (bean.getDinnerhBloodSugar() != null) {
                checkType = 33;
                data.setDinnerhBloodSugar(bean.getDinnerhBloodSugar().getValue());
                tv_wch_num.setText(bean.getDinnerhBloodSugar().getValue());
                setGreen(bean, bean.getDinnerhBloodSugar().getValue(), tv_wch_num, tv_wch);
                setStateCount(bean.getDinnerhBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_wch), bean.getDinnerhBloodSugar().getValue()
                        , bean.getDinnerhBloodSugar().getStatus(), R.drawable.da_zb_xt_4);
            } else {
                cleanTextViewDatas(tv_wch_num);
            }
            if (bean.getDinnerqBloodSugar() != null) {
                checkType = 32;
                data.setDinnerqBloodSugar(bean.getDinnerqBloodSugar().getValue());
                tv_wcq_num.setText(bean.getDinnerqBloodSugar().getValue());
                setGreen(bean, bean.getDinnerqBloodSugar().getValue(), tv_wcq_num, tv_wcq);
                setStateCount(bean.getDinnerqBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_wcq), bean.getDinnerqBloodSugar().getValue()
                        , bean.getDinnerqBloodSugar().getStatus(), R.drawable.da_zb_xt_4);
            } else {
                cleanTextViewDatas(tv_wcq_num);
            }
            if (bean.getLunchhBloodSugar() != null) {
                checkType = 31;
                data.setLunchhBloodSugar(bean.getLunchhBloodSugar().getValue());
                tv_wh_num.setText(bean.getLunchhBloodSugar().getValue());
                setGreen(bean, bean.getLunchhBloodSugar().getValue(), tv_wh_num, tv_wh);
                setStateCount(bean.getLunchhBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_wh), bean.getLunchhBloodSugar().getValue()
                        , bean.getLunchhBloodSugar().getStatus(), R.drawable.da_zb_xt_3);
            } else {
                cleanTextViewDatas(tv_wh_num);
            }
            if (bean.getLunchqBloodSugar() != null) {
                checkType = 30;
                data.setLunchqBloodSugar(bean.getLunchqBloodSugar().getValue());
                tv_wq_num.setText(bean.getLunchqBloodSugar().getValue());
                setGreen(bean, bean.getLunchqBloodSugar().getValue(), tv_wq_num, tv_wq);
                setStateCount(bean.getLunchqBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_wq), bean.getLunchqBloodSugar().getValue()
                        , bean.getLunchqBloodSugar().getStatus(), R.drawable.da_zb_xt_3);
            } else {
                cleanTextViewDatas(tv_wq_num);
            }
            if (bean.getBreakfasthBloodSugar() != null) {
                checkType = 7;
                data.setBreakfasthBloodSugar(bean.getBreakfasthBloodSugar().getValue());
                tv_zh_num.setText(bean.getBreakfasthBloodSugar().getValue());
                setGreen(bean, bean.getBreakfasthBloodSugar().getValue(), tv_zh_num, tv_zh);
                setStateCount(bean.getBreakfasthBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_zh), bean.getBreakfasthBloodSugar().getValue()
                        , bean.getBreakfasthBloodSugar().getStatus(), R.drawable.da_zb_xt_2);
            } else {
                cleanTextViewDatas(tv_zh_num);
            }
            if (bean.getBreakfastqBloodSugar() != null) {
                checkType = 6;
                data.setBreakfastqBloodSugar(bean.getBreakfastqBloodSugar().getValue());
                tv_zq_num.setText(bean.getBreakfastqBloodSugar().getValue());
                setGreen(bean, bean.getBreakfastqBloodSugar().getValue(), tv_zq_num, tv_zq);
                setStateCount(bean.getBreakfastqBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_zq), bean.getBreakfastqBloodSugar().getValue()
                        , bean.getBreakfastqBloodSugar().getStatus(), R.drawable.da_zb_xt_2);
            } else {
                cleanTextViewDatas(tv_zq_num);
            }
            if (bean.getDawnBloodSugar() != null) {
                checkType = 29;
                data.setDawnBloodSugar(bean.getDawnBloodSugar().getValue());
                tv_lc_num.setText(bean.getDawnBloodSugar().getValue());
                setGreen(bean, bean.getDawnBloodSugar().getValue(), tv_lc_num, tv_lc);
                setStateCount(bean.getDawnBloodSugar().getStatus());
                setTopValue(getString(R.string.health_boo_wee), bean.getDawnBloodSugar().getValue()
                        , bean.getDawnBloodSugar().getStatus(), R.drawable.da_zb_xt_1);
            } else {
                cleanTextViewDatas(tv_lc_num);
            }
        }
    }


    //最令人注目的数据置顶
    private void setTopValue(String name, String value, int status, int image) {
        //当没有置顶时
        //数据为空时显示 --
        if (!topValue) {
            // A slot with no value shows "--" as the headline.
            if (value == null) {
                value = "--";
            }
            String fValue = value;
            // Copied because later blocks in initDatas overwrite checkType before the animation
            // callback runs. Without the copy, the callback would classify the value under the
            // wrong type.
            final int fCheckType = checkType;

            //我来测量 数据获取完成后的动画效果
            if (mAcitivity.getManualEntryState()) {
                mAcitivity.setManualEntryState(false);
                int distance = 0;
                // Scrolls from the previous headline text to the new value. The abnormal tag is
                // placed only after the scroll finishes.
                MyAnimaionUtil.getInstance().showGundong(tv_data, tempBloodSugarValue,
                        value, distance, new MyAnimaionUtil.CallbackInterface() {
                    @Override
                    public void callBack() {
                        showAbnormalValue(tv_abnormal, fValue, fCheckType, 40);
                    }
                });
            } else {
                tv_data.setText(value);
                showAbnormalValue(tv_abnormal, fValue, checkType, 40);
            }

            iv_boo_type.setImageResource(image);
            tv_boo_type.setText(name);

            // Kept as the start value for the next animation; topValue then locks the headline for
            // the rest of this record.
            tempBloodSugarValue = value;
            topValue = true;
        }
    }

    //添加异常与正常的个数
    private void setStateCount(int status) {
        // Any positive status counts as abnormal; zero or a negative status counts as normal.
        if (status > 0) abnormal++;
        else normal++;
    }

    @OnClick(R.id.tv_dialog)
    void clickDialog() {
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_blood_glucose)
                , getResources().getString(R.string.kpi_xt));
    }

    @OnClick(R.id.rl_log)
    void clickLog() {
        // Without an account id the click does nothing. Otherwise the history page opens with the
        // account and type 5 appended as query parameters.
        String healthAccount = mHealthRecordTabsActivity.getAccountId();
        if (healthAccount != null) {
            String urlStr = HealthRecordTabsActivity.HIS_URL + "?healthAccount=" + healthAccount + "&type=5";
            Intent intent = new Intent(getActivity(), MyHealthHistoryH5Activity.class);
            intent.putExtra("url", urlStr);
            startActivity(intent);
        }
    }

    /**
     * Shows "--" in the default content colour so an empty slot does not keep the value or the
     * colour of an earlier load.
     */
    private void cleanTextViewDatas(TextView tv) {
        tv.setText("--");
        tv.setTextColor(getResources().getColor(R.color.app_medical_record_content_text_color));
    }


    //设置文字颜色
    private void setGreen(BloodHealthBean.DataBean bean, String value, TextView tv_num, TextView tv) {
        String title = null;
        // The normal colour depends on whether a headline has been chosen yet. An abnormal result
        // overrides it for both the number and its title.
        int tv_color_normal = topValue ? R.color.index_tv_4e : R.color.app_green;

        // Conv.NDFloat turns the text into a number. analysisXT classifies it under the current
        // checkType, and filterAbnormal yields a non-null title only when the result counts as
        // abnormal.
        title = filterAbnormal(KPIUtils.analysisXT(Conv.NDFloat(value), checkType));

        boolean isAb = title != null;
        tv_num.setTextColor(isAb ? getResources().getColor(R.color.index_abnor_bg) : getResources().getColor(tv_color_normal));
        tv.setTextColor(isAb ? getResources().getColor(R.color.index_abnor_bg) : getResources().getColor(tv_color_normal));
    }


    //折行数据滚动设置
    private void rollValue(String newValue) {
        // Both values must parse as floats; a headline of "--" would make Float.parseFloat throw
        // NumberFormatException. Equal values set state 0 and start no ticks.
        Log.d("rollValue newValue", newValue);
        tempValueFloat = Float.parseFloat(tempBloodSugarValue);
        newValueFloat = Float.parseFloat(newValue);

        if (newValueFloat == tempValueFloat) valueState = 0;
        else {
            if (newValueFloat > tempValueFloat) {
                valueState = 1;
            } else if (newValueFloat < tempValueFloat) {
                valueState = 2;

            }
            // The first tick runs after 100 ms; mTimeTask then reschedules itself every 90 ms
            // until mHandler removes it.
            mHandler.postDelayed(mTimeTask, 100);
        }
    }

    /**
     * Classifies newValue under the given type. For an abnormal value it switches the panel
     * background and moves the tag beside the headline number; the tag text itself is set by
     * setAbnormalTextView.
     */
    private void showAbnormalValue(TextView tv_abnormal, String newValue, int type, int MarginTop) {
        String title = null;
        title = filterAbnormal(KPIUtils.analysisXT(Conv.NDFloat(newValue), type));

        if (title != null) {
            ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);//异常背景图修改

            //异常标签位置重新设置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_data);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            // Left and top margins are converted from dip (8 and MarginTop), while the right
            // margin of 22 is applied as raw pixels.
            layoutParams.setMargins(AbDensityUtils.dip2px(getActivity(), 8), AbDensityUtils.dip2px(getActivity(), MarginTop), 22, 0);
            tv_abnormal.setLayoutParams(layoutParams);

        }
        // Called for normal values too, with a null title.
        setAbnormalTextView(tv_abnormal, title);
    }

    //处理折行事件
    private Runnable mTimeTask = new Runnable() {
        @Override
        public void run() {
            Log.d("tempValueFloat", String.valueOf(tempValueFloat));
            mHandler.postDelayed(this, 90);
            mHandler.obtainMessage().sendToTarget();
        }
    };


    /**
     * Redraws the current number, then steps it by 0.01 toward the target. Example: from 5.60 to
     * 5.63, it shows 5.60, 5.61 and 5.62 on successive ticks, and stops once the value reaches the
     * target.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Always two decimals, so 5.6 is shown as 5.60.
            DecimalFormat df = new DecimalFormat("######0.00");
            String tempValueStr = df.format(tempValueFloat);
            tv_data.setText(tempValueStr);

            switch (valueState) {
                case 1:
                    // Rising roll stops once the target is reached; the last text shown is the
                    // formatted counter.
                    if (newValueFloat <= tempValueFloat) {
                        mHandler.removeCallbacks(mTimeTask);
                    } else {
                        tempValueFloat += 0.01;
                    }
                    break;
                case 2:
                    if (newValueFloat >= tempValueFloat) {
                        // Falling roll ends by showing tempBloodSugarValue instead of the
                        // formatted counter.
                        tv_data.setText(tempBloodSugarValue);
                        mHandler.removeCallbacks(mTimeTask);
                    } else {
                        tempValueFloat -= 0.01;
                    }
                    break;
            }
        }
    };


}
