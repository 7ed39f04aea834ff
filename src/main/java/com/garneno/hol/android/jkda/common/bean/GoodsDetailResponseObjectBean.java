/*
 * Holds one goods-detail record as plain mutable fields, with one getter and one setter per field
 * and no logic of its own. Two groups of fields sit side by side. The meal group has meal and
 * main-goods identifiers, names, prices, description and cover image. The single-goods group has a
 * goods id, title, specification, maker, prices and images. Every value except coverImagePathList
 * is a String, including prices, stock counts, flags and dates, so any numeric or date handling is
 * left to the code that reads them. Each field stays null until its setter is called, and each
 * setter stores exactly the reference it receives.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailResponseObjectBean {

    /**
     * Identifier fields of the meal group are separate strings, and nothing here checks that they
     * match or are set together.
     */
    private String mealId;
    private String centerMealId;
    private String mainGoodsId;
    private String mainCenterGoodsId;
    private String mealName;
    private String mainSku;
    private String mainProductId;
    /**
     * Both meal prices are kept as text, so comparing them, for example checking whether mealPrice
     * is below mealMarketPrice, needs parsing by the caller; compared as Strings, "9.5" sorts
     * after "10".
     */
    private String mealPrice;
    private String mealMarketPrice;
    private String mealNormName;
    private String mealDetail;
    private String mealShortDesc;
    /**
     * Quantities are stored as text too, so an empty or non-numeric value passes through
     * unchanged.
     */
    private String mainUnitNum;
    private String minStock;
    /**
     * These flags are held as Strings; this class defines no set of accepted values and does no
     * conversion.
     */
    private String ifMix;
    private String ifGift;
    private String mealCoverImage;
    /**
     * Audit fields: the creation and update dates are raw strings with no format enforced here,
     * and each is paired with the login name stored beside it.
     */
    private String createDate;
    private String createLoginName;
    private String updateDate;
    private String updateLoginName;
    /**
     * closed and closedDate are independent fields, so setting one does not touch the other.
     */
    private String closed;
    private String closedDate;
    private String channel;
    /**
     * Three category identifiers, one per level, are each set on their own; nothing enforces that
     * a lower level is filled only when the level above it is.
     */
    private String firstCatId;
    private String secondCatId;
    private String thirdCatId;
    /**
     * The single-goods group starts here and repeats ideas from the meal group (name,
     * specification, price, cover image) under different field names; the caller decides which
     * group a screen reads from.
     */
    private String goodsId;
    private String title;
    private String normsName;
    private String factory;
    private String prescriptionType;
    private String coverImgPath;
    /**
     * minPrice and marketPrice follow the same text-only rule as the meal prices above.
     */
    private String minPrice;
    private String marketPrice;
    private String midCoverImagePath;
    private String approvalDocument;
    private String valid;
    private String brandName;
    /**
     * The only non-String field may be null, empty or hold any number of ImagesLists entries,
     * independent of the single coverImgPath and midCoverImagePath strings.
     */
    private List<ImagesLists> coverImagePathList;


    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getCenterMealId() {
        return centerMealId;
    }

    public void setCenterMealId(String centerMealId) {
        this.centerMealId = centerMealId;
    }

    public String getMainGoodsId() {
        return mainGoodsId;
    }

    public void setMainGoodsId(String mainGoodsId) {
        this.mainGoodsId = mainGoodsId;
    }

    public String getMainCenterGoodsId() {
        return mainCenterGoodsId;
    }

    public void setMainCenterGoodsId(String mainCenterGoodsId) {
        this.mainCenterGoodsId = mainCenterGoodsId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMainSku() {
        return mainSku;
    }

    public void setMainSku(String mainSku) {
        this.mainSku = mainSku;
    }

    public String getMainProductId() {
        return mainProductId;
    }

    public void setMainProductId(String mainProductId) {
        this.mainProductId = mainProductId;
    }

    public String getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(String mealPrice) {
        this.mealPrice = mealPrice;
    }

    public String getMealMarketPrice() {
        return mealMarketPrice;
    }

    public void setMealMarketPrice(String mealMarketPrice) {
        this.mealMarketPrice = mealMarketPrice;
    }

    public String getMealNormName() {
        return mealNormName;
    }

    public void setMealNormName(String mealNormName) {
        this.mealNormName = mealNormName;
    }

    public String getMealDetail() {
        return mealDetail;
    }

    public void setMealDetail(String mealDetail) {
        this.mealDetail = mealDetail;
    }

    public String getMealShortDesc() {
        return mealShortDesc;
    }

    public void setMealShortDesc(String mealShortDesc) {
        this.mealShortDesc = mealShortDesc;
    }

    public String getMainUnitNum() {
        return mainUnitNum;
    }

    public void setMainUnitNum(String mainUnitNum) {
        this.mainUnitNum = mainUnitNum;
    }

    public String getMinStock() {
        return minStock;
    }

    public void setMinStock(String minStock) {
        this.minStock = minStock;
    }

    public String getIfMix() {
        return ifMix;
    }

    public void setIfMix(String ifMix) {
        this.ifMix = ifMix;
    }

    public String getIfGift() {
        return ifGift;
    }

    public void setIfGift(String ifGift) {
        this.ifGift = ifGift;
    }

    public String getMealCoverImage() {
        return mealCoverImage;
    }

    public void setMealCoverImage(String mealCoverImage) {
        this.mealCoverImage = mealCoverImage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateLoginName() {
        return createLoginName;
    }

    public void setCreateLoginName(String createLoginName) {
        this.createLoginName = createLoginName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateLoginName() {
        return updateLoginName;
    }

    public void setUpdateLoginName(String updateLoginName) {
        this.updateLoginName = updateLoginName;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFirstCatId() {
        return firstCatId;
    }

    public void setFirstCatId(String firstCatId) {
        this.firstCatId = firstCatId;
    }

    public String getSecondCatId() {
        return secondCatId;
    }

    public void setSecondCatId(String secondCatId) {
        this.secondCatId = secondCatId;
    }

    public String getThirdCatId() {
        return thirdCatId;
    }

    public void setThirdCatId(String thirdCatId) {
        this.thirdCatId = thirdCatId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormsName() {
        return normsName;
    }

    public void setNormsName(String normsName) {
        this.normsName = normsName;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public String getCoverImgPath() {
        return coverImgPath;
    }

    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMidCoverImagePath() {
        return midCoverImagePath;
    }

    public void setMidCoverImagePath(String midCoverImagePath) {
        this.midCoverImagePath = midCoverImagePath;
    }

    public String getApprovalDocument() {
        return approvalDocument;
    }

    public void setApprovalDocument(String approvalDocument) {
        this.approvalDocument = approvalDocument;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible to every other holder
     * of this bean.
     */
    public List<ImagesLists> getCoverImagePathList() {
        return coverImagePathList;
    }

    /**
     * Keeps the caller's list by reference without copying, so a later change to that list shows
     * through getCoverImagePathList.
     */
    public void setCoverImagePathList(List<ImagesLists> coverImagePathList) {
        this.coverImagePathList = coverImagePathList;
    }

}
