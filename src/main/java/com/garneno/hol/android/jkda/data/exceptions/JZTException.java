package com.garneno.hol.android.jkda.data.exceptions;

/**
 * A failure of the app's own making (e.g. a reply that cannot be used), with a message for the
 * user.
 */
public class JZTException extends RuntimeException {

    public JZTException(String message) {
        super(message);
    }
}
