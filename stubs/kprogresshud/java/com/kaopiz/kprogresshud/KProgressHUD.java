/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud), a library no registry serves. Written for
 * this app from its callers: a dialog with a spinner and a label; the views are built in code.
 */
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a dark rounded box in the middle of the screen with a turning spinner and an
 * optional label under it, over a dimmed screen. Settings may be changed before or while it shows.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private Dialog mDialog;
    private TextView mLabelView;
    private boolean mCancellable = true;
    private float mDimAmount = 0f;
    private String mLabel;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * This stub ignores the style and always shows the indeterminate spinner. KProgressHUD itself
     * offers determinate pie, annular and bar styles besides this one, and swaps the indicator
     * view to match the chosen style.
     */
    public KProgressHUD setStyle(Style style) {
        // one style: the spinner
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancellable);
        }
        return this;
    }

    /**
     * How much the screen behind is darkened, from 0 (not at all) to 1.
     */
    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
            if (mDialog != null) {
                applyDim(mDialog.getWindow());
            }
        }
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        if (mLabelView != null) {
            showLabel();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public KProgressHUD show() {
        if (isShowing()) {
            return this;
        }
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return this;
        }
        if (mDialog == null) {
            mDialog = buildDialog();
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        float density = mContext.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(mContext);
        spinner.setIndeterminate(true);
        int size = (int) (40 * density);
        box.addView(spinner, new LinearLayout.LayoutParams(size, size));

        mLabelView = new TextView(mContext);
        mLabelView.setTextColor(Color.WHITE);
        mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (8 * density);
        box.addView(mLabelView, labelParams);
        showLabel();

        // a see-through window over the whole screen, the box in its middle
        FrameLayout root = new FrameLayout(mContext);
        root.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(mCancellable);
        dialog.setCanceledOnTouchOutside(false);
        applyDim(dialog.getWindow());
        return dialog;
    }

    private void applyDim(Window window) {
        if (window == null) {
            return;
        }
        if (mDimAmount > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = mDimAmount;
        window.setAttributes(attributes);
    }

    private void showLabel() {
        if (TextUtils.isEmpty(mLabel)) {
            mLabelView.setVisibility(View.GONE);
        } else {
            mLabelView.setText(mLabel);
            mLabelView.setVisibility(View.VISIBLE);
        }
    }
}
