/*
 * Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration
 * (com.oushangfeng.pinnedsectionitemdecoration), a library no registry serves. Written for this
 * app from its callers: new PinnedHeaderItemDecoration.Builder(headerViewType).create().
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the header of the section at the top of a vertical list drawn over the list's top edge.
 * Header rows are the rows whose view type is the one given to the builder. The pinned header is
 * a private copy of that row (made and bound by the list's adapter), so it always shows the
 * section the first visible row belongs to; the next header pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderViewType;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private int mPinnedWidth = -1;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderViewType = builder.mHeaderViewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mObserver);
            }
        }
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }

        // the first row showing below the list's top edge
        int top = parent.getPaddingTop();
        View firstChild = null;
        int firstPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || child.getBottom() <= top) {
                continue;
            }
            if (firstPosition == RecyclerView.NO_POSITION || position < firstPosition) {
                firstPosition = position;
                firstChild = child;
            }
        }
        if (firstChild == null) {
            return;
        }

        int headerPosition = findHeaderPosition(adapter, firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (headerPosition == firstPosition && firstChild.getTop() >= top) {
            // the header row itself is fully in place
            return;
        }

        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        View header = getPinnedView(parent, adapter, headerPosition, width);
        if (header == null) {
            return;
        }
        int headerHeight = header.getHeight();

        // the next section's header pushes the pinned one up
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && isHeader(adapter, position)) {
                int childTop = child.getTop();
                if (childTop >= top && childTop < top + headerHeight) {
                    offset = Math.min(offset, childTop - (top + headerHeight));
                }
            }
        }

        int save = c.save();
        c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + headerHeight);
        c.translate(parent.getPaddingLeft(), top + offset);
        header.draw(c);
        c.restoreToCount(save);
    }

    private boolean isHeader(RecyclerView.Adapter adapter, int position) {
        return position >= 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == mHeaderViewType;
    }

    private int findHeaderPosition(RecyclerView.Adapter adapter, int fromPosition) {
        for (int position = Math.min(fromPosition, adapter.getItemCount() - 1); position >= 0; position--) {
            if (isHeader(adapter, position)) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    private View getPinnedView(RecyclerView parent, RecyclerView.Adapter adapter, int position, int width) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderViewType);
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View view = mPinnedHolder.itemView;
        if (mPinnedPosition != position || mPinnedWidth != width) {
            adapter.bindViewHolder(mPinnedHolder, position);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec;
            if (lp != null && lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedPosition = position;
            mPinnedWidth = width;
        }
        return view;
    }

    /**
     * The builder here takes only the header view type, unlike the library's builder, which also
     * offers options such as a divider and a header click listener. The pinned header in this stub
     * is only drawn, so touches on it go to the rows beneath.
     */
    public static class Builder {

        private final int mHeaderViewType;

        /**
         * @param headerViewType the adapter view type of the section header rows
         */
        public Builder(int headerViewType) {
            mHeaderViewType = headerViewType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
