/*
 * Implements DataSource on top of the stock and record DAOs. The methods that return an Observable
 * are cold: the DAO call runs only when subscribed, on the subscriber's thread. Callers have to
 * pick a background scheduler, because Room refuses queries on the main thread and the builder in
 * DataSourceManager does not allow them. The void methods instead subscribe to their own
 * Observable on Schedulers.io() and return at once, so callers get no result or error back. The
 * paging methods turn 1-based page numbers into SQL offsets.
 */
package com.pelvinia.strands.module.stock.data.local;

import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class LocalDataSource implements DataSource {

    private final StockDao mStockDao;

    private final StockRecordDao mStockRecordDao;

    public LocalDataSource(StockDao stockDao,StockRecordDao stockRecordDao) {
        mStockDao = stockDao;
        mStockRecordDao = stockRecordDao;
    }

    @Override
    public Observable<Long> insertStock(final StockInfoVO stockVo) {
        return Observable
                .create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        // Plain @Insert aborts on a duplicate symbol; the exception thrown here
                        // reaches subscribers through onError, since Observable.create catches it.
                        long rowId = mStockDao.insertStock(stockVo);
                        e.onNext(rowId);
                        e.onComplete();
                    }
                });
    }

    @Override
    public Observable<List<Long>> insertStock(List<StockInfoVO> stockInfoVOs) {
        return Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> e) throws Exception {
                // REPLACE overwrites rows that have the same symbol; the returned row ids follow
                // the input order.
                List<Long> longs = mStockDao.insertStocks(stockInfoVOs);
                e.onNext(longs);
                e.onComplete();
            }
        });
    }

    @Override
    public void deleteStock(final StockInfoVO stockVo) {
        // Fire-and-forget on Schedulers.io(), so a load issued right after this returns may still
        // find the row.
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        mStockDao.delete(stockVo);
                    }
                })
                .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void updateStock(final StockInfoVO stockInfoVO) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Runs later on an io thread, like deleteStock; @Update matches the row by its
                // symbol key.
                mStockDao.updateStock(stockInfoVO);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();

    }

    @Override
    public Observable<StockInfoVO> loadStock(String code) {
        return Observable
                .create(new ObservableOnSubscribe<StockInfoVO>() {
                    @Override
                    public void subscribe(ObservableEmitter<StockInfoVO> e) throws Exception {
                        StockInfoVO stockInfoVO = mStockDao.loadStock(code);
                        // A symbol not in the table completes with no item.
                        if (stockInfoVO != null) {
                            e.onNext(stockInfoVO);
                        }
                        e.onComplete();
                    }
                });
    }

    @Override
    public Observable<List<StockInfoVO>> loadStocks() {
        // Page 1, with 20 rows.
        return loadStocks(1, 20);
    }

    @Override
    public Observable<List<StockInfoVO>> loadStocks(int pageIndex, int pageSize) {
        return Observable
                .create(new ObservableOnSubscribe<List<StockInfoVO>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<StockInfoVO>> e) throws Exception {
                        // Pages start at 1: page 1 gives offset 0, and page 3 with pageSize 20
                        // gives offset 40 (rows 41-60).
                        int offset = (pageIndex-1)*pageSize;
                        List<StockInfoVO> stockInfoVOs = mStockDao.loadStocks(pageSize, offset);
                        e.onNext(stockInfoVOs);
                        e.onComplete();
                    }
                });
    }

    @Override
    public Observable<List<StockInfoVO>> searchStocks(final String keyword) {
        // First page of up to 30 matches.
        return searchStocks(keyword,1,30);
    }

    @Override
    public Observable<List<StockInfoVO>> searchStocks(final String keyword, final int pageIndex, final int pageSize) {
        return Observable
                .create(new ObservableOnSubscribe<List<StockInfoVO>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<StockInfoVO>> e) throws Exception {
                        int offset = (pageIndex-1)*pageSize;
                        // Wraps the keyword for a substring match on symbol or name, e.g. "60"
                        // becomes "%60%"; a null keyword becomes "%null%", and any % or _ inside
                        // the keyword still act as wildcards.
                        List<StockInfoVO> stockInfoVOs = mStockDao.searchStocks("%" + keyword + "%", pageSize, offset);
                        e.onNext(stockInfoVOs);
                        e.onComplete();
                    }
                });
    }

    @Override
    public void insertStockRecord(final StockRecord stockRecord) {
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        // The date is stamped on the caller's object when the io thread runs;
                        // because the DAO replaces by symbol, recording the same stock again moves
                        // its date forward instead of adding a row.
                        stockRecord.setRecordDate(new Date());
                        mStockRecordDao.insertStockRecord(stockRecord);
                    }
                })
                .subscribeOn(Schedulers.io()).subscribe();

    }

    @Override
    public Observable<List<StockInfoVO>> loadAllStockRecord() {
        // Returns at most the 30 most recent records.
        return loadStockRecord(30);
    }

    @Override
    public Observable<List<StockInfoVO>> loadStockRecord(final int limit) {
        return Observable
                .create(new ObservableOnSubscribe<List<StockInfoVO>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<StockInfoVO>> e) throws Exception {
                        // Rows arrive newest first from the LEFT JOIN in StockRecordDao.
                        List<StockInfoVO> stockRecords = mStockRecordDao.loadAllStockRecord(limit);
                        e.onNext(stockRecords);
                        e.onComplete();
                    }
                });
    }
}
