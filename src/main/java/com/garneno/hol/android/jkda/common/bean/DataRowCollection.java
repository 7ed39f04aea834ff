/*
 * Ordered list of a DataTable's rows. Rows enter through the table's NewRow, which adds them here,
 * and add(DataRow) refuses any row built for another table.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataRowCollection implements Iterable<DataRow> {

	private final List<DataRow> rowList;
	private final DataTable dataTable;

	public DataRowCollection(DataTable dataTable) {
		super();
		this.rowList = new ArrayList<DataRow>();
		this.dataTable = dataTable;
	}

	/**
	 * Delegates to dataTable.NewRow, which already appends the row to this collection, so nothing
	 * is added here a second time.
	 */
	public DataRow add(Object[] objectsArray) {
		DataRow dr = dataTable.NewRow(objectsArray);
		return dr;
	}

	public void add(DataRow dr) {
		if (dr.dataTable != this.dataTable)
			throw new RuntimeException("dataTable.NewRow()");
		this.rowList.add(dr);
	}

	public DataRow get(int index) {
		return this.rowList.get(index);
	}

	public int size() {
		return this.rowList.size();
	}

	public void clear() {
		this.rowList.clear();
	}

	/**
	 * Removes by position and shifts later rows down one place, so saved indexes past it go stale.
	 */
	public void removeAt(int index) {
		this.rowList.remove(index);
	}

	public Iterator<DataRow> iterator() {
		return this.rowList.iterator();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		for (DataRow dr : this.rowList) {
			sb.append(dr.toString()).append(",");
		}
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());

		return sb.toString();
	}

}
