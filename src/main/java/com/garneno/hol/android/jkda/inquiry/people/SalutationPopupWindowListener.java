package com.garneno.hol.android.jkda.inquiry.people;

/**
 * Implemented by the caller; called when a salutation row's text is tapped.
 */
public interface SalutationPopupWindowListener {

	/**
	 * 
	 * @param string
	 *            选定的称谓
	 * @param i
	 *            选定的称谓在列表中的下标
	 */
	public void SalutationPopupWindowOnclick(String string, int i);
}
