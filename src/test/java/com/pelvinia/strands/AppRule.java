package com.pelvinia.strands;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a fresh backend stand-in for each test, the app pointed at it the way the server address dialog
 * does it, the app's static state (Retrofit client, database, throttles) reset, and waits that run the main
 * looper while replies come in on the network threads.
 */
public class AppRule extends ExternalResource {

    /** The stand-in's demo user: verified, with a balance and a bank card. */
    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    public BackendServer backend;

    /** The activities start and next built; after() closes them, so that their polling ends with the test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        resetStatic("com.pelvinia.strands.httprequest.RetrofitUtil", "retrofit", "client");
        resetStatic("com.pelvinia.strands.module.stock.data.DataSourceManager", "database", "dataSource");
        resetStatic("com.pelvinia.strands.httprequest.cookie.CookieManger", "sCookieStore");
        resetStatic("com.pelvinia.strands.utils.DialogFragmentUtils", "sTokenInvalidDialog", "sHost");
        // A ButterKnife click turns clicks back on through a post that the previous test may have ended before.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        backend = BackendServer.start(0);
        PreferencesManager preferences = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        preferences.put("MY_BASE_URL", backend.baseUrl());
        preferences.put("isUseBaseUrl", "1");
    }

    @Override
    protected void after() {
        try {
            for (ActivityController<?> controller : opened) {
                controller.close();
            }
        } finally {
            opened.clear();
            backend.stop();
        }
    }

    private static void resetStatic(String className, String... fields) throws Exception {
        Class<?> type = Class.forName(className);
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text, shown since the last wait. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset(); // a later wait for the same text needs a new toast
    }

    /** The last SMS code the stand-in sent to this mobile, read from its log as the phone would get it. */
    public String smsCode(String mobile) {
        String code = null;
        Pattern pattern = Pattern.compile("SMS to " + mobile + " .*?(\\d{6})");
        List<String> lines = backend.log();
        for (String line : lines) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                code = matcher.group(1);
            }
        }
        if (code == null) {
            fail("no SMS to " + mobile);
        }
        return code;
    }

    /** Logs in through the app's UserApi and stores the user as LoginActivity does. */
    public UserEntity login(String mobile, String password) throws Exception {
        UserEntity user = RetrofitUtil.getInstance(RuntimeEnvironment.getApplication()).create(UserApi.class)
                .login(mobile, DesUtil.encrypt(password, "DES_KEY_PASSWORD")).blockingFirst();
        RetrofitUtil.editUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    public UserEntity loginDemo() throws Exception {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("lead_key", false);
        return login(DEMO_MOBILE, DEMO_PASSWORD);
    }

    /** Builds, shows and resumes the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return open(Robolectric.buildActivity(expected, intent));
    }

    public static <T extends Activity> T start(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
