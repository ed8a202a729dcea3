/*
 * Stand-in for the JPush client's JPushInterface (cn.jpush.android.api), an SDK no registry
 * serves. There is no push service here: the stand-in records the alias the app sets, as the
 * service would register it, in the shared preferences named below.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The push client's entry points that the app calls.
 * <p>
 * The alias set last is kept in the shared preferences {@link #PREFERENCES} under
 * {@link #KEY_ALIAS}, with the sequence number of that call under {@link #KEY_SEQUENCE}.
 */
public class JPushInterface {

    public static final String PREFERENCES = "jpush_stand_in";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_SEQUENCE = "alias_sequence";

    private static final String TAG = "JPushInterface";

    /**
     * Sets the alias the server pushes to this device by; a later call replaces it. sequence
     * identifies the call in the push service's answer.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .putString(KEY_ALIAS, alias)
                .putInt(KEY_SEQUENCE, sequence)
                .apply();
        Log.i(TAG, "alias set to " + alias + " (sequence " + sequence + ")");
    }
}
