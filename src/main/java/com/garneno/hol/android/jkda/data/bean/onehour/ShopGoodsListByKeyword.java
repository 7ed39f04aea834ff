/*
 * Adds a single data payload, read and written through getData and setData, to whatever
 * MDSWithPageResult carries.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class ShopGoodsListByKeyword extends MDSWithPageResult {

    private ShopGoodsListByKeywordData data;

    public ShopGoodsListByKeywordData getData() {
        return data;
    }

    public void setData(ShopGoodsListByKeywordData data) {
        this.data = data;
    }
}
