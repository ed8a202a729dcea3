/*
 * Wires OptionPurchaseFragment's views by looking up nine required views by id into the target's
 * fields. The stock-name label also calls onViewClick through a debouncing click listener. unbind
 * nulls every field and removes that listener, so the constructor runs once and unbind at most
 * once after it.
 */
package com.pelvinia.strands.module.options.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OptionPurchaseFragment_ViewBinding implements Unbinder{
    private OptionPurchaseFragment target;

    @UiThread
    public OptionPurchaseFragment_ViewBinding(final OptionPurchaseFragment target, View source){
        this.target = target;
        // The stock-name view is first fetched untyped so the same View can be cast into the field
        // and also given the click listener; the description names both uses for the failure
        // message.
        View view = Utils.findRequiredView(source,R.id.tv_optionStockName,
                "field 'mTvOptionStockName' and method 'onViewClick'");
        target.mTvOptionStockName = Utils.castView(view,R.id.tv_optionStockName,"field 'mTvOptionStockName'",
                TextView.class);
        // Kept in a field so unbind can still detach the listener after the target's references
        // are cleared.
        stockNameView = view;
        // The debouncing listener ignores further taps that come right after one is handled, so
        // rapid taps run onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClick();
            }
        });
        target.mTvOptionStockPrice = Utils.findRequiredViewAsType(source,R.id.tv_optionStockPrice,
                "field 'mTvOptionStockPrice'",TextView.class);
        target.mEtOptionNotionalPrincipal = Utils.findRequiredViewAsType(source,R.id.et_optionNotionalPrincipal,
                "field 'mEtOptionNotionalPrincipal'",EditText.class);
        target.mRvOptionVestingPeriod = Utils.findRequiredViewAsType(source,R.id.rv_optionVestingPeriod,
                "field 'mRvOptionVestingPeriod'",RecyclerView.class);
        target.mTvOptionType = Utils.findRequiredViewAsType(source,R.id.tv_optionType,"field 'mTvOptionType'",
                TextView.class);
        target.mRvOptionExecutivePrice = Utils.findRequiredViewAsType(source,R.id.rv_optionExecutivePrice,
                "field 'mRvOptionExecutivePrice'",RecyclerView.class);
        target.mRvOptionBuyWay = Utils.findRequiredViewAsType(source,R.id.rv_optionBuyWay,"field 'mRvOptionBuyWay'",
                RecyclerView.class);
        target.mTvOptionSubmit = Utils.findRequiredViewAsType(source,R.id.tv_optionSubmit,"field 'mTvOptionSubmit'",
                TextView.class);
        target.mFlError = Utils.findRequiredViewAsType(source,R.id.fl_error,"field 'mFlError'",FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind(){
        OptionPurchaseFragment target = this.target;
        // Single-use guard: target is cleared before the fields, so a repeated unbind throws.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvOptionStockName = null;
        target.mTvOptionStockPrice = null;
        target.mEtOptionNotionalPrincipal = null;
        target.mRvOptionVestingPeriod = null;
        target.mTvOptionType = null;
        target.mRvOptionExecutivePrice = null;
        target.mRvOptionBuyWay = null;
        target.mTvOptionSubmit = null;
        target.mFlError = null;

        // Removing the listener drops its captured reference to the fragment, so a view that
        // outlives the binding no longer calls onViewClick.
        stockNameView.setOnClickListener(null);
        stockNameView = null;

    }
    /**
     * Set in the constructor and nulled in unbind.
     */
    private View stockNameView;
}
