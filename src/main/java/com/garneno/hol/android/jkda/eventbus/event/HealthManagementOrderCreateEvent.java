package com.garneno.hol.android.jkda.eventbus.event;

/**
 * 健管订单生成事件
 */

public class HealthManagementOrderCreateEvent {
}
