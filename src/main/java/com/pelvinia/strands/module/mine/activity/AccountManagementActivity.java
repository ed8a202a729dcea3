/*
 * Shows the signed-in user's account details and sends taps on each row to the related screens.
 * Each onStart reads the cached user. With none cached, it closes every activity and opens login.
 * Otherwise it fills the rows from the cache at once, then fires two requests: one counts the
 * first page of bank cards, the other fetches the user record, writes it back to the cache and
 * redraws. The title-bar action opens a confirmation dialog that submits account cancellation, and
 * the logout button clears the cached user before returning to login. The API objects are created
 * in init, which has to run before onStart uses them.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.common.BaseAppManager;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.BankcardVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.login.activity.LoginActivity;
import com.pelvinia.strands.utils.NumberUtils;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountManagementActivity extends LightStatusBarActivity {
    @BindView(R.id.fl_mine_trannumber)
    FrameLayout fl_mine_trannumber;
    @BindView(R.id.tv_mine_tran_number)
    TextView tv_mine_tran_number;
    @BindView(R.id.tv_mine_verified)
    TextView mTvMineVerified;
    @BindView(R.id.tv_mine_phone_number)
    TextView mTvMinePhoneNumber;
    @BindView(R.id.tv_mine_withdrawal_password)
    TextView mTvMineWithdrawalPassword;
    @BindView(R.id.tv_mine_bank_card_count)
    TextView mTvMineBankCardCount;

    /**
     * Current user, set from the cache in onStart and later replaced by the server copy; show and
     * the verification click both read it, so it must be non-null once onStart has passed the
     * login check.
     */
    private UserEntity mUserEntity;
    private UserApi mUserApi;
    private BankApi mBankApi;
    /**
     * Built on the first tap of the title action and then reused for every later tap.
     */
    private AlertDialog mAlertDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, AccountManagementActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_account_management, "账户管理");
    }

    @Override
    protected void init() {
        mUserApi = retrofit.create(UserApi.class);
        mBankApi = retrofit.create(BankApi.class);

        mTvTitleRight.setText("注销");
        mTvTitleRight.setTextColor(Color.BLACK);
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inner click handlers read this field, not a local, which works because the
                // field is assigned below before show can display the dialog.
                if (mAlertDialog == null) {
                    View view = LayoutInflater.from(v.getContext())
                            .inflate(R.layout.dialog_logout, null);

                    view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancellation is submitted first; the dialog then closes right away
                            // without waiting for the request to finish.
                            destroyAccount();
                            mAlertDialog.dismiss();
                        }
                    });
                    mAlertDialog = new AlertDialog.Builder(v.getContext())
                            .setView(view)
                            .create();
                }
                mAlertDialog.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUserEntity = RetrofitUtil.getUserEntity(this);
        if (mUserEntity == null) {
            // Without a cached user nothing on this screen can be filled, so the whole activity
            // stack is closed and login starts fresh.
            BaseAppManager.getInstance().finishAllActivity();
            LoginActivity.start(AccountManagementActivity.this, 1);
        } else {

            // The trade number row appears only at trade grade 5; any other grade, such as 4, sets
            // it to GONE.
            if(mUserEntity.getTradegrade()==5){
                fl_mine_trannumber.setVisibility(View.VISIBLE);
                tv_mine_tran_number.setText(mUserEntity.getTradeno());
            }else{
                fl_mine_trannumber.setVisibility(View.GONE);
            }
            // Draws from the cached data straight away so the rows are filled while the two
            // requests below are still pending.
            show();

            // Only page 1 with size 20 is requested and mapped to its list size, so the label
            // shows the count of that page; a reply holding three cards gives "3张".
            mBankApi.userBankcardListUsingPOST(1, 20)
                    .map(new Function<List<BankcardVo>, Integer>() {
                        @Override
                        public Integer apply(List<BankcardVo> bankcardVos) throws Exception {
                            return bankcardVos.size();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Integer>(this) {
                        @Override
                        public void onNext(Integer integer) {
                            // The view is checked for null before use because the count arrives
                            // asynchronously, after onStart has returned.
                            if (mTvMineBankCardCount != null) {
                                mTvMineBankCardCount.setText(integer.toString() + "张");
                            }
                        }
                    });
            // The fresh record is stored in the cache on the io thread via doOnNext, before it
            // reaches the main thread to replace mUserEntity and redraw.
            mUserApi.findUserByIdUsingPOST(mUserEntity.getUserid())
                    .doOnNext(new Consumer<UserEntity>() {
                        @Override
                        public void accept(UserEntity entity) throws Exception {
                            RetrofitUtil.editUserInfo(AccountManagementActivity.this, entity);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserEntity>(this) {
                        @Override
                        public void onNext(UserEntity entity) {
                            mUserEntity = entity;
                            show();
                        }
                    });
        }
    }

    private void show() {
        // Status codes 0 to 3 each set a fixed label; any other value leaves the previous text in
        // place.
        if (mUserEntity.getIdentification() == 0) {
            mTvMineVerified.setText("未认证");
        } else if (mUserEntity.getIdentification() == 1) {
            mTvMineVerified.setText("认证中");
        } else if (mUserEntity.getIdentification() == 2) {
            mTvMineVerified.setText("已认证");
        } else if (mUserEntity.getIdentification() == 3) {
            mTvMineVerified.setText("认证失败");
        }
        // The mobile number is shown through NumberUtils.formatPhone rather than as stored.
        mTvMinePhoneNumber.setText(NumberUtils.formatPhone(mUserEntity.getMobile()));
    }

    @OnClick({R.id.fl_mine_verified, R.id.fl_mine_bank_card, R.id.fl_mine_phone_number, R.id.fl_mine_password,
            R.id.fl_mine_withdrawal_password, R.id.btn_mine_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Status 0 opens the verification form; every other status, including in progress and
            // failed, opens the status screen.
            case R.id.fl_mine_verified:
                // 实名认证
                if (mUserEntity.getIdentification() == 0) {
                    // 未认证
                    VerifiedActivity.start(this);
                } else {
                    VerifiedStatusActivity.start(this);
                }
                break;
            case R.id.fl_mine_bank_card:
                // 银行卡管理
                BankcardActivity.start(this);
                break;
            // The phone number and withdrawal password rows are bound to this handler but take no
            // action.
            case R.id.fl_mine_phone_number:
                // 手机号
                break;
            case R.id.fl_mine_password:
                // 登录密码
                ChangeLoginPasswordActivity.start(this);
                break;
            case R.id.fl_mine_withdrawal_password:
                // 提现密码
                break;
            case R.id.btn_mine_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The cached user is cleared first, so a screen started afterwards finds no user, the same
        // case onStart checks for.
        RetrofitUtil.editUserInfo(this, null);
        BaseAppManager.getInstance().finishAllActivity();
        LoginActivity.start(this, 1);
    }

    private void destroyAccount() {
        mUserApi.userCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator appears as soon as the request is subscribed.
                        showLoading("正在处理");
                    }

                    @Override
                    public void onNext(String s) {
                        // Success only shows a toast; the cached user and this screen stay as they
                        // are.
                        Toaster.show("提交成功");
                    }
                });
    }
}
