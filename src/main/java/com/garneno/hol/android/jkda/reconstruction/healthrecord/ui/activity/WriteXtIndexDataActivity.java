/*
 * Runs the screen for entering blood sugar readings for eight numbered time slots (0 to 7), each
 * picked through a row or radio button and valued with a shared ruler. The slot numbers tie
 * everything together: mSelectedNum says which slot the ruler edits, mChosenStates holds slots the
 * user has picked, and mChosenValues holds each slot's reading as text. Any tap or ruler move
 * writes into these, then refreshStates redraws icons, labels, colour and ruler from them. On
 * save, fetchData turns the picked slots that have a value into a JSON array and posts it with the
 * chosen time, closing the screen when the server reports success.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 血糖指标录入
 */
public class WriteXtIndexDataActivity extends WriteIndexDataActivity<RecordInputDefaultData> {
    @BindView(R.id.iv_health_boo_sleep)
    RadioButton iv_health_boo_sleep;
    @BindView(R.id.iv_health_boo_wch)
    RadioButton iv_health_boo_wch;
    @BindView(R.id.iv_health_boo_wcq)
    RadioButton iv_health_boo_wcq;
    @BindView(R.id.iv_health_boo_lc)
    RadioButton iv_health_boo_wee;
    @BindView(R.id.iv_health_boo_wh)
    RadioButton iv_health_boo_wh;
    @BindView(R.id.iv_health_boo_wq)
    RadioButton iv_health_boo_wq;
    @BindView(R.id.iv_health_boo_zch)
    RadioButton iv_health_boo_zch;
    @BindView(R.id.iv_health_boo_zcq)
    RadioButton iv_health_boo_zcq;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ruler_view_v1)
    JZTRulerView ruler_view_v1;
    @BindView(R.id.tv_type_num1)
    TextView tv_type_num1;

    @BindView(R.id.ll_health_boo_lc)
    LinearLayout ll_health_boo_wee;
    @BindView(R.id.ll_health_boo_zch)
    LinearLayout ll_health_boo_zh;
    @BindView(R.id.ll_health_boo_zcq)
    LinearLayout ll_health_boo_zq;
    @BindView(R.id.ll_health_boo_wh)
    LinearLayout ll_health_boo_wh;
    @BindView(R.id.ll_health_boo_wq)
    LinearLayout ll_health_boo_wq;
    @BindView(R.id.ll_health_boo_wcq)
    LinearLayout ll_health_boo_wcq;
    @BindView(R.id.ll_health_boo_wch)
    LinearLayout ll_health_boo_wch;
    @BindView(R.id.ll_health_boo_sleep)
    LinearLayout ll_health_boo_sleep;
    @BindView(R.id.tv_health_boo_lc)
    TextView tv_health_boo_lc;
    @BindView(R.id.tv_health_boo_zcq)
    TextView tv_health_boo_zcq;
    @BindView(R.id.tv_health_boo_zch)
    TextView tv_health_boo_zch;
    @BindView(R.id.tv_health_boo_wq)
    TextView tv_health_boo_wq;
    @BindView(R.id.tv_health_boo_wh)
    TextView tv_health_boo_wh;
    @BindView(R.id.tv_health_boo_wcq)
    TextView tv_health_boo_wcq;
    @BindView(R.id.tv_health_boo_wch)
    TextView tv_health_boo_wch;
    @BindView(R.id.tv_health_boo_sleep)
    TextView tv_health_boo_sleep;

    /**
     * Slot the ruler is currently editing, from 0 to 7; -1 means none yet, so ruler moves only
     * update the label and store nothing.
     */
    private int mSelectedNum = -1;
    /**
     * Reading per slot as display text, filled from preset data, slot taps and ruler moves; a slot
     * may have a value here without being in mChosenStates.
     */
    private Map<Integer, String> mChosenValues = new HashMap<>();
    /**
     * Slots the user has tapped at least once; only these are sent on save and drawn as checked,
     * and nothing ever removes an entry.
     */
    private Set<Integer> mChosenStates = new HashSet<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.write_xt_index_data;
    }

    @Override
    protected void init() {
        super.init();
        // Starts with the current time in the same "yyyy-MM-dd HH:mm" pattern that clickChooseTime
        // later parses back, so both must keep matching.
        tv_date.setText(StringUtils.getJodaDataTime("yyyy-MM-dd HH:mm"));
        // Presets must load before initStates so that a later slot tap shows the stored reading
        // instead of the 4.5 default.
        handleDefaultValues();
        initRuler();
        initStates();
    }

    /**
     * Called while mSelectedNum is -1 and mChosenStates is empty, so every icon and label starts
     * unselected and unchecked.
     */
    private void initStates() {
        refreshIconStates();
        refreshTextStates();
    }

    private void initRuler() {
        ruler_view_v1.setAllwaysRefreshed(true);
        ruler_view_v1.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler's own decimal format decides the text, so the label and the stored
                // value use the same precision.
                String inputString = NumberUtils.getShowFloat(value, ruler_view_v1.getDecimalFormat());
                tv_type_num1.setText(inputString);
                // Without a picked slot the move is shown but not kept; with one, the slot's value
                // is replaced and the view redrawn from the maps.
                if (mSelectedNum >= 0) {
                    mChosenValues.put(mSelectedNum, inputString);
                    refreshStates();
                }
            }
        });
    }

    /**
     * Copies each positive preset reading into its slot (dawn 0, breakfast before/after 1 and 2,
     * lunch 3 and 4, dinner 5 and 6, bedtime 7), keeping the original text rather than the
     * converted float; readings that convert to zero or less are left out, and nothing is marked
     * as chosen.
     */
    private void handleDefaultValues() {
        if (data != null) {
            float xtcq = Conv.NDFloat(data.getDawnBloodSugar());
            if (xtcq > 0) {
                mChosenValues.put(0, data.getDawnBloodSugar());
            }
            float zcq = Conv.NDFloat(data.getBreakfastqBloodSugar());
            if (zcq > 0) {
                mChosenValues.put(1, data.getBreakfastqBloodSugar());
            }
            float zch = Conv.NDFloat(data.getBreakfasthBloodSugar());
            if (zch > 0) {
                mChosenValues.put(2, data.getBreakfasthBloodSugar());
            }
            float wfq = Conv.NDFloat(data.getLunchqBloodSugar());
            if (wfq > 0) {
                mChosenValues.put(3, data.getLunchqBloodSugar());
            }
            float wh = Conv.NDFloat(data.getLunchhBloodSugar());
            if (wh > 0) {
                mChosenValues.put(4, data.getLunchhBloodSugar());
            }
            float wcq = Conv.NDFloat(data.getDinnerqBloodSugar());
            if (wcq > 0) {
                mChosenValues.put(5, data.getDinnerqBloodSugar());
            }
            float wch = Conv.NDFloat(data.getDinnerhBloodSugar());
            if (wch > 0) {
                mChosenValues.put(6, data.getDinnerhBloodSugar());
            }
            float sleep = Conv.NDFloat(data.getBedTimeBloodSugar());
            if (sleep > 0) {
                mChosenValues.put(7, data.getBedTimeBloodSugar());
            }
        }
    }

    /**
     * Validates, then posts the readings; a toast explains any rejection and the progress dialog
     * is shown only after both checks pass, so early returns leave no dialog open.
     */
    private void fetchData() {
        List<BloodSugar> data = getData();
        if (data.isEmpty()) {
            ToastUtil.show(this, "请输入有效数据!");
            return;
        }
        String inputDateTime = tv_date.getText().toString();
        // Uses the text on screen, so a time picked in clickChooseTime is what gets checked and
        // sent.
        if (isAfterNow(inputDateTime)) {
            ToastUtil.show(this, "日期输入错误,不能大于当前时间");
            return;
        }

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("checkTime", getDateTime(inputDateTime));
        // With slot 1 picked at 5.6 the array comes out like [{"checkValue":"5.6","indexCode":6}],
        // since Gson names keys after BloodSugar's fields.
        map.put("bloodSugarArray", new Gson().toJson(data, new TypeToken<List<BloodSugar>>(){}.getType()));
        // collectionType and dataType are sent as fixed strings for every save from this screen.
        map.put("collectionType", "2");
        map.put("dataType", "12");
        map.put("healthAccount", healthAccount);
        // The request runs on the IO scheduler and its result is handled on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        ApiService.healthRecord.insertBmi(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<InsertIndexDataBean>() {
            @Override
            public void accept(@NonNull InsertIndexDataBean insertIndexDataBean) throws Exception {
                hiddenProgressDialog();
                // Only a success of exactly 1 closes the screen; any other value keeps the input
                // and shows the server message.
                if (insertIndexDataBean.getSuccess() == 1) {
                    finish();
                } else {
                    ToastUtil.show(WriteXtIndexDataActivity.this, insertIndexDataBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                hiddenProgressDialog();
                ToastUtil.show(WriteXtIndexDataActivity.this, APIErrorUtils.getMessage(throwable));
            }
        });
    }

    /**
     * Builds the payload from picked slots alone, skipping any whose stored text is empty or
     * missing; order follows the HashSet's iteration, not the slot order.
     */
    private List<BloodSugar> getData() {
        List<BloodSugar> data = new ArrayList<>();
        for (int key : mChosenStates) {
            String value = mChosenValues.get(key);
            if (!StringUtils.isEmpty(mChosenValues.get(key))) {
                BloodSugar bloodSugar = new BloodSugar();
                int indexCode = 0;
                // Maps slot numbers to server index codes: 0 to 29, 1 to 6, 2 to 7, then 3 to 7
                // onto 30 to 34; a key outside 0 to 7 would keep code 0.
                switch (key) {
                    case 0:
                        indexCode = 29;
                        break;
                    case 1:
                        indexCode = 6;
                        break;
                    case 2:
                        indexCode = 7;
                        break;
                    case 3:
                        indexCode = 30;
                        break;
                    case 4:
                        indexCode = 31;
                        break;
                    case 5:
                        indexCode = 32;
                        break;
                    case 6:
                        indexCode = 33;
                        break;
                    case 7:
                        indexCode = 34;
                        break;
                }
                bloodSugar.setIndexCode(indexCode);
                bloodSugar.setCheckValue(value);
                data.add(bloodSugar);
            }
        }
        return data;
    }

    /**
     * Touching the ruler turns the number green straight away, even before any slot is chosen.
     */
    @OnTouch(R.id.ruler_view_v1)
    boolean toucheRuler_view_v1() {
        tv_type_num1.setTextColor(getResources().getColor(R.color.app_green));
        // Returning false leaves the touch unconsumed, so the ruler still receives it and can
        // scroll.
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

    @OnClick(R.id.ll_time)
    void clickChooseTime() {
        // The picker opens on the time now shown; parsing fails with an exception if that text
        // ever leaves the "yyyy-MM-dd HH:mm" pattern.
        PickerViewUtil.showTimePickerView(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_date.setText(getTime(date) + "");
            }
        }, DateTime.parse(tv_date.getText().toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")).toDate());
    }

    /**
     * Each slot has a row click and a radio-button change handler that both set the slot number
     * and run clickState; slot 0 uses the ll/iv_health_boo_lc views.
     */
    @OnClick(R.id.ll_health_boo_lc)
    void clickWee() {
        mSelectedNum = 0;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_lc)
    void checkWee() {
        clickWee();
    }

    @OnClick(R.id.ll_health_boo_zcq)
    void clickZq() {
        mSelectedNum = 1;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_zcq)
    void checkZq() {
        clickZq();
    }

    @OnClick(R.id.ll_health_boo_zch)
    void clickZh() {
        mSelectedNum = 2;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_zch)
    void checkZh() {
        clickZh();
    }

    @OnClick(R.id.ll_health_boo_wq)
    void clickWq() {
        mSelectedNum = 3;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_wq)
    void checkWq() {
        clickWq();
    }

    @OnClick(R.id.ll_health_boo_wh)
    void clickWh() {
        mSelectedNum = 4;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_wh)
    void checkWh() {
        clickWh();
    }

    @OnClick(R.id.ll_health_boo_wcq)
    void clickWcq() {
        mSelectedNum = 5;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_wcq)
    void checkWcq() {
        clickWcq();
    }

    @OnClick(R.id.ll_health_boo_wch)
    void clickWch() {
        mSelectedNum = 6;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_wch)
    void checkWch() {
        clickWch();
    }

    @OnClick(R.id.ll_health_boo_sleep)
    void clickSleep() {
        mSelectedNum = 7;
        clickState();
    }

    @OnCheckedChanged(R.id.iv_health_boo_sleep)
    void checkSleep() {
        clickSleep();
    }

    /**
     * Marks the slot as chosen and redraws before reading the ruler back, so the ruler first shows
     * this slot's own value (or 4.5) and that, not the previous slot's reading, is stored.
     */
    private void clickState() {
        mChosenStates.add(mSelectedNum);
        refreshStates();
        // Stores the ruler's reading for the slot, so a freshly picked slot with no value gets
        // "4.5" as its value.
        mChosenValues.put(mSelectedNum, ruler_view_v1.getValue());
    }

    /**
     * Redraws everything from the slot number and the two maps; with mSelectedNum at -1 it falls
     * to default colours and the 4.5 default.
     */
    private void refreshStates() {
        refreshIconStates();
        refreshTextStates();
        if (mChosenStates.contains(mSelectedNum)) {
            setActiveColor();
        } else {
            setColorToDefault();
        }
        String value = mChosenValues.get(mSelectedNum);
        // A slot with no stored reading shows the default, and the ruler is moved without the
        // stored map changing here.
        if (StringUtils.isEmpty(value)) {
            setValueToDefault();
        } else {
            setValue(value);
        }
    }

    /**
     * 4.5 is the starting ruler value for any slot without a reading.
     */
    private void setValueToDefault() {
        tv_type_num1.setText("4.5");
        ruler_view_v1.setValue(4.5f, false);
    }

    private void setValue(String value) {
        tv_type_num1.setText(value);
        // Float.valueOf throws NumberFormatException for text that is not a number, so stored
        // values must stay numeric.
        ruler_view_v1.setValue(Float.valueOf(value), false);
    }

    private void setColorToDefault() {
        tv_type_num1.setTextColor(getResources().getColor(R.color.index_tv_4e));
        ruler_view_v1.setDefaultColor();
    }

    private void setActiveColor() {
        tv_type_num1.setTextColor(getResources().getColor(R.color.app_green));
        ruler_view_v1.changeColor();
    }

    /**
     * Each of the eight buttons carries two separate flags: selected marks the slot being edited,
     * checked marks slots already chosen.
     */
    private void refreshIconStates() {
        for (int i = 0; i < 8; i++) {
            refreshSelectedIcon(i, i == mSelectedNum);
            refreshCheckedIcon(i, mChosenStates.contains(i));
        }
    }

    /**
     * Slot-to-button mapping used for the selected flag; numbers outside 0 to 7 are ignored.
     */
    private void refreshSelectedIcon(int num, boolean isSelected) {
        switch (num) {
            case 0:
                iv_health_boo_wee.setSelected(isSelected);
                break;
            case 1:
                iv_health_boo_zcq.setSelected(isSelected);
                break;
            case 2:
                iv_health_boo_zch.setSelected(isSelected);
                break;
            case 3:
                iv_health_boo_wq.setSelected(isSelected);
                break;
            case 4:
                iv_health_boo_wh.setSelected(isSelected);
                break;
            case 5:
                iv_health_boo_wcq.setSelected(isSelected);
                break;
            case 6:
                iv_health_boo_wch.setSelected(isSelected);
                break;
            case 7:
                iv_health_boo_sleep.setSelected(isSelected);
                break;
        }
    }

    /**
     * Same slot order as refreshSelectedIcon, setting the checked flag instead.
     */
    private void refreshCheckedIcon(int num, boolean isInputted) {
        switch (num) {
            case 0:
                iv_health_boo_wee.setChecked(isInputted);
                break;
            case 1:
                iv_health_boo_zcq.setChecked(isInputted);
                break;
            case 2:
                iv_health_boo_zch.setChecked(isInputted);
                break;
            case 3:
                iv_health_boo_wq.setChecked(isInputted);
                break;
            case 4:
                iv_health_boo_wh.setChecked(isInputted);
                break;
            case 5:
                iv_health_boo_wcq.setChecked(isInputted);
                break;
            case 6:
                iv_health_boo_wch.setChecked(isInputted);
                break;
            case 7:
                iv_health_boo_sleep.setChecked(isInputted);
                break;
        }
    }

    /**
     * Labels highlight by chosen state only, not by which slot is being edited.
     */
    private void refreshTextStates() {
        for (int i = 0; i < 8; i++) {
            refreshText(i, mChosenStates.contains(i));
        }
    }

    /**
     * Slot-to-label mapping in the same order as the buttons; other numbers are ignored.
     */
    private void refreshText(int num, boolean isInputted) {
        switch (num) {
            case 0:
                tv_health_boo_lc.setSelected(isInputted);
                break;
            case 1:
                tv_health_boo_zcq.setSelected(isInputted);
                break;
            case 2:
                tv_health_boo_zch.setSelected(isInputted);
                break;
            case 3:
                tv_health_boo_wq.setSelected(isInputted);
                break;
            case 4:
                tv_health_boo_wh.setSelected(isInputted);
                break;
            case 5:
                tv_health_boo_wcq.setSelected(isInputted);
                break;
            case 6:
                tv_health_boo_wch.setSelected(isInputted);
                break;
            case 7:
                tv_health_boo_sleep.setSelected(isInputted);
                break;
        }
    }

    /**
     * One element of the posted bloodSugarArray; Gson turns its field names into JSON keys, so
     * renaming them changes the request body.
     */
    private class BloodSugar {
        private String checkValue;
        private int indexCode;

        public int getIndexCode() {
            return indexCode;
        }

        public void setIndexCode(int indexCode) {
            this.indexCode = indexCode;
        }

        public String getCheckValue() {
            return checkValue;
        }

        public void setCheckValue(String checkValue) {
            this.checkValue = checkValue;
        }
    }
}
