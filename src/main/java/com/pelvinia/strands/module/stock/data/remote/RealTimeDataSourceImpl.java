/*
 * Polls a quote service for a bounded set of stock codes on a background loop and emits one
 * StockInfoVO per returned code, carrying its latest price and change percent. Before each item
 * reaches main-thread observers, those two values are written into the matching stored stock.
 * Callers feed codes through putStockCode, which shares mCodes with the loop under a lock on this
 * object. start builds the stream and keeps its subscription handle so that stop can end it.
 */
package com.pelvinia.strands.module.stock.data.remote;

import com.pelvinia.strands.GuqibaoApplication;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.THSStockVo;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.RealTimeDataSource;
import com.pelvinia.strands.module.stock.data.local.StockDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class RealTimeDataSourceImpl implements RealTimeDataSource {
    /**
     * Upper bound on how many codes are polled at once; trimToSize drops the oldest codes beyond
     * it.
     */
    private int mMaxStockCodeSize = 10;
    /**
     * Pause between polls in milliseconds, read at each sleep, so setIntervals takes effect on the
     * next cycle.
     */
    private long mIntervals = 2000;    //2 SECOND

    /**
     * Insertion-ordered, so the oldest code comes first and trimToSize can remove from the front;
     * adding a code that is already present does not move it.
     */
    private final Set<String> mCodes = new LinkedHashSet<>(mMaxStockCodeSize);
    private final StringBuilder mStringBuilder = new StringBuilder();
    private final StockApi mStockApi;
    private final StockDao mStockDao;
    private Disposable mDisposable;
    /**
     * Lets the first pass of the loop query at once instead of sleeping first; each call to start
     * sets it again.
     */
    private boolean mIsFirst;

    public RealTimeDataSourceImpl() {
        mStockApi = RetrofitUtil.getInstance(GuqibaoApplication.getAppContext())
                .create(StockApi.class);
        mStockDao = DataSourceManager.getDatabase().stockDao();
    }

    @Override
    public Observable<StockInfoVO> start() {
        mIsFirst = true;
        return Observable.create(new ObservableOnSubscribe<StockInfoVO>() {
            @Override
            public void subscribe(ObservableEmitter<StockInfoVO> e) throws Exception {
                String[] codes;
                Response<THSStockVo> response;
                // Loops on the io thread until the subscription is disposed; each pass makes at
                // most one blocking request.
                while (!e.isDisposed()) {
                    if (!mIsFirst) {
                        Thread.sleep(mIntervals);
                    } else {
                        mIsFirst = false;
                    }

                    if (mCodes.size() > 0) {
                        synchronized (RealTimeDataSourceImpl.this) {
                            // Snapshot taken under the same lock the put and clear methods use, so
                            // the request is built from a stable copy while callers keep editing
                            // mCodes.
                            codes = Arrays.copyOf(mCodes.toArray(), mCodes.size(), String[].class);
                        }
                        // The codes may have been cleared since the size check above.
                        if (codes.length == 0) {
                            continue;
                        }

                        // Joins the codes with commas and then trims the trailing comma, e.g. [A,
                        // B] becomes A,B; the builder is emptied after the request so the next
                        // pass starts clean.
                        for (String code : codes) {
                            mStringBuilder.append(code).append(',');
                        }
                        mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
                        // Blocking call; an IOException leaves subscribe and ends the stream with
                        // an error.
                        response = sendRequest(mStringBuilder.toString());
                        mStringBuilder.delete(0, mStringBuilder.length());
                        if (response != null && response.isSuccessful()) {
                            THSStockVo thsStockVo = response.body();
                            // Only a successful HTTP response whose error code is 0 yields items.
                            if (thsStockVo != null && thsStockVo.getErrorcode() == 0) {

                                if(thsStockVo.getTables().size() != 0){
                                    StockInfoVO vo;
                                    for (THSStockVo.TablesBean tablesBean : thsStockVo.getTables()) {
                                        vo = new StockInfoVO();
                                        String thscode = tablesBean.getThscode();

                                        vo.setSymbol(thscode);
                                        THSStockVo.TablesBean.TableBean table = tablesBean.getTable();
                                        if(table.getNewX().size() != 0){
                                            // Only the first newX value is used as the current
                                            // price; entries with an empty newX are skipped.
                                            vo.setNowpri(table.getNewX().get(0));
                                            //保存涨跌幅
                                            if(table.getPrice().size() != 0){
                                                // An item is emitted only when the price list is
                                                // non-empty, and its change percent is set only when
                                                // the first price is non-null.
                                                if (table.getPrice() != null && table.getPrice().size() > 0) {
                                                    if (table.getPrice().get(0) != null) {
                                                        vo.setChangepercent(table.getPrice().get(0));
                                                    }
                                                }
                                                e.onNext(vo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Keeps the handle that stop disposes.
                mDisposable = disposable;
            }
        }).doAfterNext(new io.reactivex.functions.Consumer<StockInfoVO>() {
            // Runs on the io thread because it sits before observeOn. It reloads the stored stock
            // by symbol, copies in the new price and change percent, and writes the stock back.
            @Override
            public void accept(StockInfoVO vo) throws Exception {
                //自动更新最新价到数据库
                StockInfoVO stockInfoVO = mStockDao.loadStock(vo.getSymbol());
                stockInfoVO.setNowpri(vo.getNowpri());
                stockInfoVO.setChangepercent(vo.getChangepercent());
                mStockDao.updateStock(stockInfoVO);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Response<THSStockVo> sendRequest(String codes) throws IOException {
        // execute runs the Retrofit call synchronously on the calling thread, here the io loop.
        return mStockApi.realtimeQuotes(codes).execute();
    }

    @Override
    public void putStockCode(List<String> codes) {
        synchronized (this) {
            mCodes.addAll(codes);
            // Adding and then trimming keeps at most mMaxStockCodeSize codes, e.g. 12 codes with a
            // limit of 10 lose the first two that were added.
            trimToSize(mMaxStockCodeSize);
        }
    }

    @Override
    public void putStockCode(String code) {
        synchronized (this) {
            mCodes.add(code);
            trimToSize(mMaxStockCodeSize);
        }
    }

    @Override
    public void clearStockCode() {
        synchronized (this) {
            // Clearing does not stop the loop; it keeps sleeping and skips requests until codes
            // are added again.
            mCodes.clear();
        }
    }

    private void trimToSize(int maxSize) {
        if (mCodes.size() > maxSize) {
            Iterator<String> iterator = mCodes.iterator();
            // Removes exactly excess codes from the front of the iteration, which holds the oldest
            // codes.
            int excess = mCodes.size() - maxSize;
            for (int i = 0; i < excess && iterator.hasNext(); i++) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void setMaxStockCodeSize(int size) {
        // Non-positive sizes are ignored; a smaller size trims the existing codes immediately.
        if (size > 0) {
            synchronized (this) {
                this.mMaxStockCodeSize = size;
                trimToSize(size);
            }
        }
    }

    @Override
    public int getMaxStockCodeSize() {
        return mMaxStockCodeSize;
    }

    @Override
    public void setIntervals(long millisecond) {
        // Non-positive intervals are ignored.
        if (millisecond > 0) {
            this.mIntervals = millisecond;
        }
    }

    @Override
    public void stop() {
        // Disposing marks the emitter disposed, so the loop exits at its next check; the field is
        // then cleared, so a repeated stop does nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
