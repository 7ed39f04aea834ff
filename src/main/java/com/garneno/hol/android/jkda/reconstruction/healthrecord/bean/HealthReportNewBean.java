/*
 * Holds the reply typed on HealthReportNewTask: a message and a list of ReportNewBean entries,
 * each with one has_news int. Its envelope has message instead of the msg and success fields of
 * the other beans.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import java.util.List;

public class HealthReportNewBean {
	
	private String message;
	
	private List<ReportNewBean> data;

	public String getMessage() {
		return message;
	}

	public List<ReportNewBean> getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(List<ReportNewBean> data) {
		this.data = data;
	}

	
	public class ReportNewBean{
		
		//"data":[{"has_news":1}],
		
		private int has_news;

		public int getHas_news() {
			return has_news;
		}

		public void setHas_news(int has_news) {
			this.has_news = has_news;
		}
		
		
	}
}
