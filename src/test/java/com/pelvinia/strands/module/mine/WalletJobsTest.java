/*
 * Drives the wallet screens under Robolectric against the AppRule backend: recharge, withdrawal,
 * balance and their record lists. It checks what the screens show and, through app.backend.log(),
 * the requests they send. State is set up through the screens or directly through WalletApi,
 * BankApi and UserApi. Activities are opened with start and followed with next. The validation
 * tests type bad values and wait for each toast in turn. The last test binds
 * TransactionRecordAdapter directly with Gson-parsed records to check month headers, signs and
 * colours across appended pages.
 */
package com.pelvinia.strands.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.BankApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.api.WalletApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.entity.TransactionRecordVo;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.module.mine.activity.BalanceActivity;
import com.pelvinia.strands.module.mine.activity.BankcardActivity;
import com.pelvinia.strands.module.mine.activity.RechargeActivity;
import com.pelvinia.strands.module.mine.activity.RechargeRecordActivity;
import com.pelvinia.strands.module.mine.activity.WithdrawalActivity;
import com.pelvinia.strands.module.mine.activity.WithdrawalRecordActivity;
import com.pelvinia.strands.module.mine.adapter.TransactionRecordAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.start;
import static com.pelvinia.strands.AppRule.type;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static com.pelvinia.strands.module.mine.MineScreens.rowWith;
import static com.pelvinia.strands.module.mine.MineScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 balance and records, J27 recharge, J28 recharge and withdrawal records, J29 withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * JUnit applies the rule around each test; it provides logins, SMS codes and the backend's
     * log.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Reads a TextView's text whether or not it is shown, unlike the order tests' helper.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a WalletApi client from RetrofitUtil's instance for the application, for set-up calls
     * outside the screens.
     */
    private WalletApi wallet() {
        return RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(WalletApi.class);
    }

    @Test
    public void rechargeOfAPresetAmountOpensThePaymentPageAndIsListedInTheRechargeRecords() throws Exception {
        app.loginDemo(); // trade grade 2: preset amounts
        RechargeActivity recharge = start(RechargeActivity.class);
        RecyclerView grid = recharge.findViewById(R.id.rv_recharge_money);
        // The preset grid fills after a request, so the test waits for the 5000元 cell before using
        // it.
        waitFor("preset amounts", () -> rows(grid).contains("5000元"));

        click(recharge, R.id.tv_order_detail_submit_2);
        // Submitting before any amount is picked must give 请选择充值金额.
        waitForToast("请选择充值金额");

        rowWith(grid, "5000元").performClick();
        click(recharge, R.id.tv_order_detail_submit_2);
        // The payment screen starts after a request returns, so the test waits for a queued start
        // before taking it.
        waitFor("payment page", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        H5Activity pay = next(recharge, H5Activity.class);
        String url = shadowOf((android.webkit.WebView) pay.findViewById(R.id.wv_commen)).getLastLoadedUrl();
        // The payment page loads under the backend's /pay/ path, derived from its base URL by
        // replacing /api/.
        assertTrue(url, url.startsWith(app.backend.baseUrl().replace("/api/", "/pay/")));

        click(recharge, R.id.tv_title_right);
        RechargeRecordActivity records = next(recharge, RechargeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_recharge_record);
        // Two rows: a month header, then the 5000 recharge with its sign and grouped thousands.
        waitFor("the recharge record", () -> rows(list).size() == 2 && rows(list).get(1).endsWith("充值 +5,000.00"));
        // Row 0 is the month header.
        assertTrue(rows(list).get(0).endsWith("月"));
    }

    @Test
    public void rechargeOfATypedAmountChecksIt() throws Exception {
        MineScreens.newUser(app, "13900000001"); // trade grade 1: the amount is typed
        RechargeActivity recharge = start(RechargeActivity.class);
        // Each case types an amount, submits and waits for its toast: empty, then 0100, rejected
        // for its leading zero.
        for (String[] c : new String[][]{{"", "请输入金额"}, {"0100", "金额格式错误"}}) {
            type(recharge, R.id.et_recharge_money, c[0]);
            click(recharge, R.id.tv_order_detail_submit_2);
            waitForToast(c[1]);
        }
        type(recharge, R.id.et_recharge_money, "200");
        click(recharge, R.id.tv_order_detail_submit_2);
        waitFor("payment page", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        next(recharge, H5Activity.class);
        // The typed amount is sent as money=200 with rAwbs=0, the same kind 0 that the balance
        // test's recharge call uses.
        assertTrue(String.join("\n", app.backend.log()).contains("rAwbs=0&money=200"));
    }

    @Test
    public void withdrawalToAChosenCardLowersTheBalanceAndIsListedInTheWithdrawalRecords() throws Exception {
        app.loginDemo();
        // Adds a card ending 0456 for the demo user; the screen's default card still ends 0123.
        RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(BankApi.class)
                .userBankcardUsingPOST(null, null, "6217001234567890456", "张三", 0).blockingFirst();
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class);
        waitFor("the default card", () -> text(withdrawal, R.id.tv_withdrawal_card_code).equals("尾号0123"));
        // The demo balance starts at 1000000.00.
        assertEquals("1000000.00", text(withdrawal, R.id.tv_withdrawal_money));

        click(withdrawal, R.id.ll_bankcard);
        // peek leaves the start queued for next; the intent is kept so the card screen's result
        // can be delivered to this request.
        Intent pick = shadowOf(withdrawal).peekNextStartedActivityForResult().intent;
        BankcardActivity cards = next(withdrawal, BankcardActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.rv_mine_bankcard);
        waitFor("the cards", () -> rows(cardList).toString().contains("0456"));
        rowWith(cardList, "0456").findViewById(R.id.card_bank_item).performClick();
        ShadowActivity shadowCards = shadowOf(cards);
        // The card screen's result code and intent are handed back by hand, as the system would on
        // its finish.
        shadowOf(withdrawal).receiveResult(pick, shadowCards.getResultCode(), shadowCards.getResultIntent());
        assertEquals("尾号0456", text(withdrawal, R.id.tv_withdrawal_card_code));

        type(withdrawal, R.id.et_withdrawal_money, "100");
        click(withdrawal, R.id.tv_register_obtain);
        // The code button sends an SMS code to the demo mobile.
        waitForToast("验证码已发送到 " + AppRule.DEMO_MOBILE);
        // app.smsCode gives the code issued for that mobile.
        type(withdrawal, R.id.et_withdrawal_msgcode, app.smsCode(AppRule.DEMO_MOBILE));
        click(withdrawal, R.id.btn_withdrawal_submit);
        waitForToast("提款申请已受理");
        assertTrue(withdrawal.isFinishing());
        // The request carries the chosen card's number, not the default card's.
        assertTrue(String.join("\n", app.backend.log()).contains("cardno=6217001234567890456"));

        WithdrawalActivity again = start(WithdrawalActivity.class);
        // A new screen reads the balance again: 1000000.00 − 100 = 999900.00.
        waitFor("the new balance", () -> text(again, R.id.tv_withdrawal_money).equals("999900.00"));
        click(again, R.id.tv_title_right);
        WithdrawalRecordActivity records = next(again, WithdrawalRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_recharge_record);
        // A header row, then the 100 withdrawal shown as 支出 -100.00.
        waitFor("the withdrawal record", () -> rows(list).size() == 2 && rows(list).get(1).endsWith("支出 -100.00"));
    }

    @Test
    public void withdrawalChecksCardAmountAndCode() throws Exception {
        MineScreens.newUser(app, "13900000002"); // no bank card
        WithdrawalActivity noCard = start(WithdrawalActivity.class);
        // Waits until the card list has been asked for, so the submit meets an empty card choice
        // rather than one still loading.
        waitFor("the card lookup", () -> String.join("\n", app.backend.log()).contains("UserBankcardList"));
        click(noCard, R.id.btn_withdrawal_submit);
        waitForToast("请选择银行卡");

        app.loginDemo();
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class);
        waitFor("the default card", () -> !text(withdrawal, R.id.tv_withdrawal_card_code).isEmpty());
        // Cases in order: no amount, 0.00 rejected as malformed, then a valid amount with no code;
        // each toast is awaited before the next case.
        for (String[] c : new String[][]{{"", "", "请输入提现金额"}, {"0.00", "", "金额格式错误"}, {"100", "", "请输入验证码"}}) {
            type(withdrawal, R.id.et_withdrawal_money, c[0]);
            type(withdrawal, R.id.et_withdrawal_msgcode, c[1]);
            click(withdrawal, R.id.btn_withdrawal_submit);
            waitForToast(c[2]);
        }
    }

    @Test
    public void balanceShowsTheFreshBalanceAndEachTabItsRecords() throws Exception {
        app.loginDemo();
        // A recharge of 1000 (kind 0) needs no card or code.
        wallet().rechargeAndWithdrawUsingPOST(0, "1000", null, null, null).blockingFirst();
        UserApi users = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class);
        // Asks for an SMS code for the demo mobile, which the withdrawal of 250 (kind 1) then
        // carries with a card number.
        users.getMobileCode("6", "", AppRule.DEMO_MOBILE, "", 2).blockingFirst();
        wallet().rechargeAndWithdrawUsingPOST(1, "250", "6222021234567890123", app.smsCode(AppRule.DEMO_MOBILE), null)
                .blockingFirst();

        BalanceActivity balance = start(BalanceActivity.class);
        // 1000000 + 1000 − 250 = 999750.00.
        waitFor("the fresh balance", () -> text(balance, R.id.tv_balance_money).equals("999750.00"));
        TabLayout tabs = balance.findViewById(R.id.tl_balance_class);
        RecyclerView list = balance.findViewById(R.id.rv_balance_list);
        // For each tab, the rows expected after the month header, newest first: tab 0 shows both,
        // tabs 1 and 3 only the recharge, tab 2 only the withdrawal.
        String[][] shown = {{"支出 -250.00", "充值 +1,000.00"}, {"充值 +1,000.00"}, {"支出 -250.00"}, {"充值 +1,000.00"}};
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            String[] expected = shown[tab];
            waitFor("tab " + tab, () -> {
                List<String> r = rows(list);
                // One more row than expected entries, for the header.
                if (r.size() != expected.length + 1) {
                    return false;
                }
                for (int i = 0; i < expected.length; i++) {
                    // i + 1 skips the header row.
                    if (!r.get(i + 1).endsWith(expected[i])) {
                        return false;
                    }
                }
                return true;
            });
        }
    }

    @Test
    public void recordRowsHaveMonthHeadersAndTheSignAndColourOfTheirKind() {
        TransactionRecordAdapter adapter = new TransactionRecordAdapter();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // The first page holds two January 2020 rows.
        adapter.addTransactionRecordVos(records(
                "{createtime:'2020-01-20 10:00:00',money:'1234.567',tradetype:4,incomeexpendtype:1}",
                "{createtime:'2020-01-05 10:00:00',money:'-8.5',tradetype:2,incomeexpendtype:2}"));
        adapter.addTransactionRecordVos(records( // the next page: January goes on under its header
                "{createtime:'2020-01-02 10:00:00',money:'3',tradetype:3,incomeexpendtype:2}",
                "{createtime:'2019-12-31 10:00:00',money:'100',tradetype:1,incomeexpendtype:1}"));
        adapter.addTransactionRecordVos(records( // a page that starts in the earlier year labels it too
                "{createtime:'2019-01-15 10:00:00',money:'5',tradetype:1,incomeexpendtype:1}"));
        // The January 2020 header shows the month alone, while headers for 2019 months carry the
        // year. Kinds map to labels: 4 收益, 2 and 3 支出 with a minus sign, 1 充值 with a plus. Money
        // is cut to two decimals, so 1234.567 shows as 1,234.56.
        assertEquals(Arrays.asList("1月", "1-20 收益 +1,234.56", "1-5 支出 -8.50", "1-2 支出 -3.00", "2019年12月",
                "12-31 充值 +100.00", "2019年1月", "1-15 充值 +5.00"), rows(list));
        // Expected money colours at rows 1 (收益), 2 (支出) and 5 (充值); the header rows in between are
        // skipped.
        int[] colours = {0xFFD7A771, 0xFFE60000, 0xFF000000};
        int[] at = {1, 2, 5};
        for (int i = 0; i < 3; i++) {
            TextView money = list.getChildAt(at[i]).findViewById(R.id.tv_item_recharge_record_money);
            assertEquals(colours[i], money.getCurrentTextColor());
        }
    }

    private static List<TransactionRecordVo> records(String... json) {
        // Joins the objects into one JSON array and reads it as a list; Gson accepts the unquoted
        // keys.
        return new Gson().fromJson("[" + String.join(",", json) + "]", new TypeToken<List<TransactionRecordVo>>() {
        }.getType());
    }
}
