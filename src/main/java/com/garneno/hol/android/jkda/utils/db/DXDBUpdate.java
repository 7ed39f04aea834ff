/*
 * Hooks into SQLiteOpenHelper's create and upgrade callbacks, and adds a reset path for overwrite
 * installs. On creation it initialises the data manager only when the jztblb.db file is missing
 * under the manager's db path. onUpgrade steps through each version after oldVersion up to
 * newVersion and runs the matching migration, so a jump from 1 to 5 applies steps 2, 4 and 5 in
 * that order. CoverUpdate deletes the db directory and clears stored preferences, then calls
 * onCreate to rerun the missing-file check.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.db.DXDBManager;
import com.garneno.hol.android.jkda.common.db.DXDataManager;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.utils.Global;

import java.io.File;

public class DXDBUpdate extends SQLiteOpenHelper {
    /**
     * Kept for onCreate, CoverUpdate and update7, which pass it to the data manager, the
     * preference helpers and the event DAO.
     */
    public Context context;
    public static final int version = 2;
    public DXDBUpdate(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            // The path is built by plain concatenation, so getDbPath() must end with a separator
            // for this to point inside the db directory; the db handle itself goes unused here,
            // and setup is left to DXDataManager.init.
            File file = new File(DXDBManager.getDbPath() + "jztblb.db");

            if (!file.exists()) {
                DXDataManager dxDataManager = DXDataManager.Instance;
                dxDataManager.init(context);
            }
    }
    /**
     * 覆盖安装
     * @param db
     */
    public void  CoverUpdate(SQLiteDatabase db){
        // Order matters: files and preferences are removed before onCreate runs, so its existence
        // check sees the cleared state.
        File file = new File(DXDBManager.getDbPath());
        if (file.exists()) {
            FileTools.deleteDir(DXDBManager.getDbPath());
        }
        Global.sharedPreferencesClean(context);
        Global.sharedPreferencesSaveOrUpdate(context,"healthAccount",null);
        Global.sharedPreferencesSaveOrUpdate(context,"login_val","");
        PreferenceHelper.clean(context);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Equal versions skip the loop; for oldVersion 1 and newVersion 7, i runs from 2 to 7
            // and calls UpdateToVersion2_2_4, update4, update5, update6 and update7, while 3 falls
            // to default because no step exists for it.
            if(oldVersion!=newVersion){
                for (int i = oldVersion + 1; i <= newVersion; i++) {
                    switch (i) {
                        case 2:
                            UpdateToVersion2_2_4(db);
                            break;
                        case 4:
                            update4(db);
                            break;
                        case 5:
                            update5(db);
                            break;
                        case 6:
                            update6(db);
                            break;
                        case 7:
                            update7(db);
                            break;
                        default:
                            break;
                    }
                }
            }


    }
    /**
     * 2.2.4数据库升级
     *
     * @param sqLiteDatabase
     */
    public void UpdateToVersion2_2_4(SQLiteDatabase sqLiteDatabase) {
        // Renaming first frees the name cache for the new schema; the steps must run in this order
        // because the copy reads cache_01 and the drop removes it only afterwards.
        String sql1 = "ALTER TABLE cache RENAME TO cache_01";
        sqLiteDatabase.execSQL(sql1);
        //创建cache表
        String sql2="CREATE TABLE cache ([request] varchar(500) PRIMARY KEY NOT NULL,[response] TEXT,[update_time] varchar(20),[expired_time] varchar(20),[detection_time] varchar(20),[state] int(10) DEFAULT 0)";
        sqLiteDatabase.execSQL(sql2);
        //复制键值对到新表
        String sql3="INSERT INTO cache (request,response,update_time) SELECT request,response,update_time from cache_01";
        // Only request, response and update_time are copied, so expired_time and detection_time
        // become NULL and state takes its default of 0; a duplicate request in the old table would
        // break the new PRIMARY KEY and make execSQL throw.
        sqLiteDatabase.execSQL(sql3);
        //删除旧表
        String sql4="DROP TABLE cache_01";
        sqLiteDatabase.execSQL(sql4);

        //创建upload_resource表
        String sql5="CREATE TABLE [upload_resource] ( [resource_id] NVARCHAR2(50) NOT NULL, [resource_uuid] NVARCHAR2(50) NOT NULL,[resource_type] INT,[server_url] NVARCHAR2(200),[location_url] NVARCHAR2(200),[state] INT,[retry_count] INT,[belong] INT, CONSTRAINT [sqlite_autoindex_resource_1] PRIMARY KEY ([resource_uuid] COLLATE BINARY ASC))";
        // There is no IF NOT EXISTS here, so running this step on a database that already has
        // upload_resource throws.
        sqLiteDatabase.execSQL(sql5);

    }

    public void Update3() {

    }

    public void update4(SQLiteDatabase db) {
        // Takes the table DDL from StatisticsEventDao, so the schema is defined only in the DAO.
        db.execSQL(StatisticsEventDao.CREATE_EVENT_TABLE);
    }

    public void update5(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this step from failing when information_collect is already present.
        String CREATE_INFORMATION_TABLE = "CREATE TABLE IF NOT EXISTS information_collect (" +
                "article_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "health_account TEXT, " +
                "type INTEGER, " +
                "agree_num INTEGER, " +
                "collect_num INTEGER, " +
                "click_time INTEGER, " +
                "flag TEXT, " +
                "value TEXT, " +
                "content TEXT);";

        db.execSQL(CREATE_INFORMATION_TABLE);
    }

    public void update6(SQLiteDatabase db) {

        String CREATE_STEP_TABLE = "CREATE TABLE IF NOT EXISTS pedometer (" +
                "step_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "health_account TEXT, " +
                "today TEXT, " +
                "step TEXT);";

        db.execSQL(CREATE_STEP_TABLE);
    }

    public void update7(SQLiteDatabase db) {
        // Clears all stored statistics events and then records one APP_IN_TIME event, working
        // through context rather than the db handle passed in.
        StatisticsEventDao.deleteAll(context);
        StatisticsEventDao.insert(StatisticsEventEnum.APP_IN_TIME, context);
    }
}
