/*
 * Drives MainActivity2, GoldActivity and AutoUpdateActivity under Robolectric against the server
 * at ConnectToServer.BASE_URL. The main screen swaps tab fragments into fl_replace, and three tabs
 * hold WebViews that load their pages with the session cookie. Their WebViewClient turns some
 * links into native screens, hides the bottom bar on subpages and shows a fail layout on load
 * errors. Tests read loaded URLs and started intents from Robolectric shadows, and fetch the same
 * pages over plain HTTP to get the real links the client is then given. The update tests cover
 * when the update dialog appears and how it downloads and installs the APK.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelia.teacher_eng.activity.AutoUpdateActivity;
import com.sybelia.teacher_eng.activity.GoldActivity;
import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.activity.NotifyListActivity;
import com.sybelia.teacher_eng.activity.WelcomeActivity;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.fragment.BanjiFragment;
import com.sybelia.teacher_eng.fragment.HomeFragment;
import com.sybelia.teacher_eng.fragment.MeFragment;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.prim_math.activity.ClassStudyInfoActivity;
import com.sybelia.teacher_eng.set.Javabean.set.VersionCheck;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class MainScreenTest extends AppTestBase {
    /**
     * Every page URL asserted below is this base plus a path.
     */
    private static final String BASE = ConnectToServer.BASE_URL;

    private static MainActivity2 main() {
        // Logs in before the activity is built, since sid() and the cookie checks read the stored
        // session id.
        login("teacher1");
        PreferencesManager.getInstance().putString("VersionCheck", "1");
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private static Fragment shown(MainActivity2 main) {
        // Idles the main looper first, so a fragment switch queued by a tab click has been
        // committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_replace);
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly with a single ACTION_DOWN event; no key-up follows.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String sid() {
        return PreferencesManager.getInstance().getString("sessionid", "");
    }

    private static String started(Activity a) {
        // Consumes the next started intent, so each call checks one new start.
        return nextStarted(a).getComponent().getClassName();
    }

    /** Fetches the page over HTTP and returns its links resolved against its URL. */
    private static List<String> links(String url, String cookie, String mustShow) throws Exception {
        // The cookie is set by hand because this plain connection does not go through the
        // WebView's CookieManager.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        String page;
        try (InputStream in = c.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Fails with the whole page as its message when the expected text is missing, so a wrong
        // page stops the test here rather than at a later link index.
        assertTrue(page, page.contains(mustShow));
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (m.find()) {
            // Each href is unescaped from &amp; and resolved against the page URL, so relative
            // links come back absolute and ready to hand to shouldOverrideUrlLoading.
            links.add(new URL(new URL(url), m.group(1).replace("&amp;", "&")).toString());
        }
        return links;
    }

    @Test
    public void tabTapShowsItsFragmentAndBackTwiceOnTopPageExits() {
        MainActivity2 main = main();
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.rb_banji).performClick();
        assertTrue(shown(main) instanceof BanjiFragment);
        // The chosen tab's label takes the accent color and the others the grey one, and its icon
        // switches to the pressed drawable.
        assertEquals(Color.parseColor("#21B5B4"), ((TextView) main.findViewById(R.id.tv_banji)).getCurrentTextColor());
        assertEquals(Color.parseColor("#82858b"), ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(R.mipmap.menu_btn_class_press,
                shadowOf(main.findViewById(R.id.iv_banji).getBackground()).getCreatedFromResId());
        // The first back on a top page only shows the press-again toast.
        back(main);
        assertEquals("再按一次退出程序", lastToast());
        // After 2.1 s the first press has expired, so the next press counts as a new first press
        // and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse(main.isFinishing());
        // 1.5 s later is still inside the window, so this press finishes; the window therefore
        // lies between 1.5 s and 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachWebTabLoadsItsPageWithTheSessionCookie() throws Exception {
        MainActivity2 main = main();
        // Starting on the non-web tab means each web tab below is shown by its own click.
        main.findViewById(R.id.rb_me).performClick();
        assertTrue(shown(main) instanceof MeFragment);
        int[] tabs = {R.id.rb_home, R.id.rb_jindou, R.id.rb_banji};
        int[] webs = {R.id.web_home, R.id.web_jindou, R.id.web_banji};
        String[] paths = {"/tea/index/", "/tea/gift/index/", "/account/class_list/"};
        for (int i = 0; i < 3; i++) {
            // Cookies are cleared before each tab, so the cookie read back must have been set by
            // that tab's own load.
            CookieManager.getInstance().removeAllCookies(null);
            main.findViewById(tabs[i]).performClick();
            WebView web = (WebView) shown(main).getView().findViewById(webs[i]);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(BASE + paths[i], url);
            String cookie = CookieManager.getInstance().getCookie(url);
            assertEquals("sessionid=" + sid(), cookie);
            // Fetching the page with that cookie checks that the server returns the expected page
            // for it.
            links(url, cookie, "王老师");
        }
    }

    @Test
    public void homeLinksOpenScreensAndClassListSwitchesToClassTab() throws Exception {
        MainActivity2 main = main();
        WebView web = (WebView) main.findViewById(R.id.web_home);
        WebViewClient client = shadowOf(web).getWebViewClient();
        List<String> links = links(shadowOf(web).getLastLoadedUrl(), "sessionid=" + sid(), "王老师");
        // The home page carries exactly three links, used by position below.
        assertEquals(3, links.size());
        // Returning true means the WebView does not load the link; the client starts a native
        // screen instead.
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(0)));
        assertEquals(NotifyListActivity.class.getName(), started(main));
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(1)));
        Intent lecture = nextStarted(main);
        assertEquals(ChapterListActivity.class.getName(), lecture.getComponent().getClassName());
        // The second link opens the chapter list in lecture mode and also stores that mode under
        // math_class.
        assertEquals("lecture", lecture.getStringExtra("class"));
        assertEquals("lecture", PreferencesManager.getInstance().getString("math_class", ""));
        // The native buttons on the home screen start the same two screens as the first two links.
        main.findViewById(R.id.bt_notify).performClick();
        assertEquals(NotifyListActivity.class.getName(), started(main));
        main.findViewById(R.id.bt_book).performClick();
        assertEquals(ChapterListActivity.class.getName(), started(main));
        // the class list link loads in the page; back there asks the page, its end shows the class tab
        assertTrue(client.shouldOverrideUrlLoading(web, links.get(2)));
        // Although the client returned true, it loads the class list in the same WebView itself.
        assertEquals(BASE + "/account/class_list/", shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, links.get(2), null);
        // A subpage start hides the bottom tab bar.
        assertEquals(View.GONE, main.rg_main.getVisibility());
        back(main);
        // Back on a subpage runs the page's PageReturn script instead of finishing the activity.
        assertEquals("javascript:PageReturn();", shadowOf(web).getLastLoadedUrl());
        assertFalse(main.isFinishing());
        // Only when the class list page finishes does the bar return and the class tab become the
        // shown fragment.
        client.onPageFinished(web, links.get(2));
        assertEquals(View.VISIBLE, main.rg_main.getVisibility());
        assertTrue(shown(main) instanceof BanjiFragment);
    }

    @Test
    public void offlineOrFailedLoadShowsFailLayoutAndReloadRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network before the activity is built, the home tab skips its first load
        // and shows the fail layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity2 main = main();
        View fail = main.findViewById(R.id.fail_layout);
        WebView web = (WebView) main.findViewById(R.id.web_home);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Reload retries once the network is back; with nothing failed yet, it loads the home URL.
        main.findViewById(R.id.reload_btn).performClick();
        String home = BASE + "/tea/index/";
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, home, null);
        // A progress dialog covers the page from its start to its finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, fail.getVisibility());
        // An error for another URL must switch the fail layout back on, even though that page then
        // finishes.
        client.onReceivedError(web, -2, "down", home + "?p=2");
        client.onPageFinished(web, home + "?p=2");   // a failed page still finishes
        assertEquals(View.VISIBLE, fail.getVisibility());
        main.findViewById(R.id.reload_btn).performClick();
        // Reload retries the URL that failed, not the home page.
        assertEquals(home + "?p=2", shadowOf(web).getLastLoadedUrl());
        // The rb_banji and rb_jindou tabs each keep their own fail_layout inside the fragment
        // view, and the same start, error, finish sequence shows it.
        for (int[] tab : new int[][] {{R.id.rb_banji, R.id.web_banji}, {R.id.rb_jindou, R.id.web_jindou}}) {
            main.findViewById(tab[0]).performClick();
            View page = shown(main).getView();
            WebView w = (WebView) page.findViewById(tab[1]);
            String url = shadowOf(w).getLastLoadedUrl();
            WebViewClient c = shadowOf(w).getWebViewClient();
            c.onPageStarted(w, url, null);
            c.onReceivedError(w, -2, "down", url);
            c.onPageFinished(w, url);
            assertEquals(View.VISIBLE, page.findViewById(R.id.fail_layout).getVisibility());
        }
    }

    @Test
    public void meTabShowsMenuDataAndStartsClassInfoAndGold() {
        MainActivity2 main = main();
        main.findViewById(R.id.rb_me).performClick();
        assertTrue(shown(main) instanceof MeFragment);
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        // The menu data arrives asynchronously, so the name is awaited before the other fields are
        // read.
        waitFor(() -> "王老师".equals(name.getText().toString()));
        assertEquals("第一小学", ((TextView) main.findViewById(R.id.tv_school)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.lv_classes);
        // Three rows; item 1 is the class name followed by its student count.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("三年级二班（2人）", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        Intent cls = nextStarted(main);
        assertEquals(ClassStudyInfoActivity.class.getName(), cls.getComponent().getClassName());
        // Tapping row 1 passes that class's id and its name without the count to
        // ClassStudyInfoActivity.
        assertEquals("12", cls.getStringExtra("class_id"));
        assertEquals("三年级二班", cls.getStringExtra("class_name"));
        main.findViewById(R.id.tv_gold).performClick();
        assertEquals(GoldActivity.class.getName(), started(main));
    }

    private static GoldActivity gold(String index) {
        // Starts the gold screen with an empty intent; the asserted index shows it builds its URL
        // itself, with the session id as a query parameter.
        GoldActivity gold = start(GoldActivity.class, new Intent());
        WebView web = (WebView) gold.findViewById(R.id.gold_webview);
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        // Seeds the WebView history with the index page, so the back rules have an entry to return
        // to.
        shadowOf(web).pushEntryToHistory(index);
        return gold;
    }

    /** Follows a link as the WebView does when the client lets it load. */
    private static void open(GoldActivity gold, String url) {
        WebView web = (WebView) gold.findViewById(R.id.gold_webview);
        // false means the WebView itself loads the link.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        // Some links finish the screen instead, so history is only extended while the screen is
        // still open.
        if (!gold.isFinishing()) {
            shadowOf(web).pushEntryToHistory(url);
        }
    }

    @Test
    public void goldPagesBackKeyRules() throws Exception {
        login("teacher1");
        String index = BASE + "/tea/gold/?sessionid=" + sid();
        GoldActivity gold = gold(index);
        WebView web = (WebView) gold.findViewById(R.id.gold_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, index, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, index);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The session travels in the index URL, so the page is fetched with no cookie.
        List<String> links = links(index, null, "王老师");
        assertEquals(5, links.size());
        // After the fourth link, back returns to the index page, and a second back on the index
        // closes the screen.
        open(gold, links.get(3));
        back(gold);
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        assertFalse(gold.isFinishing());
        back(gold);
        assertTrue(gold.isFinishing());

        gold = gold(index);
        // After the second link, back closes the screen straight away instead of returning to the
        // index.
        open(gold, links.get(1));
        back(gold);
        assertTrue(gold.isFinishing());

        gold = gold(index);
        // The fifth link closes the screen as soon as it is followed.
        open(gold, links.get(4));
        assertTrue(gold.isFinishing());
    }

    @Test
    public void versionCheckOnceALaunchOpensUpdateDialog() throws Exception {
        login("teacher1");
        PreferencesManager.getInstance().putString("VersionCheck", "1");
        // The welcome screen starts a launch; the main screen built after it starts the update
        // dialog with the VersionCheck bean.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Intent dialog = nextStarted(main);
        assertEquals(AutoUpdateActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("1", ((VersionCheck) dialog.getSerializableExtra("bean")).getUpdate());
        AutoUpdateActivity update = start(AutoUpdateActivity.class, dialog);
        assertFalse(update.isFinishing());
        assertTrue(((TextView) update.findViewById(R.id.content_tv)).getText().toString().startsWith("1. 通知列表可以翻页"));
        // Declining closes the dialog, and a new dialog with the same bean then finishes at once,
        // until last_day is set to an earlier day.
        update.findViewById(R.id.not_update_btn).performClick();
        assertTrue(update.isFinishing());
        assertTrue(start(AutoUpdateActivity.class, dialog).isFinishing());
        PreferencesManager.getInstance().putString("last_day", "2000-01-01");
        assertFalse(start(AutoUpdateActivity.class, dialog).isFinishing());

        // A second main screen in the same launch starts nothing, even after waiting and idling
        // the looper.
        MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static AutoUpdateActivity update(String value) {
        // Builds the bean from JSON so that only update and content are set.
        VersionCheck bean = new Gson().fromJson("{\"update\":\"" + value + "\",\"content\":\"c\"}", VersionCheck.class);
        return start(AutoUpdateActivity.class, new Intent().putExtra("bean", bean));
    }

    @Test
    public void updateZeroClosesTwoIsForcedAndDownloadsTheApk() throws Exception {
        // An update value of "0" closes the dialog at once; "2" hides the decline button so the
        // update cannot be skipped.
        assertTrue(update("0").isFinishing());
        AutoUpdateActivity forced = update("2");
        assertFalse(forced.isFinishing());
        assertEquals(View.GONE, forced.findViewById(R.id.not_update_btn).getVisibility());
        // With external storage removed, the download cannot be saved and the failure toast
        // appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        forced.findViewById(R.id.update_btn).performClick();
        waitFor(() -> "下载失败".equals(lastToast()));   // the dialog closes, so the update can be retried
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forced.findViewById(R.id.update_btn).performClick();
        // With storage mounted, the APK is downloaded and an install intent for it is started; the
        // file it points at matches the stub APK byte for byte.
        Intent install = nextStarted(forced);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media/teacher.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
