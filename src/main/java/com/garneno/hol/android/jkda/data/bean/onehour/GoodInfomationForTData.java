/*
 * Holds the detail reply of one medicine: its identity and description fields, a price,
 * prescription markers, optional purchase limits, a list of instruction sections as GoodInfo, and
 * the PharmacyDetail that sells it. Each nested type must stay Serializable for Java serialization
 * of the whole object to work.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Detail of a medicine of a pharmacy.
 */
public class GoodInfomationForTData implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int goodsId;
    private String name;
    private String spec;
    private String manufacturer;
    private String smallPic;
    /**
     * BigDecimal keeps the price exact, so adding 0.1 and 0.2 gives 0.3 rather than a
     * binary-rounded double; compare prices with compareTo, since equals also checks scale and
     * treats 1.0 and 1.00 as different.
     */
    private BigDecimal price;
    private String identification;  // "处方药" for prescription medicines
    /**
     * Prescription status is held twice, in this int and in the identification text, and the class
     * does not keep the two in step.
     */
    private int isPrescription;  // 1: prescription medicine
    /**
     * Null or empty when the medicine has no limits; each entry is plain text.
     */
    private List<String> goodsLimits;  // purchase limits, when there are any
    private List<GoodInfo> info;
    private PharmacyDetail pharmacy;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public int getIsPrescription() {
        return isPrescription;
    }

    public void setIsPrescription(int isPrescription) {
        this.isPrescription = isPrescription;
    }

    public List<String> getGoodsLimits() {
        return goodsLimits;
    }

    public void setGoodsLimits(List<String> goodsLimits) {
        this.goodsLimits = goodsLimits;
    }

    public List<GoodInfo> getInfo() {
        return info;
    }

    public void setInfo(List<GoodInfo> info) {
        this.info = info;
    }

    public PharmacyDetail getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(PharmacyDetail pharmacy) {
        this.pharmacy = pharmacy;
    }
}
