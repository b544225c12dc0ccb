/*
 * Shows the guide screen with one start button that sends the user to the main screen or to the
 * login screen and closes the guide.
 */
package com.sybelia.teacher_eng.activity;

import android.os.Bundle;
import android.view.View;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.set.Activity.LoginActivity;

/** 引导页：点击进入后与欢迎页一样跳转 */
public class FirstGuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_guide);
        findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored "isExist" of "1" leads to MainActivity2; a missing key reads as
                // "0" and goes to login.
                if (PreferencesManager.getInstance().getString("isExist", "0").equals("1")) {
                    jumpToPage(MainActivity2.class, null, true);
                } else {
                    jumpToPage(LoginActivity.class, null, true);
                }
            }
        });
    }
}
