/*
 * Logs the user in. A click on the login button checks both fields and posts them as JSON. On
 * success it stores the session id, user id and name from the reply's data in preferences, then
 * moves to MainActivity2. The activity is its own click listener and is registered only on
 * bt_login, so every click it receives is a login attempt.
 */
package com.sybelia.teacher_eng.set.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.activity.BaseActivity;
import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.api.RequestServer;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.application.SharePMString;
import com.sybelia.teacher_eng.javabean.ResultBean;
import com.sybelia.teacher_eng.utils.Constant;
import com.sybelia.teacher_eng.utils.MyToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_account;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed, so leading or trailing spaces, even in a password, are not
        // sent, and input made only of spaces counts as empty and stops before any request.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if ("".equals(account) || "".equals(password)) {
            MyToastUtils.toastText(this, "请输入账号和密码");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("username", account);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestServer.getLogin(this, Constant.getLoginInterf, params.toString(), new RequestServer.Callback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // The reply's data string is parsed as a JSON object. Each getString throws if
                    // its key is missing, and values written before that point stay stored. For
                    // example, with no name key, sessionid and user_id are saved, but isExist is
                    // not set, no page change happens, and the toast 登录失败 shows.
                    JSONObject data = new JSONObject(((ResultBean) object).getData());
                    PreferencesManager.getInstance().putString(SharePMString.SESSIONID, data.getString("sessionid"));
                    PreferencesManager.getInstance().putString(SharePMString.USER_ID, data.getString("user_id"));
                    PreferencesManager.getInstance().putString(SharePMString.NAME, data.getString("name"));
                    PreferencesManager.getInstance().putString("isExist", "1");
                    jumpToPage(MainActivity2.class, null, true);
                } catch (JSONException e) {
                    MyToastUtils.toastText(LoginActivity.this, "登录失败");
                }
            }

            @Override
            public void onFail(Object object) {
                MyToastUtils.toastText(LoginActivity.this, ((ResultBean) object).getMessage());
            }
        }, true, false, true);
    }
}
