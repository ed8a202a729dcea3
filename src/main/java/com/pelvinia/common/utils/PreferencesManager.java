/*
 * One shared instance wraps the SharedPreferences file. getInstance reuses it while the
 * application context is the same object and builds a new one otherwise. Reads fall back to the
 * default when a key holds a value of another type. Writes use apply, so they return at once and
 * reach the disk in the background.
 */
package com.pelvinia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, kept in the application's default SharedPreferences file
 * (package name + "_preferences").
 */
public class PreferencesManager {

    private static PreferencesManager sInstance;

    private final Context mAppContext;
    private final SharedPreferences mPreferences;

    private PreferencesManager(Context appContext) {
        mAppContext = appContext;
        mPreferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        // The application context is preferred so the shared instance never holds an activity;
        // when getApplicationContext gives null, the given context is used itself.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new PreferencesManager(appContext);
        }
        return sInstance;
    }

    /**
     * @return the stored text, or null when the key is absent
     */
    public String get(String key) {
        return get(key, null);
    }

    public String get(String key, String defValue) {
        try {
            return mPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean get(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
