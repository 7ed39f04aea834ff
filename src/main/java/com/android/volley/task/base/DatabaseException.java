package com.android.volley.task.base;

/**
 * Database failure raised by the task.base stack.
 */
public class DatabaseException extends com.garneno.hol.android.jkda.common.exception.DatabaseException {

    public DatabaseException(String msg) {
        super(msg);
    }

    public DatabaseException(String msg, Exception inner) {
        super(msg, inner);
    }
}
