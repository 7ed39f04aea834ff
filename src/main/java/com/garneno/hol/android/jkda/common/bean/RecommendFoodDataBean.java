/*
 * Adds one RecommendFoodBean payload, data, to the inherited BaseResult fields.
 */
package com.garneno.hol.android.jkda.common.bean;

public class RecommendFoodDataBean extends BaseResult {

    private RecommendFoodBean data;

    public RecommendFoodBean getData() {
        return data;
    }

    public void setData(RecommendFoodBean data) {
        this.data = data;
    }
}
