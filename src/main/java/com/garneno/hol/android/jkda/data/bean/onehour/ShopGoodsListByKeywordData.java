/*
 * Wraps the list of ShopGood results from a keyword search. The list stays null until setGoodsList
 * is called.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsListByKeywordData implements Serializable {
    private List<ShopGood> goodsList;

    public List<ShopGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShopGood> goodsList) {
        this.goodsList = goodsList;
    }
}
