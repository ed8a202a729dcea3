/*
 * Centred dialog that explains a missing permission and offers to open the app's settings.
 * initView builds the message from the app name and a permission name passed in the arguments. The
 * submit button closes the dialog and calls IntentUtils.openApplicationSetting, and cancel only
 * closes it.
 */
package com.pelvinia.strands.dialog;

import android.os.Bundle;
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
import com.pelvinia.strands.utils.IntentUtils;

/**
 * 权限申请对话框
 */

public class PermissionDialog extends BaseDialog {

    @BindView(R.id.tv_permissionMessage)
    TextView mTvPermissionMessage;
    @BindView(R.id.tv_permissionCancel)
    TextView mTvPermissionCancel;
    @BindView(R.id.tv_permissionSubmit)
    TextView mTvPermissionSubmit;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_permission;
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
        attributes.gravity = Gravity.CENTER;
        // 90% width: a 1080 px screen gives 972 px.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.9);
        window.setAttributes(attributes);
    }

    @Override
    public void initView() {
        String appName = getResources().getString(R.string.app_name);
        Bundle arguments = getArguments();

        String permissionName;
        // With no arguments the permission name is empty. Otherwise it is read under the key
        // "PermissionDialog", the class's simple name, and a missing key yields null, which
        // String.format prints as "null".
        if (checkObject(arguments)) {
            permissionName = "";
        } else {
            permissionName = arguments.getString(getClass().getSimpleName());
        }
        // The format string gets three values in order: app name, permission name, app name.
        mTvPermissionMessage.setText(String.format(getResources().getString(R.string.permission_content),
                appName, permissionName, appName));
    }

    @OnClick({R.id.tv_permissionCancel, R.id.tv_permissionSubmit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_permissionCancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_permissionSubmit) {
            // The dialog is dismissed before the settings call, which still uses mContext.
            dismiss();
            IntentUtils.openApplicationSetting(mContext);
        }
    }
}
