/*
 * Base fragment that fetches health-record data and draws each KPI series as a line chart. After
 * the view is bound, initWithView calls the subclass's fetchData, which is expected to pass its
 * result to handleCharList. handleCharList turns every chart series into entries, date labels and
 * per-point circle colours, then widens the Y range with reference bounds for the sub-type.
 * LineChartView then configures the axes and marker, sets the data and highlights each series.
 * Subclasses customise the result through hook methods and the fields name, lineColor, circleColor
 * and healthRecordSubType, which must be set before charting.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthRecordSubType;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.KPIUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * K is the parcelable payload a subclass loads and exposes through getData.
 */
public abstract class HealthRecordDataFragment<K extends Parcelable> extends JZTBaseFragment {
    protected HealthRecordSubType healthRecordSubType;
    /**
     * Optional binding, so a layout without lc_line leaves this null.
     */
    @Nullable
    @BindView(R.id.lc_line)
    LineChart lineChart;

    protected String circleColor;
    protected String lineColor;
    protected String name;
    protected K data;

    /**
     * Holds one parsed colour int per plotted point of the series being built, so point i is drawn
     * with colour i; it is replaced for each series.
     */
    protected List circleColors;

    protected HealthRecordTabsActivity mHealthRecordTabsActivity;
    protected MyMarkerView mv;

    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        // Runs after super so bound views such as lineChart exist before the data arrives.
        fetchData();

        if (lineChart != null) {
            // A null no-data text makes the chart draw no message while it is still empty.
            lineChart.setNoDataText(null);
        }

