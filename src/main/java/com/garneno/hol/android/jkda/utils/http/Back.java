/*
 * Callback contract through which an HTTP request hands its parsed HttpBackResult back to the
 * caller.
 */
package com.garneno.hol.android.jkda.utils.http;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public interface Back {

	
	/**
	 * 返回结果
	 */
	public void BaseRunBack(HttpBackResult result);
}
