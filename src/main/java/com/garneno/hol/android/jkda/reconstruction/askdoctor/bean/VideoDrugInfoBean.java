/*
 * Describes one drug entry, with its name, spec, price, maker, image, link, count and usage, plus
 * case and disease link data. It implements Serializable so it can be passed through Java
 * serialization. Unlike the plain extension bean, some getters normalise their values: four
 * getters trim their text, getCount turns 0 into 1, and getUsage turns null into "". Setters store
 * their values unchanged, so the normalising happens only when values are read.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

import java.io.Serializable;

public class VideoDrugInfoBean implements Serializable{
	
	private String diseaseUrl;
	private String diseaseID;
	private String caseType;
	private String urlStr;
	private String subTitle; // 备注
	private String drugType; // 药单类型
	private String image_link; // 图片
	private String item_id;
	private String item_link;
	private String factory; // 厂家
	private String item_spec; // 规格
	private String price; // 价格
	private String item_name; // 名称
	
	/**
	 * Count is the only int field; unset it is 0, which getCount reports as 1.
	 */
	private int count; // 数量
	private String usage; // 服药方式
	private String goods_count;
	private String minStock;
	private String Usingmethod;
	private String prescription_type;
	private String productId;
	
	
	public String getCaseType() {
		return caseType;
	}
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
	public String getUrlStr() {
		return urlStr;
	}
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}
	public String getDiseaseID() {
		return diseaseID;
	}
	public void setDiseaseID(String diseaseID) {
		this.diseaseID = diseaseID;
	}
	public String getDiseaseUrl() {
		return diseaseUrl;
	}
	public void setDiseaseUrl(String diseaseUrl) {
		this.diseaseUrl = diseaseUrl;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getDrugType() {
		return drugType;
	}
	public String getImage_link() {
		return image_link;
	}
	public String getItem_id() {
		return item_id;
	}
	public String getItem_link() {
		return item_link;
	}
	public String getFactory() {
		// The factory, item_spec, price and item_name getters call trim on the field, so each
		// field must be set to a non-null value before it is read, or a NullPointerException is
		// thrown.
		return factory.trim();
	}
	public String getItem_spec() {
		return item_spec.trim();
	}
	public String getPrice() {
		return price.trim();
	}
	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}
	public void setImage_link(String image_link) {
		this.image_link = image_link;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public void setItem_link(String item_link) {
		this.item_link = item_link;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public void setItem_spec(String item_spec) {
		this.item_spec = item_spec;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getItem_name() {
		return item_name.trim();
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public int getCount() {
		// A stored 0 reads back as 1, so an entry with no count set counts as a single unit. For
		// example, setCount(0) then getCount() gives 1, while setCount(3) gives 3; a negative
		// count is returned as is.
		return count==0?1:count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getUsage() {
		// A null usage reads as "", so callers can show or concatenate it without a null check.
		return usage==null?"":usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getMinStock() {
		return minStock;
	}
	public String getPrescription_type() {
		return prescription_type;
	}
	public String getUsingmethod() {
		return Usingmethod;
	}
	public void setMinStock(String minStock) {
		this.minStock = minStock;
	}
	public void setPrescription_type(String prescription_type) {
		this.prescription_type = prescription_type;
	}
	public void setUsingmethod(String usingmethod) {
		// The parameter differs from the uppercase field only in case, so the assignment needs no
		// this prefix.
		Usingmethod = usingmethod;
	}
	public String getGoods_count() {
		return goods_count;
	}
	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
}
