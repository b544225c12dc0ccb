/*
 * Wraps one private SharedPreferences file as a process-wide singleton that init sets up;
 * getInstance returns null until init has run.
 */
package com.sybelia.teacher_eng.application;

import android.content.Context;
import android.content.SharedPreferences;

/** 偏好设置，MyApplication.onCreate 中初始化 */
public class PreferencesManager {
    private static PreferencesManager instance;
    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("teacher_eng", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept, so passing an activity does not tie the instance to
        // that activity.
        instance = new PreferencesManager(context.getApplicationContext());
    }

    public static PreferencesManager getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored before the caller moves on.
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
