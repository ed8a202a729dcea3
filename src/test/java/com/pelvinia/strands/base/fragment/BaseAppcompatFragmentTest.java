/*
 * Tests what every BaseAppcompatFragment inherits, using a Probe fragment added to a LoginActivity
 * without a container. The request tests count onAfter calls to see that a request ends with it,
 * on success and on failure. The permission test grants everything first and then reads the
 * callbacks. The last test detaches and reattaches the fragment and then checks mRetrofit and the
 * emoji filter.
 */
package com.pelvinia.strands.base.fragment;

import android.Manifest;
import android.text.InputFilter;
import android.widget.EditText;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static com.pelvinia.strands.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What every fragment inherits: requests, permissions, the Retrofit instance and input filters. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppcompatFragmentTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The smallest concrete fragment: no view setup and no data load, and `after` counts onAfter
     * calls for the tests to wait on.
     */
    public static class Probe extends BaseAppcompatFragment {
        int after;

        @Override
        protected void initView() {
        }

        @Override
        public void getHttpData() {
        }

        @Override
        protected void onAfter() {
            after++;
        }
    }

    private Probe probe(LoginActivity host) {
        Probe probe = new Probe();
        // commitNow attaches the fragment before this returns, so mActivity and the other
        // inherited fields are set when the tests use them.
        host.getSupportFragmentManager().beginTransaction().add(probe, "probe").commitNow();
        return probe;
    }

    @Test
    public void aRequestTellsTheCallerItCompletedAndEndsWithOnAfterEvenWhenItFails() {
        Probe probe = probe(AppRule.start(LoginActivity.class));
        List<String> seen = new ArrayList<>();
        probe.sendRequest(Observable.just("a"), new BaseObserver<String>(probe.mActivity) {
            @Override
            public void onNext(String s) {
                seen.add(s);
            }

            @Override
            public void onComplete() {
                seen.add("complete");
            }
        });
        // The test waits on the onAfter count rather than on `seen`, so reaching 1 shows that
        // onAfter ran for this request.
        waitFor("the end of the request", () -> probe.after == 1);
        assertEquals("[a, complete]", seen.toString());

        // This observer does not override onError, so the failure goes through BaseObserver's own
        // handling; the count reaching 2 shows onAfter runs even then.
        probe.sendRequest(Observable.error(new IOException("down")), new BaseObserver<String>(probe.mActivity) {
            @Override
            public void onNext(String s) {
            }
        });
        waitFor("onAfter after a failure", () -> probe.after == 2);
    }

    @Test
    public void allPermissionsAreAskedForAndTheCallerHearsBack() {
        // All four permissions are granted before the request, so every answer comes back as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        Probe probe = probe(AppRule.start(LoginActivity.class));
        // The test calls initRxPermission before requestPermission.
        probe.initRxPermission();
        List<Boolean> granted = new ArrayList<>();
        probe.requestPermission(6, permission -> granted.add(permission.granted));
        // The assertion follows requestPermission with no wait, so the callback has already run
        // once per permission, four times in all.
        assertEquals("[true, true, true, true]", granted.toString());
    }

    @Test
    public void aViewRecreatedFromTheBackStackKeepsRetrofitAndTheEmojiFilterKeepsALengthLimit() {
        LoginActivity host = AppRule.start(LoginActivity.class);
        Probe probe = probe(host);
        // Detaching and reattaching tears the fragment's view down and builds it again, as a
        // return from the back stack does; mRetrofit must survive that.
        host.getSupportFragmentManager().beginTransaction().detach(probe).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(probe).commitNow();
        assertNotNull(probe.mRetrofit);

        EditText field = new EditText(host);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        probe.setEmojiInputFilter(field);
        // The length limit still applies after the emoji filter is added: "123456" is cut to
        // "1234".
        field.setText("123456");
        assertEquals("1234", field.getText().toString());
    }
}
