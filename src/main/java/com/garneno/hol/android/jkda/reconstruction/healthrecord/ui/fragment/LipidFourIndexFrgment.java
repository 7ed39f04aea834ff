/*
 * Loads the account's lipid record through ApiService.healthRecord.selectBmi and shows the four
 * values from the last history entry, each with an out-of-range label. It also draws a trend chart
 * for whichever of the four index buttons is selected. fetchData caches the response and passes it
 * to initDatas. initDatas fills the value views through rollValue and showAbnormalValue, then
 * calls handleCharList. The chart calls back into fetchCharAttributes, customizeLimitYAxis and
 * generateAreaLineDataSet. Those three callbacks read the shared flag_n1..flag_n4 selection, which
 * the four button handlers switch so that one flag is set at a time.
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment bound to RecordInputDefaultData; the four clickable index views double as chart
 * selectors, and each value slot is a tv_dataN / tv_abnormalN / tv_dialogN triple numbered 1 to 4.
 */
public class LipidFourIndexFrgment extends HealthRecordDataFragment<RecordInputDefaultData> {

    @BindView(R.id.health_all_choles)
    TextView health_all_choles;
    @BindView(R.id.health_trigly)
    TextView health_trigly;
    @BindView(R.id.health_low_egg)
    TextView health_low_egg;
    @BindView(R.id.health_high_egg)
    TextView health_high_egg;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_data2)
    TextView tv_data2;
    @BindView(R.id.tv_data3)
    TextView tv_data3;
    @BindView(R.id.tv_data4)
    TextView tv_data4;
    @BindView(R.id.tv_abnormal)
    TextView tv_abnormal;
    @BindView(R.id.tv_abnormal2)
    TextView tv_abnormal2;
    @BindView(R.id.tv_abnormal3)
    TextView tv_abnormal3;
    @BindView(R.id.tv_abnormal4)
    TextView tv_abnormal4;
    @BindView(R.id.ll_celiang_time)
    LinearLayout ll_celiang_time;
    @BindView(R.id.ll_messure_data)
    LinearLayout ll_messure_data;
    /**
     * Assigned at the start of fetchData; rollValue reads its manual-entry state, so it must be
     * set before initDatas runs.
     */
    private HealthRecordTabsActivity mAcitivity;
    private List<String> xList;

    @Override
    protected int getContentViewResId() {
        return R.layout.lipid_four_index_fragment;
    }

    @BindView(R.id.tv_dialog)
    TextView tv_dialog;
    @BindView(R.id.tv_dialog2)
    TextView tv_dialog2;
    @BindView(R.id.tv_dialog3)
    TextView tv_dialog3;
    @BindView(R.id.tv_dialog4)
    TextView tv_dialog4;
    /**
     * Start texts handed to rollValue for the animated change of the four slots, in order tv_data
     * to tv_data4.
     */
    private String oldValue1;
    private String oldValue2;
    private String oldValue3;
    private String oldValue4;

    @BindView(R.id.rl_log)
    RelativeLayout rl_log;
    /**
     * Each of the four dialog handlers opens Custom_KPI_Dialog with a title string and an
     * explanation string for the index shown beside that dialog view.
     */
    @OnClick(R.id.tv_dialog)
    void clickDialog(){
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_total_cholesterol),getResources().getString(R.string.kpi_tc));
    }
    @OnClick(R.id.tv_dialog2)
    void clickDialog2(){
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_triglyceride),getResources().getString(R.string.kpi_tg));
    }
    @OnClick(R.id.tv_dialog3)
    void clickDialog3(){
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_low_densitylipoprotein),getResources().getString(R.string.kpi_ldl));
    }
    @OnClick(R.id.tv_dialog4)
    void clickDialog4(){
        Custom_KPI_Dialog.showDialog(getActivity(), getResources().getString(R.string.health_report_high_densitylipoprotein),getResources().getString(R.string.kpi_hdl));
    }

    /**
     * Opens the history page in MyHealthHistoryH5Activity; when the account id is null the click
     * does nothing.
     */
    @OnClick(R.id.rl_log)
    void clickLog(){
        String healthAccount=mHealthRecordTabsActivity.getAccountId();
        if (healthAccount == null) {
            return;
        }
        // For an account id A the URL is HIS_URL followed by "?healthAccount=A&type=10", passed to
        // the activity under the extra key "url".
        String urlStr=HealthRecordTabsActivity.HIS_URL+"?healthAccount="+healthAccount+"&type=10";
        Intent intent = new Intent(getActivity(), MyHealthHistoryH5Activity.class);
        intent.putExtra("url",urlStr);
        startActivity(intent);
    }

    /**
     * Requests the xz record type for the current account on the io scheduler and handles the
     * reply on the main thread. bindToLifecycle ties the subscription to the fragment's lifecycle.
     * A success code of 1 goes to initDatas; any other code, or a thrown error, only shows a
     * toast, so the views keep their previous contents.
     */
    @Override
    protected void fetchData() {
        mAcitivity = (HealthRecordTabsActivity) getActivity();
        ApiService.healthRecord.selectBmi(mHealthRecordTabsActivity.getAccountId(), String.valueOf(HealthRecordFragment.HealthRecordType.xz.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<KPIAllBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull KPIAllBean result) throws Exception {
                        if (result.getSuccess() == 1) {
                            initDatas(result);
                        } else {
                            ToastUtil.show(getActivity(), result.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Cached copy of the response's history list, stored only when that list is non-empty.
     */
    private List<KPIAllBean.HistoryListBean> historyList;
    /**
     * Chart selection: flag_n1 starts true, and each button handler sets its own flag and clears
     * the other three.
     */
    private boolean flag_n1 = true, flag_n2, flag_n3, flag_n4;

    /**
     * Kept so the button handlers can redraw the chart without a new request; stays null until a
     * response with a non-empty history list arrives.
     */
    private KPIAllBean result;

    /**
     * Works only when the history list is non-empty, replacing data with a fresh
     * RecordInputDefaultData. It reads the last history element, shows its time, and routes each
     * single value by index code to one setter and one display slot (0 to 3). Chart-list counts
     * are summed afterwards whether or not history was present.
     */
    private void initDatas(KPIAllBean result) {
        //处理单个值
        if (result.getHistoryList() != null && result.getHistoryList().size() > 0) {

            data = new RecordInputDefaultData();

            this.historyList = result.getHistoryList();
            this.result = result;
            KPIAllBean.HistoryListBean historyListBean = result.getHistoryList().get(result.getHistoryList().size() - 1);
            ll_celiang_time.setVisibility(View.VISIBLE);
            // Clears the slot background; showAbnormalValue sets it again once any value yields a
            // non-null abnormal label.
            ll_messure_data.setBackgroundResource(0);
            String timeStr = historyListBean.getInputDateTimeString();
            if (timeStr != null) {
                tv_time.setText(timeStr);
            }

            // Null entries are skipped and index codes matching none of the four subtypes are
            // ignored; if a code repeats, the later entry overwrites the earlier one in both data
            // and the view.
            if (historyListBean.getSingleVoList() != null && historyListBean.getSingleVoList().size() > 0) {
                for (int i = 0; i < historyListBean.getSingleVoList().size(); i++) {
                    KPIAllBean.HistoryListBean.SingleVoListBean singleVoListBean = historyListBean.getSingleVoList().get(i);
                    if (singleVoListBean != null) {
                        String newValue = singleVoListBean.getValue();
                        if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_zdgc.getType()) {
                            data.setTotalCholesterol(singleVoListBean.getValue());
                            rollValue(tv_data, tv_abnormal, oldValue1, singleVoListBean.getValue(), R.id.tv_data, R.id.tv_dialog, 0);
                        } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_gysz.getType()) {
                            data.setTriglyceride(singleVoListBean.getValue());
                            rollValue(tv_data2, tv_abnormal2, oldValue2, singleVoListBean.getValue(), R.id.tv_data2, R.id.tv_dialog2, 1);
                        } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_dmdzdb.getType()) {
                            data.setLowDensityLipoprotein(singleVoListBean.getValue());
                            rollValue(tv_data3, tv_abnormal3, oldValue3, singleVoListBean.getValue(), R.id.tv_data3, R.id.tv_dialog3, 2);
                        } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_gmdzdb.getType()) {
                            data.setHighDensityLipoprotein(singleVoListBean.getValue());
                            rollValue(tv_data4, tv_abnormal4, oldValue4, singleVoListBean.getValue(), R.id.tv_data4, R.id.tv_dialog4, 3);
                        }
                    }
                }
            }

            // 关闭手动录入按钮
            mAcitivity.setManualEntryState(false);

            // Draws the chart for whichever flag is currently selected, using the response just
            // cached.
            handleCharList(result);
        }

        // Adds up counts across all chart entries; each entry's getNumMap() must be non-null. For
        // example, entries with normal 3, high 1, low 1 and normal 2, high 0, low 0 give normalNum
        // 5 and abNormalNum 2.
        if (result.getChartList() != null && result.getChartList().size() > 0) {
            //处理数据参考
            //正常频次
            int normalNum = 0;
            //异常频次
            int abNormalNum = 0;

            for (int i = 0; i < result.getChartList().size(); i++) {
                KPIAllBean.ChartListBean chartListBean = result.getChartList().get(i);
                normalNum += chartListBean.getNumMap().getNormalNums();
                abNormalNum += (chartListBean.getNumMap().getHighNums() + chartListBean.getNumMap().getLowNums());

            }

        }
        
    }

    /**
     * Each of the four button handlers restyles the buttons only when its flag was not already
     * set, but it redraws the chart on every click. The mapping is health_all_choles to flag_n1/2,
     * health_trigly to flag_n2/3, health_low_egg to flag_n3/4 and health_high_egg to flag_n4/5.
     */
    @OnClick(R.id.health_all_choles)
    void clickHealthTotal() {
        if (!flag_n1) {
            flag_n1 = true;
            flag_n2 = flag_n3 = flag_n4 = false;
            flagCorrect(2);
        }

        handleCharList(result);
    }

    @OnClick(R.id.health_trigly)
    void clickHealthTrigly() {
        if (!flag_n2) {
            flag_n2 = true;
            flag_n1 = flag_n3 = flag_n4 = false;
            flagCorrect(3);
        }

        handleCharList(result);
    }

    @OnClick(R.id.health_low_egg)
    void clickHealthLowEgg() {
        if (!flag_n3) {
            flag_n3 = true;
            flag_n1 = flag_n2 = flag_n4 = false;
            flagCorrect(4);
        }

        handleCharList(result);
    }

    @OnClick(R.id.health_high_egg)
    void clickHealthHighEgg() {

        if (!flag_n4) {
            flag_n4 = true;
            flag_n1 = flag_n2 = flag_n3 = false;
            flagCorrect(5);
        }

        handleCharList(result);
    }



    /**
     * 在控制点击的时候，不影响其他类别的标志位
     *
     * @param res 资源id
     * @return 命中当前选中的类别时返回false，反之则返回true
     */
    @Override
    protected boolean fetchCharAttributes(int res) {
        //通过标志位判断是否限制线条
        switch (res) {
            // The switch maps chart codes 11, 14, 12 and 13 to flag_n2, flag_n3, flag_n1 and
            // flag_n4. When the matching flag is set, it fills in the name, line and circle colors
            // and the subtype for that series and returns false. Otherwise it returns true and
            // leaves those fields unchanged.
            case 11:
                if (flag_n2) {
                    name = getActivity().getString(R.string.health_trigly);
                    lineColor = "#8b77fb";
                    circleColor = "#8b77fb";
                    healthRecordSubType = HealthRecordSubType.xz_gysz;
                } else {
                    return true;
                }
                break;
            case 14:
                if (flag_n3) {
                    name = getActivity().getString(R.string.health_low_egg);
                    lineColor = "#f58100";
                    circleColor = "#f58100";
                    healthRecordSubType = HealthRecordSubType.xz_dmdzdb;
                } else {
                    return true;
                }
                break;
            case 12:
                if (flag_n1) {
                    name = getActivity().getString(R.string.health_all_choles);
                    lineColor = "#64b5f6";
                    circleColor = "#64b5f6";
                    healthRecordSubType = HealthRecordSubType.xz_zdgc;
                } else {
                    return true;
                }
                break;
            case 13:
                if (flag_n4) {
                    name = getActivity().getString(R.string.health_high_egg);
                    lineColor = "#4bcdfd";
                    circleColor = "#4bcdfd";
                    healthRecordSubType = HealthRecordSubType.xz_gmdzdb;
                } else {
                    return true;
                }
                break;
            // Any other code still sets the health_all_choles attributes but returns true like a
            // non-selected case.
            default:
                name = getActivity().getString(R.string.health_all_choles);
                lineColor = "#64b5f6";
                circleColor = "#64b5f6";
                healthRecordSubType = HealthRecordSubType.xz_zdgc;
                return true;
        }

        return false;
    }

    /**
     * Takes the bounds of the first set flag, checked in the order n1, n2, n3, n4, and adds a red
     * dashed limit line for each bound above zero. flag_n3 has no lower bound, so it gets only the
     * upper line. For flag_n2 the lines are at 1.69, labelled "最高值:1.69", and at 0.56, labelled
     * "最低值:0.56". With no flag set, no line is added.
     */
    @Override
    protected void customizeLimitYAxis(YAxis leftYAxis) {
        float maxValue = 0;
        float minValue = 0;
        if (flag_n1) {
            minValue = (float) 2.8;
            maxValue = (float) 5.17;
        } else if (flag_n2) {
            minValue = (float) 0.56;
            maxValue = (float) 1.69;
        } else if (flag_n3) {
            maxValue = (float) 3.37;
        } else if (flag_n4) {
            minValue = (float) 1.04;
            maxValue = (float) 1.53;
        }

        // Loaded from the app assets on every call, before either limit line is built.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        if (maxValue > 0) {
            LimitLine ll1 = new LimitLine(maxValue, "最高值:" + maxValue);
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(5f, 2f, 0f);
            // The upper label sits below its line and the lower label above its line, so both
            // labels fall inside the band.
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll1.setTextSize(8f);
            ll1.setTextColor(Color.RED);
            ll1.setTypeface(tf);
            leftYAxis.addLimitLine(ll1);
        }


        if (minValue > 0) {
            LimitLine ll2 = new LimitLine(minValue, "最低值:" + minValue);
            ll2.setLineWidth(1f);
            ll2.enableDashedLine(5f, 2f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll2.setTextSize(8f);
            ll2.setTypeface(tf);
            ll2.setTextColor(Color.RED);
            leftYAxis.addLimitLine(ll2);
        }
    }


    /**
     * 算上对应的最小值和最大值
     *
     * @param xDataCount x轴数据数量
     * @return 对应的值
     */
    @Override
    protected List<LineDataSet> generateAreaLineDataSet(final int xDataCount) {
        // Uses the same per-flag bounds as customizeLimitYAxis, so the two tables must change
        // together or the shaded band and the limit lines will disagree.
        float maxValue = 0;
        float minValue = 0;
        if (flag_n1) {
            minValue = (float) 2.8;
            maxValue = (float) 5.17;
        } else if (flag_n2) {
            minValue = (float) 0.56;
            maxValue = (float) 1.69;
        } else if (flag_n3) {
            maxValue = (float) 3.37;
        } else if (flag_n4) {
            minValue = (float) 1.04;
            maxValue = (float) 1.53;
        }

        // The series is a flat line at minValue from x 0 to x xDataCount. Its fill runs up to
        // maxValue, giving a shaded band between the bounds. For xDataCount 6 with flag_n4 the
        // points are (0, 1.04) and (6, 1.04), filled up to 1.53. With flag_n3 the band runs from 0
        // to 3.37.
        Entry v1e1 = new Entry(0, minValue);
        List<Entry> yVals = new ArrayList<>();
        yVals.add(v1e1);
        Entry v1e2 = new Entry(xDataCount, minValue);
        yVals.add(v1e2);
        LineDataSet lineDataSet = new LineDataSet(yVals, null);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillAlpha(30);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(getResources().getColor(R.color.app_chart_area));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(false);

        // The anonymous IFillFormatter can only capture effectively final locals, and maxValue is
        // reassigned above, so a final copy is needed.
        final float maxValue1 = maxValue;
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return maxValue1;
            }
        });

        lineDataSet.setDrawValues(false);
        // A transparent line with no circles, values, highlight or legend form leaves only the
        // filled band visible.
        lineDataSet.setColor(Color.TRANSPARENT);

        lineDataSet.setForm(Legend.LegendForm.NONE);
        List<LineDataSet> data = new ArrayList<>();
        data.add(lineDataSet);
        return data;
    }


    /**
     * Arguments 2 to 5 select one of the four buttons: it gets the bg1 drawable and white text,
     * while the other three get their bg2 drawable and own color. Any other value styles all four
     * as unselected.
     */
    private void flagCorrect(int which) {
        setBgAndTextColor(which == 2, health_all_choles, R.drawable.blood_fat_dark_blue_bg2, R.color.blood_fat_dark_blue, R.drawable.blood_fat_dark_blue_bg1, R.color.white);
        setBgAndTextColor(which == 3, health_trigly, R.drawable.blood_fat_purple_bg2, R.color.blood_fat_purple, R.drawable.blood_fat_purple_bg1, R.color.white);
        setBgAndTextColor(which == 4, health_low_egg, R.drawable.blood_fat_orange_bg2, R.color.blood_fat_orange, R.drawable.blood_fat_orange_bg1, R.color.white);
        setBgAndTextColor(which == 5, health_high_egg, R.drawable.blood_fat_light_blue_bg2, R.color.blood_fat_light_blue, R.drawable.blood_fat_light_blue_bg1, R.color.white);
    }

    /**
     * Picks the select pair when selected and the normal pair otherwise; color ids are resolved
     * through getResources().
     */
    private void setBgAndTextColor(boolean selected, TextView tv, int normalDrawable, int normalColor, int selectDrawable, int selectColor) {
        if (selected) {
            tv.setBackgroundResource(selectDrawable);
            tv.setTextColor(getResources().getColor(selectColor));
        } else {
            tv.setBackgroundResource(normalDrawable);
            tv.setTextColor(getResources().getColor(normalColor));
        }
    }

    /**
     * The chart is drawn without a legend for this fragment.
     */
    @Override
    protected boolean hasLegend() {
        return false;
    }
    /**
     * Hides the abnormal label first, so a stale label is not shown while the value changes, and
     * shows null values as "--". When manual-entry state is on, MyAnimaionUtil rolls the text from
     * oldValue to newValue with distance 8, and the label is shown in the completion callback.
     * Otherwise the text is set at once. In both cases the label gets a top margin of 23.
     */
    private void rollValue(final TextView tv_data, final TextView tv_abnormal, String oldValue, String newValue, final int id_tv_data, final int id_tv_title, final int position) {
        //隐藏底色条
        tv_abnormal.setVisibility(View.INVISIBLE);
        //数据滚动
        if (newValue == null)
            newValue = "--";
        // Final copy so the animation callback can capture the possibly replaced value.
        final String fValue = newValue;
        if (mAcitivity.getManualEntryState()) {
            int distance = 8;
            MyAnimaionUtil.getInstance().showGundong(tv_data, oldValue, newValue, distance, new MyAnimaionUtil.CallbackInterface() {
                @Override
                public void callBack() {
                    showAbnormalValue(tv_abnormal, fValue, 23, id_tv_data, id_tv_title, position);
                }
            });
        } else {
            tv_data.setText(newValue);
            showAbnormalValue(tv_abnormal, newValue, 23, id_tv_data, id_tv_title, position);
        }
    }
    /**
     * Position 0 to 3 picks the KPIUtils analysis for the slot (TC, TG, LDL, HDL), and
     * filterAbnormal turns the result into a label text. Any other position leaves mValue null.
     */
    private void showAbnormalValue(TextView tv_abnormal, String newValue, int MarginTop, int id_tv_data, int id_tv_title, int position) {
        String mValue = null;
        switch (position) {
            case 0:
                mValue = filterAbnormal(KPIUtils.analysisTC(Conv.NDFloat(newValue)));
                break;
            case 1:
                mValue = filterAbnormal(KPIUtils.analysisTG(Conv.NDFloat(newValue)));
                break;
            case 2:
                mValue = filterAbnormal(KPIUtils.analysisLDL(Conv.NDFloat(newValue)));
                break;
            case 3:
                mValue = filterAbnormal(KPIUtils.analysisHDL(Conv.NDFloat(newValue)));
                break;
            default:

                break;
        }
        // A non-null label switches the measurement panel background. It also places tv_abnormal
        // right of the value view and below the dialog title, with 8 dp left and MarginTop dp top
        // margins converted by AbDensityUtils.dip2px.
        if (mValue != null) {
            ll_messure_data.setBackgroundResource(R.drawable.da_zb_bj_2);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, id_tv_data);
            layoutParams.addRule(RelativeLayout.BELOW, id_tv_title);
            layoutParams.setMargins(AbDensityUtils.dip2px(getActivity(), 8), AbDensityUtils.dip2px(getActivity(), MarginTop), 0, 0);
            tv_abnormal.setLayoutParams(layoutParams);
        }
        // Called even when mValue is null, so setAbnormalTextView decides how an empty label is
        // shown.
        setAbnormalTextView(tv_abnormal, mValue);
    }

}
