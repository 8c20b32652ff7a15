// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): what the SDK
// knows of this device and app; the app configures no push sender, so its sender id is empty, and the
// remote push service that would share an id with the device is not rebuilt, so there is no shared id.
package com.ad4screen.sdk.systems;

import android.content.Context;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private String senderId = "";

    private DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSharedId() {
        return null;
    }

    public enum ScreenDensity { ldpi, mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi }

    /** The screen's density bucket. */
    public ScreenDensity getScreenDensity() {
        int dpi = android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
        return dpi <= 120 ? ScreenDensity.ldpi : dpi <= 160 ? ScreenDensity.mdpi : dpi <= 240 ? ScreenDensity.hdpi
                : dpi <= 320 ? ScreenDensity.xhdpi : dpi <= 480 ? ScreenDensity.xxhdpi : ScreenDensity.xxxhdpi;
    }
}
