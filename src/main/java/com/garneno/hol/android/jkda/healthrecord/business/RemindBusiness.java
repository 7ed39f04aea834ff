/*
 * Display helpers and network calls for health reminders. The helpers map type codes to labels,
 * style a TextView by completion status and turn a timestamp into a short relative label. Each of
 * the five request methods follows the same pattern: build a task into a static field, add
 * parameters, allow cached responses and run it. The result then goes to UpdateUi through
 * sendSuccessMsg or sendExceptionMsg, each tagged with its own URL.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.volley.task.MsgRemindTask;
import com.android.volley.task.RemindFoodTask;
import com.android.volley.task.RemindListTask;
import com.android.volley.task.RemindMemberTask;
import com.android.volley.task.RemindOperateTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.RecommendFoodDataBean;
import com.garneno.hol.android.jkda.common.bean.RemindDataBean;
import com.garneno.hol.android.jkda.common.bean.RemindMemberBean;
import com.garneno.hol.android.jkda.common.constant.URLs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RemindBusiness extends RecordBaseBiz {
    private static RemindListTask remindListTask;
    private static RemindMemberTask memberTask;
    private static RemindOperateTask operateTask;
    private static RemindFoodTask remindFoodTask;
    private static MsgRemindTask msgRemindTask;
    /**
     * Shared by setRemindText calls and replaced each time status "0" or "2" is styled.
     */
    static SpannableStringBuilder builder;

    /**
     * Codes "1" to "4" map to diet, exercise, friendly-reminder and indicator-monitoring labels.
     * Any other value, including null, gives "".
     */
    public static String parseRemindType(String typeCode) {
        if ("1".equals(typeCode)) {
            return "饮食提醒";
        } else if ("2".equals(typeCode)) {
            return "运动提醒";
        } else if ("3".equals(typeCode)) {
            return "温馨提醒";
        } else if ("4".equals(typeCode)) {
            return "指标监测";
        }
        return "";
    }

    public static void setRemindText(String remindStatus,TextView tv){
        // Status "0" shows 完成 (done), "1" shows 未完成 (not done) and "2" shows 忽略 (ignored). Any
        // other status clears the text.
        if("0".equals(remindStatus)){
            builder = new SpannableStringBuilder("哈完成");
            // The white span covers only the leading 哈, so the remaining characters take the
            // TextView colour set on the next lines.
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
            tv.setTextColor(Color.parseColor("#22bbA7"));
        } else if("1".equals(remindStatus)){
            tv.setText("未完成");
            tv.setTextColor(Color.parseColor("#FF8521"));
        } else if("2".equals(remindStatus)){
            builder = new SpannableStringBuilder("哈忽略");
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
            tv.setTextColor(Color.parseColor("#BEBEBE"));
        }else{
            tv.setText("");
            tv.setTextColor(Color.parseColor("#22bbA7"));
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm". The same calendar day gives "HH:mm". One day apart gives 昨天 plus
     * the time, two days gives 前天 plus the time, and three to six days gives the weekday name plus
     * the time. Seven or more days, or a string that fails to parse, returns the input unchanged.
     */
    public static String handleDate(String dateStr) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date nowDate = new Date();
            Date inDate = df.parse(dateStr);
            // The difference is absolute, so a date in the future is labelled the same way as a
            // past date the same number of days away.
            int days = daysBetween(nowDate, inDate);
            if(days==0){
                dateStr = HHAndMM(inDate);
            }else if(days==1){
                dateStr = "昨天 "+HHAndMM(inDate);
            }else if(days==2){
                dateStr = "前天 "+HHAndMM(inDate);
            }else if(days<7){
                dateStr = getWeekNum(inDate)+" "+HHAndMM(inDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String HHAndMM(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Formatting each date to yyyy-MM-dd and parsing it back drops the time of day. So 23:50 and
     * 00:10 on the next day count as 1 day, even though they are 20 minutes apart.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(sdf.format(smdate));
        Date date1 = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date1);
        long time2 = cal.getTimeInMillis();
        // Divides by 86,400,000 ms, truncates the fraction and then takes the absolute value.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(Math.abs(between_days)));
    }

    public static String getWeekNum(Date inDate) {
        //一周的第几天
         Calendar cal = Calendar.getInstance();
        cal.setTime(inDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one gives 0 to 6,
        // which the switch maps to 星期日 through 星期六.
        int intTemp = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String week="";
        switch (intTemp){
            case 0:
                week="星期日";
                break;
            case 1:
                week="星期一";
                break;
            case 2:
                week="星期二";
                break;
            case 3:
                week="星期三";
                break;
            case 4:
                week="星期四";
                break;
            case 5:
                week="星期五";
                break;
            case 6:
                week="星期六";
                break;
        }
        return week;
    }

    /**
     * Requests one page of reminders for healthAccount. pageSize and currentPage are sent as
     * given. The result is parsed as RemindDataBean and tagged with HEALTH_REMIND_LIST.
     */
    public static void loadRemindList(final UpdateUi updateUi, final Activity context, String healthAccount, String pageSize, String currentPage) {
        remindListTask = new RemindListTask(context, new HttpCallback<RemindDataBean>() {
            @Override
            public void success(RemindDataBean result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_REMIND_LIST);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_REMIND_LIST);

            }
        }, RemindDataBean.class);
        try {
            remindListTask.putParams("healthAccount", healthAccount);
            remindListTask.putParams("pageSize", pageSize);
            remindListTask.putParams("currentPage", currentPage);
            remindListTask.setCacheType(CacheType.CACHE_AVAILABLE);
            remindListTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the reminder members for healthAccount, parsed as RemindMemberBean and tagged with
     * HEALTH_REMIND_MEMBER_LIST.
     */
    public static void loadRemindMemberList(final UpdateUi updateUi, final Activity context, String healthAccount) {
        memberTask = new RemindMemberTask(context, new HttpCallback<RemindMemberBean>() {
            @Override
            public void success(RemindMemberBean result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_REMIND_MEMBER_LIST);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_REMIND_MEMBER_LIST);
            }
        }, RemindMemberBean.class);
        try {
            memberTask.putParams("healthAccount", healthAccount);
            memberTask.setCacheType(CacheType.CACHE_AVAILABLE);
            memberTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an operation on one reminder. remindId goes out under the parameter name "id",
     * together with groupId and type. The result is tagged with HEALTH_REMIND_OPERATE.
     */
    public static void operateRemind(final UpdateUi updateUi, final Activity context, String remindId, String groupId, String type) {
        operateTask = new RemindOperateTask(context, new HttpCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_REMIND_OPERATE);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_REMIND_OPERATE);
            }
        }, BaseResult.class);
        try {
            operateTask.putParams("groupId", groupId);
            operateTask.putParams("id", remindId);
            operateTask.putParams("type", type);
            operateTask.setCacheType(CacheType.CACHE_AVAILABLE);
            operateTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the food details for foodId, parsed as RecommendFoodDataBean and tagged with
     * HEALTH_REMIND_FOOD.
     */
    public static void foodRemind(final UpdateUi updateUi, final Activity context, String foodId) {
        remindFoodTask = new RemindFoodTask(context, new HttpCallback<RecommendFoodDataBean>() {
            @Override
            public void success(RecommendFoodDataBean result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_REMIND_FOOD);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_REMIND_FOOD);
            }
        }, RecommendFoodDataBean.class);
        try {
            remindFoodTask.putParams("foodId", foodId);
            remindFoodTask.setCacheType(CacheType.CACHE_AVAILABLE);
            remindFoodTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends healthAccount and txID, with txID under the name "id". The result is tagged with
     * HEALTH_REMIND_MSG.
     */
    public static void MsgRemind(final UpdateUi updateUi, final Activity context, String healthAccount, String txID) {
        msgRemindTask = new MsgRemindTask(context, new HttpCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                sendSuccessMsg(updateUi, result, URLs.HEALTH_REMIND_MSG);
            }

            @Override
            public void fail(Exception e) {
                sendExceptionMsg(updateUi, e, context, URLs.HEALTH_REMIND_MSG);
            }
        }, BaseResult.class);
        try {
            msgRemindTask.putParams("healthAccount", healthAccount);
            msgRemindTask.putParams("id", txID);
            msgRemindTask.setCacheType(CacheType.CACHE_AVAILABLE);
            msgRemindTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time with the pattern the caller supplies. A malformed pattern makes
     * SimpleDateFormat throw IllegalArgumentException.
     */
    public static String getFormatTime(String formartRe){
        SimpleDateFormat formatter = new SimpleDateFormat (formartRe);
        Date date  = new Date(System.currentTimeMillis());
        String dateString = formatter.format(date);
        return dateString;
    }

}
