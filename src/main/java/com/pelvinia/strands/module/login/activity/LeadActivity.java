/*
 * Shows the first-run guide as a ViewPager of full-screen images. Either the skip button or a tap
 * on the last image leads to the login screen. That step also stores "lead_key" as false, which is
 * the flag LoadingActivity reads to decide whether to show this guide on the next launch.
 */
package com.pelvinia.strands.module.login.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelvinia.common.utils.IntentUtils;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.utils.AppManager;

public class LeadActivity extends BaseActivity {

    @BindView(R.id.vp_lead)
    ViewPager mVpLead;
    @BindView(R.id.btn_lead_skip)
    Button mBtnSkip;

    /**
     * The order here is the page order, and its length sets the page count.
     */
    private final int[] mPicture = new int[]{R.drawable.lead1, R.drawable.lead2, R.drawable.lead3};

    private ImageView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
    }

    @Override
    protected void init() {
        initViewPager();
        mBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpLoginActivity();
            }
        });
    }

    private void initViewPager() {
        // One ImageView per picture is built up front; the adapter reuses these same views and
        // does not create new ones.
        mImageViews = new ImageView[mPicture.length];
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = new ImageView(this);
            mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the last page gets a click handler, so tapping earlier pages does nothing.
            if (i == mImageViews.length - 1) {
                mImageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpLoginActivity();
                    }
                });
            }
        }

        mVpLead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mVpLead.setAdapter(new LeadPagerAdapter(mImageViews));
    }

    /**
     * Pages are the prebuilt views themselves. instantiateItem returns the view as the page key,
     * so isViewFromObject can compare by identity, and destroyItem removes the stored view at that
     * position.
     */
    private class LeadPagerAdapter extends PagerAdapter {

        ImageView[] imageViews;

        private LeadPagerAdapter(ImageView[] imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView ivPic = imageViews[position];

            // The image resource is set each time the page is attached, using the same index as
            // the view.
            ivPic.setImageResource(mPicture[position]);
            container.addView(ivPic);
            return ivPic;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews[position]);
        }
    }

    /**
     * Starts login, finishes the other activities through AppManager, clears the first-run flag,
     * then leaves this screen through back handling.
     */
    private void jumpLoginActivity() {
        IntentUtils.openActivity(mContext, LoginActivity.class);
        AppManager.getInstance().finishOtherActivity(LoginActivity.class);
        PreferencesManager.getInstance(mContext).put("lead_key", false);
        onBackPressed();
    }

    private void jumpMainActivity() {
        IntentUtils.openActivity(mContext, MainActivity.class);
        AppManager.getInstance().finishOtherActivity(MainActivity.class);
        PreferencesManager.getInstance(mContext).put("lead_key", false);
        onBackPressed();
    }

}
