/*
 * Binds the stock search screen's views and its clear button onto a StockSearchActivity. The
 * constructor finds the search box and both lists under a root view and attaches a debounced click
 * listener that calls onViewClicked. unbind nulls the fields and detaches that listener. A second
 * unbind throws.
 */
package com.pelvinia.strands.module.options.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * 股票搜索Activity的视图绑定
 */
public class StockSearchActivity_ViewBinding implements Unbinder {
  private StockSearchActivity target;

  private View viewTvStockSearchClear;

  @UiThread
  public StockSearchActivity_ViewBinding(StockSearchActivity target) {
    // The lookup starts at the window's decor view, so this constructor needs the content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockSearchActivity_ViewBinding(final StockSearchActivity target, View source) {
    this.target = target;

    target.mEtStockSearchContent = Utils.findRequiredViewAsType(source, R.id.et_stockSearchContent, "field 'mEtStockSearchContent'", EditText.class);
    target.mRvStockSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_stockSearchResult, "field 'mRvStockSearchResult'", RecyclerView.class);
    target.mRvStockSearchRecord = Utils.findRequiredViewAsType(source, R.id.rv_stockSearchRecord, "field 'mRvStockSearchRecord'", RecyclerView.class);
    View view;
    // The clear view is kept so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_stockSearchClear, "method 'onViewClicked'");
    viewTvStockSearchClear = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap clears the
    // box only once.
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
    StockSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtStockSearchContent = null;
    target.mRvStockSearchResult = null;
    target.mRvStockSearchRecord = null;

    // The listener captures the activity, and removing it keeps the view from holding the activity
    // after unbind.
    viewTvStockSearchClear.setOnClickListener(null);
    viewTvStockSearchClear = null;
  }
}
