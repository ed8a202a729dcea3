/*
 * Lets the user request a withdrawal from their wallet balance to a chosen bank card. init shows
 * the cached balance, refreshes it from the server and picks a default card. Tapping the card line
 * opens BankcardActivity, whose result either sets the card or triggers a fresh default lookup.
 * Submitting checks the card, the amount and the SMS code before sending the withdrawal request.
 * The SMS-code button sends a code and starts a 60-second countdown whose start time is kept in a
 * static field, so the cooldown carries over when the screen is reopened.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.api.WalletApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.BankcardVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithdrawalActivity extends LightStatusBarActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawalActivity.class);
        context.startActivity(starter);
    }

    /**
     * Static, so it outlives this activity within the same process. Zero means no code has been
     * requested yet, which makes the elapsed time computed in init far above 60 seconds.
     */
    private static long mLastGetAuthCodeTime = 0;
    @BindView(R.id.btn_withdrawal_submit)
    Button btn_withdrawal_submit;
    @BindView(R.id.et_withdrawal_money)
    EditText et_withdrawal_money;
    @BindView(R.id.tv_withdrawal_money)
    TextView tv_withdrawal_money;
    @BindView(R.id.tv_withdrawal_card_code)
    TextView tv_withdrawal_card_code;
    @BindView(R.id.et_withdrawal_msgcode)
    EditText et_withdrawal_msgcode;
    @BindView(R.id.tv_register_obtain)
    TextView mTvRegisterObtain;
    /**
     * Starts as the cached user and is replaced by the server copy once the refresh in init
     * arrives. sendValidCode reads the mobile number from it.
     */
    public UserEntity mUserEntity;
    private CountDownTimer mCountDownTimer;
    public UserApi mUserApi;
    private WalletApi mWalletApi;
    public BankApi mBankApi;
    /**
     * Card the withdrawal goes to. It stays null until a default card or a picked card is known,
     * and submission is refused while it is null.
     */
    private BankcardVo mSelectedbankcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_withdrawal, "提款");
    }

    @Override
    protected void init() {
        mWalletApi = retrofit.create(WalletApi.class);
        mUserApi = retrofit.create(UserApi.class);
        mBankApi = retrofit.create(BankApi.class);
        mToolBar.setElevation(0);
        mTvTitleRight.setText("提款记录");
        mTvTitleRight.setTextColor(Color.BLACK);
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalRecordActivity.start(WithdrawalActivity.this);
            }
        });
        mTvRegisterObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidCode();
            }
        });

        // Resumes a cooldown left from an earlier visit without resetting its start time. For
        // example, if a code was requested 20 seconds ago, time is 20000 and the countdown
        // restarts from 40000 ms.
        long time = System.currentTimeMillis() - mLastGetAuthCodeTime;
        if (time < 60 * 1000) {
            setBtnGetAuthCodeUI(60 * 1000 - time, false);
        } else {
            mTvRegisterObtain.setEnabled(true);
        }

        // The cached balance shows at once. The server lookup below replaces it and, in doOnNext
        // on the io thread, writes the fresh entity back to local storage before the result
        // reaches the main thread.
        UserEntity userEntity = RetrofitUtil.getUserEntity(this);
        mUserEntity = userEntity;
        tv_withdrawal_money.setText(userEntity.getRemaindermoney());
        mUserApi.findUserByIdUsingPOST(userEntity.getUserid())
                .doOnNext(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity entity) throws Exception {
                        RetrofitUtil.editUserInfo(WithdrawalActivity.this, entity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(UserEntity entity) {
                        mUserEntity = entity;
                        tv_withdrawal_money.setText(entity.getRemaindermoney());
                    }
                });

        selectedDefaultBankcard();
    }

    /**
     * Flattens the returned card list into single emissions, so the last card emitted becomes the
     * selection. If the list is empty, onComplete clears both the selection and the card label.
     */
    private void selectedDefaultBankcard() {
        mBankApi.userBankcardListUsingPOST(1, 1)
                .flatMap(new Function<List<BankcardVo>, ObservableSource<BankcardVo>>() {
                    @Override
                    public ObservableSource<BankcardVo> apply(List<BankcardVo> bankcardVos) throws Exception {
                        return Observable.fromIterable(bankcardVos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BankcardVo>(this) {

                    // Held per subscription; if it is still null in onComplete, the list contained
                    // no cards.
                    private BankcardVo mBankcardVo;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(BankcardVo bankcardVo) {
                        mBankcardVo = bankcardVo;
                        mSelectedbankcard = bankcardVo;
                        String number = "尾号" + bankcardVo.lastNumber();
                        tv_withdrawal_card_code.setText(number);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mBankcardVo == null) {
                            mSelectedbankcard = null;
                            tv_withdrawal_card_code.setText("");
                        }
                    }
                });
    }

    /**
     * Reads BankcardActivity's result. A returned card becomes the selection. Otherwise, with no
     * card selected, a default is fetched again; with one selected, a default is fetched again
     * only if its id is among the deleted ids reported by that screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BankcardVo bankcardVo = BankcardActivity.getDataFromResult(requestCode, resultCode, data);
        if (bankcardVo != null) {
            mSelectedbankcard = bankcardVo;
            String number = "尾号" + bankcardVo.lastNumber();
            tv_withdrawal_card_code.setText(number);
        } else {
            if (mSelectedbankcard == null) {
                selectedDefaultBankcard();
            } else {
                long[] deleted = BankcardActivity.getDeletedFromResult(requestCode, resultCode, data);
                if (deleted != null) {
                    for (long aDeleted : deleted) {
                        if (mSelectedbankcard.getBankcardid() == aDeleted) {
                            selectedDefaultBankcard();
                            break;
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.btn_withdrawal_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal_submit:
                if (mSelectedbankcard == null) {
                    Toaster.showOnce("请选择银行卡");
                    return;
                }
                String money = et_withdrawal_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    Toaster.showOnce("请输入提现金额");
                    return;
                }
                // An amount that starts with '0' must be a positive decimal below one: "0.5" and
                // "0.05" pass, while "0", "0.00" and "05" are rejected. An amount with any other
                // first character skips this check and is sent as typed.
                if (money.charAt(0) == '0' && !money.matches("0\\.\\d*[1-9]\\d*")) {
                    Toaster.showOnce("金额格式错误");
                    return;
                }
                String msgcode = et_withdrawal_msgcode.getText().toString().trim();
                if (TextUtils.isEmpty(msgcode)) {
                    Toaster.showOnce("请输入验证码");
                    return;
                }
                // The card is sent by its card code, while deletions reported by BankcardActivity
                // are matched by card id. On success the screen closes; errors are left to
                // BaseObserver because onError is not overridden here.
                mWalletApi.rechargeAndWithdrawUsingPOST(1, money, mSelectedbankcard.getBankcardcode(), msgcode, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showLoading("正在处理...");
                            }

                            @Override
                            public void onNext(String s) {
                                Toaster.showOnce("提款申请已受理");
                                finish();
                            }
                        });

                break;
        }
    }

    /**
     * Opens the card picker for a result, which onActivityResult then handles.
     */
    @OnClick(R.id.tv_withdrawal_card_code)
    public void onViewClicked() {
        BankcardActivity.startForResult(this);
    }

    /**
     * Cancelling stops onTick from writing to the button after the activity is gone. The static
     * start time is kept, so the cooldown resumes on the next visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * 请求验证码
     */
    private void sendValidCode() {
        // Disabled before the request so it cannot be tapped twice. Only an error re-enables it;
        // on success the countdown takes it over.
        mTvRegisterObtain.setEnabled(false);
        String mobileEn = "";
        // If encryption throws, mobileEn stays empty and the request is still sent.
        try {
            mobileEn = DesUtil.encrypt(mUserEntity.getMobile(), "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUserApi.getMobileCode("6", "", mUserEntity.getMobile(), mobileEn, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object mobileCodeEntityBaseVo) {
                        Toaster.show("验证码已发送到 " + mUserEntity.getMobile());
                        setBtnGetAuthCodeUI(60 * 1000, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTvRegisterObtain.setEnabled(true);
                    }
                });
    }

    /**
     * time is the remaining cooldown in milliseconds. When newTime is true, a fresh request
     * records now as the static start time; a resumed cooldown keeps the old start. The label
     * shows whole seconds by integer division, so 40500 ms left shows "40s".
     */
    private void setBtnGetAuthCodeUI(long time, boolean newTime) {
        if (newTime) {
            mLastGetAuthCodeTime = System.currentTimeMillis();
        }
        mTvRegisterObtain.setEnabled(false);
        mTvRegisterObtain.setAlpha(0.5f);
        // Each call replaces mCountDownTimer, and onDestroy cancels only the timer held here.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String str = millisUntilFinished / 1000 + "s 后重试";
                mTvRegisterObtain.setText(str);
            }

            @Override
            public void onFinish() {
                mTvRegisterObtain.setAlpha(1f);
                mTvRegisterObtain.setEnabled(true);
                mTvRegisterObtain.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }
}
