// Stand-in for the Hyphenate (Easemob) chat SDK: a failed chat call, e.g. a message attribute that is not set.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
