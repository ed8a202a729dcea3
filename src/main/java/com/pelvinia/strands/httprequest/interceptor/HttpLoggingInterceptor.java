/*
 * Logs each HTTP exchange that passes through this OkHttp interceptor, in the detail set by a
 * volatile level that intercept reads once per call. The request is logged before proceeding, and
 * the response after proceed returns, with the elapsed time. At HEADERS the headers are added. At
 * BODY the request body is also written into a buffer when its media type is text, and the
 * response body is peeked, so the caller still receives it unread. A failed exchange is logged and
 * its IOException rethrown.
 */
package com.pelvinia.strands.httprequest.interceptor;

import android.util.Log;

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

/**
 * 网络请求日志拦截器
 * <p>
 * Writes each request and its response to logcat (tag {@value #TAG}) at the chosen
 * {@link Level}. Bodies are logged only when they are text; a multipart or binary request body is
 * not written out (writing it would also run an upload's progress reporting twice), and at most
 * {@value #MAX_BODY_BYTES} bytes of a response body are shown, without consuming it.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";
    private static final long MAX_BODY_BYTES = 64 * 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and text bodies. */
        BODY
    }

    private volatile Level level = Level.NONE;

    /**
     * Returns this for chaining; null is refused so that intercept never sees a null level.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once so that a setLevel from another thread cannot change the level halfway through
        // one exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (!logHeaders && requestBody != null) {
            // contentLength is -1 when the length is unknown, which shows as a -1-byte body.
            sb.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        log(sb.toString());

        if (logHeaders) {
            if (requestBody != null) {
                // These come from the body, because they may not be among the request headers.
                // logHeaders skips both names, so they appear only here, and never for a response.
                if (requestBody.contentType() != null) {
                    log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    log("Content-Length: " + requestBody.contentLength());
                }
            }
            logHeaders(request.headers());

            if (!logBody || requestBody == null) {
                log("--> END " + request.method());
            } else if (!isText(requestBody.contentType())) {
                log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log(buffer.readString(charset(requestBody.contentType())));
                log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Measured around proceed only; reading the body afterwards is not counted.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody || responseBody == null) {
                log("<-- END HTTP");
            } else if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                log("<-- END HTTP (encoded body omitted)");
            } else {
                // peekBody copies at most 64 KiB into a new body and leaves the original
                // unconsumed for the converter. A longer body is cut at that size, and
                // bytes.length reports how much was shown.
                ResponseBody peeked = response.peekBody(MAX_BODY_BYTES);
                byte[] bytes = peeked.bytes();
                String text = new String(bytes, charset(responseBody.contentType()));
                if (isPlainText(text)) {
                    log(text);
                    log("<-- END HTTP (" + bytes.length + "-byte body shown)");
                } else {
                    log("<-- END HTTP (binary body omitted)");
                }
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                continue;
            }
            // The login token is not written to the log.
            String value = "token".equalsIgnoreCase(name) ? "██" : headers.value(i);
            log(name + ": " + value);
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String t = type.type();
        String sub = type.subtype();
        // For example, application/json and application/x-www-form-urlencoded pass, while
        // image/png and a missing type do not.
        return "text".equals(t)
                || sub.contains("json")
                || sub.contains("xml")
                || sub.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // charset(UTF8) returns UTF-8 when the type has no charset parameter: application/json;
        // charset=GBK decodes as GBK, and plain application/json as UTF-8.
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }

    private static boolean isPlainText(String text) {
        int checked = 0;
        // Only the first 64 characters are examined, and an empty body passes and logs as 0 bytes
        // shown.
        for (int i = 0; i < text.length() && checked < 64; i++, checked++) {
            char c = text.charAt(i);
            if (Character.isISOControl(c) && !Character.isWhitespace(c)) {
                return false;
            }
            // U+FFFD is what undecodable bytes become in new String, so binary data usually fails
            // here.
            if (c == '\uFFFD') {
                return false;
            }
        }
        return true;
    }

    private static void log(String message) {
        Log.d(TAG, message);
    }
}
