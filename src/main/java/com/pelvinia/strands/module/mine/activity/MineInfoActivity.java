/*
 * Shows the stored user's profile (head image, nickname, invitation code, trading account) as read
 * from RetrofitUtil, and lets the user change the head image or the nickname. A new image is
 * picked and cropped through the PhotoBaseActivity hooks, then uploaded with UploadUtils. The
 * string the upload returns is sent to UserApi.editUserInfo, and the user the server returns is
 * stored and shown. Nickname edits happen in EditNicknameActivity, and onRestart reloads the
 * stored user so the change appears on return.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.common.utils.StatusBarUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.PhotoBaseActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.FileUploadObserver;
import com.pelvinia.strands.utils.UploadUtils;
import com.tbruyelle.rxpermissions.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

/**
 * 个人资料
 */
public class MineInfoActivity extends PhotoBaseActivity {
    @BindView(R.id.iv_mine_head_portrait)
    ImageView mIvMineHeadPortrait;
    @BindView(R.id.tv_mine_nickname)
    TextView mTvMineNickname;
    @BindView(R.id.tv_mine_invitation_code)
    TextView mTvMineInvitationCode;
    @BindView(R.id.tv_mine_trading_account)
    TextView mTvMineTradingAccount;

    private UserApi mUserApi;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_mine_info, "个人资料");
        StatusBarUtils.statusBarLightMode(this);
    }

    @Override
    protected void init() {
        mUserApi = retrofit.create(UserApi.class);
        initRxPermission();
        // Fills the views from the locally stored user without a network call. showUserInfo needs
        // this value to be non-null.
        showUserInfo(RetrofitUtil.getUserEntity(this));
    }

    @OnClick(R.id.ll_mine_head_portrait)
    public void onViewClicked(View view) {
        // The photo dialog is opened from the permission callback, so choosing a photo starts only
        // after the permission request answers.
        requestPermission(2, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                showPhotoChoiceDialog();
            }
        });
    }

    @OnClick(R.id.ll_mine_nickname)
    public void onNicknameClicked() {
        // The nickname currently shown is passed so the editor can start from it.
        EditNicknameActivity.start(this, mTvMineNickname.getText().toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the nickname editor, which stores the saved user.
        showUserInfo(RetrofitUtil.getUserEntity(this));
    }

    @Override
    protected void onPictureCropFinish(List<LocalMedia> selectList) {
        // A cancelled or empty selection does nothing. Otherwise only the first item is used.
        if (selectList == null || selectList.size() <= 0) {
            return;
        }
        //先上传头像
        LocalMedia localMedia = selectList.get(0);
        // The compressed file is uploaded, not the original, so the picker must have produced a
        // compressed path.
        final String compressPath = localMedia.getCompressPath();
        UploadUtils.uploadImage(new File(compressPath), new FileUploadObserver<String>(this) {
            // The upload result string becomes the first argument of editUserInfo, and the other
            // three arguments are left null.
            @Override
            public void onNext(final String s) {
                //再保存用户信息
                mUserApi.editUserInfo(s, null, null, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserEntity>(MineInfoActivity.this) {
                            @Override
                            public void onNext(UserEntity userEntity) {
                                // The user is stored before being shown, so later reads such as
                                // the one in onRestart see the new head image.
                                RetrofitUtil.editUserInfo(MineInfoActivity.this, userEntity);
                                showUserInfo(userEntity);
                            }
                        });
            }
        });
    }

    /**
     * userEntity must not be null. Its image, nickname, code and account are shown as given.
     */
    private void showUserInfo(UserEntity userEntity) {
        GlideImageManager.loadImage(this, userEntity.getHeadportraitimg(), mIvMineHeadPortrait);
        mTvMineNickname.setText(userEntity.getNickname());
        mTvMineInvitationCode.setText(userEntity.getRecommendcode());
        mTvMineTradingAccount.setText(userEntity.getTradeno());
    }
}
