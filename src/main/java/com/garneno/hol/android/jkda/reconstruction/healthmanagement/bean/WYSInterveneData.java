/*
 * Holds one page of intervention messages: a list of WYSInterveneInfo entries plus a next-page
 * flag kept as a String, unlike the int flag in WYSManagementData.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean;

import java.util.List;

public class WYSInterveneData {

	private String hasNextPage;
	private List<WYSInterveneInfo> list;


	public String getHasNextPage() {
		return hasNextPage;
	}

	public List<WYSInterveneInfo> getList() {
		return list;
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setList(List<WYSInterveneInfo> list) {
		this.list = list;
	}
}
