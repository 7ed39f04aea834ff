/*
 * Immutable description of one column in a DataTable: owning table, name, position and an int type
 * code. A non-empty name is enforced at construction.
 */
package com.garneno.hol.android.jkda.common.bean;

public class DataColumn {
	private final DataTable dataTable;
	private final String name;
	private final int index;
	private final int dataType;

	public DataColumn(DataTable dataTable, String name, int index, int type) {
		// Null or empty names throw at construction, so every column has a usable map key.
		if (name == null || name.length() <= 0)
			throw new RuntimeException("Column name can't null");
		this.dataTable = dataTable;
		this.name = name;
		this.index = index;
		this.dataType = type;
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public int getDataType() {
		return dataType;
	}

	@Override
	public String toString() {
		return name;
	}
}
