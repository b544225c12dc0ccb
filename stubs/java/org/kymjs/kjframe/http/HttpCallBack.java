// Small replacement of kjframe's HttpCallBack (not served by any registry): result callbacks for KJHttp.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {
    public void onSuccess(byte[] t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
