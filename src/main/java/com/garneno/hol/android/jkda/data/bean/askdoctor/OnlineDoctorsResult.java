/*
 * Extends JZTResult with a list of OnlineDoctor entries as its data, null until setData is called.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import com.garneno.hol.android.jkda.common.bean.JZTResult;

import java.util.List;

public class OnlineDoctorsResult extends JZTResult
{

	private List<OnlineDoctor> data;

	public List<OnlineDoctor> getData()
	{
		return data;
	}

	public void setData(List<OnlineDoctor> data)
	{
		this.data = data;
	}
}
