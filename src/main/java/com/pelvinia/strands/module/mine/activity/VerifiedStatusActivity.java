/*
 * Shows the signed-in user's real-name verification state from the locally stored user entity: a
 * status icon and label, the cardholder name and card number, a failure reason, and a two-column
 * grid of the uploaded document images. init creates the grid and its adapter before calling show,
 * so show can append straight into the adapter's list. The re-upload button is shown only for the
 * failed state; it opens VerifiedActivity and closes this screen.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.adapter.VerifiedLicense;

import java.util.List;

/**
 * 认证状态
 */
public class VerifiedStatusActivity extends LightStatusBarActivity {
    @BindView(R.id.btn_re_upload)
    TextView mBtnReUpload;
    @BindView(R.id.tv_verified_status_has_icon)
    TextView mTvVerifiedStatusHasIcon;
    @BindView(R.id.rv_verified_status)
    RecyclerView mRvVerifiedStatus;
    @BindView(R.id.tv_mine_cardholder_name)
    TextView mTvMineCardholderName;
    @BindView(R.id.tv_mine_bank_card_number)
    TextView mTvMineBankCardNumber;
    @BindView(R.id.iv_verified_status)
    ImageView mIvVerifiedStatus;
    @BindView(R.id.tv_reason_of_failure)
    TextView mTvReasonOfFailure;
    /**
     * Grid adapter. show fills its data list directly and then refreshes the grid with a single
     * notifyDataSetChanged.
     */
    private LicenseAdapter mAdapter;

    /**
     * Passes no extras, because everything displayed is read from the cached user entity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VerifiedStatusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_verified_status, "实名认证");
    }

    @Override
    protected void init() {
        // Two columns, so a personal account's two ID images fill one row and an organisation's
        // three documents take two rows.
        mRvVerifiedStatus.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new LicenseAdapter();
        mRvVerifiedStatus.setAdapter(mAdapter);
        show();
    }

    /**
     * Reads the cached user entity once and makes no network call, so the screen reflects the
     * entity as it was last stored.
     */
    private void show() {
        UserEntity userEntity = RetrofitUtil.getUserEntity(this);

        mTvMineCardholderName.setText(userEntity.getRemarks1());
        mTvMineBankCardNumber.setText(userEntity.getRemarks2());

        // A non-empty first ID-card image marks a personal account; otherwise the account is
        // treated as an organisation. This decides both the label wording and which document
        // images are listed.
        boolean personal = !TextUtils.isEmpty(userEntity.getIdcardimg1());
        // 1: reviewing, 2: verified, 3: failed
        switch (userEntity.getIdentification()) {
            case 1:
                GlideImageManager.loadImage(this, R.drawable.certification, mIvVerifiedStatus);
                if (personal) {
                    mTvVerifiedStatusHasIcon.setText("个人认证中...");
                } else {
                    mTvVerifiedStatusHasIcon.setText("机构认证中...");
                }
                mBtnReUpload.setVisibility(View.GONE);
                break;
            case 2:
                GlideImageManager.loadImage(this, R.drawable.certification_successful, mIvVerifiedStatus);
                if (personal) {
                    mTvVerifiedStatusHasIcon.setText("个人已认证");
                } else {
                    mTvVerifiedStatusHasIcon.setText("机构已认证");
                }
                mBtnReUpload.setVisibility(View.GONE);
                break;
            // Only the failed state reveals the failure reason and the re-upload button. A code
            // other than 1, 2 or 3 matches no case, which leaves the icon, label and button as the
            // layout defines them.
            case 3:
                GlideImageManager.loadImage(this, R.drawable.certification_failed, mIvVerifiedStatus);
                mTvReasonOfFailure.setText(userEntity.getRemarks3());
                mTvReasonOfFailure.setVisibility(View.VISIBLE);
                if (personal) {
                    mTvVerifiedStatusHasIcon.setText("个人认证失败");
                } else {
                    mTvVerifiedStatusHasIcon.setText("机构认证失败");
                }
                mBtnReUpload.setVisibility(View.VISIBLE);
                break;
        }

        // Items are appended to the adapter's existing list rather than replacing it. init is the
        // only caller, so each document appears once.
        List<VerifiedLicense> data = mAdapter.getData();
        if (personal) {
            VerifiedLicense idCardFront = new VerifiedLicense(userEntity.getIdcardimg1(), "身份证正面");
            VerifiedLicense idCardReverse = new VerifiedLicense(userEntity.getIdcardimg2(), "身份证反面");
            data.add(idCardFront);
            data.add(idCardReverse);
        } else {
            // Organisation accounts list three documents in this fixed order: organisation code
            // certificate, business licence, tax registration certificate.
            VerifiedLicense organizationCodeCard = new VerifiedLicense(userEntity.getOrganizationimg2(), "组织机构代码证");
            VerifiedLicense businessLicense = new VerifiedLicense(userEntity.getBusinesslicenseimg(), "营业执照");
            VerifiedLicense taxCard = new VerifiedLicense(userEntity.getTaxationimg(), "税务登记证");
            data.add(organizationCodeCard);
            data.add(businessLicense);
            data.add(taxCard);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * finish runs right after the upload screen is started, so back navigation from that screen
     * skips this status view.
     */
    @OnClick(R.id.btn_re_upload)
    public void onViewClicked() {
        VerifiedActivity.start(this);
        finish();
    }

    /**
     * Binds each VerifiedLicense to a grid cell: its name becomes the caption, and its image is
     * loaded through GlideImageManager with the cell view's own context.
     */
    static class LicenseAdapter extends BaseQuickAdapter<VerifiedLicense, BaseViewHolder> {

        LicenseAdapter() {
            super(R.layout.item_verified_license);
        }

        @Override
        protected void convert(BaseViewHolder helper, VerifiedLicense item) {
            helper.setText(R.id.tv_license_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_license);
            GlideImageManager.loadImage(imageView.getContext(), item.getImg(), imageView);
        }
    }
}
