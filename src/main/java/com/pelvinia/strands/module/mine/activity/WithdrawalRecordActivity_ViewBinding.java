/*
 * Finds the record list and its refresh layout and stores them in WithdrawalRecordActivity's
 * fields; unbind() nulls them again, and no listeners are attached here.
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

public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
  private WithdrawalRecordActivity target;

  @UiThread
  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
    this.target = target;

    target.mRvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'mRvRechargeRecord'", RecyclerView.class);
    target.mSrlRechargeRecord = Utils.findRequiredViewAsType(source, R.id.srl_recharge_record, "field 'mSrlRechargeRecord'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordActivity target = this.target;
    // Clearing target first makes any second unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object itself lives on.
    target.mRvRechargeRecord = null;
    target.mSrlRechargeRecord = null;
  }
}
