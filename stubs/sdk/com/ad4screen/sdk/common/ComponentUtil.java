// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): whether the app holds a permission, and a
// bitmap downloaded off the main thread (the SDK's image cache is not rebuilt: each call downloads).
package com.ad4screen.sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ad4screen.sdk.A4S;

import java.io.InputStream;
import java.net.URL;

public final class ComponentUtil {
    private ComponentUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** [cache]: whether the SDK may keep the image; nothing is kept here. */
    public static void downloadBitmap(final String url, final A4S.Callback<Bitmap> callback, boolean cache) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) callback.onResult(bitmap);
                else callback.onError(0, "not an image: " + url);
            } catch (Exception e) {
                callback.onError(0, String.valueOf(e));
            }
        }).start();
    }
}
