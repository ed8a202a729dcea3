/*
 * Butter Knife binder for the stock details screen; ButterKnife.bind(this) in onCreate reaches it
 * after setContentView, so the layout is already in the window. The one-argument constructor
 * searches from the window's decor view, the two-argument one looks up all seven views by id under
 * the given root and assigns them to the activity's fields, and unbind clears the same seven
 * fields. The activity's code reads its views only after this binding has run.
 */
package com.pelvinia.strands.module.stock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class StockDetailsActivity_ViewBinding implements Unbinder {
  private StockDetailsActivity target;

  @UiThread
  public StockDetailsActivity_ViewBinding(StockDetailsActivity target) {
    // The decor view is the window's root, so views anywhere in the inflated layout, the toolbar
    // included, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDetailsActivity_ViewBinding(StockDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if its id is absent from the layout or
    // the view has a different type.
    target.wv_commen = Utils.findRequiredViewAsType(source, R.id.wv_commen, "field 'wv_commen'", WebView.class);
    target.pb_h5_progress = Utils.findRequiredViewAsType(source, R.id.pb_h5_progress, "field 'pb_h5_progress'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fm_title_left = Utils.findRequiredViewAsType(source, R.id.fm_title_left, "field 'fm_title_left'", FrameLayout.class);
    target.rl_barlayout = Utils.findRequiredViewAsType(source, R.id.rl_barlayout, "field 'rl_barlayout'", RelativeLayout.class);
    target.tb_base = Utils.findRequiredViewAsType(source, R.id.tb_base, "field 'tb_base'", Toolbar.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailsActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind always fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are cleared so the activity no longer holds the views once unbound.
    target.wv_commen = null;
    target.pb_h5_progress = null;
    target.tv_title = null;
    target.fm_title_left = null;
    target.rl_barlayout = null;
    target.tb_base = null;
    target.ll_content = null;
  }
}
