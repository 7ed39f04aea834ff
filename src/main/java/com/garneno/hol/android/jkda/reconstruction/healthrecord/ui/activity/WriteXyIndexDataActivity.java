/*
 * Lets the user record systolic pressure, diastolic pressure and heart rate on three ruler
 * widgets, plus a check time, and then uploads them through the insertBmi call. init reads the
 * fromGame intent extra and shows the current time. It then links each ruler to its number label
 * and seeds the rulers from the inherited data record. Saving sends whatever the number labels
 * show, not the rulers' own values. When fromGame is 1, the back icon is hidden, the time cannot
 * be changed, and a successful save posts GameNextEvent before closing.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.GameNextEvent;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.healthrecord.InsertIndexDataBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.RecordInputDefaultData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.PickerViewUtil;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class WriteXyIndexDataActivity extends WriteIndexDataActivity<RecordInputDefaultData> {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type_num1)
    TextView tv_type_num1;
    @BindView(R.id.ruler_view_v1)
    JZTRulerView ruler_view_v1;

    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type_num2)
    TextView tv_type_num2;
    @BindView(R.id.ruler_view_v2)
    JZTRulerView ruler_view_v2;

    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type_num3)
    TextView tv_type_num3;
    @BindView(R.id.ruler_view_v3)
    JZTRulerView ruler_view_v3;

    /**
     * Read once in init from the "fromGame" extra. It is -1 when the extra is absent, and only the
     * value 1 changes behaviour in this class.
     */
    private int fromGame;

    @Override
    protected int getContentViewResId() {
        return R.layout.write_xy_index_data;
    }

    @Override
    protected void init() {
        super.init();

        fromGame = getIntent().getIntExtra("fromGame", -1);
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // for game launches.
        if (1 == fromGame) {
            iv_back.setVisibility(View.INVISIBLE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
        }

        // The starting time uses the same yyyy-MM-dd HH:mm pattern that clickChooseTime parses
        // back, so the two must stay in step.
        tv_date.setText(StringUtils
                .getJodaDataTime("yyyy-MM-dd HH:mm"));

        // initRuler runs first, so the value listeners are already registered when
        // handleDefaultValues pushes values into the rulers.
        initRuler();
        handleDefaultValues();
    }

    /**
     * Each listener writes its ruler's value into the paired label, using that ruler's own decimal
     * format, so the displayed precision follows how each ruler is configured.
     */
    void initRuler() {
        ruler_view_v1.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_type_num1.setText(NumberUtils.getShowFloat(value, ruler_view_v1.getDecimalFormat()));
            }
        });

        ruler_view_v2.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_type_num2.setText(NumberUtils.getShowFloat(value, ruler_view_v2.getDecimalFormat()));
            }
        });

        ruler_view_v3.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_type_num3.setText(NumberUtils.getShowFloat(value, ruler_view_v3.getDecimalFormat()));
            }
        });
    }

    /**
     * data is the inherited default record and may be null, in which case every ruler keeps its
     * own start value. A reading that converts to 0 or less is treated as absent, so a stored
     * heart rate of 72 moves the third ruler while one that converts to 0 leaves it untouched.
     */
    private void handleDefaultValues() {
        if (data != null) {
            float NDFloat = Conv.NDFloat(data.getSystolicPressure());
            if (NDFloat > 0) {
                ruler_view_v1.setValue(NDFloat);
            }
            NDFloat = Conv.NDFloat(data.getDiastolicPressure());
            if (NDFloat > 0) {
                ruler_view_v2.setValue(NDFloat);
            }
            NDFloat = Conv.NDFloat(data.getHeartRate());
            if (NDFloat > 0) {
                ruler_view_v3.setValue(NDFloat);
            }
        }
    }

    /**
     * Validates the time, builds a string form map and posts it. collectionType "2" and dataType
     * "11" are fixed for every save from this screen.
     */
    private void fetchData() {
        String dateTime = tv_date.getText().toString();
        // A future check time is rejected with a toast before the progress dialog is shown, so
        // this path has no dialog to hide.
        if (isAfterNow(dateTime)) {
            ToastUtil.show(WriteXyIndexDataActivity.this, "日期输入错误,不能大于当前时间");
            return;
        }
        showProgressDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("checkTime", getDateTime(dateTime));
        // The label text, meaning the ruler value as its decimal format printed it, is what gets
        // uploaded.
        mapData.put("highPressure", tv_type_num1.getText().toString());
        mapData.put("lowPressure", tv_type_num2.getText().toString());
        mapData.put("heartRate", tv_type_num3.getText().toString());
        mapData.put("collectionType", "2");
        mapData.put("healthAccount", healthAccount);
        mapData.put("dataType", "11");
        // The request runs on the io scheduler and returns on the main thread, where the dialog,
        // toasts and finish must run. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        ApiService.healthRecord.insertBmi(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Consumer<InsertIndexDataBean>() {
                    @Override
                    public void accept(@NonNull InsertIndexDataBean result) throws Exception {
                        hiddenProgressDialog();
                        // Only success code 1 closes the screen. Any other code shows the server's
                        // message and keeps the entered values, so the user can try again.
                        if (result.getSuccess() == 1) {
                            IdentityBean mIdentityBean = PreferenceHelper.load(WriteXyIndexDataActivity.this, IdentityBean.class);
                            String round = getIntent().getStringExtra("round");

                            // 游戏中来
                            if (fromGame == 1) {
                                // Sent only when a save succeeds on a screen opened with fromGame
                                // 1.
                                EventBus.getDefault().post(new GameNextEvent());
                            }
                            finish();
                        } else {
                            ToastUtil.show(WriteXyIndexDataActivity.this, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures also hide the dialog, and APIErrorUtils turns the throwable
                        // into the toast text.
                        hiddenProgressDialog();
                        ToastUtil.show(WriteXyIndexDataActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * Turns the first row's title and value green when its ruler is touched. Returning false
     * leaves the touch unconsumed, so the ruler still handles the drag itself.
     */
    @OnTouch(R.id.ruler_view_v1)
    boolean toucheRuler_view_v1() {
        tv_type1.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num1.setTextColor(getResources().getColor(R.color.app_bg_green));
        return false;
    }

    @OnTouch(R.id.ruler_view_v2)
    boolean toucheRuler_view_v2() {
        tv_type2.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num2.setTextColor(getResources().getColor(R.color.app_bg_green));
        return false;
    }

    @OnTouch(R.id.ruler_view_v3)
    boolean toucheRuler_view_v3() {
        tv_type3.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num3.setTextColor(getResources().getColor(R.color.app_bg_green));
        return false;
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        finish();
    }

    /**
     * Save is the only path in this class that reaches fetchData.
     */
    @OnClick(R.id.tv_save)
    void clickSave() {
        fetchData();
    }

    @OnClick(R.id.rl_choose_time)
    void clickChooseTime() {
        // Time picking is skipped for game launches, so the check time stays at the moment the
        // screen opened.
        if (1 != fromGame) {
            // The picker opens at the currently shown time. The chosen date is written back
            // through getTime, whose text must match yyyy-MM-dd HH:mm, because Joda's parse throws
            // on any other format the next time the picker opens.
            PickerViewUtil.showTimePickerView(WriteXyIndexDataActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    tv_date.setText(getTime(date) + "");
                }
            }, DateTime.parse(tv_date.getText().toString(),
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")).toDate());
        }
    }
}
