package com.pelvinia.strands.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.pelvinia.strands.dialog.TokenInvalidDialog;

import java.lang.ref.WeakReference;

/**
 * DialogFragment显示工具
 * <p>
 * Keeps a single {@link TokenInvalidDialog}: an expired token often fails several requests at
 * once (and ApiErrorHelper can run twice for one error), but the user sees one dialog. The dialog
 * clears the held instance when it goes away.
 */
public class DialogFragmentUtils {

    private static final String TAG_TOKEN_INVALID = "TokenInvalidDialog";

    private static TokenInvalidDialog sTokenInvalidDialog;
    /** The screen the dialog went on: once it is gone, a new dialog may be shown elsewhere. */
    private static WeakReference<FragmentActivity> sHost;

    /**
     * 显示Token失效的对话框，已显示时不再重复显示
     *
     * @param context an activity (or a context wrapping one); other contexts are ignored
     */
    public static void showTokenValidDialog(Context context) {
        if (sTokenInvalidDialog != null && !isGone(sHost == null ? null : sHost.get())) {
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (isGone(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        TokenInvalidDialog dialog = new TokenInvalidDialog();
        dialog.setCancelable(false);
        sTokenInvalidDialog = dialog;
        sHost = new WeakReference<>(activity);
        dialog.show(fm, TAG_TOKEN_INVALID);
    }

    /**
     * 释放Token失效对话框的引用（可重复调用）
     */
    public static void onDestroyTokenValidDialog() {
        sTokenInvalidDialog = null;
        sHost = null;
    }

    private static boolean isGone(FragmentActivity host) {
        return host == null || host.isFinishing() || host.isDestroyed();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof ContextWrapper) {
                Context base = ((ContextWrapper) context).getBaseContext();
                if (base == context) {
                    return null;
                }
                context = base;
            } else {
                return null;
            }
        }
        return null;
    }
}