        LoggerUtils.d("HealthRecordDataFragment " + getClass().getSimpleName(), "initWithView");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a HealthRecordTabsActivity;
        // calculateMinValue and calculateMaxValue rely on this reference for isFemale.
        mHealthRecordTabsActivity = (HealthRecordTabsActivity) getActivity();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_health_record_data_layout;
    }

    protected abstract void fetchData();

    public K getData() {
        return data;
    }

    /**
     * Hook checked once per series; returning true skips the default plotting for that index code,
     * and the base version never skips.
     */
    protected boolean fetchCharAttributes(int indexCode) {
        return false;
    }

    protected void handleCharList(KPIAllBean result) {
        // Stops if the fragment is detached, because charting needs resources and the activity.
        if (getActivity() == null) {
            return;
        }

        if (result == null || result.getChartList() == null || result.getChartList().isEmpty()) {
            return;
        }

        List<KPIAllBean.ChartListBean> list = result.getChartList();

        float minValue = 0;
        float maxValue = 0;
        List<ILineDataSet> sets = new ArrayList<>();
        List<String> x_descs = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            KPIAllBean.ChartListBean chartListBean = list.get(i);
            circleColors = new LinkedList<>();

            // An empty true branch means the series is left out of the chart entirely.
            if (fetchCharAttributes(chartListBean.getIndexCode())) {

            } else {
                // Series are plotted only when data and dataTime are both non-empty and the same
                // length, because handleChartData reads them by the same index.
                if (chartListBean != null && chartListBean.getDataTime() != null && !chartListBean.getDataTime().isEmpty()
                        && chartListBean.getData() != null && !chartListBean.getData().isEmpty()
                        && chartListBean.getData().size() == chartListBean.getDataTime().size()) {
                    List<Entry> y_values = new ArrayList<>();
                    handleChartData(y_values, x_descs, chartListBean);

                    if (!y_values.isEmpty() && !x_descs.isEmpty()) {
                        // A zero minValue or maxValue counts as unset, so the first plotted series
                        // seeds it and later series only widen it.
                        minValue = (minValue == 0 || minValue > chartListBean.getDataMin()) ? chartListBean.getDataMin() : minValue;
                        maxValue = (maxValue == 0 || maxValue < chartListBean.getDataMax()) ? chartListBean.getDataMax() : maxValue;

                        // Clamping runs again for every series; this is harmless because taking
                        // min or max against the same bound gives the same answer when repeated.
                        minValue = calculateMinValue(minValue);
                        maxValue = calculateMaxValue(maxValue);

                        LineDataSet lineDataSet = generateLineDataSet(y_values, name, lineColor, circleColors);
                        sets.add(lineDataSet);
                    }
                }
            }
        }

        // Pads the labels to at least seven with "--". For example, 4 dates become 4 labels plus 3
        // placeholders. LineChartView later counts these placeholders to skip them.
        if (x_descs != null && x_descs.size() < 7) {
            int size = x_descs.size();
            for (int i = 0; i < (7 - size); i++) {
                x_descs.add("--");
            }
        }

        List<LineDataSet> listArea = generateAreaLineDataSet(x_descs.size());
        if (listArea != null && listArea.size() > 0) {
            // Area sets go in front so they draw beneath the series; diff below records how many
            // there are.
            sets.addAll(0, listArea);
        }

        if (!sets.isEmpty()) {
            LineData lineData = new LineData(sets);
            // The Y bounds become whole numbers: the minimum is truncated and the maximum is
            // raised by one before truncating. For example, 3.37 becomes 3 and 5.17 becomes 6.
            int minMod = (int) minValue;
            int maxMod = (int) (maxValue + 1);

            // Index of the first set that came from chart series, i.e. the number of area sets in front.
            // LineChartView highlights from this index up.
            int diff = listArea != null ? listArea.size() : 0;

            LineChartView(lineData, minMod, maxMod, x_descs, diff);
        }
    }

    protected void handleChartData(List<Entry> y_values, List<String> x_descs, KPIAllBean.ChartListBean chartListBean) {
        // Only the first series that reaches here writes labels; later series reuse them and are
        // assumed to share the same dates.
        boolean isSetX = x_descs.isEmpty();
        for (int i = 0; i < chartListBean.getData().size(); i++) {
            float value = Conv.NDFloat(chartListBean.getData().get(i));
            String date = chartListBean.getDataTime().get(i);
            // Joda throws IllegalArgumentException if a date is not in yyyy-MM-dd form.
            DateTime dateTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"));

            if (isSetX) {
                // The label is month/day with no zero padding.
                x_descs.add(dateTime.getMonthOfYear() + "/" + dateTime.getDayOfMonth());
            }

            // Values at or below zero get a label but no point, so gaps keep their X slot. No
            // colour is added either, which keeps circleColors aligned with y_values.
            if (value <= 0) {
                continue;
            }
            // The X value is the position in the series, matching the label at the same index in
            // x_descs.
            Entry entry = new Entry(i, value);
            HealthRecordFragment.HealthRecordChartData healthRecordChartData = new HealthRecordFragment.HealthRecordChartData();
            healthRecordChartData.setHealthRecordSubType(healthRecordSubType);

            // Abnormal flags are used only when the list covers every data point; a flag above
            // zero draws the point red.
            if (chartListBean.getAbnormal() != null && chartListBean.getAbnormal().size() >= chartListBean.getData().size()) {
                if (chartListBean.getAbnormal().get(i) != null && chartListBean.getAbnormal().get(i) > 0) {
                    healthRecordChartData.setCircleColor("#ff5b47");
                    circleColors.add(Color.parseColor("#ff5b47"));
                } else {
                    healthRecordChartData.setCircleColor(circleColor);
                    circleColors.add(Color.parseColor(circleColor));
                }
            } else {
                healthRecordChartData.setCircleColor(circleColor);
                circleColors.add(Color.parseColor(circleColor));
            }
            entry.setData(healthRecordChartData);
            y_values.add(entry);
        }
    }

    protected LineDataSet generateLineDataSet(List<Entry> yVals, String name, String lineColor, List circleColors) {
        LineDataSet lineDataSet = new LineDataSet(yVals, name);

        // Color.parseColor throws on a colour string it cannot read, so lineColor and circleColor
        // must hold valid colour strings.
        lineDataSet.setColor(Color.parseColor(lineColor));
        lineDataSet.setCircleColors(circleColors);
        lineDataSet.setCircleRadius(3.0f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);

        return lineDataSet;
    }

    /**
     * Hook for background area sets whose length matches the label count; null means the chart has
     * none.
     */
    protected List<LineDataSet> generateAreaLineDataSet(int num) {
        return null;
    }

    protected void LineChartView(LineData mLineData, float minValue, float maxValue, List<String> x_descs, int diff) {
        if (lineChart != null) {
            lineChart.clear();
        }

        Resources resources = getResources();
        Description description = new Description();
        description.setText("");

        // The hook runs before the settings below, so any option it sets that those lines also set
        // is overwritten.
        customizeLineChart();

        lineChart.setLogEnabled(false);
        lineChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        lineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        lineChart.getLegend().setEnabled(hasLegend());
        lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        lineChart.setDescription(description);
        lineChart.setKeepPositionOnRotation(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.getLegend().setTextColor(resources.getColor(R.color.healthreport_grey));

        lineChart.fitScreen();

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new MyXAxisValueFormatter(x_descs));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        // The extra 0.1 lets the last point and its circle show without clipping at the right
        // edge.
        xAxis.setAxisMaximum(x_descs.size() - 1 + 0.1f);
        xAxis.setTextColor(resources.getColor(R.color.index_tv_4e));

        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setLabelCount(5);
        leftYAxis.setDrawLimitLinesBehindData(true);
        leftYAxis.setAxisMaximum(maxValue);
        leftYAxis.setAxisMinimum(minValue);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setGridColor(resources.getColor(R.color.light_grey));

        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(true);
        rightYAxis.setDrawLabels(false);
        rightYAxis.setLabelCount(5);
        rightYAxis.setDrawLimitLinesBehindData(true);
        rightYAxis.setAxisMaximum(maxValue);
        rightYAxis.setAxisMinimum(minValue);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setGridColor(resources.getColor(R.color.light_grey));

        mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        lineChart.setMarker(mv);

        lineChart.setData(mLineData);

        lineChart.setClipValuesToContent(true);
        // About seven labels fit at once. With more than seven, the view scrolls to the right end
        // so the latest dates show first.
        lineChart.setVisibleXRangeMaximum(6.2f);
        if (x_descs.size() - 1 > 6) {
            lineChart.moveViewToX(Integer.MAX_VALUE);
        }

        // num counts the real labels, because the placeholders always come after them. For
        // example, 5 dates plus 2 "--" gives num 5.
        int num = x_descs.size();
        for (String s : x_descs) {
            if (s.contains("--")) {
                num--;
            }
        }

        List<Highlight> highlightList = new ArrayList<>();
        // Highlights every set from index diff up, which skips the area sets, at X position num; a
        // NaN Y lets the chart match by X alone.
        for (int i = diff; i < mLineData.getDataSets().size(); i++) {
            Highlight hightlight = new Highlight((float) num, Float.NaN, i);
            highlightList.add(hightlight);
        }

        int size = highlightList.size();

        Highlight[] highs = highlightList.toArray(new Highlight[size]);
        lineChart.highlightValues(highs);

        lineChart.animate();
    }

    /**
     * Empty hook that receives the left Y axis.
     */
    protected void customizeLimitYAxis(YAxis leftYAxis) {
    }


    protected void customizeLineChart() {
    }

    /**
     * Returns the smaller of minValue and a reference lower bound for the sub-type, or minValue
     * when the sub-type has none. For example, tx_bmi with minValue 20 gives 18.5, and with 17
     * gives 17. Switching on a null healthRecordSubType throws NullPointerException.
     */
    private float calculateMinValue(float minValue) {
        float compareMinValue = 0;
        boolean isFemale = mHealthRecordTabsActivity.isFemale();
        switch (healthRecordSubType) {
            case xz_gysz:
                compareMinValue = 0.56f;
                break;
            case xz_zdgc:
                compareMinValue = 2.8f;
                break;
            case xz_gmdzdb:
                compareMinValue = 1.04f;
                break;
            case xz_dmdzdb:
                compareMinValue = 3.37f;
                break;
            case ns_ns:
                if (isFemale) {
                    compareMinValue = 90;
                } else {
                    compareMinValue = 90;
                }
                break;
            case tx_bmi:
                compareMinValue = 18.5f;
                break;
            case xy_ssy:
            case xy_szy:
                compareMinValue = 60;
                break;
            default:
                break;
        }
        // A zero bound means no reference, and the reference replaces minValue only when it lies
        // below it.
        compareMinValue = (compareMinValue == 0 || !(compareMinValue < minValue)) ? minValue : compareMinValue;
        return compareMinValue;
    }

    /**
     * Mirrors calculateMinValue with upper bounds and takes the larger value. For example, xy_ssy
     * with maxValue 120 gives 139, and with 150 gives 150.
     */
    private float calculateMaxValue(float maxValue) {
        float compareMaxValue = 0;
        boolean isFemale = mHealthRecordTabsActivity.isFemale();

        switch (healthRecordSubType) {
            case xz_gysz:
                compareMaxValue = 1.69f;
                break;
            case xz_zdgc:
                compareMaxValue = 5.17f;
                break;
            case xz_gmdzdb:
                compareMaxValue = 1.53f;
                break;
            case xz_dmdzdb:
                compareMaxValue = 3.37f;
                break;
            case ns_ns:
                if (isFemale) {
                    compareMaxValue = 350;
                } else {
                    compareMaxValue = 420;
                }
                break;
            case tx_bmi:
                compareMaxValue = 23.9f;
                break;
            case xy_ssy:
            case xy_szy:
                compareMaxValue = 139;
                break;
            default:
                break;
        }

        compareMaxValue = (compareMaxValue == 0 || !(compareMaxValue > maxValue)) ? maxValue : compareMaxValue;
        return compareMaxValue;
    }

    /**
     * Subclasses return false to hide the legend.
     */
    protected boolean hasLegend() {
        return true;
    }

    /**
     * Returns the description for every non-null constant except the one at ordinal 1, which
     * yields null; reordering the enum constants changes which value is filtered. The overloads
     * that follow share this rule.
     */
    public String filterAbnormal(KPIUtils.KPIOthers kpiOthers) {
        return kpiOthers != null && kpiOthers.ordinal() != 1 ? kpiOthers.getDesc() : null;
    }

    public String filterAbnormal(KPIUtils.KPIBMI kpiOthers) {
        return kpiOthers != null && kpiOthers.ordinal() != 1 ? kpiOthers.getDesc() : null;
    }

    public String filterAbnormal(KPIUtils.KPIPluse kpiOthers) {
        return kpiOthers != null && kpiOthers.ordinal() != 1 ? kpiOthers.getDesc() : null;
    }

    public String filterAbnormal(KPIUtils.KPIYTB kpiOthers) {
        return kpiOthers != null && kpiOthers.ordinal() != 1 ? kpiOthers.getDesc() : null;
    }

    public String filterAbnormal(KPIUtils.KPIXY kpiOthers) {
        return kpiOthers != null && kpiOthers.ordinal() != 1 ? kpiOthers.getDesc() : null;
    }

    /**
     * An empty or null text hides the view with GONE, so it takes up no layout space.
     */
    public void setAbnormalTextView(TextView tv, String text) {
        if (!StringUtils.isEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
