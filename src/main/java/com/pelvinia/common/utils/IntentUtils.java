/*
 * Starts a screen by its class from any kind of context.
 */
package com.pelvinia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Screen navigation.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A non-Activity context has no task to join, so startActivity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
