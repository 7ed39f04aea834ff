/*
 * Shows the latest reading of a single health index, its history chart and a sex-dependent normal
 * band for a health-record tab. fetchData loads the KPI data for the account of the host
 * HealthRecordTabsActivity on an IO thread and hands a successful result to initDatas on the main
 * thread. initDatas takes the last history entry, shows its time and value, and passes the whole
 * result to the inherited chart handling. The parent's chart code uses fetchCharAttributes,
 * customizeLimitYAxis and generateAreaLineDataSet to style the line and draw the bounds. rollValue
 * and showAbnormalValue share the sex and oldValue fields: rollValue sets them, animates from the
 * previous value only after a manual entry, and then has the reading checked for an abnormal
 * label.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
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
 * 尿酸嘌呤.
 */

public class PurineIndexFragment extends HealthRecordDataFragment<RecordInputDefaultData> {

    /**
     * Views injected by PurineIndexFragment_ViewBinding; they are null before binding and after
     * unbind.
     */
    @BindView(R.id.lc_line)
    LineChart lc_line;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_dialog)
    TextView tv_dialog;

    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_abnormal)
    TextView tv_abnormal;
    @BindView(R.id.rl_log)
    RelativeLayout rl_log;
    @BindView(R.id.ll_celiang_time)
    LinearLayout ll_celiang_time;
    @BindView(R.id.ll_messure_data)
    LinearLayout ll_messure_data;
    /**
     * 2 when the host's isFemale() is true, 1 otherwise; it is set by rollValue and read by
     * showAbnormalValue, so it must be assigned before any abnormal check.
     */
    private int sex;
    /**
     * Text last shown in tv_data. The roll animation starts from it, and rollValue replaces it
     * after each update, so it stays null until the first value is shown.
     */
    private String oldValue;//原数值



    /**
     * Host activity captured in fetchData. rollValue reads and clears its manual-entry flag
     * through it, so fetchData must run before any value is rolled.
     */
    private HealthRecordTabsActivity mAcitivity;

    @Override
    protected int getContentViewResId() {
        return R.layout.purine_index_fragment;
    }

    @Override
    protected void fetchData() {

        mAcitivity = (HealthRecordTabsActivity) getActivity();
        // Requests the records for the current account and this index type. bindToLifecycle ties
        // the subscription to the fragment's lifecycle, the request runs on an IO thread, and both
        // consumers run on the main thread because they touch views.
        ApiService.healthRecord
                .selectBmi(mHealthRecordTabsActivity.getAccountId(), String.valueOf(HealthRecordFragment.HealthRecordType.ns.getType()))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KPIAllBean>() {
                    @Override
                    public void accept(@NonNull KPIAllBean result) throws Exception {
                        // A success code of 1 fills the views; any other code only shows the
                        // server's message and leaves the previous display unchanged.
                        if (result.getSuccess() == 1) {
                            initDatas(result);
                        } else {
                            ToastUtil.show(getActivity(), result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(throwable));
                    }
                });


    }

    /**
     * History entries from the most recent response that had at least one entry.
     */
    private List<KPIAllBean.HistoryListBean> historyList;

    private void initDatas(KPIAllBean result) {
        // When the history is null or empty, the reading views and chart are left as they were.
        if (result.getHistoryList() != null && result.getHistoryList().size() > 0) {
            data = new RecordInputDefaultData();
            historyList = result.getHistoryList();
            // The last list element is taken as the latest measurement; with three entries, index
            // 2 is shown.
            KPIAllBean.HistoryListBean historyListBean = result.getHistoryList().get(result.getHistoryList().size() - 1);
            ll_celiang_time.setVisibility(View.VISIBLE);
            // Resource 0 removes the background; showAbnormalValue sets one again only for an
            // abnormal reading.
            ll_messure_data.setBackgroundResource(0);
            String timeStr = historyListBean.getInputDateTimeString();
            //测量时间
            if (timeStr != null) {
                tv_time.setText(timeStr);
            }
            // Only an entry whose index code equals the ns_ns type is displayed and other codes
            // are skipped, so if none matches, tv_data keeps its old text.
            if (historyListBean.getSingleVoList() != null && historyListBean.getSingleVoList().size() > 0) {
                for (int j = 0; j < historyListBean.getSingleVoList().size(); j++) {
                    KPIAllBean.HistoryListBean.SingleVoListBean singleVoListBean = historyListBean.getSingleVoList().get(j);
                    if (singleVoListBean != null) {
                        String value = singleVoListBean.getValue();
                        if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.ns_ns.getType()) {
                            data.setUricAcid(singleVoListBean.getValue());

                            // Hidden first so an earlier abnormal label does not linger until
                            // showAbnormalValue passes the new result to setAbnormalTextView.
                            tv_abnormal.setVisibility(View.INVISIBLE);
                            rollValue(singleVoListBean.getValue());
                        }

                    }

                }

            }
            // The full result goes to the inherited chart handling, but only when the history is
            // non-empty.
            handleCharList(result);
        }
        if (result.getChartList() != null && result.getChartList().size() > 0) {
            for (int i = 0; i < result.getChartList().size(); i++) {
                KPIAllBean.ChartListBean chartListBean = result.getChartList().get(i);
                int normal = chartListBean.getNumMap().getNormalNums();
                int all = chartListBean.getNumMap().getHighNums() + chartListBean.getNumMap().getLowNums();

            }

        }

    }

    @Override
    protected boolean fetchCharAttributes(int indexCode) {
        // Returns true for an index code this fragment does not chart, and false after filling the
        // shared chart fields.
        boolean charAttributesIsNull = false;

        switch (indexCode) {
            // Code 26 gets the name, one colour for both line and circles, and the ns_ns subtype.
            // Any other code, for example 27, returns true and leaves the fields untouched.
            case 26:
                name = getActivity().getString(R.string.health_ns);
                lineColor = "#28c4af";
                circleColor = "#28c4af";
                healthRecordSubType = HealthRecordSubType.ns_ns;
                break;
            default:
                charAttributesIsNull = true;
                break;
        }
        return charAttributesIsNull;

    }


    @Override
    protected void customizeLimitYAxis(YAxis leftYAxis) {
        // 根据性别取得高低界限值
        float lowerLimit = 0;
        float upperLimit = 0;
        // The bounds depend on sex: 90 to 350 for female accounts and 90 to 420 otherwise.
        // generateAreaLineDataSet repeats the same values, so both must change together.
        if (mHealthRecordTabsActivity.isFemale()) {
            lowerLimit = 90;
            upperLimit = 350;
        } else {
            lowerLimit = 90;
            upperLimit = 420;
        }
        // Font for the limit labels, loaded from the app assets on each call.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        if (upperLimit > 0) {
            // 最高值
            LimitLine ll1 = new LimitLine(upperLimit, "最高值:" + upperLimit);
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(5f, 2f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll1.setTextSize(8f);
            ll1.setTextColor(Color.RED);
            ll1.setTypeface(tf);
            leftYAxis.addLimitLine(ll1);
        }

        if (lowerLimit > 0) {
            // 最低值
            LimitLine ll2 = new LimitLine(lowerLimit, "最低值:" + lowerLimit);
            ll2.setLineWidth(1f);
            ll2.enableDashedLine(5f, 2f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll2.setTextSize(8f);
            ll2.setTypeface(tf);
            ll2.setTextColor(Color.RED);
            leftYAxis.addLimitLine(ll2);

        }

    }

    @Override
    protected List<LineDataSet> generateAreaLineDataSet(int maxX) {
        // 根据性别取得高低界限值
        float lowerLimit = 0;
        float upperLimit = 0;
        if (mHealthRecordTabsActivity.isFemale()) {
            lowerLimit = 90;
            upperLimit = 350;
        } else {
            lowerLimit = 90;
            upperLimit = 420;
        }
        // 设定高低界限线
        Entry minEntry = new Entry(0, lowerLimit);
        List<Entry> minDataEntrys = new ArrayList<>();
        minDataEntrys.add(minEntry);
        Entry min2Entry = new Entry(maxX, lowerLimit);
        minDataEntrys.add(min2Entry);
        // 设定高低界限的填充区域
        LineDataSet minDataSet = new LineDataSet(minDataEntrys, null);
        minDataSet.setDrawCircles(false);
        minDataSet.setFillAlpha(30);
        minDataSet.setDrawFilled(true);
        minDataSet.setFillColor(getResources().getColor(R.color.app_chart_area));
        minDataSet.setDrawCircleHole(false);
        minDataSet.setHighlightEnabled(false);
        // The line itself is transparent and has no circles, values, highlight or legend form, so
        // only its fill is visible.
        minDataSet.setColor(Color.TRANSPARENT);
        minDataSet.setForm(Legend.LegendForm.NONE);
        final float maxValue = upperLimit;
        // The fill runs from the line up to the captured upper bound instead of down to the axis,
        // which shades the normal band. For a female account with maxX 10, that is the area from
        // 90 to 350 across x 0 to 10.
        minDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return maxValue;
            }
        });
        minDataSet.setDrawValues(false);
        List<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(minDataSet);
        return lineDataSets;
    }

    @OnClick({R.id.tv_dialog})
    void clickDialog() {
        // Opens Custom_KPI_Dialog with the two string resources for this index.
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_uric_acid), getResources().getString(R.string.kpi_ns));
    }

    @OnClick({R.id.rl_log})
    void clickLog() {
        String healthAccount = mHealthRecordTabsActivity.getAccountId();
        // Without an account id, a tap does nothing. Otherwise, the history page URL is built from
        // HIS_URL with the account and type 25 as query parameters and passed to
        // MyHealthHistoryH5Activity under the "url" extra.
        if (healthAccount != null) {
            String urlStr = HealthRecordTabsActivity.HIS_URL + "?healthAccount=" + healthAccount
                    + "&type=25";
            Intent i = new Intent(getActivity(), MyHealthHistoryH5Activity.class);
            i.putExtra("url", urlStr);
            startActivity(i);
        }
    }

    private void rollValue(String final_value) {
        // Recomputed on each call, so the next abnormal check uses the host's current setting.
        sex = mHealthRecordTabsActivity.isFemale() ? 2 : 1;
        if (final_value == null) {
            // A null value shows as "--", and the same text goes to the abnormal check.
            final_value = "--";
        }
        final String fValue = final_value;
        // 手动录入后，从旧值滚动到新值
        if (mAcitivity.getManualEntryState()) {
            mAcitivity.setManualEntryState(false);
            int num = 0;
            MyAnimaionUtil.getInstance().showGundong(tv_data, oldValue, final_value, num, new MyAnimaionUtil.CallbackInterface() {
                @Override
                public void callBack() {
                    showAbnormalValue(tv_abnormal, fValue, 40);
                }
            });
        } else {
            tv_data.setText(final_value);
            showAbnormalValue(tv_abnormal, fValue, 40);
        }
        // Stored after either branch, so the next roll starts from this text.
        oldValue = final_value;
    }

    /**
     * 显示异常值
     *
     * @param tv_abnormal
     * @param newValue
     * @param value 上边距(dp)
     */

    private void showAbnormalValue(TextView tv_abnormal, String newValue, int value) {
        // analysisNS rates the parsed value for the sex code, and filterAbnormal turns that into a
        // label or null. A non-null label switches the background and places tv_abnormal to the
        // right of tv_data and below tv_title, with a left margin of 8dp and a top margin of value
        // dp (40 from rollValue).
        String abnormaStr = filterAbnormal(KPIUtils.analysisNS(Conv.NDFloat(newValue), sex));
        if (abnormaStr != null) {
            ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_data);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            layoutParams.setMargins(AbDensityUtils.dip2px(getActivity(), 8), AbDensityUtils.dip2px(getActivity(), value), 0, 0);
            tv_abnormal.setLayoutParams(layoutParams);
        }
        // Called for a null label as well, so the abnormal view is updated in both cases.
        setAbnormalTextView(tv_abnormal, abnormaStr);
    }

}
