/*
 * Shows either an HTML fragment or a web address in a WebView under the default title bar. start
 * packs content, title and type into an Intent, and onCreate reads them back, sets the layout and
 * title, then calls setWebViewRichText for type 1 or setWebViewLink for any other type. Rich text
 * goes through Jsoup cleaning and image resizing before loadDataWithBaseURL; links load with a
 * progress bar driven by a WebChromeClient. Back presses step through page history first, and
 * onDestroy clears cookies, detaches the clients, turns off JavaScript and clears the cache.
 */
package com.pelvinia.strands.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pelvinia.strands.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class H5Activity extends LightStatusBarActivity {
    @BindView(R.id.wv_commen)
    WebView wv_commen;
    @BindView(R.id.pb_h5_progress)
    ProgressBar pb_h5_progress;

    /**
     * Parameters come in Intent extras, so each instance keeps its own, also when the system
     * recreates it. type 1 means content is rich HTML; any other value means content is a URL.
     */
    private String content = "";
    private String title = "";
    private int type = 1;

    /**
     * Callers pass type 1 for an HTML fragment and any other value for a URL.
     */
    public static void start(Context context, String content, String title, int type) {
        Intent starter = new Intent(context, H5Activity.class);
        starter.putExtra("content", content);
        starter.putExtra("title", title);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        // A missing type extra defaults to 1, so the content is then treated as rich text.
        type = getIntent().getIntExtra("type", 1);
        setContentViewWithDefaultTitle(R.layout.activity_h5, title); //获取传输的来的H5对应的title
        // Gives the centered title container equal left and right padding of padding_40.
        mFmTitleCenter.setPadding((int) getResources().getDimension(R.dimen.padding_40), 0,
                (int) getResources().getDimension(R.dimen.padding_40), 0);


        if (type == 1) {
            Log.e(TAG, "onCreate: H5要加载富文本的内容：" + content);
            setWebViewRichText();
        } else {
            Log.e(TAG, "onCreate: H5要加载链接地址：" + content);
            setWebViewLink();
        }
    }

    @Override
    protected void onDestroy() {
        // CookieSyncManager.getInstance throws unless createInstance ran first. CookieManager is
        // shared app-wide, so removeAllCookie clears cookies for every WebView in the app.
        CookieSyncManager.createInstance(H5Activity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaches the clients before super.onDestroy, so the page's progress and navigation
        // callbacks no longer reach this activity.
        wv_commen.setWebChromeClient(null);
        wv_commen.setWebViewClient(null);
        wv_commen.getSettings().setJavaScriptEnabled(false);
        wv_commen.clearCache(true);
        super.onDestroy();
    }

    /**
     * 加载链接并显示加载进度
     */
    @SuppressWarnings("deprecation")
    private void setWebViewLink() {
        WebSettings seting = wv_commen.getSettings();
        seting.setSupportZoom(true);
        seting.setBuiltInZoomControls(true);// 设置内置的缩放控件。
        seting.setDisplayZoomControls(false);//隐藏原生的缩放控件
        seting.setUseWideViewPort(true);
        seting.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and only goes to the
        // network when nothing is cached.
        seting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        seting.setDatabaseEnabled(true);
        // The geolocation database lives in the app's private "database" directory.
        final String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        seting.setGeolocationDatabasePath(dir);
        seting.setGeolocationEnabled(true);
        seting.setDomStorageEnabled(true);
        seting.setLoadWithOverviewMode(true);
        seting.setLoadsImagesAutomatically(true);
        wv_commen.setWebViewClient(new WebViewClient() {// 设置WebViewClient,
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView follow links itself instead of handing them to
                // another app.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });

        wv_commen.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; every other value shows it and sets its progress.
                if (newProgress == 100) {
                    pb_h5_progress.setVisibility(View.GONE);
                } else {
                    pb_h5_progress.setVisibility(View.VISIBLE);
                    pb_h5_progress.setProgress(newProgress);
                }
            }

        });
        // In this mode, content is used as the URL.
        wv_commen.loadUrl(content);
    }

    private void setWebViewRichText() {
        // Rich text loads from a string, so the progress bar is hidden from the start.
        pb_h5_progress.setVisibility(View.GONE);
        wv_commen.getSettings().setJavaScriptEnabled(true);
        wv_commen.getSettings().setSupportZoom(true);
        wv_commen.getSettings().setBuiltInZoomControls(true);
        wv_commen.getSettings().setDisplayZoomControls(false);
        /*
         * 用于设置webview 的滚动条属性，可选值为
         * WebView.SCROLLBARS_INSIDE_OVERLAY WebView.SCROLLBARS_OUTSIDE_INSET
         * WebView.SCROLLBARS_OUTSIDE_OVERLAY
         */
        wv_commen.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        /*
         * 设置WebChromeClient
         */
        wv_commen.setWebChromeClient(new WebChromeClient());
        /*
         * 设置WebViewClient
         */
        wv_commen.setWebViewClient(new WebViewClient());
        /*
         * 设置字符集编码
         */
        wv_commen.getSettings().setDefaultTextEncodingName("UTF-8");
        /*
         * setBlockNetworkImage(false) 时 webview 会自动加载图片资源
         */
        wv_commen.getSettings().setBlockNetworkImage(false);

        /*
         * 允许加载混合内容
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21; older versions keep their default.
            wv_commen.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        /*
         * 使用loadDataWithBaseURL 加载富文本 HTML,设置字符集编码
         */
        wv_commen.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }


    //返回键优先在网页内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back steps through the WebView history. Without history, the parent handles the key,
        // including BaseActivity's long-press address dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_commen.canGoBack()) {
            wv_commen.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private String getNewContent(String htmltext) {

        // Jsoup.clean keeps only the relaxed whitelist's tags and attributes plus style on every
        // tag, so scripts and other tags are dropped; the cleaned text is then parsed into a
        // Document.
        Document doc = Jsoup.parse(Jsoup.clean(htmltext, Whitelist.relaxed().addAttributes(":all", "style")));
        Elements imgs = doc.getElementsByTag("img");
        for (Element img : imgs) {
            // Each image gets width=100% and height=auto, replacing any existing values, so images
            // scale to the WebView's width.
            img.attr("width", "100%").attr("height", "auto");
        }
        // toString returns a full document with html, head and body wrapped around the cleaned
        // fragment.
        return doc.toString();
    }
}
