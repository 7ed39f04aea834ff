/*
 * One medicine line of a mall order and the entry type of OrderItem's goods list; it has getters
 * and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A medicine of a mall order.
 */
public class DrugItem implements Serializable {
    /**
     * mealId is an int here, but FreightParam.MealsBean holds mealId and quantity as strings, so
     * building a freight request from this needs String.valueOf on both.
     */
    private int mealId;
    private String goodsName;
    private String mealNormName;
    private String imageUrl;
    /**
     * BigDecimal keeps the price exact. Compare prices with compareTo, since equals also compares
     * scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal price;
    private int quantity;
    private int count;

    public int getMealId() {
        return mealId;
    }

    public void setMealId(int mealId) {
        this.mealId = mealId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMealNormName() {
        return mealNormName;
    }

    public void setMealNormName(String mealNormName) {
        this.mealNormName = mealNormName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
