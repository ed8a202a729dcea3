package com.pelvinia.strands.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a tab ViewPager that loads its data late: sendRequest() runs once, the first time the
 * page is visible to the user and its view is ready (after initView()).
 */
public abstract class BaseLazyFragment extends BaseAppcompatFragment {

    private boolean mIsViewReady = false;
    private boolean mIsLoaded = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        mIsViewReady = false;
        super.onDestroyView();
    }

    private void lazyLoad() {
        if (mIsViewReady && !mIsLoaded && getUserVisibleHint()) {
            mIsLoaded = true;
            sendRequest();
        }
    }

    /**
     * 懒加载：页面第一次可见时请求数据
     */
    protected abstract void sendRequest();
}
