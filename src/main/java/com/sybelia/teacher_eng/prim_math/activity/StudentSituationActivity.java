/*
 * Shows one student's results from a StudentSituation passed as the bean extra, titled with the
 * name extra. It fills three text views: one line per test, then the joined names of the two
 * knowledge lists. The bean and its three lists must be non-null, because each is dereferenced and
 * iterated directly.
 */
package com.sybelia.teacher_eng.prim_math.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.BaseActivity;
import com.sybelia.teacher_eng.javabean.menu.StudentSituation;
import com.sybelia.teacher_eng.javabean.menu.StudentSituationMaster;
import com.sybelia.teacher_eng.javabean.menu.StudentSituationTest;

import java.util.List;

/** 学生学习情况：测试及错题数、已掌握与未掌握的知识点 */
public class StudentSituationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_situation);
        StudentSituation bean = (StudentSituation) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.top_infotxt)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.top_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each test adds a line made of its name, two spaces, 错题 and the count. Tests A with 2 and
        // B with 0 give "A  错题2" then "B  错题0", and trim removes the final newline.
        StringBuilder tests = new StringBuilder();
        for (StudentSituationTest test : bean.getTests()) {
            tests.append(test.getTest_name()).append("  错题").append(test.getWrong_count()).append("\n");
        }
        ((TextView) findViewById(R.id.tv_tests)).setText(tests.toString().trim());
        ((TextView) findViewById(R.id.tv_master)).setText(names(bean.getMaster_knowledge()));
        ((TextView) findViewById(R.id.tv_n_master)).setText(names(bean.getN_master_knowledge()));
    }

    /**
     * Joins k_name values with 、, adding the separator only once the builder is non-empty. So [x,
     * y, z] gives x、y、z, and an empty list gives an empty string. If the first name is empty, no
     * separator goes before the second.
     */
    private String names(List<StudentSituationMaster> list) {
        StringBuilder names = new StringBuilder();
        for (StudentSituationMaster master : list) {
            names.append(names.length() == 0 ? "" : "、").append(master.getK_name());
        }
        return names.toString();
    }
}
