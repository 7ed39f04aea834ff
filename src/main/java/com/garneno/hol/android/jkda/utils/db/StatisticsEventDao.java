/*
 * Records app usage statistics in a local statistics_event table through static calls only. insert
 * makes sure the table exists, fills in device id, current time, health account and version
 * details, and hands one parameterised DbCommand to DbUtils.excute. The enum overload only builds
 * the bean first. deleteAll empties the table, deleteOut removes only app-out-time events, and
 * queryList reads every row back as StatisticsEventBean. Caught database errors are printed rather
 * than passed on.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garneno.hol.android.jkda.bean.StatisticsEventBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.DbUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件数据库操作
 */
public class StatisticsEventDao {
    /**
     * Private, so the class is used only through its static members.
     */
    private StatisticsEventDao() {
    }

    // 数据库表名
    public static final String STATISTICS_EVENT_TABLE_NAME = "statistics_event";
    // 字段或列的名称
    public static final String COLUMN_NAME_ID = "_id";

    // 事件标识
    public static final String COLUMN_NAME_EVENT_TYPE = "type";
    // 发生页面
    public static final String COLUMN_NAME_EVENT_PAGE = "eventpage";
    // 设备唯一标识
    public static final String COLUMN_NAME_DEVICEID = "deviceid";
    // 事件发生时间
    public static final String COLUMN_NAME_EVENT_TIME = "eventtime";
    // 用户健康账户
    public static final String COLUMN_NAME_HEALTH_ACCOUNT = "health_account";
    // 系统版本
    public static final String COLUMN_NAME_SYS = "sys";
    // 软件版本
    public static final String COLUMN_NAME_VERSION = "version";

    /**
     * 创建统计事件表
     */
    public static String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS " + STATISTICS_EVENT_TABLE_NAME + " ("
            + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME_EVENT_PAGE + " TEXT, "
            + COLUMN_NAME_DEVICEID + " TEXT, " + COLUMN_NAME_EVENT_TIME + " INTEGER, "
            + COLUMN_NAME_HEALTH_ACCOUNT + " TEXT, " + COLUMN_NAME_SYS + " TEXT, "
            + COLUMN_NAME_EVENT_TYPE + " TEXT, " + COLUMN_NAME_VERSION + " TEXT"
            + ");";

    /**
     * 插入数据sql
     */
    private static String insert_sql = "insert into " + STATISTICS_EVENT_TABLE_NAME + "  (" + COLUMN_NAME_EVENT_PAGE
            + ", " + COLUMN_NAME_DEVICEID + ", " + COLUMN_NAME_EVENT_TIME + ", "
            + COLUMN_NAME_HEALTH_ACCOUNT + ", " + COLUMN_NAME_EVENT_TYPE + ", " + COLUMN_NAME_SYS + ", " + COLUMN_NAME_VERSION
            + ") values (?,?,?,?,?,?,?)";

    /**
     * 插入事件表
     */
    public static void insert(StatisticsEventBean bean, Context context) {
        // A null bean is ignored, and nothing is written.
        if (null == bean)
            return;

        try {
            SQLiteDatabase db = DbUtils.createAndOpenDatabase(context);
            // sqlite_master lists the schema, so no matching row means the table is missing, and
            // it is created before the insert. This handle is closed before DbUtils.excute does
            // the write.
            Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name='" + STATISTICS_EVENT_TABLE_NAME
                    + "'", null);
            if (!cursor.moveToNext()) {
                db.execSQL(CREATE_EVENT_TABLE);
            }
            cursor.close();
            db.close();

            // 直接转换为字符串，为空时读取本地保存的健康账户
            String healthAccount = String.valueOf(bean.getHealthAccount());
            // String.valueOf turns a null account into the text "null", which is why that literal
            // is checked along with empty before falling back to the stored "healthAccount".
            if (TextUtils.isEmpty(healthAccount) || "null".equals(healthAccount)) {
                healthAccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");
            }
            // Arguments must follow the placeholder order of insert_sql: eventpage, deviceid,
            // eventtime, health_account, type, sys, version. sys is the channel name and the
            // no-argument getVersion joined by "|", so channel store and version 9 give store|9.
            DbCommand command = new DbCommand(insert_sql, bean.getEventpage(), SystemManageUtils.getDeviceId(context),
                    SystemManageUtils.getCurrentTime(), healthAccount, bean.getType(),
                    SystemManageUtils.getChannelName(context) + "|" + SystemManageUtils.getVersion(),
                    SystemManageUtils.getVersion(context));
            List<DbCommand> commands = new ArrayList<>();
            commands.add(command);
            // A one-command list; DbUtils.excute runs the queued statement against the database.
            DbUtils.excute(context, commands);
        } catch (Exception e) {
            // Any failure in the table check or the insert is only printed, and the event is not
            // recorded.
            e.printStackTrace();
        }
    }

    /**
     * 插入事件表
     */
    public static void insert(StatisticsEventEnum statisticsEvent, Context context) {
        // Copies the enum's event code into type and its description into eventpage. The health
        // account is left unset on this bean.
        StatisticsEventBean bean = new StatisticsEventBean();
        bean.setType(statisticsEvent.getEvent());
        bean.setEventpage(statisticsEvent.getEventDesc());
        insert(bean, context);
    }

    /**
     * 清空事件表
     */
    public static void deleteAll(Context context) {
        // Has no where clause, so every event row is removed.
        DbCommand command = new DbCommand();
        command.setSql("delete from " + STATISTICS_EVENT_TABLE_NAME);
        try {
            List<DbCommand> commands = new ArrayList<DbCommand>();
            commands.add(command);
            DbUtils.excute(context, commands);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空out事件表
     */
    public static void deleteOut(Context context) {
        DbCommand command = new DbCommand();
        // Removes only rows whose type equals the event code of APP_OUT_TIME, which is bound as a
        // parameter rather than put into the SQL text.
        command.setSql("delete from " + STATISTICS_EVENT_TABLE_NAME + " where " + COLUMN_NAME_EVENT_TYPE + " = ?");
        command.setParams(new Object[]{StatisticsEventEnum.APP_OUT_TIME.getEvent()});
        try {
            List<DbCommand> commands = new ArrayList<DbCommand>();
            commands.add(command);
            DbUtils.excute(context, commands);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }



    /**
     * 查询列表
     */
    public static List<StatisticsEventBean> queryList(Context context) {
        // If the query throws DatabaseException, the empty list created here is returned, so on
        // that path callers get an empty list rather than null.
        List<StatisticsEventBean> list = new ArrayList<StatisticsEventBean>();
        DbCommand command = new DbCommand("select * from " + STATISTICS_EVENT_TABLE_NAME);
        try {
            list = DbUtils.queryList(context, command, StatisticsEventBean.class);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        return list;
    }

}
