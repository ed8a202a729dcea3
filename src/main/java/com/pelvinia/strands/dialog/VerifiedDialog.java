/*
 * Centred two-button dialog. Its OK button sends the user to identity verification or to the
 * verification status screen, depending on the stored user's identification value. Cancel only
 * dismisses, and the text views keep the layout's own text because initView sets nothing.
 */
package com.pelvinia.strands.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.dialog.BaseDialog;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.VerifiedActivity;
import com.pelvinia.strands.module.mine.activity.VerifiedStatusActivity;

/**
 * 添加银行卡提示对话框
 */

public class VerifiedDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_text)
    TextView tv_dialog_text;

    /**
     * Bound for the click handler's ids, but never read in this class.
     */
    @BindView(R.id.tv_dialog_btn_ok)
    TextView tv_dialog_btn_ok;
    @BindView(R.id.tv_dialog_btn_cancel)
    TextView tv_dialog_btn_cancel;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_add_bank_card_dialog;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Only gravity is changed, so the width is whatever the base setup leaves.
        window.setAttributes(attributes);
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @OnClick({R.id.tv_dialog_btn_ok, R.id.tv_dialog_btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_btn_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_btn_ok:
                UserEntity userEntity = RetrofitUtil.getUserEntity(getContext());
                // An identification of 0 opens VerifiedActivity. Any other value, for example 2,
                // opens VerifiedStatusActivity.
                if (userEntity.getIdentification() == 0) {
                    VerifiedActivity.start(getContext());
                } else {
                    VerifiedStatusActivity.start(getContext());
                }
                // Dismissed after the activity is started, so getContext is still available for
                // the start call.
                dismiss();
                break;
        }
    }
}
