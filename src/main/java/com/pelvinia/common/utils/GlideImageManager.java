/*
 * Every loadImage variant first asks usableContext for a context. A null result means there is no
 * view, or its activity is finishing or destroyed, and the load is dropped without notice. The
 * variants differ only in source: a URL that is skipped when empty, a URL with one drawable used
 * both while loading and on failure, or a drawable resource.
 */
package com.pelvinia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A load for a closed screen is skipped (Glide refuses it).
 */
public class GlideImageManager {

    private GlideImageManager() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Context ctx = usableContext(context, imageView);
        // Without a URL the view keeps its picture (a layout's default avatar).
        if (ctx != null && !TextUtils.isEmpty(url)) {
            Glide.with(ctx).load(url).into(imageView);
        }
    }

    /**
     * Unlike the first variant, an empty or null URL still goes to Glide, so the view shows
     * placeholder instead of keeping its old picture.
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        Context ctx = usableContext(context, imageView);
        if (ctx != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder);
            Glide.with(ctx).load(url).apply(options).into(imageView);
        }
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Context ctx = usableContext(context, imageView);
        if (ctx != null) {
            Glide.with(ctx).load(resId).into(imageView);
        }
    }

    private static Context usableContext(Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        // The view's own context stands in when none is passed. An application or service context
        // is returned as is, since only an Activity can be checked for closing.
        Context ctx = context != null ? context : imageView.getContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return ctx;
    }
}
