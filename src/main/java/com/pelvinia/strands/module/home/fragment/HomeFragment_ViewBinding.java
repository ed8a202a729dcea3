/*
 * Connects HomeFragment to its layout. The constructor looks up each required view in the source
 * view and assigns it to the matching fragment field. It also routes taps on four views to the
 * fragment's onViewClick through debounced listeners. unbind reverses all of this: it nulls every
 * field and detaches the four listeners. A binding can be cleared only once, because the target
 * reference is dropped on the first call and a second call throws.
 */
package com.pelvinia.strands.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;
import com.pelvinia.strands.view.textview.AutoVerticalScrollTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment while bound. Null here means unbind has already run.
   */
  private HomeFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners later.
   */
  private View mIvHomeOnlineView;
  private View mLlHomeStock1View;
  private View mLlHomeStock2View;
  private View mLlHomeStock3View;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has a
    // different type. The quoted text names the field in that error, so a layout change that drops
    // any of these ids breaks the binding at construction.
    target.mBannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mTvHomeStock1Name = Utils.findRequiredViewAsType(source, R.id.tv_homeStock1Name, "field 'mTvHomeStock1Name'", TextView.class);
    target.mTvHomeStock1Price = Utils.findRequiredViewAsType(source, R.id.tv_homeStock1Price, "field 'mTvHomeStock1Price'", TextView.class);
    target.mTvHomeStock1GainsNum = Utils.findRequiredViewAsType(source, R.id.tv_homeStock1GainsNum, "field 'mTvHomeStock1GainsNum'", TextView.class);
    target.mTvHomeStock1GainsPercent = Utils.findRequiredViewAsType(source, R.id.tv_homeStock1GainsPercent, "field 'mTvHomeStock1GainsPercent'", TextView.class);
    target.mTvHomeStock2Name = Utils.findRequiredViewAsType(source, R.id.tv_homeStock2Name, "field 'mTvHomeStock2Name'", TextView.class);
    target.mTvHomeStock2Price = Utils.findRequiredViewAsType(source, R.id.tv_homeStock2Price, "field 'mTvHomeStock2Price'", TextView.class);
    target.mTvHomeStock2GainsNum = Utils.findRequiredViewAsType(source, R.id.tv_homeStock2GainsNum, "field 'mTvHomeStock2GainsNum'", TextView.class);
    target.mTvHomeStock2GainsPercent = Utils.findRequiredViewAsType(source, R.id.tv_homeStock2GainsPercent, "field 'mTvHomeStock2GainsPercent'", TextView.class);
    target.mTvHomeStock3Name = Utils.findRequiredViewAsType(source, R.id.tv_homeStock3Name, "field 'mTvHomeStock3Name'", TextView.class);
    target.mTvHomeStock3Price = Utils.findRequiredViewAsType(source, R.id.tv_homeStock3Price, "field 'mTvHomeStock3Price'", TextView.class);
    target.mTvHomeStock3GainsNum = Utils.findRequiredViewAsType(source, R.id.tv_homeStock3GainsNum, "field 'mTvHomeStock3GainsNum'", TextView.class);
    target.mTvHomeStock3GainsPercent = Utils.findRequiredViewAsType(source, R.id.tv_homeStock3GainsPercent, "field 'mTvHomeStock3GainsPercent'", TextView.class);
    // The notice view is cast to the custom AutoVerticalScrollTextView type, so the layout must
    // use that class for this id.
    target.mTvHomeNotice = Utils.findRequiredViewAsType(source, R.id.tv_homeNotice, "field 'mTvHomeNotice'", AutoVerticalScrollTextView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mSrfHome = Utils.findRequiredViewAsType(source, R.id.srf_home, "field 'mSrfHome'", SwipeRefreshLayout.class);
    // The notice pager and its indicator container are bound the same way as the views above.
    // Their fields are cleared separately in unbind.
    target.vp_home_notice =  Utils.findRequiredViewAsType(source, R.id.vp_home_notice, "field 'vp_home_notice'", ViewPager.class);

    target.ll_home_vp_seector = Utils.findRequiredViewAsType(source, R.id.ll_home_vp_seector, "field 'll_home_vp_seector'", LinearLayout.class);

    // findRequiredView only needs the view to exist, without a type check. Every listener below
    // passes the tapped view to the same onViewClick, so the fragment receives the clicked view
    // and can tell the four apart by it.
    view = Utils.findRequiredView(source, R.id.iv_homeOnline, "method 'onViewClick'");
    mIvHomeOnlineView = view;
    // DebouncingOnClickListener calls doClick instead of onClick and drops a rapid repeat tap, so
    // onViewClick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homeStock1, "method 'onViewClick'");
    mLlHomeStock1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homeStock2, "method 'onViewClick'");
    mLlHomeStock2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homeStock3, "method 'onViewClick'");
    mLlHomeStock3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws. The binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the null check above catches any
    // later call.
    this.target = null;

    // Nulling each view field stops the fragment from holding views after its layout is released.
    target.mBannerHome = null;
    target.mTvHomeStock1Name = null;
    target.mTvHomeStock1Price = null;
    target.mTvHomeStock1GainsNum = null;
    target.mTvHomeStock1GainsPercent = null;
    target.mTvHomeStock2Name = null;
    target.mTvHomeStock2Price = null;
    target.mTvHomeStock2GainsNum = null;
    target.mTvHomeStock2GainsPercent = null;
    target.mTvHomeStock3Name = null;
    target.mTvHomeStock3Price = null;
    target.mTvHomeStock3GainsNum = null;
    target.mTvHomeStock3GainsPercent = null;
    target.mTvHomeNotice = null;
    target.mRvHome = null;
    target.mSrfHome = null;

    target.vp_home_notice=null;
    target.ll_home_vp_seector=null;
    // Detaching the listeners removes the references from the views back to the fragment. Each
    // view reference is then dropped.
    mIvHomeOnlineView.setOnClickListener(null);
    mIvHomeOnlineView = null;
    mLlHomeStock1View.setOnClickListener(null);
    mLlHomeStock1View = null;
    mLlHomeStock2View.setOnClickListener(null);
    mLlHomeStock2View = null;
    mLlHomeStock3View.setOnClickListener(null);
    mLlHomeStock3View = null;
  }
}
