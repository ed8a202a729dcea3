/*
 * Robolectric tests cover the start and account flows: the splash, the guide, log in, register,
 * forgot password, the long-press dialog for the server address, and the dialog for an expired
 * token. Most tests go through startApp, which answers the splash's permission request if it made
 * one, advances the main looper two seconds and returns the next screen of the expected class.
 * Form checks go through steps, which types a value, presses a button and waits for the toast, in
 * the order the screen validates. Shared state lives in the app preferences: "lead_key" set to
 * false makes the splash open login instead of the guide, "DATA_UPDATE_TIME" marks the stock table
 * as filled, and "MY_BASE_URL" holds the chosen server.
 */
package com.pelvinia.strands.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.login.activity.ForgetPasswordActivity;
import com.pelvinia.strands.module.login.activity.LeadActivity;
import com.pelvinia.strands.module.login.activity.LoadingActivity;
import com.pelvinia.strands.module.login.activity.LoginActivity;
import com.pelvinia.strands.module.login.activity.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendServer;

import static com.pelvinia.strands.AppRule.click;
import static com.pelvinia.strands.AppRule.next;
import static com.pelvinia.strands.AppRule.type;
import static com.pelvinia.strands.AppRule.waitFor;
import static com.pelvinia.strands.AppRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account jobs: start, guide, log in, register, forgot password, server address, expired token. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The app's preference store is read and written directly to prepare a start or to check what
     * a screen saved.
     */
    private final PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());

    /** Runs the splash to the screen it opens, the user allowing the permission prompt if one comes. */
    private <T extends Activity> T startApp(Class<T> expected) {
        LoadingActivity loading = AppRule.start(LoadingActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(loading).getLastRequestedPermission();
        // There is no request when the splash asks for nothing, and the start then goes straight
        // on.
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // All four results are 0, which is PERMISSION_GRANTED; the shadow grants them first so
            // the app's later checks pass.
            loading.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{0, 0, 0, 0});
            // Taking the settings intent off the queue leaves the next started screen as the one
            // the splash opens.
            shadowOf(loading).getNextStartedActivity(); // the system's permission screen
        }
        // The splash posts its next step with a delay, and idling two seconds of main looper time
        // runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(loading, expected);
    }

    @Test
    public void firstStartAsksPermissionsFillsTheStockTableAndShowsTheGuideOnceThenLogin() {
        LeadActivity lead = startApp(LeadActivity.class);
        // The preference is set once the stock table has been saved, so a non-empty value means
        // the fill finished.
        waitFor("stock table filled", () -> !prefs.get("DATA_UPDATE_TIME", "").isEmpty());
        ViewPager pager = lead.findViewById(R.id.vp_lead);
        assertEquals(3, pager.getAdapter().getCount());
        // Setting the page and then idling lets the pager lay out the third page before its child
        // is clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(pager.getChildCount() - 1).performClick(); // the last page
        next(lead, LoginActivity.class);
        assertTrue(lead.isFinishing());

        startApp(LoginActivity.class); // the guide is not shown again; no user stored yet
    }

    @Test
    public void aStartWithTheServerUnreachableEndsNothing() {
        // Errors may come from background threads, so a copy-on-write list collects them safely.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is replaced for the test and restored in finally, so later tests
        // keep the old one.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            // With the backend stopped before the start, every request fails, yet the guide must
            // still open with only a toast.
            app.backend.stop();
            startApp(LeadActivity.class);
            waitForToast("连接失败"); // the failed stock request
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void startWithAStoredUserRefreshesItAndOpensMain() throws Exception {
        app.loginDemo();
        startApp(MainActivity.class);
        waitFor("user refreshed", () -> app.backend.log().stream().anyMatch(l -> l.contains("user/findUserDetail")));
    }

    @Test
    public void aStartWithAStoredUserAndTheServerUnreachableSaysSo() throws Exception {
        app.loginDemo();
        // A fresh timestamp makes the splash skip the stock table, so the failure seen comes from
        // refreshing the user.
        prefs.put("DATA_UPDATE_TIME", "" + System.currentTimeMillis()); // the stock table is fresh
        app.backend.stop();
        AppRule.start(LoadingActivity.class);
        waitForToast("连接失败");
    }

    @Test
    public void logInChecksItsFieldsShowsTheServersMessageAndOpensMain() {
        prefs.put("lead_key", false);
        LoginActivity login = startApp(LoginActivity.class);
        int phone = R.id.edt_login_phone, password = R.id.edt_login_password, ok = R.id.btn_login_login;
        // Each row is field, text, button and toast: an empty phone, then no password, then a
        // wrong password that the server refuses with its own message.
        steps(login, new Object[][]{{phone, "", ok, "请输入手机号或交易账号"}, {phone, AppRule.DEMO_MOBILE, ok, "请输入密码"},
                {password, "wrong", ok, "账号或密码错误"}});
        type(login, password, AppRule.DEMO_PASSWORD);
        click(login, ok);
        // The screen finishes only after a successful login.
        waitFor("login", login::isFinishing);
        next(login, MainActivity.class);
        UserEntity stored = RetrofitUtil.getUserEntity(login);
        assertEquals(AppRule.DEMO_MOBILE, stored.getMobile());
        assertNotNull(stored.getToken());
        // A new login screen shows the stored mobile in its phone field.
        assertEquals(AppRule.DEMO_MOBILE, ((TextView) AppRule.start(LoginActivity.class).findViewById(phone))
                .getText().toString()); // the account is kept for next time
    }

    @Test
    public void registerChecksTheCodeRequestTheFormAndTheAgreementThenOpensMain() throws Exception {
        prefs.put("lead_key", false);
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        int phone = R.id.edt_register_phone, obtain = R.id.tv_register_obtain, ok = R.id.btn_register_ok;
        // Both buttons check the phone in the same order, empty and then malformed, before the
        // valid number gets a code.
        steps(register, new Object[][]{{phone, "", obtain, "请输入手机号"}, {phone, "12345", obtain, "手机号码格式不正确"},
                {phone, "", ok, "请输入手机号"}, {phone, "12345", ok, "手机号码格式不正确"},
                {phone, "13900000001", obtain, "手机验证码发送成功"}});
        assertFalse(register.findViewById(obtain).isEnabled()); // counting down
        // app.smsCode reads the code the backend sent to that number.
        steps(register, new Object[][]{{R.id.edt_register_code, "", ok, "请输入验证码"},
                {R.id.edt_register_code, app.smsCode("13900000001"), ok, "请输入密码"},
                {R.id.edt_register_password, "abc123", ok, "请再次输入密码"},
                {R.id.edt_register_re_password, "abc124", ok, "两次输入的密码不一致"},
                {R.id.edt_register_re_password, "abc123", ok, "请输入邀请码"},
                {R.id.edt_register_invite_code, "邀请", ok, "邀请码不能包含中文"},
                {R.id.edt_register_invite_code, "GQ1", ok, "请先阅读注册协议"}});

        CheckBox box = register.findViewById(R.id.cb_register);
        // Real down and up events go through the view's touch handling, so the check for a read
        // agreement runs, and the box stays unchecked.
        tap(box);
        waitForToast("请先阅读用户注册协议");
        assertFalse(box.isChecked()); // not before the agreement is read
        // Opening the agreement text ticks the box and starts the H5 screen titled with the
        // agreement.
        click(register, R.id.tv_register_some);
        waitFor("agreement", box::isChecked);
        H5Activity agreement = next(register, H5Activity.class);
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.tv_title_name)).getText().toString());

        click(register, ok);
        // Registering is asynchronous, so the test waits until a screen has been started.
        waitFor("registered", () -> shadowOf(register).peekNextStartedActivity() != null);
        next(register, MainActivity.class);
        assertTrue(register.isFinishing());
        assertEquals("13900000001", RetrofitUtil.getUserEntity(register).getMobile());
        // Logging in with the new credentials confirms that the backend holds the account.
        app.login("13900000001", "abc123");
    }

    @Test
    public void forgotPasswordChecksItsFieldsAndTheNewPasswordLogsIn() throws Exception {
        prefs.put("lead_key", false);
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.tv_login_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        int phone = R.id.edt_forget_phone, obtain = R.id.tv_forget_obtain, ok = R.id.btn_register_ok;
        steps(forget, new Object[][]{{phone, "", obtain, "请输入手机号"}, {phone, "1380000000", obtain, "手机号码格式不正确"},
                {phone, "", ok, "请输入手机号"}, {phone, "1380000000", ok, "手机号码格式不正确"},
                {phone, AppRule.DEMO_MOBILE, ok, "请输入手机验证码"}, {phone, AppRule.DEMO_MOBILE, obtain, "手机验证码发送成功"}});
        steps(forget, new Object[][]{{R.id.edt_forget_code, app.smsCode(AppRule.DEMO_MOBILE), ok, "请输入密码"},
                {R.id.edt_forget_password, " 654321 ", ok, "密码修改成功"}}); // trimmed, as at log in
        assertTrue(forget.isFinishing());
        // Logging in with the new password proves that the change reached the backend.
        app.login(AppRule.DEMO_MOBILE, "654321");
    }

    @Test
    public void longPressOfBackSetsTheServerAddressUsedAtTheNextStart() throws Exception {
        prefs.put("lead_key", false);
        LoginActivity login = startApp(LoginActivity.class);
        // Port 0 lets the system pick a free port for the second server.
        BackendServer other = BackendServer.start(0);
        try {
            // The steps are an empty address, an address without the trailing slash, and the
            // second server's base URL, which is accepted.
            String[][] steps = {{"", "请输入你自定义的地址"}, {"http://127.0.0.1:1/app/api", "请以\"/结尾\""},
                    {other.baseUrl(), "请重新启动App！"}};
            for (String[] step : steps) {
                // A repeat count of 1 with FLAG_LONG_PRESS makes the back key event a long press.
                login.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0,
                        KeyEvent.FLAG_LONG_PRESS));
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                typeAddress(dialog, step[0]);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitForToast(step[1]);
            }
            // Only the valid address is stored; the refused ones leave the preference alone.
            assertEquals(other.baseUrl(), prefs.get("MY_BASE_URL", ""));

            // Clearing the static field makes RetrofitUtil build a new client on its next use, as
            // a fresh start would.
            Field retrofit = RetrofitUtil.class.getDeclaredField("retrofit"); // the app is started anew
            retrofit.setAccessible(true);
            retrofit.set(null, null);
            login = startApp(LoginActivity.class);
            type(login, R.id.edt_login_phone, AppRule.DEMO_MOBILE);
            type(login, R.id.edt_login_password, AppRule.DEMO_PASSWORD);
            click(login, R.id.btn_login_login);
            // The login request shows up in the second server's log, so the stored address is in
            // use.
            waitFor("the new address used", () -> other.log().stream().anyMatch(l -> l.contains("user/login")));
        } finally {
            // The second server is stopped even when an assertion fails.
            other.stop();
        }
    }

    @Test
    public void aTokenNoLongerValidShowsTheDialogThatLeadsBackToLogin() throws Exception {
        app.loginDemo();
        // A new login with the DES-encrypted password gets a new token from the backend, which
        // makes the stored token stale.
        RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class)
                .login(AppRule.DEMO_MOBILE, DesUtil.encrypt(AppRule.DEMO_PASSWORD, "DES_KEY_PASSWORD"))
                .blockingFirst(); // logged in on another phone: the stored token is stale
        MainActivity main = AppRule.start(MainActivity.class);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The dialog appears only after a request is refused, so the test waits for the tag.
        waitFor("token dialog", () -> fragments.findFragmentByTag("TokenInvalidDialog") != null);
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("TokenInvalidDialog");
        dialog.getDialog().findViewById(R.id.tv_tokenInvalidSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the stored user and finishes the main screen.
        assertNull(RetrofitUtil.getUserEntity(main));
        assertTrue(main.isFinishing());
        Intent intent;
        // Other screens may have been started first; the loop skips them and ends with null if
        // login never opened.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("login opened", intent);
    }

    /** Each step: type the text into the field, press the button, see the toast. */
    private static void steps(Activity screen, Object[][] steps) {
        // Each row is {field id, text, button id, toast}; a row of other types fails its cast.
        for (Object[] step : steps) {
            type(screen, (Integer) step[0], (String) step[1]);
            click(screen, (Integer) step[2]);
            waitForToast((String) step[3]);
        }
    }

    private static void typeAddress(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.autoCompleteTextView)).setText(text);
    }

    /**
     * Both events share one timestamp and the point (1, 1), which is inside the view; idling runs
     * the click handling they post.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
