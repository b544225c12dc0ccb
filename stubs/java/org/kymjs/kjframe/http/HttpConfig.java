// Stand-in for kjframe's HttpConfig (not served by any registry): the two fields callers set.
package org.kymjs.kjframe.http;

public class HttpConfig {
    public Cache mCache;
    public boolean useDelayCache;
}
