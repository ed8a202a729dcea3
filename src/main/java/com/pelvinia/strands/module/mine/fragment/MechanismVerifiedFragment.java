/*
 * Collects an organization's three license photos and its cardholder and card number, then submits
 * them for verification. Tapping a license area asks the host VerifiedActivity for permission and
 * opens a photo dialog with request code 0, 1 or 2. The same code comes back to
 * onPictureCropFinish, which uploads the compressed photo. A successful upload stores the returned
 * string in the matching URL field, loads the local preview and marks that license as uploaded.
 * submit reads those URL fields and the text inputs, posts them, saves the returned user and
 * finishes the activity. The fragment must be hosted by a VerifiedActivity, which is also cast to
 * BaseActivity.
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

public class MechanismVerifiedFragment extends PhotoBaseFragment {
    public static MechanismVerifiedFragment newInstance() {
        return new MechanismVerifiedFragment();
    }
    @BindView(R.id.tv_mine_organization_license_uploaded)
    TextView mTvMineOrganizationLicenseUploaded;
    @BindView(R.id.iv_mine_organization_license_img)
    ImageView mIvMineOrganizationLicenseImg;
    @BindView(R.id.fl_mine_organization_license_img)
    FrameLayout mFlMineOrganizationLicenseImg;
    @BindView(R.id.tv_mine_business_license_uploaded)
    TextView mTvMineBusinessLicenseUploaded;
    @BindView(R.id.iv_mine_business_license_img)
    ImageView mIvMineBusinessLicenseImg;
    @BindView(R.id.fl_mine_business_license_img)
    FrameLayout mFlMineBusinessLicenseImg;
    @BindView(R.id.et_mine_bank)
    EditText mEtMineBank;
    @BindView(R.id.et_mine_bank_card_number)
    EditText mEtMineBankCardNumber;
    @BindView(R.id.tv_mine_taxation_license_uploaded)
    TextView mTvMineTaxationLicenseUploaded;
    @BindView(R.id.fl_mine_taxation_license_img)
    FrameLayout mFlMineTaxationLicenseImg;
    @BindView(R.id.iv_mine_taxation_license_img)
    ImageView mIvMineTaxationLicenseImg;
    @BindView(R.id.et_mine_cardholder_name)
    EditText mEtMineCardholderName;

    /**
     * Each field stays null until its upload succeeds, and submit treats null or empty as not
     * uploaded.
     */
    private String mOrganizationLicenseUrl,//组织机构代码证
            mBusinessLicenseUrl,//营业执照
            mTaxationLicenseUrl;//税务登记证

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mechanism_verified);
    }

    @Override
    protected void initView() {
        // Every license starts as "not uploaded", with its preview frame hidden until an upload
        // succeeds.
        setOrganizationLicenseUploadStatusUI(false);
        setBusinessLicenseUploadStatusUI(false);
        setTaxationLicenseUploadStatusUI(false);

    }

    @Override
    public void getHttpData() {

    }

    /**
     * The click ids must also be bound in MechanismVerifiedFragment_ViewBinding, which routes
     * every one of them here.
     */
    @OnClick({R.id.fl_mine_organization_license, R.id.fl_mine_business_license, R.id.fl_mine_taxation_license, R.id.ll_mine_chose_bank, R.id.btn_mine_verified_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_mine_organization_license://上传组织机构代码证
                // The code 0 given to the photo dialog returns as the requestCode of
                // onPictureCropFinish. There it selects the organization-license branch, so the
                // codes here and the cases there must stay matched.
                requestPermission(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        showPhotoChoiceDialog(0);
                    }
                });
                break;
            case R.id.fl_mine_business_license://上传营业执照
                // Code 1 pairs with the business-license branch of onPictureCropFinish.
                requestPermission(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        showPhotoChoiceDialog(1);
                    }
                });
                break;
            case R.id.fl_mine_taxation_license://上传税务登记证
                // Code 2 pairs with the taxation-license branch of onPictureCropFinish.
                requestPermission(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        showPhotoChoiceDialog(2);
                    }
                });
                break;
            case R.id.btn_mine_verified_complete:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * "已上传" shows the preview frame, and "未上传" hides it with GONE. The two sibling methods below
     * follow the same pattern for the other licenses.
     */
    private void setOrganizationLicenseUploadStatusUI(boolean uploaded) {
        if (uploaded) {
            mTvMineOrganizationLicenseUploaded.setText("已上传");
            mFlMineOrganizationLicenseImg.setVisibility(View.VISIBLE);
        } else {
            mTvMineOrganizationLicenseUploaded.setText("未上传");
            mFlMineOrganizationLicenseImg.setVisibility(View.GONE);
        }
    }

    private void setBusinessLicenseUploadStatusUI(boolean uploaded) {
        if (uploaded) {
            mTvMineBusinessLicenseUploaded.setText("已上传");
            mFlMineBusinessLicenseImg.setVisibility(View.VISIBLE);
        } else {
            mTvMineBusinessLicenseUploaded.setText("未上传");
            mFlMineBusinessLicenseImg.setVisibility(View.GONE);
        }
    }

    private void setTaxationLicenseUploadStatusUI(boolean uploaded) {
        if (uploaded) {
            mTvMineTaxationLicenseUploaded.setText("已上传");
            mFlMineTaxationLicenseImg.setVisibility(View.VISIBLE);
        } else {
            mTvMineTaxationLicenseUploaded.setText("未上传");
            mFlMineTaxationLicenseImg.setVisibility(View.GONE);
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private void requestPermission(Action1<Permission> action1) {
        ((VerifiedActivity) getActivity()).requestPermission(2, action1);
    }

    @Override
    protected void onPictureCropFinish(int requestCode, List<LocalMedia> selectList) {
        // An empty or null selection does nothing, and only the first selected item is used.
        if (selectList == null || selectList.size() == 0) return;
        final LocalMedia localMedia = selectList.get(0);
        // 上传成功后，设置上传成功，设置预览图；
        switch (requestCode) {
            case 0:
                // The compressed file is uploaded, while the preview is loaded from the same local
                // compressed path rather than from the returned string.
                UploadUtils.uploadImage(new File(localMedia.getCompressPath()),
                        new FileUploadObserver<String>(getContext()) {
                            @Override
                            public void onNext(String s) {
                                // The string from the upload is what submit later sends as the
                                // organization license.
                                mOrganizationLicenseUrl=s;
                                GlideImageManager.loadImage(getContext(), localMedia.getCompressPath(),
                                        mIvMineOrganizationLicenseImg);
                                setOrganizationLicenseUploadStatusUI(true);
                            }
                        });
                break;
            case 1:
                UploadUtils.uploadImage(new File(localMedia.getCompressPath()),
                        new FileUploadObserver<String>(getContext()) {
                            @Override
                            public void onNext(String s) {
                                mBusinessLicenseUrl=s;
                                GlideImageManager.loadImage(getContext(), localMedia.getCompressPath(),
                                        mIvMineBusinessLicenseImg);
                                setBusinessLicenseUploadStatusUI(true);
                            }
                        });
                break;
            case 2:
                UploadUtils.uploadImage(new File(localMedia.getCompressPath()),
                        new FileUploadObserver<String>(getContext()) {
                            @Override
                            public void onNext(String s) {
                                mTaxationLicenseUrl=s;
                                GlideImageManager.loadImage(getContext(), localMedia.getCompressPath(),
                                        mIvMineTaxationLicenseImg);
                                setTaxationLicenseUploadStatusUI(true);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: the organization, business and taxation photos, then the cardholder
     * name, then the card number. Only the first missing item is reported, and nothing is sent
     * until all of them are present.
     */
    private void submit() {
        // 提交
        if (TextUtils.isEmpty(mOrganizationLicenseUrl)) {
            Toaster.showOnce("请上传组织机构代码证照片");
        } else if (TextUtils.isEmpty(mBusinessLicenseUrl)) {
            Toaster.showOnce("请上传营业执照照片");
        } else if (TextUtils.isEmpty(mTaxationLicenseUrl)) {
            Toaster.showOnce("请上传税务登记证照片");
        } else {
            // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
            String name = mEtMineCardholderName.getText().toString().trim();//姓名
            if (TextUtils.isEmpty(name)) {
                Toaster.showOnce("请输入持卡人姓名");
                return;
            }
            String cardNum = mEtMineBankCardNumber.getText().toString().trim();//银行卡
            if (TextUtils.isEmpty(cardNum)) {
                Toaster.showOnce("请输入储蓄卡卡号");
                return;
            }

            UserApi userApi = RetrofitUtil.getInstance(getContext()).create(UserApi.class);
            // The arguments are the card number, the name, two nulls, the three uploaded URLs and
            // 0, in that order.
            userApi.userAuthenticationUsingPOST(cardNum, name, null, null, mOrganizationLicenseUrl,
                    mBusinessLicenseUrl, mTaxationLicenseUrl, 0)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserEntity>(getContext()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            ((BaseActivity) getActivity()).showLoading();
                        }

                        @Override
                        public void onNext(UserEntity userEntity) {
                            // The returned user is saved before the activity finishes, so the
                            // screen closes only after a successful response.
                            RetrofitUtil.editUserInfo(getContext(), userEntity);
                            getActivity().finish();

                        }
                    });
        }
    }
}
