/*
 * Sets up PreferencesManager at process start, before any activity can call getInstance.
 */
package com.sybelia.teacher_eng.application;

import android.app.Application;

/** 应用入口：初始化偏好设置 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesManager.init(this);
    }
}
