package com.pelvinia.strands.view.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 垂直滚动切换文字的TextView（公告栏）
 * <p>
 * Each time the caller sets a different text, the old line scrolls up out of the view while the
 * new one scrolls in from below. The caller drives the rotation (HomeFragment sets the next
 * notice every few seconds); {@link #getText()} returns the new text at once. Meant for one line
 * of text.
 */
public class AutoVerticalScrollTextView extends AppCompatTextView {

    private static final long SCROLL_DURATION = 400;

    /** How far the new text still is below its place; the old text is that far minus the height. */
    private float mOffset;
    private CharSequence mOldText;
    private ValueAnimator mAnimator;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Also called by the TextView constructor, before this class's fields are set up; the view
        // has no size then, so nothing is animated.
        CharSequence old = getText();
        super.setText(text, type);
        if (getHeight() > 0 && isAttachedToWindow() && !TextUtils.equals(old, text)) {
            startScroll(old);
        }
    }

    private void startScroll(CharSequence old) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOldText = old;
        mAnimator = ValueAnimator.ofFloat(getHeight(), 0f);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOffset = 0;
                mOldText = null;
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mOffset <= 0) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        canvas.save();
        canvas.translate(0, mOffset);
        super.onDraw(canvas);
        canvas.restore();
        drawOldText(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void drawOldText(Canvas canvas) {
        if (TextUtils.isEmpty(mOldText)) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String line = TextUtils.ellipsize(mOldText, paint, available, TextUtils.TruncateAt.END).toString();
        float width = paint.measureText(line);
        float x = getScrollX() + getCompoundPaddingLeft();
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x += (available - width) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x += available - width;
        }
        float y = getScrollY() + getBaseline() + mOffset - getHeight();
        canvas.drawText(line, x, y, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
