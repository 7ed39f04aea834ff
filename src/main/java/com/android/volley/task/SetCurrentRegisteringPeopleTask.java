/*
 * Fetches the registration records for one phone number, one page at a time, with a GET to
 * URLs.REGISTERING_RECORDS. The phone number, page and page size come from the setters and are
 * read when run executes.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 当前挂号记录
 */

public class SetCurrentRegisteringPeopleTask extends
		AsyncTask<RegisteringPeopleBean> {
	private String phoneNum;
	private int page, pageSize;

	public SetCurrentRegisteringPeopleTask(Context context,
			HttpCallback<RegisteringPeopleBean> httpCallback, Class c) {
		super(context, httpCallback, c);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.GET;
		this.url = URLs.REGISTERING_RECORDS;
		params.put("phoneNum", getPhoneNum());
		// page and pageSize are turned into strings by concatenation, so unset values go as "0".
		// For example, page 2 with pageSize 10 sends page=2 and pageSize=10.
		params.put("page", getPage() + "");
		params.put("pageSize", getPageSize() + "");

		super.run();
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
