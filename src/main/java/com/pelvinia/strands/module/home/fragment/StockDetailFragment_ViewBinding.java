/*
 * Binds the fragment's single chart ImageView to the iv_stockDetail view and clears it again in
 * unbind. Only one unbind is allowed per binding.
 */
package com.pelvinia.strands.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class StockDetailFragment_ViewBinding implements Unbinder {
  private StockDetailFragment target;

  @UiThread
  public StockDetailFragment_ViewBinding(StockDetailFragment target, View source) {
    this.target = target;

    // This lookup fails at construction if the layout lacks iv_stockDetail or the view there is
    // not an ImageView.
    target.mIvStockDetail = Utils.findRequiredViewAsType(source, R.id.iv_stockDetail, "field 'mIvStockDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailFragment target = this.target;
    // A second unbind throws, because the target was already dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStockDetail = null;
  }
}
