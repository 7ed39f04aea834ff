/*
 * Loads the account's body-shape record from the server and shows the newest BMI, waist-hip ratio,
 * weight and waist values, marking any abnormal BMI or ratio. It also feeds a trend chart for BMI
 * or waist-hip ratio that has a shaded normal band and dashed limit lines. fetchData subscribes on
 * the IO scheduler and delivers on the main thread to initDatas, which fills the views and the
 * shared data bean and then calls handleCharList. Two flags choose the charted series, and
 * fetchCharAttributes, generateAreaLineDataSet and customizeLimitYAxis all read them. The two tab
 * clicks flip the flags and redraw the chart from the stored response.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthRecordSubType;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbDensityUtils;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.KPIUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.MyAnimaionUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.RecordInputDefaultData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthHistoryH5Activity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 形体指标
 */
public class HabitusIndexFragment extends HealthRecordDataFragment<RecordInputDefaultData> {

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_dialog)
    TextView tv_dialog;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_abnormal)
    TextView tv_abnormal;
    @BindView(R.id.tv_dialog2)
    TextView tv_dialog2;
    @BindView(R.id.tv_data2)
    TextView tv_data2;
    @BindView(R.id.tv_abnormal2)
    TextView tv_abnormal2;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_yw)
    TextView tv_yw;
    @BindView(R.id.rl_log)
    RelativeLayout rl_log;
    @BindView(R.id.ll_messure_data)
    LinearLayout ll_messure_data;
    @BindView(R.id.ll_celiang_time)
    LinearLayout ll_celiang_time;
    @BindView(R.id.tv_health_bmi)
    TextView tv_health_bmi;
    @BindView(R.id.tv_health_haw)
    TextView tv_health_haw;

    /**
     * History entries from the last response that had a non-empty history list.
     */
    private List<KPIAllBean.HistoryListBean> historyList;
    private HealthRecordTabsActivity mAcitivity;
    //性别
    private int sex;
    /**
     * Kept so the BMI and waist-hip tabs can redraw the chart without another request; it is set
     * only when the history list is non-empty.
     */
    private KPIAllBean result;
    /**
     * Tab selection: BMI is charted by default, and the click handlers keep exactly one of flag_n1
     * and flag_n2 true.
     */
    private boolean flag_n1 = true ;
    private boolean flag_n2 ;
    private String oldValue1,oldValue2,oldValue3,oldValue4;

    @Override
    protected int getContentViewResId() {
        return R.layout.habitus_index_fragment;
    }
    @Override
    protected void fetchData() {
        // Held to read and clear the manual-entry state once the response has been shown.
        mAcitivity = (HealthRecordTabsActivity)getActivity();
        //根据account_id和传的CODE，返回形体数据
        ApiService.healthRecord.selectBmi(mHealthRecordTabsActivity.getAccountId(), String.valueOf(HealthRecordFragment.HealthRecordType.tx.getType()))
                .compose(this.<KPIAllBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KPIAllBean>() {
                    @Override
                    public void accept(@NonNull KPIAllBean result) throws Exception {
                        // Only success code 1 renders data; any other code shows the server
                        // message as a toast.
                        if (result.getSuccess() == 1) {
                            initDatas(result);
                        } else {
                            ToastUtil.show(getActivity(), result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Network or parse failures show a message derived from the throwable, and
                        // the views keep their previous contents.
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));

                    }
                });
    }

    @OnClick(R.id.tv_health_bmi)
    void clickHealthBMI(){
        // Tabs are restyled only when switching away from waist-hip; tapping the active tab still
        // redraws the chart.
        if(!flag_n1){
            flag_n1 = true;
            flag_n2 = false;
            flagCorrect(1);
        }
        handleCharList(result);
    }

    @OnClick(R.id.tv_health_haw)
    void clickHealthHaw(){
        if(!flag_n2){
            flag_n1 = false;
            flag_n2 = true;
            flagCorrect(2);
        }
        handleCharList(result);
    }

    /**
     * flag 1 draws the BMI tab with the green frame and green text and resets the waist-hip tab to
     * the plain style; flag 2 does the reverse.
     */
    private void flagCorrect(int flag){
        setBgAndTextColor(flag == 1, tv_health_bmi, R.drawable.transparent, R.color.health_record_home_item_right_title_text_color, R.drawable.shape_frame_green, R.color.app_green);
        setBgAndTextColor(flag == 2, tv_health_haw, R.drawable.transparent, R.color.health_record_home_item_right_title_text_color, R.drawable.shape_frame_green, R.color.app_green);
    }

    private void setBgAndTextColor(boolean ischeck, TextView textView, int bgNor, int colorNor, int bgCheck, int colorCheck){
        if(ischeck){
            textView.setBackgroundResource(bgCheck);
            textView.setTextColor(getResources().getColor(colorCheck));
        }else {
            textView.setBackgroundResource(bgNor);
            textView.setTextColor(getResources().getColor(colorNor));
        }
    }

    private void initDatas(KPIAllBean result) {
        // Sex code 2 for female and 1 otherwise, passed to the waist-hip ratio analysis because
        // its thresholds depend on sex.
        sex = mHealthRecordTabsActivity.isFemale()?2:1;

        // With a null or empty history list nothing is stored, the views stay as they were and the
        // chart is not redrawn.
        if (result.getHistoryList() != null && result.getHistoryList().size() > 0) {
            this.result = result;
            data = new RecordInputDefaultData();
            historyList = result.getHistoryList();
            if(result.getBmiResultlist()!=null && result.getBmiResultlist().size()>0){
                // The last element of the BMI result list is treated as the latest measurement.
                KPIAllBean.HistoryListBean bean2 = result.getBmiResultlist().get(result.getBmiResultlist().size()-1);
                ll_celiang_time.setVisibility(View.VISIBLE);
                // Clears the card background; any abnormal BMI or ratio below switches it to the
                // warning drawable.
                ll_messure_data.setBackgroundResource(0);
                //取最后一条记录
                    String time = bean2.getInputDateTimeString();
                    if (time != null) {
                        tv_time.setText(time);
                    }
                    if (bean2.getSingleVoList() != null && bean2.getSingleVoList().size() > 0) {
                        for (int i = 0; i < bean2.getSingleVoList().size(); i++) {
                            KPIAllBean.HistoryListBean.SingleVoListBean listBean = bean2.getSingleVoList().get(i);
                            if (listBean != null) {
                                String value = listBean.getValue();
                                // Index codes arrive as strings and are converted to int before
                                // they are matched against the sub-type codes.
                                if (Conv.NI(listBean.getIndexCode()) == HealthRecordSubType.tx_bmi.getType()) {
                                    data.setBmi(listBean.getValue());
                                    // After a manual entry the value rolls from the old text to
                                    // the new one; otherwise it is set directly.
                                    if(mAcitivity.getManualEntryState()){

                                        rollValue(tv_data, tv_abnormal, oldValue1, listBean.getValue(), R.id.tv_data, R.id.tv_dialog, 0);
                                    }else{
                                        if (StringUtils.isEmpty(value)) {
                                            tv_data.setText("- -");
                                            tv_abnormal.setVisibility(View.INVISIBLE);

                                        } else {
                                            tv_data.setText(value);
                                            // A non-null result from filterAbnormal means the
                                            // value is out of range, which shows the label and the
                                            // warning background.
                                            String abnormal = filterAbnormal(KPIUtils.analysisBMI(Conv.NDFloat(listBean.getValue())));
                                            setAbnormalTextView(tv_abnormal, abnormal);
                                            if (abnormal != null) {
                                                ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
                                            }
                                        }
                                    }

                                } else if (Conv.NI(listBean.getIndexCode()) == HealthRecordSubType.tx_ytb.getType()) {
                                    data.setWaistAndHip(listBean.getValue());
                                    if(mAcitivity.getManualEntryState()) {
                                        rollValue(tv_data2, tv_abnormal2, oldValue2, listBean.getValue(), R.id.tv_data2, R.id.tv_dialog2, 1);
                                    }else{
                                        if(StringUtils.isEmpty(value)){
                                            tv_data2.setText("- -");
                                            tv_abnormal2.setVisibility(View.INVISIBLE);

                                        }else {
                                            tv_data2.setText(value);
                                            // The stored value is divided by 100 before analysis,
                                            // so "85" is checked as 0.85.
                                            String abnormal = filterAbnormal(KPIUtils.analysisTYB(Conv.NDFloat(listBean.getValue()) / 100, sex));
                                            setAbnormalTextView(tv_abnormal2, abnormal);
                                            if (abnormal != null) {
                                                ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
                                            }
                                        }
                                    }
                                } else if (Conv.NI(listBean.getIndexCode()) == HealthRecordSubType.tx_weight.getType()){
                                    data.setWeight(listBean.getValue());
                                    if(mAcitivity.getManualEntryState()) {
                                        rollValue(tv_weight, null, oldValue2, listBean.getValue(),R.id.tv_weight,R.id.tv_weight_title, 2);
                                    }else{
                                        tv_weight.setText(listBean.getValue());
                                    }
                                }else if(Conv.NI(listBean.getIndexCode()) == HealthRecordSubType.tx_yw.getType()){
                                    data.setWaist(listBean.getValue());
                                    if(mAcitivity.getManualEntryState()) {
                                        rollValue(tv_yw, null, oldValue2, listBean.getValue(),R.id.tv_yw,R.id.tv_yw_title, 3);
                                    }else{
                                        tv_yw.setText(listBean.getValue());
                                    }
                                }
                            }
                        }

                    }
            }
            // Cleared so that later reloads set the values without the rolling animation.
            mAcitivity.setManualEntryState(false);
            handleCharList(result);
        }

        if(result.getChartList() != null && result.getChartList().size()>0){
            for(int i=0;i<result.getChartList().size();i++){
                KPIAllBean.ChartListBean bean = result.getChartList().get(i);
                int normal = bean.getNumMap().getNormalNums();
                int low = bean.getNumMap().getLowNums();
                int high = bean.getNumMap().getHighNums();
                int abnormalNums = low+high;

            }
        }
    }

    @Override
    protected boolean fetchCharAttributes(int code) {
        switch (code) {
            // Code 9 is BMI and 22 is waist-hip ratio; a code gets false only when its tab is
            // selected, and every other code gets true.
            case 9:
                //BMI
                if(flag_n1) {
                    name = getActivity().getString(R.string.health_bmi);
                    lineColor = "#28c4af";
                    circleColor = "#28c4af";
                    healthRecordSubType = HealthRecordSubType.tx_bmi;
                    return false;
                }
                break;
            case 22:
                //腰臀比
                if(flag_n2) {
                    name = getActivity().getString(R.string.health_haw);
                    lineColor = "#28c4af";
                    circleColor = "#28c4af";
                    healthRecordSubType = HealthRecordSubType.tx_ytb;
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    protected boolean hasLegend() {
        return false;
    }

    @Override
    protected List<LineDataSet> generateAreaLineDataSet(int count) {
        // Bounds of the normal band: 0.67 to 0.79 for waist-hip ratio, 18.5 to 23.9 for BMI.
        final float maxValue;
        final float minValue;

        if(flag_n2){
            minValue = 0.67f;
            maxValue = 0.79f;
        }else{
            minValue = 18.5f;
            maxValue = 23.9f;
        }

        //使用两个点绘制一条直线
        Entry entry = new Entry(0, minValue);
        List<Entry> values = new ArrayList<>();
        values.add(entry);
        // The second point at x = count stretches the band across every chart position.
        entry = new Entry(count, minValue);
        values.add(entry);
        LineDataSet lineDataSet = new LineDataSet(values, null);
        lineDataSet.setDrawCircles(false);//是否绘制点
        //下面是绘制警戒区的区域
        lineDataSet.setFillAlpha(30);//区域透明度
        lineDataSet.setDrawFilled(true);//是否绘制区域
        lineDataSet.setFillColor(getResources().getColor(R.color.app_chart_area));//区域颜色
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(false);//是否点击高亮
        //填充formatter 因为这条线是中间线,所以还要你告诉他填充方向
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
                // The fill runs from the line at minValue up to maxValue, so the shaded area is
                // exactly the normal range.
                return maxValue;
            }
        });
        lineDataSet.setDrawValues(false);//是否绘制值
        // Transparent line, so only the shaded band is visible.
        lineDataSet.setColor(Color.TRANSPARENT);//线条的颜色
        lineDataSet.setForm(Legend.LegendForm.NONE);

        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        return dataSets;
    }

    @Override
    protected void customizeLimitYAxis(YAxis leftYAxis) {
        // The same bounds as the shaded band, so the dashed lines sit on its edges.
        float upLimit;
        float downLimit;
        if(flag_n2){
            upLimit = 0.79f;
            downLimit = 0.67f;
        }else{
            upLimit = 23.9f;
            downLimit = 18.5f;
        }
        // The typeface is loaded from assets each time the axis is customized.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        // Positive constants always pass these guards, so both limit lines are drawn for either
        // series.
        if (upLimit > 0) {
            LimitLine upLimitLine = new LimitLine(upLimit, "最高值:"+upLimit);
            upLimitLine.setLineWidth(1f);
            upLimitLine.enableDashedLine(5f, 2f, 0f);
            upLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            upLimitLine.setTextSize(8f);
            upLimitLine.setTextColor(Color.RED);
            upLimitLine.setTypeface(tf);
            leftYAxis.addLimitLine(upLimitLine);
        }
        if (downLimit > 0) {
            LimitLine downLimitLine = new LimitLine(downLimit, "最低值:"+downLimit);
            downLimitLine.setLineWidth(1f);
            downLimitLine.enableDashedLine(5f, 2f, 0f);
            downLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            downLimitLine.setTextSize(8f);
            downLimitLine.setTypeface(tf);
            downLimitLine.setTextColor(Color.RED);
            leftYAxis.addLimitLine(downLimitLine);
        }
    }

    @OnClick(R.id.rl_log)
    void clickLog(){
        String account_id = mHealthRecordTabsActivity.getAccountId();
        if(account_id!=null){
            // History page URL built from the account id with type=8; nothing opens when the
            // account id is null.
            String url = HealthRecordTabsActivity.HIS_URL+"?healthAccount="+account_id+"&type=8";
            Intent intent = new Intent(getActivity(), MyHealthHistoryH5Activity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }

    /**
     * position selects the check run after the animation: 0 BMI, 1 waist-hip ratio; 2 (weight) and
     * 3 (waist) leave the result null, so no label or warning appears for them.
     */
    private void rollValue(final TextView tv_data, final TextView tv_abnormal, String oldValue, String newValue, final int id_tv_data, final int id_tv_title, final int position){
        if(tv_abnormal!=null) {
            // Hidden while the number rolls and shown again only if the value turns out abnormal.
            tv_abnormal.setVisibility(View.INVISIBLE);
        }
        if(newValue == null){
            // A missing value rolls to "--" and is then analysed from that text.
            newValue = "--";
        }
        final String fValue = newValue;
        MyAnimaionUtil.getInstance().showGundong(tv_data, oldValue, newValue, 2, new MyAnimaionUtil.CallbackInterface() {
            @Override
            public void callBack() {

                String result = null;
                switch (position){
                    case 0:
                        result = filterAbnormal(KPIUtils.analysisBMI(Conv.NDFloat(fValue)));
                        break;
                    case 1:
                        result = filterAbnormal(KPIUtils.analysisTYB(Conv.NDFloat(fValue) / 100, sex));
                        break;
                }
                if (result != null) {
                    ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
                    // Places the abnormal label to the right of the value and below the title,
                    // with 8dp left and 23dp top margins converted to pixels.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.RIGHT_OF, id_tv_data);
                    params.addRule(RelativeLayout.BELOW, id_tv_title);
                    params.setMargins(AbDensityUtils.dip2px(getActivity(), 8), AbDensityUtils.dip2px(getActivity(), 23), 0, 0);
                    if(tv_abnormal!=null) {
                        tv_abnormal.setLayoutParams(params);
                        setAbnormalTextView(tv_abnormal, result);
                    }
                }
            }
        });
    }
}
