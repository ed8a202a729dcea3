/*
 * Base for full-screen dialogs built from a layout resource. The constructor inflates the layout,
 * sets it as content, binds ButterKnife fields and then calls the subclass's initView, so bound
 * views are ready inside initView. Helpers look up views in the inflated tree and attach click
 * listeners to many views at once.
 */
package com.pelvinia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvinia.common.R;
import com.pelvinia.common.listener.BaseListener;

public abstract class RootDialog extends Dialog {
    protected Context mContext;
    protected View mView;

    public RootDialog(Context context, int layoutId) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the root element's layout_ attributes.
        mView = inflater.inflate(layoutId, null);
        setContentView(mView);
        ButterKnife.bind(this);

        // Runs inside the superclass constructor, before any subclass field initializers have
        // executed.
        initView();
    }

    protected abstract void initView();

    /**
     * 代替 mView.findViewById, 自定义View也可用
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * 给View 批量添加 OnClickListener
     */
    protected void setOnClickListeners(View.OnClickListener widgetOnClick, View... views) {
        // A null listener leaves every view with whatever listener it already had.
        if (widgetOnClick != null) {
            for (View view : views) {
                view.setOnClickListener(widgetOnClick);
            }
        }
    }

    /**
     * 给View 批量添加 CheckNetOnClickListener
     */
    protected void setCheckNetOnClickListeners(BaseListener.CheckNetOnClickListener widgetOnClick, View... views) {
        // One BaseListener instance is shared by all views passed in the same call.
        BaseListener baseListener = new BaseListener();
        baseListener.setCheckNetOnClickListener(widgetOnClick);
        for (View view : views) {
            view.setOnClickListener(baseListener);

        }
    }


}
