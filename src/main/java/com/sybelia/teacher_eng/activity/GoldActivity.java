/*
 * Opens the gold-coin center as a web page in a WebView, building its address from
 * ConnectToServer.BASE_URL, Constant.getGoldInfo and the session id kept in preferences. The
 * BaseActivity progress dialog is shown each time a page starts and is dismissed when the page
 * finishes or loading passes 50 percent. The back key closes the activity on the index, score and
 * order pages, reloads the index from a detail page, and otherwise steps back in the WebView
 * history. A link containing backToAppIndex also closes the activity.
 */
package com.sybelia.teacher_eng.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.utils.Constant;

/**
 * 金币中心
 */
public class GoldActivity extends BaseActivity {
    private WebView webView;
    private String url, sessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        // Uses a fixed fallback string when no session id is stored, so the query parameter always
        // carries some value.
        sessionid = PreferencesManager.getInstance().getString("sessionid", "未获取到");
        webView = (WebView) findViewById(R.id.gold_webview);
        url = ConnectToServer.BASE_URL + Constant.getGoldInfo
                + "?sessionid=" + sessionid;
        initWebView(webView, url);
    }

    private void initWebView(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // 双击自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebView());
        // Skips the cache so the gold page is fetched from the server on every load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("newProgress", "" + newProgress);
                // Dismisses the dialog once loading is half done instead of waiting for
                // onPageFinished, which dismisses it as well.
                if (newProgress >= 50) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key when the WebView has history; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            String currentUrl = webView.getUrl();
            // Matches whole URLs, session id included, so a page with any extra query text falls
            // to the later branches.
            if (currentUrl.equals(ConnectToServer.BASE_URL + Constant.getGoldInfo
                    + "?sessionid=" + sessionid)
                    || currentUrl.equals(ConnectToServer.BASE_URL + Constant.getGoldInfo
                    + "score/?sessionid=" + sessionid)
                    || currentUrl.equals(ConnectToServer.BASE_URL + Constant.getGoldInfo
                    + "order/?sessionid=" + sessionid)) {
                finish();
            } else if (currentUrl.contains(ConnectToServer.BASE_URL + Constant.getGoldInfo
                    + "detail/?id=")) {
                webView.loadUrl(ConnectToServer.BASE_URL + Constant.getGoldInfo
                        + "?sessionid=" + sessionid);
            } else {
                webView.goBack();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Tells the system the back key was handled here.
        return true;
    }

    public class MyWebView extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("GoldActivity","WebView的Url------"+url);
            // Closes the activity for this marker link, and the load decision for the URL is still
            // left to the default WebViewClient behaviour.
            if (url.contains("backToAppIndex")) {
                finish();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressDialog();
        }
    }

}
