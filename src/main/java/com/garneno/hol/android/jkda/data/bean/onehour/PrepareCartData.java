/*
 * Groups what building an order from a cart takes: the pharmacy, the cart lines, the offered
 * payment and shipping ways, and a discount total. The lists are stored and returned as the same
 * references, so changes made through a getter reach this object.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * What the order screen needs to write an order of a cart.
 */
public class PrepareCartData implements Serializable {
    private Pharmacy pharmacy;
    /**
     * Serializing this object also serializes each list element, which works only if
     * MDSGetCart4DataObjectListCart, Payment and Shipping all serialize.
     */
    private List<MDSGetCart4DataObjectListCart> listCart;
    private List<Payment> payment;
    private List<Shipping> shipping;
    private BigDecimal totalSubAmount;  // all discounts

    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(Pharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }

    public List<MDSGetCart4DataObjectListCart> getListCart() {
        return listCart;
    }

    public void setListCart(List<MDSGetCart4DataObjectListCart> listCart) {
        this.listCart = listCart;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public List<Shipping> getShipping() {
        return shipping;
    }

    public void setShipping(List<Shipping> shipping) {
        this.shipping = shipping;
    }

    public BigDecimal getTotalSubAmount() {
        return totalSubAmount;
    }

    public void setTotalSubAmount(BigDecimal totalSubAmount) {
        this.totalSubAmount = totalSubAmount;
    }
}
