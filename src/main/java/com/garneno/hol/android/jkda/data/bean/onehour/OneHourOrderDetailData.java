/*
 * Holds an order's detail payload: the OneHourOrder itself plus share links, a uuid, a key and a
 * share flag, all set and read through plain accessors.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class OneHourOrderDetailData {

    private String shareUrl;
    private String uuid;
    /**
     * shareFlag is a primitive int, so it reads 0 when never set, while the String fields read
     * null.
     */
    private int shareFlag;
    private String key;

    public String getShareUrlOther() {
        return shareUrlOther;
    }

    public void setShareUrlOther(String shareUrlOther) {
        this.shareUrlOther = shareUrlOther;
    }

    /**
     * shareUrlOther is declared after its accessors; its position has no effect on behavior.
     */
    private String shareUrlOther;


    private OneHourOrder order;

    public OneHourOrder getOrder() {
        return order;
    }

    public void setOrder(OneHourOrder order) {
        this.order = order;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
