/*
 * Shows a chart and an analysis list for one health measure over a chosen date range, and lets the
 * user move either end of that range. On creation it inflates the layout and wires the two date
 * rows. It then sets the range to the 30 days ending today and calls jumpLine with pCode 27.
 * Clicking a date row records in flag which end is being edited and opens a date popup with this
 * fragment as listener. popupWindowBack then checks the picked date against the other end and
 * reloads through jumpLine.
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

public class CHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen {
    private KPIBMIHealthTask task;
    private ChildListView lv_fragment_analysis;
    private RelativeLayout rl_startTime, rl_endTime;
    private TextView tv_startTime, tv_endTime, tv_targetValue, tv_highNum, tv_normalNum, tv_lowNum;
    private DateTimePopuwindow datetimepopuwindow;
    /**
     * True while the start date is being picked and false for the end date; popupWindowBack reads
     * it to decide which text view the picked date replaces.
     */
    private boolean flag;
    private LineChart lv;
    private String url, title;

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

        // Both defaults are yyyy-MM-dd strings, the same pattern popupWindowBack later passes to
        // DateUtil.getBetween. If today is the end, the start becomes the day 30 days earlier.
        tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));

        // The first load uses the texts just set, so the chart and the date rows agree from the
        // start; every later reload passes the same pCode 27.
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 27);

    }

    /**
     * Builds a new KPIBMIHealthTask for the given range and pCode and runs it, and the outcome
     * arrives in the callback. An exception thrown while building or starting the task is only
     * printed, so the previous chart stays on screen.
     */
    public void jumpLine(String startTime, String endTime, final int code) {
        try {
            task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {

                @Override
                public void success(KPIAllBean bean) {
                    // A success of 1 draws the chart and fills the list and counters; 0 shows the
                    // server message; any other value changes nothing.
                    switch (bean.getSuccess()) {
                        case 0:
                            ToastUtil.show(getActivity(), bean.getMsg());
                            break;
                        case 1:
                            // The chart and the analysis list are filled from the same bean, so
                            // both always reflect one response.
                            CommonHealthMethod.getResult(getActivity(), bean, code, lv, "体温");
                            CommonHealthMethod.jumpLv(getActivity(), bean, lv_fragment_analysis, tv_targetValue,
                                    tv_highNum, tv_normalNum, tv_lowNum);
                            break;
                    }
                }

                @Override
                public void fail(Exception ex) {
                    ToastUtil.show(getActivity(), "服务器异常");
                }
            }, KPIAllBean.class);
            // The account is read from the host activity's intent on every call, not stored in the
            // fragment.
            task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
            task.setpCode(code);
            task.setStartTime(startTime);
            task.setEndTime(endTime);
            // NO_CACHE makes each range change request a fresh result rather than reuse a stored
            // one.
            task.setCacheType(CacheType.NO_CACHE);
            task.dialogProcessor = null;
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dims the activity to half opacity before either popup opens.
        BitmapUtil.backgroundAlpha(0.5f, getActivity());
        switch (v.getId()) {
            case R.id.rl_startTime:
                // flag must be set before the popup opens, because the popup reports back through
                // popupWindowBack, which reads it.
                flag = true;
                datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                break;
            case R.id.rl_endTime:
                flag = false;
                datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                break;
        }
        // Titles whichever popup the branch above created.
        datetimepopuwindow.setTitle("选择日期");
    }

    @Override
    public void popupWindowBack(int type, Object obj) {
        long days = 0;
        try {
            // With flag set, the gap runs from the picked start to the current end; otherwise it
            // runs from the current start to the picked end. A gap of 40 days reaches the last
            // branch and leaves both texts unchanged.
            if (flag) {
                days = DateUtil.getBetween(obj.toString(), tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
            } else {
                days = DateUtil.getBetween(tv_startTime.getText().toString(), obj.toString(), "yyyy-MM-dd", 2);
            }

            // The gap must be from 0 to 31 days. A picked date on the wrong side of the other
            // date is rejected.
            if (days < 0) {
                ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
            } else if (days <= 31) {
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
        // Runs after every pick, accepted or rejected, and after a swallowed exception, so the
        // chart reloads with whatever dates the texts now show.
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 27);
    }

}
