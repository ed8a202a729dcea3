/*
 * Drives the stock search screen from two places it is opened. From the stock tab, typed keywords
 * page through matching stocks, and a pick opens the chart. From the option purchase form, a pick
 * finishes the screen and hands the stock back as a result. Both tests reach the screen through
 * StockJobsTest's helpers, type and poll with AppRule's helpers, and count result rows with
 * stocks, which leaves out the load-more row.
 */
package com.pelvinia.strands.module.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.options.activity.OptionActivity;
import com.pelvinia.strands.module.options.activity.StockSearchActivity;
import com.pelvinia.strands.module.stock.StockJobsTest;
import com.pelvinia.strands.module.stock.activity.StockDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.type;
import static com.pelvinia.strands.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock search (J13): local search in pages of 10, clear, the stock list, and a pick by where it was opened. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void searchFromTheStockTabPagesResultsAndOpensTheChart() throws Exception {
        MainActivity main = StockJobsTest.startMain(app);
        StockJobsTest.openStockTab(main);
        click(main, R.id.iv_stock_search);
        StockSearchActivity search = next(main, StockSearchActivity.class);
        RecyclerView records = search.findViewById(R.id.rv_stockSearchRecord);
        RecyclerView results = search.findViewById(R.id.rv_stockSearchResult);
        // Before anything is typed, the records list shows the stock list; the test waits until
        // all 20 rows are in its adapter.
        waitFor("the stock list", () -> records.getAdapter().getItemCount() == 20);

        // "SH" matches 12 stocks: a page of 10, the rest when the list is scrolled to its end, then no more
        type(search, R.id.et_stockSearchContent, "SH");
        waitFor("the first page", () -> stocks(results) == 10);
        assertEquals(View.GONE, records.getVisibility());
        // Scrolling to the last item reaches the load-more row, which asks for the second page: 10
        // rows plus the 2 remaining make 12.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> stocks(results) == 12);
        // A second scroll to the end must load nothing more; idling the main looper runs any
        // pending work before the count is checked.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, stocks(results));

        // typed quickly, only the last text's results show
        type(search, R.id.et_stockSearchContent, "6");
        // Both texts are typed without waiting, so a late reply for the first text could still
        // overwrite the list.
        type(search, R.id.et_stockSearchContent, "600519");
        waitFor("the last text's result", () -> stocks(results) == 1);
        // The sleep leaves time for such a late reply to arrive; the count must still be 1
        // afterwards.
        Thread.sleep(500);
        assertEquals(1, stocks(results));

        // a new keyword starts again at its first page; clearing shows the stock list again
        type(search, R.id.et_stockSearchContent, "银行");
        waitFor("the banks", () -> stocks(results) == 5);
        // Clearing empties the field and swaps the lists back: records visible, results gone.
        click(search, R.id.tv_stockSearchClear);
        assertEquals("", ((TextView) search.findViewById(R.id.et_stockSearchContent)).getText().toString());
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // opened from the stock tab, a pick opens the chart
        type(search, R.id.et_stockSearchContent, "茅台");
        waitFor("the pick", () -> stocks(results) == 1);
        // Row 0 is the single match; because this search was opened from the stock tab, the click
        // starts StockDetailsActivity.
        results.getLayoutManager().findViewByPosition(0).performClick();
        StockDetailsActivity chart = next(search, StockDetailsActivity.class);
        assertEquals("贵州茅台", ((TextView) chart.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void searchFromThePurchaseFormReturnsThePick() throws Exception {
        MainActivity main = StockJobsTest.startMain(app);
        StockJobsTest.openStockTab(main);
        click(main, R.id.iv_stock_search);
        click(main, R.id.navigation_option);
        OptionActivity form = next(main, OptionActivity.class);
        click(form, R.id.tv_optionStockName);
        // The form starts the search for a result; the test builds the search activity from that
        // same intent, so the search sees how it was opened.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, request).setup().get();
        type(search, R.id.et_stockSearchContent, "600519");
        RecyclerView results = search.findViewById(R.id.rv_stockSearchResult);
        waitFor("the result", () -> stocks(results) == 1);
        results.getLayoutManager().findViewByPosition(0).performClick();
        // Opened from the form, a pick finishes the search instead of opening the chart.
        assertTrue(search.isFinishing());
        // The search's result intent is handed to the form by hand through the shadow, after which
        // the form shows the name with the code in brackets.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("贵州茅台(600519.SH)", ((TextView) form.findViewById(R.id.tv_optionStockName)).getText().toString());
    }

    /** Rows of stocks in a list, without the load-more row. */
    private static int stocks(RecyclerView list) {
        // The main looper is idled first so that adapter updates already posted are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 0 is a stock row; any other type, such as the load-more row, is not
            // counted.
            count += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return count;
    }
}
