/*
 * Holds one medicine line of a one-hour order as plain fields with getter and setter pairs and no
 * logic.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A medicine of a 1-hour order.
 */
public class OneHourOrderItem implements Serializable {
    private String itemId;
    private String name;
    private String spec;
    /**
     * nums and price are kept apart, and no line total is stored. For 3 units at 12.50, the caller
     * works it out as price.multiply(BigDecimal.valueOf(nums)), which gives 37.50.
     */
    private int nums;
    private BigDecimal price;
    private String thumbnailPic;
    /**
     * Left unset, isGift is 0, so the item does not count as a gift.
     */
    private int isGift;  // 1: a gift

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }
}
