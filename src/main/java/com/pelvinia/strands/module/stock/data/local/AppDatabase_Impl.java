/*
 * Room's concrete database: it builds the open helper whose delegate creates, drops and validates
 * the stock and stock_record tables, registers both tables with the invalidation tracker, and
 * lazily creates one DAO of each kind. On open, the delegate stores the connection and starts
 * change tracking before user callbacks run. The schema text here has to match StockInfoVO and
 * StockRecord, because validateMigration rejects any difference after a migration.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Volatile because the DAO getters read these fields outside the lock.
  private volatile StockDao _stockDao;

  private volatile StockRecordDao _stockRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares AppDatabase.VERSION with the version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      // Runs only when the database file is created, building both tables, the non-unique (symbol,
      // name) index and Room's own master table.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stock` (`symbol` TEXT NOT NULL, `name` TEXT, `engname` TEXT, `company` TEXT, `market` TEXT, `market2` TEXT, `ipotime` TEXT, `nowpri` REAL NOT NULL, `buy1` TEXT, `buy2` TEXT, `buy3` TEXT, `buy4` TEXT, `buy5` TEXT, `sell1` TEXT, `sell2` TEXT, `sell3` TEXT, `sell4` TEXT, `sell5` TEXT, `changepercent` REAL NOT NULL, `pricechange` REAL NOT NULL, PRIMARY KEY(`symbol`))");
        _db.execSQL("CREATE  INDEX `index_stock_symbol_name` ON `stock` (`symbol`, `name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stock_record` (`symbol` TEXT NOT NULL, `name` TEXT, `recordDate` INTEGER, PRIMARY KEY(`symbol`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row; RoomOpenHelper compares it with the hash
        // passed at the end of this constructor each time the file opens, to catch a schema change
        // made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"10176992b10117bc48c01258db0397a1\")");
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `stock`");
        _db.execSQL("DROP TABLE IF EXISTS `stock_record`");
      }

      // Forwards creation to any callbacks added on the builder; mCallbacks is null when none were
      // added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised, and both happen before user
        // callbacks run, so those callbacks see a fully set up database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after a migration: builds the expected schema and compares it with what
      // TableInfo.read finds in the file, throwing IllegalStateException with both descriptions on
      // any difference in columns, types, nullability, primary key, foreign keys or indices.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStock = new HashMap<String, TableInfo.Column>(20);
        // Column arguments are name, SQLite type, not-null flag and primary-key position, where 0
        // means the column is not part of the key; symbol is the single key column.
        _columnsStock.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 1));
        _columnsStock.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsStock.put("engname", new TableInfo.Column("engname", "TEXT", false, 0));
        _columnsStock.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsStock.put("market", new TableInfo.Column("market", "TEXT", false, 0));
        _columnsStock.put("market2", new TableInfo.Column("market2", "TEXT", false, 0));
        _columnsStock.put("ipotime", new TableInfo.Column("ipotime", "TEXT", false, 0));
        _columnsStock.put("nowpri", new TableInfo.Column("nowpri", "REAL", true, 0));
        _columnsStock.put("buy1", new TableInfo.Column("buy1", "TEXT", false, 0));
        _columnsStock.put("buy2", new TableInfo.Column("buy2", "TEXT", false, 0));
        _columnsStock.put("buy3", new TableInfo.Column("buy3", "TEXT", false, 0));
        _columnsStock.put("buy4", new TableInfo.Column("buy4", "TEXT", false, 0));
        _columnsStock.put("buy5", new TableInfo.Column("buy5", "TEXT", false, 0));
        _columnsStock.put("sell1", new TableInfo.Column("sell1", "TEXT", false, 0));
        _columnsStock.put("sell2", new TableInfo.Column("sell2", "TEXT", false, 0));
        _columnsStock.put("sell3", new TableInfo.Column("sell3", "TEXT", false, 0));
        _columnsStock.put("sell4", new TableInfo.Column("sell4", "TEXT", false, 0));
        _columnsStock.put("sell5", new TableInfo.Column("sell5", "TEXT", false, 0));
        _columnsStock.put("changepercent", new TableInfo.Column("changepercent", "REAL", true, 0));
        _columnsStock.put("pricechange", new TableInfo.Column("pricechange", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStock = new HashSet<TableInfo.Index>(1);
        // Must match the index created in createAllTables, or validation fails.
        _indicesStock.add(new TableInfo.Index("index_stock_symbol_name", false, Arrays.asList("symbol", "name")));
        final TableInfo _infoStock = new TableInfo("stock", _columnsStock, _foreignKeysStock, _indicesStock);
        final TableInfo _existingStock = TableInfo.read(_db, "stock");
        if (! _infoStock.equals(_existingStock)) {
          throw new IllegalStateException("Migration didn't properly handle stock(com.pelvinia.strands.entity.StockInfoVO).\n"
                  + " Expected:\n" + _infoStock + "\n"
                  + " Found:\n" + _existingStock);
        }
        final HashMap<String, TableInfo.Column> _columnsStockRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsStockRecord.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 1));
        _columnsStockRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // recordDate holds the Date that LocalDataSource.insertStockRecord sets, stored here as
        // INTEGER.
        _columnsStockRecord.put("recordDate", new TableInfo.Column("recordDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockRecord = new TableInfo("stock_record", _columnsStockRecord, _foreignKeysStockRecord, _indicesStockRecord);
        final TableInfo _existingStockRecord = TableInfo.read(_db, "stock_record");
        if (! _infoStockRecord.equals(_existingStockRecord)) {
          throw new IllegalStateException("Migration didn't properly handle stock_record(com.pelvinia.strands.module.stock.data.entity.StockRecord).\n"
                  + " Expected:\n" + _infoStockRecord + "\n"
                  + " Found:\n" + _existingStockRecord);
        }
      }
    }, "10176992b10117bc48c01258db0397a1");
    // configuration.name is the file name given to Room.databaseBuilder, so the helper opens that
    // file and runs _openCallback when it is created, upgraded or opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists both tables so Room can tell observers which table a write touched.
    return new InvalidationTracker(this, "stock","stock_record");
  }

  @Override
  public StockDao stockDao() {
    // Double-checked creation locked on this database, so each database instance hands out a
    // single StockDao; stockRecordDao follows the same pattern.
    if (_stockDao != null) {
      return _stockDao;
    } else {
      synchronized(this) {
        if(_stockDao == null) {
          _stockDao = new StockDao_Impl(this);
        }
        return _stockDao;
      }
    }
  }

  @Override
  public StockRecordDao stockRecordDao() {
    if (_stockRecordDao != null) {
      return _stockRecordDao;
    } else {
      synchronized(this) {
        if(_stockRecordDao == null) {
          _stockRecordDao = new StockRecordDao_Impl(this);
        }
        return _stockRecordDao;
      }
    }
  }
}
