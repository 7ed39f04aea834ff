/*
 * Shows a one-value entry screen: a date label plus one ruler whose value comes from the uric-acid
 * default when there is one, and posts that value with the chosen time to the health-record
 * service. `init` fills the date label, wires the ruler to its number label and applies defaults.
 * Save checks the date, builds a string map and submits it off the main thread. A success flag of
 * 1 closes the screen. A failure shows the server or error message and leaves the screen open.
 * `data`, `healthAccount` and the date helpers come from the parent activity.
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

public class WriteNsIndexDataActivity extends WriteIndexDataActivity<RecordInputDefaultData> {

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type_num1)
    TextView tv_type_num1;
    /**
     * The single ruler whose formatted value, shown in `tv_type_num1`, is what gets saved.
     */
    @BindView(R.id.ruler_view_v1)
    JZTRulerView ruler_view_v1;

    @Override
    protected int getContentViewResId() {
        return R.layout.write_ns_index_data;
    }

    @Override
    protected void init() {
        super.init();
        // Starts the label at the current time in the same pattern that `clickChooseTime` parses
        // back.
        tv_date.setText(StringUtils.getJodaDataTime("yyyy-MM-dd HH:mm"));
        initRuler();
        // Defaults are applied after the ruler listener is attached, so the listener is already in
        // place when the ruler value changes.
        handleDefaultValues();
    }

    private void initRuler() {
        ruler_view_v1.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Uses the ruler's own decimal format, so the label, and the value later posted
                // from it, carry the ruler's precision.
                tv_type_num1.setText(NumberUtils.getShowFloat(value, ruler_view_v1.getDecimalFormat()));
            }
        });
    }

    private void handleDefaultValues() {
        // `data` can be null when no defaults were passed; then the ruler keeps its starting
        // value.
        if (data != null) {
            float weight = Conv.NDFloat(data.getUricAcid());
            // Only a positive default moves the ruler; 0 or below leaves it where it starts.
            if (weight > 0) ruler_view_v1.setValue(weight);
        }
    }


    @OnTouch(R.id.ruler_view_v1)
    boolean toucheRuler_view_v1() {
        // Turns the caption and number green once the user touches the ruler.
        tv_type1.setTextColor(getResources().getColor(R.color.app_bg_green));
        tv_type_num1.setTextColor(getResources().getColor(R.color.app_bg_green));
        // Returning false leaves the touch unconsumed, so the ruler still gets it and can be
        // dragged.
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

    private void fetchData() {
        String dateTime = tv_date.getText().toString();
        // A time later than now is rejected before any dialog or request, so nothing is sent.
        if (isAfterNow(dateTime)) {
            ToastUtil.show(WriteNsIndexDataActivity.this, "日期输入错误,不能大于当前时间");
            return;
        }
        // The dialog is hidden again in both the success and the error callbacks.
        showProgressDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("checkTime", getDateTime(dateTime));
        // Posts the label text rather than a float, so the value keeps the formatting set in the
        // ruler listener.
        mapData.put("uricAcid", tv_type_num1.getText().toString());
        mapData.put("collectionType", "2");
        // `collectionType` and `dataType` are fixed per screen; this screen always sends "2" and
        // "7".
        mapData.put("dataType", "7");
        mapData.put("healthAccount", healthAccount);
        ApiService.healthRecord.insertBmi(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<InsertIndexDataBean>() {
                    @Override
                    public void accept(@NonNull InsertIndexDataBean result) throws Exception {
                        hiddenProgressDialog();
                        // Only a success of exactly 1 closes the screen; any other value shows the
                        // server's message so the user can retry.
                        if (result.getSuccess() == 1) {
                            finish();
                        } else {
                            ToastUtil.show(WriteNsIndexDataActivity.this, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(WriteNsIndexDataActivity.this, APIErrorUtils.getMessage(throwable));
                    }

                });
    }

    @OnClick(R.id.rl_choose_time)
    void clickChooseTime() {
        // Opens the picker at the time now shown. `DateTime.parse` throws if the label text does
        // not match yyyy-MM-dd HH:mm.
        PickerViewUtil
                .showTimePickerView(WriteNsIndexDataActivity.this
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
}
