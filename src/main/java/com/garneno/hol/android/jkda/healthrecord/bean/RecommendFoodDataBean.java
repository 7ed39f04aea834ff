/*
 * Response wrapper extending BaseResult whose data field holds a single RecommendFoodBean rather
 * than a list.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

/**
 * 每日饮食推荐数据
 */
public class RecommendFoodDataBean extends BaseResult {


    public RecommendFoodBean getData() {
        return data;
    }

    public void setData(RecommendFoodBean data) {
        this.data = data;
    }

    private RecommendFoodBean data;
}
