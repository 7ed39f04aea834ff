/*
 * Holds the screen width and height as mutable static fields shared across the app; both stay 0
 * until some code assigns them.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util;

public class ScreenInfo {
	/**  屏幕宽度 */
	public static int WIDTH;
	
	/**  屏幕高度 */
	public static int HEIGHT;
}
