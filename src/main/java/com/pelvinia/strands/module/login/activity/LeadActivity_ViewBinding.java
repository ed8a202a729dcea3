/*
 * Fills LeadActivity's two view fields by id from a source view and nulls them on unbind; the
 * one-argument constructor uses the window's decor view as that source.
 */
package com.pelvinia.strands.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class LeadActivity_ViewBinding implements Unbinder {
  private LeadActivity target;

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target, View source) {
    this.target = target;

    // The description string is what appears in the error thrown when the required view is missing
    // or of the wrong type.
    target.mVpLead = Utils.findRequiredViewAsType(source, R.id.vp_lead, "field 'mVpLead'", ViewPager.class);
    target.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_lead_skip, "field 'mBtnSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpLead = null;
    target.mBtnSkip = null;
  }
}
