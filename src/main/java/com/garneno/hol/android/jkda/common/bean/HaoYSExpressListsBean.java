/*
 * Holds one tracking entry of a shipment: a context text, a receipt address, a receipt time and a
 * tracking number, each as a String. Most values come in two fields, a plain one and one with the
 * Specified suffix, and idSpecified has no plain partner. The two fields in each pair are stored
 * and returned independently, and nothing here links or checks them.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 物流信息具体信息展示列表bean
 */

public class HaoYSExpressListsBean {
    private String contextSpecified;
    private String idSpecified;
    private String receiptAddressSpecified;
    private String receiptAddress;
    private String receiptTimeSpecified;
    /**
     * receiptTime is a raw string, so any date parsing or ordering of entries by time happens
     * outside this class.
     */
    private String receiptTime;
    private String trackingNumberSpecified;
    private String trackingNumber;
    private String context;
    /**
     * Accessors are plain pass-throughs with no trimming or null handling, so an absent value
     * stays null.
     */
    public String getContextSpecified() {
        return contextSpecified;
    }

    public void setContextSpecified(String contextSpecified) {
        this.contextSpecified = contextSpecified;
    }

    public String getIdSpecified() {
        return idSpecified;
    }

    public void setIdSpecified(String idSpecified) {
        this.idSpecified = idSpecified;
    }

    public String getReceiptAddressSpecified() {
        return receiptAddressSpecified;
    }

    public void setReceiptAddressSpecified(String receiptAddressSpecified) {
        this.receiptAddressSpecified = receiptAddressSpecified;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getReceiptTimeSpecified() {
        return receiptTimeSpecified;
    }

    public void setReceiptTimeSpecified(String receiptTimeSpecified) {
        this.receiptTimeSpecified = receiptTimeSpecified;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getTrackingNumberSpecified() {
        return trackingNumberSpecified;
    }

    public void setTrackingNumberSpecified(String trackingNumberSpecified) {
        this.trackingNumberSpecified = trackingNumberSpecified;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
