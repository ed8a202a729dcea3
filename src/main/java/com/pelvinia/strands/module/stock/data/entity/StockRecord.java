package com.pelvinia.strands.module.stock.data.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A row of the local `stock_record` table: a stock the user has picked, and when. One row per
 * symbol; picking it again replaces the row (StockRecordDao_Impl inserts with REPLACE).
 * recordDate is stored as epoch milliseconds through Converters.
 */
@Entity(tableName = "stock_record")
public class StockRecord {

    @PrimaryKey
    @NonNull
    private String symbol;
    private String name;
    private Date recordDate;

    public StockRecord() {
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }
}
