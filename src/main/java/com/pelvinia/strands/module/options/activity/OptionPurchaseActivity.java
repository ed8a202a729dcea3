/*
 * Drives an option subscription screen. It reads a stock code and a can-change flag from the
 * launching intent, then runs three loads side by side: the stock itself, a dictionary of choices
 * and a minimum notional principal setting. It also streams live prices for the code. The loads
 * and the price feed share a counter and two flags that decide when the loading view hides and
 * when the submit button starts working. Each of three grid lists keeps one checked choice; on
 * submit the input is checked, the choices and stock are copied into one request object, and an
 * enquiry is sent whose reply opens a result dialog.
 */
package com.pelvinia.strands.module.options.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.BaseActivity;
import com.pelvinia.strands.dialog.OptionPurchaseLoadingDialog;
import com.pelvinia.strands.dialog.OptionPurchaseResultDialog;
import com.pelvinia.strands.entity.DicitionaryVO;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.SysConfig;
import com.pelvinia.strands.entity.request.OptionPurchaseParamVO;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.options.adapter.OptionPurchaseAdapter;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.RealTimeDataSource;
import com.pelvinia.strands.utils.NumberUtils;
import com.pelvinia.strands.utils.gson.JsonUtils;
import com.pelvinia.strands.utils.statusbar.StatusBarUtils;
import com.pelvinia.strands.view.rv.layoutmanager.NoGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 类   名: OptionPurchaseActivity
 * 描   述: 申购页面
 */

public class OptionPurchaseActivity extends BaseActivity {

    /**
     * Shows the name and symbol through the option_stockName format; it is clickable, opening
     * stock search, only when the screen was started with canChangeGCode true.
     */
    @BindView(R.id.tv_optionStockName)
    TextView mTvOptionStockName;
    @BindView(R.id.tv_optionStockPrice)
    TextView mTvOptionStockPrice;
    @BindView(R.id.rv_optionVestingPeriod)
    RecyclerView mRvOptionVestingPeriod;
    @BindView(R.id.tv_optionType)
    TextView mTvOptionType;
    @BindView(R.id.rv_optionExecutivePrice)
    RecyclerView mRvOptionExecutivePrice;
    /**
     * Typed in units of ten thousand: checkInput compares it with the configured minimum divided
     * by 10000.
     */
    @BindView(R.id.et_optionNotionalPrincipal)
    EditText mEtOptionNotionalPrincipal;
    @BindView(R.id.rv_optionBuyWay)
    RecyclerView mRvOptionBuyWay;
    @BindView(R.id.tv_optionSubmit)
    TextView mTvOptionSubmit;
    /**
     * Made visible by any failed load, or by a submit made while no stock is held; tapping it
     * hides itself and reloads.
     */
    @BindView(R.id.fl_error)
    FrameLayout mFlError;

    //标的物代码
    private String mGCode;
    //是否可以改变标的物
    private boolean mCanChangeGcode;
    //股票实体
    private StockInfoVO mStockInfoVO;
    //期权类型
    private DicitionaryVO mChechedOptionType;
    //最低名义本金
    private SysConfig mSysConfigMinMoney;
    /**
     * Each of the three adapters holds the dictionary items of one type code, and the click
     * handlers keep at most one of them checked.
     */
    private OptionPurchaseAdapter mVestingPeriodAdapter = null;
    private OptionPurchaseAdapter mExecutivePriceAdapter = null;
    private OptionPurchaseAdapter mBuyWayAdapter = null;
    /**
     * Created on the first submit and reused after that; dismissed when the enquiry returns either
     * a result or an error.
     */
    private OptionPurchaseLoadingDialog mOptionPurchaseLoadingDialog = null;
    /**
     * 申购请求对象
     */
    private OptionPurchaseParamVO mOptionPurchaseParamVO = new OptionPurchaseParamVO();
    /**
     * 配置请求接口
     */
    private ConfigApi mConfigApi = null;

    /**
     * 订单请求接口
     */
    private OrderApi mOrderApi = null;
    /**
     * Gives the one-shot stock load used by sendGetStockRequest; the real-time source below
     * streams price ticks for whatever codes have been put into it.
     */
    private DataSource mDataSource;
    /**
     * Set only when the dictionary load completes with at least one item in each of the three
     * lists; until then submit taps are ignored.
     */
    private boolean mIsPrepared = false;
    private RealTimeDataSource mRealTimeDataSource;
    /**
     * Counts completed loads: dictionary, minimum principal and stock each add one on completion,
     * so 3 means all three have finished. Errors add nothing.
     */
    private int mResponseSuccessCount = 0;
    /**
     * Becomes true on the first live price for the held stock and false again when another stock
     * is chosen. Both this flag and the count must hold before the loading view hides.
     */
    private boolean mIsHasNowPrice = false;

