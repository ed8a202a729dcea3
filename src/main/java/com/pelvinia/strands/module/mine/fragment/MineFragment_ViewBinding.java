/*
 * Binds the mine tab of a fragment by storing eleven views found under the source root in the
 * fragment's fields. Eight of those views also get a click listener that forwards to the
 * fragment's onClick(View). Unlike the activity bindings, this one has only the two-argument
 * constructor, so the caller must supply the root. Each clickable view is also held in a field of
 * this binding so unbind can detach its listener after nulling the fragment's fields. A second
 * unbind throws.
 */
package com.pelvinia.strands.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelvinia.strands.R;

/**
 * Binds the mine tab's views and wires its eight entries to onClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These duplicate the fragment's own fields for the same views, because unbind nulls those
     * fields first and still needs the views to remove the listeners.
     */
    private View viewIvMineMessage;
    private View viewRivMineHeadImg;
    private View viewLlMineYue;
    private View viewLlMineTikuan;
    private View viewLlMineChongzhi;
    private View viewRlMineAccountSetting;
    private View viewRlMineSetting;
    private View viewRlMineOrder;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        View view = Utils.findRequiredView(source, R.id.iv_mine_message, "field 'iv_mine_message' and method 'onClick'");
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so one lookup serves both uses; castView throws if the view is not an ImageView.
        target.iv_mine_message = Utils.castView(view, R.id.iv_mine_message, "field 'iv_mine_message'", ImageView.class);
        viewIvMineMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same onClick with the clicked view, so the fragment
                // must branch on that view or its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_mine_head_img, "field 'riv_mine_head_img' and method 'onClick'");
        // The layout must declare this id as the library's RoundedImageView, or the cast fails.
        target.riv_mine_head_img = Utils.castView(view, R.id.riv_mine_head_img, "field 'riv_mine_head_img'", RoundedImageView.class);
        viewRivMineHeadImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three text views are display-only: each is found directly as its type and gets no
        // listener.
        target.mRivMineNickname = Utils.findRequiredViewAsType(source, R.id.riv_mine_nickname, "field 'mRivMineNickname'", TextView.class);
        target.mRivMineInviteCode = Utils.findRequiredViewAsType(source, R.id.riv_mine_invite_code, "field 'mRivMineInviteCode'", TextView.class);
        target.mTvUserAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_all_money, "field 'mTvUserAllMoney'", TextView.class);
        // The message string names both the field and the method, so the error for a missing view
        // says which binding needed it.
        view = Utils.findRequiredView(source, R.id.ll_mine_yue, "field 'll_mine_yue' and method 'onClick'");
        target.ll_mine_yue = Utils.castView(view, R.id.ll_mine_yue, "field 'll_mine_yue'", LinearLayout.class);
        viewLlMineYue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_tikuan, "field 'll_mine_tikuan' and method 'onClick'");
        target.ll_mine_tikuan = Utils.castView(view, R.id.ll_mine_tikuan, "field 'll_mine_tikuan'", LinearLayout.class);
        viewLlMineTikuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_chongzhi, "field 'll_mine_chongzhi' and method 'onClick'");
        target.ll_mine_chongzhi = Utils.castView(view, R.id.ll_mine_chongzhi, "field 'll_mine_chongzhi'", LinearLayout.class);
        viewLlMineChongzhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_account_setting, "field 'rl_mine_account_setting' and method 'onClick'");
        target.rl_mine_account_setting = Utils.castView(view, R.id.rl_mine_account_setting, "field 'rl_mine_account_setting'", RelativeLayout.class);
        viewRlMineAccountSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_setting, "field 'rl_mine_setting' and method 'onClick'");
        target.rl_mine_setting = Utils.castView(view, R.id.rl_mine_setting, "field 'rl_mine_setting'", RelativeLayout.class);
        viewRlMineSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_order, "field 'rl_mine_order' and method 'onClick'");
        target.rl_mine_order = Utils.castView(view, R.id.rl_mine_order, "field 'rl_mine_order'", RelativeLayout.class);
        viewRlMineOrder = view;
        // This is the last listener. The lookup order does not matter as long as each view is
        // stored before the local variable is reused.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above, instead of nulling
        // fields that are already cleared.
        this.target = null;

        // The fragment's view fields are cleared before the listeners, which is why the views
        // below are read from this binding's own fields.
        target.iv_mine_message = null;
        target.riv_mine_head_img = null;
        target.mRivMineNickname = null;
        target.mRivMineInviteCode = null;
        target.mTvUserAllMoney = null;
        target.ll_mine_yue = null;
        target.ll_mine_tikuan = null;
        target.ll_mine_chongzhi = null;
        target.rl_mine_account_setting = null;
        target.rl_mine_setting = null;
        target.rl_mine_order = null;

        // Removing each listener drops its anonymous class, which captures target, so the views
        // stop referencing the fragment.
        viewIvMineMessage.setOnClickListener(null);
        viewIvMineMessage = null;
        viewRivMineHeadImg.setOnClickListener(null);
        viewRivMineHeadImg = null;
        viewLlMineYue.setOnClickListener(null);
        viewLlMineYue = null;
        viewLlMineTikuan.setOnClickListener(null);
        viewLlMineTikuan = null;
        viewLlMineChongzhi.setOnClickListener(null);
        viewLlMineChongzhi = null;
        viewRlMineAccountSetting.setOnClickListener(null);
        viewRlMineAccountSetting = null;
        viewRlMineSetting.setOnClickListener(null);
        viewRlMineSetting = null;
        viewRlMineOrder.setOnClickListener(null);
        viewRlMineOrder = null;
    }
}
