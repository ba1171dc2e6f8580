/*
 * An ImageView that downloads a bitmap from a URL on a new thread and posts it back to the view's
 * thread for display. imageUrl records the latest requested URL, so a slow earlier download cannot
 * replace a newer image.
 */
package com.solbedor.sdk.union.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solbedor.sdk.union.common.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络地址加载图片的 ImageView（二维码、头像）
 */
public class YdImageView extends ImageView {

    private String imageUrl;

    public YdImageView(Context context) {
        super(context);
    }

    public YdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在子线程下载图片，回到主线程显示；只显示最后一次设置的地址
     */
    public void setImageURL(final String url) {
        // This is set before the thread starts, and the posted check compares against it.
        imageUrl = url;
        // Each call starts a new thread with no cancellation, so earlier downloads still run to
        // the end.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after 10 s.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                final Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode, and then the view is left
                // unchanged.
                if (bitmap != null) {
                    post(() -> {
                        // For example, after setImageURL(A) and then setImageURL(B), if A finishes
                        // last then A does not equal B and A's bitmap is dropped.
                        if (url.equals(imageUrl)) {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            } catch (Exception e) {
                // Failures, including error status codes thrown by getInputStream, are only
                // logged.
                Log.e("YdImageView load failed: " + e.getMessage());
            }
        }).start();
    }
}
