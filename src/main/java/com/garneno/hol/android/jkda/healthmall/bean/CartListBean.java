/*
 * Holds the mall cart as two parallel pieces: the full cart lines and a separate list of their
 * meal ids as strings. Both are plain Serializable fields with getters and setters and no logic,
 * so nothing here keeps the two lists in step, and whoever edits the lines must update cartBeanIds
 * as well. A null list is stored and returned as null.
 */
package com.garneno.hol.android.jkda.healthmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mall cart as the app keeps it in its preferences (mallCartListJson).
 */
public class CartListBean implements Serializable {
    /**
     * Cart lines in the order they were set; the getter returns this same list object, so changes
     * made through it change the cart.
     */
    private List<CartBean> list;
    private List<String> cartBeanIds;  // meal ids of the lines, as text

    public List<CartBean> getList() {
        return list;
    }

    public void setList(List<CartBean> list) {
        this.list = list;
    }

    public List<String> getCartBeanIds() {
        return cartBeanIds;
    }

    public void setCartBeanIds(List<String> cartBeanIds) {
        this.cartBeanIds = cartBeanIds;
    }

    /**
     * One cart line. Ids are ints while the price is a string, so any arithmetic on the price
     * needs parsing by the caller.
     */
    public static class CartBean implements Serializable {
        private int mealId;
        private int productId;
        private String medicalName;
        private String standard;
        private String medicalUrl;
        private String mealPrice;
        /**
         * Number of units on this line; no range is enforced here, so zero or negative values are
         * stored as given.
         */
        private int count;
        private String prescriptionType;  // "3": prescription medicine
        private String factory;
        private String operatorId;  // supplier id

        public int getMealId() {
            return mealId;
        }

        public void setMealId(int mealId) {
            this.mealId = mealId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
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

        public String getMedicalUrl() {
            return medicalUrl;
        }

        public void setMedicalUrl(String medicalUrl) {
            this.medicalUrl = medicalUrl;
        }

        public String getMealPrice() {
            return mealPrice;
        }

        public void setMealPrice(String mealPrice) {
            this.mealPrice = mealPrice;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }
    }
}
