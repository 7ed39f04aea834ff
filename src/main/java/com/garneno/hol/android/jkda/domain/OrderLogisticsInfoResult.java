/*
 * A serializable class with no fields apart from its serialVersionUID.
 */
package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;

/**
 * 功能描述：订单物流信息返回结果的javabean
 * 
 */
public class OrderLogisticsInfoResult implements  Serializable{

	private static final long serialVersionUID = 5252177114777578589L;
}
