/*
 * Serializable pair of a food id and a food name, with plain accessors and no checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 推荐食物
 */
public class RemindFoodItem implements Serializable {
    /**
     * The id is a string, so compare ids with equals, not as numbers.
     */
    private String foodId;
    private String foodName;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
}
