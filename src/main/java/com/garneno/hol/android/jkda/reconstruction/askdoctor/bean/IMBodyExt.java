/*
 * Holds the extension attributes attached to an IM message. One group covers the sender's display
 * data, message indexing and classification, and a titled link card; another covers a drug item's
 * name, spec, price, maker, stock and usage. Every field is a String, even price, stock and
 * counts, so callers must parse numbers themselves and handle null or non-numeric values. The
 * accessors only read and write fields, with no trimming, defaults or validation.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

public class IMBodyExt {
	/**
	 * The first four fields carry the sender's picture link, name, rank and operator id, exposed
	 * through accessors near the end of the class.
	 */
	private String imageUrl;
	private String name;
	private String operatorId;
	private String rank;
	/**
	 * The message's index and its index id are kept as two separate strings; nothing here relates
	 * one to the other.
	 */
	private String msgIndex;
	private String msgIndexId;
	private String clientType; // 生产者用户标识
	private String customType; // 消息的分类
	/**
	 * The case type, title, subtitle and link fields describe a card-style message; each is set
	 * and read independently.
	 */
	private String caseType;
	private String title;
	private String subTitle;
	private String urlStr;
	private String diseaseUrl;
	private String diseaseID;
	
	/**
	 * The fields from here down describe one drug item, mirroring the same-named fields of the
	 * drug bean elsewhere in the package.
	 */
	private String factory; // 厂家
	private String image_link; // 图片
	private String item_id;
	private String item_name; // 名称
	private String item_spec; // 规格
	private String minStock;
	private String prescription_type;
	private String price; // 价格
	private String productId;
	/**
	 * This field name starts with an uppercase letter, unlike its neighbours; its getter and
	 * setter are named getUsingmethod and setUsingmethod.
	 */
	private String Usingmethod;
	private String goods_count;
	private String useDosage;
	
	
	public String getDiseaseUrl() {
		return diseaseUrl;
	}
	public void setDiseaseUrl(String diseaseUrl) {
		this.diseaseUrl = diseaseUrl;
	}
	public String getDiseaseID() {
		return diseaseID;
	}
	public void setDiseaseID(String diseaseID) {
		this.diseaseID = diseaseID;
	}
	public String getUrlStr() {
		return urlStr;
	}
	public String getCaseType() {
		return caseType;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}
	public String getMsgIndex() {
		return msgIndex;
	}
	public String getMsgIndexId() {
		return msgIndexId;
	}
	public void setMsgIndex(String msgIndex) {
		this.msgIndex = msgIndex;
	}
	public void setMsgIndexId(String msgIndexId) {
		this.msgIndexId = msgIndexId;
	}
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getCustomType() {
		return customType;
	}
	public void setCustomType(String customType) {
		this.customType = customType;
	}
	public String getFactory() {
		return factory;
	}
	public String getImage_link() {
		return image_link;
	}
	public String getItem_id() {
		return item_id;
	}
	public String getItem_name() {
		return item_name;
	}
	public String getItem_spec() {
		return item_spec;
	}
	public String getMinStock() {
		return minStock;
	}
	public String getPrescription_type() {
		return prescription_type;
	}
	public String getPrice() {
		return price;
	}
	public String getProductId() {
		return productId;
	}
	public String getUsingmethod() {
		return Usingmethod;
	}
	public String getGoods_count() {
		return goods_count;
	}
	public String getUseDosage() {
		return useDosage;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public void setImage_link(String image_link) {
		this.image_link = image_link;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public void setItem_spec(String item_spec) {
		this.item_spec = item_spec;
	}
	public void setMinStock(String minStock) {
		this.minStock = minStock;
	}
	public void setPrescription_type(String prescription_type) {
		this.prescription_type = prescription_type;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * The parameter differs from the field only in case, so the bare field name refers to the
	 * field and no this prefix is needed.
	 */
	public void setUsingmethod(String usingmethod) {
		Usingmethod = usingmethod;
	}
	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
	public void setUseDosage(String useDosage) {
		this.useDosage = useDosage;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	
}
