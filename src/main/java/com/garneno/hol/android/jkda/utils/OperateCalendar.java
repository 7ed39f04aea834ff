/*
 * Keeps drug reminders in the device calendar. Each DrugReminderBean yields one event per dose
 * time, found by three keys: the first calendar's ID, a description built from the drug name,
 * count and unit, and the start time in milliseconds. The public methods get the calendar ID and
 * build each start time from the bean's start date and a dose time. They then call searchCalender,
 * insertCalender and deleteCalender with those keys, and insertCalender also adds an alert at the
 * event's start. The list methods apply delete or insert to each saved bean.
 */
package com.garneno.hol.android.jkda.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;

import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 创建、删除服药提醒的日历事件
 *
 */
public class OperateCalendar {
    /**
     * Calendars table that getCalanderID queries.
     */
    private static String calanderURL = "content://com.android.calendar/calendars";
    private static String calanderEventURL = "content://com.android.calendar/events";
    private static String calanderRemiderURL = "content://com.android.calendar/reminders";

    /**
     * 获取当前系统可以使用的日历ID，出错时返回"-1"
     * @param context
     * @return
     */
    private static String getCalanderID(Context context){
        String calanderID = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // A null cursor or a thrown exception both end in the catch below and give "-1".
            Cursor userCursor = contentResolver.query(Uri.parse(calanderURL),null,null,
                    null, null);
            try {
                if(userCursor.getCount() > 0){
                    userCursor.moveToFirst();
                    // Only the first row is used, so events go into whichever calendar the
                    // provider lists first; with no rows the ID stays empty.
                    calanderID = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                }
            } finally {
                userCursor.close();
            }
    } catch (Exception e) {
        calanderID = "-1";
    }
        return calanderID;
    }

    /**
     * 获取基本信息的description
     * @param drugReminderBean
     * @return
     */
    private static String getDescription(DrugReminderBean drugReminderBean){
        // For name 阿司匹林, count 1 and unit 片 this gives 服用阿司匹林1片. The same text is the key used to
        // find and delete events, so a changed name or dose no longer matches earlier events.
        return "服用"+drugReminderBean.getName()+drugReminderBean.getCount()+drugReminderBean.getUnit();
    }

    /**
     * 判断日历中已经存在该事件
     * @param context
     * @param calID
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean searchCalender(Context context,String calID,String description,Long startInMillis){
        Cursor cursor;
        try {
            ContentResolver cr = context.getContentResolver();
            // Without READ_CALENDAR the search reports false, so callers treat the event as
            // absent.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // All three keys must match exactly; DTSTART is compared as the decimal text of the
            // millisecond value.
            cursor = cr.query(CalendarContract.Events.CONTENT_URI, null, CalendarContract.Events.CALENDAR_ID+ "=?"+" and "+ CalendarContract.Events.DESCRIPTION+ "=?"+" and "+ CalendarContract.Events.DTSTART+ "=?",
                    new String[] { calID ,description ,String.valueOf(startInMillis)}, null);
            try {
                if (cursor.getCount() > 0) {
                    return true;
                }
            } finally {
                cursor.close();
            }
}catch (Exception e){
        }
        return false;
    }

    /**
     * 通过DrugReminderBean插入到日历事件
     * @param context
     * @param drugReminderBean
     */
    public static boolean insertCalenderByBean(Context context,DrugReminderBean drugReminderBean){
        String calanderID = getCalanderID(context);
        // Only the "-1" error value stops here; an empty ID goes on into the loop.
        if(calanderID.contains("-1"))
            return false;
        boolean flag;
        String title = "服药提醒";
        String description = getDescription(drugReminderBean);
        List<String> times = drugReminderBean.getTimes();
        if (times != null && times.size() > 0) {
            for (int i = 0; i < times.size(); i++) {
                // Dose times that contain 无 are skipped and create no event.
                if(times.get(i).indexOf("无")!=-1){
                    continue;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The start date and the dose time are joined with a space, such as a yyyy-MM-dd
                // date plus 08:00, to fit the yyyy-MM-dd HH:mm pattern.
                Date stratTime = StringUtils.toDate(drugReminderBean.getStarttime() + " " + times.get(i), simpleDateFormat);
                // Existing matches are skipped, so calling this twice does not add duplicates.
                if(!searchCalender(context, calanderID, description,stratTime.getTime())) {
                    flag = insertCalender(context, calanderID, title, description, stratTime, drugReminderBean.getCycle());
                    // The first failed insert returns false at once; events already inserted for
                    // earlier times stay in the calendar.
                    if (!flag)
                        return false;
                }
            }
        }
        // Null or empty times, or times that were all skipped, still give true.
        return true;
    }

    /**
     * 更新日历信息
     * 先删除日历存在的部分、在插入已修改的日历
     * @param context
     * @param drugReminderBean
     * @return
     */
    public static boolean updateCalenderByBean(Context context,DrugReminderBean drugReminderBean){
        String calanderID = getCalanderID(context);
        // Calendar ID, skipped times and start times are handled as in insertCalenderByBean.
        if(calanderID.contains("-1"))
            return false;
        boolean flag;
        String title = "服药提醒";
        String description = getDescription(drugReminderBean);
        List<String> times = drugReminderBean.getTimes();
        if (times != null && times.size() > 0) {
            for (int i = 0; i < times.size(); i++) {
                if(times.get(i).indexOf("无")!=-1){
                    continue;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Date startTime = StringUtils.toDate(drugReminderBean.getStarttime() + " " + times.get(i), simpleDateFormat);
                // A time whose event already matches is left alone; for the others the delete with
                // the same keys runs before the insert.
                if(!searchCalender(context, calanderID, description,startTime.getTime())) {
                    deleteCalender(context,calanderID,description,startTime.getTime());
                    flag = insertCalender(context, calanderID, title, description, startTime, drugReminderBean.getCycle());
                    if (!flag)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除日历事件
     * @param context
     * @param drugReminderBean
     * @return
     */
    public static boolean deleteCalenderByBean(Context context,DrugReminderBean drugReminderBean){
        String calanderID = getCalanderID(context);
        if(calanderID.contains("-1"))
            return false;
        String description = getDescription(drugReminderBean);
        // Starts as true, so a bean with no usable times counts as deleted.
        boolean deleted = true;
        List<String> times = drugReminderBean.getTimes();
        if (times != null && times.size() > 0) {
            for (int i = 0; i < times.size(); i++) {
                if(times.get(i).indexOf("无")!=-1){
                    continue;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startTime = StringUtils.toDate(drugReminderBean.getStarttime() + " " + times.get(i), simpleDateFormat);
                // deleteCalender reports nothing, so the event is searched for again afterwards;
                // false is returned if any event is still found.
                deleteCalender(context,calanderID,description,startTime.getTime());
                if(searchCalender(context, calanderID, description, startTime.getTime()))
                    deleted = false;
            }
        }
        return deleted;
    }

    /**
     * 向系统日历中插入事件
     * @param context
     * @param calanderID 日历id
     * @param title 标题
     * @param description 描述，日历内包含服用药品和单位，子标题
     * @param startTime 开始时间
     * @param cycle 提醒周期
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean insertCalender(Context context,String calanderID,String title,String description,Date startTime,String cycle){
        Calendar beginTime ;
        try {
            ContentResolver cr = context.getContentResolver();
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            ContentValues values = new ContentValues();
            beginTime = Calendar.getInstance();
            beginTime.setTime(startTime);
            // A one-off event gets an end time, while a repeating one gets an RRULE and a
            // duration, since the calendar provider expects one or the other.
            if(cycle.indexOf("仅一次")!=-1) {
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(startTime);
                int minute = 15;
                // Ends 15 minutes after the start. A start at 08:20 ends at 08:35.
                endTime.add(Calendar.MINUTE, minute);
                values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
            }else {
                if(cycle.indexOf("每天")!=-1){//每天
                    values.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
                }else if(cycle.indexOf("每周")!=-1){//每周
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY");
                }else if(cycle.indexOf("每半月")!=-1){//每半月
                    // getDate gives the day of the month. A half-monthly event repeats on that day
                    // and 15 days later, wrapped past 30: day 20 gives 35, minus 30 is 5, so
                    // BYMONTHDAY=20,5, and day 10 gives 10,25.
                    int nday = beginTime.getTime().getDate()+15;
                    if(nday>30){
                        nday-=30;
                    }
                    values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;BYMONTHDAY="+beginTime.getTime().getDate()+","+nday);
                }else if(cycle.indexOf("每月")!=-1){//每月
                    values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY");
                }
                // PT1M is a one-minute duration. A cycle that matches none of the texts above
                // still gets the duration but no RRULE.
                values.put("duration", "PT1M");
            }
            values.put(CalendarContract.Events.CALENDAR_ID, calanderID);
            // DTSTART holds the exact millisecond value that searchCalender and deleteCalender
            // later compare against.
            values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            TimeZone tz = TimeZone.getDefault();
            values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID().toString());
            values.put(CalendarContract.Events.EVENT_END_TIMEZONE, tz.getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // The new event's ID is the last path segment of the returned URI, so the reminder can
            // only be inserted after the event. A null URI throws and ends in false.
            Long myEventsId = Long.parseLong(uri.getLastPathSegment());
            ContentValues remiderValues = new ContentValues();
            remiderValues.put(CalendarContract.Reminders.EVENT_ID, myEventsId);
            remiderValues.put(CalendarContract.Reminders.MINUTES, 0);//在事件开始时提醒
            remiderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, remiderValues);
        } catch (Exception e) {
            // Any exception, including one from a null cycle, gives false; if the reminder insert
            // fails, the event already inserted stays.
            return false;
        }
        return true;
    }

    /**
     * 删除日历内事件
     * @param context
     * @param calID
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void deleteCalender(Context context,String calID,String description,Long startInMillis){
        try {
            ContentResolver cr = context.getContentResolver();
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Removes every event that matches all three keys. The count deleted is not returned,
            // and a missing permission or an exception returns silently.
            cr.delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.CALENDAR_ID+ "=?"+" and "+ CalendarContract.Events.DESCRIPTION+ "=?"+" and "+ CalendarContract.Events.DTSTART+ "=?",
                    new String[] { calID ,description,String.valueOf(startInMillis) });
    }catch (Exception e){

        }
    }

    /**
     * 根据当前保存的信息删除所有的日历事件
     * @param context
     */
    public static void deleteCalenderByList(Context context) {
        // A null or empty saved list means nothing is deleted.
        List<DrugReminderBean> drugReminderBeans = DrugReminderBean.readDrugReminderBeanList(context);
        if (drugReminderBeans != null && drugReminderBeans.size() > 0) {
            for (int j = 0; j < drugReminderBeans.size(); j++) {
                // Each bean's result is ignored, so a failure for one bean does not stop the rest.
                deleteCalenderByBean(context, drugReminderBeans.get(j));
            }
        }
    }

    /**
     * 将当前保存的、已开启且属于healthAccount的DrugReminderBean插入到日历事件
     * @param context
     * @param healthAccount 健康账号
     */
    public static void openCalenderByList(Context context,String healthAccount){
        // With an empty account no bean can match, so the list is never read.
        if(StringUtils.isEmpty(healthAccount))
            return;
        List<DrugReminderBean> drugReminderBeans = DrugReminderBean.readDrugReminderBeanList(context);
        if(drugReminderBeans!=null && drugReminderBeans.size()>0){
            for(int j=0;j<drugReminderBeans.size();j++){
                // Only beans with open == 1 whose account equals healthAccount are inserted.
                // Insert results are ignored.
                if(drugReminderBeans.get(j)!=null&&drugReminderBeans.get(j).getOpen()==1&&
                        healthAccount.equals(drugReminderBeans.get(j).getHealthAccount())){
                    insertCalenderByBean(context, drugReminderBeans.get(j));
                }
            }
        }
    }
}
