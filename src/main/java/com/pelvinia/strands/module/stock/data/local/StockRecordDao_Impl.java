/*
 * Maps StockRecord rows in the stock_record table to and from SQLite through a RoomDatabase: a
 * record is written with an insert-or-replace, removed by its symbol, counted by symbol, and
 * listed newest first by joining each record to its row in the stock table. The constructor builds
 * two statement adapters once, and the write methods run them inside a transaction on the shared
 * database. The two read methods bind their one argument into a pooled RoomSQLiteQuery, walk the
 * Cursor, and close the cursor and release the query in finally blocks.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class StockRecordDao_Impl implements StockRecordDao {
  /**
   * Database that every statement and transaction in this class runs against; both adapters below
   * are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Reused insert statement adapter; bind fills its placeholders in the column order symbol, name,
   * recordDate.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStockRecord;

  /**
   * Delete adapter keyed on symbol alone, so the other fields of the passed record play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStockRecord;

  public StockRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockRecord = new EntityInsertionAdapter<StockRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a record whose key already exists overwrites that row instead
        // of failing, so calling insertStockRecord again for a symbol refreshes its name and
        // recordDate.
        return "INSERT OR REPLACE INTO `stock_record`(`symbol`,`name`,`recordDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockRecord value) {
        // Indices 1 to 3 follow the placeholder order in createQuery; a null field is bound as SQL
        // NULL instead of being passed to bindString.
        if (value.getSymbol() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSymbol());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final Long _tmp;
        // The date is stored as a Long obtained from Converters; when that yields null the column
        // gets NULL, otherwise the number is bound with bindLong, so ORDER BY recordDate compares
        // these integers.
        _tmp = Converters.dateToTimestamp(value.getRecordDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfStockRecord = new EntityDeletionOrUpdateAdapter<StockRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the symbol is matched; a null symbol binds NULL, and since = never matches NULL in
        // SQL, nothing is deleted in that case.
        return "DELETE FROM `stock_record` WHERE `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockRecord value) {
        if (value.getSymbol() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSymbol());
        }
      }
    };
  }

  @Override
  public void insertStockRecord(StockRecord stockRecord) {
    // The insert runs in a transaction that commits only if setTransactionSuccessful is reached;
    // an exception skips that call, so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStockRecord.insert(stockRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStockRecord(StockRecord stockRecord) {
    __db.beginTransaction();
    try {
      // handle binds the record's symbol and executes the delete, under the same
      // commit-or-roll-back pattern as the insert.
      __deletionAdapterOfStockRecord.handle(stockRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int loadStockRecord(String code) {
    // Counts the rows for one symbol, so the result works as an existence check: 0 when the code
    // is absent, otherwise the number of matching rows.
    final String _sql = "SELECT COUNT(*) FROM stock_record WHERE symbol = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns exactly one row, so the else branch only guards against an empty cursor
      // and falls back to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit, including when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StockInfoVO> loadAllStockRecord(int limit) {
    // Each stock_record row is joined to the stock row with the same symbol; because of the LEFT
    // JOIN, a record with no stock row still appears, with every stock column NULL. Rows come
    // newest recordDate first and LIMIT caps the count, e.g. limit 5 with 8 records returns the 5
    // latest.
    final String _sql = "SELECT stock.* FROM stock_record LEFT JOIN stock ON stock.symbol = stock_record.symbol ORDER BY stock_record.recordDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, and each lookup throws if the joined
      // result lacks that column name.
      final int _cursorIndexOfSymbol = _cursor.getColumnIndexOrThrow("symbol");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEngname = _cursor.getColumnIndexOrThrow("engname");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfMarket = _cursor.getColumnIndexOrThrow("market");
      final int _cursorIndexOfMarket2 = _cursor.getColumnIndexOrThrow("market2");
      final int _cursorIndexOfIpotime = _cursor.getColumnIndexOrThrow("ipotime");
      final int _cursorIndexOfNowpri = _cursor.getColumnIndexOrThrow("nowpri");
      final int _cursorIndexOfBuy1 = _cursor.getColumnIndexOrThrow("buy1");
      final int _cursorIndexOfBuy2 = _cursor.getColumnIndexOrThrow("buy2");
      final int _cursorIndexOfBuy3 = _cursor.getColumnIndexOrThrow("buy3");
      final int _cursorIndexOfBuy4 = _cursor.getColumnIndexOrThrow("buy4");
      final int _cursorIndexOfBuy5 = _cursor.getColumnIndexOrThrow("buy5");
      final int _cursorIndexOfSell1 = _cursor.getColumnIndexOrThrow("sell1");
      final int _cursorIndexOfSell2 = _cursor.getColumnIndexOrThrow("sell2");
      final int _cursorIndexOfSell3 = _cursor.getColumnIndexOrThrow("sell3");
      final int _cursorIndexOfSell4 = _cursor.getColumnIndexOrThrow("sell4");
      final int _cursorIndexOfSell5 = _cursor.getColumnIndexOrThrow("sell5");
      final int _cursorIndexOfChangepercent = _cursor.getColumnIndexOrThrow("changepercent");
      final int _cursorIndexOfPricechange = _cursor.getColumnIndexOrThrow("pricechange");
      // The list is presized from the cursor's row count, and the loop adds one StockInfoVO per
      // row in cursor order, so the recordDate ordering is kept.
      final List<StockInfoVO> _result = new ArrayList<StockInfoVO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockInfoVO _item;
        _item = new StockInfoVO();
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _item.setSymbol(_tmpSymbol);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpEngname;
        _tmpEngname = _cursor.getString(_cursorIndexOfEngname);
        _item.setEngname(_tmpEngname);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        final String _tmpMarket;
        _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
        _item.setMarket(_tmpMarket);
        final String _tmpMarket2;
        _tmpMarket2 = _cursor.getString(_cursorIndexOfMarket2);
        _item.setMarket2(_tmpMarket2);
        final String _tmpIpotime;
        _tmpIpotime = _cursor.getString(_cursorIndexOfIpotime);
        _item.setIpotime(_tmpIpotime);
        final double _tmpNowpri;
        // Price and change columns are read with getDouble, while the order-book columns buy1 to
        // sell5 are read as strings, matching the setter types.
        _tmpNowpri = _cursor.getDouble(_cursorIndexOfNowpri);
        _item.setNowpri(_tmpNowpri);
        final String _tmpBuy1;
        _tmpBuy1 = _cursor.getString(_cursorIndexOfBuy1);
        _item.setBuy1(_tmpBuy1);
        final String _tmpBuy2;
        _tmpBuy2 = _cursor.getString(_cursorIndexOfBuy2);
        _item.setBuy2(_tmpBuy2);
        final String _tmpBuy3;
        _tmpBuy3 = _cursor.getString(_cursorIndexOfBuy3);
        _item.setBuy3(_tmpBuy3);
        final String _tmpBuy4;
        _tmpBuy4 = _cursor.getString(_cursorIndexOfBuy4);
        _item.setBuy4(_tmpBuy4);
        final String _tmpBuy5;
        _tmpBuy5 = _cursor.getString(_cursorIndexOfBuy5);
        _item.setBuy5(_tmpBuy5);
        final String _tmpSell1;
        _tmpSell1 = _cursor.getString(_cursorIndexOfSell1);
        _item.setSell1(_tmpSell1);
        final String _tmpSell2;
        _tmpSell2 = _cursor.getString(_cursorIndexOfSell2);
        _item.setSell2(_tmpSell2);
        final String _tmpSell3;
        _tmpSell3 = _cursor.getString(_cursorIndexOfSell3);
        _item.setSell3(_tmpSell3);
        final String _tmpSell4;
        _tmpSell4 = _cursor.getString(_cursorIndexOfSell4);
        _item.setSell4(_tmpSell4);
        final String _tmpSell5;
        _tmpSell5 = _cursor.getString(_cursorIndexOfSell5);
        _item.setSell5(_tmpSell5);
        final double _tmpChangepercent;
        _tmpChangepercent = _cursor.getDouble(_cursorIndexOfChangepercent);
        _item.setChangepercent(_tmpChangepercent);
        final double _tmpPricechange;
        _tmpPricechange = _cursor.getDouble(_cursorIndexOfPricechange);
        _item.setPricechange(_tmpPricechange);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
