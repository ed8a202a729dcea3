/*
 * ButterKnife view binding for PersonalVerifiedFragment. The constructor finds each annotated view
 * in the source view and assigns it to the fragment's field. It then attaches debounced click
 * listeners to four ids, all forwarding to onViewClicked. The listener views are kept in fields
 * only so unbind can detach them. unbind nulls both the fragment's fields and those references,
 * and may be called once.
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

public class PersonalVerifiedFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private PersonalVerifiedFragment target;

    /**
     * Views that carry click listeners, kept so unbind can remove them.
     */
    private View viewFlMineIdCardPositive;
    private View viewFlMineIdCardInstead;
    private View viewLlMineChoseBank;
    private View viewBtnMineVerifiedComplete;

    @UiThread
    public PersonalVerifiedFragment_ViewBinding(final PersonalVerifiedFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist in source with the given type; the quoted text
        // names the field in the error ButterKnife raises otherwise.
        target.mTvMineIdCardPositiveUploaded = Utils.findRequiredViewAsType(source, R.id.tv_mine_id_card_positive_uploaded, "field 'mTvMineIdCardPositiveUploaded'", TextView.class);
        target.mIvMineIdCardPositiveImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_id_card_positive_img, "field 'mIvMineIdCardPositiveImg'", ImageView.class);
        target.mTvMineIdCardInsteadUploaded = Utils.findRequiredViewAsType(source, R.id.tv_mine_id_card_instead_uploaded, "field 'mTvMineIdCardInsteadUploaded'", TextView.class);
        target.mIvMineIdCardInsteadImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_id_card_instead_img, "field 'mIvMineIdCardInsteadImg'", ImageView.class);
        target.mEtMineCardholderName = Utils.findRequiredViewAsType(source, R.id.et_mine_cardholder_name, "field 'mEtMineCardholderName'", EditText.class);
        target.mEtMineBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_mine_bank_card_number, "field 'mEtMineBankCardNumber'", EditText.class);
        target.mFlMineIdCardPositiveImg = Utils.findRequiredViewAsType(source, R.id.fl_mine_id_card_positive_img, "field 'mFlMineIdCardPositiveImg'", FrameLayout.class);
        target.mFlMineIdCardInsteadImg = Utils.findRequiredViewAsType(source, R.id.fl_mine_id_card_instead_img, "field 'mFlMineIdCardInsteadImg'", FrameLayout.class);
        // The fragment has no fields for click-only views, so the local view is reused for each
        // lookup and copied into its own field.
        view = Utils.findRequiredView(source, R.id.fl_mine_id_card_positive, "method 'onViewClicked'");
        viewFlMineIdCardPositive = view;
        // DebouncingOnClickListener ignores further taps until the current click has been handled,
        // so a quick double tap yields one doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_id_card_instead, "method 'onViewClicked'");
        viewFlMineIdCardInstead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Wired like the other ids; each listener forwards the clicked view so onViewClicked can
        // switch on its id.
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
        PersonalVerifiedFragment target = this.target;
        // A second unbind throws, because the first already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so the check above catches any later call.
        this.target = null;

        // Dropping the view references lets the views be collected while the fragment instance
        // lives on.
        target.mTvMineIdCardPositiveUploaded = null;
        target.mIvMineIdCardPositiveImg = null;
        target.mTvMineIdCardInsteadUploaded = null;
        target.mIvMineIdCardInsteadImg = null;
        target.mEtMineCardholderName = null;
        target.mEtMineBankCardNumber = null;
        target.mFlMineIdCardPositiveImg = null;
        target.mFlMineIdCardInsteadImg = null;

        // Removing each listener releases the anonymous class that holds target; the reference is
        // then nulled.
        viewFlMineIdCardPositive.setOnClickListener(null);
        viewFlMineIdCardPositive = null;
        viewFlMineIdCardInstead.setOnClickListener(null);
        viewFlMineIdCardInstead = null;
        viewLlMineChoseBank.setOnClickListener(null);
        viewLlMineChoseBank = null;
        viewBtnMineVerifiedComplete.setOnClickListener(null);
        viewBtnMineVerifiedComplete = null;
    }
}
