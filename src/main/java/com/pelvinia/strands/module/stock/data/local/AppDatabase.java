/*
 * Declares the Room database holding StockInfoVO rows in stock and StockRecord rows in
 * stock_record, with one DAO accessor per table and Converters for field types SQLite can't store;
 * VERSION is the schema version Room checks against the file.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

/**
 * 数据库
 */
@Database(entities = {StockInfoVO.class, StockRecord.class}, version = AppDatabase.VERSION)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DB_NAME = "stock.db";

    public abstract StockDao stockDao();

    public abstract StockRecordDao stockRecordDao();

    public static final int VERSION = 3;
}
