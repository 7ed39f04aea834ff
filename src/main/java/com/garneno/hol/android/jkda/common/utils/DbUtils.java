/*
 * Wraps one shared SQLite database that is copied from a bundled raw resource on first use and
 * then kept open in a static field. Every public data method takes DB_LOCK, gets the connection
 * through createAndOpenDatabase, and runs its SQL on it, so calls from different threads run one
 * at a time. Reads go through the private query helper, which binds parameters as strings. Results
 * come back as a DataTable, a single value, or Model objects filled through a CursorWapper.
 * Failures are logged and rethrown as DatabaseException carrying the SQL and parameters.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.DataColumn;
import com.garneno.hol.android.jkda.common.bean.DataTable;
import com.garneno.hol.android.jkda.common.bean.Model;
import com.garneno.hol.android.jkda.common.db.DXDBManager;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    /**
     * Shared connection reused by every call while it stays open; it is assigned only inside
     * createAndOpenDatabase.
     */
    private static SQLiteDatabase database;

    /**
     * Serialises reads, writes and sequence updates across threads; each public data method below
     * enters it before touching the database.
     */
    private static final Object DB_LOCK = new Object();

    private static final int BUFFER_SIZE = 400000;

    /**
     * Returns the cached connection if it is open. Otherwise it copies the bundled database into
     * the database directory when no file exists yet, then opens the file. The method is
     * synchronized on the class, so two first callers cannot copy the file at the same time.
     */
    public synchronized static SQLiteDatabase createAndOpenDatabase(Context context) throws DatabaseException {
        if (database != null && database.isOpen()) {
            return database;
        }
        OutputStream out = null;
        InputStream in = null;
        File dbfile = new File(DXDBManager.getDbPath() + "jztblb.db");
        try {
            // An existing file is opened as is, so the bundled copy is used only on first run or
            // after the file has been removed.
            if (!dbfile.exists()) {
                // 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
                File path = new File(DXDBManager.getDbPath());
                if (!path.exists()) {    //创建目录
                    path.mkdirs();
                }
                // 欲导入的数据库
                dbfile.createNewFile();
                // 打开raw资源中的DB文件的IO流
                in = context.getResources().openRawResource(
                        R.raw.jztblb);

                // 生成的数据库文件
                out = new FileOutputStream(dbfile);

                // Copies in 1 KB chunks until read returns -1; the last chunk may be shorter,
                // which is why only count bytes are written each time.
                byte[] buffer = new byte[1024];
                int count = 0;
                // 开始复制db文件
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                LoggerUtils.w(DbUtils.class.getName(), "create database success!");

            }
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (IOException e) {
            // Removes a partly written file so the next call copies again instead of opening a
            // truncated database.
            dbfile.delete();
            throw new DatabaseException("create database error!", e);
        } finally {
            // Both streams stay null when no copy was needed.
            FileTools.closeIO(in, out);
        }
    }


    /**
     * Returns the next number of the named counter in tb_id_creator and stores it. It reads
     * id_value+1; if no row matches or that value is not positive, it writes a row with value 1
     * and returns 1, otherwise it increments the stored value and returns the value it read.
     * Example: stored 5, the query yields 6, the update stores 6, and 6 is returned. Both the read
     * and the write happen under DB_LOCK, so two callers of this method cannot receive the same
     * number.
     */
    public static int newSequence(Context context, final String idName, final String idDesc) throws DatabaseException {
        synchronized (DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = createAndOpenDatabase(context);
                // Stays -1 when no row matches, which selects the insert branch.
                int idValue = -1;
                try {
                    cursor = database
                            .rawQuery("select id_value+1 from tb_id_creator where id_name=?",
                                    new String[]{idName});

                    if (cursor.moveToNext()) {
                        idValue = cursor.getInt(0);
                    }
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                database.beginTransaction();
                if (idValue <= 0) {
                    // Also reached when a row exists but id_value+1 is zero or less, for example a
                    // stored -1; the method then returns 1.
                    database.execSQL(
                            "INSERT OR REPLACE INTO tb_id_creator(id_name,id_desc,id_value)VALUES(?,?,1)",
                            new Object[]{idName, idDesc});
                    idValue = 1;
                } else {
                    database.execSQL(
                            "UPDATE tb_id_creator set id_value=id_value+1 where id_name=?",
                            new Object[]{idName});
                }
                database.setTransactionSuccessful();
                return idValue;
            } catch (Exception e) {
                LoggerUtils.w(DbUtils.class.getName(), "newSequence error" + e.getMessage());
                throw new DatabaseException("newSequence error", e);
            } finally {
                // inTransaction is checked because an exception before beginTransaction leaves no
                // transaction to end; without setTransactionSuccessful the write rolls back.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * Runs every command in one transaction, so either all of them commit or, on the first
     * failure, none do. A null iterable returns without opening the database; an empty one commits
     * an empty transaction. Commands with null params go through the one-argument execSQL.
     */
    public static void excute(Context context, Iterable<DbCommand> excutor)
            throws DatabaseException {
        synchronized (DB_LOCK) {
            if (excutor == null)
                return;
            SQLiteDatabase database = null;
            DbCommand curCmd = null;
            try {
                database = createAndOpenDatabase(context);
                database.beginTransaction();
                for (DbCommand item : excutor) {
                    // Remembered so the error message can name the command that failed.
                    curCmd = item;
                    if (item.getParams() == null) {
                        database.execSQL(item.getSql());
                    } else {
                        database.execSQL(item.getSql(), item.getParams());
                    }

                    LoggerUtils.v(DbUtils.class.getName(), item.toString());
                }
                // Cleared so a failure in setTransactionSuccessful is reported without blaming the
                // last command.
                curCmd = null;
                database.setTransactionSuccessful();
            } catch (Exception e) {
                String errMsg = (curCmd == null
                        ? "excute error"
                        : "excute error, sql=" + curCmd.getSql()
                        + ", params="
                        + (curCmd.getParams() == null
                        ? null
                        : curCmd.getParams().toString()));
                LoggerUtils.w(DbUtils.class.getName(), errMsg);
                throw new DatabaseException(errMsg, e);
            } finally {
                if (database != null) {
                    try {
                        // Rolls back when setTransactionSuccessful was not reached; an
                        // IllegalStateException here is only printed, so it does not replace the
                        // exception already being thrown.
                        database.endTransaction();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies the whole result into a DataTable: one column per cursor column in cursor order, then
     * one row per record. Each cell becomes null, byte[], Float, Integer or String according to
     * its SQLite type, with numbers read through getFloat and getInt. Any error discards the
     * partly built table and throws DatabaseException.
     */
    public static DataTable getDataTable(Context context, DbCommand command) throws DatabaseException {
        synchronized (DB_LOCK) {
            DataTable dt = new DataTable();
            Cursor cursor = null;
            try {
                cursor = query(createAndOpenDatabase(context), command);

                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    dt.appendColumn(cursor.getColumnName(i));
                }
                while (cursor.moveToNext()) {
                    // Sized to the column count so the i-th DataColumn fills slot i, while each
                    // cell is read by that column's own index.
                    Object[] arrays = new Object[dt.Columns.size()];
                    int i = 0;
                    for (DataColumn dc : dt.Columns) {
                        if (cursor.isNull(dc.getIndex())) {
                            arrays[i] = null;
                        } else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_BLOB) {
                            arrays[i] = cursor.getBlob(dc.getIndex());
                        } else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_FLOAT) {
                            arrays[i] = cursor.getFloat(dc.getIndex());
                        } else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_INTEGER) {
                            arrays[i] = cursor.getInt(dc.getIndex());
                        } else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_NULL) {
                            throw new RuntimeException("DataType is null");
                        } else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_STRING) {
                            arrays[i] = cursor.getString(dc.getIndex());
                        }
                        i++;
                    }
                    dt.NewRow(arrays);
                }
            } catch (Exception e) {
                String errMsg = "getTable error, sql=" + command.getSql()
                        + ", params=" + command.getParams();
                LoggerUtils.w(DbUtils.class.getName(), errMsg);
                throw new DatabaseException(errMsg, e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            return dt;
        }
    }

    /**
     * Returns the first column of the first row, converted the same way as getDataTable cells.
     * Null comes back both when the query has no rows and when that cell is SQL NULL.
     */
    public static Object queryScalar(Context context,
                                     DbCommand command) throws DatabaseException {
        synchronized (DB_LOCK) {
            Cursor cursor = null;
            try {
                cursor = query(createAndOpenDatabase(context), command);
                if (cursor.moveToNext()) {

                    if (cursor.isNull(0)) {
                        return null;
                    } else if (cursor.getType(0) == Cursor.FIELD_TYPE_BLOB) {
                        return cursor.getBlob(0);
                    } else if (cursor.getType(0) == Cursor.FIELD_TYPE_FLOAT) {
                        return cursor.getFloat(0);
                    } else if (cursor.getType(0) == Cursor.FIELD_TYPE_INTEGER) {
                        return cursor.getInt(0);
                    } else if (cursor.getType(0) != Cursor.FIELD_TYPE_STRING) {
                        throw new RuntimeException("DataType is null");
                    } else {
                        return cursor.getString(0);
                    }
                }
            } catch (Exception e) {
                String errMsg = "queryScalar error, sql=" + command.getSql()
                        + ", params=" + command.getParams();
                LoggerUtils.w(DbUtils.class.getName(), errMsg);
                throw new DatabaseException(errMsg, e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }
    }

    /**
     * Maps only the first row to a new instance of clazz and ignores any further rows; returns
     * null when there are no rows. clazz needs a public no-argument constructor.
     */
    public static <T extends Model> T queryOne(Context context, DbCommand command, Class<T> clazz)
            throws DatabaseException {
        synchronized (DB_LOCK) {
            Cursor cursor = null;
            Constructor<T> constructor;
            // Looked up outside the main try, so a missing constructor surfaces as
            // RuntimeException rather than DatabaseException.
            try {
                constructor = clazz.getConstructor();
            } catch (NoSuchMethodException e1) {
                throw new RuntimeException(e1);
            }
            try {
                cursor = query(createAndOpenDatabase(context), command);
                if (!cursor.moveToNext()) {
                    return null;
                }
                CursorWapper cw = new CursorWapper(cursor);
                T obj = constructor.newInstance();
                obj.InitByCursor(cw);
                return obj;
            } catch (Exception e) {
                String errMsg = "queryOne error, sql=" + command.getSql()
                        + ", params=" + command.getParams();
                LoggerUtils.w(DbUtils.class.getName(), errMsg);
                throw new DatabaseException(errMsg, e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Builds one instance of clazz per row in cursor order; an empty result gives an empty list.
     */
    public static <T extends Model> List<T> queryList(Context context,
                                                      DbCommand command, Class<T> clazz) throws DatabaseException {
        synchronized (DB_LOCK) {
            Cursor cursor = null;
            Constructor<T> constructor;
            try {
                constructor = clazz.getConstructor();
            } catch (NoSuchMethodException e1) {
                throw new RuntimeException(e1);
            }
            try {
                cursor = query(createAndOpenDatabase(context), command);
                // One wrapper is created for the cursor and reused for every row while moveToNext
                // advances the cursor.
                CursorWapper cw = new CursorWapper(cursor);
                List<T> list = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T obj = constructor.newInstance();
                    obj.InitByCursor(cw);
                    list.add(obj);
                }
                return list;
            } catch (Exception e) {
                String errMsg = "queryList error, sql=" + command.getSql() + ", params=" + command.getParams();
                throw new DatabaseException(errMsg, e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Runs a read query with each parameter bound as its toString() text, so parameter values must
     * be non-null. Example: params 5 and "a" bind as "5" and "a". Null or empty SQL throws a
     * RuntimeException, which the callers wrap into DatabaseException. The caller owns the
     * returned cursor and must close it.
     */
    private static Cursor query(SQLiteDatabase db, DbCommand command) throws DatabaseException {
        if (command.getSql() == null || command.getSql().length() <= 0) {
            throw new RuntimeException("sql is null");
        }
        List<String> param = new ArrayList<String>();
        if (command.getParams() != null) {
            for (Object o : command.getParams()) {
                param.add(o.toString());
            }
        }
        String[] strs = new String[param.size()];
        param.toArray(strs);
        return db.rawQuery(command.getSql(), strs);
    }

}
