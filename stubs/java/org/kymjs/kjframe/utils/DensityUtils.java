// Small replacement of kjframe's DensityUtils (not served by any registry): screen width in px.
package org.kymjs.kjframe.utils;

import android.app.Activity;

public class DensityUtils {
    public static int getScreenW(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
