/*
 * Exposes only getters, so the fields stay at their defaults (0 for id, null for the strings)
 * unless filled by reflection.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 用药咨询里的药品：名称、规格、厂家和图片
 */
public class DrugBean implements Serializable {
	private int id;
	private String drugName;
	private String standard;
	private String company;
	private String imagePath;

	public int getId() {
		return id;
	}

	public String getDrugName() {
		return drugName;
	}

	public String getStandard() {
		return standard;
	}

	public String getCompany() {
		return company;
	}

	public String getImagePath() {
		return imagePath;
	}
}
