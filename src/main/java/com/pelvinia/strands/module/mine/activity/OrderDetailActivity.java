/*
 * Shows one order passed in through the intent and adjusts labels, buttons and the profit area to
 * the order's status. A RealTimeDataSource keeps the current price live. onCreate reads the order
 * and starts the price stream. init then builds the API, sets up the status views, fills in the
 * order data and wires the two buttons. The second button either subscribes (status 2) or
 * exercises the order, and on success the screen closes and posts an OrderChangeEvent so the order
 * list can refresh. The price stream is stopped in onDestroy.
 */
package com.pelvinia.strands.module.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.pelvinia.common.utils.StatusBarUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.event.OrderChangeEvent;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.RealTimeDataSource;
import com.pelvinia.strands.utils.NumberUtils;
import com.pelvinia.strands.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Set in onCreate from the intent and used by every later step. There is no null check, so the
     * intent must carry the order.
     */
    public OrderInfoVO mOrderInfoVO;
    private OrderApi mOrderApi = null;
    private ScheduledExecutorService mScheduledExecutorService = null;

    @BindView(R.id.rl_OrderDetailEarnLoss) RelativeLayout mRlOrderDetailEarnLoss;//盈亏区域
    @BindView(R.id.tv_OrderDetailEarnLoss) TextView mTvOrderDetailEarnLoss;//盈亏本金
    @BindView(R.id.tv_OrderDetailStatus) TextView mTvOrderDetailStatus;//订单状态
    @BindView(R.id.tv_OrderDetailStock) TextView mTvOrderDetailStock;//股票信息
    @BindView(R.id.tv_OrderDetailPrice) TextView mTvOrderDetailPrice;//当前价
    @BindView(R.id.tv_OrderDetailPrincipal) TextView mTvOrderDetailPrincipal;//委托本金
    @BindView(R.id.tv_OrderDetailVestingPeriod) TextView mTvOrderDetailVestingPeriod;//归属期
    @BindView(R.id.tv_OrderDetailPaymentPriceTitle) TextView mTvOrderDetailPaymentPriceTitle;//履约方式/到账价,标题
    @BindView(R.id.tv_OrderDetailPaymentPrice) TextView mTvOrderDetailPaymentPrice;//履约方式/到账价,对应值
    //提交行为区域
    @BindView(R.id.ll_OrderDetailSubmit) LinearLayout mLlOrderDetailSubmit;
    @BindView(R.id.tv_OrderDetailSubmit1) TextView mTvOrderDetailSubmit1;//提交1
    @BindView(R.id.tv_OrderDetailSubmit2) TextView mTvOrderDetailSubmit2;//提交2

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The key is the simple class name, OrderInfoVO. getExtras returns null and this line
        // throws if the activity is started without extras.
        mOrderInfoVO = bundle.getParcelable(OrderInfoVO.class.getSimpleName());

        // Title example: name ABC and code 600000 give "ABC (600000)".
        setContentViewWithDefaultTitle(R.layout.activity_orderdetail, mOrderInfoVO.getCname() + " (" + mOrderInfoVO.getGcode() + ")");
        StatusBarUtils.statusBarLightMode(this);

        // The stream is started and subscribed before the order's stock code is added to it, and
        // mObserver receives each quote.
        realTimeDataSource = DataSourceManager.newRealTimeDataSource();
        realTimeDataSource.start().subscribe(mObserver);
        realTimeDataSource.putStockCode(mOrderInfoVO.getGcode());
    }

    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private RealTimeDataSource realTimeDataSource;

    Observer<StockInfoVO> mObserver = new Observer<StockInfoVO>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(StockInfoVO vo) {
            Log.e(TAG, "onNext: 当前价" + vo);
            // Each quote overwrites the price that setOrderDetailData first filled in from
            // remarks2.
            mTvOrderDetailPrice.setText("当前价" + NumberUtils.formatDouble2String(vo.getNowpri()));
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "onError: ", e);
            // Only a timeout restarts the stream with the same observer. Under Rx rules the stream
            // has ended after any other error, and prices stop updating.
            if (e instanceof SocketTimeoutException) {
                realTimeDataSource.start().subscribe(mObserver);
            }
        }

        @Override
        public void onComplete() {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the quote stream so it no longer pushes prices after the screen is gone.
        realTimeDataSource.stop();
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        // OrderApi is built from retrofit after the base method has run. init calls this method
        // itself.
        mOrderApi = retrofit.create(OrderApi.class);
    }

    @Override
    protected void init() {
        initRetrofit();
        // orderType - 订单类型(-1 所有类型 2, 待认购 3认购中 4.待行权 5 行权中 6.已结算)
        switch (mOrderInfoVO.getOrderstatus()) {
            case 2://待认购
                mTvOrderDetailStatus.setText("待认购");
                //履约方式
                mTvOrderDetailPaymentPriceTitle.setText(getResources().getString(R.string.MyOrder_PerformType));
                mTvOrderDetailPaymentPrice.setText("市价买入");
                //提交区域
                mLlOrderDetailSubmit.setVisibility(View.VISIBLE);
                mTvOrderDetailSubmit1.setVisibility(View.GONE);
                //盈亏区域
                mTvOrderDetailEarnLoss.setVisibility(View.GONE);
                //提交按钮
                mTvOrderDetailSubmit2.setText(getResources().getString(R.string.MyOrder_Subscription));
                break;
            case 3:
                mTvOrderDetailStatus.setText("认购中");
                //履约方式
                mTvOrderDetailPaymentPriceTitle.setText(getResources().getString(R.string.MyOrder_PerformType));
                mTvOrderDetailPaymentPrice.setText("市价买入");
                //提交区域
                mLlOrderDetailSubmit.setVisibility(View.GONE);
                mTvOrderDetailSubmit1.setVisibility(View.GONE);
                //盈亏区域
                mTvOrderDetailEarnLoss.setVisibility(View.GONE);
                break;
            case 4:
                mTvOrderDetailStatus.setText("待行权");
                //履约方式
                mTvOrderDetailPaymentPriceTitle.setText(getResources().getString(R.string.MyOrder_PerformType));
                mTvOrderDetailPaymentPrice.setText("市价卖出");
                //提交区域
                mLlOrderDetailSubmit.setVisibility(View.VISIBLE);
                mTvOrderDetailSubmit1.setVisibility(View.VISIBLE);
                //盈亏区域
                mTvOrderDetailEarnLoss.setVisibility(View.GONE);
                //提交按钮
                mTvOrderDetailSubmit1.setText(getResources().getString(R.string.MyOrder_Add));
                mTvOrderDetailSubmit2.setText(getResources().getString(R.string.MyOrder_Exercise));
                break;
            case 5:
                mTvOrderDetailStatus.setText("行权中");
                //履约方式
                mTvOrderDetailPaymentPriceTitle.setText(getResources().getString(R.string.MyOrder_PerformType));
                mTvOrderDetailPaymentPrice.setText("市价卖出");
                //提交区域
                mLlOrderDetailSubmit.setVisibility(View.GONE);
                mTvOrderDetailSubmit1.setVisibility(View.GONE);
                //盈亏区域
                mTvOrderDetailEarnLoss.setVisibility(View.GONE);
                break;
            case 6:
                mTvOrderDetailStatus.setText("已结算");
                //盈亏区域
                mRlOrderDetailEarnLoss.setVisibility(View.VISIBLE);
                //到账价
                mTvOrderDetailPaymentPriceTitle.setText(getResources().getString(R.string.MyOrder_PaymentPrice));
                mTvOrderDetailPaymentPrice.setText(NumberUtils.formatPriceWith2Decimal(mOrderInfoVO.getFinalbuyprice()));
                //提交区域
                mLlOrderDetailSubmit.setVisibility(View.GONE);
                mTvOrderDetailSubmit1.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch, and both steps need mOrderInfoVO and the bound views.
        setOrderDetailData(mOrderInfoVO);

        handClick();
    }

    private void setOrderDetailData(OrderInfoVO orderInfoVO) {
        // Settled orders show clearingmoney with a leading plus when it is above zero. Zero or
        // below gets no added sign, so 0 is shown without "+".
        if (orderInfoVO.getOrderstatus() == 6) {
            double clearingmoney = orderInfoVO.getClearingmoney();
            String clearing = NumberUtils.formatDouble2String(clearingmoney);
            if (clearingmoney > 0) {
                clearing = "+" + clearing;
            }
            mTvOrderDetailEarnLoss.setText(clearing);
        }
        mTvOrderDetailStock.setText(orderInfoVO.getCname() + " (" + orderInfoVO.getGcode() + ")");
        // remarks2 must hold a number string, because Double.parseDouble throws on null or
        // non-numeric text. It is the starting price until the first live quote replaces it.
        mTvOrderDetailPrice.setText("当前价" + NumberUtils.formatDouble2String(Double.parseDouble(orderInfoVO.getRemarks2())));
        mTvOrderDetailPrincipal.setText(NumberUtils.formatPriceWith2Decimal(orderInfoVO.getNotionalprice()));
        mTvOrderDetailVestingPeriod.setText(orderInfoVO.getRemarks1());
    }

    /**
     * Each button lets through only the first click in any 800 ms window, so a quick double tap
     * sends one request or opens one screen.
     */
    private void handClick() {
        //加仓添加
        RxView.clicks(mTvOrderDetailSubmit1)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the purchase screen for the same stock code. This button is shown
                        // only for status 4.
                        OptionPurchaseActivity.start(OrderDetailActivity.this, mOrderInfoVO.getGcode(), false);
                    }
                });

        //认购行权
        RxView.clicks(mTvOrderDetailSubmit2)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The button is visible only for statuses 2 and 4, so the else branch is
                        // the exercise for status 4.
                        if (mOrderInfoVO.getOrderstatus() == 2) {//认购
                            sendSubscribedSharesRequest();
                        } else {//行权
                            sendOptionExerciseRequest();
                        }
                    }
                });

    }

    private void sendGetOrderDetailRequest() {
        final UserEntity userEntity = new UserEntity();
        if (checkObject(userEntity)
                || checkObject(mOrderInfoVO)) return;

        sendRequest(mOrderApi.getOrderDetail(userEntity.getToken(), mOrderInfoVO.getOrderno())
                , new BaseObserver<OrderInfoVO>(mActivity) {
                    @Override
                    public void onNext(OrderInfoVO orderInfoVO) {
                        if (checkObject(orderInfoVO)) return;
                        setOrderDetailData(orderInfoVO);
                    }
                });
    }

    //行权
    public void sendOptionExerciseRequest() {
        final UserEntity userEntity = new UserEntity();
        if (checkObject(userEntity)) return;

        // Sends the exercise for this order number. The loading view is shown as soon as the call
        // is subscribed.
        mOrderApi.exercises(mOrderInfoVO.getOrderno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderInfoVO>(mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // mActivity is cast only when it is a BaseActivity, the type that provides
                        // showLoading.
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).showLoading("");
                        }
                    }

                    @Override
                    public void onNext(OrderInfoVO orderInfoVO) {
                        Toaster.show("已提交");
                        // finish only schedules the close, so the event below is still posted.
                        // MyOrderActivity receives it and refreshes the visible order tab.
                        finish();
                        EventBus.getDefault().post(new OrderChangeEvent());
                    }
                });
    }

    //认购
    public void sendSubscribedSharesRequest() {
        // Same flow as the exercise request but subscribes a status-2 order: loading on subscribe,
        // then a toast, closing the screen and posting OrderChangeEvent on success.
        mOrderApi.subscribedShares(mOrderInfoVO.getOrderno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderInfoVO>(mActivity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mActivity instanceof BaseActivity) {
                            ((BaseActivity) mActivity).showLoading("");
                        }
                    }

                    @Override
                    public void onNext(OrderInfoVO orderInfoVO) {
                        Toaster.show("已提交");
                        finish();
                        EventBus.getDefault().post(new OrderChangeEvent());
                    }
                });
    }

}
