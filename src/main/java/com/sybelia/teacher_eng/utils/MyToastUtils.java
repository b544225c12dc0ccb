/*
 * Shows the text as a short Toast in the given context, one call per message.
 */
package com.sybelia.teacher_eng.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToastUtils {
    public static void toastText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
