/*
 * Locates, seeds and opens the prepackaged SQLite file jztblb.db. The directory depends on the
 * DEBUG build config value: a JZT/JZTDBTEST folder on external storage when it is true, the app's
 * JZT data folder otherwise. getDbPath rewrites the static DB_PATH on every call, so the path
 * holds even before any instance exists. openDatabase must run before getDatabase returns a
 * handle, and closeDatabase and deleteDatabase end its use.
 */
package com.garneno.hol.android.jkda.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.BuildConfigUtils;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DXDBManager {

	//数据库所在目录
	public static String DB_PATH;

	public static final String DB_NAME = "jztblb.db";//存放数据库的名字

	public SQLiteDatabase database;//数据库
	public Context context;//上下文



	private final int BUFFER_SIZE = 400000;

	public DXDBManager(Context context) {
		this.context = context;
		if(BuildConfigUtils.getBuildConfigValue("DEBUG",false)) {
			DB_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/JZT/JZTDBTEST/";
		}else
		DB_PATH = "data/data/com.garneno.hol.android.jkda/JZT/";
	}

	public static String getDbPath(){
		if(BuildConfigUtils.getBuildConfigValue("DEBUG",false)) {
			DB_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/JZT/JZTDBTEST/";
		}else
			DB_PATH = "data/data/com.garneno.hol.android.jkda/JZT/";
		return DB_PATH;
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
	
	public void openDatabase() {
		System.out.println(getDbPath()+DB_NAME);
		// Reuses an open handle, so repeated calls share one connection; a null or closed handle
		// is replaced.
		if(database==null||database.isOpen()==false) {
			this.database = this.openDatabase(getDbPath()+DB_NAME);
		}
	}
	
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			File file = new File(getDbPath()+DB_NAME);
			// 首次使用时从raw资源复制数据库文件
			if (!file.exists()) {
				File fileDir = new File(DB_PATH);
				if(fileDir.exists()==false)
					fileDir.mkdirs();
				file.createNewFile();
				InputStream stream = null;
				OutputStream output = null;
				// Stays false if reading or writing throws, so the finally block deletes the
				// partial file and the next open copies it again instead of opening a truncated
				// database.
				boolean copied = false;
				try {
					stream = this.context.getResources().openRawResource(R.raw.jztblb);
					output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = stream.read(buffer)) != -1) {
						output.write(buffer, 0, count);
					}
					output.close();
					// Set to null after closing so the finally block does not receive a stream
					// that is already closed.
					output = null;
					copied = true;
				} finally {
					FileTools.closeIO(stream, output);
					if (!copied) {
						file.delete();
					}
				}
			}
			// After a successful copy this opens the copied file; on later runs the existing file
			// is opened as it is.
			database = SQLiteDatabase.openOrCreateDatabase(file, null);

		} catch (FileNotFoundException e) {
			LoggerUtils.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			LoggerUtils.e("Database", "IO exception");
			e.printStackTrace();
		}
		// Null when an IOException was caught, which leaves the database field null.
		return database;
	}
	
	public void closeDatabase() {
		// Does nothing when no database has been opened.
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}
	
	
	public void ExeclSql(){
	}

	public void deleteDatabase(){
		// 删除数据库所在的文件夹
		File file = new File(getDbPath());
		if(file.exists()){
			FileTools.deleteDir(getDbPath());
		}
	}
}
