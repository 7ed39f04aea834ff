/*
 * Lets the user record four lipid readings (total cholesterol, triglyceride, and low- and
 * high-density lipoprotein) on four ruler widgets, plus a check time, and uploads them through the
 * same insertBmi call. init shows the current time, links each ruler to its number label, and then
 * seeds the rulers from the inherited data record. Save validates the time, sends the label texts
 * as a form map, and closes on success. Unlike the three-ruler screen, there is no launch-mode
 * extra: the time picker is always available, and a successful save only finishes the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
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

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class WriteXzIndexDataActivity extends WriteIndexDataActivity<RecordInputDefaultData> {

    /**
     * Holds the check time as yyyy-MM-dd HH:mm text. Both fetchData and clickChooseTime read it
     * back, so any text written here must keep that pattern.
     */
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

    @BindView(R.id.tv_type4)
    TextView tv_type4;
    @BindView(R.id.tv_type_num4)
    TextView tv_type_num4;
    @BindView(R.id.ruler_view_v4)
    JZTRulerView ruler_view_v4;

    @Override
    protected int getContentViewResId() {
        return R.layout.write_xz_index_data;
    }

    @Override
    protected void init() {
        super.init();
        // The starting time is the moment the screen opens, in the pattern that clickChooseTime
        // later parses.
        tv_date.setText(StringUtils
                .getJodaDataTime("yyyy-MM-dd HH:mm"));

        // The listeners are attached before the defaults are set, so each ruler is already wired
        // to its label when handleDefaultValues runs.
        initRuler();
        handleDefaultValues();
    }

    /**
     * Gives each of the four rulers a listener that copies its value into the matching label,
     * formatted with that ruler's decimal format.
     */
    private void initRuler() {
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
        ruler_view_v4.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_type_num4.setText(NumberUtils.getShowFloat(value, ruler_view_v4.getDecimalFormat()));
            }
        });
    }

    /**
     * Skipped entirely when data is null. Each field is converted with Conv.NDFloat and applied
     * only when above 0, so a converted value of 0 leaves that ruler at its own start value
     * instead of moving it to 0.
     */
    private void handleDefaultValues() {
        if (data != null) {
            float NDFloat = Conv.NDFloat(data.getTotalCholesterol());
            if (NDFloat > 0) {
                ruler_view_v1.setValue(NDFloat);
            }
            NDFloat = Conv.NDFloat(data.getTriglyceride());
            if (NDFloat > 0) {
                ruler_view_v2.setValue(NDFloat);
            }
            NDFloat = Conv.NDFloat(data.getLowDensityLipoprotein());
            if (NDFloat > 0) {
                ruler_view_v3.setValue(NDFloat);
            }
            NDFloat = Conv.NDFloat(data.getHighDensityLipoprotein());
            if (NDFloat > 0) {
                ruler_view_v4.setValue(NDFloat);
            }
        }
    }

    /**
     * The form fields cholesterolTotal, triglyceride, lowCholesterol and highCholesterol take the
     * four label texts in ruler order. collectionType "2" and dataType "4" are fixed for every
     * save from this screen.
     */
    private void fetchData() {
        String dateTime = tv_date.getText().toString();

        // A check time after now ends the save with a toast, before the progress dialog appears.
        if (isAfterNow(dateTime)) {
            ToastUtil.show(WriteXzIndexDataActivity.this, "日期输入错误,不能大于当前时间");
            return;
        }

        showProgressDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("checkTime", getDateTime(dateTime));
        // The label text is sent, so the uploaded value is the ruler value as its decimal format
        // printed it.
        mapData.put("cholesterolTotal", tv_type_num1.getText().toString());
        mapData.put("triglyceride", tv_type_num2.getText().toString());
        mapData.put("lowCholesterol", tv_type_num3.getText().toString());
        mapData.put("highCholesterol", tv_type_num4.getText().toString());
        mapData.put("collectionType", "2");
        mapData.put("healthAccount", healthAccount);
        mapData.put("dataType", "4");
        // Subscribed on io and observed on the main thread for the dialog, toasts and finish, and
        // bound to the activity lifecycle through bindToLifecycle.
        ApiService.healthRecord.insertBmi(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Consumer<InsertIndexDataBean>() {
                    @Override
                    public void accept(@NonNull InsertIndexDataBean result) throws Exception {
                        hiddenProgressDialog();
                        // Success code 1 closes the screen. Anything else keeps the screen open
                        // and shows the server's message, so the user can save again.
                        if (result.getSuccess() == 1) {
                            finish();
                        } else {
                            ToastUtil.show(WriteXzIndexDataActivity.this, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The dialog is hidden on failure as well, before the error toast is
                        // shown.
                        hiddenProgressDialog();
                        ToastUtil.show(WriteXzIndexDataActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * Highlights the first row in green when its ruler is touched. Returning false lets the ruler
     * process the same touch.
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

    @OnTouch(R.id.ruler_view_v4)
    boolean toucheRuler_view_v4() {
        tv_type4.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num4.setTextColor(getResources().getColor(R.color.app_bg_green));
        return false;
    }

    /**
     * Closes the screen without sending anything.
     */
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

    /**
     * Opens the picker at the time currently shown, parsed with the pattern init used. The chosen
     * date is written back through getTime, whose text must match that pattern for the next parse
     * to succeed.
     */
    @OnClick(R.id.rl_choose_time)
    void clickChooseTime() {
        PickerViewUtil.showTimePickerView(WriteXzIndexDataActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_date.setText(getTime(date) + "");
            }
        }, DateTime.parse(tv_date.getText().toString(),
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")).toDate());
    }

}
