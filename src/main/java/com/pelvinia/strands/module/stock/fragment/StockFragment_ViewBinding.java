/*
 * Connects StockFragment's view fields to the views in its layout and routes taps on the search
 * icon to its onClick through a debouncing listener. The constructor looks up each view by id in
 * the source view and casts it to the field's type. unbind reverses this once by clearing the
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.pelvinia.strands.module.stock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class StockFragment_ViewBinding implements Unbinder {
  private StockFragment target;

  private View ivStockSearchView;

  @UiThread
  public StockFragment_ViewBinding(final StockFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvSrf = Utils.findRequiredViewAsType(source, R.id.rv_srf, "field 'mRvSrf'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_stock_search, "field 'iv_stock_search' and method 'onClick'");
    target.iv_stock_search = Utils.castView(view, R.id.iv_stock_search, "field 'iv_stock_search'", ImageView.class);
    // Kept so that unbind can still detach the click listener after the fragment's field has been
    // cleared.
    ivStockSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRvSrf = null;
    target.iv_stock_search = null;

    ivStockSearchView.setOnClickListener(null);
    ivStockSearchView = null;
  }
}
