/*
 * Holds a result made of an int success flag, a message and a list of HealthReportInfo entries.
 * Each entry carries a name, hospital, id, time, type and a checked flag that can be changed after
 * creation through setIsCheck.
 */
package com.garneno.hol.android.jkda.comparison;

import java.util.List;

public class ContrastiveAnalysisBean {

	private int success;
	private String msg;
	/**
	 * Public as well as reachable through getList and setList, so it can be read or replaced
	 * directly.
	 */
	public List<HealthReportInfo> list;
	public List<HealthReportInfo> getList() {
		return list;
	}

	public void setList(List<HealthReportInfo> list) {
		this.list = list;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * An inner class, not a static one, so each instance is tied to an enclosing
	 * ContrastiveAnalysisBean and must be created through one, as in bean.new
	 * HealthReportInfo(...).
	 */
	public class HealthReportInfo {
		private String blname;
		private String hospital;
		private String id;
		private String jztime;
		private String type;
		/**
		 * The constructor always sets isCheck from its argument, so this false default is
		 * overwritten whenever the constructor runs.
		 */
		private boolean isCheck = false;

		public HealthReportInfo(String blname, String hospital, String id,
				String jztime, String type, boolean isCheck) {
			this.blname = blname;
			this.hospital = hospital;
			this.id = id;
			this.jztime = jztime;
			this.type = type;
			this.isCheck = isCheck;
		}

		public void setBlname(String blname) {
			this.blname = blname;
		}

		public void setHospital(String hospital) {
			this.hospital = hospital;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setJztime(String jztime) {
			this.jztime = jztime;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setIsCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public String getBlname() {
			return blname;
		}

		public String getHospital() {
			return hospital;
		}

		public String getId() {
			return id;
		}

		public String getJztime() {
			return jztime;
		}

		public String getType() {
			return type;
		}

		public boolean isCheck() {
			return isCheck;
		}
	}
}
