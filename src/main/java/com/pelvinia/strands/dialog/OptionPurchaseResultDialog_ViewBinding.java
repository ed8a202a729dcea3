/*
 * Connects OptionPurchaseResultDialog's annotated fields to the views and string arrays of an
 * inflated layout, and hooks the close icon's click to the dialog. The constructor fills every
 * field from the source view and its resources. unbind reverses the view side and may run only
 * once per binding.
 */
package com.pelvinia.strands.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OptionPurchaseResultDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value signals that the bindings have already been cleared.
   */
  private OptionPurchaseResultDialog target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View cancelView;

  @UiThread
  public OptionPurchaseResultDialog_ViewBinding(final OptionPurchaseResultDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mTvPResultStockName = Utils.findRequiredViewAsType(source, R.id.tv_pResultStockName, "field 'mTvPResultStockName'", TextView.class);
    target.mTvPResultStockNum = Utils.findRequiredViewAsType(source, R.id.tv_pResultStockNum, "field 'mTvPResultStockNum'", TextView.class);
    target.mTvPResultNotionalPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_pResultNotionalPrincipal, "field 'mTvPResultNotionalPrincipal'", TextView.class);
    target.mTvPResultVestingPeriod = Utils.findRequiredViewAsType(source, R.id.tv_pResultVestingPeriod, "field 'mTvPResultVestingPeriod'", TextView.class);
    target.mTvPResultBuyWay = Utils.findRequiredViewAsType(source, R.id.tv_pResultBuyWay, "field 'mTvPResultBuyWay'", TextView.class);
    target.mTvPResultRoyalties = Utils.findRequiredViewAsType(source, R.id.tv_pResultRoyalties, "field 'mTvPResultRoyalties'", TextView.class);
    target.mTvPResultExecutivePrice = Utils.findRequiredViewAsType(source, R.id.tv_pResultExecutivePrice, "field 'mTvPResultExecutivePrice'", TextView.class);
    target.mTvPResultBalance = Utils.findRequiredViewAsType(source, R.id.tv_pResultBalance, "field 'mTvPResultBalance'", TextView.class);
    target.mRvPResult = Utils.findRequiredViewAsType(source, R.id.rv_pResult, "field 'mRvPResult'", RecyclerView.class);
    target.mTvPResultAgreement = Utils.findRequiredViewAsType(source, R.id.tv_pResultAgreement, "field 'mTvPResultAgreement'", TextView.class);
    target.mTvPResultSubmit = Utils.findRequiredViewAsType(source, R.id.tv_pResultSubmit, "field 'mTvPResultSubmit'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_pResultCancel, "method 'onViewClicked'");
    cancelView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The arrays are read once at bind time from the source view's context resources.
    target.mOptionPurchaseResult1 = res.getStringArray(R.array.OptionPurchaseResult1);
    target.mOptionPurchaseResult2 = res.getStringArray(R.array.OptionPurchaseResult2);
    target.mOptionPurchaseResult3 = res.getStringArray(R.array.OptionPurchaseResult3);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPurchaseResultDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled, so the string arrays stay on the dialog after unbind.
    target.mTvPResultStockName = null;
    target.mTvPResultStockNum = null;
    target.mTvPResultNotionalPrincipal = null;
    target.mTvPResultVestingPeriod = null;
    target.mTvPResultBuyWay = null;
    target.mTvPResultRoyalties = null;
    target.mTvPResultExecutivePrice = null;
    target.mTvPResultBalance = null;
    target.mRvPResult = null;
    target.mTvPResultAgreement = null;
    target.mTvPResultSubmit = null;

    // Detaches the listener first, then drops the view reference.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
