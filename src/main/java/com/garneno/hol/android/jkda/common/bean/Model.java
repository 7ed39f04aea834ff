/*
 * Contract for types that fill their own fields from a CursorWapper.
 */
package com.garneno.hol.android.jkda.common.bean;

public interface Model {

	
	void InitByCursor(CursorWapper c);
	
}
