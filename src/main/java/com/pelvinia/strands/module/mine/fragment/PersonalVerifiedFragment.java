/*
 * Collects the photos and bank details for a personal verification and sends them to the server.
 * Tapping either card slot asks the host VerifiedActivity for a permission, then opens the
 * inherited photo chooser with request code 0 (front) or 1 (back). The cropped result comes back
 * through onPictureCropFinish, which uploads the compressed file; on success it stores the
 * returned URL and shows the local image. submit calls the authentication endpoint only once both
 * URLs are set and both text fields are non-blank. On a successful reply it saves the returned
 * user and closes the activity. The two URL fields are the only state linking the upload callbacks
 * to submit.
 */
package com.pelvinia.strands.module.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.base.PhotoBaseFragment;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.VerifiedActivity;
import com.pelvinia.strands.utils.FileUploadObserver;
import com.pelvinia.strands.utils.Toaster;
import com.pelvinia.strands.utils.UploadUtils;
import com.tbruyelle.rxpermissions.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class PersonalVerifiedFragment extends PhotoBaseFragment {

    @BindView(R.id.tv_mine_id_card_positive_uploaded)
    TextView mTvMineIdCardPositiveUploaded;
    @BindView(R.id.iv_mine_id_card_positive_img)
    ImageView mIvMineIdCardPositiveImg;
    @BindView(R.id.tv_mine_id_card_instead_uploaded)
    TextView mTvMineIdCardInsteadUploaded;
    @BindView(R.id.iv_mine_id_card_instead_img)
    ImageView mIvMineIdCardInsteadImg;
    @BindView(R.id.et_mine_cardholder_name)
    EditText mEtMineCardholderName;
    @BindView(R.id.et_mine_bank_card_number)
    EditText mEtMineBankCardNumber;
    @BindView(R.id.fl_mine_id_card_positive_img)
    FrameLayout mFlMineIdCardPositiveImg;
    @BindView(R.id.fl_mine_id_card_instead_img)
    FrameLayout mFlMineIdCardInsteadImg;

    /**
     * Server URL of the uploaded front image; it stays null until an upload succeeds, and submit
     * stops while it is empty.
     */
    private String mIdCardPositiveUrl;
    /**
     * Server URL of the back image; a later upload for the same side overwrites it.
     */
    private String mIdCardInsteadUrl;

    public static PersonalVerifiedFragment newInstance() {
        return new PersonalVerifiedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_verified);
    }

    @Override
    protected void initView() {
        // Both slots start as not uploaded, so the image previews stay hidden until an upload
        // succeeds.
        setIdCardPositiveUploadStatusUI(false);
        setIdCardInsteadUploadStatusUI(false);
    }

    @Override
    public void getHttpData() {

    }

    @OnClick({R.id.fl_mine_id_card_positive, R.id.fl_mine_id_card_instead,
            R.id.ll_mine_chose_bank, R.id.btn_mine_verified_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_mine_id_card_positive://身份证正面
                // Once the activity's permission request emits, the chooser opens with code 0, the
                // value onPictureCropFinish matches to the front image.
                requestPermission(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        showPhotoChoiceDialog(0);
                    }
                });

                break;
            case R.id.fl_mine_id_card_instead://身份证反面
                // Same flow as the front slot, but with code 1, which onPictureCropFinish routes
                // to the back image.
                requestPermission(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        showPhotoChoiceDialog(1);
                    }
                });
                break;
            case R.id.btn_mine_verified_complete://完成
                submit();
                break;
        }
    }

    /**
     * Switches the front slot between uploaded and not uploaded: the label text changes, and the
     * preview frame is shown or set to GONE so it takes no layout space.
     */
    private void setIdCardPositiveUploadStatusUI(boolean isFinish) {
        if (isFinish) {
            mTvMineIdCardPositiveUploaded.setText("已上传");
            mFlMineIdCardPositiveImg.setVisibility(View.VISIBLE);
        } else {
            mTvMineIdCardPositiveUploaded.setText("未上传");
            mFlMineIdCardPositiveImg.setVisibility(View.GONE);

        }
    }

    /**
     * Mirror of the front-side toggle, applied to the back image's label and preview frame.
     */
    private void setIdCardInsteadUploadStatusUI(boolean isFinish) {
        if (isFinish) {
            mTvMineIdCardInsteadUploaded.setText("已上传");
            mFlMineIdCardInsteadImg.setVisibility(View.VISIBLE);
        } else {
            mTvMineIdCardInsteadUploaded.setText("未上传");
            mFlMineIdCardInsteadImg.setVisibility(View.GONE);

        }
    }

    /**
     * Delegates to the host activity, so this fragment must be attached to a VerifiedActivity; any
     * other host makes the cast throw ClassCastException. The 2 is passed as is.
     */
    private void requestPermission(Action1<Permission> onNextAction) {
        ((VerifiedActivity) getActivity()).requestPermission(2, onNextAction);
    }

    /**
     * Receives the cropped selection for the code given to showPhotoChoiceDialog. A null or empty
     * list returns with nothing changed, and only the first item is used.
     */
    @Override
    protected void onPictureCropFinish(final int requestCode, List<LocalMedia> selectList) {
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        final LocalMedia localMedia = selectList.get(0);
        if (requestCode == 0) {//positive card
            // Uploads the compressed copy, not the original. The URL and preview are set only in
            // onNext, so a failed upload leaves the slot marked not uploaded. Codes other than 0
            // and 1 are ignored.
            UploadUtils.uploadImage(new File(localMedia.getCompressPath())
                    , new FileUploadObserver<String>(getContext()) {
                        @Override
                        public void onNext(String uri) {
                            mIdCardPositiveUrl = uri;
                            // The preview is loaded from the local compressed file rather than
                            // from the returned URL.
                            GlideImageManager.loadImage(getContext(), localMedia.getCompressPath(), mIvMineIdCardPositiveImg);
                            setIdCardPositiveUploadStatusUI(true);
                        }
                    });

        } else if (requestCode == 1) { //instead card
            UploadUtils.uploadImage(new File(localMedia.getCompressPath())
                    , new FileUploadObserver<String>(getContext()) {
                        @Override
                        public void onNext(String uri) {
                            mIdCardInsteadUrl = uri;
                            setIdCardInsteadUploadStatusUI(true);
                            GlideImageManager.loadImage(getContext(), localMedia.getCompressPath(), mIvMineIdCardInsteadImg);
                        }
                    });
        }
    }

    /**
     * Checks run in the order front image, back image, holder name, card number. The first missing
     * one shows its prompt and returns, so the user sees one message at a time.
     */
    private void submit() {
        if (TextUtils.isEmpty(mIdCardPositiveUrl)) {
            Toaster.showOnce("请上传身份证正面照片");
            return;
        }

        if (TextUtils.isEmpty(mIdCardInsteadUrl)) {
            Toaster.showOnce("请上传身份证反面照片");
            return;
        }

        // Trimming makes whitespace-only input count as empty, as with the card number below.
        String bankCardHolderName = mEtMineCardholderName.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardHolderName)) {
            Toaster.showOnce("请输入持卡人姓名");
            return;
        }
        String bankCardNumber = mEtMineBankCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardNumber)) {
            Toaster.showOnce("请输入储蓄卡卡号");
            return;
        }

        UserApi userApi = RetrofitUtil.getInstance(getContext()).create(UserApi.class);
        // Sends the card number, holder name and both image URLs; the three nulls and the trailing
        // 1 are passed as is. Work runs on the io scheduler and results arrive on the main thread,
        // which the activity calls in the observer require.
        userApi.userAuthenticationUsingPOST(bankCardNumber, bankCardHolderName,
                mIdCardPositiveUrl, mIdCardInsteadUrl, null, null, null,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs the base observer's subscription handling before showing the
                        // loading indicator; this cast requires a BaseActivity host.
                        super.onSubscribe(d);
                        ((BaseActivity) getActivity()).showLoading() ;
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Persists the returned user through RetrofitUtil before finish closes the
                        // host activity.
                        RetrofitUtil.editUserInfo(getContext(), userEntity);
                        getActivity().finish();
                    }
                });
    }
}
