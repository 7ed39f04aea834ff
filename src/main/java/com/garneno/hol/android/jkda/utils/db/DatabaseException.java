package com.garneno.hol.android.jkda.utils.db;

/**
 * A failure of the local database. The app's other database exceptions extend this one, so a
 * caller catching it catches them all.
 */
public class DatabaseException extends Exception {

    public DatabaseException(String msg) {
        super(msg);
    }

    public DatabaseException(String msg, Exception inner) {
        super(msg, inner);
    }
}
