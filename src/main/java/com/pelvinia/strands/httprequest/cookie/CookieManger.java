/*
 * Persists HTTP cookies for OkHttp. Cookies from each response go into one app-wide store that
 * keeps them in a map and writes the persistent ones to SharedPreferences as JSON. Each request
 * gets back the unexpired cookies that match its URL. The first CookieManger created builds the
 * store, which reloads the saved cookies at that point. Its add and get are synchronized on the
 * store, so calls from several OkHttp threads do not interleave. Expired cookies leave both the
 * map and the file, either when the server sends them or when a lookup finds them.
 */
package com.pelvinia.strands.httprequest.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp的Cookie管理，持久化保存到SharedPreferences
 * <p>
 * Cookies set by the server are kept in memory and in the preferences file
 * {@value #PREFS_NAME}, so they survive a restart of the app. Expired cookies are dropped; a
 * request carries every stored cookie that matches its URL.
 */
public class CookieManger implements CookieJar {

    private static final String PREFS_NAME = "okhttp_cookies";

    /** One store for the whole app, whatever the number of CookieManger instances. */
    private static CookieStore sCookieStore;

    /**
     * Only the first instance's Context is used, and later ones are ignored. The application
     * context is preferred so the static store does not hold an activity; the fallback covers a
     * context whose getApplicationContext returns null.
     */
    public CookieManger(Context context) {
        synchronized (CookieManger.class) {
            if (sCookieStore == null) {
                Context appContext = context.getApplicationContext();
                sCookieStore = new CookieStore(appContext != null ? appContext : context);
            }
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            sCookieStore.add(cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return sCookieStore.get(url);
    }

    /**
     * Cookies by key "name|domain|path"; each is written to the preferences as JSON.
     */
    private static final class CookieStore {
        private final SharedPreferences mPreferences;
        private final Gson mGson = new Gson();
        private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

        CookieStore(Context context) {
            mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Each preference key is the same name|domain|path key, so entries go straight back
            // into the map. Values that are not strings, or do not decode, are skipped and stay in
            // the file.
            for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
                if (!(entry.getValue() instanceof String)) {
                    continue;
                }
                Cookie cookie = decode((String) entry.getValue());
                if (cookie != null) {
                    mCookies.put(entry.getKey(), cookie);
                }
            }
        }

        synchronized void add(List<Cookie> cookies) {
            SharedPreferences.Editor editor = mPreferences.edit();
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                String key = key(cookie);
                // A cookie whose expiresAt equals now is still stored; only one already past
                // counts as a deletion.
                if (cookie.expiresAt() < now) {
                    // An expired cookie from the server deletes the stored one.
                    mCookies.remove(key);
                    editor.remove(key);
                } else {
                    mCookies.put(key, cookie);
                    // Session cookies live only in memory. Removing the key drops any persistent
                    // cookie with the same name, domain and path that an earlier response saved,
                    // so it does not come back after a restart.
                    if (cookie.persistent()) {
                        editor.putString(key, encode(cookie));
                    } else {
                        editor.remove(key);
                    }
                }
            }
            editor.apply();
        }

        synchronized List<Cookie> get(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            // Created only when a cookie has expired, so an ordinary lookup does not touch the
            // file.
            SharedPreferences.Editor editor = null;
            Iterator<Map.Entry<String, Cookie>> iterator = mCookies.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Cookie> entry = iterator.next();
                Cookie cookie = entry.getValue();
                if (cookie.expiresAt() < now) {
                    iterator.remove();
                    if (editor == null) {
                        editor = mPreferences.edit();
                    }
                    editor.remove(entry.getKey());
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (editor != null) {
                editor.apply();
            }
            return result;
        }

        private static String key(Cookie cookie) {
            // Cookies that share a name but differ in domain or path stay apart: sid|host|/ and
            // sid|host|/api are two entries, while a second sid for host and / replaces the first.
            return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        }

        private String encode(Cookie cookie) {
            SerializableCookie sc = new SerializableCookie();
            sc.name = cookie.name();
            sc.value = cookie.value();
            sc.expiresAt = cookie.expiresAt();
            sc.domain = cookie.domain();
            sc.path = cookie.path();
            sc.secure = cookie.secure();
            sc.httpOnly = cookie.httpOnly();
            sc.hostOnly = cookie.hostOnly();
            return mGson.toJson(sc);
        }

        private Cookie decode(String json) {
            try {
                SerializableCookie sc = mGson.fromJson(json, SerializableCookie.class);
                // Name, value and domain are required; a missing path falls back to /.
                if (sc == null || sc.name == null || sc.value == null || sc.domain == null) {
                    return null;
                }
                Cookie.Builder builder = new Cookie.Builder()
                        .name(sc.name)
                        .value(sc.value)
                        .expiresAt(sc.expiresAt)
                        .path(sc.path == null ? "/" : sc.path);
                // Restores whether the cookie goes only to its exact host or to subdomains as
                // well.
                if (sc.hostOnly) {
                    builder.hostOnlyDomain(sc.domain);
                } else {
                    builder.domain(sc.domain);
                }
                if (sc.secure) {
                    builder.secure();
                }
                if (sc.httpOnly) {
                    builder.httpOnly();
                }
                return builder.build();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /**
     * Gson maps these field names to the JSON keys in the file, so renaming one makes cookies
     * saved earlier unreadable, because decode returns null when name, value or domain is missing.
     */
    private static final class SerializableCookie {
        String name;
        String value;
        long expiresAt;
        String domain;
        String path;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;
    }
}
