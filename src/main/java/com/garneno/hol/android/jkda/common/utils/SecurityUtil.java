package com.garneno.hol.android.jkda.common.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;

/**
 * The "encrypt" field of replies on v2/ addresses: the reply JSON, Base64 encoded (UTF-8).
 */
public class SecurityUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Turns the encrypt field back into the reply JSON.
     */
    public static String decodeInfo(String encrypt) {
        return new String(Base64.decode(encrypt, Base64.DEFAULT), UTF8);
    }

    /**
     * Decodes the encrypt field and reads the JSON as the given type.
     */
    public static <T> T fetchDecodeInfo(String encrypt, Class<T> resultClass) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson.fromJson(decodeInfo(encrypt), resultClass);
    }
}
