package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the video call settings kept in the "AnyChatConfig" preferences; unset values keep
 * ConfigEntity's defaults.
 */
public class ConfigService {

	private static final String PREFS = "AnyChatConfig";

	public static ConfigEntity LoadConfig(Context context) {
		ConfigEntity entity = new ConfigEntity();
		SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		entity.videoOverlay = preferences.getInt("videoOverlay", entity.videoOverlay);
		return entity;
	}
}
