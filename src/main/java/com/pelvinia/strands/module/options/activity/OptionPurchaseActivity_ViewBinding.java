/*
 * Binds the option-purchase screen's views onto the fields of an OptionPurchaseActivity. The
 * constructor looks up each view by id under a root view, checks its type and stores it in the
 * matching activity field. unbind reverses this by setting every one of those fields back to null.
 * It may be called only once per binding.
 */
package com.pelvinia.strands.module.options.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OptionPurchaseActivity_ViewBinding implements Unbinder {
  private OptionPurchaseActivity target;

  @UiThread
  public OptionPurchaseActivity_ViewBinding(OptionPurchaseActivity target) {
    // With no root given, the search runs from the activity window's decor view, so the layout
    // must already be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionPurchaseActivity_ViewBinding(OptionPurchaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type. The
    // quoted field name is used in that error message.
    target.mTvOptionStockName = Utils.findRequiredViewAsType(source, R.id.tv_optionStockName, "field 'mTvOptionStockName'", TextView.class);
    target.mTvOptionStockPrice = Utils.findRequiredViewAsType(source, R.id.tv_optionStockPrice, "field 'mTvOptionStockPrice'", TextView.class);
    target.mEtOptionNotionalPrincipal = Utils.findRequiredViewAsType(source, R.id.et_optionNotionalPrincipal, "field 'mEtOptionNotionalPrincipal'", EditText.class);
    target.mRvOptionVestingPeriod = Utils.findRequiredViewAsType(source, R.id.rv_optionVestingPeriod, "field 'mRvOptionVestingPeriod'", RecyclerView.class);
    target.mTvOptionType = Utils.findRequiredViewAsType(source, R.id.tv_optionType, "field 'mTvOptionType'", TextView.class);
    target.mRvOptionExecutivePrice = Utils.findRequiredViewAsType(source, R.id.rv_optionExecutivePrice, "field 'mRvOptionExecutivePrice'", RecyclerView.class);
    target.mRvOptionBuyWay = Utils.findRequiredViewAsType(source, R.id.rv_optionBuyWay, "field 'mRvOptionBuyWay'", RecyclerView.class);
    target.mTvOptionSubmit = Utils.findRequiredViewAsType(source, R.id.tv_optionSubmit, "field 'mTvOptionSubmit'", TextView.class);
    target.mFlError = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'mFlError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPurchaseActivity target = this.target;
    // A second unbind hits this check and throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above instead of clearing again.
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
  }
}
