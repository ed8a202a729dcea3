/*
 * Contract for a live quote feed: callers register stock codes and an interval, then start() emits
 * StockInfoVO items until stop() is called.
 */
package com.pelvinia.strands.module.stock.data;

import com.pelvinia.strands.entity.StockInfoVO;

import io.reactivex.Observable;

import java.util.List;

public interface RealTimeDataSource {
    void putStockCode(String code);
    void putStockCode(List<String> codes);
    void clearStockCode();
    Observable<StockInfoVO> start();
    void stop();
    void setIntervals(long interval);
    void setMaxStockCodeSize(int maxStockCodeSize);
    int getMaxStockCodeSize();

}
