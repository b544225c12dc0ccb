/*
 * Shows the server's class pages in an embedded WebView that sends the stored session id as a
 * cookie. When the network is down or a page fails, a failure layout with a reload button is shown
 * instead. initWebView configures the view and calls loadUrl. loadUrl loads urlToReload and
 * installs a client that keeps every link inside the WebView, shows and hides the loading dialog,
 * and decides whether the host's rg_main bar is visible. A failed load records its URL, so the
 * reload button retries that page.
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
 * 用于加载班级
 */
public class BanjiFragment extends Fragment implements View.OnClickListener{


    /**
     * judgeVisible keeps the host's rg_main bar visible on these two pages. HOME_URL is also the
     * start page and the URL the cookie is set for.
     */
    private static final String HOME_URL = ConnectToServer.BASE_URL + "/account/class_list/";
    private static final String HOME_URL2 = ConnectToServer.BASE_URL + "/tea/index/";
    /**
     * The page loadUrl loads. It starts as HOME_URL, becomes the failing URL after an error so
     * reload retries it, and goes back to HOME_URL in onDetach.
     */
    private String urlToReload=HOME_URL;

    private LinearLayout fail_layout;
    private Button reload_btn;

    public WebView web_banji;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_banji, null);

        fail_layout=(LinearLayout) view.findViewById(R.id.fail_layout);
        reload_btn=(Button) view.findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(this);
        web_banji = (WebView) view.findViewById(R.id.web_banji);
        initWebView();
        return view;
    }



    /**
     * Must run after web_banji is bound in onCreateView. Settings and the cookie are set before
     * loadUrl, so the first request already carries them.
     */
    private void initWebView() {

        WebSettings webSettings = web_banji.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 = 1,048,576 bytes and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024);
        String appCachePath=getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //设置Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // If no value is stored, the session id is empty and the cookie is sent as "sessionid=".
        String sessionid= PreferencesManager.getInstance().getString("sessionid","");
        // Path=/ makes the cookie apply to every path on the server host, not only the class list
        // page.
        cookieManager.setCookie(HOME_URL, "sessionid="+sessionid+"; Path=/");

        loadUrl();
    }

    /**
     * 使页面加载
     */
    private void loadUrl() {
        // With no connection nothing is loaded; only the failure layout is shown, and reload_btn
        // calls this method again.
        if(!NetworkStatueUtil.isConnectInternet(getActivity()))
        {
            fail_layout.setVisibility(View.VISIBLE);
        }else {
            web_banji.loadUrl(urlToReload);
            // A new client is installed on every call, so each reload starts with failed set back
            // to false.
            web_banji.setWebViewClient(new WebViewClient() {
                private boolean failed; // this page load got an error

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("syw","加载url:"+url);
                    web_banji.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Cleared for each new page, so an error on an earlier page does not keep the
                    // failure layout up after a later page loads.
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
                    // Storing the failing URL lets the reload button retry that exact page instead
                    // of the start page.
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
     * Skipped while the fragment is detached; otherwise the host must be MainActivity2, or the
     * cast throws. For example, BASE_URL + "/account/class_list/?grade_id=3" contains the grade
     * filter and shows the bar, while any other class page hides it.
     */
    private void judgeVisible(String url) {
        if(getActivity()!=null){
            MainActivity2 mainActivity = (MainActivity2) getActivity();
            if(url.equals(HOME_URL) || url.equals(HOME_URL2)
                    ||url.contains("/account/class_list/?grade_id=")){
                mainActivity.rg_main.setVisibility(View.VISIBLE);
            }else{
                mainActivity.rg_main.setVisibility(View.GONE);
            }
        }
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the reload target, so a fragment attached again starts from the class list and
        // not from the last failed page.
        urlToReload=HOME_URL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView that was bound in onCreateView.
        web_banji.destroy();
    }
}
