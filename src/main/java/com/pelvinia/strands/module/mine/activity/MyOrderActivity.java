/*
 * Hosts six MyOrderFragment tabs, one per order type, in the tab pager from BaseTabActivity. When
 * an OrderChangeEvent arrives over EventBus, only the fragment on the visible tab is told through
 * orderChange.
 */
package com.pelvinia.strands.module.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.pelvinia.common.utils.StatusBarUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.activity.BaseTabActivity;
import com.pelvinia.strands.event.OrderChangeEvent;
import com.pelvinia.strands.module.mine.fragment.MyOrderFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends BaseTabActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvTitleName.setText("我的订单");
        StatusBarUtils.statusBarLightMode(this);

        initEventBus();
    }

    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent event){
        // fragments is indexed by page, so the current pager item selects the visible fragment.
        // The other tabs are not refreshed here.
        Fragment fragment = fragments[tabViewPager.getCurrentItem()];
        if(fragment instanceof MyOrderFragment){
            ((MyOrderFragment) fragment).orderChange();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void setContentViewWithDefaultTitle(int contentResID, @NonNull String titleName) {
        // The layout passed in is ignored and activity_myorder is always used. Only the given
        // title is kept.
        super.setContentViewWithDefaultTitle(R.layout.activity_myorder, titleName);
    }

    //设置子fragment
    @Override
    protected Fragment[] getFragments() {
        // orderType - 订单类型(-1 所有类型 2, 待认购 3认购中 4.待行权 5 行权中 6.已结算)
        return new Fragment[]{
                MyOrderFragment.newInstance(MyOrderFragment.class, -1),
                MyOrderFragment.newInstance(MyOrderFragment.class, 2),
                MyOrderFragment.newInstance(MyOrderFragment.class, 3),
                MyOrderFragment.newInstance(MyOrderFragment.class, 4),
                MyOrderFragment.newInstance(MyOrderFragment.class, 5),
                MyOrderFragment.newInstance(MyOrderFragment.class, 6),
        };
    }

    @Override
    protected String[] getTitles() {
        // Titles come from a resource array. Each title lines up with the fragment at the same
        // index in getFragments.
        return getResources().getStringArray(R.array.OrderStatus);
    }

    @Override
    protected void initTabView() {
        super.initTabView();
        // The offscreen page limit is applied after the base tab setup has run.
        setOffscreenPageLimit();
    }

    /**
     * Overridden with an empty body, so no indicator width is set here.
     */
    @Override
    protected void setUpIndicatorWidth(TabLayout tabLayout, int marginLeft, int marginRight) {

    }
}
