/*
 * Exposes only getters, so the fields stay null unless filled by reflection.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An order for a health-management package (family doctor service), as the order detail shows it.
 */
public class HealthOrderDetail implements Serializable {

    private String orderNo;
    private String packageName;
    private String packageDetail;
    private String imgUrl;
    /**
     * BigDecimal keeps the price exact, so 0.1 plus 0.2 stays 0.3, where a double would give
     * 0.30000000000000004.
     */
    private BigDecimal packagePrice;
    private String timeName;
    private String serviceItem;
    /**
     * Plain text; no date parsing is done here.
     */
    private String submitTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public String getTimeName() {
        return timeName;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public String getSubmitTime() {
        return submitTime;
    }
}
