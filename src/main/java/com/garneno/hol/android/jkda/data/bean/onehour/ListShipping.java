/*
 * One delivery option: an id, a name and notes, plus int price, radius, sort key and a minimum and
 * maximum time, all with plain accessors. It is Serializable, and since every field is a String or
 * an int, default Java serialization can write it.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

public class ListShipping implements Serializable{

	private int shippingId;

    private String shippingName;

    private String memo;

    /**
     * An int, so it holds only whole amounts; a value such as 5.5 cannot be represented here.
     */
    private int shippingPrice;

    /**
     * Defaults to 0 when never set, which falls outside the listed codes.
     */
    private int requirement;//"配送要求{1：免配送费，2：配送费大于提示，3：配送费小于提示，4配送费等于提示}"

    private int shippingRadius;

    private int sort;

    /**
     * Together with shippingTimeMax this forms a range; nothing in this class enforces that the
     * minimum is not above the maximum.
     */
    private int shippingTimeMin;

    private int shippingTimeMax;

    private String goodsInfoMemo;

	public int getShippingId() {
		return shippingId;
	}

	public void setShippingId(int shippingId) {
		this.shippingId = shippingId;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getShippingPrice() {
		return shippingPrice;
	}

	public void setShippingPrice(int shippingPrice) {
		this.shippingPrice = shippingPrice;
	}

	public int getRequirement() {
		return requirement;
	}

	public void setRequirement(int requirement) {
		this.requirement = requirement;
	}

	public int getShippingRadius() {
		return shippingRadius;
	}

	public void setShippingRadius(int shippingRadius) {
		this.shippingRadius = shippingRadius;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getShippingTimeMin() {
		return shippingTimeMin;
	}

	public void setShippingTimeMin(int shippingTimeMin) {
		this.shippingTimeMin = shippingTimeMin;
	}

	public int getShippingTimeMax() {
		return shippingTimeMax;
	}

	public void setShippingTimeMax(int shippingTimeMax) {
		this.shippingTimeMax = shippingTimeMax;
	}

	public String getGoodsInfoMemo() {
		return goodsInfoMemo;
	}

	public void setGoodsInfoMemo(String goodsInfoMemo) {
		this.goodsInfoMemo = goodsInfoMemo;
	}
}
