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

public class WriteTxIndexDataActivity extends WriteIndexDataActivity<RecordInputDefaultData> {

    /**
     * Holds the check time as text. `fetchData` reads it and `clickChooseTime` parses it back with
     * the same pattern.
     */
    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Rulers and labels come in numbered groups: 1 weight, 2 height, 3 waist, 4 hip. Each group
     * has a caption, a number label and a ruler.
     */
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
        return R.layout.write_tx_index_data;
    }

    @Override
    protected void init() {
        super.init();
        // Starts the label at the current time in the yyyy-MM-dd HH:mm pattern that the picker
        // code parses.
        tv_date.setText(StringUtils.getJodaDataTime("yyyy-MM-dd HH:mm"));
        // Each listener writes only to its own number label, using that ruler's decimal format. So
        // ruler N's value always shows in `tv_type_num`N with its own precision.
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
        // Runs after all four listeners are attached, so the listeners are already in place when
        // the rulers are set.
        handleDefaultValues();
    }

    private void handleDefaultValues() {
        // With no defaults (`data` null), all four rulers keep their starting values.
        if (data != null) {
            float weight = Conv.NDFloat(data.getWeight());
            // Each value is checked on its own: a positive weight with a zero height moves only
            // ruler 1 and leaves ruler 2 as it starts.
            if (weight > 0) ruler_view_v1.setValue(weight);
            float height = Conv.NDFloat(data.getHeight());
            if (height > 0) ruler_view_v2.setValue(height);
            float waist = Conv.NDFloat(data.getWaist());
            if (waist > 0) ruler_view_v3.setValue(waist);
            float hip = Conv.NDFloat(data.getHip());
            if (hip > 0) ruler_view_v4.setValue(hip);
        }
    }

    @OnTouch(R.id.ruler_view_v1)
    boolean toucheRuler_view_v1() {
        // Highlights only the touched group, so the user can see which values they have changed.
        tv_type1.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num1.setTextColor(getResources().getColor(R.color.app_bg_green));
        // Returning false lets the ruler still receive the touch and handle the drag.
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

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        finish();
    }

    @OnClick(R.id.tv_save)
    void clickSave() {
        fetchData();
    }

    /**
     * Opens the picker at the time now shown. The selected date is written back through the
     * parent's `getTime`.
     */
    @OnClick(R.id.rl_choose_time)
    void clickChooseTime() {
        PickerViewUtil
                .showTimePickerView(WriteTxIndexDataActivity.this
                        , new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                tv_date.setText("" + getTime(date));
                            }
                        }
                        , DateTime.parse(tv_date.getText().toString()
                                , DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")).toDate()
                );
    }


    private void fetchData() {
        String dateTime = tv_date.getText().toString();
        // A future time stops the save before the dialog opens or any request is made.
        if (isAfterNow(dateTime)) {
            ToastUtil.show(WriteTxIndexDataActivity.this, "日期输入错误,不能大于当前时间");
            return;
        }
        showProgressDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("checkTime", getDateTime(dateTime));
        // The four values are sent as their label texts, so each keeps the formatting its ruler
        // listener gave it.
        mapData.put("weight", tv_type_num1.getText().toString());
        mapData.put("height", tv_type_num2.getText().toString());
        mapData.put("waist", tv_type_num3.getText().toString());
        mapData.put("hip", tv_type_num4.getText().toString());
        mapData.put("healthAccount", healthAccount);
        mapData.put("collectionType", "2");
        // Fixed per screen; this one sends "10" where the single-value screen sends "7".
        mapData.put("dataType", "10");
        ApiService.healthRecord.insertBmi(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<InsertIndexDataBean>() {
                    @Override
                    public void accept(@NonNull InsertIndexDataBean result) throws Exception {
                        hiddenProgressDialog();
                        // Any success value other than 1 keeps the entered values on screen and
                        // shows the server's message.
                        if (result.getSuccess() == 1) {
                            finish();
                        } else {
                            ToastUtil.show(WriteTxIndexDataActivity.this, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Hides the dialog first, so a network error does not leave the screen
                        // blocked.
                        hiddenProgressDialog();
                        ToastUtil.show(WriteTxIndexDataActivity.this, APIErrorUtils.getMessage(throwable));
                    }

                });
    }
}
