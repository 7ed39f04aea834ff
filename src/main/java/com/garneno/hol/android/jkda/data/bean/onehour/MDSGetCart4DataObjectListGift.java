/*
 * Holds one promotion gift: its name, giftNums as text, and the remaining stock as an int.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A gift a promotion adds to the cart.
 */
public class MDSGetCart4DataObjectListGift implements Serializable {
    private String giftName;
    private String giftNums;
    /**
     * giftNums is text while this is an int, so comparing the two needs giftNums parsed first.
     */
    private int giftStore;  // gifts left

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(String giftNums) {
        this.giftNums = giftNums;
    }

    public int getGiftStore() {
        return giftStore;
    }

    public void setGiftStore(int giftStore) {
        this.giftStore = giftStore;
    }
}
