// Small working replacement of afinal's FinalBitmap (not served by any registry): downloads and shows an image.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalBitmap {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FinalBitmap create(Context context) {
        // The context is unused and each call builds a new instance, unlike afinal, whose create
        // keeps one shared FinalBitmap.
        return new FinalBitmap();
    }

    public void display(final ImageView view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) return;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // leave the view as it is
                }
            }
        }).start();
    }
}
