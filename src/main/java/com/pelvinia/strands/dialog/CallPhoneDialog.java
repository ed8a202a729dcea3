/*
 * Centred confirmation dialog that shows a caller-supplied title and runs a caller-supplied click
 * action only when the submit button is tapped. The caller uses the three-argument show, which
 * stores the title and listener before the fragment is shown. initView then copies the title into
 * the view, and the click handler reads the listener.
 */
package com.pelvinia.strands.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.dialog.BaseDialog;

public class CallPhoneDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String mTitle;
    private View.OnClickListener mOnClickListener = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_callphone;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        // The base window setup runs first, and this only overrides gravity and width on top of
        // it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The width is 80% of the screen, so a 1080 px wide screen gives an 864 px dialog.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.8);
        window.setAttributes(attributes);
    }

    @Override
    protected void setDialog() {

    }

    @Override
    protected void initView() {
        // With no title passed, the layout's own text stays in place.
        if(mTitle!=null){
            mTvTitle.setText(mTitle);
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // The action runs before dismiss, and a null listener makes submit behave like
                // cancel.
                if (mOnClickListener != null)
                    mOnClickListener.onClick(view);
                dismiss();
                break;
        }
    }

    /**
     * Both fields are set before super.show, so they are ready when the view is built and initView
     * reads them. The fragment tag is an empty string.
     */
    public void show(FragmentManager manager, String title, View.OnClickListener onClickListener) {
        mTitle = title;
        mOnClickListener = onClickListener;
        super.show(manager, "");
    }

}
