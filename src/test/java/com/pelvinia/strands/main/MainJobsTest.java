/*
 * Opens MainActivity as the logged-in demo user, with an app version published on the backend. The
 * test waits for the service phone and the update dialog, and checks that user info was requested.
 * It then taps through the bottom navigation items and checks which fragment is visible after each
 * tap. Fragments are found by their tags.
 */
package com.pelvinia.strands.main;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.module.options.activity.OptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pelvinia.strands.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its bottom navigation, and what it loads when it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void mainLoadsTheServicePhoneOffersTheUpdateAndEachTabShows() throws Exception {
        app.loginDemo();
        // Publishes a version on the backend that the main screen then offers in its update
        // dialog.
        app.backend.publishVersion(2, "1.1.0", "修复了一些问题", 0);
        MainActivity main = AppRule.start(MainActivity.class);
        // The phone number comes from a request, so the test polls the field while the main looper
        // runs.
        waitFor("service phone", () -> "400-800-8888".equals(main.phoneNumber));
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The dialog's message is the release note given to publishVersion.
        assertEquals("修复了一些问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.dismiss();
        assertTrue(app.backend.log().stream().anyMatch(line -> line.contains("user/userInfo")));

        // Entry i is the fragment expected after tapping item i % 5, so the last entry taps item 0
        // and returns to HomeFragment; null marks the options item, which opens a screen instead.
        String[] tabs = {"HomeFragment", "StockFragment", null, "NewsFragment", "MineFragment", "HomeFragment"};
        ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0);
        assertTrue(shown(main, "HomeFragment"));
        for (int i = 1; i < tabs.length; i++) {
            items.getChildAt(i % 5).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (tabs[i] == null) {
                assertEquals(OptionActivity.class.getName(), // the option item opens the options screen
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                // The options item starts OptionActivity and leaves the fragment that was already
                // showing, StockFragment, in place.
                assertTrue(shown(main, "StockFragment"));
            } else {
                assertTrue(tabs[i], shown(main, tabs[i]));
                // The previous tab must now be hidden; after the options item it is the one before
                // that, so at i = 3 StockFragment must be hidden.
                assertFalse(shown(main, tabs[i - 1] == null ? tabs[i - 2] : tabs[i - 1]));
            }
        }
    }

    /**
     * A tab counts as shown only if a fragment was added under its tag and that fragment is
     * visible.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }
}
