/*
 * Holds one pharmacy record as plain mutable state. Each private field is read and written only
 * through its own getter and setter, with no checks, conversion or derived values anywhere in the
 * class. Because it implements Serializable, a whole instance, including the pharmType list, can
 * be written and read through Java object serialization. Several fields hold overlapping data that
 * is kept separately: two account strings, three distance strings, three coordinate pairs and
 * several city identifiers. Setting one never updates another, so callers must pick which one to
 * fill and which to read. Unset int and double fields read as 0; every other field reads as null.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written with the old shape then fail
 * to deserialize with InvalidClassException.
 */
public class Pharmacy implements Serializable {
	
	/**
	 * Stays 0 until set, which cannot be told apart from a real id of 0.
	 */
	private int pharmacyId ;
	
	private String pharmName ;
	
	private String pharmShortName ;
	
	private String pharmAddress ;
	
	/**
	 * servicesLevel and servicesCount accept any int, including negatives, and read as 0 when
	 * never set.
	 */
	private int servicesLevel ;
	
	private int servicesCount ;
	
	/**
	 * Serializing the object succeeds only if this list and each element in it are Serializable at
	 * runtime; otherwise writeObject throws NotSerializableException. A null list is allowed and
	 * comes back as null.
	 */
	private List<PharmType> pharmType ;
	
	/**
	 * Kept as text rather than a number, so sorting or comparing by distance needs parsing first.
	 * selDstance and userDistance further down are separate fields and are never kept in step with
	 * this one.
	 */
	private String distance ;

	/**
	 * The pairs xcoord/ycoord (strings), gdXcoord/gdYcoord (doubles) and lat/lon (strings) are
	 * three independent sets; nothing in this class converts between them or fills one from
	 * another.
	 */
	private String xcoord ;
	
	private String ycoord ;
	/**
	 * The double coordinates default to 0.0 when unset, so 0.0 alone cannot show that a coordinate
	 * is missing.
	 */
	private double gdXcoord;
	private double gdYcoord;
	private String announcement;
	/**
	 * newTime and newTimeString are both plain strings set separately; neither is formatted or
	 * parsed from the other.
	 */
	private String newTime;
	private String newTimeString;
	
	private int pharmFlag ;
	
