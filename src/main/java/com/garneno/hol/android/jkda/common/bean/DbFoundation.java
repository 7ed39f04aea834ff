/*
 * Keeps one process-wide SQLite database, copied on first use from a raw resource into a
 * configured directory, and offers helpers for writing and reading it. config must run before the
 * first open, because createAndOpenDatabase builds the file path and resource id from the static
 * fields it sets. Each public helper holds DB_LOCK, gets the shared handle from
 * createAndOpenDatabase, and logs and wraps any failure in a DatabaseException that names the SQL
 * and its parameters. Reads go through query and come back as a DataTable, a single value, or
 * Model objects filled from a CursorWapper; writes run inside one transaction.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class DbFoundation {

	/**
	 * DB_PATH is joined directly to DB_NAME, so it needs a trailing separator: "/a/b/" plus
	 * "app.db" gives "/a/b/app.db".
	 */
	private static String DB_PATH;
	private static String DB_NAME;
	private static int DB_RESOURCE_ID;
	private final static int BUFFER_SIZE = 400000;
	private volatile static Object DB_LOCK = new Object();
	/**
	 * A single handle shared by every helper, reused for as long as it reports itself open.
	 */
	private volatile static SQLiteDatabase database;
	
	public static void config(String dbPath, String dbName, int resourceId){
		DB_PATH = dbPath;
		DB_NAME = dbName;
		DB_RESOURCE_ID = resourceId;
	}
	
	/**
	 * Returns the cached handle while it is open, or else opens the file if it exists, or else
	 * copies the raw resource into it in 1024-byte chunks and then opens it. This lock is on the
	 * class, separate from DB_LOCK, so direct callers are serialized too.
	 */
	public synchronized static SQLiteDatabase createAndOpenDatabase(Context context)throws DatabaseException {
		if (database != null && database.isOpen()){
			return database;
		}
		InputStream xis = null;
		OutputStream fos = null;
		try {
			File filePath = new File(DB_PATH);
			if (!filePath.exists())
				filePath.mkdirs();
			File file = new File(DB_PATH + DB_NAME);
			if (file.exists()) {
				database = SQLiteDatabase.openOrCreateDatabase(file, null);
				return database;
			}
			// First run: copy the bundled database out of the raw resource
			file.createNewFile();
			xis = context.getResources().openRawResource(DB_RESOURCE_ID);
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = xis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			LoggerUtils.w(DbFoundation.class.getName(), "create database success!");
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (IOException e) {
			LoggerUtils.w(DbFoundation.class.getName(), "create database error!"+e.getMessage());
			FileTools.closeIO(xis, fos);
			// The streams are already closed here, so the finally block gets nulls and does not
			// close them a second time.
			xis = null;
			fos = null;
			// Removing the partly written file makes the next call copy again instead of opening a
			// truncated database.
			new File(DB_PATH + DB_NAME).delete();
			throw new DatabaseException("create database error!", e);
		} finally {
			FileTools.closeIO(xis, fos);
		}
		return database;
	}
	
	/**
	 * Returns the next number for idName. The select reads the stored value plus one: a stored 41
	 * gives 42, the update writes 42, and 42 is returned. When there is no row, idValue stays -1,
	 * so a row is written with value 1 and 1 is returned.
	 */
	public static int newSequence(Context context, String idName, String idDesc)throws DatabaseException {
		synchronized(DB_LOCK){
			SQLiteDatabase db = null;
			int idValue = -1;
			boolean began = false;
			Cursor cursor = null;
			String sql = "select id_value+1 from tb_id_creator where id_name=?";
			try {
				db = createAndOpenDatabase(context);
				try{
					cursor = db.rawQuery(sql, new String[]{idName});
					if (cursor.moveToNext()){
						idValue = cursor.getInt(0);
					}
				}finally{
					if (cursor != null)
						try{cursor.close();}catch(Exception e){}
				}
				// Only the write is inside the transaction; DB_LOCK keeps other helper calls from
				// running between the read and the write.
				db.beginTransaction();
				began = true;
				if (idValue <= 0){
					db.execSQL("INSERT OR REPLACE INTO tb_id_creator(id_name,id_desc,id_value)VALUES(?,?,1)", new Object[]{idName, idDesc});
					idValue = 1;
				}else{
					db.execSQL("UPDATE tb_id_creator set id_value=id_value+1 where id_name=?", new Object[]{idName});
				}
				db.setTransactionSuccessful();
			} catch(Exception e){
				LoggerUtils.w(DbFoundation.class.getName(), "newSequence error"+e.getMessage());
				throw new DatabaseException("newSequence error", e);
			}finally{
				// Ends the transaction only if it began; it commits if setTransactionSuccessful
				// was reached and rolls back otherwise.
				if(db != null && began){
					db.endTransaction();
				}
			}
			return idValue;
		}
	}
	
	/**
	 * Runs all commands in one transaction, so a failure in any of them rolls back every earlier
	 * one. A null iterable returns at once without opening the database.
	 */
	public static void excute(Context context, Iterable<DbCommand> excutor) throws DatabaseException{
		synchronized(DB_LOCK){
			SQLiteDatabase db = null;
			boolean isEnd = true;
			DbCommand curCmd = null;
			if(excutor==null){
				if(db!=null && isEnd==false) db.endTransaction();
				return;
			}
			try {
				db = createAndOpenDatabase(context);
				db.beginTransaction();
				isEnd = false;
				for(DbCommand cmd : excutor){
					curCmd = cmd;
					db.execSQL(cmd.getSql(), cmd.getParams());
					LoggerUtils.v(DbFoundation.class.getName(), cmd.toString());
				}
				// Cleared so that an error after the loop is not reported as the fault of the last
				// command.
				curCmd = null;
				db.setTransactionSuccessful();
			} catch(Exception e){
				String errMsg = "excute error";
				if(curCmd != null){
					errMsg += ", sql=" + curCmd.getSql() + ", params=" + String.valueOf(curCmd.getParams());
				}
				LoggerUtils.w(DbFoundation.class.getName(), errMsg);
				throw new DatabaseException(errMsg, e);
			}finally{
				if(db!=null && isEnd==false) db.endTransaction();
			}
		}
	}
	
	/**
	 * Column names come from the cursor; each row becomes an Object[] typed by SQLite storage
	 * class: null, byte[] for blob, Float for real, Integer for integer, String for text.
	 */
	public static DataTable getDataTable(Context context, DbCommand cmd)throws DatabaseException{
		synchronized(DB_LOCK){
			DataTable dt = new DataTable();
			Cursor cursor = null;
			try{
				cursor = query(createAndOpenDatabase(context), cmd);
				for(int i = 0; i < cursor.getColumnCount(); i++){
					dt.appendColumn(cursor.getColumnName(i));
				}
				while (cursor.moveToNext()) {
					Object[] arrays = new Object[dt.Columns.size()];
					int i = 0;
					for (DataColumn dc : dt.Columns) {
						// Values are read at the column's own index but stored at position i,
						// which follows the order of dt.Columns.
						if (cursor.isNull(dc.getIndex())) {
							arrays[i] = null;
						}else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_BLOB) {
							arrays[i] = cursor.getBlob(dc.getIndex());
						} else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_FLOAT) {
							arrays[i] = cursor.getFloat(dc.getIndex());
						} else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_INTEGER) {
							arrays[i] = cursor.getInt(dc.getIndex());
						} else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_NULL) {
							throw new RuntimeException("DataType is null");
						}else if (cursor.getType(dc.getIndex()) == Cursor.FIELD_TYPE_STRING) {
							arrays[i] = cursor.getString(dc.getIndex());
						}
						i++;
					}
					dt.NewRow(arrays);
				}
			}catch(Exception e){
				String errMsg = "getTable error, sql=" + cmd.getSql()
						+ ", params=" + String.valueOf(cmd.getParams());
				LoggerUtils.w(DbFoundation.class.getName(), errMsg);
				throw new DatabaseException(errMsg, e);
			}finally{
				if (cursor != null)
					try{cursor.close();}catch(Exception e){}
			}
			return dt;
		}
	}
	
	/**
	 * Returns the first column of the first row, typed as in getDataTable; it returns null both
	 * for an empty result and for an SQL NULL.
	 */
	public static Object queryScalar(Context context, DbCommand cmd)throws DatabaseException{
		synchronized(DB_LOCK){
			Cursor cursor = null;
			try{
				cursor = query(createAndOpenDatabase(context), cmd);
				if (cursor.moveToNext()){
					if(cursor.isNull(0)){
						return null;
					}else if (cursor.getType(0) == Cursor.FIELD_TYPE_BLOB) {
						return cursor.getBlob(0);
					} else if (cursor.getType(0) == Cursor.FIELD_TYPE_FLOAT) {
						return cursor.getFloat(0);
					} else if (cursor.getType(0) == Cursor.FIELD_TYPE_INTEGER) {
						return cursor.getInt(0);
					} else if (cursor.getType(0) != Cursor.FIELD_TYPE_STRING) {
						throw new RuntimeException("DataType is null");
					}
					return cursor.getString(0);
				}
				return null;
			}catch(Exception e){
				String errMsg = "queryScalar error, sql=" + cmd.getSql()
						+ ", params=" + String.valueOf(cmd.getParams());
				LoggerUtils.w(DbFoundation.class.getName(), errMsg);
				throw new DatabaseException(errMsg, e);
			}finally{
				if (cursor != null)
					try{cursor.close();}catch(Exception e){}
			}
		}
	}
	
	/**
	 * The model needs a public no-argument constructor; if there is none, the RuntimeException is
	 * thrown outside the try and is not wrapped in a DatabaseException. Only the first row is
	 * used.
	 */
	public static <T extends Model> T queryOne(Context context, DbCommand cmd, Class<T> clazz)throws DatabaseException{
		synchronized(DB_LOCK){
			Cursor cursor = null;
			Constructor<T> constructor;
			try {
				constructor = clazz.getConstructor();
			} catch (NoSuchMethodException e1) {
				throw new RuntimeException(e1);
			}
			try{
				cursor = query(createAndOpenDatabase(context), cmd);
				if (cursor.moveToNext()) {
					CursorWapper cw = new CursorWapper(cursor);
					T obj = constructor.newInstance();
					obj.InitByCursor(cw);
					return obj;
				}
				return null;
			}catch(Exception e){
				String errMsg = "queryOne error, sql=" + cmd.getSql()
						+ ", params=" + String.valueOf(cmd.getParams());
				LoggerUtils.w(DbFoundation.class.getName(), errMsg);
				throw new DatabaseException(errMsg, e);
			}finally{
				if (cursor != null)
					try{cursor.close();}catch(Exception e){}
			}
		}
	}
	
	/**
	 * A single wrapper serves all rows because it wraps the cursor that moveToNext advances, so
	 * each model must read its values inside InitByCursor. An empty result gives an empty list.
	 */
	public static <T extends Model> List<T> queryList(Context context, DbCommand cmd, Class<T> clazz)throws DatabaseException{
		synchronized(DB_LOCK){
			Cursor cursor = null;
			Constructor<T> constructor;
			try {
				constructor = clazz.getConstructor();
			} catch (NoSuchMethodException e1) {
				throw new RuntimeException(e1);
			}
			try{
				cursor = query(createAndOpenDatabase(context), cmd);
				CursorWapper cw = new CursorWapper(cursor);
				List<T> list = new ArrayList<T>();
				while (cursor.moveToNext()) {
					T obj = constructor.newInstance();
					obj.InitByCursor(cw);
					list.add(obj);
				}
				return list;
			}catch(Exception e){
				String errMsg = "queryList error, sql=" + cmd.getSql()
						+ ", params=" + String.valueOf(cmd.getParams());
				LoggerUtils.w(DbFoundation.class.getName(), errMsg);
				throw new DatabaseException(errMsg, e);
			}finally{
				if (cursor != null)
				try{cursor.close();}catch(Exception e){}
			}	
		}
	}
	
	/**
	 * Rejects null or empty SQL and binds each parameter as its toString() text, so a number 5 is
	 * bound as "5". Callers catch the RuntimeException and wrap it.
	 */
	private static Cursor query(SQLiteDatabase db, DbCommand cmd)throws DatabaseException{
		String sql = cmd.getSql();
		if (sql == null || sql.length() <= 0)
			throw new RuntimeException("sql is null");
		String[] strs;
		List<String> param = new ArrayList<String>();
		if (cmd.getParams() != null)
			for (Object o : cmd.getParams())
				param.add(o.toString());
		strs = new String[param.size()];
		return db.rawQuery(sql, param.toArray(strs));
	}
}
