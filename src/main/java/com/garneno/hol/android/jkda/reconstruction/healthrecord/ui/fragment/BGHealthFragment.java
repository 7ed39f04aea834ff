/*
 * Shows blood sugar history for a date range in a list. init sets the end to today and the start
 * from DateUtil.getSpecifiedDayBefore of today with 30. Each httpRun sends the range and the
 * account from the host activity's intent to BGHealthTask and fills the list on success. Tapping
 * the start or end row opens a date popup; flag records which end it edits, and popupWindowBack
 * checks the new range before fetching again.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.BGHealthTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.BGHealthAdapter;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.util.List;

public class BGHealthFragment extends KPILazyFragment implements View.OnClickListener,PopupWindowListen {
    private ChildListView lv_bg;
    private RelativeLayout rl_startTime;
    private RelativeLayout rl_endTime;
    private TextView startTime;
    private TextView endTime;
    private DateTimePopuwindow datetimepopuwindow;
    /**
     * True when the open popup edits the start date and false for the end; popupWindowBack reads
     * it to decide which field the picked value replaces.
     */
    private boolean flag;
    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.bg_health_fragment);
        init();
        // The first fetch uses the default range set by init.
        httpRun(startTime.getText().toString(), endTime.getText().toString());
    }

    private void init() {
        lv_bg = (ChildListView) findViewById(R.id.lv_bg);
        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        startTime=(TextView) findViewById(R.id.tv_startTime);
        endTime=(TextView) findViewById(R.id.tv_endTime);
        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        // Both dates are yyyy-MM-dd strings, and popupWindowBack compares them in that form.
        endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));
    }

    private void httpRun(String startTime,String endTime) {
        try {
            // Code 0 shows the server message and code 1 fills the list; any other code does
            // nothing. A request failure shows a generic toast.
            BGHealthTask task = new BGHealthTask(getActivity(), new HttpCallback<BloodHealthBean>() {
                @Override
                public void success(BloodHealthBean result) {
                    switch (result.getSuccess()) {
                        case 0:// 失败请求
                            ToastUtil.show(getActivity(), result.getMsg());
                            break;
                        case 1:// 成功请求
                            httpSuccess(result.getData());
                            break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    ToastUtil.show(getActivity(), "服务器异常");
                }
            }, BloodHealthBean.class);
            // The account comes from the host activity's launch intent, not from shared
            // preferences.
            task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
            task.setStartTime(startTime);
            task.setEndTime(endTime);
            task.setCacheType(CacheType.NO_CACHE);
            task.dialogProcessor = null;
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void httpSuccess(List<BloodHealthBean.DataBean> data) {
        // A null or empty result leaves the list as it was. Every non-empty list gets a new adapter.
        if (data!=null&&data.size()>0) {
            lv_bg.setAdapter(new BGHealthAdapter(data, getActivity()));
        }
    }

    @Override
    public void onClick(View v) {
        // Dims the window on each click before the popup opens; only the two range rows have this
        // listener.
        BitmapUtil.backgroundAlpha(0.5f,getActivity());
        switch (v.getId()) {
            case R.id.rl_startTime:
                flag=true;
                datetimepopuwindow=new DateTimePopuwindow(getActivity(),
                        findViewById(R.id.main), BGHealthFragment.this, DateTimePopuwindow.DATE_POPUWINDOW,
                        true);
                break;
            case R.id.rl_endTime:
                flag=false;
                datetimepopuwindow=new DateTimePopuwindow(getActivity(),
                        findViewById(R.id.main), BGHealthFragment.this, DateTimePopuwindow.DATE_POPUWINDOW,
                        true);
                break;

            default:
                break;
        }
        datetimepopuwindow.setTitle("选择日期");
    }

    @Override
    public void popupWindowBack(int viewId, Object value) {
        try{
            long dateValue;
            if (flag) {
                // The absolute result of DateUtil.getBetween with mode 2 is what the limit below
                // checks.
                dateValue=DateUtil.getBetween(value.toString(), endTime.getText().toString(), "yyyy-MM-dd", 2);
            }else{
                dateValue=DateUtil.getBetween(startTime.getText().toString(), value.toString(), "yyyy-MM-dd", 2);
            }
            // A start after the end is refused and keeps both dates. A gap over 31
            // shows the toast and keeps both dates.
            String from = flag ? value.toString() : startTime.getText().toString();
            // yyyy-MM-dd strings are zero-padded, so string order equals date order and compareTo
            // detects a start after the end.
            String to = flag ? endTime.getText().toString() : value.toString();
            if (from.compareTo(to) > 0) {
                ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
            } else if (Math.abs(dateValue)<=31) {
                if (flag) {
                    startTime.setText(value.toString());
                }else{
                    endTime.setText(value.toString());
                }
            }else {
                ToastUtil.show(getActivity(), "时间范围不能大于31天！");
            }
        }catch (Exception e) {
            // an unparsable date leaves the range unchanged
        }
        httpRun(startTime.getText().toString(), endTime.getText().toString());
    }
}
