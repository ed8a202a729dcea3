/*
 * Dialog that shows the details of an option order passed in its arguments and submits the
 * subscription for that order. onCreate reads the order, initView fills the labels and a table of
 * expected earnings, and initRetrofit creates the two API clients. initData then loads the clause
 * list used by the agreement link and wires a throttled submit button. A successful submit shows a
 * toast and closes the dialog. mClauseInfoVos is shared between the clause request, which fills
 * it, and the agreement click, which reads it.
 */
package com.pelvinia.strands.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.dialog.BaseDialog;
import com.pelvinia.strands.entity.ClauseInfoVo;
import com.pelvinia.strands.entity.OptionPurchaseResultVO;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.options.adapter.OptionPurchaseResultAdapter;
import com.pelvinia.strands.utils.LogUtils;
import com.pelvinia.strands.utils.SpanUtils;
import com.pelvinia.strands.utils.Toaster;
import com.pelvinia.strands.view.AutoLinkTextView;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 期权认购结果弹出框
 */
public class OptionPurchaseResultDialog extends BaseDialog {

    @BindView(R.id.tv_pResultStockName)
    TextView mTvPResultStockName;
    @BindView(R.id.tv_pResultStockNum)
    TextView mTvPResultStockNum;
    @BindView(R.id.tv_pResultNotionalPrincipal)
    TextView mTvPResultNotionalPrincipal;
    @BindView(R.id.tv_pResultVestingPeriod)
    TextView mTvPResultVestingPeriod;
    @BindView(R.id.tv_pResultBuyWay)
    TextView mTvPResultBuyWay;
    @BindView(R.id.tv_pResultRoyalties)
    TextView mTvPResultRoyalties;
    @BindView(R.id.tv_pResultExecutivePrice)
    TextView mTvPResultExecutivePrice;
    @BindView(R.id.tv_pResultBalance)
    TextView mTvPResultBalance;
    @BindView(R.id.rv_pResult)
    RecyclerView mRvPResult;
    @BindView(R.id.tv_pResultAgreement)
    TextView mTvPResultAgreement;
    @BindView(R.id.tv_pResultSubmit)
    TextView mTvPResultSubmit;
    @BindArray(R.array.OptionPurchaseResult1)
    String[] mOptionPurchaseResult1;
    @BindArray(R.array.OptionPurchaseResult2)
    String[] mOptionPurchaseResult2;
    @BindArray(R.array.OptionPurchaseResult3)
    String[] mOptionPurchaseResult3;

    private OptionPurchaseResultAdapter mAdapter = null;
    /**
     * Starts empty and is only filled when the clause request in initData returns.
     */
    private List<ClauseInfoVo> mClauseInfoVos = new ArrayList<>();

    private ConfigApi mConfigApi = null;
    /**
     * Both clients stay null until initRetrofit runs, and initData dereferences them, so
     * initRetrofit must come first.
     */
    private OrderApi mOrderApi = null;

