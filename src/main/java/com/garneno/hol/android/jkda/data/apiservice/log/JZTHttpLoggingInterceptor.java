/*
 * Logs each request and response that pass through an OkHttp chain, in as much detail as setLevel
 * sets. intercept writes the request line, headers and body, times chain.proceed, then writes the
 * reply's status, headers and body. The level is a volatile field, so another thread can change it
 * while requests run.
 */
package com.garneno.hol.android.jkda.data.apiservice.log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each request and its response to a Logger, in as much detail as the level says: NONE
 * nothing, BASIC the request line and the response status with its time, HEADERS also the headers,
 * BODY also the bodies.
 */
public class JZTHttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public JZTHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public JZTHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a setLevel during this call cannot log a request at one level and its
        // response at another.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS; for example, level HEADERS gives logHeaders true and logBody
        // false.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
            if (logBody && requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charset(requestBody.contentType())));
            }
            logger.log("--> END " + request.method());
        }

        // Timing starts after the request is logged, so tookMs covers the rest of the chain and
        // the network but not the logging.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Logged, then rethrown unchanged, so callers still see the failure.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            ResponseBody responseBody = response.body();
            if (logBody && responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the whole response body. clone then reads a copy, which leaves the
                // buffered bytes for whoever reads the response next.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                logger.log(buffer.clone().readString(charset(responseBody.contentType())));
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // A missing content type or charset falls back to UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }
}
