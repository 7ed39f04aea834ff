/*
 * One row of a DataTable: a positional list of values read by column index, by DataColumn or by
 * column name. Names and columns resolve to their index in the owning table.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.utils.Conv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataRow implements Iterable<Object> {
	private final List<Object> valueList;
	public final DataTable dataTable;

	public DataRow(DataTable table) {
		this.valueList = new ArrayList<Object>();
		this.dataTable = table;
	}

	/**
	 * Replaces all earlier values; the array length is not checked against the table's column
	 * count.
	 */
	public void initByArray(Object[] objectsArray) {
		valueList.clear();
		for (Object obj : objectsArray)
			valueList.add(obj);
	}

	/**
	 * An unknown name gives a null column from the map, and dereferencing it throws
	 * NullPointerException.
	 */
	public Object getValue(String colName) {
		return getValue(dataTable.Columns.get(colName));
	}

	public Object getValue(DataColumn dc) {
		return getValue(dc.getIndex());
	}

	public Object getValue(int colIndex) {
		return valueList.get(colIndex);
	}

	public Object valueCount() {
		return valueList.size();
	}

	public Iterator<Object> iterator() {
		return valueList.iterator();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		for (Object obj : this) {
			sb.append(Conv.NS(obj)).append(",");
		}
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());

		return sb.toString();
	}
}
