/*
 * Binds OptionPositionFragment's list and refresh layout from the inflated view in the
 * constructor, and clears both fields in unbind. Utils.findRequiredViewAsType fails at once if
 * either id is missing or has the wrong type.
 */
package com.pelvinia.strands.module.options.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class OptionPositionFragment_ViewBinding implements Unbinder{
    private OptionPositionFragment target;
    @UiThread
    public OptionPositionFragment_ViewBinding(OptionPositionFragment target,View source){
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv_optionPosition,"field 'mRecyclerView'",RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.srl_refresh,"field 'mSwipeRefreshLayout'",SwipeRefreshLayout.class);
    }
    @CallSuper
    @Override
    public void unbind(){
        OptionPositionFragment target = this.target;
        // unbind works only once: target is cleared before the fields are nulled, so a second call
        // throws.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

    }
}
