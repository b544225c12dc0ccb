/*
 * Shows the server home page in an embedded WebView that sends the stored session id as a cookie,
 * with a failure layout and reload button for offline or failed loads. Two URLs reached from the
 * page, and two matching native buttons, open native screens: the notice list and the lecture
 * chapter list. When the WebView reaches the class list page, the fragment shows the host's
 * rg_main bar and asks MainActivity2 to switch to the class fragment. loadUrl loads whatever
 * urlToReload holds, and a failed load sets it to the failing URL.
 */
package com.sybelia.teacher_eng.fragment;

import android.content.Intent;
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
import com.sybelia.teacher_eng.activity.NotifyListActivity;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.utils.LoadingUtil;
import com.sybelia.teacher_eng.utils.NetworkStatueUtil;

/**
 *
 * 主页
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Start page and cookie URL, and the only page on which judgeVisible shows rg_main.
     */
    private static final String HOME_URL = ConnectToServer.BASE_URL + "/tea/index/";
    /**
     * The page loadUrl loads. It is replaced by the failing URL after an error and reset in
     * onDetach.
     */
    private String urlToReload = HOME_URL;

    private LinearLayout fail_layout;
    private Button reload_btn;

    public WebView web_home;
    private Button bt_notify;
    private Button bt_book;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);

        bt_notify = (Button) view.findViewById(R.id.bt_notify);
        bt_book = (Button) view.findViewById(R.id.bt_book);
        bt_notify.setOnClickListener(this);
        bt_book.setOnClickListener(this);
        fail_layout = (LinearLayout) view.findViewById(R.id.fail_layout);
        reload_btn = (Button) view.findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(this);
        web_home = (WebView) view.findViewById(R.id.web_home);
        initWebView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the static isResume flag on ChapterListActivity each time this fragment resumes.
        ChapterListActivity.isResume = true;
    }

    /**
     * Needs web_home bound first. Settings and the session cookie are set before the first load,
     * so the first request carries them.
     */
    private void initWebView() {

        WebSettings webSettings = web_home.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //设置Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String sessionid = PreferencesManager.getInstance().getString("sessionid", "");
        // Path=/ sends the cookie with every request to the server host, including the class list
        // page.
        cookieManager.setCookie(HOME_URL, "sessionid=" + sessionid + "; Path=/");

        loadUrl();
    }

    /**
     * 使页面加载
     */
    private void loadUrl() {
        // Offline, nothing loads; only the failure layout shows until reload_btn calls this method
        // again.
        if (!NetworkStatueUtil.isConnectInternet(getActivity())) {
            fail_layout.setVisibility(View.VISIBLE);
        } else {
            web_home.loadUrl(urlToReload);
            // A new client on each call means failed starts as false on every reload.
            web_home.setWebViewClient(new WebViewClient() {
                private boolean failed; // this page load got an error

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("syw", "加载url:" + url);
                    // Links ending with this suffix open NotifyListActivity instead of loading in
                    // the WebView.
                    if (url.endsWith("/tea/index/?/ys_tz")) {//通知公告
                        Intent intent = new Intent(getActivity(), NotifyListActivity.class);
                        startActivity(intent);
                    }else if(url.endsWith("/tea/index/?/ys_jcjj")){//基础精讲
                        // Stores math_class=lecture and passes class=lecture, the same as bt_book
                        // in onClick, before opening ChapterListActivity.
                        PreferencesManager.getInstance().putString("math_class","lecture");
                        Intent intent=new Intent();
                        intent.setClass(getActivity(), ChapterListActivity.class);
                        intent.putExtra("class","lecture");
                        startActivity(intent);
                    }
                    else
                        web_home.loadUrl(url);
                    // True for every URL: intercepted ones have opened an activity, and all others
                    // were already loaded into web_home.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    failed = false;
                    // The class list page gets no loading dialog; when it finishes, onPageFinished
                    // switches to the class fragment instead.
                    if (!(ConnectToServer.BASE_URL + "/account/class_list/").equals(url)) {
                        LoadingUtil.showDialog(getActivity());
                    }
                    judgeVisible(url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    failed = true;
                    LoadingUtil.dismissDialog();
                    // Storing the failing URL lets the reload button retry that page.
                    urlToReload = failingUrl;
                    fail_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LoadingUtil.dismissDialog();
                    // When the class list page is reached, rg_main is shown and
                    // changeBanJiFragment is called on the host, which must be MainActivity2 or
                    // the cast throws.
                    if ((ConnectToServer.BASE_URL + "/account/class_list/").equals(url)) {
                        MainActivity2 mactivity = (MainActivity2) getActivity();
                        mactivity.rg_main.setVisibility(View.VISIBLE);
                        mactivity.changeBanJiFragment();
                    }

                    // The failure layout is hidden only if the page had no error and the network is
                    // still up when it finishes.
                    if (!failed && NetworkStatueUtil.isConnectInternet(getActivity())) {
                        fail_layout.setVisibility(View.GONE);
                    } else {
                        fail_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Skipped when detached. Otherwise rg_main is shown only when url equals HOME_URL exactly, so
     * HOME_URL with a query string, or any other page, hides it.
     */
    private void judgeVisible(String url) {
        if (getActivity() != null) {
            MainActivity2 mainActivity = (MainActivity2) getActivity();
            if (url.equals(HOME_URL)) {
                mainActivity.rg_main.setVisibility(View.VISIBLE);
            } else {
                mainActivity.rg_main.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_notify://通知公告
                // Opens the same screens as the intercepted WebView URLs, but from native buttons.
                Intent intent = new Intent(getActivity(), NotifyListActivity.class);
                startActivity(intent);
                break;
            case R.id.reload_btn:
                loadUrl();
                break;
            case R.id.bt_book:
                PreferencesManager.getInstance().putString("math_class","lecture");
                Intent intent2=new Intent();
                intent2.setClass(getActivity(), ChapterListActivity.class);
                intent2.putExtra("class","lecture");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A fragment attached again starts from HOME_URL instead of the last failed page.
        urlToReload = HOME_URL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView that was bound in onCreateView.
        web_home.destroy();
    }
}
