/*
 * Room DAO for the stock table keyed by symbol: single and batch inserts, delete and update
 * matched by primary key, lookup by symbol, and LIMIT/OFFSET paging over the whole table or over a
 * LIKE search.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelvinia.strands.entity.StockInfoVO;

import java.util.List;

@Dao
public interface StockDao {

    /**
     * No conflict strategy means Room's default abort, so inserting an existing symbol throws.
     */
    @Insert
    long insertStock(StockInfoVO stockinfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertStocks(List<StockInfoVO> stockInfoVOs);

    @Delete
    void delete(StockInfoVO stockinfo);

    @Update
    public void updateStock(StockInfoVO stockInfoVO);

    @Query("SELECT * FROM stock WHERE symbol = :symbol")
    public StockInfoVO loadStock(String symbol);

    @Query("SELECT * FROM stock LIMIT :limit OFFSET :offset")
    public List<StockInfoVO> loadStocks(int limit, int offset);

    /**
     * The same pattern binds to both LIKE tests; there is no ORDER BY, so the order of rows across
     * pages is whatever SQLite returns.
     */
    @Query("SELECT * FROM stock WHERE symbol LIKE :keyword OR name LIKE :keyword LIMIT :limit OFFSET :offset")
    public List<StockInfoVO> searchStocks(String keyword, int limit, int offset);

}
