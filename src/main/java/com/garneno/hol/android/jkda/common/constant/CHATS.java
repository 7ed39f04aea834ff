/*
 * Holds two chat prefix strings: lowercase "op_" and uppercase "CY_".
 */
package com.garneno.hol.android.jkda.common.constant;

public class CHATS {
    //个人聊天/营养医生前缀
    public static final String S_CHAT_OP = "op_";
    //群组聊天前缀
    public static final String S_CHAT_CY = "CY_";
}
