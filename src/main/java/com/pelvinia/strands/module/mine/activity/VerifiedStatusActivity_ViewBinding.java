/*
 * Connects VerifiedStatusActivity's annotated fields and its re-upload click handler to views in
 * the inflated layout, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view by id and stores it in the activity. unbind reverses this by nulling those fields
 * and removing the click listener, and it may run only once per binding.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class VerifiedStatusActivity_ViewBinding implements Unbinder {
  private VerifiedStatusActivity target;

  private View viewBtnReUpload;

  /**
   * Convenience form that searches the activity's whole decor view for the bound ids.
   */
  @UiThread
  public VerifiedStatusActivity_ViewBinding(VerifiedStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedStatusActivity_ViewBinding(final VerifiedStatusActivity target, View source) {
    this.target = target;

    View view;
    // The re-upload view is also kept in this binding's own field, so unbind can still remove its
    // listener after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.btn_re_upload, "field 'mBtnReUpload' and method 'onViewClicked'");
    target.mBtnReUpload = Utils.castView(view, R.id.btn_re_upload, "field 'mBtnReUpload'", TextView.class);
    viewBtnReUpload = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call to onViewClicked, so a
    // double tap does not open the upload screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvVerifiedStatusHasIcon = Utils.findRequiredViewAsType(source, R.id.tv_verified_status_has_icon, "field 'mTvVerifiedStatusHasIcon'", TextView.class);
    target.mRvVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.rv_verified_status, "field 'mRvVerifiedStatus'", RecyclerView.class);
    target.mTvMineCardholderName = Utils.findRequiredViewAsType(source, R.id.tv_mine_cardholder_name, "field 'mTvMineCardholderName'", TextView.class);
    target.mTvMineBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_bank_card_number, "field 'mTvMineBankCardNumber'", TextView.class);
    target.mIvVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.iv_verified_status, "field 'mIvVerifiedStatus'", ImageView.class);
    target.mTvReasonOfFailure = Utils.findRequiredViewAsType(source, R.id.tv_reason_of_failure, "field 'mTvReasonOfFailure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedStatusActivity target = this.target;
    // target is cleared first, so a second unbind fails with IllegalStateException instead of
    // writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnReUpload = null;
    target.mTvVerifiedStatusHasIcon = null;
    target.mRvVerifiedStatus = null;
    target.mTvMineCardholderName = null;
    target.mTvMineBankCardNumber = null;
    target.mIvVerifiedStatus = null;
    target.mTvReasonOfFailure = null;

    viewBtnReUpload.setOnClickListener(null);
    viewBtnReUpload = null;
  }
}
