/*
 * Logs msg at error level, tagged with the given class's simple name.
 */
package com.sybelia.teacher_eng.utils;

import android.util.Log;

public class LogUtil {
    public static void showError(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }
}
