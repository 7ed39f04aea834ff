/*
 * Describes one examination package: identifiers, a name, three BigDecimal prices, a sold count,
 * descriptive text, a validity period with excluded dates, an image location and rule text. The
 * accessors store and return values unchanged, so int fields default to 0 and all others to null
 * until set.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.math.BigDecimal;

/**
 * 体检套餐数据对象
 */

public class PackageData {
	/**
	 * An int id, unlike the String examCenterId and tcid; 0 cannot be told apart from an unset id.
	 */
	private int id;
	private String examCenterId;
	private String tcid;
	private String name;
	/**
	 * The three prices are independent; nothing keeps discountPrice at or below price, and
	 * BigDecimal equals treats 10.0 and 10.00 as different, so compare with compareTo.
	 */
	private BigDecimal price;
	private BigDecimal discountPrice;
	private BigDecimal costPrice;
	/**
	 * Plain int count with no lower bound enforced.
	 */
	private int soldNum;
	private String examTitle;
	private String examDes;
	private String examProcess;
	/**
	 * Dates are kept as text with no parsing, so any ordering check between startDate and endDate
	 * falls to the caller.
	 */
	private String startDate;
	private String  endDate;
	/**
	 * Free text kept as given; its format is not interpreted here.
	 */
	private String notUseDate;
	private String imgUrl;
	private String checkItem;
	private String services;
	private String useRule;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(String examCenterId) {
		this.examCenterId = examCenterId;
	}

	public String getTcid() {
		return tcid;
	}

	public void setTcid(String tcid) {
		this.tcid = tcid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}


	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public int getSoldNum() {
		return soldNum;
	}

	public void setSoldNum(int soldNum) {
		this.soldNum = soldNum;
	}

	public String getExamTitle() {
		return examTitle;
	}

	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

	public String getExamDes() {
		return examDes;
	}

	public void setExamDes(String examDes) {
		this.examDes = examDes;
	}

	public String getExamProcess() {
		return examProcess;
	}

	public void setExamProcess(String examProcess) {
		this.examProcess = examProcess;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getNotUseDate() {
		return notUseDate;
	}

	public void setNotUseDate(String notUseDate) {
		this.notUseDate = notUseDate;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCheckItem() {
		return checkItem;
	}

	public void setCheckItem(String checkItem) {
		this.checkItem = checkItem;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public String getUseRule() {
		return useRule;
	}

	public void setUseRule(String useRule) {
		this.useRule = useRule;
	}
}
