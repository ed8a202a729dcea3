/*
 * Binds the verification screen's tab strip and view pager into the activity's fields by id.
 * unbind nulls both fields and the kept target, and it throws if it is called a second time.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    // The decor view is the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id fails the bind at once rather than leaving a null
    // field.
    target.mTabMineVerified = Utils.findRequiredViewAsType(source, R.id.tab_mine_verified, "field 'mTabMineVerified'", TabLayout.class);
    target.mVpMineVerified = Utils.findRequiredViewAsType(source, R.id.vp_mine_verified, "field 'mVpMineVerified'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabMineVerified = null;
    target.mVpMineVerified = null;
  }
}
