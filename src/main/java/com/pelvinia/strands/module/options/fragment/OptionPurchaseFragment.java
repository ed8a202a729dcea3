/*
 * Drives an option purchase form: it loads dictionary choices, a minimum notional principal
 * setting and a default stock, keeps that stock's price live from a real-time source, and submits
 * an enquiry built from the user's picks. getHttpData starts three loads, and each one that
 * completes bumps mResponseSuccessCount. The spinner stays up until that count reaches three and a
 * live price has arrived, both checked in updateLoadingView. Each of the three choice lists is
 * single-choice, set by the click handlers and read back by buildRequestCondition. A submit needs
 * mIsPrepared from the dictionary load, then checkInput, then buildRequestCondition before
 * sendEnquiryRequest.
 */
package com.pelvinia.strands.module.options.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.base.fragment.BaseLazyFragment;
import com.pelvinia.strands.dialog.OptionPurchaseLoadingDialog;
import com.pelvinia.strands.dialog.OptionPurchaseResultDialog;
import com.pelvinia.strands.entity.DicitionaryVO;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.SysConfig;
import com.pelvinia.strands.entity.request.OptionPurchaseParamVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.options.activity.StockSearchActivity;
import com.pelvinia.strands.module.options.adapter.OptionPurchaseAdapter;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.RealTimeDataSource;
import com.pelvinia.strands.utils.NumberUtils;
import com.pelvinia.strands.utils.gson.JsonUtils;
import com.pelvinia.strands.view.rv.layoutmanager.NoGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * <p>
 * 说明：期权购买
 * </p>
 */
public class OptionPurchaseFragment extends BaseLazyFragment {
    @BindView(R.id.tv_optionType)
    TextView mTvOptionType;
    @BindView(R.id.tv_optionStockName)
    TextView mTvOptionStockName;
    @BindView(R.id.tv_optionStockPrice)
    TextView mTvOptionStockPrice;

    @BindView(R.id.rv_optionVestingPeriod)
    RecyclerView mRvOptionVestingPeriod;
    /**
     * Each of the three lists has its own adapter. getHttpData fills the adapter's data list in
     * place, and the items' checked flags hold the current choice.
     */
    private OptionPurchaseAdapter mVestingPeriodAdapter = null;
    @BindView(R.id.rv_optionExecutivePrice)
    RecyclerView mRvOptionExecutivePrice;
    private OptionPurchaseAdapter mExecutivePriceAdapter = null;
    @BindView(R.id.rv_optionBuyWay)
    RecyclerView mRvOptionBuyWay;
    private OptionPurchaseAdapter mBuyWayAdapter = null;

    @BindView(R.id.et_optionNotionalPrincipal)
    EditText mEtOptionNotionalPrincipal;

    @BindView(R.id.tv_optionSubmit)
    TextView mTvOptionSubmit;

    @BindView(R.id.fl_error)
    FrameLayout mFlError;

    private OptionPurchaseLoadingDialog mOptionPurchaseLoadingDialog = null;

    private ConfigApi mConfigApi = null;
    private OrderApi mOrderApi = null;
    private StockApi mStockApi = null;

    /**
     * Holds the TYPE_STOCK_OPTIONS entry from the dictionary load. If several arrive, the last one
     * wins, and its code is sent as the stock type.
     */
    private DicitionaryVO mChechedOptionType;

