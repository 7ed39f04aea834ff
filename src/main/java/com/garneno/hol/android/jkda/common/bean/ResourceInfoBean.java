/*
 * Holds one row of a resource table with public fields, filled column by column from a
 * CursorWapper by InitByCursor; toString prints all seven values.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 文件资源表信息
 */
public class ResourceInfoBean implements Model {
    public String resource_uuid;
    public int resource_type;
    public String server_url;
    public String location_url;
    public int state;
    public int retry_count;
    public int belong;

    /**
     * Each column is looked up by its name string, so these strings must match the column names
     * the cursor exposes; renaming a column means changing the matching string here.
     */
    @Override
    public void InitByCursor(CursorWapper c) {
        this.resource_uuid = c.getString("resource_uuid");
        this.resource_type = c.getInt("resource_type");
        this.server_url = c.getString("server_url");
        this.location_url = c.getString("location_url");
        this.state = c.getInt("state");
        this.retry_count = c.getInt("retry_count");
        this.belong = c.getInt("belong");
    }

    @Override
    public String toString() {
        return "ResourceInfo [ resource_uuid=" + resource_uuid
                + ", resource_type=" + resource_type + ", server_url="
                + server_url + ", location_url=" + location_url + ", state="
                + state + ", retry_count=" + retry_count + ", belong=" + belong
                + "]";
    }
}
