// Small replacement of kjframe's FileUtils (not served by any registry): external-storage paths.
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getSaveFolder(String folderName) {
        File folder = new File(getSDCardPath(), folderName);
        folder.mkdirs();
        return folder;
    }
}
