/*
 * Opens H5Activity twice from LoginActivity. The first time it is given HTML, and the test checks
 * the title and the cleaned markup loaded into the WebView. The second time it is given an address
 * on the test backend, and the test checks that the address is loaded unchanged and that full
 * progress hides the progress bar.
 */
package com.pelvinia.strands.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvinia.strands.AppRule;
import com.pelvinia.strands.R;
import com.pelvinia.strands.module.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.pelvinia.strands.AppRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page: an address is loaded as it is, HTML is cleaned first. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theWebPageLoadsAnAddressOrCleanedHtmlUnderItsTitle() {
        LoginActivity from = AppRule.start(LoginActivity.class);
        // The HTML carries an inline style to keep, a script to drop, and an image whose tag
        // should get a width.
        H5Activity.start(from, "<p style=\"color:red\">条款</p><script>steal()</script><img src=\"http://x/a.png\">",
                "注册协议", 1);
        H5Activity page = next(from, H5Activity.class);
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.wv_commen)).getLastLoadDataWithBaseURL().data;
        // The markup passed to the WebView keeps the styled paragraph and has width="100%" added
        // for images.
        assertTrue(html, html.contains("<p style=\"color:red\">条款</p>") && html.contains("width=\"100%\""));
        // No "script" anywhere means both the opening and closing script tags were removed.
        assertFalse(html, html.contains("script"));

        // Builds a page address on the same host as the API by swapping the API path for a page
        // path.
        String url = app.backend.baseUrl().replace("/app/api/", "/app/page/about");
        H5Activity.start(from, url, "关于我们", 2);
        page = next(from, H5Activity.class);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_commen));
        assertEquals(url, web.getLastLoadedUrl());
        // Reports full progress straight to the chrome client; passing null as the WebView is
        // enough for the bar to be hidden.
        web.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, page.findViewById(R.id.pb_h5_progress).getVisibility());
    }
}