    private OrderInfoVO mOrderInfoVO;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put an OrderInfoVO parcelable under the key "vo", because every label in
        // initView reads from it.
        mOrderInfoVO = getArguments().getParcelable("vo");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_optionpurchase;
    }

    @Override
    protected void initView() {
        mTvPResultStockName.setText(mOrderInfoVO.getCname());
        // The code is wrapped in parentheses, so "600000" shows as "(600000)".
        mTvPResultStockNum.setText("(" + mOrderInfoVO.getGcode() + ")");
        // df rounds to a whole number and is reused below for the profit and loss money column.
        DecimalFormat df = new DecimalFormat("0");
        // The notional price is multiplied by 10000 before formatting, so a value of 5 is passed
        // on as 50000.
        mTvPResultNotionalPrincipal.setText(SpanUtils.formatPriceColor1(getContext(), mOrderInfoVO.getNotionalprice()
                * 10000));
        mTvPResultVestingPeriod.setText(mOrderInfoVO.getRemarks1());
        mTvPResultBuyWay.setText(mOrderInfoVO.getRemarks3());
        mTvPResultRoyalties.setText(SpanUtils.formatPriceColor2(getContext(), mOrderInfoVO.getPremiummoney()));
        mTvPResultExecutivePrice.setText(mOrderInfoVO.getExercisepricetitle());
        // The balance comes from the user nested inside the order, not from the locally stored
        // user.
        mTvPResultBalance.setText(SpanUtils.formatPriceColor2(getContext(), mOrderInfoVO.getUser().getRemaindermoney()));

        // Until the clause list has loaded, tapping the agreement does nothing. After that it
        // opens the first clause's content in H5Activity.
        SpanUtils.formatAgreement(mContext, mTvPResultAgreement, new AutoLinkTextView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("委托合作协议");
                if (mClauseInfoVos.size() > 0)
                    H5Activity.start(mActivity,
                            mClauseInfoVos.get(0).getContent(),
                            getResources().getString(R.string.purchaseResult_Agreement2),
                            1);
            }
        }));

        //设置适配器
        mAdapter = new OptionPurchaseResultAdapter();
        mRvPResult.setLayoutManager(new LinearLayoutManager(mContext));
        List<OrderInfoVO.ExpectEarningsBean> expectEarnings = mOrderInfoVO.getExpectEarnings();
        DecimalFormat df2 = new DecimalFormat("0.00%");
        // The header row goes in first and is the only row with fake bold set.
        mAdapter.addData(new OptionPurchaseResultVO().setGains("预期涨幅").setProfitPercent("盈亏比例").setProfitPrice("盈亏金额").setFakeBold(true));//添加标题
        for (OrderInfoVO.ExpectEarningsBean bean : expectEarnings) {
            // Each field is a string parsed as a double. A non-numeric value makes
            // Double.parseDouble throw. Ratios are printed with df2, so 0.05 becomes "5.00%", and
            // money is printed with df, so 123.6 becomes "124".
            mAdapter.addData(new OptionPurchaseResultVO().setGains(df2.format(Double.parseDouble(bean.getExpectIncrease())))
                    .setProfitPercent(df2.format(Double.parseDouble(bean.getProfitLossRatio())))
                    .setProfitPrice(df.format(Double.parseDouble(bean.getProfitLosMoney()))).setFakeBold(false));
        }
        mRvPResult.setAdapter(mAdapter);
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 86% width: a 1080 px screen gives 928.8, which the int cast truncates to 928 px.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.86);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        mConfigApi = mRetrofit.create(ConfigApi.class);
        mOrderApi = mRetrofit.create(OrderApi.class);
    }

    @Override
    protected void initData() {
        // Fetches the clauses for the code "CLAUS_ORDER_PRODUCTION". Only a result that
        // checkObject does not flag is appended to mClauseInfoVos.
        sendRequest(mConfigApi.findInfClauseInfoList("CLAUS_ORDER_PRODUCTION"), new BaseObserver<List<ClauseInfoVo>>
                (mActivity) {
            @Override
            public void onNext(List<ClauseInfoVo> clauseInfoVos) {
                if (!checkObject(clauseInfoVos))
                    mClauseInfoVos.addAll(clauseInfoVos);
            }
        });

        //提交购买结果
        // Taps within 800 ms of an accepted tap are dropped, so a quick double tap sends one
        // subscribe request.
        RxView.clicks(mTvPResultSubmit).throttleFirst(800, TimeUnit.MILLISECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendSubmitPurchaseResultRequest();
                    }
                });
    }

    /**
     * 提交期权的认购结果
     */
    private void sendSubmitPurchaseResultRequest() {
        // If checkObject flags the stored user, no request is sent.
        UserEntity userEntity = RetrofitUtil.getUserEntity(mContext);
        if (checkObject(userEntity))
            return;
        // Subscribes using only the order number. The loading indicator is shown only when the
        // host activity is a BaseActivity.
        sendRequest(mOrderApi.subscribedShares(mOrderInfoVO.getOrderno()), new BaseObserver<OrderInfoVO>(mActivity) {
            @Override
            public void onSubscribe(Disposable disposable) {
                if (mActivity instanceof BaseActivity)
                    ((BaseActivity) mActivity).showLoading("");
            }

            @Override
            public void onNext(OrderInfoVO value) {
                // Only a successful response closes the dialog, so after a failed request it stays
                // open.
                Toaster.show("认购成功");
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * The close icon only dismisses. The binding class wraps it in a debouncing listener.
     */
    @OnClick(R.id.iv_pResultCancel)
    public void onViewClicked() {
        dismiss();
    }
}
