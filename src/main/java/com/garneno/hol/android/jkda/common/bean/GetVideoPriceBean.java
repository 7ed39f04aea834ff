/*
 * Wraps an int success flag, msg and a GetPriceBean that carries price and vID as Strings.
 */
package com.garneno.hol.android.jkda.common.bean;

public class GetVideoPriceBean {
    private GetPriceBean data;

    public GetPriceBean getData() {
        return data;
    }

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(GetPriceBean data) {
        this.data = data;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    private int success;
    private String msg;
    /**
     * Inner (non-static) class, so each instance needs an enclosing GetVideoPriceBean; price is
     * text and needs parsing before arithmetic.
     */
    public class GetPriceBean{
        private String price;
        private String vID;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * vID has this getter but no setter and the field is private, so only code inside
         * GetVideoPriceBean or reflection can fill it.
         */
        public String getvID() {
            return vID;
        }

    }
}
