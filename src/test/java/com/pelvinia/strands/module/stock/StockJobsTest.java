/*
 * Exercises the stock tab and the chart page it opens, and provides the helpers other tests use to
 * get there. startMain logs the demo user in and waits through the loading screen until the stock
 * table is filled. openStockTab switches tabs and waits for rows, rowText reads a laid-out row,
 * and pull imitates a swipe-to-refresh by calling the layout's own listener. The tests check that
 * live quotes are written back to the local stock table, that viewed stocks show on a pull, that
 * the chart page loads and handles back, and that a failed list load still stops the spinner.
 */
package com.pelvinia.strands.module.stock;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.login.activity.LoadingActivity;
import com.pelvinia.strands.module.stock.activity.StockDetailsActivity;
import com.pelvinia.strands.module.stock.data.DataSource;
import com.pelvinia.strands.module.stock.data.DataSourceManager;
import com.pelvinia.strands.module.stock.data.local.AppDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.Duration;

import io.reactivex.schedulers.Schedulers;

import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stock tab with live quotes and history (J12) and the chart page it opens (J14). */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void stockTabShowsLiveQuotesAndTheViewingHistory() throws Exception {
        MainActivity main = startMain(app);
        // the first stock's stored price is stale: its live quote shows on the row and goes to the stock table
        DataSource stocks = DataSourceManager.getDataSource();
        // loadStocks(1, 1) is read on the io scheduler and blocked on; its first element is the
        // stock whose stored price is zeroed.
        StockInfoVO first = stocks.loadStocks(1, 1).subscribeOn(Schedulers.io()).blockingFirst().get(0);
        // With the stored price at 0, a non-zero price read back later can only have come from the
        // live quote.
        first.setNowpri(0);
        stocks.updateStock(first);
        // The update is not awaited here, so the test polls the table until it reads back 0.
        waitFor("the stale price", () -> load(first.getSymbol()).getNowpri() == 0);
        RecyclerView list = openStockTab(main);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(first.getName(), rowText(list, 0, R.id.tv_stockName));
        // Two decimals rounded down, so that the expected text matches the row's: a change of
        // 1.236 gives "1.23".
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(java.math.RoundingMode.DOWN);
        // Passes only once the table holds a non-zero quote and the row shows it; a positive
        // change gets a leading "+", as in "+1.23%", while a negative one keeps its own "-", as in
        // "-0.50%".
        waitFor("the live quote on the row and in the table", () -> {
            StockInfoVO quoted = load(first.getSymbol());
            return quoted.getNowpri() != 0 && format.format(quoted.getNowpri()).equals(rowText(list, 0, R.id.tv_stock1GainsNum))
                    && ((quoted.getChangepercent() > 0 ? "+" : "") + format.format(quoted.getChangepercent()) + "%")
                    .equals(rowText(list, 0, R.id.tv_stock1GainsPercent));
        });
        String percent = rowText(list, 0, R.id.tv_stock1GainsPercent);
        // The percent view is selected exactly when the change is negative, and "-0.00%" counts as
        // not negative.
        assertEquals(percent.startsWith("-") && !percent.equals("-0.00%"),
                list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_stock1GainsPercent).isSelected());
        // The backend's request log must contain a realtimeQuotes call that names the first stock.
        assertTrue(app.backend.log().stream().anyMatch(l -> l.contains("realtimeQuotes") && l.contains(first.getSymbol())));

        // a row opens its chart and is kept as viewed; a pull shows the viewed stocks
        String viewed = rowText(list, 2, R.id.tv_stockNum);
        list.getLayoutManager().findViewByPosition(2).performClick();
        StockDetailsActivity chart = next(main, StockDetailsActivity.class);
        assertEquals(rowText(list, 2, R.id.tv_stockName), ((TextView) chart.findViewById(R.id.tv_title)).getText().toString());
        // The history record is written without being awaited, so the test polls
        // loadStockRecord(1) until it is not empty.
        waitFor("the viewing history", () -> !stocks.loadStockRecord(1).subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        SwipeRefreshLayout refresh = main.findViewById(R.id.rv_srf);
        pull(refresh);
        // One row and a stopped spinner show that the pull's load has finished.
        waitFor("the viewed stocks", () -> list.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
        assertEquals(viewed, rowText(list, 0, R.id.tv_stockNum));
    }

    @Test
    public void chartPageLoadsTheConfiguredServersChartAndStepsBack() throws Exception {
        MainActivity main = startMain(app);
        RecyclerView list = openStockTab(main);
        String symbol = rowText(list, 1, R.id.tv_stockNum);
        list.getLayoutManager().findViewByPosition(1).performClick();
        StockDetailsActivity chart = next(main, StockDetailsActivity.class);
        WebView web = chart.findViewById(R.id.wv_commen);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The chart page address is the backend base with its /app/api/ part replaced by the page
        // path; the stock's code and a height parameter follow it.
        String page = app.backend.baseUrl().replace("/app/api/", "/qiquanbao/generator/kxian/diagram.html?code=");
        assertTrue(url, url.startsWith(page + symbol + "&height="));
        // Fetches the loaded address from the backend and checks that the page names the stock and
        // embeds its day chart.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(rowText(list, 1, R.id.tv_stockName)) && html.contains("/app/chart/" + symbol + "/day.png"));
        }

        // back first steps back through a link followed inside the chart; the title's arrow leaves
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(page + "000001.SH");
        // Back is consumed: goBack is called once, and the chart stays open.
        assertTrue(chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        // After that step back only one entry is left, so the WebView can't go back any further.
        assertFalse(web.canGoBack() || chart.isFinishing());
        // The title's left button finishes the page no matter what history is left.
        chart.findViewById(R.id.fm_title_left).performClick();
        assertTrue(chart.isFinishing());
    }

    /** A stock table that can't be opened (an older build's file) fails the list; a pull's spinner still stops. */
    @Test
    public void aListThatFailsToLoadStopsTheSpinner() throws Exception {
        // Creating the database file before login, with a version one below AppDatabase.VERSION,
        // makes opening the stock table fail.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(AppDatabase.VERSION - 1);
        old.close();
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);
        AppRule.click(main, R.id.navigation_stock);
        SwipeRefreshLayout refresh = main.findViewById(R.id.rv_srf);
        pull(refresh);
        // The wait passes only if the screen turns the spinner off after the failed load.
        waitFor("the spinner to stop", () -> !refresh.isRefreshing());
    }

    /** Logs the demo user in and starts the app from the launcher, which fills the stock table, up to Main. */
    public static MainActivity startMain(AppRule app) throws Exception {
        app.loginDemo();
        LoadingActivity loading = AppRule.start(LoadingActivity.class);
        // The loading screen stores DATA_UPDATE_TIME in preferences; waiting for it keeps tests
        // from reading an empty stock table.
        waitFor("the stock table", () -> PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).get("DATA_UPDATE_TIME") != null);
        // Advances the main looper clock two seconds so the loading screen's delayed work runs
        // before MainActivity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(loading, MainActivity.class);
    }

    public static RecyclerView openStockTab(MainActivity main) {
        AppRule.click(main, R.id.navigation_stock);
        RecyclerView list = main.findViewById(R.id.rv_common);
        // More than two attached children means rows have been bound, not only an empty list.
        waitFor("the stock list", () -> list.getChildCount() > 2);
        return list;
    }

    public static String rowText(RecyclerView list, int row, int id) {
        // findViewByPosition gives only laid-out rows; for a row off screen it returns null, and
        // the cast line then throws.
        View view = list.getLayoutManager().findViewByPosition(row);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static StockInfoVO load(String symbol) {
        // Blocks on the io scheduler until the table returns the stock for this symbol.
        return DataSourceManager.getDataSource().loadStock(symbol).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** What a pull on a list does: the spinner shows and the screen's listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
        // reflection; if the field is renamed, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on before the listener runs, as with a real pull, so the test can
        // check that the screen turns it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
