/*
 * Shows a swipe-refreshable list of stock quotes that is loaded once through the data source and
 * then kept current by a real-time feed. A load reads the stored stock records, falls back to the
 * full stock list when none are stored, hands the leading symbols to the real-time source, and
 * fills the adapter on the main thread. The feed starts when the fragment is visible and stops
 * when it is hidden or stopped, and each quote it emits updates the matching row. When scrolling
 * comes to rest, only the on-screen symbols are sent again, and tapping a row saves it and opens
 * its chart page.
 */
package com.pelvinia.strands.module.stock.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.strands.R;
import com.pelvinia.strands.base.fragment.BaseAppcompatFragment;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.httprequest.ApiErrorHelper;
import com.pelvinia.strands.module.options.activity.StockSearchActivity;
import com.pelvinia.strands.module.stock.activity.StockDetailsActivity;
import com.pelvinia.strands.module.stock.adapter.StockListAdapter;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.RealTimeDataSource;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;
import com.pelvinia.strands.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class StockFragment extends BaseAppcompatFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_common)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_srf)
    SwipeRefreshLayout mRvSrf;
    @BindView(R.id.iv_stock_search)
    ImageView iv_stock_search;

    /**
     * Page 1 means a response replaces the adapter data, and any other value appends; both refresh
     * and onStart reset it to 1.
     */
    private int mPageIndex = 1;
    /**
     * A response with fewer rows than this is treated as the last page and turns load-more off.
     */
    private int mPageSize = 10;
    private StockListAdapter mAdapter = null;
    private LinearLayoutManager layoutManager;

    /**
     * Assigned in setListener, so onStart, onStop and onHiddenChanged assume initView has already
     * run.
     */
    private RealTimeDataSource realTimeDataSource;


    public static StockFragment newInstance() {
        return new StockFragment();
    }

    @OnClick({R.id.iv_stock_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stock_search:
                    StockSearchActivity.start(getActivity(), 1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stock);
    }

    @Override
    protected void initView() {
        mAdapter = new StockListAdapter();
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // No item animator, so the frequent notifyItemChanged calls from price updates redraw rows
        // in place without a change animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter.setOnItemClickListener(this);
        initRefresh();
        setListener();
    }

    private void initRefresh() {
        mRvSrf.setColorSchemeResources(R.color.colorAccent, R.color.blue, R.color.colorPrimaryDark);
        mRvSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                sendGetStockListRequest();
            }
        });
    }

    private void setListener() {
        realTimeDataSource = DataSourceManager.newRealTimeDataSource();
        // Lets the adapter turn load-more off when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 报价刷新逻辑

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs only once scrolling settles, so the visible window is sent once per
                    // scroll rather than on every frame.
                    refreshStockData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void refreshStockData() {
        List<StockInfoVO> data = mAdapter.getData();
        int size = data.size();
        if (size == 0) {
            return;
        }
        // These positions are inclusive and are NO_POSITION when nothing is laid out.
        int firstVisableIndex = layoutManager.findFirstVisibleItemPosition();
        int lastVisableIndex = layoutManager.findLastVisibleItemPosition();
        if (firstVisableIndex == RecyclerView.NO_POSITION || lastVisableIndex == RecyclerView.NO_POSITION) {
            return;
        }
        // This turns the inclusive last position into subList's exclusive end and clamps it to the
        // data size; for example, rows 3 to 7 visible among 20 items give subList(3, 8), which is
        // five symbols, and a last row of 19 gives an end of 20.
        lastVisableIndex ++;
        if (lastVisableIndex > size) {
            lastVisableIndex = size;
        }
        // Keeps the range from being inverted so subList does not throw; in that case exactly one
        // row is sent.
        if (firstVisableIndex > lastVisableIndex) {
            firstVisableIndex = lastVisableIndex - 1;
        }
        List<StockInfoVO> stockInfoList = data.subList(firstVisableIndex, lastVisableIndex);
        // 发送到数据层进行刷新
        List<String> stockCodeList = new ArrayList<>(stockInfoList.size());
        for (int i = 0; i < stockInfoList.size(); i++) {
            stockCodeList.add(stockInfoList.get(i).getSymbol());
        }
        realTimeDataSource.putStockCode(stockCodeList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding stops the feed, and showing subscribes mObserver to a fresh start(), so a
            // hidden fragment gets no quote updates.
            realTimeDataSource.stop();
        } else {
            realTimeDataSource.start().subscribe(mObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from page 1. The feed is restarted only if the fragment is visible;
        // otherwise onHiddenChanged starts it when the fragment is shown.
        mPageIndex = 1;
        sendGetStockListRequest();
        if (!isHidden()) {
            realTimeDataSource.start().subscribe(mObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        realTimeDataSource.stop();
    }

    @Override
    public void getHttpData() {


    }

    private void sendGetStockListRequest() {
        // Stored records are used when there are any, and an empty result switches to loadStocks.
        final DataSource dataSource = DataSourceManager.getDataSource();
        dataSource.loadAllStockRecord()
                .flatMap(new Function<List<StockInfoVO>, ObservableSource<List<StockInfoVO>>>() {
                    @Override
                    public ObservableSource<List<StockInfoVO>> apply(List<StockInfoVO> stockInfoVOS) throws Exception {
                        if (stockInfoVOS.size() == 0) {
                            return dataSource.loadStocks();
                        }
                        return Observable.just(stockInfoVOS);
                    }
                })
                .doAfterNext(new Consumer<List<StockInfoVO>>() {
                    @Override
                    public void accept(List<StockInfoVO> stockRecords) throws Exception {
                        // Runs on the io thread after each list is passed on. It seeds the
                        // real-time source with at most getMaxStockCodeSize leading symbols before
                        // any scroll has happened.
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < stockRecords.size() && i < realTimeDataSource.getMaxStockCodeSize(); i++) {
                            list.add(stockRecords.get(i).getSymbol());
                        }
                        realTimeDataSource.putStockCode(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StockInfoVO>>() {
                    @Override
                    public void accept(List<StockInfoVO> stockRecords) throws Exception {
                        if (mPageIndex == 1) {
                            mAdapter.setNewData(stockRecords);
                        } else {
                            mAdapter.addData(stockRecords);
                        }

                        // For example, 7 rows against a page size of 10 end load-more, while
                        // exactly 10 rows keep it enabled.
                        if (stockRecords.size() < mPageSize) {
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.loadMoreComplete();
                        }

                        mRvSrf.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both the success and error paths clear the refresh spinner, so a pull
                        // never leaves it spinning.
                        ApiErrorHelper.handleCommonError(mContext, throwable);
                        mRvSrf.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped stock's symbol and name are first saved as a StockRecord through the shared
        // data source.
        StockInfoVO stockInfoVO = mAdapter.getItem(position);
        // 插入到自选数据库
        StockRecord stockRecord = new StockRecord();
        stockRecord.setSymbol(stockInfoVO.getSymbol());
        stockRecord.setName(stockInfoVO.getName());
        DataSourceManager.getDataSource().insertStockRecord(stockRecord);

        // The chart page is resolved against the Retrofit base URL and receives the code plus a
        // third of a 45dp bar in pixels; if dp2px returns 135, height=45 is sent.
        int titleHeight = DensityUtils.dp2px(getContext(), 45f);
        StockDetailsActivity.start(getContext(), mRetrofit.baseUrl().resolve("/qiquanbao/generator/kxian/diagram.html") + "?code=" + stockInfoVO.getSymbol() + "&height=" + (titleHeight / 3),
                stockInfoVO.getName(), 2);
    }


    /**
     * Receives single-quote updates from the real-time source, and the same instance is subscribed
     * again on every start().
     */
    Observer<StockInfoVO> mObserver = new Observer<StockInfoVO>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(StockInfoVO vo) {
            // Searches the rows by symbol, copies price and change percent into the first match
            // only, and redraws just that row; a quote for a symbol not in the list is ignored.
            List<StockInfoVO> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSymbol().equals(vo.getSymbol())) {
                    data.get(i).setNowpri(vo.getNowpri());
                    data.get(i).setChangepercent(vo.getChangepercent());
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "onError: ", e);
            // Only a socket timeout restarts the feed; any other error leaves it stopped until the
            // next onStart or show.
            if (e instanceof SocketTimeoutException) {
                realTimeDataSource.start().subscribe(mObserver);
            }
        }

        @Override
        public void onComplete() {

        }
    };
}
