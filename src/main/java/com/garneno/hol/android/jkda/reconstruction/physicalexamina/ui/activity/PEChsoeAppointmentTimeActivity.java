/*
 * Lets a logged-in user pick a physical-exam appointment date from up to five month calendars and
 * hands the chosen date back. init reads a list of schedule entries from the launching Intent.
 * initDate then builds a date-to-person-count map, labels and sets up consecutive months starting
 * from the current one, and uses a day-count test against 90 to decide which extra month rows to
 * show. Each calendar's tap listener marks its own calendar as chosen, marks the others as
 * unchosen and stores the formatted date in time. The confirm button posts time in a
 * PEChoseAgencyTimeEvent on EventBus and closes the screen, while the back button closes it
 * without posting.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCodeData;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.MNCalendarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择预约体检时间
 */
public class PEChsoeAppointmentTimeActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener {

    @BindView(R.id.common_search_topbar)
    TopBar topBar;
    @BindView(R.id.id_calendar1)
    MNCalendarView id_calendar1;
    @BindView(R.id.id_calendar2)
    MNCalendarView id_calendar2;
    @BindView(R.id.id_calendar3)
    MNCalendarView id_calendar3;
    @BindView(R.id.id_calendar4)
    MNCalendarView id_calendar4;
    @BindView(R.id.id_calendar5)
    MNCalendarView id_calendar5;
    @BindView(R.id.tv_year1)
    TextView tv_year1;
    @BindView(R.id.tv_year2)
    TextView tv_year2;
    @BindView(R.id.tv_year3)
    TextView tv_year3;
    @BindView(R.id.tv_year4)
    TextView tv_year4;
    @BindView(R.id.tv_year5)
    TextView tv_year5;
    @BindView(R.id.ll_year4)
    LinearLayout ll_year4;
    @BindView(R.id.ll_year5)
    LinearLayout ll_year5;
    /**
     * Schedule entries from the Intent extra "result"; initDate reads its first and last elements,
     * so the list must be non-null and non-empty before init runs.
     */
    private ArrayList<GetScheduleByCodeData> result;
    /**
     * Last chosen date as yyyy-MM-dd, or "" when no valid date is chosen; read only by
     * onRightButtonClick.
     */
    private String time = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.act_pe_chose_time;
    }

    @Override
    protected void init() {
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("请选择预约体检日期", R.drawable.back, this);
        topBar.setRightButtonTextColor("确定", getResources().getColor(R.color.app_green), this);
        // The list must be present under the key "result", because initDate runs right after and
        // indexes it with no size check.
        result = getIntent().getParcelableArrayListExtra("result");
        initDate();
    }

    private void initDate() {
        // The usable range comes from the first and last entries in list order, not from a search
        // for the earliest and latest dates.
        String startTime1 = result.get(0).getScheduleDate();
        String endTime = result.get(result.size() - 1).getScheduleDate();
        HashMap<String, Integer> timeMap = new HashMap<>();
        // With duplicate dates, the later entry's person count overwrites the earlier one.
        for (GetScheduleByCodeData getScheduleByCodeData : result) {
            timeMap.put(getScheduleByCodeData.getScheduleDate(), getScheduleByCodeData.getPersonCount());
        }
        int year1 = DateUtil.getCurrentYear();
        int month1 = DateUtil.getCurrentMonth();

        // Each following month comes from the previous one through getYear and getMonth, so a
        // December start rolls over: 2024/12 gives 2025/1, then 2025/2.
        int year2 = this.getYear(year1, month1);
        int month2 = this.getMonth(month1);

        int year3 = this.getYear(year2, month2);
        int month3 = this.getMonth(month2);

        int year4 = this.getYear(year3, month3);
        int month4 = this.getMonth(month3);

        int year5 = this.getYear(year4, month4);
        int month5 = this.getMonth(month4);

        int curentDate = DateUtil.getTodayDate();
        int maxDay1 = DateUtil.getMaxDay(year1, month1);
        int maxDay2 = DateUtil.getMaxDay(year2, month2);
        int maxDay3 = DateUtil.getMaxDay(year3, month3);
        int maxDay4 = DateUtil.getMaxDay(year4, month4);
        tv_year1.setText(year1 + "年" + month1 + "月");
        tv_year2.setText(year2 + "年" + month2 + "月");
        tv_year3.setText(year3 + "年" + month3 + "月");
        // Only calendar 1 is set to an explicit year and month; calendars 2 to 5 each get a single
        // nextMonth call after setUsableDay.
        id_calendar1.resetYearAndMonth(year1, month1);
        id_calendar1.setUsableDay(startTime1, endTime, timeMap);
        id_calendar2.setUsableDay(startTime1, endTime, timeMap);
        id_calendar2.nextMonth();
        id_calendar3.setUsableDay(startTime1, endTime, timeMap);
        id_calendar3.nextMonth();
        // The sum is the days left in the current month plus the next two months' lengths from
        // DateUtil.getMaxDay. With a current date of 20, maxDay1 31, maxDay2 30 and maxDay3 31 it
        // is 72, so the else branch runs and adds maxDay4.
        if (maxDay1 - curentDate + maxDay2 + maxDay3 >= 90) {
            ll_year4.setVisibility(View.GONE);
            ll_year5.setVisibility(View.GONE);
            tv_year4.setText(year4 + "年" + month4 + "月");
            id_calendar4.setUsableDay(startTime1, endTime, timeMap);
            id_calendar4.nextMonth();
        } else {
            // Continuing the example with maxDay4 30 gives 102, so the fourth row is shown and the
            // fifth is hidden. If even four months stay under 90, neither row's visibility nor its
            // calendar is changed here.
            if (maxDay1 - curentDate + maxDay2 + maxDay3 + maxDay4 >= 90) {
                ll_year4.setVisibility(View.VISIBLE);
                ll_year5.setVisibility(View.GONE);
                tv_year4.setText(year4 + "年" + month4 + "月");
                tv_year5.setText(year5 + "年" + month5 + "月");
                id_calendar4.setUsableDay(startTime1, endTime, timeMap);
                id_calendar4.nextMonth();
                id_calendar5.setUsableDay(startTime1, endTime, timeMap);
                id_calendar5.nextMonth();
            }
        }
        id_calendar1.setOnChooseTimeListener(new MNCalendarView.OnChooseTimeListener() {
            @Override
            public void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
                // The tapped calendar gets state 0 and the others get state 1, and setState redraws
                // each with invalidate(). time always holds the latest tap, whichever calendar it
                // came from.
                id_calendar2.setState(1);
                id_calendar2.invalidate();
                id_calendar3.setState(1);
                id_calendar3.invalidate();
                id_calendar4.setState(1);
                id_calendar5.setState(1);
                id_calendar1.setState(0);
                id_calendar1.invalidate();
                time = getChoseTime(year, month, day, overdue);
            }
        });
        // The four listeners below repeat the first one's pattern, each setting its own calendar
        // to state 0.
        id_calendar2.setOnChooseTimeListener(new MNCalendarView.OnChooseTimeListener() {
            @Override
            public void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
                id_calendar1.setState(1);
                id_calendar1.invalidate();
                id_calendar3.setState(1);
                id_calendar3.invalidate();
                id_calendar4.setState(1);
                id_calendar5.setState(1);
                id_calendar2.setState(0);
                id_calendar2.invalidate();
                time = getChoseTime(year, month, day, overdue);
            }
        });
        id_calendar3.setOnChooseTimeListener(new MNCalendarView.OnChooseTimeListener() {
            @Override
            public void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
                id_calendar2.setState(1);
                id_calendar2.invalidate();
                id_calendar1.setState(1);
                id_calendar1.invalidate();
                id_calendar4.setState(1);
                id_calendar5.setState(1);
                id_calendar3.setState(0);
                id_calendar3.invalidate();
                time = getChoseTime(year, month, day, overdue);
            }
        });
        id_calendar4.setOnChooseTimeListener(new MNCalendarView.OnChooseTimeListener() {
            @Override
            public void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
                id_calendar2.setState(1);
                id_calendar2.invalidate();
                id_calendar1.setState(1);
                id_calendar1.invalidate();
                id_calendar3.setState(1);
                id_calendar3.invalidate();
                id_calendar5.setState(1);
                id_calendar4.setState(0);
                id_calendar4.invalidate();
                time = getChoseTime(year, month, day, overdue);
            }
        });
        id_calendar5.setOnChooseTimeListener(new MNCalendarView.OnChooseTimeListener() {
            @Override
            public void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
                id_calendar2.setState(1);
                id_calendar2.invalidate();
                id_calendar1.setState(1);
                id_calendar1.invalidate();
                id_calendar3.setState(1);
                id_calendar3.invalidate();
                id_calendar4.setState(1);
                id_calendar4.invalidate();
                id_calendar5.setState(0);
                id_calendar5.invalidate();
                time = getChoseTime(year, month, day, overdue);
            }
        });
    }

    /**
     * Builds yyyy-MM-dd from the tapped values, e.g. 2024, 3, 5 gives "2024-03-05". An overdue tap
     * yields "", which clears any earlier choice and makes confirm show the toast.
     */
    private String getChoseTime(int year, int month, int day, boolean overdue) {
        String tempTime = "";
        if (!overdue) {
            if (!(StringUtils.isEmpty(year + "") || StringUtils.isEmpty(month + "") || StringUtils.isEmpty(day + "")))
                tempTime = year + "-" + formatData(month) + "-" + formatData(day);
        }
        return tempTime;
    }

    /**
     * Left-pads values under 10 with one zero, so 7 becomes "07" and 12 stays "12".
     */
    public String formatData(int formatData) {
        String str = "";
        if (formatData < 10) {
            str = "0" + formatData;
        } else {
            str = formatData + "";
        }
        return str;
    }

    /**
     * Wraps December to January; any other month simply gets one added, with no range check.
     */
    private int getMonth(int month1) {
        int month = month1;
        if (month == 12) {
            month = 1;
        } else {
            month = month1 + 1;
        }
        return month;
    }

    /**
     * The year goes up only when the month being advanced from is 12, so it must be called with
     * the same input as getMonth.
     */
    private int getYear(int year1, int month1) {
        int year = year1;
        if (month1 == 12) {
            year = year1 + 1;
        }
        return year;
    }


    @Override
    public void onLeftButtonClick() {
        finish();

    }

    @Override
    public void onRightButtonClick() {
        // An empty time means either nothing was tapped yet or the last tap was overdue.
        if (StringUtils.isEmpty(time)) {
            ToastUtil.show(this, "请选择体检时间");
        } else {
            // The date is delivered only as an event on the default EventBus; no Activity result
            // is set before finish.
            EventBus.getDefault().post(new PEChoseAgencyTimeEvent(time));
            finish();
        }
    }
}
