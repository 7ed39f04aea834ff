/*
 * Holds one search response: a message, a success flag and an all-loaded flag kept as strings, a
 * type string and the list of DoctorDataInfo results. Each field has a plain getter and setter.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import java.util.ArrayList;

public class DoctorSearchData
{
	
	/**
	 * These defaults stand until a setter runs: an empty message, success "0", isAllLoad "0",
	 * drType "1" and an empty list.
	 */
	private String msg="";
	private String success="0";
	private String isAllLoad="0";
	private String drType="1";
	private ArrayList<DoctorDataInfo> doctorDataInfos = new ArrayList<DoctorDataInfo>();
	
	
	/**
	 * @return the msg
	 */
	public String getMsg()
	{
		return msg;
	}
	
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	
	/**
	 * @return the success
	 */
	public String getSuccess()
	{
		return success;
	}
	
	/**
	 * @param success the success to set
	 */
	public void setSuccess(String success)
	{
		this.success = success;
	}
	
	
	public String getIsAllLoad()
	{
		return isAllLoad;
	}
	
	public void setIsAllLoad(String isAllLoad)
	{
		this.isAllLoad = isAllLoad;
	}
	
	public String getDrType()
	{
		return drType;
	}
	
	public void setDrType(String drType)
	{
		this.drType = drType;
	}
	
	public ArrayList<DoctorDataInfo> getDoctorDataInfos()
	{
		return doctorDataInfos;
	}
	/**
	 * Keeps the given list itself, so changes the caller makes later are seen through
	 * getDoctorDataInfos.
	 */
	public void setDoctorDataInfos(ArrayList<DoctorDataInfo> doctorDataInfos)
	{
		this.doctorDataInfos = doctorDataInfos;
	}
}
