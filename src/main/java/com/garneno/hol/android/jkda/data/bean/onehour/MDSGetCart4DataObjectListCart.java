/*
 * One cart line with identifiers for the cart row, goods, product and pharmacy, several price
 * fields, stock and flag values, pictures and text, and a list of activity entries. Every field is
 * a String, BigDecimal or List with a plain getter and setter that store and return the value as
 * is, with no conversion or checks, so each field is null until it is set. Prices and limits
 * appear as BigDecimal, while counts, flags and some other prices are Strings that callers have to
 * parse or compare as text. The class is Serializable, so the activity list has to hold
 * serializable objects for an instance to be written.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MDSGetCart4DataObjectListCart implements Serializable{

	private String cartId;//购物车表主键id
	private String averageSubAmount;//平摊活动用
	/**
	 * Stored separately from goodsLimitId and goodsLimitPharmId; setting one leaves the others
	 * unchanged.
	 */
	private String goods_limit_id;//限购id
	/**
	 * Quantity kept as text: Integer.parseInt("3") gives 3, while null or "abc" throws
	 * NumberFormatException, so arithmetic on it needs a guard.
	 */
	private String productNum;//商品数量
	private String isOffline;//"是否是线下商品 0:是  1:否"
	private String fchaincode;//商品连锁编码
	private String buyCount;//销售量
	/**
	 * BigDecimal equality depends on scale under equals: new BigDecimal("9.90") and new
	 * BigDecimal("9.9") differ by equals, but compareTo returns 0.
	 */
	private BigDecimal price;//商品单价 等于(mktprice为空时) 或 (min(mktprice,price,controlP   rice))结果对应的值
	private String bigPic;
	/**
	 * String code; comparing with "2".equals(getIsPrescription()) treats null as not prescription
	 * rather than throwing.
	 */
	private String isPrescription;//是否是处方药 2:是
	/**
	 * Kept as a String like nums; this class neither parses nor combines the two stock figures.
	 */
	private String  pharm_nums;//店库存
	private String  smallPic;
	private String  nums;//wms库存
	/**
	 * Compared as text; the accessors for this flag do not consult the numeric stock in nums or
	 * pharm_nums.
	 */
	private String  isHave;//是否有货 0:无货 1:有货
	private String  name;//商品名
	private String  ephedrineNum;
	/**
	 * The setters do not enforce that ordering; setMktprice stores whatever it is given.
	 */
	private BigDecimal mktprice; //mktprice <= price
	private String  brief; //brief 
	private String thumbnailPic;//缩略图
	private String storageMethods;//存储方式
	private String bn;
	private String orderprice;
	/**
	 * Like the other BigDecimal prices, this is null when absent, so calling compareTo on it
	 * throws NullPointerException unless it is checked first.
	 */
	private BigDecimal maxPrice;// 限量购买价格
    /**
     * With two codes defined, a null value matches neither, so checks on it need an explicit null
     * branch.
     */
    private String isGift;//是否赠品 1：不是,2：是
    private String infoId;//商品详情id
    private String memberId;//会员id
    private String isEphedrine;//是否是麻黄碱
    /**
     * String flag; "1".equals(getDisabled()) is false for null, so an unset value reads as not
     * frozen.
     */
    private String disabled;//是否冻结 0：否，1：是
    private String isControl;//是否控销
    private String pharmacyId;//药店id
    /**
     * Because only "1" means selected, a test written as "1".equals(getIsSelected()) also gives
     * false for null, " 1" or "01".
     */
    private String isSelected;//是否选中 1：代表此商品选中，其他都是未选中
    private String updateTime;//修改时间
    private String goodsBarcode;//商品来源于HOL系统的条形码
    private String productId;//商品货品ID"
    private String goodsweight;//毛重
    private String isPrescribed;//是否处方药
    private String commentsCount;//评论次数
    private String offline;//线下商品ID
    private String marketable;//是否上架
    private String memberPrice;//会员价格
    private String unit;//单位
    /**
     * A String price, unlike price and mktprice; bringing it into a BigDecimal comparison needs
     * new BigDecimal(pharm_price), which throws NumberFormatException for non-numeric text and
     * NullPointerException for null.
     */
    private String pharm_price;//线下价格 不显示==对应上面的商品价格，显示==pharm_price or min(mktprice,price,     pharm_price) 结果对应的值
    /**
     * Paired with maxControlPrice further down; the class stores both bounds independently and
     * does not check their order.
     */
    private BigDecimal controlPrice;//控销最小价格
    private String createTime;
    /**
     * Stored and returned as the same list object, so edits made through getActivityList change
     * this cart line.
     */
    private List<MDSGetCart4DataObjectListCartActivityList> activityList;
    private String approvalNumber;
    private String isPurchase;
    private String type;
    private String viewWCount;
    private String viewCount;
    private String buyWCount;// 限量购买
    private String score;
    private BigDecimal maxControlPrice;//控销最大价格
    private String identification;

    private String storeStr;//库存字符串
    private String goodsLimitId;//限购id
    private String deflatActivityId;//活动促销id
    /**
     * Carried as received; the rule in the note is not evaluated here, so changing price, mktprice
     * or maxPrice through their setters leaves minPrice as it was.
     */
    private BigDecimal minPrice; //if有"活动" min(min(mktprice,price,条件的maxPrice),活动的最小价格 else min(mktprice,price,条件的maxPrice)
    private String goodsId;
    private String originId;
    /**
     * A String code, so matching a category means comparing text, for example
     * "3".equals(getSubscript()).
     */
    private String subscript;//商品标识(1:中药材、2:养生健康、3:中药饮片、4:中药配方颗粒/中药免税商品)
    private String spec;
    private String infoName;
    private String goodsLimitPharmId;//限购id
    private String buyingPrice;//商品批发价格
    /**
     * Only stored; no member here reads it to block coupons.
     */
    private String sticky;//是否贵重商品，贵重商品不能使用优惠券
    private String validPeriod;
    
    private String prescribedNum;//禁售

    
    
	public String getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public BigDecimal getMaxControlPrice() {
		return maxControlPrice;
	}

	public void setMaxControlPrice(BigDecimal maxControlPrice) {
		this.maxControlPrice = maxControlPrice;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public BigDecimal getControlPrice() {
		return controlPrice;
	}

	public void setControlPrice(BigDecimal controlPrice) {
		this.controlPrice = controlPrice;
	}

	public String getBuyWCount() {
		return buyWCount;
	}

	public void setBuyWCount(String buyWCount) {
		this.buyWCount = buyWCount;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getDeflatActivityId() {
		return deflatActivityId;
	}

	public void setDeflatActivityId(String deflatActivityId) {
		this.deflatActivityId = deflatActivityId;
	}

	public BigDecimal getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public String getSubscript() {
		return subscript;
	}

	public void setSubscript(String subscript) {
		this.subscript = subscript;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public String getGoodsLimitPharmId() {
		return goodsLimitPharmId;
	}

	public void setGoodsLimitPharmId(String goodsLimitPharmId) {
		this.goodsLimitPharmId = goodsLimitPharmId;
	}

	public String getBuyingPrice() {
		return buyingPrice;
	}

	public void setBuyingPrice(String buyingPrice) {
		this.buyingPrice = buyingPrice;
	}

	public String getSticky() {
		return sticky;
	}

	public void setSticky(String sticky) {
		this.sticky = sticky;
	}

	public String getStoreStr() {
		return storeStr;
	}

	public void setStoreStr(String storeStr) {
		this.storeStr = storeStr;
	}

	public String getGoodsLimitId() {
		return goodsLimitId;
	}

	public void setGoodsLimitId(String goodsLimitId) {
		this.goodsLimitId = goodsLimitId;
	}

	public String getApprovalNumber() {
		return approvalNumber;
	}

	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}

	public String getPrescribedNum() {
		return prescribedNum;
	}

	public void setPrescribedNum(String prescribedNum) {
		this.prescribedNum = prescribedNum;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * Declared among the accessors rather than with the other fields, but it behaves the same way:
	 * null until setManufacturer is called.
	 */
	private String manufacturer;

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	/**
	 * Separate from storeStr; the two are set and read independently.
	 */
	private String store;

	public String getIsPurchase() {
		return isPurchase;
	}

	public void setIsPurchase(String isPurchase) {
		this.isPurchase = isPurchase;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewWCount() {
		return viewWCount;
	}

	public void setViewWCount(String viewWCount) {
		this.viewWCount = viewWCount;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getAverageSubAmount() {
		return averageSubAmount;
	}

	public void setAverageSubAmount(String averageSubAmount) {
		this.averageSubAmount = averageSubAmount;
	}

	public String getGoods_limit_id() {
		return goods_limit_id;
	}

	public void setGoods_limit_id(String goods_limit_id) {
		this.goods_limit_id = goods_limit_id;
	}

	public String getProductNum() {
		return productNum;
	}

	/**
	 * Takes the text as given; a value like "-1" or "abc" is stored without complaint.
	 */
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getIsOffline() {
		return isOffline;
	}

	public void setIsOffline(String isOffline) {
		this.isOffline = isOffline;
	}

	public String getFchaincode() {
		return fchaincode;
	}

	public void setFchaincode(String fchaincode) {
		this.fchaincode = fchaincode;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	/**
	 * Returns the stored BigDecimal; because BigDecimal is immutable, a caller cannot change this
	 * price through the returned value.
	 */
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public String getIsPrescription() {
		return isPrescription;
	}

	public void setIsPrescription(String isPrescription) {
		this.isPrescription = isPrescription;
	}

	public String getPharm_nums() {
		return pharm_nums;
	}

	public void setPharm_nums(String pharm_nums) {
		this.pharm_nums = pharm_nums;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getIsHave() {
		return isHave;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEphedrineNum() {
		return ephedrineNum;
	}

	public void setEphedrineNum(String ephedrineNum) {
		this.ephedrineNum = ephedrineNum;
	}

	public BigDecimal getMktprice() {
		return mktprice;
	}

	public void setMktprice(BigDecimal mktprice) {
		this.mktprice = mktprice;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getStorageMethods() {
		return storageMethods;
	}

	public void setStorageMethods(String storageMethods) {
		this.storageMethods = storageMethods;
	}

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

	public BigDecimal getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getIsGift() {
		return isGift;
	}

	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getIsEphedrine() {
		return isEphedrine;
	}

	public void setIsEphedrine(String isEphedrine) {
		this.isEphedrine = isEphedrine;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getIsControl() {
		return isControl;
	}

	public void setIsControl(String isControl) {
		this.isControl = isControl;
	}

	public String getPharmacyId() {
		return pharmacyId;
	}

	public void setPharmacyId(String pharmacyId) {
		this.pharmacyId = pharmacyId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getIsSelected() {
		return isSelected;
	}

	/**
	 * By the convention on the field, writing any value other than "1" marks the line unselected,
	 * and that includes null.
	 */
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getGoodsBarcode() {
		return goodsBarcode;
	}

	public void setGoodsBarcode(String goodsBarcode) {
		this.goodsBarcode = goodsBarcode;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getGoodsweight() {
		return goodsweight;
	}

	public void setGoodsweight(String goodsweight) {
		this.goodsweight = goodsweight;
	}

	public String getIsPrescribed() {
		return isPrescribed;
	}

	public void setIsPrescribed(String isPrescribed) {
		this.isPrescribed = isPrescribed;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getMarketable() {
		return marketable;
	}

	public void setMarketable(String marketable) {
		this.marketable = marketable;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPharm_price() {
		return pharm_price;
	}

	public void setPharm_price(String pharm_price) {
		this.pharm_price = pharm_price;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored list itself, or null when none was set; callers that iterate over it need
	 * to check for null first.
	 */
	public List<MDSGetCart4DataObjectListCartActivityList> getActivityList() {
		return activityList;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list show through this
	 * object.
	 */
	public void setActivityList(List<MDSGetCart4DataObjectListCartActivityList> activityList) {
		this.activityList = activityList;
	}


}
