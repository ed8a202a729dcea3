package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the add-card screen's fields and wires its two ids to onViewClicked. 2131755205
 * (0x7f1000c5) is the raw id in the activity's @OnClick; res/values/public.xml gives an id of
 * activity_add_bankcard that value.
 */
public class AddBankcardActivity_ViewBinding implements Unbinder {
    private AddBankcardActivity target;

    private View view2131755205;
    private View viewBtnMineAddBankcardSubmit;

    @UiThread
    public AddBankcardActivity_ViewBinding(AddBankcardActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankcardActivity_ViewBinding(final AddBankcardActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mEtMineCardholderName = Utils.findRequiredViewAsType(source, R.id.et_mine_cardholder_name, "field 'mEtMineCardholderName'", TextView.class);
        target.mEtMineBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_mine_bank_card_number, "field 'mEtMineBankCardNumber'", EditText.class);
        View view = Utils.findRequiredView(source, 2131755205, "method 'onViewClicked'");
        view2131755205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_add_bankcard_submit, "method 'onViewClicked'");
        viewBtnMineAddBankcardSubmit = view;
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
        AddBankcardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMineCardholderName = null;
        target.mEtMineBankCardNumber = null;

        view2131755205.setOnClickListener(null);
        view2131755205 = null;
        viewBtnMineAddBankcardSubmit.setOnClickListener(null);
        viewBtnMineAddBankcardSubmit = null;
    }
}
