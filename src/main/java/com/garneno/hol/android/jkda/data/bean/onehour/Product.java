/*
 * Holds one medicine of a submitted order in the form sent to the app's own server, with plain
 * accessors and no logic.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A medicine of a submitted order as the app reports it to its own server.
 */
public class Product implements Serializable {
    private String productId;
    /**
     * count is text, not a number, so a quantity of 3 is stored as "3" and must be parsed before
     * arithmetic. Integer.parseInt throws NumberFormatException on null, empty or non-digit text.
     */
    private String count;
    /**
     * mealPrice is a BigDecimal and stays null until set. Compare prices with compareTo, since
     * equals also weighs scale.
     */
    private BigDecimal mealPrice;
    private String medicalName;
    private String medicalUrl;
    private String standard;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public BigDecimal getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(BigDecimal mealPrice) {
        this.mealPrice = mealPrice;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public String getMedicalUrl() {
        return medicalUrl;
    }

    public void setMedicalUrl(String medicalUrl) {
        this.medicalUrl = medicalUrl;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