    /**
     * 跳转至申购页面
     *
     * @param gCode           标的物代码
     * @param canChangeGCode  是否可以改变当前的标的物
     */
    public static void start(@NonNull Context context, @NonNull String gCode, boolean canChangeGCode) {
        // The extras keys must match the ones onCreate reads.
        Intent starter = new Intent(context, OptionPurchaseActivity.class);
        starter.putExtra("gCode", gCode);
        starter.putExtra("canChangeGCode", canChangeGCode);
        context.startActivity(starter);
    }

    /**
     * Receives live ticks after each onStart subscription. Only the price is copied into the held
     * stock, and only when the tick's symbol matches it. Ticks that arrive before the stock load
     * has set mStockInfoVO are dropped and leave the flag false, so loading waits for a later
     * tick. Example: held symbol A, tick for B, nothing changes.
     */
    Consumer<StockInfoVO> mStockInfoVOConsumer = new Consumer<StockInfoVO>() {
        @Override
        public void accept(StockInfoVO stockInfoVO) throws Exception {
            if (mStockInfoVO != null && mStockInfoVO.getSymbol().equals(stockInfoVO.getSymbol())) {
                mStockInfoVO.setNowpri(stockInfoVO.getNowpri());
                mTvOptionStockName.setText(String.format(getResources().getString(R.string.option_stockName),
                        mStockInfoVO.getName(), mStockInfoVO.getSymbol()));
                mTvOptionStockPrice.setText(object2Str(mStockInfoVO.getNowpri()));
                mIsHasNowPrice = true;
                updateLoadingView();
            }
        }
    };

