/*
 * Holds one cart line as the cart submit sends it; the constructor sets all four values at once,
 * and there is no no-argument constructor.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * One cart line as the cart submit sends it.
 */
public class MDSGetCart4DataObjectListCartRequest implements Serializable {
    private String cartId;
    private String productId;
    private String productNum;
    /**
     * All four values, including the quantity and the purchase flag, are strings, so a line of 3
     * units is built with "3" as productNum; nothing checks the text.
     */
    private String isPurchase;

    public MDSGetCart4DataObjectListCartRequest(String cartId, String productId, String productNum, String isPurchase) {
        this.cartId = cartId;
        this.productId = productId;
        this.productNum = productNum;
        this.isPurchase = isPurchase;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(String isPurchase) {
        this.isPurchase = isPurchase;
    }
}
