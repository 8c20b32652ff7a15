// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): whether the app holds a permission, and a
// bitmap's download for the SDK's NotificationBuilder (which nothing creates): none.
package com.ad4screen.sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.ad4screen.sdk.A4S;

public final class ComponentUtil {
    private ComponentUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void downloadBitmap(final String url, final A4S.Callback<Bitmap> callback, boolean cache) {
    }
}
