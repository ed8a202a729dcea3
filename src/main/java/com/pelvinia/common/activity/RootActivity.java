package com.pelvinia.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvinia.common.BaseAppManager;
import com.pelvinia.common.R;

import retrofit2.Retrofit;

/**
 * Root of every activity. It registers the activity in BaseAppManager while it lives, and its
 * setContentView methods inflate the layout (optionally under the title bar
 * layout_title_bar), bind ButterKnife and then call init(), all before onStart.
 */
public abstract class RootActivity extends AppCompatActivity {

    protected Context mContext;
    protected Retrofit retrofit;
    protected Unbinder mUnbinder;
    protected String TAG = getClass().getSimpleName();

    /**
     * Title bar views, set by the setContentViewWith...Title methods. The right text and icon
     * start hidden.
     */
    protected Toolbar mToolBar;
    protected ImageView mIvTitleBack;
    protected FrameLayout mFmTitleCenter;
    protected TextView mTvTitleName;
    protected TextView mTvTitleRight;
    protected ImageView mIvTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        BaseAppManager.getInstance().addActivity(this);
    }

    /**
     * The bindings are kept: late callbacks may still touch the views of a closing screen.
     */
    @Override
    protected void onDestroy() {
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called once the content view is set and bound.
     */
    protected abstract void init();

    public void initButterKnife() {
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initButterKnife();
        init();
    }

    public void setContentViewWithDefaultTitle(@LayoutRes int contentResID, @NonNull String titleName) {
        setContentViewWithTitle(contentResID, titleName, true);
    }

    public void setContentViewWithDefaultTitle(@LayoutRes int contentResID, @StringRes int titleStringRes) {
        setContentViewWithTitle(contentResID, getString(titleStringRes), true);
    }

    public void setContentViewWithLeftTitle(@LayoutRes int contentResID, @NonNull String titleName) {
        setContentViewWithTitle(contentResID, titleName, false);
    }

    public void setContentViewWithLeftTitle(@LayoutRes int contentResID, @StringRes int titleStringRes) {
        setContentViewWithTitle(contentResID, getString(titleStringRes), false);
    }

    /**
     * The title bar goes on top and the content fills the rest of the screen.
     */
    private void setContentViewWithTitle(@LayoutRes int contentResID, CharSequence titleName, boolean centerTitle) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = getLayoutInflater();
        View titleBar = inflater.inflate(R.layout.layout_title_bar, root, false);
        root.addView(titleBar);
        inflater.inflate(contentResID, root, true);
        for (int i = 1; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = 0;
                params.weight = 1;
                child.setLayoutParams(params);
            }
        }
        super.setContentView(root);

        mToolBar = findViewById(R.id.toolbar);
        mIvTitleBack = findViewById(R.id.iv_title_back);
        mFmTitleCenter = findViewById(R.id.fm_title_center);
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvTitleRight = findViewById(R.id.tv_title_right);
        mIvTitleRight = findViewById(R.id.iv_title_right);
        if (!centerTitle) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTvTitleName.getLayoutParams();
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // Starts right after the back icon.
            params.leftMargin = mIvTitleBack.getLayoutParams().width;
            mTvTitleName.setLayoutParams(params);
        }
        mTvTitleName.setText(titleName);

        initButterKnife();
        init();
    }
}
