/*
 * Butter Knife binder for the settlement fragment: the constructor finds the list and the refresh
 * layout by id under the given root view and writes them into the fragment's fields, and unbind
 * sets both back to null.
 */
package com.pelvinia.strands.module.options.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OptionSettlementFragment_ViewBinding implements Unbinder {
  private OptionSettlementFragment target;

  @UiThread
  public OptionSettlementFragment_ViewBinding(OptionSettlementFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_optionSettlement, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionSettlementFragment target = this.target;
    // target is cleared right after, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
