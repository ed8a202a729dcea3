/*
 * Assigns the settings screen's version text field and sends clicks from four views to one
 * handler, onViewClicked(View). Because all four share that handler, the activity must tell them
 * apart by the view passed in, for example by its id. Each clickable view is kept in a field of
 * this binding so unbind can clear its listener. unbind nulls target first and throws if called
 * again.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the settings screen's version text and wires its four rows to onViewClicked.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * There is one field per clickable view. None of these views is assigned on target; only the
     * version text is.
     */
    private View viewTvMineAboutUs;
    private View viewTvMineVersionPage;
    private View viewTvMineFeedback;
    private View viewFlMineVersion;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mTvMineVersion = Utils.findRequiredViewAsType(source, R.id.tv_mine_version, "field 'mTvMineVersion'", TextView.class);
        // The same local variable is reused for each clickable view, so each view must be stored
        // in its field before the next lookup overwrites it.
        View view = Utils.findRequiredView(source, R.id.tv_mine_about_us, "method 'onViewClicked'");
        viewTvMineAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_version_page, "method 'onViewClicked'");
        viewTvMineVersionPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_feedback, "method 'onViewClicked'");
        viewTvMineFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fl_mine_version is a different view from tv_mine_version above: both are looked up, but
        // only this one is clickable.
        view = Utils.findRequiredView(source, R.id.fl_mine_version, "method 'onViewClicked'");
        viewFlMineVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMineVersion = null;

        // Listeners are removed in the order they were set, and each one holds target through its
        // anonymous class.
        viewTvMineAboutUs.setOnClickListener(null);
        viewTvMineAboutUs = null;
        viewTvMineVersionPage.setOnClickListener(null);
        viewTvMineVersionPage = null;
        viewTvMineFeedback.setOnClickListener(null);
        viewTvMineFeedback = null;
        viewFlMineVersion.setOnClickListener(null);
        viewFlMineVersion = null;
    }
}
