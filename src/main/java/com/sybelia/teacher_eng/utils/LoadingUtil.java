/*
 * Keeps one static ProgressDialog. showDialog first dismisses any current dialog, then builds and
 * shows a new one for the given context. dismissDialog may be called when no dialog exists, and it
 * always clears the reference.
 */
package com.sybelia.teacher_eng.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** 加载框，同一时间只显示一个 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
