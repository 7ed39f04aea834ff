/*
 * Holds one process-wide mutable flag, is_JGS_CHAT_REFRESH, starting false.
 */
package com.garneno.hol.android.jkda.common.constant;

public class States {
    //群组聊天界面 刷新标记
    public  static boolean is_JGS_CHAT_REFRESH=false;
}
