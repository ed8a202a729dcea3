/*
 * Recharge screen that picks an amount and asks the wallet service for a recharge page to open.
 * init reads the logged-in user and branches on the trade grade. Grades 2, 3 and 4 get a
 * four-column grid of preset amounts loaded from the dictionary service with single selection;
 * every other grade gets a free text field. The submit click branches on the same grade, so the
 * grid's adapter is only read when init created it. The service replies with a URL, which is
 * opened in the in-app web page.
 */
package com.pelvinia.strands.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.WalletApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.DicitionaryVO;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.adapter.GrayTagAdapter;
import com.pelvinia.strands.utils.ItemSpacing;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RechargeActivity extends LightStatusBarActivity {

    /**
     * The preset row and the input row are hidden in opposite branches of init: this one for
     * grades outside 2 to 4, the input row for grades 2 to 4.
     */
    @BindView(R.id.ll_select_money)
    LinearLayout mLlSelectMoney;
    @BindView(R.id.rv_recharge_money)
    RecyclerView mRvRechargeMoney;
    @BindView(R.id.et_recharge_money)
    EditText mEtRechargeMoney;
    @BindView(R.id.ll_input_money)
    LinearLayout mLlInputMoney;

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Set in init and read again on submit so both steps take the same grade branch.
     */
    public UserEntity mUserEntity;
    /**
     * Created only for grades 2 to 4 and stays null for the others.
     */
    private GrayTagAdapter mAdapter;
    private WalletApi mWalletApi;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_recharge, "充值");
    }

    protected void init() {

        mWalletApi = retrofit.create(WalletApi.class);
        ConfigApi configApi = retrofit.create(ConfigApi.class);
        mTvTitleRight.setText("充值记录");
        mTvTitleRight.setTextColor(Color.BLACK);
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(RechargeActivity.this);
            }
        });
        mUserEntity = RetrofitUtil.getUserEntity(this);
        switch (mUserEntity.getTradegrade()) {
            case 2:
            case 3:
            case 4:
                mLlInputMoney.setVisibility(View.GONE);
                mRvRechargeMoney.setLayoutManager(new GridLayoutManager(this, 4));
                mRvRechargeMoney.addItemDecoration(new ItemSpacing(getResources().getDimensionPixelSize(R.dimen.dp16)));
                mAdapter = new GrayTagAdapter();
                // Keeps at most one amount checked. Tapping an unchecked item unchecks the first
                // checked one found, checks the tapped one and redraws the whole list. Tapping the
                // item that is already checked does nothing, so a selection can be moved but never
                // cleared.
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DicitionaryVO dicitionaryVO = mAdapter.getItem(position);
                        if (!dicitionaryVO.isChecked()) {
                            for (DicitionaryVO vo : mAdapter.getData()) {
                                if (vo.isChecked()) {
                                    vo.setChecked(false);
                                    break;
                                }
                            }
                            dicitionaryVO.setChecked(true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mRvRechargeMoney.setAdapter(mAdapter);
                // The preset amounts come from the dictionary entry under this key. Each item's
                // remarks field is what submit later sends as the amount.
                configApi.getDictinoary("TYPE_MIDDLE_RECHARGE_MONEY").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<DicitionaryVO>>(this) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                showLoading();
                            }

                            @Override
                            public void onNext(List<DicitionaryVO> dicitionaryVOS) {
                                // Results are appended to whatever the adapter already holds.
                                mAdapter.addData(dicitionaryVOS);
                            }
                        });
                break;
            default:
                // Other grades type their own amount, so the preset grid row is hidden.
                mLlSelectMoney.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Works out the amount for the user's grade, then requests a recharge and opens the returned
     * page. Any validation failure shows a one-time toast and returns without sending a request.
     */
    @OnClick(R.id.tv_order_detail_submit_2)
    public void onViewClicked() {
        String money;
        DicitionaryVO dicitionaryVO;
        switch (mUserEntity.getTradegrade()) {
            case 2:
            case 3:
            case 4:
                dicitionaryVO = null;
                // Takes the first checked item; because the click handler keeps a single
                // selection, there is at most one.
                for (DicitionaryVO vo : mAdapter.getData()) {
                    if (vo.isChecked()) {
                        dicitionaryVO = vo;
                        break;
                    }
                }
                if (dicitionaryVO == null) {
                    Toaster.showOnce("请选择充值金额");
                    return;
                } else {
                    // The amount string sent is taken from the item's remarks.
                    money = dicitionaryVO.getRemarks();
                }
                break;
            default:
                money = mEtRechargeMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    Toaster.showOnce("请输入金额");
                    return;
                } else if (money.charAt(0) == '0' && !money.matches("0\\.\\d*[1-9]\\d*")) {
                    Toaster.showOnce("金额格式错误");
                    return;
                }
                break;
        }
        // The leading 0 and the three nulls are passed as shown. The success value is read as the
        // URL of the recharge page.
        mWalletApi.rechargeAndWithdrawUsingPOST(0,money,null,null,null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading("正在处理...");
                    }

                    @Override
                    public void onNext(String url) {
                        H5Activity.start(RechargeActivity.this,url,"充值",2);
                    }
                });
    }
}
