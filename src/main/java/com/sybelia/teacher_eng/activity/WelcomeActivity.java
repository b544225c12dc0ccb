/*
 * Shows a welcome screen and starts the push SDK, then after a 3 s delay opens MainActivity2 when
 * the stored "isExist" flag is "1" and LoginActivity otherwise. Each resume also blanks the stored
 * "VersionCheck" value.
 */
package com.sybelia.teacher_eng.activity;

import android.os.Bundle;
import android.os.Handler;

import com.igexin.sdk.PushManager;
import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.set.Activity.LoginActivity;
import com.sybelia.teacher_eng.utils.Tools;

/** 欢迎页 */
public class WelcomeActivity extends BaseActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext()); //初始化个推

        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onResume() {
//        进入下一界面
        PreferencesManager.getInstance().putString("VersionCheck","");
        // The 3 s delay is posted on every onResume; onPause drops a jump still waiting, so
        // leaving early opens nothing and returning starts the wait again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToPage();
            }
        }, 3*1000);      //3秒,欢迎界面的停留时间就在这里控制

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Passing null removes every pending callback and message on this handler, not only the
        // delayed jump.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /** 跳转 */
    private void jump() {
        // 记录下载的app版本号
        String cur_api = String.valueOf(Tools.getAppVersionCode(this));
        String share_api = PreferencesManager.getInstance().getString("api", "");
        // The stored "api" is compared with the current version code. A first start or a new
        // version (say "" against "5") stores the new code and opens the guide, while a matching
        // version takes the normal route.
        if (!share_api.equals(cur_api)) {
            PreferencesManager.getInstance().putString("api", cur_api);
//            跳转到引导页
            jumpToPage(FirstGuideActivity.class, null, true);
        } else {
            jumpToPage();
        }
        // finish runs after either route, so this screen is not left in the back stack.
        finish();
    }

    /** 跳转的页面 */
    private void jumpToPage() {
        PreferencesManager.getInstance().getBoolean("first_guide", true);
        // A missing "isExist" defaults to "0", which sends the user to login.
        if (PreferencesManager.getInstance().getString("isExist", "0").equals("1")) {
            jumpToPage(MainActivity2.class, null, true);
        } else {
            jumpToPage(LoginActivity.class, null, true);
        }
    }
}
