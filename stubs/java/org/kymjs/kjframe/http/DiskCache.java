// Stand-in for kjframe's DiskCache (not served by any registry): only keeps its folder and size.
package org.kymjs.kjframe.http;

import java.io.File;

public class DiskCache implements Cache {
    public final File folder;
    public final int size;

    public DiskCache(File folder, int size) {
        this.folder = folder;
        this.size = size;
    }
}
