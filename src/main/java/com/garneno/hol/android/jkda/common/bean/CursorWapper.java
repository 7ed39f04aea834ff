/*
 * Wraps an Android Cursor so columns are read by name, returning a default instead of failing when
 * the name isn't in the result set: null for blobs, zero for numbers and an empty string for text.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.database.Cursor;

public class CursorWapper {
	private final Cursor cursor;

	public CursorWapper(Cursor cursor) {
		this.cursor = cursor;
	}

	public byte[] getBlob(String colName) {
		int index = cursor.getColumnIndex(colName);
		return index >= 0 ? cursor.getBlob(index) : null;
	}

	public float getFloat(String colName) {
		int index = cursor.getColumnIndex(colName);
		return index >= 0 ? cursor.getFloat(index) : 0f;
	}

	public int getInt(String colName) {
		int index = cursor.getColumnIndex(colName);
		return index >= 0 ? cursor.getInt(index) : 0;
	}

	public long getLong(String colName) {
		int index = cursor.getColumnIndex(colName);
		return index >= 0 ? cursor.getLong(index) : 0L;
	}

	public short getShort(String colName) {
		int index = cursor.getColumnIndex(colName);
		return index >= 0 ? cursor.getShort(index) : 0;
	}

	public String getString(String colName) {
		int index = cursor.getColumnIndex(colName);
		// An absent column yields an empty string, so it can't be told apart from a stored empty
		// value.
		return index >= 0 ? cursor.getString(index) : "";
	}
}
