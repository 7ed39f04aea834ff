/*
 * One pharmacy's group within the cart data. It holds the pharmacy identity, coupon hints, a list
 * of activity entries and a list of selected cart items, the selected count and money, and two
 * booleans for edit mode and select-all. The booleans start false and no other member here touches
 * them, so toggling one leaves the lists and totals unchanged. Keeping the selection state, the
 * selected list and the totals consistent is left to callers.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.math.BigDecimal;
import java.util.List;

public class MDSGetCart4DataObject {

	private String pharmacyName;
	private String pharmacyId;
	/**
	 * Stored as a String, so a check written as "1".equals(getIsCoupon()) treats null as having no
	 * coupon instead of throwing.
	 */
	private String isCoupon;//0没有，1有
	private String couponTitle;//有活动就传。例：享满39减最高6元
	private String couponUrl;//活动详情url 有活动就传
	/**
	 * Both ID fields are single Strings rather than lists; this class does not split them or
	 * define any separator inside them.
	 */
	private String allListCartIDS;
	private String unSelectedIDS;
	private String couponString;//可用优惠券提示

	private boolean isEdite=false;//是否是编辑模式
	private boolean cbox_select_all=false;//是否选择全部
	private List<MDSGetCart4DataObjectList> listActivity;//活动商品列表

	public List<MDSGetCart4DataObjectListCart> getSelect_mdsSelectedShopCartList() {
		return Select_mdsSelectedShopCartList;
	}

	public void setSelect_mdsSelectedShopCartList(List<MDSGetCart4DataObjectListCart> select_mdsSelectedShopCartList) {
		Select_mdsSelectedShopCartList = select_mdsSelectedShopCartList;
	}

	/**
	 * Declared after its accessors and capitalised, but it behaves like any other field: it is
	 * null until setSelect_mdsSelectedShopCartList stores the given list, which the getter then
	 * returns as is.
	 */
	private List<MDSGetCart4DataObjectListCart> Select_mdsSelectedShopCartList;

	public String getAllListCartIDS() {
		return allListCartIDS;
	}

	public void setAllListCartIDS(String allListCartIDS) {
		this.allListCartIDS = allListCartIDS;
	}

	public String getUnSelectedIDS() {
		return unSelectedIDS;
	}

	public void setUnSelectedIDS(String unSelectedIDS) {
		this.unSelectedIDS = unSelectedIDS;
	}

	public boolean isCbox_select_all() {
		return cbox_select_all;
	}

	public void setCbox_select_all(boolean cbox_select_all) {
		this.cbox_select_all = cbox_select_all;
	}

	public boolean isEdite() {
		return isEdite;
	}

	public void setEdite(boolean edite) {
		isEdite = edite;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public String getSelectedGoodsCount() {
		return selectedGoodsCount;
	}

	public void setSelectedGoodsCount(String selectedGoodsCount) {
		this.selectedGoodsCount = selectedGoodsCount;
	}

	public BigDecimal getSelectedGoodsMoney() {
		return selectedGoodsMoney;
	}

	public void setSelectedGoodsMoney(BigDecimal selectedGoodsMoney) {
		this.selectedGoodsMoney = selectedGoodsMoney;
	}

	public String getCouponString() {
		return couponString;
	}

	public void setCouponString(String couponString) {
		this.couponString = couponString;
	}

	/**
	 * The count is a String while the money is a BigDecimal, so summing counts needs parsing and
	 * comparing money needs compareTo: 6.0 and 6.00 are equal by compareTo but not by equals.
	 */
	private String selectedGoodsCount;
	private BigDecimal selectedGoodsMoney;

	public String getPharmacyName() {
		return pharmacyName;
	}

	public void setPharmacyName(String pharmacyName) {
		this.pharmacyName = pharmacyName;
	}

	public String getPharmacyId() {
		return pharmacyId;
	}

	public void setPharmacyId(String pharmacyId) {
		this.pharmacyId = pharmacyId;
	}

	public List<MDSGetCart4DataObjectList> getListActivity() {
		return listActivity;
	}

	public void setListActivity(List<MDSGetCart4DataObjectList> listActivity) {
		this.listActivity = listActivity;
	}
}
