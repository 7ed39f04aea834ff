/*
 * Hashes text with MD5, turning the 16 digest bytes into 32 upper-case hex characters, two per
 * byte.
 */
package com.garneno.hol.android.jkda.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of text (UTF-8) as upper-case hex.
 */
public class MD5 {

    private MD5() {
    }

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255, so byte -1 prints "FF"
                // rather than "FFFFFFFF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
