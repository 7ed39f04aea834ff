/*
 * Declares the callbacks that pass a request's response, with an optional Runnable, or its
 * KJHttpException error back to the caller.
 */
package com.garneno.hol.android.jkda.base.http;

/**
 * 结果分发处理
 * 
 */
public interface DeliveryResponse {

	void postResponse(Request<?> request, Response<?> response);

	void postResponse(Request<?> request, Response<?> response,
			Runnable runnable);

	void postError(Request<?> request, KJHttpException error);

}
