package com.pelvinia.strands.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.BaseActivity;

import java.lang.reflect.Field;

/**
 * A screen of tabs under the default title bar: one page per fragment of getFragments(), titled
 * by getTitles() in the same order. Its content is activity_base_tab (tab_layout, tab_viewpager);
 * a subclass may swap in another layout with the same two ids through
 * setContentViewWithDefaultTitle.
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected Fragment[] fragments;
    protected TabLayout tabLayout;
    protected ViewPager tabViewPager;

    private String[] mTitles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getTitle();
        setContentViewWithDefaultTitle(R.layout.activity_base_tab, title == null ? "" : title.toString());
        tabLayout = findViewById(R.id.tab_layout);
        tabViewPager = findViewById(R.id.tab_viewpager);
        fragments = getFragments();
        initTabView();
    }

    protected abstract Fragment[] getFragments();

    protected abstract String[] getTitles();

    protected void initTabView() {
        mTitles = getTitles();
        tabViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles != null && position < mTitles.length ? mTitles[position] : "";
            }
        });
        tabLayout.setupWithViewPager(tabViewPager);
        setUpIndicatorWidth(tabLayout, 20, 20);
    }

    /**
     * Keeps every page alive once created.
     */
    protected void setOffscreenPageLimit() {
        if (fragments != null && fragments.length > 1) {
            tabViewPager.setOffscreenPageLimit(fragments.length - 1);
        }
    }

    /**
     * Gives each tab an equal share of the width with the given start and end margins (dp), so
     * the indicator is as wide as the tab minus the margins. For fixed-mode tabs only.
     */
    protected void setUpIndicatorWidth(TabLayout tabLayout, int marginLeft, int marginRight) {
        LinearLayout tabStrip = null;
        try {
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            tabStrip = (LinearLayout) field.get(tabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        int left = dp2px(marginLeft);
        int right = dp2px(marginRight);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.setMarginStart(left);
            params.setMarginEnd(right);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private int dp2px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
