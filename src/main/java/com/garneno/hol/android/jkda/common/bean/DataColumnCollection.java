/*
 * Ordered column set of a DataTable, kept both as a list for position lookups and iteration and as
 * a name map for lookups by name. add and clear update both structures together so they stay in
 * step. appendColumn takes its index from the current list size, so indexes follow insertion
 * order.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataColumnCollection implements Iterable<DataColumn> {

	private final Map<String, DataColumn> columnNameIndexMap;
	private final List<DataColumn> columnList;
	private final DataTable dataTable;

	public DataColumnCollection(DataTable dataTable) {
		columnNameIndexMap = new HashMap<String, DataColumn>();
		columnList = new ArrayList<DataColumn>();
		this.dataTable = dataTable;
	}

	public DataColumn get(String colName) {
		return columnNameIndexMap.get(colName);
	}

	public DataColumn get(int index) {
		return columnList.get(index);
	}

	/**
	 * Appending a, then b gives indexes 0 and 1, matching their places in the list.
	 */
	public DataColumn appendColumn(String colName, int type) {
		DataColumn dc = new DataColumn(dataTable, colName, columnList.size(), type);
		this.add(dc);
		return dc;
	}

	/**
	 * A column built for another table is rejected with an exception, so all held columns share
	 * this table.
	 */
	public boolean add(DataColumn col) {
		if (col.getDataTable() != this.dataTable)
			throw new RuntimeException("dataTable not allow");

		// a column name may only be added once
		if (columnNameIndexMap.containsKey(col.getName()))
			return false;

		columnNameIndexMap.put(col.getName(), col);
		return columnList.add(col);
	}

	public boolean contains(String colName) {
		return columnNameIndexMap.containsKey(colName);
	}

	public boolean isEmpty() {
		return columnList.isEmpty();
	}

	public Iterator<DataColumn> iterator() {
		return columnList.iterator();
	}

	public int size() {
		return columnList.size();
	}

	public DataColumn[] toArray() {
		return columnList.toArray(new DataColumn[columnList.size()]);
	}

	public DataColumn[] toArray(DataColumn[] array) {
		return columnList.toArray(array);
	}

	public void clear() {
		columnList.clear();
		columnNameIndexMap.clear();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		for (DataColumn dc : columnList) {
			sb.append(dc.toString()).append(",");
		}
		// Drops the trailing comma: columns a and b print as a,b, and an empty collection prints
		// as an empty string.
		if (sb.length() > 0)
			sb.delete(sb.length() - 1, sb.length());

		return sb.toString();
	}

}
