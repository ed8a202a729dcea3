package com.pelvinia.strands.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距
 * <p>
 * Puts {@code space} pixels between neighbouring items, never at the outer edges: between rows
 * of a list, and between rows and columns of a grid (the column gaps shared out so that every
 * column keeps the same width).
 */
public class ItemSpacing extends RecyclerView.ItemDecoration {

    private final int mSpace;

    /**
     * @param space the gap in pixels
     */
    public ItemSpacing(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            int row = lookup.getSpanGroupIndex(position, spanCount);
            int across = column * mSpace / spanCount;
            int after = mSpace - (column + lookup.getSpanSize(position)) * mSpace / spanCount;
            boolean vertical = grid.getOrientation() == GridLayoutManager.VERTICAL;
            if (vertical) {
                outRect.left = across;
                outRect.right = after;
                outRect.top = row > 0 ? mSpace : 0;
            } else {
                outRect.top = across;
                outRect.bottom = after;
                outRect.left = row > 0 ? mSpace : 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = position > 0 ? mSpace : 0;
        } else {
            outRect.top = position > 0 ? mSpace : 0;
        }
    }
}
