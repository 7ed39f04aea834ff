package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util;

/**
 * The video call settings: videoOverlay non-zero draws the local picture through a push-buffer
 * surface over the remote one.
 */
public class ConfigEntity {
	public int videoOverlay = 1;
}
