/*
 * Describes one product to add to the cart, with the member's id, the product id and the quantity.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

public class MDSAddShopCartObject implements Serializable {
    private String memberId;
    private String productId;
    /**
     * The quantity is a string, so a count of 2 is set as "2"; nothing here checks that it is
     * numeric or positive.
     */
    private String productNum;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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
}