	/**
	 * Opening and closing hours are opaque strings. Nothing here parses them or compares them with
	 * the current time, and isBusiness is set on its own rather than derived from them.
	 */
	private String businessHoursBegin;
	private String businessHoursEnd;
	/**
	 * sort and order take any string with no allowed-value check; whatever is set is returned
	 * unchanged.
	 */
	private String sort;
	private String order;
	/**
	 * Because the getter is getIsBusiness on an int, the JavaBeans property name is isBusiness,
	 * not business.
	 */
	private  int isBusiness;
	private String externalId;
	private String lat;
	private String lon;
	/**
	 * userId is a string while pharmacyId is an int, so the two cannot be compared without
	 * conversion.
	 */
	private String userId;
	private String username;
	private String chainBranchId;
	private String categoryId;
	private String categoryIdName;
	private String disabledName;
	private String shipStatusName;
	/**
	 * bindCount, saleCount and goodsCount are strings, so any arithmetic needs parsing, and the
	 * caller must handle null or non-numeric text.
	 */
	private String bindCount;
	private String saleCount;
	private String pharmMan;
	private String pharmTel;
	private String pharmQq;
	private String pharmUrl;
	private String pharmContent;
	private String pharmArea;
	/**
	 * The accessors keep this spelling (getContactMobie), so the bean property name is
	 * contactMobie; renaming either side changes that property name.
	 */
	private String contactMobie;
	private String postalcode;
	private String nearestBusStop;
	private String busLines;
	/**
	 * Province, city and division names and their matching id fields are stored separately; a name
	 * is never looked up from its id here.
	 */
	private String pharmProvince;
	private String pharmCity;
	private String pharmDivision;
	private String pharmacyImg;
	private String pharmProvinceId;
	private String pharmCityId;
	private String pharmDivisionId;
	/**
	 * pharmStatus and pharmStatusName are set independently; the name is not derived from the
	 * number.
	 */
	private int pharmStatus;
	private String pharmStatusName;
	private String pharmEconomyType;
	/**
	 * disabled/disabledName and shipStatus/shipStatusName work the same way: the code and its
	 * display name are two unlinked strings.
	 */
	private String disabled;
	private String goodsCount;
	private String league;
	private String shipStatus;
	/**
	 * collect, certified, chain, medicalInsurance and hour24 are strings rather than booleans, so
	 * tests on them are string comparisons that must allow for null.
	 */
	private String collect;
	private String certified;
	private String chain;
	private String medicalInsurance;
	private String hour24;
	private String businessDistricId;
	private String brandId;
	/**
	 * Each of the three document groups (lisence, businessCard, gsp) holds a code, an image string
	 * and an end date, all as strings, with no date parsing or expiry check in this class.
	 */
	private String lisenceCode;
	private String lisenceImg;
	private String lisenceEndDate;
	private String businessCardCode;
	private String businessCardImg;
	private String businessCardEndDate;
	private String gspCode;
	private String gspImg;
	private String gspEndDate;
	/**
	 * pharmacyIds is separate from pharmacyIdsStr further down; the class never splits, joins or
	 * syncs the two.
	 */
	private String pharmacyIds;
	/**
	 * price and buyingPrice are independent strings with no number or currency parsing.
	 */
	private String price;
	/**
	 * cityId, pharmCityId and dataCityIds are independent; dataCityIds is stored as one string and
	 * is not split here.
	 */
	private String cityId;
	private String cascadeFlag;
	private String lastModified;
	/**
	 * The search time bounds are unchecked strings; a start after the end is stored without
	 * complaint.
	 */
	private String searchTimeStart;
	private String searchTimeEnd;
	/**
	 * The accessors keep the underscores (getPharmacy_lisence_id), so this bean property name does
	 * not follow the camel case of the other fields.
	 */
	private String pharmacy_lisence_id;
	private String utilColumn;
	private String pharmacyIdsStr;//用于接受多个pharmacyIds传值
	private String shippingId;//配送方式id
	private String warehouse;//仓库
	private String updateTime;
	private String buyingPrice;//购买价格
	/**
	 * selDstance and userDistance share the same note but are separate from each other and from
	 * distance.
	 */
	private String selDstance;//距离
	private String userDistance;//距离
	private String shipping;//配送类型
	private String shippingType;//城市下配送类型
	/**
	 * amAcount here and amAccount below have the same note but are two separate fields with
	 * separate accessors. A value set through one is not visible through the other, so a caller
	 * must read the same one it writes.
	 */
	private String amAcount;//店铺的唯一标识
	private String pharmPlace;//店铺地点
	private String shippingTime;//预约送货时间 
	/**
	 * goodsNum is independent of goodsCount above; neither is computed from the other.
	 */
	private String goodsNum;//可购买的产品数量
	private String amAccount ;//店铺的唯一标识
	private String dataCityIds ;//城市编号，逗号分隔（例：1101，1110）

	public int getPharmacyId() {
		return pharmacyId;
	}

	public void setPharmacyId(int pharmacyId) {
		this.pharmacyId = pharmacyId;
	}

	public String getPharmName() {
		return pharmName;
	}

	public void setPharmName(String pharmName) {
		this.pharmName = pharmName;
	}

	public String getPharmShortName() {
		return pharmShortName;
	}

	public void setPharmShortName(String pharmShortName) {
		this.pharmShortName = pharmShortName;
	}

	public String getPharmAddress() {
		return pharmAddress;
	}

	public void setPharmAddress(String pharmAddress) {
		this.pharmAddress = pharmAddress;
	}

	public int getServicesLevel() {
		return servicesLevel;
	}

