/*
 * Database exception that passes its message and optional cause straight to the same-named utils
 * DatabaseException.
 */
package com.garneno.hol.android.jkda.common.exception;

public class DatabaseException extends com.garneno.hol.android.jkda.utils.db.DatabaseException {
	private static final long serialVersionUID = 7974190272757297052L;

	public DatabaseException(String msg) {
		super(msg);
	}

	public DatabaseException(String msg, Exception inner) {
		super(msg, inner);
	}
}
