/*
 * Robolectric tests drive the home tab of MainActivity and the stock detail screen against the
 * backend held by AppRule. They check the index quotes, banners, notices, recommended orders, pull
 * to refresh, the service call with its phone permission, and the K-line charts. Most tests log in
 * the demo user through the rule, start an activity, and then use waitFor until asynchronous
 * answers reach the views or the backend's request log. The polling tests steer the local time of
 * day by replacing the JVM default time zone through at, and restore the saved zone in finally.
 * They alter backend answers per test with override and read progress from the log, where quotes
 * counts the index requests.
 */
package com.pelvinia.strands.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.entity.StockParamVO;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.home.activity.StockDetailActivity;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.module.stock.StockJobsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (J09), calling the service (J10) and the K-line images (J11). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * JUnit builds a new rule for each test; it supplies the backend, the demo login and the
     * helpers that start and wait.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void homeTabShowsBannersNoticesIndexQuotesAndRecommendedOrders() throws Exception {
        // The login comes before the start, so a stored user already exists when MainActivity is
        // created.
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);

        // index quotes: named by code, two decimals, a sign, selected (green) when falling
        waitFor("index quotes", () -> "深证成指".equals(text(main, R.id.tv_homeStock2Name)));
        assertEquals("上证指数", text(main, R.id.tv_homeStock1Name));
        assertEquals("创业板指", text(main, R.id.tv_homeStock3Name));
        for (int id : new int[]{R.id.tv_homeStock1GainsNum, R.id.tv_homeStock2GainsNum, R.id.tv_homeStock3GainsNum}) {
            String change = text(main, id);
            // The pattern is an optional sign, digits and exactly two decimals, such as "12.30" or
            // "-3.05"; passing the text as the message shows the wrong value on failure.
            assertTrue(change, change.matches("[+-]?\\d+\\.\\d{2}"));
            // The view must be selected exactly when the change is negative; "-0.00" counts as not
            // falling, so "-1.25" gives true while "-0.00" and "0.50" give false.
            assertEquals(change.startsWith("-") && !change.equals("-0.00"), main.findViewById(id).isSelected());
        }
        assertTrue(text(main, R.id.tv_homeStock1Price).matches("\\d+\\.\\d{2}"));
        assertTrue(text(main, R.id.tv_homeStock1GainsPercent).matches("[+-]?\\d+\\.\\d{2}%"));

        // a banner opens its page (HTML content)
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        // The adapter is set only once the banner list has been answered, so clicking earlier
        // would find no page.
        waitFor("banners", () -> banner.getAdapter() != null);
        // A ViewPager keeps neighbouring pages as children too, so currentPage picks the one
        // scrolled into view.
        currentPage(banner).performClick();
        H5Activity guide = next(main, H5Activity.class);
        // The guide is loaded as HTML data, not as a URL, so the shadow's last loadDataWithBaseURL
        // call holds it.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.wv_commen)).getLastLoadDataWithBaseURL().data.contains("新手指南"));

        // notices: the rotating text, one page and indicator each; the second page opens its address
        waitFor("the notice text", () -> Arrays.asList("平台服务时间调整通知", "委托合作协议更新公告").contains(text(main, R.id.tv_homeNotice)));
        ViewPager notices = main.findViewById(R.id.vp_home_notice);
        LinearLayout indicators = main.findViewById(R.id.ll_home_vp_seector);
        // The pager draws one indicator per notice, and the backend answers two notices.
        assertEquals(2, indicators.getChildCount());
        notices.setCurrentItem(1, false);
        // setCurrentItem without smooth scrolling still posts work, and idling the main looper
        // lets the page change listener update the indicators first.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow drawable records the resource it was created from, which identifies the
        // selected indicator image.
        assertEquals(R.drawable.icon_home_select, shadowOf(((ImageView) indicators.getChildAt(1)).getDrawable()).getCreatedFromResId());
        currentPage(notices).performClick();
        H5Activity notice = next(main, H5Activity.class);
        assertEquals(app.backend.baseUrl().replace("/app/api/", "/app/page/CLAUS_ORDER_PRODUCTION"),
                shadowOf((WebView) notice.findViewById(R.id.wv_commen)).getLastLoadedUrl());

        // an order is subscribed; a pull shows it among the recommended orders and the spinner stops
        Map<String, String> enquiry = new HashMap<>();
        enquiry.put("gcode", "600000.SH");
        enquiry.put("notionalprice", "10");
        enquiry.put("period", "30");
        // The order is created through the API directly, not through the screens, using the same
        // Retrofit client as the app.
        OrderApi orders = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(OrderApi.class);
        // The enquiry answer supplies the order number to subscribe; blockingFirst waits for each
        // answer on the test thread.
        orders.subscribedShares(orders.enquiry(enquiry).blockingFirst().getOrderno()).blockingFirst();
        RecyclerView list = main.findViewById(R.id.rv_home);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srf_home);
        pull(refresh);
        // Two sysSubscribedOrders requests are expected, one from the tab's first load and one
        // from the pull, and the row count must be exactly one.
        waitFor("the recommended order", () -> list.getChildCount() == 1 && !refresh.isRefreshing()
                && app.backend.log().stream().filter(l -> l.contains("order/sysSubscribedOrders")).count() == 2);

        // the row: masked name, age, stock and notional principal; it opens the purchase form
        View row = list.getChildAt(0);
        // The name keeps its first character and replaces the rest with three asterisks.
        assertEquals("演***", ((TextView) row.findViewById(R.id.tv_homeName)).getText().toString());
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_homeTime)).getText().toString());
        assertEquals("申购  浦发银行     名义本金  100000", ((TextView) row.findViewById(R.id.tv_homeDescribe)).getText().toString());
        row.performClick();
        // getNextStartedActivity returns the intent the click started without launching that
        // screen.
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(OptionPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("600000.SH", purchase.getStringExtra("gCode"));
    }

    /**
     * The index quote loop (HomeFragment) polls every 2 s from 09:30 to 11:30 and 13:00 to 15:00 local time: before
     * the open and over the noon break it sleeps until the session starts and then polls on; after the close it
     * stops (a pull to refresh asks once more). The local time is set through the default time zone.
     */
    @Test
    public void indexQuotesArePolledInTradingHours() throws Exception {
        // at changes the zone for the whole JVM, so the old one is saved and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // The activity is built without setup so the clock can be set before the fragment starts
        // its loop.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        try {
            app.loginDemo();
            at("10:30:00");
            main.setup();
            // Two requests for the first index show that the loop repeats, not just the first
            // load.
            waitFor("polling in trading hours", () -> quotes() >= 2);

            // Stopping first means the change of time is seen on the next resume, which asks once
            // even after the close.
            main.pause().stop();
            at("15:30:00");
            int closed = quotes();
            main.restart().resume();
            waitFor("one quote after the close", () -> quotes() == closed + 1);
            // Sleeping beyond the 2 s period and then idling proves that no second request follows
            // after the close.
            Thread.sleep(2500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(closed + 1, quotes());
            pull(main.get().findViewById(R.id.srf_home));
            waitFor("a quote on pulling", () -> quotes() == closed + 2);

            // Each time is three seconds before a session opens, so the loop must sleep through it
            // and then poll at least twice.
            for (String beforeSession : new String[]{"09:29:57", "12:59:57"}) {
                main.pause().stop();
                at(beforeSession);
                int count = quotes();
                main.restart().resume();
                waitFor("polling once the session opens at " + beforeSession, () -> quotes() >= count + 2);
            }
        } finally {
            // Closing the activity ends its loop before the zone is restored, so it cannot poll at
            // the test's false time.
            main.close();
            TimeZone.setDefault(zone);
        }
    }

    /** Notices rotate only while the tab is started, and a new, shorter list starts them over with one listener. */
    @Test
    public void noticesRotateWhileStartedAndStartOverWithANewList() throws Exception {
        // The phase selects the notice answer: 0 and 1 return the full list, and 2 returns only
        // the second notice.
        AtomicInteger phase = new AtomicInteger();
        CountDownLatch stopped = new CountDownLatch(1);
        // Only the notice request, type "3", is changed; other advertisement requests get the
        // backend's own answer unchanged.
        app.backend.override("cfg/findAdvertisementList", (query, own) -> {
            if (!"3".equals(query.get("advertisementtyoe"))) {
                return own;
            }
            try {
                // The backend thread blocks until the test has stopped the activity, at most 10 s,
                // so the list arrives while the tab is stopped.
                stopped.await(10, TimeUnit.SECONDS); // the first answer comes after the stop
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // subList(1, 2) is a one-element list that holds the second notice.
            return phase.get() == 2 ? ((List<?>) own).subList(1, 2) : own;
        });
        app.loginDemo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            controller.pause().stop();
            // The latch is released only after the stop, so the answer cannot arrive while the tab
            // is started.
            stopped.countDown();
            ViewPager notices = main.findViewById(R.id.vp_home_notice);
            waitFor("the notices", () -> notices.getAdapter() != null);
            // The pause plus idle gives a rotation time to run; the text stays empty because a
            // stopped tab must not rotate.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(main, R.id.tv_homeNotice));

            phase.set(1);
            controller.restart().resume();
            waitFor("the first notice", () -> "平台服务时间调整通知".equals(text(main, R.id.tv_homeNotice)));
            // After a restart with a new list the listener count must be unchanged, so no second
            // page listener has been added.
            int listeners = listeners(notices);
            controller.pause().stop();
            phase.set(2);
            controller.restart().resume();
            waitFor("the new list's notice", () -> "委托合作协议更新公告".equals(text(main, R.id.tv_homeNotice)));
            assertEquals(listeners, listeners(notices));
        } finally {
            controller.close();
        }
    }

    /** A pass whose quotes lack a value shows nothing, and polling goes on to show the next one. */
    @Test
    @SuppressWarnings("unchecked")
    public void quotesLackingAValueAreSkipped() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        AtomicInteger lacking = new AtomicInteger(1);
        // While lacking is 1, the override removes "new" from the third table of each three-table
        // answer, changing the answer in place before returning it.
        app.backend.override("stock/realtimeQuotes", (query, own) -> {
            List<Map<String, Object>> tables = (List<Map<String, Object>>) ((Map<String, Object>) own).get("tables");
            if (lacking.get() == 1 && tables.size() == 3) {
                ((Map<String, Object>) tables.get(2).get("table")).remove("new");
            }
            return own;
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        try {
            app.loginDemo();
            at("10:30:00");
            main.setup();
            // Two passes with the missing value must go by without failing the loop.
            waitFor("a pass lacking a price", () -> quotes() >= 2);
            // From now on the answers are complete, and the next pass must fill the names.
            lacking.set(0);
            waitFor("the next full pass", () -> "深证成指".equals(text(main.get(), R.id.tv_homeStock2Name)));
        } finally {
            main.close();
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFailedPullStopsTheSpinner() throws Exception {
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);
        // Waiting for the first quotes lets the start's requests finish before the backend stops.
        waitFor("index quotes", () -> "深证成指".equals(text(main, R.id.tv_homeStock2Name)));
        // With the backend stopped the pull's request fails, and the spinner must still stop.
        app.backend.stop();
        SwipeRefreshLayout refresh = main.findViewById(R.id.srf_home);
        pull(refresh);
        waitFor("the spinner to stop", () -> !refresh.isRefreshing());
    }

    @Test
    public void callingTheServiceAsksForThePhonePermission() throws Exception {
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);
        // The number is read from the activity's phoneNumber field once the backend has answered
        // it.
        waitFor("the service number", () -> "400-800-8888".equals(main.phoneNumber));

        click(main, R.id.iv_homeOnline);
        // The dialog is added with an empty tag, so the empty string finds it.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("400-800-8888", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        // The shadow must hold the grant before the result is delivered, because the app checks
        // the permission again when it calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(main, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8888", call.getDataString());

        // refused for good: the permission dialog leads to the app's settings
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.iv_homeOnline);
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        answer(main, PackageManager.PERMISSION_DENIED);
        DialogFragment refused = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        TextView message = refused.getDialog().findViewById(R.id.tv_permissionMessage);
        assertTrue(message.getText().toString().contains("电话"));
        refused.getDialog().findViewById(R.id.tv_permissionSubmit).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void kLineImagesShowTheFourCharts() throws Exception {
        app.loginDemo();
        // started as HomeFragment.onItemClick builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class);
        // The parameters travel as an extra keyed by the simple class name of StockParamVO.
        intent.putExtra(StockParamVO.class.getSimpleName(), new StockParamVO().setStockCode("600036.SH").setStockName("招商银行"));
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
        assertEquals("招商银行", text(detail, R.id.tv_title_name));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        assertEquals("分时", tabs.getTabAt(0).getText().toString());
        assertEquals("月K", tabs.getTabAt(3).getText().toString());
        // Opening the screen requests the minute chart, and selecting the fourth tab requests the
        // month chart; both are found in the backend log by path.
        waitFor("the minute chart", () -> app.backend.log().stream().anyMatch(l -> l.endsWith("/app/chart/600036.SH/min.png")));
        tabs.getTabAt(3).select();
        waitFor("the month chart", () -> app.backend.log().stream().anyMatch(l -> l.endsWith("/app/chart/600036.SH/month.png")));
    }

    /**
     * The method counts the logged requests that contain both "realtimeQuotes" and "000001.SH", so
     * the tests use it to measure the polling loop.
     */
    private int quotes() {
        return (int) app.backend.log().stream().filter(l -> l.contains("realtimeQuotes") && l.contains("000001.SH")).count();
    }

    /** Sets the default time zone so that the local time of day is now the given one. */
    private static void at(String time) {
        // The offset is the wanted time of day minus the current UTC time, taken modulo a day; at
        // 02:00 UTC a target of 10:30 gives 37,800,000 − 7,200,000 = 30,600,000 ms, or 8.5 h.
        long offset = Math.floorMod(LocalTime.parse(time).toSecondOfDay() * 1000L - System.currentTimeMillis(), 86_400_000L);
        // Offsets above 12 h become negative, so 20 h becomes −4 h. SimpleTimeZone has no daylight
        // saving, so the local clock is the wanted time only at this moment and runs on from
        // there.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "local"));
    }

    private static int listeners(ViewPager pager) throws Exception {
        // The count is read from the support library's private field by reflection; renaming the
        // field throws NoSuchFieldException.
        Field field = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(pager)).size();
    }

    /** Answers the permission request the screen made last. */
    private static void answer(Activity activity, int result) {
        // Every requested permission gets the same result, and the callback is called directly, as
        // the system would call it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling runs the work the callback posted, such as starting the call or showing the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen;
            // during a scroll none may match, which raises the AssertionError.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * A view under the id that is not a TextView raises ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
