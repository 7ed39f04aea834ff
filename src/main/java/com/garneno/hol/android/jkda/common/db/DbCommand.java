/*
 * Value object that pairs a SQL string with its positional parameters. When the varargs
 * constructor is given an array, it stores that same array, so later changes to it show through
 * getParams.
 */
package com.garneno.hol.android.jkda.common.db;

import java.util.Arrays;

/**
 * One SQL statement and its bound parameters.
 */
public class DbCommand {

    private String sql;
    private Object[] params;

    public DbCommand() {
    }

    public DbCommand(String sql, Object... params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the parameters as, for example, [1, abc], and prints null when no
        // parameter array was set.
        return "sql=" + sql + ", params=" + Arrays.toString(params);
    }
}
