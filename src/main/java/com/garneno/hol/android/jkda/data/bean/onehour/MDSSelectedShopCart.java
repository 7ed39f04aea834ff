/*
 * Marks one cart line as selected or not: cartId names the line, and isSelected is a string flag
 * rather than a boolean, so checks compare text.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

public class MDSSelectedShopCart implements Serializable {
    private String cartId;
    private String isSelected;  // "1": selected

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
