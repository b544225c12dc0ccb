/*
 * Tests the textbook catalog and the study screens it opens. openCatalog logs in and opens the
 * catalog from the home tab, and returns its controller so that tests can pause and resume it
 * around the screens it starts. Each catalog row is a unit whose nested layout of lesson rows
 * expands when the unit is tapped. A leaf lesson either starts a word or sentence study screen
 * once its audio is on disk, or stops with a toast. The book-setting screen changes which book the
 * catalog shows. Audio files are registered with ShadowMediaPlayer as 1000 ms clips, and newTimers
 * counts live java.util.Timer threads to check that screens stop their timers.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelia.teacher_eng.activity.EngChapterRepeatActivity;
import com.sybelia.teacher_eng.activity.EngChapterStudyActivity;
import com.sybelia.teacher_eng.activity.EngWordStudyActivity;
import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.KnowledgeData;
import com.sybelia.teacher_eng.javabean.KnowledgeSentenceBean;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.prim_math.javabean.catalog.CatalogKnowledgeBean;
import com.sybelia.teacher_eng.set.Activity.BookSetActivity;
import com.sybelia.teacher_eng.widgets.DonutProgress;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class LectureTest extends AppTestBase {

    /** Logs in, opens the home tab and taps bt_book; returns the catalog screen's controller. */
    private static ActivityController<ChapterListActivity> openCatalog(String user) {
        login(user);
        PreferencesManager.getInstance().putString("VersionCheck", "1");   // checked this launch
        MainActivity2 main = start(MainActivity2.class, new Intent());
        main.findViewById(R.id.bt_book).performClick();
        // The controller is returned rather than the activity, so tests can pause and resume the
        // catalog while a screen it started is in front.
        return Robolectric.buildActivity(ChapterListActivity.class, nextStarted(main)).setup();
    }

    private static View row(ChapterListActivity a, int pos) {
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        // Asks the adapter for a new view each time, so the result follows the adapter's current
        // state rather than a child already laid out.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the child at index of the first unit (expanding it first). */
    private static void openLesson(ChapterListActivity a, int index) {
        // Taps unit 1's header to expand it, then builds a new row view and clicks the lesson at
        // index inside its layout.
        row(a, 0).findViewById(R.id.chapter_view).performClick();
        ((ViewGroup) row(a, 0).findViewById(R.id.layout)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addMedia(String path) {
        // Registers path as a 1000 ms clip with no preparation delay, so the app's MediaPlayer can
        // prepare and play it under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The live timer threads not in before (each java.util.Timer runs one). */
    private static Set<Thread> newTimers(Set<Thread> before) {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Every java.util.Timer runs a thread whose name starts with "Timer-". With before
            // null, all live timer threads are returned; otherwise only those started since the
            // snapshot.
            if (t.getName().startsWith("Timer-") && t.isAlive() && (before == null || !before.contains(t))) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void catalogOfChosenBookExpandsAndRefusesEmptyOrBadChapters() {
        ChapterListActivity a = openCatalog("teacher1").get();
        // The adapter is set once the catalog has arrived from the server.
        waitFor(() -> ((ListView) a.findViewById(R.id.listView1)).getAdapter() != null);
        assertEquals("三年级英语上册", text(a, R.id.text_workbook));
        // teacher1 already has a book chosen, so the set-book prompt stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.set_bok).getVisibility());
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Unit 2 Colours", text(row(a, 1), R.id.chapter_tv));
        ViewGroup unit1 = (ViewGroup) row(a, 0).findViewById(R.id.layout);
        // Lesson rows are built up front but stay hidden until their unit is expanded.
        assertEquals(View.GONE, unit1.getVisibility());
        assertEquals(4, unit1.getChildCount());
        assertEquals("Lesson 4 故事", text(unit1.getChildAt(3), R.id.chapter2_tv));
        row(a, 0).findViewById(R.id.chapter_view).performClick();
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.layout).getVisibility());
        row(a, 1).findViewById(R.id.chapter_view).performClick();   // opening unit 2 closes unit 1
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.layout).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.layout).getVisibility());
        row(a, 1).findViewById(R.id.chapter_view).performClick();

        openLesson(a, 2);
        // The third and fourth lessons of unit 1 each stop with their own toast, and no screen is
        // started.
        assertEquals("暂无数据", lastToast());
        openLesson(a, 3);
        assertEquals("资源错误", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The row of unit 2 at the given child indexes. */
    private static View unit2(ChapterListActivity a, int... path) {
        // Follows path through nested layouts starting at the unit 2 row; for example, path 1, 0
        // takes the second child of unit 2 and then that child's first child.
        View v = row(a, 1);
        for (int i : path) {
            v = ((ViewGroup) v.findViewById(R.id.layout)).getChildAt(i);
        }
        return v;
    }

    @Test
    public void deeperRowsOpenUnderTheirParentAndBadChaptersStopWithAMessage() {
        ChapterListActivity a = openCatalog("teacher1").get();
        waitFor(() -> ((ListView) a.findViewById(R.id.listView1)).getAdapter() != null);
        row(a, 1).findViewById(R.id.chapter_view).performClick();
        unit2(a, 1).performClick();
        unit2(a, 1, 0).performClick();   // a child row opens inside its open parent
        assertEquals(View.VISIBLE, unit2(a, 1).findViewById(R.id.layout).getVisibility());
        assertEquals(View.VISIBLE, unit2(a, 1, 0).findViewById(R.id.layout).getVisibility());
        assertEquals("Part A 对话", text(unit2(a, 1, 0, 1), R.id.chapter2_tv));

        // no words, no sentences, then a word and a sentence whose audio the server lacks
        int[][] leaves = {{1, 0, 0}, {1, 0, 1}, {1, 1}, {1, 2}};
        // The expected toast for each leaf, in the same order as leaves.
        String[] toasts = {"暂无数据", "暂无数据", "下载失败", "下载失败"};
        for (int i = 0; i < leaves.length; i++) {
            unit2(a, leaves[i]).performClick();
            // The toast count only grows, so after the tap with index i there must be i + 1
            // toasts; waiting on the count tells a new toast from an earlier one with the same
            // text.
            final int shown = i + 1;
            waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals(toasts[i], lastToast());
            // After each failure, the latest dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // None of the four leaves starts a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noBookShowsRetryOfflineThenSetBookAndChosenBooksCatalog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline step.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, teacher2's catalog shows the failure view instead of the
        // set-book prompt.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<ChapterListActivity> c = openCatalog("teacher2");
        ChapterListActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.fail_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.set_bok).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);
        // Once the network is back, reload reaches the server; teacher2 gets the set-book prompt
        // and the failure view is hidden.
        a.findViewById(R.id.reload_btn).performClick();
        waitFor(() -> a.findViewById(R.id.set_bok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.fail_layout).getVisibility());

        a.findViewById(R.id.bt_set_book).performClick();
        // The catalog is paused while the book screen is in front and resumed after it finishes,
        // as on a real return; the new book only has to appear after the resume.
        c.pause();
        BookSetActivity set = start(BookSetActivity.class, nextStarted(a));
        assertEquals("选择教材", text(set, R.id.top_infotxt));
        // After grade index 1 is tapped, its first book is the one that is then chosen.
        ListView books = pickGrade(set, 1);
        assertEquals("四年级英语上册", books.getAdapter().getItem(0));
        books.performItemClick(null, 0, 0);
        // The book screen finishes itself after the choice is saved, and the toast confirms it.
        waitFor(set::isFinishing);
        assertEquals("设置成功", lastToast());
        c.resume();
        waitFor(() -> "四年级英语上册".equals(text(a, R.id.text_workbook)));
        assertEquals(View.GONE, a.findViewById(R.id.set_bok).getVisibility());
        assertEquals("Unit 1 My classroom", text(row(a, 0), R.id.chapter_tv));

        openLesson(a, 1);   // a study screen in between must not keep the old book after a change
        c.pause();
        // The study screen is started and finished while the catalog is paused; after the later
        // book change the catalog must show the new book.
        start(EngChapterStudyActivity.class, nextStarted(a)).finish();
        c.resume();
        a.findViewById(R.id.change_workbook).performClick();
        c.pause();
        Intent change = nextStarted(a);
        // The change button opens BookSetActivity with select set to "book", and that screen shows
        // the current book.
        assertEquals("book", change.getStringExtra("select"));
        BookSetActivity set2 = start(BookSetActivity.class, change);
        assertEquals("切换教材", text(set2, R.id.top_infotxt));
        waitFor(() -> "四年级英语上册".equals(text(set2, R.id.tv_book)));
        // Grade index 0, book index 1 is the book the catalog must show after it is resumed.
        pickGrade(set2, 0).performItemClick(null, 1, 1);
        waitFor(set2::isFinishing);
        c.resume();
        waitFor(() -> "三年级英语下册".equals(text(a, R.id.text_workbook)));
    }

    /** Waits for the grades, taps the one at index and returns the book list once it has loaded. */
    private static ListView pickGrade(BookSetActivity set, int index) {
        ListView grades = (ListView) set.findViewById(R.id.lv_grades);
        ListView books = (ListView) set.findViewById(R.id.lv_books);
        waitFor(() -> books.getAdapter() != null && grades.getAdapter() != null);
        assertEquals(2, grades.getAdapter().getCount());
        // The current adapter is kept so the wait below knows when the tapped grade's book list
        // has replaced it.
        Object before = books.getAdapter();
        grades.performItemClick(null, index, index);
        waitFor(() -> books.getAdapter() != before);
        return books;
    }

    @Test
    public void wordChapterDownloadsAudioAndFlingsThroughWords() throws Exception {
        File downTemp = new File(Environment.getExternalStorageDirectory(), "downTemp");
        for (String name : new String[] {"w_hello.wav", "w_friend.wav", "w_teacher.wav"}) {
            new File(downTemp, name).delete();   // so the chapter really downloads them
        }
        ChapterListActivity a = openCatalog("teacher1").get();
        waitFor(() -> ((ListView) a.findViewById(R.id.listView1)).getAdapter() != null);
        openLesson(a, 0);
        Intent next = nextStarted(a);
        assertEquals(EngWordStudyActivity.class.getName(), next.getComponent().getClassName());
        CatalogKnowledgeBean bean = (CatalogKnowledgeBean) next.getSerializableExtra("catalogKnowledgeBean");
        for (KnowledgeData w : bean.getKnowledge_list()) {
            File f = new File(w.getAudio());
            // Each word's audio path must point to a non-empty file directly inside downTemp, so
            // the download finished before the word screen was started.
            assertTrue(f.getPath(), f.isFile() && f.length() > 0);
            assertEquals(downTemp, f.getParentFile());
            addMedia(w.getAudio());
        }
        EngWordStudyActivity s = start(EngWordStudyActivity.class, next);
        assertEquals("hello", text(s, R.id.word_text));
        assertEquals("你好", text(s, R.id.word_trans_tv));
        assertEquals(3, ((RecyclerView) s.findViewById(R.id.id_recyclerview_horizontal)).getAdapter().getItemCount());
        ImageView image = (ImageView) s.findViewById(R.id.image_lesson);
        // The lesson image is loaded asynchronously.
        waitFor(() -> image.getDrawable() != null);

        View dp = s.findViewById(R.id.word_study_play_dp);
        // Halfway through the 1000 ms clip the progress ring shows; at 1500 ms the clip has ended
        // and the ring is hidden.
        s.findViewById(R.id.word_play_btn).performClick();
        idle(500);
        assertEquals(View.VISIBLE, dp.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, dp.getVisibility());

        View layout = s.findViewById(R.id.word_layout);
        // A leftward fling moves to the next word. At the last word it stays put and shows a
        // toast; rightward flings walk back to the first word, where another toast shows.
        fling(layout, -1);
        assertEquals("friend", text(s, R.id.word_text));
        fling(layout, -1);
        assertEquals("teacher", text(s, R.id.word_text));
        fling(layout, -1);
        assertEquals("已经是最后一个单词", lastToast());
        assertEquals("teacher", text(s, R.id.word_text));
        fling(layout, 1);
        fling(layout, 1);
        assertEquals("hello", text(s, R.id.word_text));
        fling(layout, 1);
        assertEquals("已经是第一个单词", lastToast());

        // a tap on another word in the strip stops the word playing, with its ring
        ImageView play = (ImageView) s.findViewById(R.id.word_play_btn);
        play.performClick();
        idle(300);
        assertEquals(View.VISIBLE, dp.getVisibility());
        RecyclerView strip = (RecyclerView) s.findViewById(R.id.id_recyclerview_horizontal);
        // The holder for position 1 is created and bound directly, without relying on the strip's
        // layout; clicking it selects the second word.
        RecyclerView.ViewHolder word = strip.getAdapter().createViewHolder(strip, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) strip.getAdapter()).bindViewHolder(word, 1);
        word.itemView.performClick();
        assertEquals("friend", text(s, R.id.word_text));
        // After switching words, the play button goes back to its idle drawable.
        assertEquals(R.drawable.eng_chapter_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Two real sleeps with short idles: the ring's progress must not move, so whatever drives
        // it has stopped.
        Thread.sleep(100);
        idle(10);
        int progress = ((DonutProgress) dp).getProgress();
        Thread.sleep(100);
        idle(10);
        assertEquals(progress, ((DonutProgress) dp).getProgress());
    }

    /** A horizontal fling across v, dir -1 to the left, 1 to the right. */
    private static void fling(View v, int dir) {
        long t = SystemClock.uptimeMillis();
        // A leftward fling starts at x=300 and a rightward one at x=50. Five moves of 50 px, 10 ms
        // apart, are followed by an UP 250 px away at 60 ms; for dir -1 the touch goes from 300 to
        // 50.
        float x = dir < 0 ? 300 : 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dir * 50 * i, 100, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dir * 250, 100, 0));
    }

    private static EngChapterStudyActivity openSentenceStudy() {
        ChapterListActivity a = openCatalog("teacher1").get();
        waitFor(() -> ((ListView) a.findViewById(R.id.listView1)).getAdapter() != null);
        openLesson(a, 1);
        Intent next = nextStarted(a);
        // Each sentence's role audio must already be on disk before the study screen starts, and
        // it is registered as a clip.
        KnowledgeSentenceBean bean = (KnowledgeSentenceBean) next.getSerializableExtra("knowledgeSentenceBean");
        for (KnowledgeSentenceBean.SentencesBean s : bean.getSentences()) {
            assertTrue(new File(s.getRole_audio()).isFile());
            addMedia(s.getRole_audio());
        }
        return start(EngChapterStudyActivity.class, next);
    }

    /** Index of the highlighted (playing) row of list, or -1. */
    private static int playing(ListView lv) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A row counts as playing when its English text has the highlight color #1DBABF; every
            // check builds a fresh row view.
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_eng)).getCurrentTextColor()
                    == Color.parseColor("#1DBABF")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void sentenceChapterPlaysRowsAndAllInOrder() {
        EngChapterStudyActivity s = openSentenceStudy();
        assertEquals("Let's talk课文学习", text(s, R.id.top_infotxt));
        ListView lv = (ListView) s.findViewById(R.id.listView1);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Mike : ", text(lv.getAdapter().getView(0, null, lv), R.id.tv_name));
        lv.performItemClick(null, 1, 1);   // each clip lasts 1 s; rows are looked at mid-clip
        idle(500);
        assertEquals(1, playing(lv));
        // Snapshot of all live timer threads before the playing row is redrawn.
        Set<Thread> before = newTimers(null);
        for (int i = 0; i < 5; i++) {
            lv.getAdapter().getView(1, null, lv);   // a redraw of the playing row replaces its timer
        }
        // After five redraws at most one new timer thread may still be alive, so each replaced
        // timer was stopped.
        waitFor(() -> newTimers(before).size() <= 1);
        idle(1000);
        // Once the 1 s clip is over, no row is highlighted.
        assertEquals(-1, playing(lv));

        // tv_close plays all rows in order, each highlighted in the middle of its clip: row 0 at
        // 500 ms, row 1 at 1500 ms, row 2 at 2500 ms, and none at 3500 ms.
        s.findViewById(R.id.tv_close).performClick();
        for (int i = 0; i < 3; i++) {
            idle(500);
            assertEquals(i, playing(lv));
            idle(500);
        }
        idle(500);
        assertEquals(-1, playing(lv));
        // A new play-all is started; at 1500 ms it is in the middle of the second clip.
        s.findViewById(R.id.tv_close).performClick();
        idle(1500);
        assertEquals(1, playing(lv));
        s.findViewById(R.id.tv_close).performClick();   // a second tap stops
        idle(10);
        assertEquals(-1, playing(lv));
        idle(2000);
        // Stopped playback does not start again later.
        assertEquals(-1, playing(lv));
    }

    @Test
    public void repeatOpensFromStudyAndPlaysAll() {
        EngChapterStudyActivity s = openSentenceStudy();
        s.findViewById(R.id.tv_repeat).performClick();
        Intent next = nextStarted(s);
        assertEquals(EngChapterRepeatActivity.class.getName(), next.getComponent().getClassName());
        // The snapshot is taken before the repeat screen is built, so every timer that screen
        // starts counts as new.
        Set<Thread> before = newTimers(null);
        ActivityController<EngChapterRepeatActivity> c = Robolectric.buildActivity(EngChapterRepeatActivity.class, next).setup();
        EngChapterRepeatActivity r = c.get();
        assertEquals("Lesson 2 对话课文跟读", text(r, R.id.top_infotxt));
        ListView lv = (ListView) r.findViewById(R.id.listView1);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Amy:", text(lv.getAdapter().getView(1, null, lv), R.id.tv_name));
        r.findViewById(R.id.tv_close).performClick();
        idle(50);   // only the bar of the playing row's last redraw is polled
        // first and last are two views of row 0 built one after the other; only the later one
        // keeps advancing, so its progress passes the earlier one's.
        ProgressBar first = (ProgressBar) lv.getAdapter().getView(0, null, lv).findViewById(R.id.bar);
        ProgressBar last = (ProgressBar) lv.getAdapter().getView(0, null, lv).findViewById(R.id.bar);
        idle(300);
        waitFor(() -> last.getProgress() > first.getProgress());
        // Each row must become the highlighted one in turn; every poll idles 50 ms because the gap
        // between rows runs on real time.
        for (int i = 0; i < 3; i++) {
            final int row = i;
            waitFor(() -> {   // the next row starts 1 s (real time) after one ends
                idle(50);
                return playing(lv) == row;
            });
        }
        r.onBackPressed();   // leaving stops the screen's timer
        // After the screen is paused, stopped and destroyed, every timer thread it started must
        // have ended.
        c.pause().stop().destroy();
        waitFor(() -> newTimers(before).isEmpty());
    }
}
