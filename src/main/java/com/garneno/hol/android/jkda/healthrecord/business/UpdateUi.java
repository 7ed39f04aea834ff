/*
 * Receives each UpdateMessage from the business classes. This base updateUi ignores it.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

/**
 * 更改ui
 */
public class UpdateUi {
	private UpdateMessage message;
	public void updateUi(UpdateMessage message) {
	}

}
