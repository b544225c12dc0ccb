// Small working replacement of kjframe's KJHttp (not served by any registry): download() only; the cache is ignored.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KJHttp {
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The whole config is dropped by this empty body, not only its cache, unlike kjframe, which
     * uses the config it is given.
     */
    public void setConfig(HttpConfig config) {
    }

    public void download(final String savePath, final String url, final HttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = conn.getResponseCode();
                        if (status != HttpURLConnection.HTTP_OK) {
                            fail(status, "HTTP " + status);
                            return;
                        }
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] b = new byte[8192];
                            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
                        }
                        final byte[] bytes = buf.toByteArray();
                        File file = new File(savePath);
                        if (file.getParentFile() != null) file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(bytes);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(bytes);
                            }
                        });
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    fail(status == HttpURLConnection.HTTP_OK ? -1 : status, String.valueOf(e));
                }
            }

            private void fail(final int errorNo, final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(errorNo, msg);
                    }
                });
            }
        }).start();
    }
}
