/*
 * Connects BalanceActivity to its layout. The back icon becomes a field and also gets a debouncing
 * click listener that forwards to the activity's onClick(View). The balance text, tab bar,
 * swipe-refresh container and list become fields. unbind, allowed once, clears all five fields and
 * the listener.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the balance screen's views and wires its back icon to onClick.
 */
public class BalanceActivity_ViewBinding implements Unbinder {
    private BalanceActivity target;

    /**
     * Kept so that unbind can clear the listener even though it nulls the activity's field for the
     * same view first.
     */
    private View viewIvBalanceBack;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        View view = Utils.findRequiredView(source, R.id.iv_balance_back, "field 'iv_balance_back' and method 'onClick'");
        // One lookup serves both uses: the untyped view gets the listener, and castView checks
        // that it is an ImageView before it is stored, throwing otherwise.
        target.iv_balance_back = Utils.castView(view, R.id.iv_balance_back, "field 'iv_balance_back'", ImageView.class);
        viewIvBalanceBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_balance_money = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tv_balance_money'", TextView.class);
        target.tl_balance_class = Utils.findRequiredViewAsType(source, R.id.tl_balance_class, "field 'tl_balance_class'", TabLayout.class);
        // The field name differs from the id; srl_balance is what must exist in the layout.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_balance, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rv_balance_list = Utils.findRequiredViewAsType(source, R.id.rv_balance_list, "field 'rv_balance_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_balance_back = null;
        target.tv_balance_money = null;
        target.tl_balance_class = null;
        target.mSwipeRefreshLayout = null;
        target.rv_balance_list = null;

        // Without this, the listener's reference to the activity would stay on the view.
        viewIvBalanceBack.setOnClickListener(null);
        viewIvBalanceBack = null;
    }
}