	public void setServicesLevel(int servicesLevel) {
		this.servicesLevel = servicesLevel;
	}

	public int getServicesCount() {
		return servicesCount;
	}

	public void setServicesCount(int servicesCount) {
		this.servicesCount = servicesCount;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to the list are seen
	 * by this object, and the reverse.
	 */
	public List<PharmType> getPharmType() {
		return pharmType;
	}

	/**
	 * Keeps the caller's list reference rather than copying it; passing null clears the field.
	 */
	public void setPharmType(List<PharmType> pharmType) {
		this.pharmType = pharmType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getXcoord() {
		return xcoord;
	}

	public void setXcoord(String xcoord) {
		this.xcoord = xcoord;
	}

	public String getYcoord() {
		return ycoord;
	}

	public void setYcoord(String ycoord) {
		this.ycoord = ycoord;
	}

	public double getGdXcoord() {
		return gdXcoord;
	}

	public void setGdXcoord(double gdXcoord) {
		this.gdXcoord = gdXcoord;
	}

	public double getGdYcoord() {
		return gdYcoord;
	}

	public void setGdYcoord(double gdYcoord) {
		this.gdYcoord = gdYcoord;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public int getPharmFlag() {
		return pharmFlag;
	}

	public void setPharmFlag(int pharmFlag) {
		this.pharmFlag = pharmFlag;
	}

	public String getBusinessHoursBegin() {
		return businessHoursBegin;
	}

	public void setBusinessHoursBegin(String businessHoursBegin) {
		this.businessHoursBegin = businessHoursBegin;
	}

	public String getBusinessHoursEnd() {
		return businessHoursEnd;
	}

	public void setBusinessHoursEnd(String businessHoursEnd) {
		this.businessHoursEnd = businessHoursEnd;
	}

	public int getIsBusiness() {
		return isBusiness;
	}

	public void setIsBusiness(int isBusiness) {
		this.isBusiness = isBusiness;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getNewTime() {
		return newTime;
	}

	public void setNewTime(String  newTime) {
		this.newTime = newTime;
	}

	public String getNewTimeString() {
		return newTimeString;
	}

	public void setNewTimeString(String newTimeString) {
		this.newTimeString = newTimeString;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChainBranchId() {
		return chainBranchId;
	}

	public void setChainBranchId(String chainBranchId) {
		this.chainBranchId = chainBranchId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryIdName() {
		return categoryIdName;
	}

	public void setCategoryIdName(String categoryIdName) {
		this.categoryIdName = categoryIdName;
	}

	public String getDisabledName() {
		return disabledName;
	}

	public void setDisabledName(String disabledName) {
		this.disabledName = disabledName;
	}

	public String getShipStatusName() {
		return shipStatusName;
	}

	public void setShipStatusName(String shipStatusName) {
		this.shipStatusName = shipStatusName;
	}

	public String getBindCount() {
		return bindCount;
	}

	public void setBindCount(String bindCount) {
		this.bindCount = bindCount;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getPharmMan() {
		return pharmMan;
	}

	public void setPharmMan(String pharmMan) {
		this.pharmMan = pharmMan;
	}

	public String getPharmTel() {
		return pharmTel;
	}

	public void setPharmTel(String pharmTel) {
		this.pharmTel = pharmTel;
	}

	public String getPharmQq() {
		return pharmQq;
	}

	public void setPharmQq(String pharmQq) {
		this.pharmQq = pharmQq;
	}

	public String getPharmUrl() {
		return pharmUrl;
	}

	public void setPharmUrl(String pharmUrl) {
		this.pharmUrl = pharmUrl;
	}

	public String getPharmContent() {
		return pharmContent;
	}

	public void setPharmContent(String pharmContent) {
		this.pharmContent = pharmContent;
	}

	public String getPharmArea() {
		return pharmArea;
	}

	public void setPharmArea(String pharmArea) {
		this.pharmArea = pharmArea;
	}

	public String getContactMobie() {
		return contactMobie;
	}

	public void setContactMobie(String contactMobie) {
		this.contactMobie = contactMobie;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getNearestBusStop() {
		return nearestBusStop;
	}

	public void setNearestBusStop(String nearestBusStop) {
		this.nearestBusStop = nearestBusStop;
	}

	public String getBusLines() {
		return busLines;
	}

	public void setBusLines(String busLines) {
		this.busLines = busLines;
	}

	public String getPharmProvince() {
		return pharmProvince;
	}

	public void setPharmProvince(String pharmProvince) {
		this.pharmProvince = pharmProvince;
	}

	public String getPharmCity() {
		return pharmCity;
	}

	public void setPharmCity(String pharmCity) {
		this.pharmCity = pharmCity;
	}

	public String getPharmDivision() {
		return pharmDivision;
	}

	public void setPharmDivision(String pharmDivision) {
		this.pharmDivision = pharmDivision;
	}

	public String getPharmacyImg() {
		return pharmacyImg;
	}

	public void setPharmacyImg(String pharmacyImg) {
		this.pharmacyImg = pharmacyImg;
	}

	public String getPharmProvinceId() {
		return pharmProvinceId;
	}

	public void setPharmProvinceId(String pharmProvinceId) {
		this.pharmProvinceId = pharmProvinceId;
	}

	public String getPharmCityId() {
		return pharmCityId;
	}

	public void setPharmCityId(String pharmCityId) {
		this.pharmCityId = pharmCityId;
	}

	public String getPharmDivisionId() {
		return pharmDivisionId;
	}

	public void setPharmDivisionId(String pharmDivisionId) {
		this.pharmDivisionId = pharmDivisionId;
	}

	public int getPharmStatus() {
		return pharmStatus;
	}

	public void setPharmStatus(int pharmStatus) {
		this.pharmStatus = pharmStatus;
	}

	public String getPharmStatusName() {
		return pharmStatusName;
	}

	public void setPharmStatusName(String pharmStatusName) {
		this.pharmStatusName = pharmStatusName;
	}

	public String getPharmEconomyType() {
		return pharmEconomyType;
	}

	public void setPharmEconomyType(String pharmEconomyType) {
		this.pharmEconomyType = pharmEconomyType;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getLeague() {
		return league;
	}

	public void setLeague(String league) {
		this.league = league;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getCertified() {
		return certified;
	}

	public void setCertified(String certified) {
		this.certified = certified;
	}

	public String getChain() {
		return chain;
	}

	public void setChain(String chain) {
		this.chain = chain;
	}

	public String getMedicalInsurance() {
		return medicalInsurance;
	}

	public void setMedicalInsurance(String medicalInsurance) {
		this.medicalInsurance = medicalInsurance;
	}

	public String getHour24() {
		return hour24;
	}

	public void setHour24(String hour24) {
		this.hour24 = hour24;
	}

	public String getBusinessDistricId() {
		return businessDistricId;
	}

	public void setBusinessDistricId(String businessDistricId) {
		this.businessDistricId = businessDistricId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getLisenceCode() {
		return lisenceCode;
	}

	public void setLisenceCode(String lisenceCode) {
		this.lisenceCode = lisenceCode;
	}

	public String getLisenceImg() {
		return lisenceImg;
	}

	public void setLisenceImg(String lisenceImg) {
		this.lisenceImg = lisenceImg;
	}

	public String getLisenceEndDate() {
		return lisenceEndDate;
	}

	public void setLisenceEndDate(String lisenceEndDate) {
		this.lisenceEndDate = lisenceEndDate;
	}

	public String getBusinessCardCode() {
		return businessCardCode;
	}

	public void setBusinessCardCode(String businessCardCode) {
		this.businessCardCode = businessCardCode;
	}

	public String getBusinessCardImg() {
		return businessCardImg;
	}

	public void setBusinessCardImg(String businessCardImg) {
		this.businessCardImg = businessCardImg;
	}

	public String getBusinessCardEndDate() {
		return businessCardEndDate;
	}

	public void setBusinessCardEndDate(String businessCardEndDate) {
		this.businessCardEndDate = businessCardEndDate;
	}

	public String getGspCode() {
		return gspCode;
	}

	public void setGspCode(String gspCode) {
		this.gspCode = gspCode;
	}

	public String getGspImg() {
		return gspImg;
	}

	public void setGspImg(String gspImg) {
		this.gspImg = gspImg;
	}

	public String getGspEndDate() {
		return gspEndDate;
	}

	public void setGspEndDate(String gspEndDate) {
		this.gspEndDate = gspEndDate;
	}

	public String getPharmacyIds() {
		return pharmacyIds;
	}

	public void setPharmacyIds(String pharmacyIds) {
		this.pharmacyIds = pharmacyIds;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCascadeFlag() {
		return cascadeFlag;
	}

	public void setCascadeFlag(String cascadeFlag) {
		this.cascadeFlag = cascadeFlag;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getSearchTimeStart() {
		return searchTimeStart;
	}

	public void setSearchTimeStart(String searchTimeStart) {
		this.searchTimeStart = searchTimeStart;
	}

	public String getSearchTimeEnd() {
		return searchTimeEnd;
	}

	public void setSearchTimeEnd(String searchTimeEnd) {
		this.searchTimeEnd = searchTimeEnd;
	}

	public String getPharmacy_lisence_id() {
		return pharmacy_lisence_id;
	}

	public void setPharmacy_lisence_id(String pharmacy_lisence_id) {
		this.pharmacy_lisence_id = pharmacy_lisence_id;
	}

	public String getUtilColumn() {
		return utilColumn;
	}

	public void setUtilColumn(String utilColumn) {
		this.utilColumn = utilColumn;
	}

	public String getShippingId() {
		return shippingId;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}

	public String getPharmacyIdsStr() {
		return pharmacyIdsStr;
	}

	public void setPharmacyIdsStr(String pharmacyIdsStr) {
		this.pharmacyIdsStr = pharmacyIdsStr;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(String shipStatus) {
		this.shipStatus = shipStatus;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * Reads amAccount only; getAmAcount further down reads the other field.
	 */
	public String getAmAccount() {
		return amAccount;
	}

	public void setAmAccount(String amAccount) {
		this.amAccount = amAccount;
	}

	public String getPharmPlace() {
		return pharmPlace;
	}

	public void setPharmPlace(String pharmPlace) {
		this.pharmPlace = pharmPlace;
	}

	/**
	 * Reads amAcount, not amAccount. The two getter names differ by one letter, so check which one
	 * a caller uses.
	 */
	public String getAmAcount() {
		return amAcount;
	}

	public void setAmAcount(String amAcount) {
		this.amAcount = amAcount;
	}

	public String getShippingTime() {
		return shippingTime;
	}

	public void setShippingTime(String shippingTime) {
		this.shippingTime = shippingTime;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getBuyingPrice() {
		return buyingPrice;
	}

	public void setBuyingPrice(String buyingPrice) {
		this.buyingPrice = buyingPrice;
	}

	public String getSelDstance() {
		return selDstance;
	}

	public void setSelDstance(String selDstance) {
		this.selDstance = selDstance;
	}

	public String getUserDistance() {
		return userDistance;
	}

	public void setUserDistance(String userDistance) {
		this.userDistance = userDistance;
	}

	public String getShipping() {
		return shipping;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public String getShippingType() {
		return shippingType;
	}

	public void setShippingType(String shippingType) {
		this.shippingType = shippingType;
	}

	public String getDataCityIds() {
		return dataCityIds;
	}

	/**
	 * Stored exactly as given, with no check of separators or ids; null and an empty string are
	 * both kept as they are.
	 */
	public void setDataCityIds(String dataCityIds) {
		this.dataCityIds = dataCityIds;
	}
}
