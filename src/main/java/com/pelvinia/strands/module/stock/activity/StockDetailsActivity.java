/*
 * Shows a title and web content in a WebView, chosen by the type passed through start: type 1
 * treats content as HTML markup, rewritten by Jsoup so every image spans the width and then loaded
 * as data; any other type loads content as a URL. onCreate reads the Intent extras, picks the mode
 * and wires the back button. Rotation toggles fullscreen and the background colour and reruns the
 * link setup. The back key walks WebView history before leaving, and onDestroy clears cookies and
 * cache and destroys the WebView.
 */
package com.pelvinia.strands.module.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinia.strands.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 股票详情h5加载
 */

public class StockDetailsActivity extends AppCompatActivity {

    //标题
    private String title = "";
    //正文
    private String content = "";
    //类型：1富文本，其他为链接
    private int type = 1;

    /**
     * Values are handed over in the Intent, so each instance keeps its own, also when the system
     * recreates it.
     */
    public static void start(Context context, String content, String title, int type) {
        Intent starter = new Intent(context, StockDetailsActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("content", content);
        // onCreate reads this with a default of 1, so a missing type means rich text.
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("股票详情 切换横竖屏", "onConfigurationChanged: " + newConfig.orientation);
        // Portrait leaves fullscreen on a white background, landscape enters it on black; any
        // other orientation value changes nothing.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            setWebViewLink();
            // 改成竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            // 改成横屏
            setWebViewLink();
            // Passing the flag as both value and mask turns it on while leaving other window flags
            // untouched.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ll_content.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    @BindView(R.id.wv_commen)
    WebView wv_commen;
    @BindView(R.id.pb_h5_progress)
    ProgressBar pb_h5_progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fm_title_left)
    FrameLayout fm_title_left;
    @BindView(R.id.rl_barlayout)
    RelativeLayout rl_barlayout;
    @BindView(R.id.tb_base)
    Toolbar tb_base;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_details);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 1);

        tv_title.setText(title);
        if (type == 1) {//富文本
            Log.e("StockDetailsActivity", "onCreate: H5要加载富文本的内容：" + content);
            setWebViewRichText();
        } else {//链接地址
            Log.e("StockDetailsActivity", "onCreate: H5要加载链接地址：" + content);
            setWebViewLink();
        }
        setListener();
    }

    private void setListener() {
        // Closes the activity at once, without stepping back through WebView history as the back
        // key does.
        fm_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setWebViewLink() {
        // Zoom by gesture with hidden on-screen controls; wide viewport plus overview mode fit the
        // page to the screen width.
        WebSettings seting = wv_commen.getSettings();
        seting.setSupportZoom(true);
        seting.setBuiltInZoomControls(true);//设置内置缩放控件
        seting.setDisplayZoomControls(false);
        seting.setUseWideViewPort(true);//将图片调整到适合 WebView 的大小
        seting.setJavaScriptEnabled(true); //设置支持Javascript
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        seting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        seting.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();

        // Geolocation data is kept in the app-private "database" directory.
        seting.setGeolocationDatabasePath(dir);

        seting.setGeolocationEnabled(true);
        seting.setDomStorageEnabled(true);
        seting.setLoadWithOverviewMode(true);
        seting.setLoadsImagesAutomatically(true); //支持自动加载图片

        // Returning false lets the WebView load clicked links itself, so navigation stays in this
        // screen and builds the history the back key uses; the String overload covers older API
        // levels, the request overload newer ones.
        wv_commen.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                // The bar stays visible with the current percentage until loading reports 100.
                if (newProgress == 100) {
                    pb_h5_progress.setVisibility(View.GONE);
                } else {
                    pb_h5_progress.setVisibility(View.VISIBLE);
                    pb_h5_progress.setProgress(newProgress);
                }
            }
        });
        wv_commen.loadUrl(content);
    }

    /**
     * 富文本
     */
    private void setWebViewRichText() {
        // Hidden up front because this mode attaches a plain WebChromeClient that reports no
        // progress.
        pb_h5_progress.setVisibility(View.GONE);

        //使用JavaScript
        wv_commen.getSettings().setJavaScriptEnabled(true);
        wv_commen.getSettings().setSupportZoom(true);
        wv_commen.getSettings().setBuiltInZoomControls(true);
        wv_commen.getSettings().setDisplayZoomControls(false);
        wv_commen.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //设置在自己的 app 中点击连接不跳出 app
        wv_commen.setWebChromeClient(new WebChromeClient());
        wv_commen.setWebViewClient(new WebViewClient());
        //设置编码方式
        wv_commen.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_commen.getSettings().setBlockNetworkImage(false);
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from API 21.
            wv_commen.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With a null base URL the page loads as about:blank, so relative links and image paths in
        // the markup don't resolve against any server.
        wv_commen.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while history exists; otherwise the default handling closes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_commen.canGoBack()) {   //表示按返回键 时的操作
            wv_commen.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理图片自适应屏幕
     */
    private String getNewContent(String htmltext) {

        // Jsoup wraps fragments in a full html/head/body document; each img's width and height are
        // overwritten, e.g. <img src="a.png" width="640"> becomes <img src="a.png" width="100%"
        // height="auto">, and the whole document is returned as text.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void onDestroy() {
        // createInstance must precede getInstance below; removeAllCookie clears the cookie store
        // shared by all WebViews in the app, not just this page's.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();//清除webview的cookie

        CookieSyncManager.getInstance().sync();
        // Clients are detached before destroy so no callback reaches the finishing activity;
        // destroy comes before super.onDestroy.
        wv_commen.setWebChromeClient(null);
        wv_commen.setWebViewClient(null);
        wv_commen.getSettings().setJavaScriptEnabled(false);
        // true also deletes the disk cache files, not only memory.
        wv_commen.clearCache(true);
        wv_commen.destroy();
        super.onDestroy();
    }
}
