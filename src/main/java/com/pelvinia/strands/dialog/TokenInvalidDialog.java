/*
 * Centred notice that the login token is no longer valid, whose one button logs the user out and
 * restarts at the login screen. Logout clears the stored user, finishes every activity in
 * BaseAppManager and starts LoginActivity. DialogFragmentUtils.onDestroyTokenValidDialog is called
 * both after the button and in onDestroyView, so it runs however the dialog goes away.
 */
package com.pelvinia.strands.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.pelvinia.common.BaseAppManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.dialog.BaseDialog;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.login.activity.LoginActivity;
import com.pelvinia.strands.utils.DialogFragmentUtils;

/**
 * Token过期的提示
 */

public class TokenInvalidDialog extends BaseDialog {


    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_tokeninvalid;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    public void initView() {
        initBackPress();
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // 70% width: a 1080 px screen gives 756 px.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.7);
        window.setAttributes(attributes);
    }

    @OnClick(R.id.tv_tokenInvalidSubmit)
    public void onViewClicked() {
        // logout runs before dismiss while mActivity and mContext are still set.
        logout();
        dismiss();
        DialogFragmentUtils.onDestroyTokenValidDialog();
    }

    private void logout() {
        // Passing null to editUserInfo is how the stored user is cleared here.
        RetrofitUtil.editUserInfo(mContext, null);
        BaseAppManager.getInstance().finishAllActivity();
        // LoginActivity is started after finishAllActivity, so it is the screen that remains.
        LoginActivity.start(mActivity, 1);
    }


    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView. On the button path this is the second call.
        DialogFragmentUtils.onDestroyTokenValidDialog();
        super.onDestroyView();
    }
}
