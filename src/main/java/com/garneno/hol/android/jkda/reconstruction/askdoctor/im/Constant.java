/*
 * Extends EaseConstant so these app-level string keys sit alongside the inherited ones under one
 * class. Each value is a literal key or action name.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im;

import com.hyphenate.easeui.EaseConstant;

/**
 * 全局常量定义类
 */
public class Constant extends EaseConstant{
	
	/**
	 * Robot entries are told apart by this item name, and the robot message type attribute is read
	 * under the "msgtype" key.
	 */
	public static final String CHAT_ROBOT = "item_robots";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /** 账号在别处登录 */
    public static final String ACCOUNT_CONFLICT = "conflict";
    /** 账号被移除 */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    /** 聊天室 */
    public static final String CHAT_ROOM = "item_chatroom";
    /** 有联系人的变化 */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /** 有群组的变化 */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
}
