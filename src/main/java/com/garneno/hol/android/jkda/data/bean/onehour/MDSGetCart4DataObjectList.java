/*
 * Groups cart lines under one promotion of a pharmacy's cart. activityType and activityLabelImg
 * describe the promotion, and discountAmount is the amount it takes off. listCart holds the
 * covered lines and listGift the gifts it adds. Both lists may be null or empty, since no check is
 * made.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A promotion of a pharmacy's cart with the cart lines it covers.
 */
public class MDSGetCart4DataObjectList implements Serializable {
    private String activityType;
    private String activityLabelImg;
    /**
     * BigDecimal keeps the discount exact; use compareTo against BigDecimal.ZERO to test for no
     * discount, since equals would treat 0 and 0.00 as different.
     */
    private BigDecimal discountAmount;
    private List<MDSGetCart4DataObjectListCart> listCart;
    private List<MDSGetCart4DataObjectListGift> listGift;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityLabelImg() {
        return activityLabelImg;
    }

    public void setActivityLabelImg(String activityLabelImg) {
        this.activityLabelImg = activityLabelImg;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public List<MDSGetCart4DataObjectListCart> getListCart() {
        return listCart;
    }

    public void setListCart(List<MDSGetCart4DataObjectListCart> listCart) {
        this.listCart = listCart;
    }

    public List<MDSGetCart4DataObjectListGift> getListGift() {
        return listGift;
    }

    public void setListGift(List<MDSGetCart4DataObjectListGift> listGift) {
        this.listGift = listGift;
    }
}
