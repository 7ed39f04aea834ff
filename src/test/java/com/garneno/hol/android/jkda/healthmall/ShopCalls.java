/*
 * Every request goes through open, which targets StubServer.shared().baseUrl() plus the path, adds
 * a sid header when given and writes a UTF-8 body only when there is one. get, post, postWithSid
 * and postJson read the reply through call, which takes the error stream from status 400 up, and
 * parse it as one JSON object. status returns only the response code, and bytes reads any full
 * address. form builds the URL-encoded pairs used both as a GET query and as a POST body.
 */
package com.garneno.hol.android.jkda.healthmall;

import com.garneno.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls to the stand-in for the shop, examination and registration rule tests: GET with
 * query pairs, form POST and JSON POST (with an optional MDS session header), and raw bytes.
 */
public final class ShopCalls {

    private ShopCalls() {
    }

    public static JsonObject get(String path, String... pairs) throws Exception {
        // With no pairs the address ends in a bare "?".
        return json(call("GET", path + "?" + form(pairs), null, null, null));
    }

    public static JsonObject post(String path, String... pairs) throws Exception {
        return json(call("POST", path, "application/x-www-form-urlencoded", form(pairs), null));
    }

    /** A form POST carrying the MDS session id in its sid header. */
    public static JsonObject postWithSid(String sid, String path, String... pairs) throws Exception {
        return json(call("POST", path, "application/x-www-form-urlencoded", form(pairs), sid));
    }

    public static JsonObject postJson(String path, String body) throws Exception {
        return json(call("POST", path, "application/json", body, null));
    }

    /** The reply body of a GET of an address on the stand-in. */
    public static byte[] bytes(String url) throws Exception {
        // bytes takes a full address rather than a path and reads the body without checking the
        // status.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return read(c.getInputStream());
    }

    public static int status(String method, String path, String type, String body) throws Exception {
        HttpURLConnection c = open(method, path, type, body, null);
        // getResponseCode sends the request and waits for the reply, and nothing else is read.
        return c.getResponseCode();
    }

    private static String form(String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs alternate name and value, and a trailing name without a value is dropped:
        // ("a","1","b") gives "a=1".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // URLEncoder writes spaces as "+" and other non-ASCII text as UTF-8 percent escapes,
            // e.g. "a b" becomes "a+b".
            form.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return form.toString();
    }

    private static HttpURLConnection open(String method, String path, String type, String body, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (sid != null) {
            c.setRequestProperty("sid", sid);
        }
        if (body != null) {
            // setDoOutput must come before getOutputStream; the Content-Type is sent only with a
            // body, so a GET carries none.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return c;
    }

    private static String call(String method, String path, String type, String body, String sid) throws Exception {
        HttpURLConnection c = open(method, path, type, body, sid);
        // From 400 up, getInputStream throws, so the error body is read instead and tests can
        // still assert on failure JSON.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(read(in), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // buf is never empty, so read returns at least one byte or -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static JsonObject json(String text) {
        // A reply that is not one JSON object throws here instead of returning.
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
