package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.module.mine.fragment.MechanismVerifiedFragment;
import com.pelvinia.strands.module.mine.fragment.PersonalVerifiedFragment;

/**
 * 实名认证: two tabs, personal (ID card) and organisation (three licences). Each tab uploads its
 * photos and submits on its own; a successful submit finishes this screen.
 */
public class VerifiedActivity extends LightStatusBarActivity {

    @BindView(R.id.tab_mine_verified)
    TabLayout mTabMineVerified;
    @BindView(R.id.vp_mine_verified)
    ViewPager mVpMineVerified;

    private final String[] mTitles = {"个人认证", "机构认证"};
    private Fragment[] mFragments;

    public static void start(Context context) {
        Intent starter = new Intent(context, VerifiedActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_verified, "实名认证");
    }

    @Override
    protected void init() {
        // The tabs ask for the storage permission through requestPermission, which does nothing
        // without this.
        initRxPermission();
        mFragments = new Fragment[]{PersonalVerifiedFragment.newInstance(), MechanismVerifiedFragment.newInstance()};
        mVpMineVerified.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mTabMineVerified.setupWithViewPager(mVpMineVerified);
    }

    /**
     * A photo picked for a tab comes back to that tab: a request the fragment started itself is
     * routed to it by FragmentActivity (its request code carries the fragment's index above the
     * low 16 bits); one started on the activity's behalf goes to the tab on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && mFragments != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + mVpMineVerified.getId() + ":" + mVpMineVerified.getCurrentItem());
            if (fragment == null) {
                fragment = mFragments[mVpMineVerified.getCurrentItem()];
            }
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
