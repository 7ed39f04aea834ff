package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event;

/**
 * @desc 去添加从健康档案——首页入口
 */

public class AddFromJkdaHomeEvent {
}
