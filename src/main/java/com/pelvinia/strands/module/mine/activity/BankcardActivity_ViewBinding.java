/*
 * Binds the card-list RecyclerView of BankcardActivity from a view tree and clears it again on
 * unbind.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class BankcardActivity_ViewBinding implements Unbinder {
    private BankcardActivity target;

    @UiThread
    public BankcardActivity_ViewBinding(BankcardActivity target) {
        // Uses the window's decor view as the tree to search, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankcardActivity_ViewBinding(BankcardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if rv_mine_bankcard is missing or is
        // not a RecyclerView.
        target.mRvMineBankcard = Utils.findRequiredViewAsType(source, R.id.rv_mine_bankcard, "field 'mRvMineBankcard'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankcardActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMineBankcard = null;
    }
}
