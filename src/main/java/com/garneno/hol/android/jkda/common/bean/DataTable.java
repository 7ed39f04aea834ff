/*
 * In-memory table made of a column collection and a row collection that both point back to it.
 * Callers declare columns, then create rows through NewRow and read cells by name, column or
 * index.
 */
package com.garneno.hol.android.jkda.common.bean;

public class DataTable {
	public final DataColumnCollection Columns;
	public final DataRowCollection Rows;

	public DataTable() {
		Columns = new DataColumnCollection(this);
		Rows = new DataRowCollection(this);
	}

	public void clear() {
		Rows.clear();
		Columns.clear();
	}

	public DataRow NewRow() {
		DataRow dr = new DataRow(this);
		Rows.add(dr);
		return dr;
	}

	public DataRow NewRow(Object[] objectsArray) {
		DataRow dr = this.NewRow();
		dr.initByArray(objectsArray);
		return dr;
	}

	public DataColumn appendColumn(String colName) {
		return appendColumn(colName, 0);
	}

	public DataColumn appendColumn(String colName, int type) {
		return Columns.appendColumn(colName, type);
	}

	public Object get(String colName, int row) {
		return Rows.get(row).getValue(colName);
	}

	public Object get(DataColumn dc, int row) {
		return Rows.get(row).getValue(dc);
	}

	/**
	 * The column comes first and the row second, the reverse of the usual (row, column) order.
	 */
	public Object get(int colIndex, int row) {
		return Rows.get(row).getValue(colIndex);
	}
}
