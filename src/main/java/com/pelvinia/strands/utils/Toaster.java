/*
 * Shows toasts through ToastUtils with the application context from GuqibaoApplication, so callers
 * pass no Context; each method maps one to one onto a ToastUtils call.
 */
package com.pelvinia.strands.utils;

import android.support.annotation.DrawableRes;

import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.GuqibaoApplication;

/**
 * 统一的吐司
 */
public class Toaster {
    public static void show(String msg) {
        ToastUtils.showToastDefault(GuqibaoApplication.getAppContext(), msg);
    }


    public static void showOnce(String msg) {
        ToastUtils.showToastOnce(GuqibaoApplication.getAppContext(), msg);
    }

    public static void showWithPic(String message, @DrawableRes int resId) {
        ToastUtils.showToastWithPic(GuqibaoApplication.getAppContext(), message, resId);
    }
}
