/*
 * Describes one column of a DataTable: its owning table, name, position and type code, all fixed
 * at construction. toString returns the name, and DataColumnCollection joins these names into a
 * comma list.
 */
package com.garneno.hol.android.jkda.utils.db;

import com.garneno.hol.android.jkda.common.bean.DataTable;

public class DataColumn {
    private final DataTable dataTable;
    private final String name;
    private final int index;
    private final int dataType;

    public DataColumn(DataTable dt, String name, int index, int type) {
        // Null or empty names are rejected with a RuntimeException, since DataColumnCollection
        // keys columns by name.
        if (name == null || name.length() <= 0) {
            throw new RuntimeException("Column name can't null");
        }
        this.dataTable = dt;
        this.name = name;
        this.index = index;
        this.dataType = type;
    }

    public DataTable getDataTable() {
        return dataTable;
    }

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public int getIndex() {
        return index;
    }

    @SuppressWarnings("unused")
    public int getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return name;
    }
}
