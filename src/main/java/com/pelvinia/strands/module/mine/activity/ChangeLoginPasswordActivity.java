/*
 * Lets a logged-in user change the login password. The title-bar "提交" button runs checkInput and,
 * only when it reports no error, calls sendModifyPasswordRequest. That method reads the three
 * fields again, trims each one and encrypts it with DesUtil under one fixed key string, then sends
 * them with the user id through UserApi.modifyPassword. On success it shows a toast and closes the
 * screen; on failure it shows a failure toast.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.Toaster;

/**
 * 修改登录密码
 */
public class ChangeLoginPasswordActivity extends LightStatusBarActivity {

    @BindView(R.id.et_mine_original_login_password)
    EditText mEtMineOriginalLoginPassword;
    @BindView(R.id.et_mine_new_login_password)
    EditText mEtMineNewLoginPassword;
    @BindView(R.id.et_mine_new_login_password_again)
    EditText mEtMineNewLoginPasswordAgain;
    /**
     * Created in onCreate and used only after the submit tap.
     */
    private UserApi mUserApi=null;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangeLoginPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_change_login_password, "修改登录密码");

        mUserApi = retrofit.create(UserApi.class);
    }

    @Override
    protected void init() {

        mTvTitleRight.setText("提交");
        mTvTitleRight.setTextColor(Color.BLACK);
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput returns true when something is wrong, hence the negation.
                if (!checkInput()) {    // 检查是否输入正确
                    // 提交数据
                    sendModifyPasswordRequest();

                }
            }
        });
    }

    /**
     * Checks in order: the original password, the new one, the repeat, then whether the two new
     * ones are equal. It stops at the first failure and shows one toast for it. Values are trimmed
     * first, so "abc " and "abc" count as equal, and a field of only spaces counts as empty.
     */
    private boolean checkInput() {
        boolean error = true;
        String originalPasswordStr = mEtMineOriginalLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(originalPasswordStr)){
            Toaster.showOnce("请输入原密码");
            return error;
        }
        String newPasswordStr = mEtMineNewLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPasswordStr)) {
            Toaster.showOnce("请输入新密码");
            return error;
        }
        String newPasswordAgainStr = mEtMineNewLoginPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(newPasswordAgainStr)) {
            Toaster.showOnce("请再次输入新密码");
            return error;
        }
        if (!TextUtils.equals(newPasswordStr, newPasswordAgainStr)) {
            Toaster.showOnce("两次输入的新密码不一致");
            return error;
        }

        error = false;
        return error;
    }

    private void sendModifyPasswordRequest() {
        try {
            showLoading("");
            //获取用户id
            UserEntity userEntity = RetrofitUtil.getUserEntity(mContext);
            // The request is sent only when checkObject(userEntity) returns false.
            if(!checkObject(userEntity)){
                //加密
                String originPwd = DesUtil.encrypt(mEtMineOriginalLoginPassword.getText().toString().trim(), "DES_KEY_PASSWORD");
                String newPwd = DesUtil.encrypt(mEtMineNewLoginPassword.getText().toString().trim(), "DES_KEY_PASSWORD");
                String newPwdConfirm = DesUtil.encrypt(mEtMineNewLoginPasswordAgain.getText().toString().trim(), "DES_KEY_PASSWORD");
                // All three fields are encrypted with the same key string, and the confirmation
                // copy is sent along with the new password.
                sendRequest(mUserApi.modifyPassword(userEntity.getUserid(),originPwd,newPwd,newPwdConfirm)
                        , new BaseObserver<Object>(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showToastOnce(mContext,"修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the failure toast is shown.
                        super.onError(e);
                        ToastUtils.showToastOnce(mContext,"修改失败");
                    }
                });
            }

        }catch (Exception e){
            // Any exception thrown in this method, such as one from encryption, is printed and not
            // rethrown, so the screen stays open.
            e.printStackTrace();
        }
    }
}
