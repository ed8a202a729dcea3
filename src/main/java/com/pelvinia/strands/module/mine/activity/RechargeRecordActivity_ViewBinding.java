/*
 * Binds the recharge record screen's list and its pull-to-refresh container into the activity's
 * fields by id. unbind clears both fields and the kept target, and it can succeed only once.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    // Without an explicit root, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    // Both ids are required; a missing one makes binding throw instead of leaving a null field.
    target.mRvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'mRvRechargeRecord'", RecyclerView.class);
    target.mSrlRechargeRecord = Utils.findRequiredViewAsType(source, R.id.srl_recharge_record, "field 'mSrlRechargeRecord'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRechargeRecord = null;
    target.mSrlRechargeRecord = null;
  }
}
