package com.hyphenate.easeui;

/**
 * Keys shared by the chat screens: the extra naming the chat peer and the message attributes
 * the app's own message kinds are told apart by.
 */
public class EaseConstant {
    /** Extra / argument: the IM user id of the chat peer. */
    public static final String EXTRA_USER_ID = "userId";
    /** Int attribute: the app's message kind (see IMPresenter.customName); 0 or absent is plain. */
    public static final String MESSAGE_ATTR_CUSTOM_TYPE = "customType";
    /** String attribute: the address of a picture message. */
    public static final String MESSAGE_ATTR_URL = "url";
    /** String attribute: the file name of a picture message. */
    public static final String MESSAGE_ATTR_FILENAME = "filename";
}
