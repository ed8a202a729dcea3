/*
 * Tests what every screen inherits, using LoginActivity as the host. The first test checks three
 * things: volume keys are not consumed, a request reaches both onNext and onComplete, and the
 * emoji filter keeps an existing length limit. The second test checks that a BaseDialog given an
 * animation view stays showing after dismiss until its slide has run.
 */
package com.pelvinia.strands.base;

import android.os.Looper;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pelvinia.common.widget.dialog.BaseDialog;
import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.module.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static com.pelvinia.strands.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every screen inherits: keys it does not handle, requests and input filters; the sliding dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Gives each test a fresh backend and the app's static state reset.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void volumeKeysAreLeftToTheSystemRequestsCompleteAndTheEmojiFilterKeepsALengthLimit() {
        LoginActivity screen = AppRule.start(LoginActivity.class);
        // false means the screen did not consume the key, which leaves the volume change to the
        // system.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        List<String> seen = new ArrayList<>();
        screen.sendRequest(Observable.just("a"), new BaseObserver<String>(screen) {
            @Override
            public void onNext(String s) {
                seen.add(s);
            }

            @Override
            public void onComplete() {
                seen.add("complete");
            }
        });
        // waitFor runs the main looper while it polls, so results delivered through it arrive; two
        // entries means onNext and then onComplete.
        waitFor("the end of the request", () -> seen.size() == 2);
        assertEquals("[a, complete]", seen.toString());

        EditText field = new EditText(screen);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // setEmojiInputFilter must keep the LengthFilter already on the field: "123456" becomes
        // "1234".
        screen.setEmojiInputFilter(field);
        field.setText("123456");
        assertEquals("1234", field.getText().toString());
    }

    @Test
    public void aDialogSlidesOutBeforeItsWindowGoes() {
        BaseDialog dialog = new BaseDialog(AppRule.start(LoginActivity.class), R.layout.dialog_logout) {
            @Override
            protected void initView() {
                // Setting mView as the animation view is what makes dismiss slide the content out.
                setAnimationView(mView);
            }
        };
        dialog.show();
        dialog.dismiss();
        // Right after dismiss the window is still up while the slide runs; two seconds of looper
        // time later it is gone.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }
}
