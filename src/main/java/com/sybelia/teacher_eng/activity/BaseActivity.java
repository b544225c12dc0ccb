/*
 * Shared base for the app's screens: page navigation that can close the current screen, one
 * reusable progress dialog per activity, a short toast helper, a slide transition, a
 * press-back-twice exit guard and a version check. The exit guard keeps the time of the first
 * press in a field. versionCheck goes through RequestServer and, when the server reports an
 * update, opens AutoUpdateActivity through jumpToPage.
 */
package com.sybelia.teacher_eng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.set.Javabean.set.VersionCheck;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;
import com.sybelia.teacher_eng.utils.Tools;

/** 页面基类 */
public class BaseActivity extends FragmentActivity {
    /** 当前请求的接口路径 */
    protected String httpurl = "";
    private ProgressDialog progressDialog;
    private long firstBackTime = 0;

    /** 跳转页面，isFinish 为 true 时关闭当前页 */
    public void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
        // The new activity is started before finish is called, so the next page is queued while
        // this one closes.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void showProgressDialog() {
        // The dialog is created on first use and then kept, so repeated calls show one dialog
        // instead of stacking new ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastMsg(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** 页面切换动画 */
    public void IntentAnim() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** 2 秒内按两次返回键退出 */
    public void exitBy2Click() {
        // uptimeMillis counts from boot and is positive, so a firstBackTime of 0 means there was
        // no earlier press. Presses at 5000 and 6500 differ by 1500, so the page finishes. Presses
        // at 5000 and 7500 differ by 2500, so 7500 becomes the new first press and the toast shows
        // again.
        long now = SystemClock.uptimeMillis();
        if (firstBackTime > 0 && now - firstBackTime < 2000) {
            finish();
        } else {
            firstBackTime = now;
            MyToastUtils.toastText(this, "再按一次退出程序");
        }
    }

    /** 每次启动检查一次新版本（WelcomeActivity 清空 VersionCheck），有新版本时打开更新对话框 */
    public void versionCheck() {
        if (!"".equals(PreferencesManager.getInstance().getString("VersionCheck", ""))) {
            return;
        }
        // The flag is written before the request, so a failed or unanswered check is not retried
        // until the key is emptied again.
        PreferencesManager.getInstance().putString("VersionCheck", "1");
        // Sent without a loading dialog, without the session cookie, as a GET; the request path
        // ends with the app version code.
        RequestServer.getVersion(this, Constant.getVersionInterf + Tools.getAppVersionCode(this), null, new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                VersionCheck versionCheck = (VersionCheck) object;
                // Any update value other than "0" opens the update page, with the whole
                // VersionCheck passed as the serializable "bean" extra; the current page stays
                // open.
                if (!"0".equals(versionCheck.getUpdate())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", versionCheck);
                    jumpToPage(AutoUpdateActivity.class, bundle, false);
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, false, false, false);
    }
}
