/*
 * Empty marker event; its class alone is what subscribers match on.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

/**
 * 关注列表刷新的event
 */
public class AttentionListRefreshEvent {

    public AttentionListRefreshEvent() {

    }
}
