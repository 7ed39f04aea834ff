/*
 * Request body for the freight calculation, filled by the caller through setters: userId and
 * platformId as strings, and meals listing one MealsBean per medicine.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.util.List;

/**
 * What the freight calculation needs: the user and the medicines with their quantities.
 */
public class FreightParam implements Serializable {
    private String userId;
    private String platformId;
    private List<MealsBean> meals;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public List<MealsBean> getMeals() {
        return meals;
    }

    public void setMeals(List<MealsBean> meals) {
        this.meals = meals;
    }

    /**
     * One medicine in the request. mealId and quantity are both strings, so DrugItem's int mealId
     * and quantity need converting; for example, quantity 3 becomes "3".
     */
    public static class MealsBean implements Serializable {
        private String mealId;
        private String quantity;

        public String getMealId() {
            return mealId;
        }

        public void setMealId(String mealId) {
            this.mealId = mealId;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
