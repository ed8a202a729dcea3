/*
 * Each show method returns early on a null context and swaps in the application context so no
 * activity is held. It then hands the view work to runOnMain, which runs it at once on the main
 * thread and posts it from any other thread. showToastOnce keeps its toast in sToast so that it
 * can cancel it later. The other two methods make a fresh toast on each call, so their toasts
 * queue one after another.
 */
package com.pelvinia.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts. They may be asked for from any thread; an empty message shows nothing.
 */
public class ToastUtils {

    /**
     * The last toast of showToastOnce; it is read and written only inside runnables on the main
     * thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showToastDefault(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * One toast at a time: a new message replaces the one on screen, so the same error reported
     * twice shows once.
     */
    public static void showToastOnce(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            // Cancelling first takes the old message off at once instead of queuing the new one
            // behind it.
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    /**
     * A centred toast with a picture above the message.
     */
    public static void showToastWithPic(Context context, String msg, @DrawableRes int resId) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            // 16 dp on every side and half of that above the text; at density 2.0 these are 32 px
            // and 16 px.
            int padding = dp2px(appContext, 16);
            LinearLayout layout = new LinearLayout(appContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            // ARGB colour: alpha 0xCC is 204/255, about 80% opaque black behind the white text.
            layout.setBackgroundColor(0xCC000000);
            ImageView imageView = new ImageView(appContext);
            imageView.setImageResource(resId);
            layout.addView(imageView);
            TextView textView = new TextView(appContext);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding / 2, 0, 0);
            textView.setText(msg);
            layout.addView(textView);

            // makeText only builds the toast, and null is mapped to empty text; setView then
            // replaces its default view with layout, which already shows msg.
            Toast toast = Toast.makeText(appContext, msg == null ? "" : msg, Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // myLooper() is null on a thread without a looper, which still differs from the main
        // looper, so such calls are posted too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static int dp2px(Context context, int dp) {
        // applyDimension returns dp times density as a float, and rounding gives whole pixels: 16
        // dp at density 2.625 is 42 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
