/*
 * Fills the profile screen's view fields from a layout root and routes clicks on two rows to the
 * activity, and unbind undoes both. The one-argument constructor delegates to the two-argument
 * one. That constructor assigns four fields on target and keeps the two clickable rows in fields
 * of its own, so unbind can detach their listeners. unbind may run only once per instance; a
 * second call throws.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the profile screen's views and wires the avatar row to onViewClicked and the nickname row
 * to onNicknameClicked.
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
    private MineInfoActivity target;

    /**
     * These are held only so unbind can remove the listeners, since the target has no field for
     * these rows.
     */
    private View viewLlMineHeadPortrait;
    private View viewLlMineNickname;

    @UiThread
    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mIvMineHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_portrait, "field 'mIvMineHeadPortrait'", ImageView.class);
        target.mTvMineNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'mTvMineNickname'", TextView.class);
        target.mTvMineInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation_code, "field 'mTvMineInvitationCode'", TextView.class);
        target.mTvMineTradingAccount = Utils.findRequiredViewAsType(source, R.id.tv_mine_trading_account, "field 'mTvMineTradingAccount'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_mine_head_portrait, "method 'onViewClicked'");
        viewLlMineHeadPortrait = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks, on any of its listeners,
        // until the main thread has handled the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the activity's onViewClicked receives the
                // avatar row itself, while the nickname handler takes no argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_nickname, "method 'onNicknameClicked'");
        viewLlMineNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNicknameClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above and throw, instead of
        // nulling the fields twice.
        this.target = null;

        target.mIvMineHeadPortrait = null;
        target.mTvMineNickname = null;
        target.mTvMineInvitationCode = null;
        target.mTvMineTradingAccount = null;

        // Detaching each listener drops the anonymous class that captures target, so the rows no
        // longer keep the activity reachable.
        viewLlMineHeadPortrait.setOnClickListener(null);
        viewLlMineHeadPortrait = null;
        viewLlMineNickname.setOnClickListener(null);
        viewLlMineNickname = null;
    }
}
