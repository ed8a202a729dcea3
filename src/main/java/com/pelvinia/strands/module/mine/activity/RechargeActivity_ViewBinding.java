/*
 * Looks up four views of the recharge screen under a root view and stores them in the activity's
 * fields. It also routes clicks on one submit view to the activity's no-argument onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listener, and it throws if called a
 * second time.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the recharge screen's views and wires submit to onViewClicked.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Kept so unbind can detach the submit listener, since the activity holds no field for this
     * view.
     */
    private View viewTvOrderDetailSubmit2;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mLlSelectMoney = Utils.findRequiredViewAsType(source, R.id.ll_select_money, "field 'mLlSelectMoney'", LinearLayout.class);
        target.mRvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.rv_recharge_money, "field 'mRvRechargeMoney'", RecyclerView.class);
        target.mEtRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'mEtRechargeMoney'", EditText.class);
        target.mLlInputMoney = Utils.findRequiredViewAsType(source, R.id.ll_input_money, "field 'mLlInputMoney'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_order_detail_submit_2, "method 'onViewClicked'");
        viewTvOrderDetailSubmit2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the no-argument handler, so the activity is not told which view was
                // clicked; only this one view is wired.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind throws at the check above.
        this.target = null;

        target.mLlSelectMoney = null;
        target.mRvRechargeMoney = null;
        target.mEtRechargeMoney = null;
        target.mLlInputMoney = null;

        // Removes the listener whose anonymous class captures target, so the view stops referring
        // to the activity.
        viewTvOrderDetailSubmit2.setOnClickListener(null);
        viewTvOrderDetailSubmit2 = null;
    }
}
