/*
 * Static helpers for the installed version code (0 if the package lookup fails), the current time
 * in a caller-given SimpleDateFormat pattern, and the download address built from
 * Constant.httpStr.
 */
package com.sybelia.teacher_eng.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
    /** 当前应用的版本号 */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getNowTimeWithFormat(String format) {
        // A new formatter is built on each call; for example, the pattern yyyy-MM-dd gives today's
        // date in the default time zone.
        return new SimpleDateFormat(format).format(new Date());
    }

    /** 新版本安装包的下载地址 */
    public static String getDownloadUrl(Context context) {
        return Constant.httpStr + "/tea/system/download/?type=5";
    }
}
