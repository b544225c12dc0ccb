/*
 * Tests the class screens: the teacher's class list on the main screen's me tab, the student list
 * of one class with each student's counts, a student's situation, a swipe menu on a row, and the
 * reload after a failed load. Each test logs in as teacher1 through AppTestBase. It then starts
 * each screen itself from the intent that the previous screen fired, and waits on the main looper
 * for the server's replies. Gestures on student rows are raw touch events dispatched to the
 * ListView.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.prim_math.activity.ClassStudyInfoActivity;
import com.sybelia.teacher_eng.prim_math.activity.StudentSituationActivity;

import java.net.URL;
import java.time.Duration;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassSituationTest extends AppTestBase {

    /**
     * Reads the text of the TextView with this id under root; it throws if the id is missing or is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getChildCount only counts rows that have been laid out, so this waits until the data is
     * rendered as exactly count rows, not just until it has arrived.
     */
    private static ListView students(ClassStudyInfoActivity a, int count) {
        waitFor(() -> {
            ListView lv = a.findViewById(R.id.listView);
            return lv != null && lv.getAdapter() != null && lv.getChildCount() == count;
        });
        return a.findViewById(R.id.listView);
    }

    /** A touch DOWN at x1 and UP at x2, 100 ms later, on the middle of the row. */
    private static void touch(ListView lv, int row, float x1, float x2) {
        View child = lv.getChildAt(row);
        // Vertical middle of the row in list coordinates; a row spanning 0 to 80 gives y = 40.
        float y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        // The UP shares the DOWN's downTime, so the two events form one gesture. x1 equal to x2 is
        // a tap; x1 greater than x2 is a leftward swipe.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y, 0));
        // Advances the looper clock by 500 ms so that delayed click and animation callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ClassStudyInfoActivity openClass11() {
        login("teacher1");
        // Opens class 11 directly, with the two extras the class list would have put in the
        // intent.
        return start(ClassStudyInfoActivity.class, new Intent().putExtra("class_id", "11")
                .putExtra("class_name", "三年级一班"));
    }

    @Test
    public void meTabClassListsStudentsAndTapShowsSituation() {
        login("teacher1");
        PreferencesManager.getInstance().putString("VersionCheck", "1");   // checked this launch
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        waitFor(() -> {
            ListView lv = main.findViewById(R.id.lv_classes);
            return lv != null && lv.getAdapter() != null;
        });
        ListView classes = main.findViewById(R.id.lv_classes);
        // Clicking position 0 fires the list's item-click listener for the first class; the view
        // and id arguments are not used by this test.
        classes.performItemClick(null, 0, 0);
        Intent intent = nextStarted(main);
        assertEquals(ClassStudyInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the test builds the next
        // screen from the recorded intent.
        ClassStudyInfoActivity info = start(ClassStudyInfoActivity.class, intent);
        assertEquals("三年级一班", text(info.getWindow().getDecorView(), R.id.top_infotxt));

        // Class 11 has three students; the first has test results and the third has only zeros,
        // which covers the empty case of the summary line.
        ListView lv = students(info, 3);
        assertEquals("张小明", text(lv.getChildAt(0), R.id.tv_name));
        assertEquals("测试2次  错题3  已掌握2  未掌握1", text(lv.getChildAt(0), R.id.tv_info));
        assertEquals("赵刚", text(lv.getChildAt(2), R.id.tv_name));
        assertEquals("测试0次  错题0  已掌握0  未掌握0", text(lv.getChildAt(2), R.id.tv_info));

        // A plain tap (no swipe) on the first row is an item click.
        touch(lv, 0, 150, 150);
        // An intent is started only if the touch pair reached the list as an item click and not as
        // a swipe.
        Intent next = nextStarted(info);
        assertEquals(StudentSituationActivity.class.getName(), next.getComponent().getClassName());
        StudentSituationActivity s = start(StudentSituationActivity.class, next);
        assertEquals("张小明", text(s.getWindow().getDecorView(), R.id.top_infotxt));
        // Each test is listed on its own line with its error count, and lines are joined by a
        // newline.
        assertEquals("第一单元单词测验  错题2\n第一单元句型测验  错题1", text(s.getWindow().getDecorView(), R.id.tv_tests));
        assertEquals("hello 的用法、自我介绍", text(s.getWindow().getDecorView(), R.id.tv_master));
        assertEquals("字母 Aa-Dd 的书写", text(s.getWindow().getDecorView(), R.id.tv_n_master));
    }

    @Test
    public void swipeLeftOpensRowMenuWhoseItemReportsThatRow() {
        ClassStudyInfoActivity info = openClass11();
        ListView lv = students(info, 3);
        // On the second row the touch moves from x=300 to x=200, a 100-pixel swipe to the left.
        touch(lv, 1, 300, 200);
        // A swipe must not also count as an item click, so nothing is started.
        assertNull(shadowOf(info).getNextStartedActivity());
        // The second child of each row is its menu; it becomes visible only on the swiped row, and
        // the first row's menu stays gone.
        ViewGroup menu = (ViewGroup) ((ViewGroup) lv.getChildAt(1)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) lv.getChildAt(0)).getChildAt(1).getVisibility());
        // The first menu item is laid out 90 pixels wide.
        assertEquals(90, menu.getChildAt(0).getLayoutParams().width);

        menu.getChildAt(0).performClick();
        // The toast reports position 1, the swiped row, and the click hides the menu again.
        assertEquals("点击所要关注的项为：1", lastToast());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void failedLoadShowsReloadThatLoadsTheList() throws Exception {
        login("teacher1");
        int port = new URL(ConnectToServer.BASE_URL).getPort();
        server.stop(); // the next test's setup starts it again if this one fails
        // Only the class id is passed this time, with no class name, and the server is down, so
        // the first load fails.
        ClassStudyInfoActivity info = start(ClassStudyInfoActivity.class, new Intent().putExtra("class_id", "11"));
        // The reload button exists only in the failure view; while it shows, the list has not been
        // added.
        waitFor(() -> info.findViewById(R.id.reload_btn) != null);
        assertNull(info.findViewById(R.id.listView));
        // Restarted on the same port that the base URL names; it is assigned to the field so that
        // the base class keeps the live instance.
        server = LocalServer.start(port);
        login("teacher1"); // the restarted server holds no session
        // Reload sends the request again; once the list loads, the failure view and its button are
        // removed.
        info.findViewById(R.id.reload_btn).performClick();
        assertEquals("李红", text(students(info, 3).getChildAt(1), R.id.tv_name));
        assertNull(info.findViewById(R.id.reload_btn));
    }
}
