/*
 * Stores and reads StockInfoVO objects as rows of the SQLite table `stock` through a Room
 * RoomDatabase. The constructor builds four statement adapters, for insert-or-abort,
 * insert-or-replace, delete and update; each pairs an SQL string with a bind method that copies
 * the object's fields into numbered parameters. The write methods wrap one adapter call in a
 * transaction on the shared __db so that a failure rolls back. The read methods acquire a pooled
 * RoomSQLiteQuery, bind arguments, run it, copy each cursor row into a new StockInfoVO, and then
 * close the cursor and release the query. The column order in every SQL string and the parameter
 * indexes in the matching bind method must be kept in step by hand.
 */
package com.pelvinia.strands.module.stock.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelvinia.strands.entity.StockInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so passing StockInfoVO values into them raises
 * unchecked warnings that this annotation silences.
 */
@SuppressWarnings("unchecked")
public class StockDao_Impl implements StockDao {
  /**
   * Database that every statement in this class runs against; the write methods also begin and end
   * their transactions on it, so all adapters share its connection.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose conflict rule is ABORT; insertStock uses it, so a conflicting row makes
   * the insert fail instead of overwriting.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO;

  /**
   * Insert adapter whose conflict rule is REPLACE; insertStocks uses it, so a conflicting existing
   * row is removed and the new one takes its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO_1;

  /**
   * Delete adapter that matches rows only by the symbol column; delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO;

  /**
   * Update adapter that rewrites all twenty columns of the row matched by symbol; updateStock uses
   * it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO;

  /**
   * Only builds the adapters; no SQL runs here, and each statement is first prepared when its
   * adapter is used.
   */
  public StockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below fills parameters 1 to 20 in the same order as the column list in
    // createQuery; adding or moving a column means changing both places.
    this.__insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO = new EntityInsertionAdapter<StockInfoVO>(__db) {
      @Override
      public String createQuery() {
        // Under OR ABORT a constraint conflict, such as a second row keyed on an existing symbol,
        // stops the statement with an error and keeps the existing row.
        return "INSERT OR ABORT INTO `stock`(`symbol`,`name`,`engname`,`company`,`market`,`market2`,`ipotime`,`nowpri`,`buy1`,`buy2`,`buy3`,`buy4`,`buy5`,`sell1`,`sell2`,`sell3`,`sell4`,`sell5`,`changepercent`,`pricechange`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockInfoVO value) {
        // Each string field is checked for null first: a null value is bound as SQL NULL, and only
        // a non-null value goes to bindString.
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
        if (value.getEngname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEngname());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompany());
        }
        if (value.getMarket() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarket());
        }
        if (value.getMarket2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarket2());
        }
        if (value.getIpotime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIpotime());
        }
        // The price column is bound as a number with no null check, unlike the string columns
        // around it.
        stmt.bindDouble(8, value.getNowpri());
        // Parameters 9 to 13 take the five buy fields and 14 to 18 the five sell fields, all
        // stored as strings.
        if (value.getBuy1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuy1());
        }
        if (value.getBuy2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBuy2());
        }
        if (value.getBuy3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBuy3());
        }
        if (value.getBuy4() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBuy4());
        }
        if (value.getBuy5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBuy5());
        }
        if (value.getSell1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSell1());
        }
        if (value.getSell2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSell2());
        }
        if (value.getSell3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSell3());
        }
        if (value.getSell4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSell4());
        }
        if (value.getSell5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSell5());
        }
        // The last two parameters, 19 and 20, are the numeric change-percent and price-change
        // values.
        stmt.bindDouble(19, value.getChangepercent());
        stmt.bindDouble(20, value.getPricechange());
      }
    };
    // Its bind logic matches the ABORT adapter field for field; only the conflict rule differs, so
    // the three full-row binders must be edited together.
    this.__insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO_1 = new EntityInsertionAdapter<StockInfoVO>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE a row that conflicts with an existing one replaces it, so repeated
        // batch loads of the same symbols overwrite rather than fail.
        return "INSERT OR REPLACE INTO `stock`(`symbol`,`name`,`engname`,`company`,`market`,`market2`,`ipotime`,`nowpri`,`buy1`,`buy2`,`buy3`,`buy4`,`buy5`,`sell1`,`sell2`,`sell3`,`sell4`,`sell5`,`changepercent`,`pricechange`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockInfoVO value) {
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
        if (value.getEngname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEngname());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompany());
        }
        if (value.getMarket() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarket());
        }
        if (value.getMarket2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarket2());
        }
        if (value.getIpotime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIpotime());
        }
        stmt.bindDouble(8, value.getNowpri());
        if (value.getBuy1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuy1());
        }
        if (value.getBuy2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBuy2());
        }
        if (value.getBuy3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBuy3());
        }
        if (value.getBuy4() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBuy4());
        }
        if (value.getBuy5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBuy5());
        }
        if (value.getSell1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSell1());
        }
        if (value.getSell2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSell2());
        }
        if (value.getSell3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSell3());
        }
        if (value.getSell4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSell4());
        }
        if (value.getSell5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSell5());
        }
        stmt.bindDouble(19, value.getChangepercent());
        stmt.bindDouble(20, value.getPricechange());
      }
    };
    // Only the symbol is bound, so any StockInfoVO carrying the right symbol deletes the stored
    // row, whatever its other fields hold.
    this.__deletionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO = new EntityDeletionOrUpdateAdapter<StockInfoVO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stock` WHERE `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockInfoVO value) {
        // A null symbol binds NULL, and `symbol = NULL` is never true in SQL, so such a delete
        // removes nothing and raises no error.
        if (value.getSymbol() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSymbol());
        }
      }
    };
    // Every column is rewritten, including symbol itself, and parameter 21 in the WHERE clause
    // binds the same symbol, so the row keeps its key; if no row matches, nothing changes and no
    // error is raised.
    this.__updateAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO = new EntityDeletionOrUpdateAdapter<StockInfoVO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure during the update aborts the statement, and the
        // enclosing transaction in updateStock is then rolled back.
        return "UPDATE OR ABORT `stock` SET `symbol` = ?,`name` = ?,`engname` = ?,`company` = ?,`market` = ?,`market2` = ?,`ipotime` = ?,`nowpri` = ?,`buy1` = ?,`buy2` = ?,`buy3` = ?,`buy4` = ?,`buy5` = ?,`sell1` = ?,`sell2` = ?,`sell3` = ?,`sell4` = ?,`sell5` = ?,`changepercent` = ?,`pricechange` = ? WHERE `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockInfoVO value) {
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
        if (value.getEngname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEngname());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompany());
        }
        if (value.getMarket() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarket());
        }
        if (value.getMarket2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarket2());
        }
        if (value.getIpotime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIpotime());
        }
        stmt.bindDouble(8, value.getNowpri());
        if (value.getBuy1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuy1());
        }
        if (value.getBuy2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBuy2());
        }
        if (value.getBuy3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBuy3());
        }
        if (value.getBuy4() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBuy4());
        }
        if (value.getBuy5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBuy5());
        }
        if (value.getSell1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSell1());
        }
        if (value.getSell2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSell2());
        }
        if (value.getSell3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSell3());
        }
        if (value.getSell4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSell4());
        }
        if (value.getSell5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSell5());
        }
        stmt.bindDouble(19, value.getChangepercent());
        stmt.bindDouble(20, value.getPricechange());
        // Parameter 21 is the WHERE key, bound from the same getter as parameter 1; a null symbol
        // here matches no row.
        if (value.getSymbol() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSymbol());
        }
      }
    };
  }

  /**
   * Runs one insert in a transaction and returns the new row's id. If the insert throws,
   * setTransactionSuccessful is skipped and endTransaction in finally rolls back, so a failed call
   * leaves the table unchanged.
   */
  @Override
  public long insertStock(StockInfoVO stockInfoVO) {
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, so inserting a symbol that already exists as a key throws out of
      // this method instead of returning an id.
      long _result = __insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO.insertAndReturnId(stockInfoVO);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or none is. The
   * returned list holds one row id per input element, in input order; an empty input gives an
   * empty list.
   */
  @Override
  public List<Long> insertStocks(List<StockInfoVO> stockInfoVOs) {
    __db.beginTransaction();
    try {
      // The REPLACE adapter is used here, so conflicts do not fail the batch; a later element with
      // the same symbol as an earlier one overwrites it within the same call.
      List<Long> _result = __insertionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO_1.insertAndReturnIdsList(stockInfoVOs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by symbol inside a transaction; the count of affected rows from handle is discarded,
   * so callers cannot tell whether anything was removed.
   */
  @Override
  public void delete(StockInfoVO stockInfoVO) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO.handle(stockInfoVO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row matched by symbol inside a transaction; like delete, it discards the
   * affected-row count, so an update of a missing symbol passes silently.
   */
  @Override
  public void updateStock(StockInfoVO stockInfoVO) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStockInfoVOAscomPelviniaStrandsEntityStockInfoVO.handle(stockInfoVO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of rows whose symbol or name matches the keyword under SQL LIKE. The caller
   * must supply any wildcards: "60%" matches values starting with 60, while a plain "600" matches
   * only an exact value (LIKE ignores ASCII case). With limit 20 and offset 40 the page is rows 41
   * to 60 of the matches, in whatever order SQLite returns them, since there is no ORDER BY.
   */
  @Override
  public List<StockInfoVO> searchStocks(String keyword, int limit, int offset) {
    final String _sql = "SELECT * FROM stock WHERE symbol LIKE ? OR name LIKE ? LIMIT ? OFFSET ?";
    // The query comes from Room's shared pool sized for four arguments and must go back through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The same keyword feeds both LIKE parameters; a null keyword binds NULL, and `LIKE NULL` is
    // never true, so the result is an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    // Limit and offset are bound as integers; SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    // The query runs before the try block, so if it throws, the statement is not released by this
    // method.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row;
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of these
      // twenty columns.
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
      // The list is presized to the cursor's row count, which may make the cursor count its rows
      // up front.
      final List<StockInfoVO> _result = new ArrayList<StockInfoVO>(_cursor.getCount());
      // Each row yields a new StockInfoVO filled through its setters; getString returns null for a
      // NULL column, so null strings stored by the binders come back as null.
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
        // Items are appended in cursor order, so the list order is the order SQLite produced.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, which keeps the pool
      // and the database connection from leaking.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through the whole table with no filter; for example limit 50 and offset 0 gives the
   * first 50 rows SQLite yields, and the next call would use offset 50.
   */
  @Override
  public List<StockInfoVO> loadStocks(int limit, int offset) {
    final String _sql = "SELECT * FROM stock LIMIT ? OFFSET ?";
    // Only two arguments are acquired, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // As in searchStocks, the cursor is opened before the try, and the finally block below closes
    // it and releases the query.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name-to-index lookup as the other reads; the mapping code below must stay in step
      // with the column set of the insert and update statements.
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
      final List<StockInfoVO> _result = new ArrayList<StockInfoVO>(_cursor.getCount());
      // One StockInfoVO is built per row; an empty table or an offset past the end gives an empty
      // list, not null.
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

  /**
   * Returns the row whose symbol equals the argument, or null when none does; a null symbol binds
   * NULL, matches nothing and so also returns null.
   */
  @Override
  public StockInfoVO loadStock(String symbol) {
    final String _sql = "SELECT * FROM stock WHERE symbol = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final StockInfoVO _result;
      // Only the first row is read; moveToFirst returns false for an empty result, which leads to
      // the null return.
      if(_cursor.moveToFirst()) {
        _result = new StockInfoVO();
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.setSymbol(_tmpSymbol);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpEngname;
        _tmpEngname = _cursor.getString(_cursorIndexOfEngname);
        _result.setEngname(_tmpEngname);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
        final String _tmpMarket;
        _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
        _result.setMarket(_tmpMarket);
        final String _tmpMarket2;
        _tmpMarket2 = _cursor.getString(_cursorIndexOfMarket2);
        _result.setMarket2(_tmpMarket2);
        final String _tmpIpotime;
        _tmpIpotime = _cursor.getString(_cursorIndexOfIpotime);
        _result.setIpotime(_tmpIpotime);
        final double _tmpNowpri;
        _tmpNowpri = _cursor.getDouble(_cursorIndexOfNowpri);
        _result.setNowpri(_tmpNowpri);
        final String _tmpBuy1;
        _tmpBuy1 = _cursor.getString(_cursorIndexOfBuy1);
        _result.setBuy1(_tmpBuy1);
        final String _tmpBuy2;
        _tmpBuy2 = _cursor.getString(_cursorIndexOfBuy2);
        _result.setBuy2(_tmpBuy2);
        final String _tmpBuy3;
        _tmpBuy3 = _cursor.getString(_cursorIndexOfBuy3);
        _result.setBuy3(_tmpBuy3);
        final String _tmpBuy4;
        _tmpBuy4 = _cursor.getString(_cursorIndexOfBuy4);
        _result.setBuy4(_tmpBuy4);
        final String _tmpBuy5;
        _tmpBuy5 = _cursor.getString(_cursorIndexOfBuy5);
        _result.setBuy5(_tmpBuy5);
        final String _tmpSell1;
        _tmpSell1 = _cursor.getString(_cursorIndexOfSell1);
        _result.setSell1(_tmpSell1);
        final String _tmpSell2;
        _tmpSell2 = _cursor.getString(_cursorIndexOfSell2);
        _result.setSell2(_tmpSell2);
        final String _tmpSell3;
        _tmpSell3 = _cursor.getString(_cursorIndexOfSell3);
        _result.setSell3(_tmpSell3);
        final String _tmpSell4;
        _tmpSell4 = _cursor.getString(_cursorIndexOfSell4);
        _result.setSell4(_tmpSell4);
        final String _tmpSell5;
        _tmpSell5 = _cursor.getString(_cursorIndexOfSell5);
        _result.setSell5(_tmpSell5);
        final double _tmpChangepercent;
        _tmpChangepercent = _cursor.getDouble(_cursorIndexOfChangepercent);
        _result.setChangepercent(_tmpChangepercent);
        final double _tmpPricechange;
        _tmpPricechange = _cursor.getDouble(_cursorIndexOfPricechange);
        _result.setPricechange(_tmpPricechange);
      } else {
        // Null is the only not-found signal, so callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are cleaned up on every path, including when mapping fails
      // partway.
      _cursor.close();
      _statement.release();
    }
  }
}
