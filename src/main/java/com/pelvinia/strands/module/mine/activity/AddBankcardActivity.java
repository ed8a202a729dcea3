/*
 * Lets the user add a bank card under their own name. init fills the cardholder field from the
 * cached user, whose name is also sent with the request, so a cached user must exist when the
 * screen opens. submit rejects an empty trimmed number with a toast and otherwise posts the card.
 * Success closes the screen, while failure keeps it open after the base observer's error handling.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddBankcardActivity extends LightStatusBarActivity {
    @BindView(R.id.et_mine_cardholder_name)
    TextView mEtMineCardholderName;
    @BindView(R.id.et_mine_bank_card_number)
    EditText mEtMineBankCardNumber;
    private BankApi mBankApi;
    public UserEntity mUserEntity;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddBankcardActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_add_bankcard, "添加银行卡");
    }

    @Override
    protected void init() {
        mBankApi = retrofit.create(BankApi.class);
        mUserEntity = RetrofitUtil.getUserEntity(this);
        mEtMineCardholderName.setText(mUserEntity.getName());
    }

    /**
     * Only the submit button has a case below; a click on the other bound view does nothing here.
     */
    @OnClick({2131755205, R.id.btn_mine_add_bankcard_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mine_add_bankcard_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming first means a number made only of spaces counts as empty and is rejected.
        String number = mEtMineBankCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toaster.showOnce("请输入银行卡号");
        } else {
            // The first two arguments are sent as null and the last as 0; the holder name comes
            // from the cached user, not from the text shown in the field.
            mBankApi.userBankcardUsingPOST(null, null, number, mUserEntity.getName(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(Object o) {
                            Toaster.showOnce("添加成功");
                            // finish returns to the previous screen once the card is saved.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super.onError runs the shared error handling before the specific
                            // failure toast.
                            super.onError(e);
                            Toaster.showOnce("添加失败");
                        }
                    });
        }
    }
}
