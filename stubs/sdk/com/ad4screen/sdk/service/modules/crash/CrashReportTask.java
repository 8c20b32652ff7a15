// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the request that
// sends a crash log to the SDK's remote service, which is not rebuilt. The log is kept in the
// device log only.
package com.ad4screen.sdk.service.modules.crash;

import android.content.Context;

import com.ad4screen.sdk.Log;

public class CrashReportTask implements Runnable {
    private final String crashInfo;

    public CrashReportTask(Context context, String crashInfo) {
        this.crashInfo = crashInfo;
    }

    @Override
    public void run() {
        Log.warn("CrashReportTask|no push service to send the crash info to: " + crashInfo);
    }
}
