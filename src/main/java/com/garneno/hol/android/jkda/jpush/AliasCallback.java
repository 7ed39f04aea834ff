/*
 * Two no-argument callbacks report whether an operation succeeded or failed.
 */
package com.garneno.hol.android.jkda.jpush;

public interface AliasCallback {
	void success();
	
	void fail();
}
