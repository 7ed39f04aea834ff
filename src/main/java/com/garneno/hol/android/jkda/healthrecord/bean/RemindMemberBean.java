/*
 * Response wrapper that adds a list of RemindMemberItemBean entries, held in data, to what
 * BaseResult carries.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.List;

public class RemindMemberBean extends BaseResult{
	private List<RemindMemberItemBean> data;

	public List<RemindMemberItemBean> getData() {
		return data;
	}

	public void setData(List<RemindMemberItemBean> data) {
		this.data = data;
	}
	
	
}
