/*
 * Stores and reads daily step counts per health account in a SQLite table named pedometer. Each
 * public method first calls createInformationTable, which opens the database through the common
 * DbUtils, creates the table if sqlite_master has no entry for it, and closes it again. Inserts
 * and updates are wrapped as one-item DbCommand lists passed to DbUtils.excute, while reads map
 * rows to StepData through BaseDao.queryList. DatabaseException from writes is logged rather than
 * rethrown, so callers get no failure signal.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.bean.StepData;

import java.util.ArrayList;
import java.util.List;

/**
 * 计步模块的数据库帮助类
 * 该类主要用来对计步模块进行增改查的操作
 */
public class PedometerDao extends BaseDao {
    public static final String STEP_TABLE_NAME = "pedometer";
    public static final String STEP_ID = "step_id";
    public static final String STEP_HEALTH_ACCOUNT = "health_account";
    public static final String STEP_TODAY = "today";
    public static final String STEP = "step";

    /**
     * step_id auto-increments, and account, day and step are all TEXT, so step counts are kept as
     * strings; nothing in the schema stops two rows for the same account and day.
     */
    private String CREATE_STEP_TABLE = "CREATE TABLE " + STEP_TABLE_NAME + " (" +
            STEP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            STEP_HEALTH_ACCOUNT + " TEXT, " +
            STEP_TODAY + " TEXT, " +
            STEP + " TEXT);";
    private String insert_step;
    private String updata_step;
    String queryStep="";

    public PedometerDao(Context context) {
        super(context);
        // Placeholder order differs per statement: insert binds account, today, step; update binds
        // step, account, today; the query binds today, then account.
        insert_step= "insert into " + STEP_TABLE_NAME + " (" + STEP_HEALTH_ACCOUNT + ", " + STEP_TODAY + "," + STEP+ ") values (?,?,?)";
        updata_step="update " + STEP_TABLE_NAME + " set " + STEP + " = ? where " + STEP_HEALTH_ACCOUNT + " = ? and " + STEP_TODAY + " = ?";
        queryStep="select * from "+ STEP_TABLE_NAME+ " where "+STEP_TODAY+"= ? and "+STEP_HEALTH_ACCOUNT+" = ?";
    }

    /**
     * 创建计步表（不存在时）
     * @throws DatabaseException
     */
    private void createInformationTable(Context mContext) throws DatabaseException {
        // Declared outside the try so the finally block can close whichever of them was opened.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = com.garneno.hol.android.jkda.common.utils.DbUtils.createAndOpenDatabase(mContext);
            // 查找是否含有此表
            String query = "select name from sqlite_master where type='table' and name='" + STEP_TABLE_NAME + "'";
            cursor = db.rawQuery(query, null);
            // No row from sqlite_master means the table does not exist yet, so it is created; an
            // existing table is left untouched.
            if (!cursor.moveToNext()) {
                db.execSQL(CREATE_STEP_TABLE);
            }
        } catch (Exception e) {
            // Any failure here is only printed, so the command that follows runs against whatever
            // state the database is in.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 对数据库表增加数据
     *
     * @param mStepData
     */
    public void insertStep(StepData mStepData) {
        try {
            // The table check runs on every call, opening and closing the database each time
            // before the insert itself.
            createInformationTable(context);
            DbCommand insertStep = new DbCommand(insert_step, mStepData.getHealth_account(), mStepData.getToday(), mStepData.getStep());
            List<DbCommand> commands = new ArrayList<DbCommand>();
            commands.add(insertStep);
            com.garneno.hol.android.jkda.common.utils.DbUtils.excute(context, commands);
            Log.d("Faner--SQL--", insert_step);
        } catch (DatabaseException e) {
            e.printStackTrace();
            Log.d("Faner--SQL--", e.getMessage());
        }
    }

    /**
     * 对数据库表更改数据
     *
     * @param mStepData
     */
    public void updateStep(StepData mStepData) {
        try {
            // Runs the update when StringUtils.isEmpty reports the step empty or the step is
            // anything but "0": "1200" updates, "0" is skipped, so a stored count is never
            // overwritten with "0". If no row matches account and today, the update changes
            // nothing.
            if (StringUtils.isEmpty(mStepData.getStep())|| !"0".equals(mStepData.getStep())) {
                createInformationTable(context);
                DbCommand updateStep = new DbCommand(updata_step, mStepData.getStep(), mStepData.getHealth_account(), mStepData.getToday());
                List<DbCommand> commands = new ArrayList<DbCommand>();
                commands.add(updateStep);
                com.garneno.hol.android.jkda.common.utils.DbUtils.excute(context, commands);
                Log.d("Faner--Faner--", "getQueryStep" + mStepData.getStep() + "----healthAccount" + mStepData.getHealth_account());
                Log.d("Faner--Faner--", "updateSQL" + updata_step);
            }
        } catch (DatabaseException e) {
            Log.d("Faner--Faner--", "updateSQL" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 查询数据库今天的计步数
     * @param today
     * @param healthAccount
     */
    public List<StepData> getQueryStep(String today,String healthAccount){
        Log.d("Faner--Faner--", "today>>" + today + "----healthAccount--" + healthAccount);
        List<StepData> mStep=null;
        try {
            createInformationTable(context);
            // Arguments go in today, healthAccount order to match the placeholders in queryStep.
            mStep=super.queryList(StepData.class,queryStep,today,healthAccount);
            Log.d("Faner--Faner--", "getQueryStep" + mStep.size() + "----healthAccount" + healthAccount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Faner--Faner--queryStep", e.getMessage());
        }
        // Returns null when any exception was thrown, otherwise the list from queryList.
        return mStep;
    }
}
