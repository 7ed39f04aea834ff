package com.garneno.hol.android.jkda.common.gjlibrary.util;

import com.google.gson.Gson;

/**
 * JSON to bean and back with Gson.
 */
public class AbGsonUtil {

    private static final Gson GSON = new Gson();

    private AbGsonUtil() {
    }

    /**
     * The bean read from the JSON; null for empty or malformed JSON.
     */
    public static <T> T json2Bean(String json, Class<T> cls) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }
}
