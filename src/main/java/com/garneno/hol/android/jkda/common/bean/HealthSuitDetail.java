/*
 * Carries the descriptive fields of one service package, text fields plus a BigDecimal price, as a
 * Serializable holder with no logic. Each getter returns exactly what the matching setter stored,
 * or null if it was never set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so changing the set of fields changes the implied one, and
 * older serialized forms then fail to load.
 */
public class HealthSuitDetail implements Serializable {

	private String packName;		//服务名
	private String serviceItem;		//服务项目
	private String limitTime;		//使用时间
	private String useRule;			//使用规则
	private String sweetTip;		//温馨提示
	private String servicePhoneNum;	//服务热线
	
	/**
	 * BigDecimal keeps decimal amounts exact, so 0.1 stays 0.1 rather than the nearest binary
	 * double. Compare prices with compareTo, because equals also compares scale: 1.0 and 1.00 are
	 * not equal under equals.
	 */
	private BigDecimal price;//价格
	
	private String timeName;//服务时限

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getServiceItem() {
		return serviceItem;
	}

	public void setServiceItem(String serviceItem) {
		this.serviceItem = serviceItem;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	public String getUseRule() {
		return useRule;
	}

	public void setUseRule(String useRule) {
		this.useRule = useRule;
	}

	public String getSweetTip() {
		return sweetTip;
	}

	public void setSweetTip(String sweetTip) {
		this.sweetTip = sweetTip;
	}

	public String getServicePhoneNum() {
		return servicePhoneNum;
	}

	public void setServicePhoneNum(String servicePhoneNum) {
		this.servicePhoneNum = servicePhoneNum;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getTimeName() {
		return timeName;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}
}
