/*
 * Shows the listing for one class. It reads class_id and class_name from the launching intent,
 * requests that class's data, and hands the result to ClassStudyInfoFragment through the
 * fragment's static fields rather than through arguments. Every reply, success or failure, puts a
 * fresh fragment into the content area. On failure, the reload button sends the same request
 * again.
 */
package com.sybelia.teacher_eng.prim_math.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.BaseActivity;
import com.sybelia.teacher_eng.adapter.ClassStudyInfoFragmentAdapter;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.fragment.ClassStudyInfoFragment;
import com.sybelia.teacher_eng.javabean.menu.UnitClassDataResult;
import com.sybelia.teacher_eng.utils.Constant;

/** 班级学习情况：学生列表由 ClassStudyInfoFragment 显示 */
public class ClassStudyInfoActivity extends BaseActivity {
    /**
     * Read once in onCreate and appended to the request URL on every load and reload; if the extra
     * is missing, the URL ends in the text null.
     */
    private String class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_study_info);
        class_id = getIntent().getStringExtra("class_id");
        ((TextView) findViewById(R.id.top_infotxt)).setText(getIntent().getStringExtra("class_name"));
        findViewById(R.id.top_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        RequestServer.getClassSituationData(this, Constant.getClassSituationInterf + class_id, null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                // The static list and flag are set before showFragment, so the new fragment sees
                // this reply's data when it is built.
                ClassStudyInfoFragment.unitClassSituations = ((UnitClassDataResult) object).getUnitClassSituations();
                ClassStudyInfoFragment.isFail = false;
                showFragment();
                ClassStudyInfoFragment.adapter = new ClassStudyInfoFragmentAdapter(ClassStudyInfoActivity.this,
                        ClassStudyInfoFragment.unitClassSituations);
                ClassStudyInfoFragment.listView.setAdapter(ClassStudyInfoFragment.adapter);
            }

            @Override
            public void onFail(Object object) {
                ClassStudyInfoFragment.isFail = true;
                showFragment();
                findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        }, true, true, false);
    }

    /**
     * Each call puts a new ClassStudyInfoFragment in fl_content. commitNow runs the transaction
     * synchronously, unlike commit, so the fragment is attached before the caller's next line
     * looks up its views.
     */
    private void showFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new ClassStudyInfoFragment()).commitNow();
    }
}
