package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

/**
 * One statistics event as kept in the statistics_event table and uploaded in a batch: which event,
 * on which page, from which device, when, for which account, on which system and app version.
 */
public class StatisticsEventBean implements Model {
    private int id;
    private String type;
    private String eventpage;
    private String deviceid;
    private long eventtime;
    private String healthAccount;
    private String sys;
    private String version;

    @Override
    public void InitByCursor(CursorWapper cursor) {
        id = cursor.getInt("_id");
        type = cursor.getString("type");
        eventpage = cursor.getString("eventpage");
        deviceid = cursor.getString("deviceid");
        eventtime = cursor.getLong("eventtime");
        healthAccount = cursor.getString("health_account");
        sys = cursor.getString("sys");
        version = cursor.getString("version");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventpage() {
        return eventpage;
    }

    public void setEventpage(String eventpage) {
        this.eventpage = eventpage;
    }

    public String getHealthAccount() {
        return healthAccount;
    }
}
