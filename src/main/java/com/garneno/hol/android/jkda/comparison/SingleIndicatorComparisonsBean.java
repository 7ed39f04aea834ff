/*
 * Holds the project type list as a list of string-to-string maps; no keys are fixed here, and the
 * getter returns the stored list itself.
 */
package com.garneno.hol.android.jkda.comparison;

import java.util.List;
import java.util.Map;

public class SingleIndicatorComparisonsBean {

	private List<Map<String, String>> projectTypeList;

	public List<Map<String, String>> getProjectTypeList() {
		return projectTypeList;
	}

	public void setProjectTypeList(List<Map<String, String>> projectTypeList) {
		this.projectTypeList = projectTypeList;
	}
}
