/*
 * Extends MDSWithPageResult with one data field of type ShopGoodsListByKeywordData, returned as
 * stored and null until set.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

public class ShopGoodsListByKeyword extends MDSWithPageResult {

    private ShopGoodsListByKeywordData data;

    public ShopGoodsListByKeywordData getData() {
        return data;
    }

    public void setData(ShopGoodsListByKeywordData data) {
        this.data = data;
    }
}
