/*
 * Adapts RecyclerView's scroll callback to a one-method interface, so callers implement only
 * onScrolled; scroll-state changes are not passed on.
 */
package com.pelvinia.strands.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView滚动监听：只需实现onScrolled时使用
 */
public class RvOnScrollListener extends RecyclerView.OnScrollListener {

    public interface OnScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private final OnScrollListener mListener;

    public RvOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A null listener leaves the scroll callback doing nothing.
        if (mListener != null) {
            mListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
