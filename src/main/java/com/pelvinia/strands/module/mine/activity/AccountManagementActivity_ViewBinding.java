/*
 * Connects AccountManagementActivity to its layout. Six views are stored into the activity's
 * fields, and six clickable rows and buttons are found and given listeners that all forward to the
 * activity's single onViewClicked(View), which has to tell them apart by the clicked view. The
 * clickable views are kept in this object's own fields because unbind must remove their listeners.
 * unbind is allowed once: it clears the activity's fields and every listener, and a second call
 * throws.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the account screen's views and wires its six rows and buttons to onViewClicked.
 */
public class AccountManagementActivity_ViewBinding implements Unbinder {
    private AccountManagementActivity target;

    /**
     * Held only so unbind can reach these views; the activity has no fields for them.
     */
    private View viewFlMineVerified;
    private View viewFlMineBankCard;
    private View viewFlMinePhoneNumber;
    private View viewFlMinePassword;
    private View viewFlMineWithdrawalPassword;
    private View viewBtnMineLogout;

    @UiThread
    public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagementActivity_ViewBinding(final AccountManagementActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.fl_mine_trannumber = Utils.findRequiredViewAsType(source, R.id.fl_mine_trannumber, "field 'fl_mine_trannumber'", FrameLayout.class);
        // This and fl_mine_trannumber above are bound as fields only; no click is wired for them.
        target.tv_mine_tran_number = Utils.findRequiredViewAsType(source, R.id.tv_mine_tran_number, "field 'tv_mine_tran_number'", TextView.class);
        target.mTvMineVerified = Utils.findRequiredViewAsType(source, R.id.tv_mine_verified, "field 'mTvMineVerified'", TextView.class);
        target.mTvMinePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone_number, "field 'mTvMinePhoneNumber'", TextView.class);
        target.mTvMineWithdrawalPassword = Utils.findRequiredViewAsType(source, R.id.tv_mine_withdrawal_password, "field 'mTvMineWithdrawalPassword'", TextView.class);
        target.mTvMineBankCardCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_bank_card_count, "field 'mTvMineBankCardCount'", TextView.class);
        // Found without a type check, since only setOnClickListener is needed. The string is the
        // text used in the exception when the id is absent.
        View view = Utils.findRequiredView(source, R.id.fl_mine_verified, "method 'onViewClicked'");
        viewFlMineVerified = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the reset posted
        // after the previous click has run. That state is shared by every such listener, so two
        // quick taps on different rows reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_bank_card, "method 'onViewClicked'");
        viewFlMineBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_phone_number, "method 'onViewClicked'");
        viewFlMinePhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_password, "method 'onViewClicked'");
        viewFlMinePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_withdrawal_password, "method 'onViewClicked'");
        viewFlMineWithdrawalPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logout button is bound the same way as the rows and reaches the same onViewClicked
        // under the same debounce.
        view = Utils.findRequiredView(source, R.id.btn_mine_logout, "method 'onViewClicked'");
        viewBtnMineLogout = view;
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
        AccountManagementActivity target = this.target;
        // target is cleared right after this check, so a second unbind fails instead of touching
        // the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_mine_trannumber = null;
        target.tv_mine_tran_number = null;
        target.mTvMineVerified = null;
        target.mTvMinePhoneNumber = null;
        target.mTvMineWithdrawalPassword = null;
        target.mTvMineBankCardCount = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer keep it reachable.
        viewFlMineVerified.setOnClickListener(null);
        viewFlMineVerified = null;
        viewFlMineBankCard.setOnClickListener(null);
        viewFlMineBankCard = null;
        viewFlMinePhoneNumber.setOnClickListener(null);
        viewFlMinePhoneNumber = null;
        viewFlMinePassword.setOnClickListener(null);
        viewFlMinePassword = null;
        viewFlMineWithdrawalPassword.setOnClickListener(null);
        viewFlMineWithdrawalPassword = null;
        viewBtnMineLogout.setOnClickListener(null);
        viewBtnMineLogout = null;
    }
}
