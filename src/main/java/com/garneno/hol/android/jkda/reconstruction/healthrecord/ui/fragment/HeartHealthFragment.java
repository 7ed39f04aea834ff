/*
 * Shows a heart-rate history for one health account over a chosen date range. On creation the end
 * date is set to today and the start date to 30 days earlier, and data is requested with code 15.
 * A response with success 1 goes to CommonHealthMethod, which fills the line chart (labelled
 * "心率"), the analysis list and the target, high, normal and low counts. A response with success 0
 * shows the server's message, and a failed request shows a toast. Tapping either date row opens a
 * date popup, and the `flag` field records which row opened it so that `popupWindowBack` knows
 * which bound to replace before it re-requests.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.os.Bundle;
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

public class HeartHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen {
    private KPIBMIHealthTask task;
    private String url;
    private String title;
    private RelativeLayout rl_startTime;
    private TextView tv_startTime;
    private RelativeLayout rl_endTime;
    private TextView tv_endTime;
    private TextView tv_targetValue;
    private TextView tv_highNum;
    private TextView tv_normalNum;
    private TextView tv_lowNum;
    private ChildListView lv_fragment_analysis;
    private LineChart lv;
    private DateTimePopuwindow datetimepopuwindow;
    /**
     * Set to true when the start-date row opened the popup and false for the end-date row.
     * `popupWindowBack` reads it to decide which bound the picked value replaces.
     */
    private boolean flag;


    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.bfat_health_fragment);
        init();
    }
    /**
     * 初始化
     */
    private void init() {
        //开始时间
        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        //结束时间
        rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        //目标值
        tv_targetValue = (TextView) findViewById(R.id.tv_targetValue);
        //过高
        tv_highNum = (TextView) findViewById(R.id.tv_highNum);
        //正常
        tv_normalNum = (TextView) findViewById(R.id.tv_normalNum);
        //过低
        tv_lowNum = (TextView) findViewById(R.id.tv_lowNum);
        //列表
        lv_fragment_analysis = (ChildListView) findViewById(R.id.lv_fragment_analysis);
        //折线图
        lv = (LineChart) findViewById(R.id.lv_line);
        //给点击事件设置监听
        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        // The start date is counted back 30 days from today's string, so the first range already
        // lies within the span that `popupWindowBack` allows.
        tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));
        // Both bounds are read back from the TextViews, so the request uses exactly the dates
        // shown on screen.
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 15);
    }
    /**
     * 发起网络请求
     */
    public void jumpLine(String start, String end, final int code) {
        try {
            // The callback captures `code`, so the chart is drawn with the same code that was sent
            // as pCode.
            task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {
                @Override
                public void success(KPIAllBean result) {
                    // Any `getSuccess` value other than 0 or 1 falls through both cases and leaves
                    // the chart and list unchanged.
                    switch (result.getSuccess()) {
                        case 0:
                            ToastUtil.show(getActivity(), result.getMsg());

                            break;
                        case 1:
                            //获取返回值,设置折线图和列表
                            CommonHealthMethod.getResult(getActivity(), result, code, lv, "心率");
                            CommonHealthMethod.jumpLv(getActivity(), result, lv_fragment_analysis, tv_targetValue, tv_highNum, tv_normalNum, tv_lowNum);
                            break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    ToastUtil.show(getActivity(), "服务器异常");
                }
            }, KPIAllBean.class);

            // The account comes from the hosting activity's intent extra "healthAccount".
            // `getStringExtra` returns null when that extra is missing.
            task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
            task.setpCode(code);
            task.setStartTime(start);
            task.setEndTime(end);
            //设置不需要缓存
            task.setCacheType(CacheType.NO_CACHE);
            task.dialogProcessor = null;
            task.run();
        } catch (Exception e) {

            // An exception while building or starting the task is only printed. No toast is shown
            // and the old data stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * 时间选择监听
     */
    @Override
    public void onClick(View v) {
        // The activity background is dimmed before the switch, so it happens for every click, not
        // only for the two date rows.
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
        // The title is set on whichever popup was just created for the tapped row.
        datetimepopuwindow.setTitle("选择日期");
    }

    /**
     * 时间选择确定按钮
     */
    @Override
    public void popupWindowBack(int viewId, Object value) {
        try {
            long betweenDate;
            // The picked value replaces only the bound that `flag` names. The other bound is read
            // from its TextView. For example, if the chosen start date is later than the shown end
            // date, `betweenDate` is negative, the toast appears, and neither text changes.
            if (this.flag) {
                betweenDate = DateUtil.getBetween(value.toString(), this.tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
            } else {
                betweenDate = DateUtil.getBetween(this.tv_startTime.getText().toString(), value.toString(), "yyyy-MM-dd", 2);
            }
            // The start date may not fall after the end date, and the gap is limited to 31 days.
            if (betweenDate < 0) {
                ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
            } else if (betweenDate <= 31) {
                if (this.flag) {
                    this.tv_startTime.setText(value.toString());
                } else {
                    this.tv_endTime.setText(value.toString());
                }
            } else {
                ToastUtil.show(getActivity(), "时间范围不能大于31天！");
            }
        } catch (Exception e) {
        }
        // This runs after the check whatever its outcome, including an exception swallowed above.
        // A rejected date therefore still triggers a new request, but with the unchanged dates.
        jumpLine(this.tv_startTime.getText().toString(), this.tv_endTime.getText().toString(), 15);
    }
}
