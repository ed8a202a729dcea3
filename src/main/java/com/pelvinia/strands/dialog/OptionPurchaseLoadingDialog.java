/*
 * Centred, content-only dialog that shows the option subscription loading layout at 60% of the
 * screen width. It sets no text and handles no clicks, so it is shown and dismissed wholly by its
 * caller.
 */
package com.pelvinia.strands.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.luck.picture.lib.tools.ScreenUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.dialog.BaseDialog;

/**
 * 期权认购loading加载中
 */
public class OptionPurchaseLoadingDialog extends BaseDialog {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_optionpurchaseloading;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A 1080 px screen gives a 648 px wide window.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.6);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    protected void setDialog() {

    }
}
