/*
 * Tests the option screens under Robolectric against the AppRule backend: the OptionActivity hub
 * with its purchase, position and settlement pages, the OptionPurchaseActivity form, the stock
 * search pick and the quote dialog. Most tests first run loggedInWithStocks so forms have a stock
 * table. They reach a form through page or next, wait for it with loaded, and press submit through
 * submit, which waits out the form's 800 ms tap guard. Requests are read back from the backend log
 * by lastRequest. Orders are prepared with heldOrder through OrderApi before the screens open.
 */
package com.pelvinia.strands.module.options;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.dialog.OptionPurchaseResultDialog;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.login.activity.LoadingActivity;
import com.pelvinia.strands.module.options.activity.OptionActivity;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;
import com.pelvinia.strands.module.options.activity.StockSearchActivity;
import com.pelvinia.strands.module.options.fragment.OptionPositionFragment;
import com.pelvinia.strands.module.options.fragment.OptionPurchaseFragment;
import com.pelvinia.strands.module.options.fragment.OptionSettlementFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The option jobs: the hub, buying from the tab or the screen form, subscribing, positions and settled orders. */
@RunWith(RobolectricTestRunner.class)
public class OptionJobsTest {
    /**
     * JUnit applies the rule around each test; it provides the login and the backend, including
     * its log and stop.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The demo user logged in and the local stock table filled, as the start screen fills it. */
    private void loggedInWithStocks() throws Exception {
        // LoadingActivity fills the local stock table; DATA_UPDATE_TIME turning non-empty marks
        // that as done, so forms have a first stock to show.
        app.loginDemo();
        AppRule.start(LoadingActivity.class);
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        AppRule.waitFor("the stock list", () -> !"".equals(prefs.get("DATA_UPDATE_TIME", "")));
    }

