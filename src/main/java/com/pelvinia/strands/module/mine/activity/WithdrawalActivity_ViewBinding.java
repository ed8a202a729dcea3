/*
 * Connects a WithdrawalActivity to its layout: the constructor finds six views by id and stores
 * them in the activity's fields. It also attaches debounced click listeners to the submit button
 * and the bank card row, and unbind() reverses all of it. The views that carry listeners are also
 * kept here, so unbind() can detach their listeners after the activity's fields are nulled.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by unbind(); null afterwards marks the binding as used up.
   */
  private WithdrawalActivity target;

  private View viewBtnWithdrawalSubmit;
  private View viewLlBankcard;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    target.tv_withdrawal_money = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_money, "field 'tv_withdrawal_money'", TextView.class);
    target.tv_withdrawal_card_code = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_card_code, "field 'tv_withdrawal_card_code'", TextView.class);
    target.et_withdrawal_money = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_money, "field 'et_withdrawal_money'", EditText.class);
    target.et_withdrawal_msgcode = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_msgcode, "field 'et_withdrawal_msgcode'", EditText.class);
    // The description names both the field and the handler, so an error for a missing view
    // mentions both uses.
    View view = Utils.findRequiredView(source, R.id.btn_withdrawal_submit, "field 'btn_withdrawal_submit' and method 'onClick'");
    target.btn_withdrawal_submit = Utils.castView(view, R.id.btn_withdrawal_submit, "field 'btn_withdrawal_submit'", Button.class);
    viewBtnWithdrawalSubmit = view;
    // Drops a click that arrives while another debounced click is still being handled, then passes
    // the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRegisterObtain = Utils.findRequiredViewAsType(source, R.id.tv_register_obtain, "field 'mTvRegisterObtain'", TextView.class);
    // Only a click handler is bound here and no field holds the view, so it is kept in
    // viewLlBankcard for unbind().
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "method 'onViewClicked'");
    viewLlBankcard = view;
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
    WithdrawalActivity target = this.target;
    // A second call fails here instead of touching views from a released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_withdrawal_money = null;
    target.tv_withdrawal_card_code = null;
    target.et_withdrawal_money = null;
    target.et_withdrawal_msgcode = null;
    target.btn_withdrawal_submit = null;
    target.mTvRegisterObtain = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    viewBtnWithdrawalSubmit.setOnClickListener(null);
    viewBtnWithdrawalSubmit = null;
    viewLlBankcard.setOnClickListener(null);
    viewLlBankcard = null;
  }
}
