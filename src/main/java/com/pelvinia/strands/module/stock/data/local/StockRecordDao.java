/*
 * Room DAO for stock_record, a history of recorded symbols. The REPLACE insert keeps one row per
 * symbol, a query joins records back to stock rows newest first, and a count gives 0 or 1 for a
 * symbol given the key.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

import java.util.List;

@Dao
public interface StockRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStockRecord(StockRecord stockRecord);

    @Delete
    void deleteStockRecord(StockRecord stockRecord);

    /**
     * The LEFT JOIN keeps records whose symbol has no stock row, giving that result row null stock
     * columns.
     */
    @Query("SELECT stock.* FROM stock_record LEFT JOIN stock ON stock.symbol = stock_record.symbol ORDER BY stock_record.recordDate DESC LIMIT :limit")
    public List<StockInfoVO> loadAllStockRecord(int limit);

    @Query("SELECT COUNT(*) FROM stock_record WHERE symbol = :code")
    public int loadStockRecord(String code);


}
