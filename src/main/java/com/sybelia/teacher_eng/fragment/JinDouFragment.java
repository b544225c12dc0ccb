/*
 * Shows the server's /tea/gift/ pages in an embedded WebView that sends the stored session id as a
 * cookie, with a failure layout and reload button for offline or failed loads. initWebView sets up
 * the view and calls loadUrl. loadUrl loads urlToReload and installs a client that keeps every
 * link in the WebView and shows and hides the loading dialog. The client shows the host's rg_main
 * bar only on the three gift pages: index, order and score. A failed load stores its URL so reload
 * retries that page, and onDetach resets it to JD_URL.
 */
package com.sybelia.teacher_eng.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.utils.LoadingUtil;
import com.sybelia.teacher_eng.utils.NetworkStatueUtil;

/**
 *
 * 金豆
 */
public class JinDouFragment extends Fragment implements View.OnClickListener {

    /**
     * judgeVisible shows rg_main only on exact matches of these three URLs. JD_URL is also the
     * start page and the URL the cookie is set for.
     */
    private static final String JD_URL = ConnectToServer.BASE_URL + "/tea/gift/index/";
    private static final String JD_URL1 = ConnectToServer.BASE_URL + "/tea/gift/order/";
    private static final String JD_URL2 = ConnectToServer.BASE_URL + "/tea/gift/score/";
    /**
     * The page loadUrl loads; it is replaced by the failing URL after an error.
     */
    private String urlToReload = JD_URL;

    private LinearLayout fail_layout;
    private Button reload_btn;

    public WebView web_jindou;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_jindou, null);
        web_jindou = (WebView) view.findViewById(R.id.web_jindou);

        fail_layout = (LinearLayout) view.findViewById(R.id.fail_layout);
        reload_btn = (Button) view.findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(this);
        initWebView();
        return view;
    }

    /**
     * Called from onCreateView after web_jindou is bound. Settings and the cookie are set before
     * loadUrl, so the first request has them.
     */
    private void initWebView() {

        WebSettings webSettings = web_jindou.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 = 1,048,576 bytes in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //设置Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String sessionid= PreferencesManager.getInstance().getString("sessionid","");
        // Path=/ applies the cookie to the whole host, and an absent stored id sends an empty
        // sessionid.
        cookieManager.setCookie(JD_URL, "sessionid="+sessionid+"; Path=/");

        loadUrl();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                // Retries urlToReload, which holds the failed page if the last load failed.
                loadUrl();
                break;
            default:
                break;
        }
    }


    private void loadUrl() {
        // With no connection nothing loads; only the failure layout shows.
        if(!NetworkStatueUtil.isConnectInternet(getActivity()))
        {
            fail_layout.setVisibility(View.VISIBLE);
        }else {
            web_jindou.loadUrl(urlToReload);
            // A new client on each call, so failed starts as false on every reload.
            web_jindou.setWebViewClient(new WebViewClient() {
                private boolean failed; // this page load got an error

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("syw","加载url:"+url);
                    // Every link stays in this WebView. Returning true stops it from loading the
                    // URL a second time.
                    web_jindou.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Cleared per page, so an earlier error does not keep the failure layout up
                    // after a later page succeeds.
                    failed = false;
                    LoadingUtil.showDialog(getActivity());
                    judgeVisible(url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    failed = true;
                    LoadingUtil.dismissDialog();
                    // Storing the failing URL lets reload retry that exact page.
                    urlToReload=failingUrl;
                    fail_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LoadingUtil.dismissDialog();
                    // The failure layout is hidden only if the page had no error and the network is
                    // still up when it finishes.
                    if(!failed && NetworkStatueUtil.isConnectInternet(getActivity())) {
                        fail_layout.setVisibility(View.GONE);
                    }else {
                        fail_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The host must be MainActivity2. For example, BASE_URL + "/tea/gift/order/" shows rg_main,
     * but the same URL with a query string hides it, because only equals is used.
     */
    private void judgeVisible(String url) {
        if(getActivity()!=null){
            MainActivity2 mainActivity = (MainActivity2) getActivity();
            if(url.equals(JD_URL) || url.equals(JD_URL1) || url.equals(JD_URL2)){
                mainActivity.rg_main.setVisibility(View.VISIBLE);
            }else{
                mainActivity.rg_main.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A fragment attached again starts from JD_URL instead of the last failed page.
        urlToReload=JD_URL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView that was bound in onCreateView.
        web_jindou.destroy();
    }

}
