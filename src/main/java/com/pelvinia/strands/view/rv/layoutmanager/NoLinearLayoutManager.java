package com.pelvinia.strands.view.rv.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不可滚动的LinearLayoutManager
 * <p>
 * For a list laid out in full inside a scrolling parent: the list itself never scrolls, so the
 * parent gets every drag and fling.
 */
public class NoLinearLayoutManager extends LinearLayoutManager {

    public NoLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
