package com.pelvinia.strands.view.rv.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不可滚动的GridLayoutManager
 * <p>
 * For a grid laid out in full inside a scrolling parent: the grid itself never scrolls, so the
 * parent gets every drag and fling.
 */
public class NoGridLayoutManager extends GridLayoutManager {

    public NoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
