/*
 * Sends plain HTTP requests to the shared stub server and parses each reply as one JSON object.
 * post encodes its pairs as a URL-encoded form, postJson sends a JSON body with an optional uid
 * header, and get sends no body; all three go through call, which joins the server's base URL and
 * the given path.
 */
package com.garneno.hol.android.jkda.search;

import com.garneno.stubserver.StubServer;
import com.google.gson.JsonElement;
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
 * Plain HTTP calls to the stand-in, for the tests of its rules: form posts, JSON posts and gets.
 */
public final class ServerCalls {

    private ServerCalls() {
    }

    /** POSTs the pairs as a form and returns the JSON reply. */
    public static JsonObject post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are read two at a time; a trailing key with no value is dropped by the i + 1
        // bound, so ("a", "1", "b") gives a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are percent-encoded as UTF-8, so 湖北省 arrives intact and "key", ""
            // gives key= with an empty value.
            form.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return call("POST", path, "application/x-www-form-urlencoded", form.toString(), null);
    }

    /** POSTs body as JSON; uid goes into the uid header when not null. */
    public static JsonObject postJson(String path, String body, String uid) throws Exception {
        return call("POST", path, "application/json", body, uid);
    }

    /**
     * Nothing is encoded here: the caller escapes any query in the string itself.
     */
    public static JsonObject get(String pathAndQuery) throws Exception {
        return call("GET", pathAndQuery, null, null, null);
    }

    private static JsonObject call(String method, String path, String type, String body, String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (uid != null) {
            c.setRequestProperty("uid", uid);
        }
        if (body != null) {
            // setDoOutput has to come before getOutputStream; closing the stream finishes the body
            // before the response code is asked for.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // Codes of 400 and above are read from the error stream, since getInputStream throws for
        // them; that body must still be a JSON object or getAsJsonObject fails.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read gives -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        JsonElement e = new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return e.getAsJsonObject();
    }
}
