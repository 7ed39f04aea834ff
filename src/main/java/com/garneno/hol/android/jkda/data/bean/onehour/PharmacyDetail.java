/*
 * Holds the detail view of one pharmacy as a plain bean: each setter stores its value unchanged
 * and each getter returns it, with no validation or derived values. Unlike Pharmacy, it does not
 * implement Serializable, and it adds a pharmTotalComment count. Nothing here copies data to or
 * from Pharmacy, so fields with matching names must be filled separately.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class PharmacyDetail {
	
	private int pharmacyId ;
	
	private String pharmName ;
	
	private String pharmShortName ;
	
	private String pharmAddress ;
	
	private int servicesLevel ;
	
	private int servicesCount ;
	
	/**
	 * The setter keeps the caller's list reference and the getter returns it uncopied, so changes
	 * made through either side are shared.
	 */
	private List<PharmType> pharmType ;
	
	private String distance ;
	
	private String pharmTel ;
	
	private String announcement ;
	
	/**
	 * Defaults to 0 when never set, the same value as a real count of zero.
	 */
	private int pharmTotalComment ;
	
	/**
	 * Accepts any int with no range check; it is not derived from any hours field, since this
	 * class has none.
	 */
	private int isBusiness ;
	
	public String getPharmTel() {
		return pharmTel;
	}

	public void setPharmTel(String pharmTel) {
		this.pharmTel = pharmTel;
	}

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

	public int getPharmTotalComment() {
		return pharmTotalComment;
	}

	public void setPharmTotalComment(int pharmTotalComment) {
		this.pharmTotalComment = pharmTotalComment;
	}

	public List<PharmType> getPharmType() {
		return pharmType;
	}

	public void setPharmType(List<PharmType> pharmType) {
		this.pharmType = pharmType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public int getIsBusiness() {
		return isBusiness;
	}

	public void setIsBusiness(int isBusiness) {
		this.isBusiness = isBusiness;
	}

}
