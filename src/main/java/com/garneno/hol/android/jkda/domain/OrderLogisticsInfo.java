/*
 * A serializable pair of strings: the description and the date of one order logistics entry.
 */
package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;

/**
 * 功能描述：订单物流信息的bean
 * 
 */
public class OrderLogisticsInfo implements  Serializable{

	/**
	 * A fixed serialVersionUID keeps instances written earlier readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -1355349728978480659L;
	
	
	
	
	private String order_logistics_desc ;	
	private String order_logistics_date ;
	
 


	public String getOrder_logistics_desc() {
		return order_logistics_desc;
	}
	public void setOrder_logistics_desc(String order_logistics_desc) {
		this.order_logistics_desc = order_logistics_desc;
	}
	public String getOrder_logistics_date() {
		return order_logistics_date;
	}
	public void setOrder_logistics_date(String order_logistics_date) {
		this.order_logistics_date = order_logistics_date;
	}
}
