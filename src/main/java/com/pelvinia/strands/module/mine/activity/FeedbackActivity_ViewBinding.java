package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the feedback text and wires submit to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View viewBtnMineFeedbackSubmit;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mEtMineFeedback = Utils.findRequiredViewAsType(source, R.id.et_mine_feedback, "field 'mEtMineFeedback'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_mine_feedback_submit, "method 'onViewClicked'");
        viewBtnMineFeedbackSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMineFeedback = null;

        viewBtnMineFeedbackSubmit.setOnClickListener(null);
        viewBtnMineFeedbackSubmit = null;
    }
}
