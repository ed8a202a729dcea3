package com.pelvinia.strands.view;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的链接部分
 * <p>
 * A ClickableSpan (shown in the link colour, underlined) whose click goes to the given listener.
 * The TextView it is set on needs a LinkMovementMethod (SpanUtils.formatAgreement sets one).
 */
public class AutoLinkTextView extends ClickableSpan {

    private final View.OnClickListener mListener;

    public AutoLinkTextView(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }
}
