/*
 * Holds a small pharmacy summary: an id, two names, opening hours as strings and two int flags,
 * each passed through its getter and setter untouched. isBusiness is set independently rather than
 * computed from the hours.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class PharmacyInfo {
	
	private int pharmacyId ;
	
	private String pharmName ;
	
	private String pharmShortName ;
	
	private String businessHoursBegin ;
	
	private String businessHoursEnd ;
	
	/**
	 * Both int fields default to 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int isBusiness ;
	
	private int pharmFlag ;
	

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

	public int getPharmFlag() {
		return pharmFlag;
	}

	public void setPharmFlag(int pharmFlag) {
		this.pharmFlag = pharmFlag;
	}

}
