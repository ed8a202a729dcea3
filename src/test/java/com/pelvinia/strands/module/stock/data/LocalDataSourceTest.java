/*
 * Checks the local DataSource with data fetched from the backend. Stocks fetched through StockApi
 * are stored and read back by symbol. A history record is stored and read back. A symbol not in
 * the table completes with no value and no error.
 */
package com.pelvinia.strands.module.stock.data;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.api.StockApi;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.stock.data.entity.StockRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/** The local stock table and the viewing history, as the start and the stock screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSourceTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aStockAndAHistoryRecordRoundTrip() {
        List<StockInfoVO> stocks = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(StockApi.class)
                .getBusstocklist(1, 20000, null).blockingFirst();
        DataSource dataSource = DataSourceManager.getDataSource();
        // insertStock emits the stored list, and its size must equal the number fetched.
        assertEquals(stocks.size(), dataSource.insertStock(stocks).subscribeOn(Schedulers.io()).blockingFirst().size());

        StockInfoVO second = stocks.get(1);
        StockInfoVO loaded = dataSource.loadStock(second.getSymbol()).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(second.getName(), loaded.getName());
        assertEquals(second.getNowpri(), loaded.getNowpri(), 0);

        StockRecord record = new StockRecord();
        record.setSymbol(second.getSymbol());
        record.setName(second.getName());
        dataSource.insertStockRecord(record);
        // The insert is not awaited, so the test polls loadStockRecord(1) until the record
        // appears.
        AppRule.waitFor("the history record", () -> !dataSource.loadStockRecord(1).subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        assertEquals(second.getSymbol(), dataSource.loadStockRecord(1).subscribeOn(Schedulers.io()).blockingFirst().get(0).getSymbol());
    }

    @Test
    public void aSymbolNotInTheTableLoadsNothing() {
        // For an unknown symbol, loadStock must complete without emitting or failing; awaitDone
        // caps the wait at ten seconds.
        DataSourceManager.getDataSource().loadStock("000000.SH").subscribeOn(Schedulers.io()).test()
                .awaitDone(10, TimeUnit.SECONDS).assertNoErrors().assertNoValues().assertComplete();
    }
}
