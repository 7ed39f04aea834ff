/*
 * Keeps the columns of one DataTable in insertion order while also indexing them by name. add and
 * clear update the list and the map together, so lookup by name and lookup by position stay in
 * step. appendColumn gives each column the current size as its index. A column's stored index
 * therefore matches its list position when columns are added only through appendColumn.
 */
package com.garneno.hol.android.jkda.utils.db;

import com.garneno.hol.android.jkda.common.bean.DataTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataColumnCollection implements Iterable<DataColumn> {

    /**
     * Maps each column name to its column object; used by get(String), contains and the duplicate
     * check in add.
     */
    private final Map<String, DataColumn> columnNameIndexMap;//列下标
    private final List<DataColumn> columnList;//列
    private final DataTable dataTable;//所属表

    public DataColumnCollection(DataTable dataTable) {
        this.columnNameIndexMap=new HashMap<>();
        this.columnList=new ArrayList<>();
        this.dataTable = dataTable;
    }

    public DataColumn get(String columnName) {
        return this.columnNameIndexMap.get(columnName);
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to size-1, unlike get(String),
     * which returns null for an unknown name.
     */
    public DataColumn get(int index) {
        return this.columnList.get(index);
    }

    public DataColumn appendColumn(String columnName, int type) {
        // The index comes from the current size, so the third column gets index 2; if the name
        // already exists, add returns false and this new column is still returned without being
        // stored.
        DataColumn dc=new DataColumn(this.dataTable, columnName, this.columnList.size(),type);
        this.add(dc);
        return dc;
    }

    public boolean add(DataColumn col) {
        // Identity comparison: a column built for another DataTable instance is refused even if
        // that table is equal to this one.
        if (col.getDataTable() != this.dataTable) {
            throw new RuntimeException("dataTable not allow");
        }
        // Duplicate names are ignored and reported with false, leaving the first column with that
        // name in place.
        if (this.columnNameIndexMap.containsKey(col.getName())) {
            return false;
        }
        this.columnNameIndexMap.put(col.getName(), col);
        return this.columnList.add(col);
    }

    @SuppressWarnings("unused")
    public boolean contains(String columnName) {
        return this.columnNameIndexMap.containsKey(columnName);
    }

    @SuppressWarnings("unused")
    public boolean isEmpty() {
        return this.columnList.isEmpty();
    }

    @Override
    public Iterator<DataColumn> iterator() {
        return this.columnList.iterator();
    }

    @SuppressWarnings("unused")
    public int size() {
        return this.columnList.size();
    }


    @SuppressWarnings("unused")
    public DataColumn[] toArray() {
        return this.columnList.toArray(new DataColumn[0]);
    }

    @SuppressWarnings("unused")
    public DataColumn[] toArray(DataColumn[] array) {
        return this.columnList.toArray(array);
    }

    @SuppressWarnings("unused")
    public void clear() {
        this.columnList.clear();
        this.columnNameIndexMap.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        for(DataColumn dc:this.columnList){
            sb.append(dc.toString())
                    .append(",");
        }
        // Drops the trailing comma, so columns a and b give "a,b", and an empty collection gives
        // an empty string.
        if(sb.length()>0){
            sb.delete(sb.length()-1,sb.length());
        }
        return sb.toString();
    }
}
