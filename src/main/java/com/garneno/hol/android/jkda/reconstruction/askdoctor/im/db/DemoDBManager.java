package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's own small database: the count of unread chat messages per account and kind.
 */
public class DemoDBManager {

    private static final String DB_NAME = "jzt_im.db";
    private static final String TABLE = "unread_msg";

    private static DemoDBManager instance;
    private DbOpenHelper helper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /**
     * Sets the unread count of one kind of message of an account (opening a chat sets it to 0).
     */
    public synchronized void UpdateUnReadMsgCount(int count, String healthAccount, String type) {
        if (helper == null || healthAccount == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("health_account", healthAccount);
        values.put("type", type);
        values.put("count", count);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (health_account TEXT NOT NULL, type TEXT NOT NULL, "
                    + "count INTEGER NOT NULL, PRIMARY KEY (health_account, type))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
