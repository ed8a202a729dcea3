/*
 * Plays a slide or fade animation on a chosen content view when the dialog is shown and again
 * before it is dismissed. The animation resource comes from the gravity set through setGravity,
 * which defaults to bottom. show displays the window, then starts the in animation. dismiss starts
 * the out animation and leaves the real dismissal to that animation's end listener, dismissing at
 * once only when no animation applies. A subclass must call setAnimationView before show or
 * dismiss whenever the gravity yields an animation, because both paths call startAnimation on that
 * view.
 */
package com.pelvinia.common.widget.dialog;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelvinia.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseDialog extends RootDialog {
    /**
     * Returned by getAnimationResource when the gravity matches none of the three cases; the
     * animation getters then return null and no animation runs.
     */
    private static final int INVALID = -1;
    private View mAnimationView;
    /**
     * Defaults to BOTTOM, so without setGravity the dialog slides in from the bottom and back out
     * the same way.
     */
    private int mGravity = Gravity.BOTTOM;

    public BaseDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Source retention means only lint checks callers; at run time any int is accepted, and an
     * unmatched value simply turns animation off.
     */
    @IntDef({Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CONTENT_GRAVITY {
    }

    /**
     * 根据设置的参数 显示在屏幕的不同位置
     *
     * @param gravity 内容出现的位置
     */
    public BaseDialog setGravity(@CONTENT_GRAVITY int gravity) {
        // The gravity is read only when show or dismiss loads an animation, so changing it between
        // the two calls can pair, say, a top slide in with a bottom slide out.
        this.mGravity = gravity;
        return this;
    }

    /**
     * reset:播放动画的View，需要修改性类型时请重写
     */
    protected BaseDialog setAnimationView(View animationView) {
        this.mAnimationView = animationView;
        return this;
    }

    @Override
    public void show() {
        super.show();
        startInAnimation();
    }

    @Override
    public void dismiss() {
        // The window goes once the out animation has ended, so that the animation is seen.
        if (!startOutAnimation()) {
            // Only reached when startOutAnimation found no resource; otherwise the animation
            // listener dismisses the dialog.
            super.dismiss();
        }
    }

    private void startInAnimation() {
        Animation inAnim = getInAnimation();
        if (inAnim != null) {
            mAnimationView.startAnimation(inAnim);
        }
    }

    private boolean startOutAnimation() {
        Animation outAnim = getOutAnimation();
        if (outAnim != null) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Qualified super call skips the overridden dismiss, which would otherwise
                    // start the out animation again on every end and never close the dialog.
                    BaseDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimationView.startAnimation(outAnim);
        }
        // True tells dismiss that the listener now owns the dismissal.
        return outAnim != null;
    }

    private Animation getInAnimation() {
        int res = getAnimationResource(true);
        if (INVALID == res) {
            return null;
        }

        return AnimationUtils.loadAnimation(mContext, res);
    }

    private Animation getOutAnimation() {
        int res = getAnimationResource(false);
        if (INVALID == res) {
            return null;
        }

        return AnimationUtils.loadAnimation(mContext, res);
    }

    /**
     * Example: CENTER gives fade_in_center for in=true and fade_out_center for in=false; any other
     * gravity, such as LEFT, gives INVALID.
     */
    private int getAnimationResource(boolean in) {
        if (Gravity.TOP == mGravity) {
            return in ? R.anim.slide_in_top : R.anim.slide_out_top;
        } else if (Gravity.BOTTOM == mGravity) {
            return in ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        } else if (Gravity.CENTER == mGravity) {
            return in ? R.anim.fade_in_center : R.anim.fade_out_center;
        }

        return INVALID;
    }
}
