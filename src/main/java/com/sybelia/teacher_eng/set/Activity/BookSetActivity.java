/*
 * Picks a book in two steps. Loading the stored subject returns its grades, and choosing a grade
 * loads that grade's books into a second list. The subject id comes from preferences and goes into
 * every request URL. The first book load uses the grade id from the reply, so the book list fills
 * without a tap. Tapping a book posts its id; on success the activity shows a toast, sets
 * ChapterListActivity.isResume and closes.
 */
package com.sybelia.teacher_eng.set.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.BaseActivity;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.BookBean;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.prim_math.activity.ChapterListActivity;
import com.sybelia.teacher_eng.set.Javabean.Book.BookResult;
import com.sybelia.teacher_eng.set.Javabean.Book.GradeListBean;
import com.sybelia.teacher_eng.set.Javabean.Book.SubjectBean;
import com.sybelia.teacher_eng.set.Javabean.Book.WorkBookResult;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 选择教材：年级、年级下的教材，选中后提交并关闭 */
public class BookSetActivity extends BaseActivity {
    /**
     * Read once in onCreate and reused by loadBooks, so the grade and book requests always query
     * the same subject.
     */
    private String subId;
    private TextView tv_book;
    private ListView lv_grades;
    private ListView lv_books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        ((TextView) findViewById(R.id.top_infotxt)).setText(
                "book".equals(getIntent().getStringExtra("select")) ? "切换教材" : "选择教材");
        findViewById(R.id.top_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_book = (TextView) findViewById(R.id.tv_book);
        lv_grades = (ListView) findViewById(R.id.lv_grades);
        lv_books = (ListView) findViewById(R.id.lv_books);
        // The fallback 91 is used only when no sub_id has been stored.
        subId = PreferencesManager.getInstance().getString("sub_id", "91");
        RequestServer.getBookSetData(this, Constant.getBookSetInterf + subId, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                BookResult bookResult = (BookResult) object;
                // If several subjects match subId, the last one's book name wins; with no match,
                // tv_book keeps its layout text.
                for (SubjectBean subject : bookResult.getSubject_list()) {
                    if (subId.equals(subject.getId())) {
                        tv_book.setText(subject.getBookname());
                    }
                }
                // Declared final so the click listener can capture it. names is built in the same
                // order, so a clicked position indexes the matching grade.
                final List<GradeListBean> grades = bookResult.getGrade_list();
                List<String> names = new ArrayList<>();
                for (GradeListBean grade : grades) {
                    names.add(grade.getName());
                }
                lv_grades.setAdapter(new ArrayAdapter<>(BookSetActivity.this, android.R.layout.simple_list_item_1, names));
                lv_grades.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        loadBooks(grades.get(position).getId());
                    }
                });
                // Loads books for the reply's own grade id straight away, before any grade is
                // tapped.
                loadBooks(bookResult.getGrade_id());
            }

            @Override
            public void onFail(Object object) {
                // The failure object is cast to ResultBean for its message, so this relies on
                // RequestServer passing a ResultBean on failure.
                MyToastUtils.toastText(BookSetActivity.this, ((ResultBean) object).getMessage());
            }
        }, true, true, false);
    }

    /**
     * Appends subId, then &grade_id= and the grade, to the base URL: subId 91 with grade 3 adds
     * 91&grade_id=3. On success it replaces the book list's adapter and click handler, so only the
     * reply handled last is clickable.
     */
    private void loadBooks(String gradeId) {
        RequestServer.getWorkBookData(this, Constant.getWorkBookInterf + subId + "&grade_id=" + gradeId, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                // Captured by the new listener, so tapped positions stay paired with this reply's
                // books.
                final List<BookBean> books = ((WorkBookResult) object).getWorkbook_list();
                List<String> names = new ArrayList<>();
                for (BookBean book : books) {
                    names.add(book.getName());
                }
                lv_books.setAdapter(new ArrayAdapter<>(BookSetActivity.this, android.R.layout.simple_list_item_1, names));
                lv_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setBook(books.get(position).getId());
                    }
                });
            }

            @Override
            public void onFail(Object object) {
                MyToastUtils.toastText(BookSetActivity.this, ((ResultBean) object).getMessage());
            }
        }, true, true, false);
    }

    /**
     * Posts {"book_id": bookId} as JSON text. put throws only for a null key or a non-finite
     * number, which cannot happen with this literal key and String value; the catch is there only
     * because JSONException is checked.
     */
    private void setBook(String bookId) {
        JSONObject params = new JSONObject();
        try {
            params.put("book_id", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestServer.getSetBook(this, Constant.getSetBookInterf, params.toString(), new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                MyToastUtils.toastText(BookSetActivity.this, "设置成功");
                ChapterListActivity.isResume = true; // the catalog reloads the new book on its return
                finish();
            }

            @Override
            public void onFail(Object object) {
                MyToastUtils.toastText(BookSetActivity.this, ((ResultBean) object).getMessage());
            }
        }, true, true, true);
    }
}
