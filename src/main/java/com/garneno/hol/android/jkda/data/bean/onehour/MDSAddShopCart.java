/*
 * Builds an add-to-cart request for one pharmacy: pharmacyId names the store, and listCart holds
 * one MDSAddShopCartObject per product with its member, product id and quantity.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.util.List;

/**
 * A put-into-cart request.
 */
public class MDSAddShopCart implements Serializable {
    private String pharmacyId;
    private List<MDSAddShopCartObject> listCart;

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public List<MDSAddShopCartObject> getListCart() {
        return listCart;
    }

    public void setListCart(List<MDSAddShopCartObject> listCart) {
        this.listCart = listCart;
    }
}
