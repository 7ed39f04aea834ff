/*
 * Shows an oxygen saturation history as a line chart and summary list for a date range, using the
 * layout named bfat_health_fragment. On creation the range runs from 30 days before today to
 * today, and jumpLine requests indicator 17 for it; a successful answer is handed to
 * CommonHealthMethod, which fills the chart, the list and four count labels. Tapping either date
 * row opens a date popup and sets flag to record which end is being edited. The popup's callback
 * checks order and a 31-day limit, updates that date when both checks pass, and requests the chart
 * again.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.KPIBMIHealthTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.CommonHealthMethod;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

/**
 * 血氧饱和度
 */
public class OXYHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen{
    /**
     * True while the start date is being picked, false for the end date; set in onClick and read
     * when the popup answers.
     */
    private boolean flag;
    /**
     * Replaced on each jumpLine call, so only the latest request is held.
     */
    private KPIBMIHealthTask task;
    private DateTimePopuwindow datetimepopuwindow;

    /**
     * 开始时间
     */
    private RelativeLayout rl_startTime;
    private TextView tv_startTime;
    /**
     * 结束时间
     */
    private RelativeLayout rl_endTime;
    private TextView tv_endTime;
    /**
     * 标准值
     */
    private TextView tv_targetValue;
    /**
     * 超标值
     */
    private TextView tv_highNum;
    /**
     * 达标值
     */
    private TextView tv_normalNum;
    /**
     * 落后数
     */
    private TextView tv_lowNum;
    /**
     * 信息
     */
    private ChildListView lv_fragment_analysis;
    /**
     * 折线图
     */
    private LineChart lv;

    /**
     * The layout must be set before init(), since init looks up views in it.
     */
    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.bfat_health_fragment);
        init();
    }

    private void init() {
        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        tv_targetValue = (TextView) findViewById(R.id.tv_targetValue);
        tv_highNum = (TextView) findViewById(R.id.tv_highNum);
        tv_normalNum = (TextView) findViewById(R.id.tv_normalNum);
        tv_lowNum = (TextView) findViewById(R.id.tv_lowNum);

        lv_fragment_analysis = (ChildListView) findViewById(R.id.lv_fragment_analysis);
        lv = (LineChart) findViewById(R.id.lv_line);

        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        // Both dates are kept only as yyyy-MM-dd text in these labels, and jumpLine and
        // popupWindowBack read the range back from them, so what is shown is what gets requested.
        tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));

        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 17);
    }

    /**
     * start: yyyy-MM-dd
     * end: yyyy-MM-dd
     * code: 指标编码
     */
    public void jumpLine(String start, String end, final int code) {
        try {
            // The callback switches on the success code: 1 fills the chart and then the list and
            // counters, 0 shows the server message, and any other value changes nothing.
            task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {
                @Override
                public void success(KPIAllBean result) {
                    switch (result.getSuccess()) {
                        case 1:  //请求的服务处理成功
                            //产生数据
                            CommonHealthMethod.getResult(getActivity(),result,code,lv,"血氧饱和度");
                            CommonHealthMethod.jumpLv(getActivity(), result, lv_fragment_analysis, tv_targetValue, tv_highNum, tv_normalNum, tv_lowNum);
                            break;
                        case 0: //请求的服务处理失败，提示msg
                            ToastUtil.show(getActivity(), result.getMsg());
                            break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    ToastUtil.show(getActivity(), "服务器异常");
                }
            }, KPIAllBean.class);
            // The health account comes from the hosting activity's intent extra, so the fragment
            // shows whichever account the activity was started for.
            task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
            task.setpCode(code);
            task.setStartTime(start);
            task.setEndTime(end);
            // NO_CACHE makes each range change fetch again rather than reuse an earlier answer.
            task.setCacheType(CacheType.NO_CACHE);
            task.dialogProcessor = null;
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The window is dimmed to half opacity before the popup opens, for either of the two rows
        // that register this listener.
        BitmapUtil.backgroundAlpha(0.5f, getActivity());
        switch (v.getId()) {
            case R.id.rl_startTime:
                flag = true;
                datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                break;
            case R.id.rl_endTime:
                flag = false;
                datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                break;
        }
        // setTitle runs on the popup just created in whichever branch matched.
        datetimepopuwindow.setTitle("选择日期");
    }


    @Override
    public void popupWindowBack(int viewId, Object obj) {
        try {
            long between;
            if (flag) {
                between = DateUtil.getBetween(obj.toString(), tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
            } else {
                between = DateUtil.getBetween(tv_startTime.getText().toString(), obj.toString(), "yyyy-MM-dd", 2);
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // E.g. editing the start and picking a day one day after the current end makes start
            // after end, so the first toast shows and both labels stay as they were.
            String start = flag ? obj.toString() : tv_startTime.getText().toString();
            String end = flag ? tv_endTime.getText().toString() : obj.toString();
            // A start after the end, or dates more than 31 days apart, are rejected, and both
            // fields keep their previous values.
            if (format.parse(start).after(format.parse(end))) {
                ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
            } else if (Math.abs(between) <= 31) {
                if (flag) {
                    tv_startTime.setText(obj.toString());
                } else {
                    tv_endTime.setText(obj.toString());
                }
            } else {
                ToastUtil.show(getActivity(), "时间范围不能大于31天！");
            }
        } catch (Exception e) {

        }
        //刷新页面【chart】
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 17);
    }
}
