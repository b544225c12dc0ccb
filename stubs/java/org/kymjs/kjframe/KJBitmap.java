// Stand-in for kjframe's KJBitmap (not served by any registry): callers only construct it.
package org.kymjs.kjframe;

public class KJBitmap {
    public KJBitmap() {
    }
}
