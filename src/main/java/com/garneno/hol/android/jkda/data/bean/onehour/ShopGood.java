/*
 * Holds one medicine offer as plain string fields with getters and setters: the goods id and name,
 * the pharmacy's id and short name, the price and a small picture. Every value, the price
 * included, is kept as text, so any sum or comparison of prices must parse it first.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A medicine found in the pharmacies near the user.
 */
public class ShopGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String pharmacyId;
    private String pharmShortName;
    /**
     * Held as a String; nothing here checks that it is a number.
     */
    private String price;
    private String smallPic;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getPharmShortName() {
        return pharmShortName;
    }

    public void setPharmShortName(String pharmShortName) {
        this.pharmShortName = pharmShortName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }
}
