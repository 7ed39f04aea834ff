package com.garneno.hol.android.jkda.reconstruction.physicalexamina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * One month as a grid of days (weeks from Sunday). Days from the usable range that still have
 * places can be tapped; the tapped day is reported to the listener and marked while the view's
 * state is 0. resetYearAndMonth sets the month of the first calendar of a screen, and each
 * nextMonth call shows the month after the one shown last, so calendars set up in turn show
 * following months.
 */
public class MNCalendarView extends View {
    private static final int COLUMNS = 7;

    /**
     * The month shown last by resetYearAndMonth or nextMonth.
     */
    private static final Calendar sLastMonth = Calendar.getInstance();

    public interface OnChooseTimeListener {
        /**
         * @param month    1 to 12
         * @param overdue  true when the day cannot be booked
         * @param gapToday days from today to that day
         * @param weekday  Calendar.SUNDAY to Calendar.SATURDAY
         */
        void onChooseTime(int year, int month, int day, boolean overdue, int gapToday, int weekday);
    }

    private int year;
    private int month;  // 1 to 12
    private String startDay;
    private String endDay;
    private Map<String, Integer> places;
    private int selectedDay = -1;
    private int state = 1;
    private OnChooseTimeListener onChooseTimeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MNCalendarView(Context context) {
        this(context, null);
    }

    public MNCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        selectPaint.setColor(Color.parseColor("#22bba7"));
    }

    public void resetYearAndMonth(int year, int month) {
        this.year = year;
        this.month = month;
        synchronized (sLastMonth) {
            sLastMonth.clear();
            sLastMonth.set(year, month - 1, 1);
        }
        invalidate();
    }

    public void nextMonth() {
        synchronized (sLastMonth) {
            sLastMonth.add(Calendar.MONTH, 1);
            year = sLastMonth.get(Calendar.YEAR);
            month = sLastMonth.get(Calendar.MONTH) + 1;
        }
        selectedDay = -1;
        invalidate();
    }

    /**
     * Days from startDay to endDay (yyyy-MM-dd) can be booked when places gives them a count
     * above 0.
     */
    public void setUsableDay(String startDay, String endDay, Map<String, Integer> places) {
        this.startDay = startDay;
        this.endDay = endDay;
        this.places = places;
        invalidate();
    }

    /**
     * 0: this calendar holds the chosen day; any other value clears its mark.
     */
    public void setState(int state) {
        this.state = state;
        if (state != 0) {
            selectedDay = -1;
        }
        invalidate();
    }

    public void setOnChooseTimeListener(OnChooseTimeListener onChooseTimeListener) {
        this.onChooseTimeListener = onChooseTimeListener;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    private String key(int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Whether the day of the shown month can be booked.
     */
    public boolean isUsable(int day) {
        String key = key(day);
        if (startDay != null && key.compareTo(startDay) < 0) {
            return false;
        }
        if (endDay != null && key.compareTo(endDay) > 0) {
            return false;
        }
        Integer count = places == null ? null : places.get(key);
        return count != null && count > 0;
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstColumn() + daysInMonth() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        setMeasuredDimension(width, cell * rows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cell = getWidth() / COLUMNS;
        if (cell <= 0) {
            return;
        }
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = first + day - 1;
            float cx = (index % COLUMNS) * cell + cell / 2f;
            float cy = (index / COLUMNS) * cell + cell / 2f;
            if (state == 0 && day == selectedDay) {
                canvas.drawCircle(cx, cy, cell * 0.4f, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(isUsable(day) ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
            }
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = getWidth() / COLUMNS;
            if (cell <= 0) {
                return false;
            }
            int index = ((int) event.getY() / cell) * COLUMNS + (int) event.getX() / cell;
            int day = index - firstColumn() + 1;
            if (day >= 1 && day <= daysInMonth()) {
                chooseDay(day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Chooses a day of the shown month as a tap on it does.
     */
    public void chooseDay(int day) {
        boolean overdue = !isUsable(day);
        if (!overdue) {
            selectedDay = day;
            state = 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        Calendar today = Calendar.getInstance();
        long gap = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            gap = (calendar.getTimeInMillis() - format.parse(format.format(today.getTime())).getTime()) / (24L * 3600 * 1000);
        } catch (ParseException ignored) {
        }
        invalidate();
        if (onChooseTimeListener != null) {
            onChooseTimeListener.onChooseTime(year, month, day, overdue, (int) gap,
                    calendar.get(Calendar.DAY_OF_WEEK));
        }
    }
}
