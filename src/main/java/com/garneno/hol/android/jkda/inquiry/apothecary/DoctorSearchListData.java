/*
 * Holds a combined search response with separate doctor and apothecary result lists, a total count
 * for each kept as a string, and the message and success fields. Every member is a plain getter or
 * setter over one field.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import java.util.ArrayList;

public class DoctorSearchListData
{
	
	private String msg="";
	private String success="0";
	
	/**
	 * The counts start as "0" and stay strings, so a reader must parse them before doing
	 * arithmetic.
	 */
	private String doctorTotalCount="0";
	private String apothecaryTotalCount="0";
	/**
	 * Both lists start empty rather than null, so a fresh instance can be iterated before any
	 * setter runs.
	 */
	private ArrayList<DoctorDataInfo> doctorDataInfos = new ArrayList<DoctorDataInfo>();
	private ArrayList<DoctorDataInfo> apothecaryDataInfos = new ArrayList<DoctorDataInfo>();
	
	/**
	 * The constructor is package-private, so only code in this package can create instances.
	 */
	DoctorSearchListData()
	{
	}
	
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
	
	
	
	public String getDoctorTotalCount()
	{
		return doctorTotalCount;
	}
	public void setDoctorTotalCount(String doctorTotalCount)
	{
		this.doctorTotalCount = doctorTotalCount;
	}
	public String getApothecaryTotalCount()
	{
		return apothecaryTotalCount;
	}
	public void setApothecaryTotalCount(String apothecaryTotalCount)
	{
		this.apothecaryTotalCount = apothecaryTotalCount;
	}
	public ArrayList<DoctorDataInfo> getDoctorDataInfos()
	{
		return doctorDataInfos;
	}
	/**
	 * Stores the given reference, not a copy, and the same holds for the apothecary list setter.
	 */
	public void setDoctorDataInfos(ArrayList<DoctorDataInfo> doctorDataInfos)
	{
		this.doctorDataInfos = doctorDataInfos;
	}
	public ArrayList<DoctorDataInfo> getApothecaryDataInfos()
	{
		return apothecaryDataInfos;
	}
	public void setApothecaryDataInfos(
			ArrayList<DoctorDataInfo> apothecaryDataInfos)
	{
		this.apothecaryDataInfos = apothecaryDataInfos;
	}
	
}
