/*
 * Read-only holder of one package row, with getters but no setters or constructor. Nothing in the
 * class changes its fields after construction, so unset fields keep Java defaults: null for
 * objects and 0 for ints.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A health-management package offered by a family doctor (one row of the package list).
 */
public class HealthSuit implements Serializable {

    private String packageId;
    private int packType;
    private String packageName;
    private String packageDetail;
    private String imgUrl;
    /**
     * BigDecimal keeps the price's exact decimal digits, so 0.10 stays 0.10 rather than becoming a
     * binary double approximation.
     */
    private BigDecimal packagePrice;
    private int saleNum;
    private String timeName;

    public String getPackageId() {
        return packageId;
    }

    public int getPackType() {
        return packType;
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

    public int getSaleNum() {
        return saleNum;
    }

    public String getTimeName() {
        return timeName;
    }
}