    /**
     * Built once and overwritten field by field on each submit by buildRequestCondition, then
     * serialised in sendEnquiryRequest.
     */
    private OptionPurchaseParamVO mOptionPurchaseParamVO = new OptionPurchaseParamVO();
    /**
     * True only after the dictionary load completes with at least one item in each of the three
     * lists. The submit handler ignores taps until then.
     */
    private boolean mIsPrepared = false;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Counts completed loads out of three: dictionary, minimum principal config and default stock.
     * It is only ever incremented, so once it has reached three, later refreshes pass this half of
     * the check at once.
     */
    private int mResponseSuccessCount = 0;
    protected KProgressHUD mKProgressHUD;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_optionpurchase);
        mCompositeDisposable = new CompositeDisposable();
        // Created in onCreate rather than onStart, so the same real-time source and the symbols
        // put into it carry over across stop and start cycles.
        mRealTimeDataSource = DataSourceManager.newRealTimeDataSource();
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        // Relies on super.initRetrofit() having run first to provide mRetrofit.
        mConfigApi = mRetrofit.create(ConfigApi.class);
        mOrderApi = mRetrofit.create(OrderApi.class);
        mStockApi = mRetrofit.create(StockApi.class);
    }

    @Override
    protected void initView() {
        mVestingPeriodAdapter = new OptionPurchaseAdapter();
        mExecutivePriceAdapter = new OptionPurchaseAdapter();
        mBuyWayAdapter = new OptionPurchaseAdapter();

        // Three columns per list.
        mRvOptionVestingPeriod.setLayoutManager(new NoGridLayoutManager(mContext, 3));
        mRvOptionExecutivePrice.setLayoutManager(new NoGridLayoutManager(mContext, 3));
        mRvOptionBuyWay.setLayoutManager(new NoGridLayoutManager(mContext, 3));

        mRvOptionVestingPeriod.setAdapter(mVestingPeriodAdapter);
        mRvOptionExecutivePrice.setAdapter(mExecutivePriceAdapter);
        mRvOptionBuyWay.setAdapter(mBuyWayAdapter);

        // Tapping the error overlay hides it and reruns the full load, which also empties the
        // lists and cancels any pending loads.
        mFlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlError.setVisibility(View.GONE);
                getHttpData();
            }
        });

        // The spinner shown here is hidden by updateLoadingView, or by any load error.
        handlerClick();
        showLoading();
    }


    /**
     * 实时行情数据源
     */
    private RealTimeDataSource mRealTimeDataSource;
    /**
     * 当前正在展示的股票
     */
    private StockInfoVO mStockInfoVO;

    @Override
    public void onStart() {
        super.onStart();
        // The disposable of this subscription is not added to mCompositeDisposable, so clear() in
        // getHttpData or onDestroy does not cancel it. onStop calls stop() on the source instead.
        mRealTimeDataSource.start()
                .subscribe(mConsumer);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops live quotes while the fragment is not visible. onStart starts the same source
        // again with a new subscription.
        mRealTimeDataSource.stop();
    }

    @Override
    public void onDestroy() {
        // Requests still in flight are dropped, so their callbacks never reach released views.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Set once a real-time price for the current stock has arrived. It is reset when a new stock
     * is picked in onActivityResult.
     */
    private boolean mIsHasNowPrice = false;

    private Consumer<StockInfoVO> mConsumer = new Consumer<StockInfoVO>() {
        @Override
        public void accept(StockInfoVO stockInfoVO) throws Exception {
            // Quotes for any other symbol, or quotes that arrive before a stock is shown, are
            // ignored. The price is also written into mStockInfoVO, so a later submit and a
            // refresh in initDefultStock both use the live value.
            if (mStockInfoVO != null && mStockInfoVO.getSymbol().equals(stockInfoVO.getSymbol())) {
                mStockInfoVO.setNowpri(stockInfoVO.getNowpri());
                mTvOptionStockPrice.setText(object2Str(stockInfoVO.getNowpri()));
                mIsHasNowPrice = true;
                updateLoadingView();
            }
        }
    };

    /**
     * 初始化刷新数据
     */
    @Override
    public void getHttpData() {
        // Clearing must come before the new loads start, because initDefultStock and both requests
        // below add their disposables to this same container. Clearing afterwards would cancel the
        // new loads too.
        mCompositeDisposable.clear();  // 先停止之前的动作。
        // The lists are emptied first because onNext appends to them. Without this, a retry would
        // show every option twice.
        mBuyWayAdapter.getData().clear();
        mBuyWayAdapter.notifyDataSetChanged();
        mExecutivePriceAdapter.getData().clear();
        mExecutivePriceAdapter.notifyDataSetChanged();
        mVestingPeriodAdapter.getData().clear();
        mVestingPeriodAdapter.notifyDataSetChanged();
        // 获取默认股票
        initDefultStock();

        // http 请求
        mConfigApi.getDictinoarys("TYPE_STOCK_PERIOD,TYPE_STOCK_OPTIONS,TYPE_STOCK_EXERCISE_PRICE,TYPE_STOCK_BUYIN")
                .flatMap(new Function<List<DicitionaryVO>, ObservableSource<DicitionaryVO>>() {
                    @Override
                    public ObservableSource<DicitionaryVO> apply(List<DicitionaryVO> dicitionaryVOS) throws Exception {
                        // Flattens the list so that each entry reaches onNext separately.
                        return Observable.fromIterable(dicitionaryVOS);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DicitionaryVO>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registered so that getHttpData and onDestroy can cancel it.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DicitionaryVO dicitionaryVO) {
                        // One request fetches four dictionary types, and each entry is routed by
                        // its type code. Entries of any other type are dropped. Items go into the
                        // adapter data without a redraw; the redraw happens in onComplete.
                        switch (dicitionaryVO.getTypeCode()) {
                            case "TYPE_STOCK_PERIOD":
                                mVestingPeriodAdapter.getData().add(dicitionaryVO);
                                break;
                            case "TYPE_STOCK_OPTIONS":
                                mTvOptionType.setText(dicitionaryVO.getName());
                                mChechedOptionType = dicitionaryVO;
                                break;
                            case "TYPE_STOCK_EXERCISE_PRICE":
                                mExecutivePriceAdapter.getData().add(dicitionaryVO);
                                break;
                            case "TYPE_STOCK_BUYIN":
                                mBuyWayAdapter.getData().add(dicitionaryVO);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in any of the three loads shows the retry overlay and hides
                        // the spinner, and the failed load is not counted.
                        super.onError(e);
                        hideLoading();
                        mFlError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // Starts true and is cleared below if any list came back empty, so submit
                        // stays blocked unless all three lists have a default choice.
                        mIsPrepared = true;

                        // The null check covers an empty list. Otherwise the first entry becomes
                        // the default pick.
                        DicitionaryVO vestingPeriodDicitionaryVO = mVestingPeriodAdapter.getItem(0);
                        if (vestingPeriodDicitionaryVO != null) {
                            vestingPeriodDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        // Each list is redrawn after its default is set, since onNext added the
                        // items without notifying.
                        mVestingPeriodAdapter.notifyDataSetChanged();

                        DicitionaryVO executivePriceDicitionaryVO = mExecutivePriceAdapter.getItem(0);
                        if (executivePriceDicitionaryVO != null) {
                            executivePriceDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        mExecutivePriceAdapter.notifyDataSetChanged();

                        DicitionaryVO buyWayDicitionaryVO = mBuyWayAdapter.getItem(0);
                        if (buyWayDicitionaryVO != null) {
                            buyWayDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        mBuyWayAdapter.notifyDataSetChanged();

                        // Counts toward the three completions that updateLoadingView waits for.
                        mResponseSuccessCount++;
                        updateLoadingView();
                    }
                });

        // http 请求
        mConfigApi.syscoflist2("CONFIG_NOTIONAL_PRINCIPAL")
                .flatMap(new Function<List<SysConfig>, ObservableSource<SysConfig>>() {
                    @Override
                    public ObservableSource<SysConfig> apply(List<SysConfig> sysConfigs) throws Exception {
                        return Observable.fromIterable(sysConfigs);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SysConfig>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SysConfig sysConfig) {
                        // Kept for checkInput, and with several entries the last one wins. The
                        // value is shown divided by 10000: for a value of 50000, the hint is built
                        // from 50000 / 10000 = 5.
                        mSysConfigMinMoney = sysConfig;
                        String value = sysConfig.getValue();
                        mEtOptionNotionalPrincipal.setHint("最低"
                                + NumberUtils.removeZeroBehindPoint(Double.parseDouble(value) / 10000)
                                + "万起");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        mFlError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        mResponseSuccessCount++;
                        updateLoadingView();
                    }
                });
    }

    /**
     * 所有请求完成且已获取到现价时，隐藏加载框
     */
    private void updateLoadingView() {
        // Needs all three loads and a live price. Example: if the dictionary and config loads have
        // completed (count 2) and a quote has arrived, nothing is hidden until the default-stock
        // load completes and makes the count 3.
        if (mResponseSuccessCount >= 3 && mIsHasNowPrice) {
            hideLoading();
        }
    }

    private void handlerClick() {
        // All three list handlers follow one pattern. Tapping an unchecked item unchecks the first
        // checked one and checks the tapped one, which keeps one choice per list. Tapping the item
        // that is already checked does nothing.
        mVestingPeriodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO vestingPeriodDicitionaryVO = mVestingPeriodAdapter.getItem(position);
                if (!vestingPeriodDicitionaryVO.isChecked()) {
                    for (DicitionaryVO dicitionaryVO : mVestingPeriodAdapter.getData()) {
                        if (dicitionaryVO.isChecked()) {
                            dicitionaryVO.setChecked(false);
                            // Stops after the first match, relying on at most one item being
                            // checked.
                            break;
                        }
                    }
                    vestingPeriodDicitionaryVO.setChecked(true);
                    mVestingPeriodAdapter.notifyDataSetChanged();
                }
            }
        });

        mExecutivePriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO executivePriceDicitionaryVO = mExecutivePriceAdapter.getItem(position);
                if (!executivePriceDicitionaryVO.isChecked()) {
                    for (DicitionaryVO dicitionaryVO : mExecutivePriceAdapter.getData()) {
                        if (dicitionaryVO.isChecked()) {
                            dicitionaryVO.setChecked(false);
                            break;
                        }
                    }
                    executivePriceDicitionaryVO.setChecked(true);
                    mExecutivePriceAdapter.notifyDataSetChanged();
                }
            }
        });

        mBuyWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO buyWayDicitionaryVO = mBuyWayAdapter.getItem(position);
                if (!buyWayDicitionaryVO.isChecked()) {
                    for (DicitionaryVO dicitionaryVO : mBuyWayAdapter.getData()) {
                        if (dicitionaryVO.isChecked()) {
                            dicitionaryVO.setChecked(false);
                            break;
                        }
                    }
                    buyWayDicitionaryVO.setChecked(true);
                    mBuyWayAdapter.notifyDataSetChanged();
                }
            }
        });


        // throttleFirst passes the first tap and drops any further taps within the next 800 ms, so
        // a quick double tap sends one enquiry.
        RxView.clicks(mTvOptionSubmit).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!mIsPrepared) {
                            return;
                        }
                        // checkInput returns true when the input is invalid, after it has shown a
                        // toast.
                        if (checkInput()) {
                            return;
                        }

                        // The parameters must be built from the current picks before
                        // sendEnquiryRequest serialises them.
                        buildRequestCondition();
                        sendEnquiryRequest();
                        showLoadingDialog();
                    }
                });
    }

    private void showLoadingDialog() {
        // Created on the first submit and reused for later ones.
        if (mOptionPurchaseLoadingDialog == null) {
            mOptionPurchaseLoadingDialog = OptionPurchaseLoadingDialog.newInstance(OptionPurchaseLoadingDialog.class);
        }
        mOptionPurchaseLoadingDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    private void showPurchaseResultDialog(OrderInfoVO orderInfoVO) {

        Bundle bundle = new Bundle();
        // The result dialog receives the order under the key vo. The waiting dialog is dismissed
        // only after the result dialog has been shown.
        bundle.putParcelable("vo", orderInfoVO);
        OptionPurchaseResultDialog optionPurchaseResultDialog = OptionPurchaseResultDialog.newInstance(OptionPurchaseResultDialog.class, bundle);
        optionPurchaseResultDialog.show(getActivity().getSupportFragmentManager(), "");

        if (mOptionPurchaseLoadingDialog != null) {
            mOptionPurchaseLoadingDialog.dismiss();
        }
    }

    /**
     * Does nothing in this class.
     */
    @Override
    protected void sendRequest() {

    }

    @OnClick(R.id.tv_optionStockName)
    public void onViewClick() {
        // 搜索股票
        StockSearchActivity.start(OptionPurchaseFragment.this, 0);
    }


    /**
     * Returns true when the principal is invalid and shows a toast for the first rule that fails:
     * missing, leading zero, or below the configured minimum. The entry is compared in units of
     * ten thousand: with a config value of 100000 the minimum is 10, so an entry of 8 fails and 12
     * passes.
     */
    private boolean checkInput() {
        String notionalPrinciple = mEtOptionNotionalPrincipal.getText().toString().trim();
        if (checkObject(notionalPrinciple)) {
            ToastUtils.showToastOnce(mContext, "请输入名义本金");
            return true;
        }

        // The missing case has already returned, so charAt(0) always has a character to read. This
        // rule rejects both 0 and 05.
        if (notionalPrinciple.charAt(0) == '0') {
            ToastUtils.showToastOnce(mContext, "名义本金格式错误");
            return true;
        }
        // Dividing by 10000 puts the configured amount into the same units as the entry.
        double minMoney = Double.parseDouble(mSysConfigMinMoney.getValue()) / 10000;
        if (Double.parseDouble(notionalPrinciple) < minMoney) {
            ToastUtils.showToastOnce(mContext, "名义本金最低" + NumberUtils.removeZeroBehindPoint(minMoney) + "万起");
            return true;
        }

        return false;
    }

    private SysConfig mSysConfigMinMoney;

    private void buildRequestCondition() {
        DicitionaryVO vestingPeriod = null;
        // Each loop takes the first checked item in its list. After mIsPrepared has let the submit
        // through, onComplete has checked a first item in every list, and clicks only move the
        // check.
        for (DicitionaryVO dicitionaryVO : mVestingPeriodAdapter.getData()) {
            if (dicitionaryVO.isChecked()) {
                vestingPeriod = dicitionaryVO;
                break;
            }
        }

        DicitionaryVO executivePrice = null;
        for (DicitionaryVO dicitionaryVO : mExecutivePriceAdapter.getData()) {
            if (dicitionaryVO.isChecked()) {
                executivePrice = dicitionaryVO;
                break;
            }
        }

        DicitionaryVO buyWay = null;
        for (DicitionaryVO dicitionaryVO : mBuyWayAdapter.getData()) {
            if (dicitionaryVO.isChecked()) {
                buyWay = dicitionaryVO;
                break;
            }
        }

        // The exercise price sent is the stock's current price; the picked exercise-price item
        // contributes only its name. The period is parsed from the picked item's remarks, and the
        // typed principal goes through str2Int.
        mOptionPurchaseParamVO
                .setGcode(mStockInfoVO.getSymbol())
                .setGname(mStockInfoVO.getName())
                .setgCurPrice(mStockInfoVO.getNowpri())
                .setNotionalprice(str2Int(mEtOptionNotionalPrincipal.getText().toString().trim()))
                .setPeriod(Integer.parseInt(vestingPeriod.getRemarks()))
                .setPeriodName(vestingPeriod.getName())
                .setPeriodCode(vestingPeriod.getCode())
                .setStocktype(mChechedOptionType.getCode())
                .setExerciseprice(mStockInfoVO.getNowpri())
                .setExercisepricetitle(executivePrice.getName())
                .setBuymethod(buyWay.getCode())
                .setBuymethodTitle(buyWay.getName());
    }


    /**
     * Shows the latest stock record, or the first listed stock when there is no record, and
     * registers its symbol with the real-time source. Its completion is one of the three counted
     * loads.
     */
    private void initDefultStock() {
        final DataSource dataSource = DataSourceManager.getDataSource();
        // 查询股票记录
        mCompositeDisposable.add(dataSource.loadStockRecord(1)
                .flatMap(new Function<List<StockInfoVO>, ObservableSource<List<StockInfoVO>>>() {
                    @Override
                    public ObservableSource<List<StockInfoVO>> apply(List<StockInfoVO> stockInfoVOS) throws Exception {
                        // An empty record list falls back to loadStocks, so the screen still has a
                        // stock to show.
                        if (stockInfoVOS.size() == 0) {
                            // 没有记录时，拉取股票数据进行展示
                            return dataSource.loadStocks(1, 1);
                        }
                        return Observable.just(stockInfoVOS);
                    }
                })
                .flatMap(new Function<List<StockInfoVO>, ObservableSource<StockInfoVO>>() {
                    @Override
                    public ObservableSource<StockInfoVO> apply(List<StockInfoVO> stockInfoVOS) throws Exception {
                        return Observable.fromIterable(stockInfoVOS);
                    }
                })
                .doAfterNext(new Consumer<StockInfoVO>() {
                    @Override
                    public void accept(StockInfoVO stockInfoVO) throws Exception {
                        // Runs on the io thread once each stock has been passed on toward the main
                        // thread. The quote consumer drops quotes until mStockInfoVO holds this
                        // symbol.
                        mRealTimeDataSource.putStockCode(stockInfoVO.getSymbol());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StockInfoVO>() {
                    @Override
                    public void accept(StockInfoVO stockInfoVO) throws Exception {
                        // 设置当前展示的股票
                        if (mIsHasNowPrice) {
                            stockInfoVO.setNowpri(mStockInfoVO.getNowpri());
                        }
                        mTvOptionStockName.setText(String.format(getResources().getString(R.string.option_stockName), stockInfoVO.getName(), stockInfoVO.getSymbol()));
                        mTvOptionStockPrice.setText(object2Str(stockInfoVO.getNowpri()));
                        mStockInfoVO = stockInfoVO;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure shows the same retry overlay as the two requests.
                        hideLoading();
                        mFlError.setVisibility(View.VISIBLE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The stock load's completion, counted toward the three.
                        mResponseSuccessCount++;
                        updateLoadingView();
                    }
                }));
    }

    private void sendEnquiryRequest() {
        // The parameter object goes through JSON into a string map, so its fields are sent as
        // string parameters.
        Map<String, String> params = JsonUtils.toMap(JsonUtils.toJson(mOptionPurchaseParamVO),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        sendRequest(mOrderApi.enquiry(params), new BaseObserver<OrderInfoVO>(mActivity) {
            @Override
            public void onNext(OrderInfoVO orderInfoVO) {
                showPurchaseResultDialog(orderInfoVO);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both error and completion dismiss the waiting dialog, so it closes whether or
                // not an order came back. On success, showPurchaseResultDialog has already
                // dismissed it as well.
                if (mOptionPurchaseLoadingDialog != null) {
                    mOptionPurchaseLoadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mOptionPurchaseLoadingDialog != null) {
                    mOptionPurchaseLoadingDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 switches the stock.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            StockInfoVO stockInfoVO = data.getParcelableExtra(StockInfoVO.class.getSimpleName());

            mTvOptionStockName.setText(String.format(getResources().getString(R.string.option_stockName), stockInfoVO.getName(), stockInfoVO.getSymbol()));
            mTvOptionStockPrice.setText(object2Str(stockInfoVO.getNowpri()));
            mStockInfoVO = stockInfoVO;

            // When switching stocks, the old symbols are cleared from the real-time source, the
            // live-price flag is reset and the spinner is shown. The spinner then stays until the
            // first quote for the new symbol reaches mConsumer. Example: after a full load the
            // count is already 3, so only that quote is awaited.
            mRealTimeDataSource.clearStockCode();
            mIsHasNowPrice = false;
            showLoading();
            mRealTimeDataSource.putStockCode(stockInfoVO.getSymbol());
        }
    }


    /**
     * Creates the progress indicator once, non-cancellable and with a dim amount of 0.5. The label
     * is set only when content passes checkObject, and show is skipped if the indicator is already
     * showing, so repeated calls do not stack.
     */
    public void showLoading(String content) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setCancellable(false)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f);
        }
        if (!checkObject(content)) {
            mKProgressHUD.setLabel(content);
        }
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
    }

    public void showLoading() {
        showLoading("正在加载...");
    }

    public void hideLoading() {
        // Does nothing if the indicator was never created or is already hidden, so the error paths
        // can call it at any time.
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }
}
