// Stand-in for kjframe's DiskCache (not served by any registry): KJHttp here keeps no cache.
package org.kymjs.kjframe.http;

import java.io.File;

public class DiskCache implements Cache {
    public DiskCache(File folder, int size) {
    }
}
