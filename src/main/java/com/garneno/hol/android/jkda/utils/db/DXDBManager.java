/*
 * Keeps one SQLite database file in a fixed app data directory and fills it from a bundled raw
 * resource the first time it is opened. The public openDatabase reuses an open handle; otherwise
 * the private overload creates the directory and file, copies the resource in 1 KB chunks, and
 * deletes the file if copying fails. deleteDatabase removes the whole directory, so a later open
 * with no open handle imports the resource again.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.utils.LoggerUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库管理类，首次打开时从 raw 资源导入数据库文件
 */
public class DXDBManager {
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "jztblb.db"; // 保存的数据库文件名
	/**
	 * Static and reassigned by the constructor and by every getDbPath call, so all instances share
	 * it.
	 */
	public static String DB_PATH ; // 在手机里存放数据库的位置
	public SQLiteDatabase database;
	public Context context;

	public DXDBManager(Context context) {
		this.context = context;
		DB_PATH = "data/data/com.garneno.hol.android.jkda/JZT/";
	}

	public static String getDbPath() {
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
		System.out.println(this.getDbPath() + "jztblb.db");
		// Only a null or closed handle causes the file to be opened again.
		if (this.database == null || !this.database.isOpen()) {
			this.database = this.openDatabase(this.getDbPath() + "jztblb.db");
		}
	}

	private SQLiteDatabase openDatabase(String dbfile) {

		SQLiteDatabase database = null;
		try {
			File file = new File(this.getDbPath() + "jztblb.db");
			// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
			if (!file.exists()) {
				// 判断文件夹是否存在
				File dir = new File(DB_PATH);
				if (!dir.exists())
					// 不存在的话，就新建一个
					dir.mkdirs();
				// 创建一个空的文件并复制流

				file.createNewFile();
				InputStream stream = null;
				OutputStream output = null;
				// Set only after the full copy and close succeed, so any exception leaves it
				// false.
				boolean copied = false;
				try {
					stream = context.getResources().openRawResource(
							R.raw.jztblb);
					output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = stream.read(buffer)) != -1) {
						output.write(buffer, 0, count);
					}
					// Output is nulled once closed, so the finally block receives null for it.
					output.close();
					output = null;
					copied = true;
				} finally {
					// 关闭文件流
					FileTools.closeIO(stream, output);
					// Without this, a later open would find the partial file and skip the copy.
					if (!copied) {
						file.delete();
					}
				}
			}
			// IO failures skip this line and the method returns null.
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (FileNotFoundException e) {
			LoggerUtils.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			LoggerUtils.e("Database", "IO exception");
			e.printStackTrace();
		}
		return database;
	}

	public void closeDatabase() {
		// Does nothing when no database has been opened.
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	public void ExeclSql() {
	}
	
	public void deleteDatabase() {
		// Deletes the directory rather than just the database file.
		File f = new File(this.getDbPath());
		if (f.exists()) {
			FileTools.deleteDir(this.getDbPath());
		}
	}

}
