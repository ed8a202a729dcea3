/*
 * Edits the user's nickname. The screen opens with the current nickname filled in when the caller
 * passes one, and the title-bar "完成" button sends the trimmed text through UserApi.editUserInfo.
 * On success the returned UserEntity is handed to RetrofitUtil.editUserInfo and the screen closes.
 * An empty entry only shows a toast.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditNicknameActivity extends LightStatusBarActivity {

    @BindView(R.id.et_mine_nickname)
    EditText mEtMineNickname;

    /**
     * Pass null to start with an empty field; no extra is added in that case.
     */
    public static void start(Context context, @Nullable String originalNickname){
        Intent starter = new Intent(context, EditNicknameActivity.class);

        if (originalNickname != null) {
            // 原始昵称
            starter.putExtra("nickname", originalNickname);
        }

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithDefaultTitle(R.layout.activity_edit_nickname, "修改昵称");
    }

    @Override
    protected void init() {

        String nickname = getIntent().getStringExtra("nickname");
        // With no extra, getStringExtra returns null and the field starts empty.
        mEtMineNickname.setText(nickname);

        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setTextColor(Color.BLACK);
        mTvTitleRight.setText("完成");
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a nickname of only spaces is treated as empty and rejected.
                String nickname = mEtMineNickname.getText().toString().trim();

                // 检查昵称
                if (nickname.equals("")) {
                    ToastUtils.showToastDefault(EditNicknameActivity.this, "请输入昵称");
                } else {
                    // Only the nickname argument is set and the other three are null. A new
                    // UserApi is created on each tap.
                    retrofit.create(UserApi.class).editUserInfo(null, nickname, null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<UserEntity>(EditNicknameActivity.this) {
                                @Override
                                public void onNext(UserEntity userEntity) {
                                    RetrofitUtil.editUserInfo(EditNicknameActivity.this, userEntity);
                                    finish();
                                }
                            });
                }
            }
        });

    }
}
