/*
 * Drives the order list and order detail screens under Robolectric against the backend that
 * AppRule serves. Each test logs in and creates orders through OrderApi: enquiry, then optionally
 * subscribedShares and exercises, to place each order in a given status. It then opens
 * MyOrderActivity and reads the rows of a status tab. The tab helper selects a tab, idles the main
 * looper and finds the ViewPager page by its fragment tag, so it needs an already started screen.
 * One test counts threads whose stacks hold MyOrderFragment frames to show that refreshes add no
 * polling. Another binds MyOrderAdapter directly to check each status label.
 */
package com.pelvinia.strands.module.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.OrderApi;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.MyOrderActivity;
import com.pelvinia.strands.module.mine.activity.OrderDetailActivity;
import com.pelvinia.strands.module.mine.adapter.MyOrderAdapter;
import com.pelvinia.strands.module.mine.fragment.MyOrderFragment;
import com.pelvinia.strands.module.options.activity.OptionPurchaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.start;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static com.pelvinia.strands.module.mine.MineScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 orders by status, J33 order detail: subscribe, exercise, add. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * JUnit applies the rule around each test; the tests use it to log in and to reach the
     * backend's log and refusals.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Builds an OrderApi client from RetrofitUtil's instance for the application, so set-up
     * requests reach the backend the screens talk to.
     */
    private OrderApi orders() {
        return RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(OrderApi.class);
    }

    /** An enquiry as the purchase form sends it: a new order awaiting subscription. */
    private String enquire() {
        // Fixed terms: stock 600000.SH, principal 10 (the detail later shows 名义本金（万元） 10.00) and a
        // 30-day period.
        Map<String, String> form = new HashMap<>();
        form.put("gcode", "600000.SH");
        form.put("notionalprice", "10");
        form.put("period", "30");
        form.put("periodName", "1个月");
        form.put("buymethod", "1");
        form.put("stocktype", "1");
        // blockingFirst waits for the enquiry's first reply; its order number is the handle for
        // the later status changes.
        return orders().enquiry(form).blockingFirst().getOrderno();
    }

    /** The list of the tab at this position, selected. */
    private static RecyclerView tab(MyOrderActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idling the main looper lets the ViewPager switch and create the selected page before its
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // page can be found from its tab position.
        View page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":" + position).getView();
        return page.findViewById(R.id.rv_common);
    }

    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden view reads as "", so assertEquals("", ...) checks that a button is not shown.
        return view.isShown() ? view.getText().toString() : "";
    }

    @Test
    public void ordersAreListedUnderTheirStatusTabsAndOpenTheirDetail() throws Exception {
        app.loginDemo();
        // Created in this order, so the list shows waiting first, then held, then settled.
        String settled = enquire();
        String held = enquire();
        String waiting = enquire();
        // Subscribing moves an order to 待行权; exercising the subscribed settled order moves it on
        // to 已结算.
        orders().subscribedShares(held).blockingFirst();
        orders().subscribedShares(settled).blockingFirst();
        orders().exercises(settled).blockingFirst();

        MyOrderActivity screen = start(MyOrderActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The tab positions used below (1 待认购, 3 待行权, 5 已结算) depend on this order.
        assertEquals(Arrays.asList("全部", "待认购", "认购中", "待行权", "行权中", "已结算"), titles);

        RecyclerView all = tab(screen, 0);
        waitFor("all orders", () -> rows(all).size() == 3);
        String[] labels = {"待认购", "待行权", "已结算"}; // newest first
        // Each row begins with name, code, status label and 当前价; rows 0 to 2 hold the waiting,
        // held and settled orders.
        for (int i = 0; i < 3; i++) {
            assertTrue(rows(all).get(i), rows(all).get(i).startsWith("浦发银行 (600000.SH) " + labels[i] + " 当前价"));
        }

        orders().subscribedShares(waiting).blockingFirst(); // changed elsewhere: the list polls it in
        // Row 0 is the waiting order; it shows 待行权 with no refresh by the user once its status
        // changes on the backend.
        waitFor("the polled status", () -> rows(all).get(0).contains("待行权"));

        RecyclerView done = tab(screen, 5);
        waitFor("settled orders", () -> rows(done).size() == 1 && rows(done).get(0).contains("已结算"));
        done.getChildAt(0).performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        assertEquals("已结算", text(detail, R.id.tv_OrderDetailStatus));
        // A settled order shows the 到账价 title and a non-empty profit or loss.
        assertEquals("到账价", text(detail, R.id.tv_OrderDetailPaymentPriceTitle));
        assertFalse(text(detail, R.id.tv_OrderDetailEarnLoss).isEmpty());
        // The principal of 10 from enquire is shown with two decimals.
        assertTrue(MineScreens.text(detail.findViewById(android.R.id.content)).contains("名义本金（万元） 10.00"));
        // The second button is hidden for a settled order.
        assertEquals("", text(detail, R.id.tv_OrderDetailSubmit2));
    }

    @Test
    public void detailSubscribesAWaitingOrderAndExercisesOrAddsToAHeldOne() throws Exception {
        app.loginDemo();
        // order stays 待认购 and is subscribed on screen; the second enquiry is subscribed at once,
        // so it becomes the newer 待行权 row.
        String order = enquire();
        orders().subscribedShares(enquire()).blockingFirst();

        MyOrderActivity screen = start(MyOrderActivity.class);
        RecyclerView waiting = tab(screen, 1);
        // The waiting tab holds only the order created first.
        waitFor("the waiting order", () -> rows(waiting).size() == 1 && rows(waiting).get(0).contains("待认购"));
        waiting.getChildAt(0).performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        assertEquals("待认购", text(detail, R.id.tv_OrderDetailStatus));
        // A waiting order offers only 认购; the first button is hidden.
        assertEquals("", text(detail, R.id.tv_OrderDetailSubmit1));
        assertEquals("认购", text(detail, R.id.tv_OrderDetailSubmit2));
        detail.findViewById(R.id.tv_OrderDetailSubmit2).performClick();
        waitForToast("已提交");
        // A successful subscription shows 已提交 and closes the detail.
        assertTrue(detail.isFinishing());
        // Back on the list, the tab reloads; with no waiting order left, its one row is 暂无数据.
        waitFor("the tab reloaded", () -> rows(waiting).equals(Arrays.asList("暂无数据")));

        RecyclerView held = tab(screen, 3);
        waitFor("both held orders", () -> rows(held).size() == 2);
        held.getChildAt(1).performClick(); // the older one, just subscribed on screen
        detail = next(screen, OrderDetailActivity.class);
        assertEquals("待行权", text(detail, R.id.tv_OrderDetailStatus));
        // A held order offers both 加仓 and 行权.
        assertEquals("加仓", text(detail, R.id.tv_OrderDetailSubmit1));
        assertEquals("行权", text(detail, R.id.tv_OrderDetailSubmit2));

        detail.findViewById(R.id.tv_OrderDetailSubmit1).performClick();
        // 加仓 starts a new purchase for the order's stock, passed in the gCode extra, and leaves
        // the order as it is.
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(OptionPurchaseActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("600000.SH", add.getStringExtra("gCode"));

        detail.findViewById(R.id.tv_OrderDetailSubmit2).performClick();
        waitForToast("已提交");
        // Exercising on screen makes this order the first one in the list asked for with status
        // "6", the settled status.
        assertEquals(order, orders().getMyOrderList(1, 10, 0, "6").blockingFirst().get(0).getOrderno());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndRefreshesAddNoPollers() throws Exception {
        // Pollers left by earlier tests in the same JVM would skew the count taken below, so the
        // test starts only when none are left.
        waitFor("earlier tests' pollers to end", () -> pollers() == 0);
        MyOrderActivity noUser = start(MyOrderActivity.class); // with no stored user, polls ask for nothing
        // A fixed pause gives any poll time to run; the list must still be empty.
        Thread.sleep(200);
        assertEquals(Arrays.asList("暂无数据"), rows(tab(noUser, 0)));
        noUser.finish();

        app.loginDemo();
        // Twelve orders: ten fill page 1 and two land on page 2.
        for (int i = 0; i < 12; i++) {
            enquire();
        }
        // Refusing page 2 makes the load-more fail, so the failure row follows the ten loaded rows
        // at index 10.
        app.backend.refuse("order/myorders?pageCurrent=2", true);
        MyOrderActivity screen = start(MyOrderActivity.class);
        RecyclerView all = tab(screen, 0);
        waitFor("a failed load-more", () -> rows(all).indexOf("加载失败，请点我重试") == 10);
        app.backend.refuse("order/myorders?pageCurrent=2", false);
        // The last child is the failure row; tapping it asks for page 2 again, now allowed, which
        // gives all 12 rows.
        all.getChildAt(all.getChildCount() - 1).performClick();
        waitFor("the second page", () -> rows(all).size() == 12);

        SwipeRefreshLayout refresh = screen.findViewById(R.id.rv_srf);
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it and the
        // test calls it as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Thread count before refreshing; four refreshes, one of them failing, must leave it
        // unchanged.
        long pollers = pollers();
        for (int i = 0; i < 4; i++) {
            app.backend.refuse("order/myorders?pageCurrent=1&pageSize=10", i == 0); // polls ask for all 12 rows
            // Clears earlier toasts so that waitForToast sees this pass's toast.
            ShadowToast.reset();
            // Turning the spinner on as a pull would means that isRefreshing becoming false marks
            // this refresh as done.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            if (i == 0) {
                // Only the first pass is refused: it must show 服务暂不可用 and stop the spinner.
                waitForToast("服务暂不可用");
                assertFalse(refresh.isRefreshing());
            }
            waitFor("the refresh", () -> !refresh.isRefreshing());
        }
        assertEquals(pollers, pollers());
    }

    /** Threads polling for a list of orders. */
    private static long pollers() {
        // Counts live threads with any stack frame in a class whose name starts with
        // MyOrderFragment's, so its inner and lambda classes count too.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(MyOrderFragment.class.getName()))).count();
    }

    @Test
    public void eachStatusHasItsLabel() {
        MyOrderAdapter adapter = new MyOrderAdapter();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        List<OrderInfoVO> data = new ArrayList<>();
        // One order for each status from 2 to 6; Gson's fromJson(String) reads the unquoted keys
        // leniently.
        for (int status = 2; status <= 6; status++) {
            data.add(new Gson().fromJson("{orderstatus:" + status + ",cname:'浦发银行',gcode:'600000.SH',remarks2:'10.5',"
                    + "notionalprice:12345.678}", OrderInfoVO.class));
        }
        adapter.setNewData(data);
        List<String> labels = new ArrayList<>();
        for (String row : rows(list)) {
            // The third space-separated field is the status label, after the name and the
            // bracketed code.
            labels.add(row.split(" ")[2]);
        }
        assertEquals(Arrays.asList("待认购", "认购中", "待行权", "行权中", "已结算"), labels);
        // remarks2 10.5 shows as 当前价10.50, and notionalprice 12345.678 is rounded to two decimals
        // with grouped thousands, 12,345.68.
        assertTrue(rows(list).get(0).matches("浦发银行 \\(600000.SH\\) 待认购 当前价10.50 名义本金（万元） +12,345.68"));
    }
}
