/*
 * Builds a three-tab options screen on the shared tab activity. The tabs hold purchase, position
 * and settlement fragments, titled from the OptionMenus string array resource. The toolbar and
 * status bar are recoloured to the accent colour, with a white back icon and white title text.
 */
package com.pelvinia.strands.module.options.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.activity.BaseTabActivity;
import com.pelvinia.strands.module.options.fragment.OptionPositionFragment;
import com.pelvinia.strands.module.options.fragment.OptionPurchaseFragment;
import com.pelvinia.strands.module.options.fragment.OptionSettlementFragment;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;

public class OptionActivity extends BaseTabActivity {
    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{
                OptionPurchaseFragment.newInstance(OptionPurchaseFragment.class),
                OptionPositionFragment.newInstance(OptionPositionFragment.class),
                OptionSettlementFragment.newInstance(OptionSettlementFragment.class)
        };
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.OptionMenus);
    }

    @Override
    protected void init() {
        mToolBar.setBackgroundResource(R.color.colorAccent);
        mIvTitleBack.setImageResource(R.drawable.icon_back_white);
        mTvTitleName.setTextColor(ContextCompat.getColor(mContext,R.color.white));
    }

    @Override
    public void setStatusBar() {
        // Uses the same accent colour that init gives the toolbar, so the status bar and toolbar
        // show as one strip.
        StatusBarUtils.setColor(mActivity,ContextCompat.getColor(mContext,R.color.colorAccent),0);
    }

    @Override
    protected void initTabView() {
        super.initTabView();
        // Runs after the inherited tab setup, so the offscreen page limit is applied once the tabs
        // have been built.
        setOffscreenPageLimit();
    }
}
