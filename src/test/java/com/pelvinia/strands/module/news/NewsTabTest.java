/*
 * Logs in, opens MainActivity and taps the news item. It checks that the fragment tagged
 * NewsFragment is visible while HomeFragment is not, and that the news page shows 暂无资讯 when there
 * is no news.
 */
package com.pelvinia.strands.module.news;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The news tab (J15): its page, in place of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void newsTabShowsItsPage() throws Exception {
        app.loginDemo();
        MainActivity main = AppRule.start(MainActivity.class);
        AppRule.click(main, R.id.navigation_news);
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        assertTrue(news.isVisible() && !main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
        // Child 1 of the page's root view holds the empty-state text.
        assertTrue(((TextView) ((android.view.ViewGroup) news.getView()).getChildAt(1)).getText().toString().equals("暂无资讯"));
    }
}
