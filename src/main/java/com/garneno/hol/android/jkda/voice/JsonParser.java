package com.garneno.hol.android.jkda.voice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's result text.
 */
public class JsonParser {

	/**
	 * The words of a dictation result, i.e. the first candidate of each entry of "ws":
	 * {"ws":[{"cw":[{"w":"头"}]},{"cw":[{"w":"疼"}]}]} gives "头疼". Anything else gives "".
	 */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		if (json == null) {
			return "";
		}
		try {
			JSONArray words = new JSONObject(json).optJSONArray("ws");
			for (int i = 0; words != null && i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
				if (candidates != null && candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).optString("w"));
				}
			}
		} catch (JSONException e) {
			return "";
		}
		return text.toString();
	}
}
