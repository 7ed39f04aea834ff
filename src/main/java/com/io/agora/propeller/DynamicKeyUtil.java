package com.io.agora.propeller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The token the video signaling logs in with: "1:" app id ":" expiry (Unix seconds) ":" and the
 * MD5 hex of account, app id, sign key and expiry together.
 */
public class DynamicKeyUtil {

    public static String calcToken(String appId, String signKey, String account, long expiredTime) {
        String sign = md5hex(account + appId + signKey + expiredTime);
        return "1:" + appId + ":" + expiredTime + ":" + sign;
    }

    static String md5hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
