/*
 * Connects MechanismVerifiedFragment to its inflated layout. The constructor looks up twelve views
 * by id and assigns them to the fragment's fields. It also attaches one debouncing click listener
 * to each of five views, and each listener forwards to onViewClicked, which dispatches on the view
 * id. Those five views are kept in this object so that unbind can later detach their listeners and
 * clear every field it set. unbind may run only once per binding.
 */
package com.pelvinia.strands.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class MechanismVerifiedFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MechanismVerifiedFragment target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewFlMineOrganizationLicense;

  private View viewFlMineBusinessLicense;

  private View viewFlMineTaxationLicense;

  private View viewLlMineChoseBank;

  private View viewBtnMineVerifiedComplete;

  @UiThread
  public MechanismVerifiedFragment_ViewBinding(final MechanismVerifiedFragment target, View source
  ) {
    this.target = target;

    View view;
    // Each lookup requires a view with that id and type in the layout. The quoted text names the
    // field that could not be bound.
    target.mTvMineOrganizationLicenseUploaded = Utils.findRequiredViewAsType(source, R.id.tv_mine_organization_license_uploaded, "field 'mTvMineOrganizationLicenseUploaded'", TextView.class);
    target.mIvMineOrganizationLicenseImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_organization_license_img, "field 'mIvMineOrganizationLicenseImg'", ImageView.class);
    target.mFlMineOrganizationLicenseImg = Utils.findRequiredViewAsType(source, R.id.fl_mine_organization_license_img, "field 'mFlMineOrganizationLicenseImg'", FrameLayout.class);
    target.mTvMineBusinessLicenseUploaded = Utils.findRequiredViewAsType(source, R.id.tv_mine_business_license_uploaded, "field 'mTvMineBusinessLicenseUploaded'", TextView.class);
    target.mIvMineBusinessLicenseImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_business_license_img, "field 'mIvMineBusinessLicenseImg'", ImageView.class);
    target.mFlMineBusinessLicenseImg = Utils.findRequiredViewAsType(source, R.id.fl_mine_business_license_img, "field 'mFlMineBusinessLicenseImg'", FrameLayout.class);
    target.mTvMineTaxationLicenseUploaded = Utils.findRequiredViewAsType(source, R.id.tv_mine_taxation_license_uploaded, "field 'mTvMineTaxationLicenseUploaded'", TextView.class);
    target.mIvMineTaxationLicenseImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_taxation_license_img, "field 'mIvMineTaxationLicenseImg'", ImageView.class);
    target.mFlMineTaxationLicenseImg = Utils.findRequiredViewAsType(source, R.id.fl_mine_taxation_license_img, "field 'mFlMineTaxationLicenseImg'", FrameLayout.class);
    target.mEtMineCardholderName = Utils.findRequiredViewAsType(source, R.id.et_mine_cardholder_name, "field 'mEtMineCardholderName'", EditText.class);
    target.mEtMineBank = Utils.findRequiredViewAsType(source, R.id.et_mine_bank, "field 'mEtMineBank'", EditText.class);
    target.mEtMineBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_mine_bank_card_number, "field 'mEtMineBankCardNumber'", EditText.class);
    // The same local variable is reused for each clickable view before it is stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.fl_mine_organization_license, "method 'onViewClicked'");
    viewFlMineOrganizationLicense = view;
    // A debouncing listener drops a click that arrives right after another one, so a double tap
    // does not start two permission requests or two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine_business_license, "method 'onViewClicked'");
    viewFlMineBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine_taxation_license, "method 'onViewClicked'");
    viewFlMineTaxationLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bank-chooser row is also routed to onViewClicked, which picks the action by comparing
    // view ids.
    view = Utils.findRequiredView(source, R.id.ll_mine_chose_bank, "method 'onViewClicked'");
    viewLlMineChoseBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_verified_complete, "method 'onViewClicked'");
    viewBtnMineVerifiedComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MechanismVerifiedFragment target = this.target;
    // Calling unbind a second time fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so that it stops referring to the old layout's views.
    target.mTvMineOrganizationLicenseUploaded = null;
    target.mIvMineOrganizationLicenseImg = null;
    target.mFlMineOrganizationLicenseImg = null;
    target.mTvMineBusinessLicenseUploaded = null;
    target.mIvMineBusinessLicenseImg = null;
    target.mFlMineBusinessLicenseImg = null;
    target.mTvMineTaxationLicenseUploaded = null;
    target.mIvMineTaxationLicenseImg = null;
    target.mFlMineTaxationLicenseImg = null;
    target.mEtMineCardholderName = null;
    target.mEtMineBank = null;
    target.mEtMineBankCardNumber = null;

    // Each listener is removed before its field is cleared, so the views no longer hold callbacks
    // into the fragment.
    viewFlMineOrganizationLicense.setOnClickListener(null);
    viewFlMineOrganizationLicense = null;
    viewFlMineBusinessLicense.setOnClickListener(null);
    viewFlMineBusinessLicense = null;
    viewFlMineTaxationLicense.setOnClickListener(null);
    viewFlMineTaxationLicense = null;
    viewLlMineChoseBank.setOnClickListener(null);
    viewLlMineChoseBank = null;
    viewBtnMineVerifiedComplete.setOnClickListener(null);
    viewBtnMineVerifiedComplete = null;
  }
}