    /** A subscribed order (awaiting exercise) of 20万 in 招商银行, bought through the app's OrderApi. */
    private static String heldOrder() {
        // Enquiry, then subscription, leaves the order awaiting exercise; its number is returned
        // for matching rows and requests.
        OrderApi api = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(OrderApi.class);
        Map<String, String> terms = new HashMap<>();
        terms.put("gcode", "600036.SH");
        terms.put("notionalprice", "20");
        terms.put("period", "30");
        terms.put("buymethod", "1");
        return api.subscribedShares(api.enquiry(terms).blockingFirst().getOrderno()).blockingFirst().getOrderno();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(OptionActivity options, int index) {
        ((TabLayout) options.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Selecting a tab makes the ViewPager add pages; the page is then taken by its position in
        // the fragment manager's list.
        AppRule.waitFor("page " + index, () -> options.getSupportFragmentManager().getFragments().size() > index);
        return options.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Waits until the purchase form has its stock, live price, dictionaries and minimum, and no longer shows loading. */
    private static View loaded(View form) {
        // The form is ready when all four hold: a stock type shown, the principal hint set, both
        // buy-way cells bound, and no dialog still showing to swallow the next tap.
        AppRule.waitFor("the purchase form", () -> !text(form, R.id.tv_optionType).isEmpty()
                && ((TextView) form.findViewById(R.id.et_optionNotionalPrincipal)).getHint() != null
                && ((RecyclerView) form.findViewById(R.id.rv_optionBuyWay)).getChildCount() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return form;
    }

    /** Types the principal and presses submit (the form drops taps closer than 800 ms). */
    private static void submit(View form, String principal) throws InterruptedException {
        // 850 ms is past the 800 ms guard, so this click is not taken as a repeat of the previous
        // submit.
        Thread.sleep(850);
        ((TextView) form.findViewById(R.id.et_optionNotionalPrincipal)).setText(principal);
        form.findViewById(R.id.tv_optionSubmit).performClick();
        // Running the main looper lets the click's toast or request start before the caller
        // checks.
        shadowOf(getMainLooper()).idle();
    }

    private static View quote(FragmentActivity activity) {
        // The quote dialog appears after the enquiry replies, so the test waits for it.
        AppRule.waitFor("the quote", () -> shownQuote(activity) != null);
        return shownQuote(activity);
    }

    private static View shownQuote(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a quote dialog fragment that already has its view counts as shown.
            if (f instanceof OptionPurchaseResultDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Picks the stock in a row of the search's list and hands the result back as the system does. */
    private static void pick(Activity form, int row) {
        // peek leaves the start for next; the intent is kept so the result is delivered to this
        // request.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        StockSearchActivity search = AppRule.next(form, StockSearchActivity.class);
        RecyclerView stocks = search.findViewById(R.id.rv_stockSearchRecord);
        AppRule.waitFor("the stocks", () -> stocks.getChildCount() > row);
        stocks.getChildAt(row).performClick();
        // A pick must finish the search screen.
        assertTrue("the pick returns to the form", search.isFinishing());
        // Delivers the search's result intent with RESULT_OK, as on return to the form.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** The query of the last request the stand-in received on this path, with a leading and a trailing '&'. */
    private String lastRequest(String path) {
        String found = null;
        for (String line : app.backend.log()) {
            // The last matching line wins. The added '&' at both ends lets callers match whole
            // parameters: "&buymethod=2&" does not match buymethod=20.
            if (line.contains("/app/api/" + path + "?")) {
                found = "&" + line.substring(line.indexOf('?') + 1) + "&";
            }
        }
        // null when the path was never asked for.
        return found;
    }

    /** Binds the first row again for an order with this profit, as a recycled row is bound; the field's colour. */
    private static int profitColour(RecyclerView list, double profit, int field) {
        // Sets the first order's clearing money and binds position 0 again in place. Binding −100
        // first and then 100 checks that a row recycled from a loss turns to the gain colour.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ((OrderInfoVO) adapter.getData().get(0)).setClearingmoney(profit);
        adapter.bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        return ((TextView) list.getChildAt(0).findViewById(field)).getCurrentTextColor();
    }

    private static RecyclerView rows(View page, int list, int firstField) {
        RecyclerView rows = page.findViewById(list);
        // A row counts only once it holds the first field, so an empty-state row does not end the
        // wait.
        AppRule.waitFor("the rows", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(firstField) != null);
        return rows;
    }

    @Test
    public void theOptionTabOpensTheHubWithPurchasePositionsAndSettledPages() throws Exception {
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);
        AppRule.click(main, R.id.navigation_option);
        OptionActivity options = AppRule.next(main, OptionActivity.class);

        TabLayout tabs = options.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("申购", tabs.getTabAt(0).getText().toString());
        assertEquals("持仓", tabs.getTabAt(1).getText().toString());
        assertEquals("结算", tabs.getTabAt(2).getText().toString());
        // Selecting the last tab has all three pages created, so they can be checked by position.
        page(options, 2);
        List<Fragment> pages = options.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof OptionPurchaseFragment);
        assertTrue(pages.get(1) instanceof OptionPositionFragment);
        assertTrue(pages.get(2) instanceof OptionSettlementFragment);
        // The settlement page asks for orders with status 6.
        AppRule.waitFor("the settled orders asked for", () -> lastRequest("order/myorders") != null
                && lastRequest("order/myorders").contains("&orderstatus=6&"));
    }

    @Test
    public void tabFormChecksThePrincipalAndEnquiresWithTheChosenStockAndTerms() throws Exception {
        loggedInWithStocks();
        OptionActivity options = AppRule.start(OptionActivity.class);
        View form = loaded(page(options, 0));
        assertEquals("浦发银行(600000.SH)", text(form, R.id.tv_optionStockName)); // no stock viewed yet: the first
        // The hint gives the minimum of 10万.
        assertEquals("最低10万起", ((TextView) form.findViewById(R.id.et_optionNotionalPrincipal)).getHint().toString());
        assertEquals("whole 万 only", InputType.TYPE_CLASS_NUMBER,
                ((TextView) form.findViewById(R.id.et_optionNotionalPrincipal)).getInputType());

        // Each bad principal stops at its toast: empty, the leading zero in 050, and 9 below the
        // minimum.
        submit(form, "");
        assertEquals("请输入名义本金", ShadowToast.getTextOfLatestToast());
        submit(form, "050");
        assertEquals("名义本金格式错误", ShadowToast.getTextOfLatestToast());
        submit(form, "9");
        assertEquals("名义本金最低10万起", ShadowToast.getTextOfLatestToast());
        // None of the rejected principals sent an enquiry.
        assertNull(lastRequest("order/enQuiry"));

        AppRule.click(options, R.id.tv_optionStockName);
        // Row 1 of the search list is 招商银行.
        pick(options, 1);
        assertEquals("招商银行(600036.SH)", text(form, R.id.tv_optionStockName));
        // A stock change reloads the form, so it is waited for again before the terms are chosen.
        loaded(form);
        ((RecyclerView) form.findViewById(R.id.rv_optionVestingPeriod)).getChildAt(2).performClick();
        ((RecyclerView) form.findViewById(R.id.rv_optionBuyWay)).getChildAt(1).performClick();
        // The third vesting period and the second buy way are chosen; the live price is kept to
        // check gCurPrice and exerciseprice.
        String price = text(form, R.id.tv_optionStockPrice);
        submit(form, "25");
        View quote = quote(options);
        String sent = lastRequest("order/enQuiry");
        // exercisepricetitle=100%25 is 100% URL-encoded; the chosen period is sent as 60 days with
        // the code P60.
        for (String param : new String[]{"gcode=600036.SH", "notionalprice=25", "period=60", "periodCode=P60",
                "stocktype=1", "buymethod=2", "exercisepricetitle=100%25", "gCurPrice=" + price, "exerciseprice=" + price}) {
            assertTrue(sent + " has " + param, sent.contains("&" + param + "&"));
        }
        // The quote shows the chosen terms.
        assertEquals("2个月", text(quote, R.id.tv_pResultVestingPeriod));
        assertEquals("限价买入", text(quote, R.id.tv_pResultBuyWay));
        quote.findViewById(R.id.iv_pResultCancel).performClick();
        // Closing the quote removes the dialog's view once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertNull(shownQuote(options));

        View again = loaded(page(AppRule.start(OptionActivity.class), 0)); // the stock viewed last comes first
        assertEquals("招商银行(600036.SH)", text(again, R.id.tv_optionStockName));
    }

    @Test
    public void aRecommendedOrderOpensTheScreenFormWhereTheStockCanBeChanged() throws Exception {
        loggedInWithStocks();
        // The held order in 招商银行 is what the first recommended row opens.
        heldOrder();
        MainActivity main = AppRule.start(MainActivity.class);
        StockSearchActivity.start(main, 1); // what the stock tab's search button does: its picks open the chart
        // Takes away the search start so the next started activity is the purchase screen.
        shadowOf(main).getNextStartedActivity();
        RecyclerView recommended = main.findViewById(R.id.rv_home);
        AppRule.waitFor("the recommended orders", () -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        OptionPurchaseActivity buy = AppRule.next(main, OptionPurchaseActivity.class);
        View form = loaded(buy.findViewById(android.R.id.content));
        assertEquals("招商银行(600036.SH)", text(form, R.id.tv_optionStockName));

        AppRule.click(buy, R.id.tv_optionStockName);
        // Row 2 of the search list is 贵州茅台.
        pick(buy, 2);
        assertEquals("贵州茅台(600519.SH)", text(form, R.id.tv_optionStockName));
        loaded(form);
        submit(form, "30");
        assertEquals("贵州茅台", text(quote(buy), R.id.tv_pResultStockName));
        // The enquiry names the newly picked stock.
        assertTrue(lastRequest("order/enQuiry").contains("&gcode=600519.SH&"));
    }

    @Test
    public void confirmingTheQuoteShowsItsTermsAndAgreementAndSubscribes() throws Exception {
        loggedInWithStocks();
        OptionActivity options = AppRule.start(OptionActivity.class);
        submit(loaded(page(options, 0)), "20");
        View quote = quote(options);
        assertEquals("浦发银行", text(quote, R.id.tv_pResultStockName));
        // A principal of 20 in 万 shows as 200000元; the balance is the demo's 1000000.
        assertEquals("200000元", text(quote, R.id.tv_pResultNotionalPrincipal));
        assertEquals("1000000元", text(quote, R.id.tv_pResultBalance));
        // The quote lists five rows of terms.
        assertEquals(5, ((RecyclerView) quote.findViewById(R.id.rv_pResult)).getAdapter().getItemCount());

        TextView agreement = quote.findViewById(R.id.tv_pResultAgreement);
        Spanned link = (Spanned) agreement.getText();
        AppRule.waitFor("the agreement", () -> { // a tap before the clauses arrive does nothing
            // Each try taps the first clickable span and checks whether a screen was started.
            link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(agreement);
            return shadowOf(options).peekNextStartedActivity() != null;
        });
        AppRule.next(options, H5Activity.class);

        quote.findViewById(R.id.tv_pResultSubmit).performClick();
        AppRule.waitForToast("认购成功");
        AppRule.waitFor("the quote closed", () -> shownQuote(options) == null);
        // The new order shows on the positions page.
        RecyclerView held = rows(page(options, 1), R.id.rv_optionPosition, R.id.tv_oPStockName);
        assertEquals("浦发银行", text(held.getChildAt(0), R.id.tv_oPStockName));
    }

    @Test
    public void positionsListHeldOrdersToExerciseOrAddTo() throws Exception {
        loggedInWithStocks();
        String orderno = heldOrder();
        OptionActivity options = AppRule.start(OptionActivity.class);
        RecyclerView list = rows(page(options, 1), R.id.rv_optionPosition, R.id.tv_oPNumber);
        View row = list.getChildAt(0);
        assertEquals(orderno, text(row, R.id.tv_oPNumber));
        assertEquals("招商银行", text(row, R.id.tv_oPStockName));
        assertEquals("(600036.SH)", text(row, R.id.tv_oPStockNum));
        // The gain colour, compared against in the checks below.
        int up = ContextCompat.getColor(options, R.color.stock_up);
        // Binds a loss first, so the next binding must change the colour.
        profitColour(list, -100, R.id.tv_oPStockProfitLoss);
        assertEquals("a gain after a loss", up, profitColour(list, 100, R.id.tv_oPStockProfitLoss));
        // The first bound row's price is shown in the gain colour.
        assertEquals(up, ((TextView) row.findViewById(R.id.tv_oPStockPrice)).getCurrentTextColor());

        row.findViewById(R.id.tv_oPAdd).performClick();
        OptionPurchaseActivity add = AppRule.next(options, OptionPurchaseActivity.class);
        View form = loaded(add.findViewById(android.R.id.content));
        assertEquals("招商银行(600036.SH)", text(form, R.id.tv_optionStockName));
        AppRule.click(add, R.id.tv_optionStockName);
        // A form opened from a position starts no search when its stock is tapped.
        assertNull("the stock of a position stays", shadowOf(add).getNextStartedActivity());

        row.findViewById(R.id.tv_oPExercise).performClick();
        AppRule.waitForToast("已提交");
        // The exercise request names this row's order.
        assertTrue(lastRequest("order/exercises").contains("&orderno=" + orderno + "&"));
        // After the reload the first row no longer binds an order number, since the exercised
        // order has left the positions.
        AppRule.waitFor("the list reloaded", () -> list.getChildAt(0).findViewById(R.id.tv_oPNumber) == null);
    }

    @Test
    public void settledOrdersShowHowTheyEnded() throws Exception {
        loggedInWithStocks();
        String orderno = heldOrder();
        // Exercised before the screen opens, so the order is already settled.
        RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(OrderApi.class).exercises(orderno).blockingFirst();
        OptionActivity options = AppRule.start(OptionActivity.class);
        RecyclerView list = rows(page(options, 2), R.id.rv_optionSettlement, R.id.tv_oSOrderNum);
        View row = list.getChildAt(0);
        assertEquals(orderno, text(row, R.id.tv_oSOrderNum));
        assertEquals("自主行权", text(row, R.id.tv_oSType));
        // A principal of 20万 shows as 200000.
        assertEquals("200000", text(row, R.id.tv_oSPrincipal));
        assertEquals("招商银行", text(row, R.id.tv_oSStockName));
        assertEquals("(600036.SH)", text(row, R.id.tv_oSStockNum));
        profitColour(list, -100, R.id.tv_oSProfitLoss);
        assertEquals("a gain after a loss", ContextCompat.getColor(options, R.color.stock_up),
                profitColour(list, 100, R.id.tv_oSProfitLoss));
    }

    @Test
    public void aPullOnPositionsLeavesOnePollGoing() throws Exception {
        loggedInWithStocks();
        heldOrder();
        OptionActivity options = AppRule.start(OptionActivity.class);
        rows(page(options, 1), R.id.rv_optionPosition, R.id.tv_oPNumber);
        ((OptionPositionFragment) options.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        // Half a second lets the refresh settle before counting.
        long mark = System.currentTimeMillis() + 500;
        AppRule.waitFor("the refresh", () -> System.currentTimeMillis() > mark);
        int before = polls();
        AppRule.waitFor("a poll's period", () -> System.currentTimeMillis() > mark + 5200);
        // The count comes from the backend log, so polls from any poller add up; at most two may
        // arrive in the 5.2 s.
        assertTrue("polls in 5.2 s: " + (polls() - before), polls() - before <= 2);
    }

    /** Position polls the stand-in received: page 1 sized to the list. */
    private int polls() {
        // Polls are told apart from page loads: status 4 requests without "pageSize=10&", which
        // the list's own pages carry.
        return (int) app.backend.log().stream().filter(l -> l.contains("order/myorders?")
                && l.contains("orderstatus=4") && !l.contains("pageSize=10&")).count();
    }

    @Test
    public void aFailedEnquiryOrLoadLeavesNoLoadingOverTheForms() throws Exception {
        loggedInWithStocks();
        OptionActivity options = AppRule.start(OptionActivity.class);
        // Opens the screen form for 600036.SH.
        OptionPurchaseActivity.start(options, "600036.SH", false);
        View screen = loaded(AppRule.next(options, OptionPurchaseActivity.class).findViewById(android.R.id.content));
        // With the backend stopped, every request from here on fails.
        app.backend.stop();
        submit(screen, "20");
        AppRule.waitForToast("连接失败");
        // After the failed enquiry, its loading dialog must close.
        AppRule.waitFor("the enquiry's loading closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        View form = page(AppRule.start(OptionActivity.class), 0);
        // The tab form, loading with the backend down, shows its fl_error retry view.
        AppRule.waitFor("the retry view", () -> form.findViewById(R.id.fl_error).getVisibility() == View.VISIBLE);
        AppRule.waitFor("no loading over it", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
