/*
 * Lets the teacher choose which students of one class receive a notice. onCreate reads the class
 * id and title from the intent and loads the class's students into a multiple-choice list. It
 * checks the students whose id is in the comma-separated string stored under the class id. The
 * users field keeps the loaded students in list order, so a list position is also an index into
 * users, and both the select-all and confirm buttons rely on that.
 */
package com.sybelia.teacher_eng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.javabean.User;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 选择班级中接收通知的学生，按班级 id 以逗号分隔的学生 id 保存，SendNotifyActivity 读取 */
public class ClassDetailActivity extends BaseActivity implements View.OnClickListener {
    private String classId;
    private ListView lv_students;
    /**
     * Starts empty, so the buttons do nothing before the students arrive; it is replaced by the
     * parsed list on success.
     */
    private ArrayList<User> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        classId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.top_infotxt)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.top_btnback).setOnClickListener(this);
        findViewById(R.id.bt_all).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        lv_students = (ListView) findViewById(R.id.lv_students);
        lv_students.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Loaded with a loading dialog and the session cookie, as a GET.
        RequestServer.getClassStudentData(this, Constant.getNotifyStudentInterf + classId, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                users = (ArrayList<User>) object;
                List<String> names = new ArrayList<>();
                for (User user : users) {
                    names.add(user.getUsername());
                }
                lv_students.setAdapter(new ArrayAdapter<>(ClassDetailActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                // An empty stored value splits into one empty string, so a class with nothing
                // saved starts with no student checked. A stored value of "12,15" checks the
                // students whose id is "12" or "15".
                List<String> picked = Arrays.asList(PreferencesManager.getInstance().getString(classId, "").split(","));
                for (int i = 0; i < users.size(); i++) {
                    lv_students.setItemChecked(i, picked.contains(users.get(i).id));
                }
            }

            @Override
            public void onFail(Object object) {
                // On failure the list stays empty and the message from the ResultBean is shown.
                MyToastUtils.toastText(ClassDetailActivity.this, ((ResultBean) object).getMessage());
            }
        }, true, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_all:
                for (int i = 0; i < users.size(); i++) {
                    lv_students.setItemChecked(i, true);
                }
                break;
            case R.id.bt_confirm:
                // Ids are joined with commas and no leading comma, so checked ids 3, 7 and 9 give
                // "3,7,9". With no student checked an empty string is stored, which reads back as
                // nothing selected.
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < users.size(); i++) {
                    if (lv_students.isItemChecked(i)) {
                        ids.append(ids.length() == 0 ? "" : ",").append(users.get(i).id);
                    }
                }
                PreferencesManager.getInstance().putString(classId, ids.toString());
                finish();
                break;
            // Back closes the page without writing, so changes made here are dropped.
            case R.id.top_btnback:
                finish();
                break;
            default:
                break;
        }
    }
}
