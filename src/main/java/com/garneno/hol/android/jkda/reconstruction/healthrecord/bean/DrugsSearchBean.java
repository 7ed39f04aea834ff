/*
 * Holds one drug search response: an envelope with a category id, a total count, a text score, a
 * success code and a message, plus a list of SearchDrugsInfo items that each describe one drug.
 * The outer bean and the inner item class both implement Serializable. Both are plain getter and
 * setter holders with no logic, so any check on these values falls to the code that reads them.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import java.io.Serializable;
import java.util.List;

public class DrugsSearchBean implements Serializable{
	
private int category;//分类id
	
	private int totalCount;//该分类下返回的总数量
	
	/**
	 * Kept as a String, not a number, so a caller must parse it before any numeric comparison.
	 */
	private String maxScore;
	
	private int success;
	
	private String msg;
	
	/**
	 * Null until setList is called or a deserializer fills it, so callers must check for null
	 * before iterating.
	 */
	private List<SearchDrugsInfo> list;
	
	/**
	 * This is a non-static inner class. Each item holds a reference to an enclosing
	 * DrugsSearchBean and can only be created through one. Java serialization of an item also
	 * writes that enclosing bean.
	 */
	public class SearchDrugsInfo implements Serializable{

		private String medicinalName;//药品名字
		
		private String imageUrl;//图片地址
		
		/**
		 * The flag is text, so compare it with the string "1"; comparing it with an int will not
		 * compile.
		 */
		private String isCollection;//是否收藏0：没收藏  1：收藏
		
		private int medicinalId;//药品id
		
		private String dosage;//用法用量
		
		private String medSpec;//药品规格
		
		private String companyName;//生产厂家
		
		private String url;

		public String getMedicinalName() {
			return medicinalName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getIsCollection() {
			return isCollection;
		}

		public int getMedicinalId() {
			return medicinalId;
		}

		public String getDosage() {
			return dosage;
		}

		public String getMedSpec() {
			return medSpec;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getUrl() {
			return url;
		}

		public void setMedicinalName(String medicinalName) {
			this.medicinalName = medicinalName;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setIsCollection(String isCollection) {
			this.isCollection = isCollection;
		}

		public void setMedicinalId(int medicinalId) {
			this.medicinalId = medicinalId;
		}

		public void setDosage(String dosage) {
			this.dosage = dosage;
		}

		public void setMedSpec(String medSpec) {
			this.medSpec = medSpec;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	public int getCategory() {
		return category;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getMaxScore() {
		return maxScore;
	}

	public int getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<SearchDrugsInfo> getList() {
		return list;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setList(List<SearchDrugsInfo> list) {
		this.list = list;
	}
	
	
	
	
}
