/*
 * Serializable holder for one drug line: id, name, specification, count, picture link and price.
 * Each field has one getter and one setter, with no validation.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One drug of a video consultation's prescription.
 */
public class PrescriptionMedicinal implements Serializable {
    private String id;
    private String medicalName;
    private String standard;
    /**
     * Count is text, so any arithmetic on it needs parsing first, and that parsing fails on
     * non-numeric input.
     */
    private String count;
    private String medicalUrl;
    /**
     * BigDecimal keeps the price exact in decimal and avoids floating-point rounding when prices
     * are summed; it is null until set.
     */
    private BigDecimal mealPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMedicalUrl() {
        return medicalUrl;
    }

    public void setMedicalUrl(String medicalUrl) {
        this.medicalUrl = medicalUrl;
    }

    public BigDecimal getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(BigDecimal mealPrice) {
        this.mealPrice = mealPrice;
    }

}
