/*
 * Shows the signed-in user's avatar, name, invite code and balance on the mine tab, and opens the
 * account screens from it. onCreate builds a UserApi client. Each onStart first renders the entity
 * RetrofitUtil.getUserEntity returns, then refreshUserInfo asks the server for the same user id;
 * on success it passes the result to RetrofitUtil.editUserInfo and renders it again.
 * onHiddenChanged repeats the refresh whenever the fragment is shown again after being hidden, and
 * onClick maps each bound view id to the screen it opens.
 */
package com.pelvinia.strands.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelvinia.common.fragment.BaseFragment;
import com.pelvinia.common.utils.GlideImageManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.AccountManagementActivity;
import com.pelvinia.strands.module.mine.activity.BalanceActivity;
import com.pelvinia.strands.module.mine.activity.MessageActivity;
import com.pelvinia.strands.module.mine.activity.MineInfoActivity;
import com.pelvinia.strands.module.mine.activity.MyOrderActivity;
import com.pelvinia.strands.module.mine.activity.RechargeActivity;
import com.pelvinia.strands.module.mine.activity.SettingsActivity;
import com.pelvinia.strands.module.mine.activity.WithdrawalActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends BaseFragment {

    /**
     * Each bound field is filled by ButterKnife from the view with the annotated id in
     * R.layout.fragment_mine.
     */
    @BindView(R.id.iv_mine_message)
    ImageView iv_mine_message;

    @BindView(R.id.riv_mine_head_img)
    RoundedImageView riv_mine_head_img;

    @BindView(R.id.riv_mine_nickname)
    TextView mRivMineNickname;

    @BindView(R.id.riv_mine_invite_code)
    TextView mRivMineInviteCode;

    @BindView(R.id.tv_user_all_money)
    TextView mTvUserAllMoney;

    @BindView(R.id.ll_mine_yue)
    LinearLayout ll_mine_yue;

    @BindView(R.id.ll_mine_tikuan)
    LinearLayout ll_mine_tikuan;

    @BindView(R.id.ll_mine_chongzhi)
    LinearLayout ll_mine_chongzhi;

    @BindView(R.id.rl_mine_account_setting)
    RelativeLayout rl_mine_account_setting;

    @BindView(R.id.rl_mine_setting)
    RelativeLayout rl_mine_setting;

    @BindView(R.id.rl_mine_order)
    RelativeLayout rl_mine_order;

    /**
     * Created once in onCreate and reused by every refresh, so refreshUserInfo cannot run before
     * onCreate.
     */
    private UserApi mUserApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);


        mUserApi = RetrofitUtil.getInstance(getContext()).create(UserApi.class);

    }

    /**
     * Empty, because all view content is set by showUserInfo.
     */
    @Override
    protected void initView() {

    }

    /**
     * Empty; loading happens in onStart and onHiddenChanged instead of this hook.
     */
    @Override
    public void getHttpData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Rendering the stored entity first fills the header without waiting for the network; the
        // request below then replaces it.
        showUserInfo(RetrofitUtil.getUserEntity(getContext()));
        refreshUserInfo();

    }

    private void refreshUserInfo() {
        // Fetches the user by the stored entity's id. The request runs on the IO scheduler and
        // onNext runs on the main thread, which showUserInfo needs because it touches views.
        // Errors go to BaseObserver's handling and leave the earlier render on screen.
        mUserApi.findUserByIdUsingPOST(RetrofitUtil.getUserEntity(getContext()).getUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(getContext()) {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Hands the fresh entity to RetrofitUtil before showing it.
                        RetrofitUtil.editUserInfo(getContext(), userEntity);
                        showUserInfo(userEntity);
                    }
                });
    }

    /**
     * Fills the four header views from one entity. The invite code view shows a fixed label
     * followed by the entity's recommend code.
     */
    private void showUserInfo(UserEntity userEntity) {
        GlideImageManager.loadImage(getContext(), userEntity.getHeadportraitimg(), riv_mine_head_img);
        mRivMineNickname.setText(userEntity.getUsername());
        mRivMineInviteCode.setText("邀请码 " + userEntity.getRecommendcode());
        mTvUserAllMoney.setText(userEntity.getRemaindermoney());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible triggers a reload; hiding does nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @OnClick({R.id.iv_mine_message,
            R.id.riv_mine_head_img,
            R.id.ll_mine_yue,
            R.id.ll_mine_tikuan,
            R.id.ll_mine_chongzhi,
            R.id.rl_mine_account_setting,
            R.id.rl_mine_setting,
            R.id.rl_mine_order})
    public void onClick(View v) {
        // Each case opens one screen. The order entry builds its Intent directly, while the others
        // use the target activity's start helper. Ids not listed in @OnClick never reach here, so
        // default is empty.
        switch (v.getId()) {
            case R.id.iv_mine_message:
                MessageActivity.start(getActivity());
                break;

            case R.id.riv_mine_head_img:
                MineInfoActivity.start(getContext());
                break;

            case R.id.ll_mine_yue:
                BalanceActivity.start(getActivity());
                break;

            case R.id.ll_mine_chongzhi:
                RechargeActivity.start(getContext());
                break;

            case R.id.ll_mine_tikuan:
                WithdrawalActivity.start(getActivity());
                break;

            case R.id.rl_mine_order:
                Intent intent=new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_mine_account_setting:
                AccountManagementActivity.start(getContext());
                break;

            case R.id.rl_mine_setting:
                SettingsActivity.start(getContext());
                break;

            default:
                break;
        }
    }

    /**
     * Factory with no arguments; the fragment keeps no per-instance state in a Bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }
}
