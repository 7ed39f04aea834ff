/*
 * Loads the account's blood-pressure records and shows the most recent one as systolic, diastolic
 * and heart-rate cards, with a guideline overlay for the chart. fetchData requests the records on
 * an IO thread and delivers the result on the main thread to initDatas. initDatas binds the values
 * of the final history entry into a two-column grid and passes the full result to the inherited
 * handleCharList. Each card either shows its value at once or rolls to it from the value kept in
 * the oldValue fields, then flags it through showAbnormalValue. The overridden chart hooks add red
 * dashed limit lines at 139/90 and 89/60 and shaded bands between those bounds.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonRecyclerAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonRecyclerAdapterHelper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the blood-pressure hooks of HealthRecordDataFragment: layout, data fetch, Y-axis limit
 * lines, shaded band data sets and per-index chart attributes.
 */
public class PressureIndexFragment extends HealthRecordDataFragment<RecordInputDefaultData> {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_log)
    RelativeLayout rl_log;
    @BindView(R.id.ll_messure_data)
    LinearLayout ll_messure_data;
    @BindView(R.id.ll_celiang_time)
    LinearLayout ll_celiang_time;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Last value bound for systolic, diastolic and heart rate. The rolling animation starts from
     * these, so the first animated update rolls from "--". Each bind of positions 0–2 overwrites
     * the matching field.
     */
    private String oldValueSSY = "--";
    private String oldValueSZY = "--";
    private String oldValueXL = "--";

    /**
     * Assigned in fetchData before the request is sent. The adapter reads it for the manual entry
     * state, so it is already set when initDatas runs.
     */
    private HealthRecordTabsActivity mAcitivity;
    private  List<KPIAllBean.HistoryListBean> historyList;
    public List<KPIAllBean.HistoryListBean.SingleVoListBean> mDatas;
    private CommonRecyclerAdapter<KPIAllBean.HistoryListBean.SingleVoListBean> mAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.pressure_index_fragment;
    }

    /**
     * Stays -1 until initWithView copies the host activity's getGameFrom value.
     */
    private int from = -1;
    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        // The cast assumes the fragment is hosted by HealthRecordTabsActivity and throws
        // ClassCastException otherwise.
        from = ((HealthRecordTabsActivity) getActivity()).getGameFrom();
    }

    @Override
    protected void fetchData() {

         mAcitivity = (HealthRecordTabsActivity) getActivity();
        // The type argument comes from the blood-pressure record type. bindToLifecycle stops
        // delivery once the fragment's lifecycle ends, so neither callback touches views that are
        // gone.
        ApiService.healthRecord.selectBmi(mHealthRecordTabsActivity.getAccountId(), String.valueOf(HealthRecordFragment.HealthRecordType.xy.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<KPIAllBean>bindToLifecycle())
                .subscribe(new Consumer<KPIAllBean>() {
                    @Override
                    public void accept(@NonNull KPIAllBean result) throws Exception {
                        // Only a success code of exactly 1 builds the UI. Any other code leaves
                        // the previous display untouched and toasts the server message.
                        if (result.getSuccess() == 1) {
                            initDatas(result);
                        } else {
                            ToastUtil.show(getActivity(), result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Network and parse failures end here as a toast. Nothing on screen is
                        // reset.
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Both blocks are skipped when the lists are null or empty, so a record set with no history
     * leaves the cards, the time row and the chart as they were.
     */
    private void initDatas(KPIAllBean result) {
        // 初始化数据

        if (result.getHistoryList() != null && result.getHistoryList().size() > 0) {

            // Replaces the inherited data holder with a fresh default instance on each load that
            // has history.
            data=new RecordInputDefaultData();
            historyList= result.getHistoryList();
            // Only the final element of the history list is shown. With three records, index 2
            // fills the cards and its time string fills tv_time.
            KPIAllBean.HistoryListBean historyListBean = result.getHistoryList().get(result.getHistoryList().size()-1);
            ll_celiang_time.setVisibility(View.VISIBLE);
            // Clears any abnormal highlight left by an earlier load. showAbnormalValue sets it
            // again only if a value is out of range.
            ll_messure_data.setBackgroundResource(0);
            String timeStr = historyListBean.getInputDateTimeString();
            if(timeStr!=null){
                tv_time.setText(timeStr);
            }
            mDatas= historyListBean.getSingleVoList();
            if(mDatas!=null&& mDatas.size()>0) {

                // Two columns give systolic and diastolic on the first row and heart rate alone on
                // the second.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                //初始化Adapter
                mAdapter = new CommonRecyclerAdapter<KPIAllBean.HistoryListBean.SingleVoListBean>(getActivity(), mDatas, R.layout.item_celiang) {

                    @Override
                    public void convert(CommonRecyclerAdapterHelper helper, final KPIAllBean.HistoryListBean.SingleVoListBean bean) {

                        // The adapter position alone decides which metric a cell shows. It assumes
                        // the server lists the values as systolic, diastolic, heart rate.
                        final int position = helper.getPosition();
                        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                        final TextView tv_unit = (TextView) helper.getView(R.id.tv_unit);
                        final TextView tv_abnormal = (TextView) helper.getView(R.id.tv_abnormal);
                        final TextView tv_data = (TextView) helper.getView(R.id.tv_data);
                        String value1 = "--";
                        value1 = bean.getValue();
                        // A missing value is shown as "--" and is also what gets stored as the
                        // next animation's starting value.
                        if(value1 ==null){
                            value1 ="--";
                        }
                        // An effectively final copy so the animation callback can pass the value
                        // to showAbnormalValue after the roll finishes.
                        final String fValue =value1;
                        final int MarginTop;
                        final TextView tv;
                        switch (position) {
                            case 0://收缩压
                                tv_title.setText("收缩压");
                                tv_data.setTextSize(43);
                                tv_unit.setText("mmHg");
                                tv = tv_data;
                                MarginTop = 0;
                                // When manual entry is off, the text is set directly and checked
                                // at once. When it is on, the value rolls from oldValueSSY and the
                                // abnormal check waits for the animation callback.
                                if (!mAcitivity.getManualEntryState()) {
                                    tv.setText(value1);
                                    showAbnormalValue(tv_abnormal,fValue,23,1);
                                }else {
                                    MyAnimaionUtil.getInstance().showGundong(tv, oldValueSSY, value1,MarginTop, new MyAnimaionUtil.CallbackInterface() {
                                        @Override
                                        public void callBack() {
                                            showAbnormalValue(tv_abnormal,fValue,23,1);
                                        }
                                    });
                                }
                                // Saved after the animation is started, so the next load animates
                                // from this value.
                                oldValueSSY = value1;
                                break;
                            case 1://舒张压
                                tv_title.setText("舒张压");
                                tv_data.setTextSize(43);
                                tv_unit.setText("mmHg");
                                tv = tv_data;
                                MarginTop = 0;
                                if (!mAcitivity.getManualEntryState()) {
                                    tv.setText(value1);
                                    showAbnormalValue(tv_abnormal,fValue,23,2);
                                }else {
                                    MyAnimaionUtil.getInstance().showGundong(tv, oldValueSZY, value1,MarginTop, new MyAnimaionUtil.CallbackInterface() {
                                        @Override
                                        public void callBack() {
                                            showAbnormalValue(tv_abnormal,fValue,23,2);
                                        }
                                    });
                                }
                                oldValueSZY = value1;
                                break;
                            case 2://心率
                                tv_title.setText("心率");
                                // Heart rate uses a smaller text size than the pressures, and its
                                // abnormal label gets an 18dp top margin instead of 23dp.
                                tv_data.setTextSize(36);
                                tv_unit.setText("bpm");
                                tv = tv_data;
                                MarginTop = 0;
                                if (!mAcitivity.getManualEntryState()) {
                                    mAcitivity.setManualEntryState(false);
                                    tv.setText(value1);
                                    showAbnormalValue(tv_abnormal,fValue,18,3);
                                }else {
                                    MyAnimaionUtil.getInstance().showGundong(tv, oldValueXL, value1,MarginTop, new MyAnimaionUtil.CallbackInterface() {
                                        @Override
                                        public void callBack() {
                                            showAbnormalValue(tv_abnormal,fValue,18,3);
                                        }
                                    });
                                }
                                oldValueXL = value1;
                                break;
                        }
                        // Only the systolic and diastolic titles open an explanation dialog.
                        // Tapping the heart-rate title does nothing.
                        tv_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (position) {
                                    case 0://收缩压
                                        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.new_index_ssy), getActivity().getResources().getString(R.string.kpi_ssy));
                                        break;
                                    case 1://舒张压
                                        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.new_index_szy), getActivity().getResources().getString(R.string.kpi_ssy));
                                        break;
                                }
                            }
                        });
                    }
                };
                //初始化Recyclerview展示Adapter
                mRecyclerView.setAdapter(mAdapter);
            }

            // The inherited chart handling runs only inside the history branch, so an empty
            // history never refreshes the chart.
            handleCharList(result);

        }

        if (result.getChartList() != null && result.getChartList().size() > 0) {
            int normalNum = 0;
            int abnormalNum = 0;

            for (int i = 0; i < result.getChartList().size(); i++) {
                KPIAllBean.ChartListBean chartListBean = result.getChartList().get(i);

                normalNum = normalNum + chartListBean.getNumMap().getNormalNums();
                abnormalNum = abnormalNum + (chartListBean.getNumMap().getHighNums()+chartListBean.getNumMap().getLowNums());
            }
        }

    }
    /**
     * Adds four red dashed lines to the left axis: systolic bounds 139 and 90, then diastolic
     * bounds 89 and 60. The labels concatenate the float, so they read for example "收缩压最高值:139.0".
     */
    @Override
    protected void customizeLimitYAxis(YAxis leftYAxis) {

        float limitMaxValue;
        float limitMinValue;

        // The typeface is loaded from assets on every call. A missing asset makes createFromAsset
        // throw.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        limitMaxValue=139;
        limitMinValue=90;
        // With these constant bounds every > 0 guard passes, so exactly four lines are added.
        if (limitMaxValue > 0) {
            LimitLine yLimitLine = new LimitLine(limitMaxValue, "收缩压最高值:"+limitMaxValue);
            yLimitLine.setLineWidth(1f);
            yLimitLine.enableDashedLine(5f, 2f, 0f);
            // Systolic labels sit on the right and diastolic labels on the left. This keeps the 90
            // and 89 labels, which are one unit apart, from overlapping.
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            yLimitLine.setTextSize(8);
            yLimitLine.setTextColor(Color.RED);
            yLimitLine.setTypeface(tf);
            leftYAxis.addLimitLine(yLimitLine);
        }
        if(limitMinValue > 0){
            LimitLine yLimitLine = new LimitLine(limitMinValue, "收缩压最低值:"+limitMinValue);
            yLimitLine.setLineWidth(1f);
            yLimitLine.enableDashedLine(5f, 2f, 0f);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            yLimitLine.setTextSize(8);
            yLimitLine.setTypeface(tf);
            yLimitLine.setTextColor(Color.RED);
            leftYAxis.addLimitLine(yLimitLine);
        }
        // The same locals are reused for the diastolic bounds. Their order matters, because the
        // labels below read the new values.
        limitMaxValue=89;
        limitMinValue=60;

        if (limitMaxValue > 0) {
            LimitLine yLimitLine = new LimitLine(limitMaxValue, "舒张压最高值:"+limitMaxValue);
            yLimitLine.setLineWidth(1f);
            yLimitLine.enableDashedLine(5f, 2f, 0f);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            yLimitLine.setTextSize(8);
            yLimitLine.setTypeface(tf);
            yLimitLine.setTextColor(Color.RED);
            leftYAxis.addLimitLine(yLimitLine);
        }
        if(limitMinValue > 0){
            LimitLine yLimitLine = new LimitLine(limitMinValue, "舒张压最低值:"+limitMinValue);
            yLimitLine.setLineWidth(1f);
            yLimitLine.enableDashedLine(5f, 2f, 0f);
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            yLimitLine.setTextSize(8);
            yLimitLine.setTypeface(tf);
            yLimitLine.setTextColor(Color.RED);
            leftYAxis.addLimitLine(yLimitLine);
        }
    }

    /**
     * Returns two shaded bands, systolic 90–139 then diastolic 60–89, each spanning x from 0 to
     * num.
     */
    @Override
    protected List<LineDataSet> generateAreaLineDataSet(int num) {
        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        float limitMaxValue;
        float limitMinValue;
        limitMaxValue=139;
        limitMinValue=90;
        // Each band is a flat line at its lower bound. For num = 7 the systolic line runs from (0,
        // 90) to (7, 90).
        Entry minValue = new Entry(0,limitMinValue);
        List<Entry> entries = new ArrayList<>();
        entries.add(minValue);
        Entry maxValue = new Entry(num,limitMinValue);
        entries.add(maxValue);
        LineDataSet areaLineDataSet = new LineDataSet(entries, null);
        areaLineDataSet.setDrawCircles(false);
        areaLineDataSet.setFillAlpha(30);
        areaLineDataSet.setDrawFilled(true);
        areaLineDataSet.setFillColor(getResources().getColor(R.color.app_chart_area));
        areaLineDataSet.setDrawCircleHole(false);
        areaLineDataSet.setHighlightEnabled(false);
        final float maxValue2=limitMaxValue;
        // The fill is drawn from the line up to this fixed level, not down to the axis. That turns
        // the flat line at 90 into a band reaching 139.
        areaLineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return maxValue2;
            }
        });
        // The line itself is transparent, with no legend entry, values, circles or highlight, so
        // only the 30-alpha fill shows.
        areaLineDataSet.setColor(Color.TRANSPARENT);
        areaLineDataSet.setForm(Legend.LegendForm.NONE);
        areaLineDataSet.setDrawValues(false);
        dataSets.add(areaLineDataSet);


        limitMaxValue=89;
        limitMinValue=60;
        Entry minValue2 = new Entry(0,limitMinValue);
        List<Entry> entries2 = new ArrayList<>();
        entries2.add(minValue2);
        Entry maxValue3 = new Entry(num,limitMinValue);
        entries2.add(maxValue3);
        LineDataSet areaLineDataSet2 = new LineDataSet(entries2, null);
        areaLineDataSet2.setDrawCircles(false);
        areaLineDataSet2.setFillAlpha(30);
        areaLineDataSet2.setDrawFilled(true);
        areaLineDataSet2.setFillColor(getResources().getColor(R.color.app_chart_area));
        areaLineDataSet2.setDrawCircleHole(false);
        areaLineDataSet2.setHighlightEnabled(false);
        // Captured in a final local because the anonymous formatter cannot read the reassigned
        // limitMaxValue.
        final float maxValue4=limitMaxValue;
        areaLineDataSet2.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return maxValue4;
            }
        });
        areaLineDataSet2.setColor(Color.TRANSPARENT);
        areaLineDataSet2.setForm(Legend.LegendForm.NONE);
        areaLineDataSet2.setDrawValues(false);

        dataSets.add(areaLineDataSet2);


        return dataSets;
    }



    /**
     * Only codes 2 (systolic) and 3 (diastolic) set the inherited name, lineColor, circleColor and
     * healthRecordSubType, and only they return false. Every other code, including negative ones,
     * returns true without changing any fields.
     */
    @Override
    protected boolean fetchCharAttributes(int indexCode) {

        boolean isOk = false;
        switch (indexCode) {
            case 0:
                isOk = true;
                break;
            case 1:
                isOk = true;
                break;
            case 2://收缩压
                name = getActivity().getString(R.string.health_ss);
                lineColor = "#28c4af";
                circleColor = "#28c4af";
                healthRecordSubType = HealthRecordSubType.xy_ssy;
                break;
            case 3://舒张压
                name = getActivity().getString(R.string.health_sz);
                lineColor = "#64b5f6";
                circleColor = "#64b5f6";
                healthRecordSubType = HealthRecordSubType.xy_szy;
                break;
            case 4:
                isOk = true;
                break;
            case 5:
                isOk = true;
                break;
            case 6:
                isOk = true;
                break;
            case 7:
                isOk = true;
                break;
            case 8:
                isOk = true;
                break;
            case 9:
                isOk = true;
                break;
            case 10:
                isOk = true;
                break;
            default:
                isOk = true;
                break;
        }
        return isOk;
    }

    /**
     * Opens the history web page in MyHealthHistoryH5Activity. When the account id is null, the
     * tap does nothing.
     */
    @OnClick(R.id.rl_log)
    void clickLog(){

        String healthAccount=mHealthRecordTabsActivity.getAccountId();
        if (healthAccount != null){
            // For account id "42" this gives HIS_URL + "?healthAccount=42&type=1". The value is
            // appended as is.
            String url = HealthRecordTabsActivity.HIS_URL+"?healthAccount="+healthAccount+"&type=1";
            Intent intent = new Intent(getActivity(), MyHealthHistoryH5Activity.class);
            intent .putExtra("url", url);
            startActivity(intent);
        }

    }
    /**
     * type selects the rule: 1 for systolic, 2 for diastolic, 3 for pulse. Any other type leaves
     * abnormal null. The value string is converted with Conv.NDFloat before analysis, and the
     * result is passed through filterAbnormal.
     */
    private void showAbnormalValue(TextView tv_abnormal,String newValue,int MarginTop,int type) {
        String abnormal = null;
        switch (type){
            case 1:
                abnormal = filterAbnormal(KPIUtils.analysisSSY(Conv.NDFloat(newValue)));
                break;
            case 2:
                abnormal = filterAbnormal(KPIUtils.analysisSZY(Conv.NDFloat(newValue)));
                break;
            case 3:
                abnormal = filterAbnormal(KPIUtils.analysisPulse(Conv.NDFloat(newValue)));
                break;
        }

        // An abnormal result highlights the whole measurement panel, not just the one card. The
        // highlight stays until the next initDatas clears it.
        if (abnormal != null) {
            ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp . addRule(RelativeLayout.RIGHT_OF , R.id.tv_data);
            lp . addRule(RelativeLayout.BELOW , R.id.tv_title);
            // The 8dp left margin and the MarginTop top margin in dp are converted to pixels for
            // the current screen density.
            lp . setMargins(AbDensityUtils.dip2px(getActivity(),8),AbDensityUtils.dip2px(getActivity(),MarginTop), 0, 0);
            tv_abnormal.setLayoutParams(lp);
        }
        // Called even when abnormal is null, so setAbnormalTextView gets a chance to clear a label
        // left over from a recycled cell.
        setAbnormalTextView(tv_abnormal, abnormal);

    }
}
