/*
 * Exercises the notice list, the send screen and the student pick screen against a LocalServer.
 * NotifyListActivity pages notices with a load-more footer and a pull-to-refresh header.
 * SendNotifyActivity lists classes and opens ClassDetailActivity for each one. The picked student
 * ids are kept in preferences under the class id until the notice is sent, then cleared. The
 * helpers read list rows through the adapter, skipping header and footer views, and wait for each
 * asynchronous load before asserting.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelia.teacher_eng.activity.ClassDetailActivity;
import com.sybelia.teacher_eng.activity.NotifyListActivity;
import com.sybelia.teacher_eng.activity.SendNotifyActivity;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;

import java.net.URL;

import localserver.LocalServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppTestBase {

    private static int rows(ListView lv) {
        // Returns -1 while no adapter is set, so a wait can tell not-loaded from empty; header and
        // footer views are not counted as rows.
        return lv.getAdapter() == null ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row view from the adapter, offset past the header views, without needing
        // the list laid out.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static TextView footer(ListView lv) {
        // The footer is the adapter's last position, and its first child is the load-more label.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
    }

    /** The list screen as the home tab opens it. */
    private static ActivityController<NotifyListActivity> openList() {
        // An explicit intent with no extras is used.
        return Robolectric.buildActivity(NotifyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyListActivity.class)).setup();
    }

    private static void pullDown(ListView lv) {
        // A down at y=10 and an up at y=400, 100 ms apart with no moves between, is the drag that
        // triggers the refresh header.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Opens the pick screen from the send screen's class row, taps the given rows (or 全选) and confirms. */
    private static ClassDetailActivity pick(SendNotifyActivity send, int classRow, int... students) {
        ListView classes = send.findViewById(R.id.lv_classes);
        // The class row click starts the pick screen; its intent is taken and started by hand.
        classes.performItemClick(row(classes, classRow), classRow, 0);
        ClassDetailActivity detail = start(ClassDetailActivity.class, nextStarted(send));
        ListView lv = detail.findViewById(R.id.lv_students);
        // Students load asynchronously, so rows are awaited before tapping.
        waitFor(() -> rows(lv) > 0);
        // Passing no row indexes selects the whole class with bt_all.
        if (students.length == 0) {
            detail.findViewById(R.id.bt_all).performClick();
        }
        for (int s : students) {
            lv.performItemClick(row(lv, s), s, 0);
        }
        detail.findViewById(R.id.bt_confirm).performClick();
        // Confirming stores the choice and closes the screen.
        assertTrue(detail.isFinishing());
        return detail;
    }

    private static void reload(ActivityController<SendNotifyActivity> c) {
        // Pausing and resuming makes the send screen reload its class rows; the wait lasts until
        // its progress dialog has closed.
        c.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ActivityController<SendNotifyActivity> openSend(NotifyListActivity list) {
        list.findViewById(R.id.bt_notify).performClick();
        ActivityController<SendNotifyActivity> c = Robolectric.buildActivity(SendNotifyActivity.class,
                nextStarted(list)).setup();
        ListView lv = c.get().findViewById(R.id.lv_classes);
        // The send screen is ready once its three class rows have loaded.
        waitFor(() -> rows(lv) == 3);
        return c;
    }

    @Test
    public void listPagesToItsEndAndPullRefreshes() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the list
        login("teacher1");
        NotifyListActivity list = openList().get();
        ListView lv = list.findViewById(R.id.listView);
        // The first page holds ten notices.
        waitFor(() -> rows(lv) == 10);
        View first = row(lv, 0);
        assertEquals("2026年12月", text(first, R.id.tv_month));
        // A month label shows only on a notice that starts a new month: rows 0 and 6 show it, rows
        // 1 and 7 do not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_month).getVisibility());
        assertEquals("2026-12-15   17:30", text(first, R.id.tv_day));
        // Each target class follows the prefix and is itself followed by three spaces.
        assertEquals("发给:三年级一班   三年级二班   ", text(first, R.id.tv_target));
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.tv_month).getVisibility());
        View nov = row(lv, 6);
        assertEquals(View.VISIBLE, nov.findViewById(R.id.tv_month).getVisibility());
        assertEquals("2026年11月", text(nov, R.id.tv_month));
        assertEquals(View.GONE, row(lv, 7).findViewById(R.id.tv_month).getVisibility());

        TextView more = footer(lv);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Load more appends two notices; with no further page the footer hides but keeps its label
        // text.
        more.performClick();
        waitFor(() -> rows(lv) == 12);
        assertEquals("新学期英语学习建议：每天听读十五分钟。", text(row(lv, 11), R.id.tv_content));
        // Row 10 continues row 9's month, so no label appears where the two pages join.
        assertEquals(View.GONE, row(lv, 10).findViewById(R.id.tv_month).getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("查看更多", more.getText().toString());

        View header = ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0);
        // The refresh header shows during the pull and hides once the first ten rows are reloaded,
        // which also brings the footer back.
        pullDown(lv);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> rows(lv) == 10);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> rows(lv) == 12);
        // ll_zanwu stays hidden while rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.ll_zanwu).getVisibility());
    }

    @Test
    public void noticeToStudentsPickedInTwoClassesIsListed() {
        login("teacher1");
        ActivityController<NotifyListActivity> lc = openList();
        NotifyListActivity list = lc.get();
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 10);
        ActivityController<SendNotifyActivity> sc = openSend(list);
        // The list is stopped while the send screen is in use, as it would be when covered.
        lc.pause().stop();
        SendNotifyActivity send = sc.get();
        ListView classes = send.findViewById(R.id.lv_classes);
        Button bt = send.findViewById(R.id.bt_confirm);
        // Row 0 shows the unpicked prompt, while row 2 carries its own label and tapping it starts
        // no pick screen.
        assertEquals("请选择", text(row(classes, 0), R.id.tv_select));
        assertEquals("班级无学生", text(row(classes, 2), R.id.tv_select));
        classes.performItemClick(row(classes, 2), 2, 0);
        assertNull(shadowOf(send).getNextStartedActivity());

        EditText et = send.findViewById(R.id.et_notify);
        et.setText("明天带英语书");
        // Text alone does not enable sending; students must be picked first.
        assertFalse(bt.isEnabled());

        // Picking rows 0 and 2 of class 11 stores their ids comma-joined under the key "11";
        // picking all of class 12 stores both its students under "12".
        ClassDetailActivity d11 = pick(send, 0, 0, 2);
        assertEquals("三年级一班", text(d11.getWindow().getDecorView(), R.id.top_infotxt));
        assertEquals("1001,1003", PreferencesManager.getInstance().getString("11", ""));
        pick(send, 1);
        assertEquals("1004,1005", PreferencesManager.getInstance().getString("12", ""));
        // After reload each class row shows the number of stored ids.
        reload(sc);
        assertEquals("已选2人", text(row(classes, 0), R.id.tv_select));
        assertEquals("已选2人", text(row(classes, 1), R.id.tv_select));

        classes.performItemClick(row(classes, 0), 0, 0);
        Intent again = nextStarted(send);
        assertEquals("11", again.getStringExtra("id"));
        // Reopening class 11 restores the checks from the stored ids.
        ListView students = start(ClassDetailActivity.class, again).findViewById(R.id.lv_students);
        waitFor(() -> rows(students) == 3);
        assertTrue(students.isItemChecked(0));
        assertFalse(students.isItemChecked(1));
        assertTrue(students.isItemChecked(2));

        // Whitespace-only text disables sending again.
        et.setText("   ");
        assertFalse(bt.isEnabled());
        et.setText("明天带英语书");
        assertTrue(bt.isEnabled());
        bt.performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        assertTrue(send.isFinishing());
        // Sending sets both stored selections to empty strings; getting "" rather than the "x"
        // default shows the keys were kept, not removed.
        assertEquals("", PreferencesManager.getInstance().getString("11", "x"));
        assertEquals("", PreferencesManager.getInstance().getString("12", "x"));

        // Restarting the list reloads it, with the new notice first and addressed to both classes.
        lc.restart().start().resume();
        waitFor(() -> "明天带英语书".equals(text(row(lv, 0), R.id.tv_content)));
        assertEquals("发给:三年级一班   三年级二班   ", text(row(lv, 0), R.id.tv_target));
        assertEquals(View.VISIBLE, footer(lv).getVisibility());
    }

    @Test
    public void overlongNoticeShowsPopupAndIsNotSent() {
        login("teacher1");
        ActivityController<NotifyListActivity> lc = openList();
        NotifyListActivity list = lc.get();
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> rows(lv) == 10);
        ActivityController<SendNotifyActivity> sc = openSend(list);
        SendNotifyActivity send = sc.get();
        pick(send, 1, 0);
        reload(sc);
        StringBuilder s = new StringBuilder();
        // 201 characters, one more than the text sent below.
        for (int i = 0; i < 201; i++) {
            s.append('字');
        }
        EditText et = send.findViewById(R.id.et_notify);
        et.setText(s);
        Button bt = send.findViewById(R.id.bt_confirm);
        assertTrue(bt.isEnabled());
        bt.performClick();
        // Text this long opens a popup instead of sending, and dismissing it with tv_confirm
        // leaves the screen open.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(pop.getContentView().findViewById(R.id.tv_confirm) != null);
        assertFalse(send.isFinishing());
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertFalse(pop.isShowing());

        // No toast appeared, so nothing was submitted.
        assertNull(lastToast());

        // 200 characters are accepted and sent.
        et.setText(s.substring(1));
        bt.performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        assertTrue(send.isFinishing());
        // Resuming the list reloads it: the new notice comes first and the earlier top notice
        // moves to row 1.
        lc.pause().resume();
        waitFor(() -> s.substring(1).equals(text(row(lv, 0), R.id.tv_content)));
        assertEquals("2026-12-15   17:30", text(row(lv, 1), R.id.tv_day));
    }

    @Test
    public void failingServerShowsFailureLayoutAndReloadRecovers() throws Exception {
        login("teacher1");
        // The port is kept so the server can be restarted where BASE_URL points.
        int port = new URL(ConnectToServer.BASE_URL).getPort();
        server.stop();
        NotifyListActivity list;
        View fail;
        try {
            list = openList().get();
            fail = list.findViewById(R.id.fail_layout);
            // With the server down the first page load fails and the fail layout shows.
            waitFor(() -> fail.getVisibility() == View.VISIBLE);
        } finally {
            // Restarted in finally, so the server is running again even if the wait fails.
            server = LocalServer.start(port);
        }
        // Logs in again against the restarted server before any further load.
        login("teacher1");
        ListView lv = list.findViewById(R.id.listView);
        list.onLoadMore();   // the list's load-more before any page has shown: page 2 starts the list
        // That page holds two notices.
        waitFor(() -> rows(lv) == 2);
        // Reload fetches the first page of ten and hides the fail layout.
        list.findViewById(R.id.reload_btn).performClick();
        waitFor(() -> rows(lv) == 10);
        assertEquals(View.GONE, fail.getVisibility());
    }
}
