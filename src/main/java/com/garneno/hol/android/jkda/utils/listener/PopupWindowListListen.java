/*
 * Callback receiving the index of the item clicked in a popup window list.
 */
package com.garneno.hol.android.jkda.utils.listener;

public interface PopupWindowListListen {
	public void popupWindowOnItemClick(int index);
}
