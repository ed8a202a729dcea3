/*
 * Contract for stock persistence: inserts and queries hand back Observables carrying row ids or
 * StockInfoVO lists, while delete, update and record insertion return nothing.
 */
package com.pelvinia.strands.module.stock.data;

import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

import io.reactivex.Observable;

import java.util.List;

public interface DataSource {
    /**
     * 本地数据库相关操作
     */
    Observable<Long> insertStock(StockInfoVO stockVo);

    Observable<List<Long>> insertStock(List<StockInfoVO> stockInfoVOs);

    void deleteStock(StockInfoVO stockVo);

    void updateStock(StockInfoVO stockVo);

    Observable<StockInfoVO> loadStock(String code);

    Observable<List<StockInfoVO>> loadStocks();

    /**
     * The LocalDataSource implementation treats page as 1-based and turns it into an offset of
     * (page-1)*pageSize.
     */
    Observable<List<StockInfoVO>> loadStocks(int page, int pageSize);

    Observable<List<StockInfoVO>> searchStocks(String keyword);

    Observable<List<StockInfoVO>> searchStocks(String keyword,int page,int pageSize);

    void insertStockRecord(StockRecord stockRecord);

    Observable<List<StockInfoVO>> loadAllStockRecord();

    Observable<List<StockInfoVO>> loadStockRecord(int limit);

}