    private void updateLoadingView() {
        // Example: stock and config have completed, so the count is 2; a live price alone keeps
        // loading up. The dictionary completion brings the count to 3 and hides loading, because
        // the price has already arrived.
        if (mResponseSuccessCount >= 3 && mIsHasNowPrice) {
            hideLoading();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canChangeGCode defaults to false when the extra is absent, which leaves the stock name
        // unclickable.
        mGCode = getIntent().getStringExtra("gCode");
        mCanChangeGcode = getIntent().getBooleanExtra("canChangeGCode", false);
        setContentViewWithDefaultTitle(R.layout.fragment_optionpurchase, "申购");
        mToolBar.setBackgroundResource(R.color.colorAccent);
        mIvTitleBack.setImageResource(R.drawable.icon_back_white);
        mTvTitleName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // Must run before sendRequest, which uses the APIs and data sources created there.
        initRetrofit();
        sendRequest();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtils.setColor(mActivity, ContextCompat.getColor(mContext, R.color.colorAccent), 0);
    }

    @Override
    public void initRetrofit() {
        super.initRetrofit();
        mConfigApi = retrofit.create(ConfigApi.class);
        mOrderApi = retrofit.create(OrderApi.class);
        mDataSource = DataSourceManager.getDataSource();
        mRealTimeDataSource = DataSourceManager.newRealTimeDataSource();
        // Registers the starting code before onStart subscribes, so the first ticks already target
        // it.
        mRealTimeDataSource.putStockCode(mGCode);
    }

    @Override
    protected void init() {
        mVestingPeriodAdapter = new OptionPurchaseAdapter();
        mExecutivePriceAdapter = new OptionPurchaseAdapter();
        mBuyWayAdapter = new OptionPurchaseAdapter();
        mRvOptionVestingPeriod.setLayoutManager(new NoGridLayoutManager(mContext, 3));
        mRvOptionExecutivePrice.setLayoutManager(new NoGridLayoutManager(mContext, 3));
        mRvOptionBuyWay.setLayoutManager(new NoGridLayoutManager(mContext, 3));
        mRvOptionVestingPeriod.setAdapter(mVestingPeriodAdapter);
        mRvOptionExecutivePrice.setAdapter(mExecutivePriceAdapter);
        mRvOptionBuyWay.setAdapter(mBuyWayAdapter);
        if (mCanChangeGcode) {
            mTvOptionStockName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StockSearchActivity.start(mActivity, 0);
                }
            });
        }
        // Retry hides the error view and calls clearDisposable before sendRequest, which shows
        // loading again and restarts all three loads.
        mFlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlError.setVisibility(View.GONE);
                clearDisposable();
                sendRequest();
            }
        });
        handlerClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh subscription is made on each onStart and paired with stop in onStop.
        mRealTimeDataSource.start().subscribe(mStockInfoVOConsumer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRealTimeDataSource.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result OK with request code 1 is handled. The returned stock replaces the held one
        // whole, including its price, and becomes the code used for later requests.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            StockInfoVO retrunStockInfoVO = data.getParcelableExtra(StockInfoVO.class.getSimpleName());
            mTvOptionStockName.setText(String.format(getResources().getString(R.string.option_stockName),
                    retrunStockInfoVO.getName(), retrunStockInfoVO.getSymbol()));
            mTvOptionStockPrice.setText(object2Str(retrunStockInfoVO.getNowpri()));
            mStockInfoVO = retrunStockInfoVO;
            mGCode = retrunStockInfoVO.getSymbol();
            // Loading is shown and the price flag reset, so the view stays covered until a live
            // tick for the new symbol arrives. The count is already 3 from the first load, so that
            // tick alone hides it.
            showLoading();
            mIsHasNowPrice = false;
            // The old code is removed before the new one is added, so the feed tracks only the
            // chosen stock.
            mRealTimeDataSource.clearStockCode();
            mRealTimeDataSource.putStockCode(retrunStockInfoVO.getSymbol());

        }
    }

    /**
     * Wires single-choice behaviour into the three lists and throttled handling into the submit
     * button.
     */
    private void handlerClick() {
        //先将未选中的取消，再将选中的状态改变
        mVestingPeriodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO dicitionaryVO = mVestingPeriodAdapter.getItem(position);
                // Tapping an already checked item does nothing. Otherwise the first checked item
                // is unchecked and the tapped one checked, so at most one stays selected. Example:
                // [P1 checked, P2], tap P2, giving [P1, P2 checked], then the list is redrawn.
                if (!dicitionaryVO.isChecked()) {
                    for (DicitionaryVO tempDicitionaryVO : mVestingPeriodAdapter.getData()) {
                        if (tempDicitionaryVO.isChecked()) {
                            tempDicitionaryVO.setChecked(false);
                            break;
                        }
                    }
                    dicitionaryVO.setChecked(true);
                    mVestingPeriodAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same single-choice rule as the vesting-period list.
        mExecutivePriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO dicitionaryVO = mExecutivePriceAdapter.getItem(position);
                if (!dicitionaryVO.isChecked()) {
                    for (DicitionaryVO tempDicitionaryVO : mExecutivePriceAdapter.getData()) {
                        if (tempDicitionaryVO.isChecked()) {
                            tempDicitionaryVO.setChecked(false);
                            break;
                        }
                    }
                    dicitionaryVO.setChecked(true);
                    mExecutivePriceAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same single-choice rule for the buy-way list.
        mBuyWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DicitionaryVO dicitionaryVO = mBuyWayAdapter.getItem(position);
                if (!dicitionaryVO.isChecked()) {
                    for (DicitionaryVO tempDicitionaryVO : mBuyWayAdapter.getData()) {
                        if (tempDicitionaryVO.isChecked()) {
                            tempDicitionaryVO.setChecked(false);
                            break;
                        }
                    }
                    dicitionaryVO.setChecked(true);
                    mBuyWayAdapter.notifyDataSetChanged();
                }
            }
        });

        //申购
        RxView.clicks(mTvOptionSubmit).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // throttleFirst keeps only the first tap in each 800 ms window, so a quick double tap
            // sends one enquiry.
            @Override
            public void call(Void aVoid) {
                //数据准备好之后才处理点击事件
                if (mIsPrepared) {
                    // checkInput returns true on error, hence the negation. buildRequestCondition
                    // runs before the null check because it shows the error view itself when no
                    // stock is held.
                    if (!checkInput()) {
                        buildRequestCondition();
                        if (mStockInfoVO != null) {
                            sendEnquiryRequest();
                            // Its dismissal comes either from showPurchaseResultDialog or from the
                            // enquiry's onError.
                            showLoadingDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true when the principal is invalid, showing one toast for the first rule that fails.
     */
    private boolean checkInput() {
        boolean isError = false;
        String nominalPrice = mEtOptionNotionalPrincipal.getText().toString().trim();
        //检查是否为空
        if (checkObject(nominalPrice)) {
            isError = true;
            ToastUtils.showToastOnce(mContext, "请输入名义本金");
        } else if (nominalPrice.charAt(0) == '0') {
            isError = true;
            ToastUtils.showToastOnce(mContext, "名义本金格式错误");
        } else {
            // The config value is in plain units while the input is in ten-thousands. Example:
            // config 100000 gives 10.0; typing 8 is below it and shows the minimum toast, typing
            // 10 passes.
            double minSysMoney = Double.parseDouble(mSysConfigMinMoney.getValue()) / 10000;
            double price = Double.parseDouble(nominalPrice);
            if (price < minSysMoney) {
                isError = true;
                ToastUtils.showToastOnce(mContext, "名义本金最低" + NumberUtils.removeZeroBehindPoint(minSysMoney) + "万起");
            }
        }
        return isError;
    }

    private void showLoadingDialog() {
        if (mOptionPurchaseLoadingDialog == null) {
            // The same instance is shown again on later submits.
            mOptionPurchaseLoadingDialog = OptionPurchaseLoadingDialog.newInstance(OptionPurchaseLoadingDialog.class);
        }
        mOptionPurchaseLoadingDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Puts the order reply under the key vo for the result dialog, then dismisses the loading
     * dialog if one was created.
     */
    private void showPurchaseResultDialog(OrderInfoVO orderInfoVO) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", orderInfoVO);
        OptionPurchaseResultDialog optionPurchaseResultDialog = OptionPurchaseResultDialog.newInstance(OptionPurchaseResultDialog.class, bundle);
        optionPurchaseResultDialog.show(getSupportFragmentManager(), "");
        if (mOptionPurchaseLoadingDialog != null) {
            mOptionPurchaseLoadingDialog.dismiss();
        }
    }

    /**
     * Starts three independent loads; each adds one to mResponseSuccessCount on completion and
     * shows the error view on failure. The order in which they finish varies.
     */
    protected void sendRequest() {
        showLoading();
        sendGetStockRequest();
        //获取期权配置信息
        mConfigApi.getDictinoarys("TYPE_STOCK_PERIOD,TYPE_STOCK_OPTIONS,TYPE_STOCK_EXERCISE_PRICE,TYPE_STOCK_BUYIN")
                .flatMap(new Function<List<DicitionaryVO>, ObservableSource<DicitionaryVO>>() {
                    @Override
                    public ObservableSource<DicitionaryVO> apply(@NonNull List<DicitionaryVO> dicitionaryVOS) throws Exception {
                        // Flattens the returned list so onNext sees one dictionary item at a time.
                        return Observable.fromIterable(dicitionaryVOS);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DicitionaryVO>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The lists are emptied on subscribe, so a retry does not append to items
                        // from an earlier load.
                        mVestingPeriodAdapter.getData().clear();
                        mExecutivePriceAdapter.getData().clear();
                        mBuyWayAdapter.getData().clear();
                    }

                    @Override
                    public void onNext(DicitionaryVO dicitionaryVO) {
                        //根据类型代码，进行分组，设置文本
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
                    public void onError(Throwable t) {
                        super.onError(t);
                        mFlError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // Starts as prepared and falls back to false if any list is empty, since
                        // getItem(0) yields null there. In each non-empty list the first item is
                        // checked as the default choice.
                        mIsPrepared = true;
                        //校正选中情况
                        DicitionaryVO tempDicitionaryVO = mVestingPeriodAdapter.getItem(0);
                        if (tempDicitionaryVO != null) {
                            tempDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        mVestingPeriodAdapter.notifyDataSetChanged();

                        tempDicitionaryVO = mExecutivePriceAdapter.getItem(0);
                        if (tempDicitionaryVO != null) {
                            tempDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        mExecutivePriceAdapter.notifyDataSetChanged();

                        tempDicitionaryVO = mBuyWayAdapter.getItem(0);
                        if (tempDicitionaryVO != null) {
                            tempDicitionaryVO.setChecked(true);
                        } else {
                            mIsPrepared = false;
                        }
                        mBuyWayAdapter.notifyDataSetChanged();
                        // Counted only here, on completion, so a failed dictionary load never lets
                        // loading hide.
                        mResponseSuccessCount++;
                        updateLoadingView();
                    }
                });

        //获取最低名义本金配置
        mConfigApi.syscoflist2("CONFIG_NOTIONAL_PRINCIPAL")
                .flatMap(new Function<List<SysConfig>, ObservableSource<SysConfig>>() {
                    @Override
                    public ObservableSource<SysConfig> apply(@NonNull List<SysConfig> configVOS) throws Exception {
                        // Flattens the config list so onNext handles one setting at a time.
                        return Observable.fromIterable(configVOS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SysConfig>(this) {
                    @Override
                    public void onNext(SysConfig sysConfig) {
                        // Each config item overwrites the last, so the final one sets both the
                        // stored minimum and the hint. Example: value 50000 gives 5.0, which
                        // removeZeroBehindPoint formats for the hint.
                        mSysConfigMinMoney = sysConfig;
                        String minMoneyStr = sysConfig.getValue();
                        mEtOptionNotionalPrincipal.setHint("最低" + NumberUtils.removeZeroBehindPoint(Double.parseDouble(minMoneyStr) / 10000) + "万起");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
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
     * Loads the stock once for mGCode and fills in its name and price.
     */
    private void sendGetStockRequest() {
        mDataSource.loadStock(mGCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StockInfoVO>(this) {
                    @Override
                    public void onNext(StockInfoVO stockInfoVO) {
                        //如果实时数据源先发送股票的最新价，并且已经将当前价格赋值了，那么需要把当前价格设置回去，以免被后台的回复信息覆盖
                        if (mIsHasNowPrice) {
                            // mStockInfoVO is non-null here, because the live consumer sets the
                            // flag only after finding a held stock with the same symbol.
                            stockInfoVO.setNowpri(mStockInfoVO.getNowpri());
                        }
                        mStockInfoVO = stockInfoVO;
                        mTvOptionStockName.setText(String.format(getResources().getString(R.string.option_stockName),
                                mStockInfoVO.getName(), mStockInfoVO.getSymbol()));
                        mTvOptionStockPrice.setText(object2Str(mStockInfoVO.getNowpri()));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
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
     * 构建申购条件
     */
    private void buildRequestCondition() {
        // Finds the checked item in each list, or null if a list has none. Once mIsPrepared is
        // true, each list has a default checked.
        DicitionaryVO vestingPeriodDicitionaryVO = null;
        for (DicitionaryVO tempDicitionaryVO : mVestingPeriodAdapter.getData()) {
            if (tempDicitionaryVO.isChecked()) {
                vestingPeriodDicitionaryVO = tempDicitionaryVO;
                break;
            }
        }

        DicitionaryVO executivePriceDicitionaryVO = null;
        for (DicitionaryVO tempDicitionaryVO : mExecutivePriceAdapter.getData()) {
            if (tempDicitionaryVO.isChecked()) {
                executivePriceDicitionaryVO = tempDicitionaryVO;
                break;
            }
        }

        DicitionaryVO buyWayDicitionaryVO = null;
        for (DicitionaryVO tempDicitionaryVO : mBuyWayAdapter.getData()) {
            if (tempDicitionaryVO.isChecked()) {
                buyWayDicitionaryVO = tempDicitionaryVO;
                break;
            }
        }

        // If the stock has not loaded, the error view is shown, the request object is left as it
        // was and the caller sends no enquiry.
        if (mStockInfoVO == null) {
            mFlError.setVisibility(View.VISIBLE);
        } else {
            // The period is parsed as an int from the item's remarks. The exercise price sent is
            // the current stock price; the chosen exercise-price item contributes only its name as
            // a title.
            mOptionPurchaseParamVO
                    .setGcode(mStockInfoVO.getSymbol())
                    .setGname(mStockInfoVO.getName())
                    .setgCurPrice(mStockInfoVO.getNowpri())
                    .setNotionalprice(str2Int(mEtOptionNotionalPrincipal.getText().toString().trim()))
                    .setPeriod(Integer.parseInt(vestingPeriodDicitionaryVO.getRemarks()))
                    .setPeriodName(vestingPeriodDicitionaryVO.getName())
                    .setPeriodCode(vestingPeriodDicitionaryVO.getCode())
                    .setStocktype(mChechedOptionType.getCode())
                    .setExerciseprice(mStockInfoVO.getNowpri())
                    .setExercisepricetitle(executivePriceDicitionaryVO.getName())
                    .setBuymethod(buyWayDicitionaryVO.getCode())
                    .setBuymethodTitle(buyWayDicitionaryVO.getName());
        }
    }

    /**
     * 发送询价请求
     */
    private void sendEnquiryRequest() {
        // The request object is turned into JSON and read back as a string-keyed, string-valued
        // map, which is the form the enquiry call takes.
        Map<String, String> map = JsonUtils.toMap(JsonUtils.toJson(mOptionPurchaseParamVO), new TypeToken<HashMap<String, String>>() {
        }.getType());
        // A reply opens the result dialog, which also dismisses loading. An error only dismisses
        // the loading dialog after the base observer has handled it.
        sendRequest(mOrderApi.enquiry(map), new BaseObserver<OrderInfoVO>(mActivity) {
            @Override
            public void onNext(OrderInfoVO optionPurchaseOrderInfoVO) {
                showPurchaseResultDialog(optionPurchaseOrderInfoVO);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mOptionPurchaseLoadingDialog != null) {
                    mOptionPurchaseLoadingDialog.dismiss();
                }
            }
        });
    }
}
