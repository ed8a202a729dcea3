/*
 * Binds the order detail screen's twelve views into fields of an OrderDetailActivity, and clears
 * them again. These are the status, stock, price, principal, profit/loss row and text, vesting
 * period, payment price title and value, and the submit row with its two texts. The constructor
 * looks up each view by id under a root view and keeps the target. unbind nulls every field and
 * the kept target, so it can succeed only once per binding.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing under the source, the library throws, and the
    // quoted description names the field in the message. A layout lacking any of these ids
    // therefore fails at bind time rather than later through a null field.
    target.mTvOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailStatus, "field 'mTvOrderDetailStatus'", TextView.class);
    target.mTvOrderDetailStock = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailStock, "field 'mTvOrderDetailStock'", TextView.class);
    target.mTvOrderDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailPrice, "field 'mTvOrderDetailPrice'", TextView.class);
    target.mTvOrderDetailPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailPrincipal, "field 'mTvOrderDetailPrincipal'", TextView.class);
    target.mRlOrderDetailEarnLoss = Utils.findRequiredViewAsType(source, R.id.rl_OrderDetailEarnLoss, "field 'mRlOrderDetailEarnLoss'", RelativeLayout.class);
    target.mTvOrderDetailEarnLoss = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailEarnLoss, "field 'mTvOrderDetailEarnLoss'", TextView.class);
    target.mTvOrderDetailVestingPeriod = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailVestingPeriod, "field 'mTvOrderDetailVestingPeriod'", TextView.class);
    target.mTvOrderDetailPaymentPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailPaymentPriceTitle, "field 'mTvOrderDetailPaymentPriceTitle'", TextView.class);
    target.mTvOrderDetailPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailPaymentPrice, "field 'mTvOrderDetailPaymentPrice'", TextView.class);
    target.mLlOrderDetailSubmit = Utils.findRequiredViewAsType(source, R.id.ll_OrderDetailSubmit, "field 'mLlOrderDetailSubmit'", LinearLayout.class);
    target.mTvOrderDetailSubmit1 = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailSubmit1, "field 'mTvOrderDetailSubmit1'", TextView.class);
    target.mTvOrderDetailSubmit2 = Utils.findRequiredViewAsType(source, R.id.tv_OrderDetailSubmit2, "field 'mTvOrderDetailSubmit2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are cleared, so this object stops holding the
    // activity; the local copy still reaches the fields.
    this.target = null;

    target.mTvOrderDetailStatus = null;
    target.mTvOrderDetailStock = null;
    target.mTvOrderDetailPrice = null;
    target.mTvOrderDetailPrincipal = null;
    target.mRlOrderDetailEarnLoss = null;
    target.mTvOrderDetailEarnLoss = null;
    target.mTvOrderDetailVestingPeriod = null;
    target.mTvOrderDetailPaymentPriceTitle = null;
    target.mTvOrderDetailPaymentPrice = null;
    target.mLlOrderDetailSubmit = null;
    target.mTvOrderDetailSubmit1 = null;
    target.mTvOrderDetailSubmit2 = null;
  }
}
