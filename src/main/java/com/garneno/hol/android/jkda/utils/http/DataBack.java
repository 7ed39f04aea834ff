/*
 * Callback contract that receives a parsed DataBackResult once a JZTHttpClientData request ends.
 */
package com.garneno.hol.android.jkda.utils.http;

import com.garneno.hol.android.jkda.domain.DataBackResult;

public interface DataBack {
	/**
	 * 返回结果
	 */
	public void DataBaseRunBack(DataBackResult result);
}
