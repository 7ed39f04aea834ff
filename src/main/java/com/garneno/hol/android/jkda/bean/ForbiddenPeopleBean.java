/*
 * Holds a result made of a message, an int success flag and a list of dictionary entries. Each
 * entry is a flat record of id, key, value, parent key, group type, state and bak fields. Data
 * goes in and out only through plain getters and setters, and no method here validates anything.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.List;

public class ForbiddenPeopleBean {

	private String msg;
	private int success;
	/**
	 * Stays null until setDictionaryImfoList is called, and the getter returns this same list
	 * object, so changes a caller makes to it show through this bean.
	 */
	private List<DictionaryImfoListEntity> dictionaryImfoList;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setDictionaryImfoList(
			List<DictionaryImfoListEntity> dictionaryImfoList) {
		this.dictionaryImfoList = dictionaryImfoList;
	}

	public String getMsg() {
		return msg;
	}

	public int getSuccess() {
		return success;
	}

	public List<DictionaryImfoListEntity> getDictionaryImfoList() {
		return dictionaryImfoList;
	}

	/**
	 * Static nested, so an entry can be built without an enclosing ForbiddenPeopleBean instance.
	 */
	public static class DictionaryImfoListEntity {
		private int dicId;
		private String dicKey;
		private String dicValue;
		/**
		 * Kept as an int, while dicKey is a String.
		 */
		private int parentKey;
		private String groupType;
		private String state;
		private String bak;

		public void setDicId(int dicId) {
			this.dicId = dicId;
		}

		public void setDicKey(String dicKey) {
			this.dicKey = dicKey;
		}

		public void setDicValue(String dicValue) {
			this.dicValue = dicValue;
		}

		public void setParentKey(int parentKey) {
			this.parentKey = parentKey;
		}

		public void setGroupType(String groupType) {
			this.groupType = groupType;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setBak(String bak) {
			this.bak = bak;
		}

		public int getDicId() {
			return dicId;
		}

		public String getDicKey() {
			return dicKey;
		}

		public String getDicValue() {
			return dicValue;
		}

		public int getParentKey() {
			return parentKey;
		}

		public String getGroupType() {
			return groupType;
		}

		public String getState() {
			return state;
		}

		public String getBak() {
			return bak;
		}
	}
}
