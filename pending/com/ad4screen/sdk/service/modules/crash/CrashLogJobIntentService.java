package com.ad4screen.sdk.service.modules.crash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.ad4screen.sdk.Log;

import java.util.ArrayList;
import java.util.List;

import internal.CrashDispatcher;
import internal.CrashPayload;
import internal.CrashStats;
import internal.CrashStatsProvider;
import internal.CrashStatus;
import internal.CrashTag;

/**
 * Executable JobService in charge of sending crash logs.
 * See:
 * - CrashReportTask for request details
 */
public class CrashLogJobIntentService extends JobIntentService
{
    public static void enqueueCrashLog(Context context, Intent intent)
    {
        // JobIntentService requires every piece of work for one service class to use the same job
        // id, so 2525 must not differ between callers.
        enqueueWork(context, CrashLogJobIntentService.class, 2525, intent);
    }

    @Override
    public void onHandleWork(Intent intent)
    {
        // Retrieve the crash data from the Bundle
        if(intent.getExtras() != null)
        {
            final String crashInfo = intent.getExtras().getString("crashInfo");
            // A missing or empty "crashInfo" extra is skipped without logging; only non-empty text
            // is sent.
            if(!TextUtils.isEmpty(crashInfo))
            {
                Log.error("CrashLogJobIntentService - sending a crash info: " + crashInfo);
                // The report task runs synchronously inside onHandleWork, on the JobIntentService
                // worker thread.
                new CrashReportTask(this, crashInfo).run();
            }
        }
    }

    @Override
    public void attachBaseContext(final Context base0) {
        final CrashStats crashStats0 = CrashStatsProvider.getStats(hashCode(), 0);
        final int start = crashStats0.getStart();
        final int end = crashStats0.getEnd();
        // A dispatch happens only when the stats' start and end differ.
        if (end != start) {
            final List<String> crashExtra = new ArrayList<>();
            crashExtra.add(crashStats0.getModel());
            crashExtra.add(crashStats0.getOsVersion());
            crashExtra.add(crashStats0.getAppVersion());
            crashExtra.add(crashStats0.getSdkVersion());
            crashExtra.add(crashStats0.getLocale());
            crashExtra.add(crashStats0.getTimezone());
            final CrashPayload crashData = new CrashPayload(end, start, 1, crashExtra);
            // The upper word holds the kind 1 and the lower word holds the upper 32 bits of
            // crashData.bits. For example, bits 0x0000000500000000 gives 0x0000000100000005.
            final long json1 = (1L << 32) | (crashData.bits >> 32);
            CrashDispatcher.instance().dispatch(73538105, json1, crashData.values, null);
        }
        Context c = base0;
        // The application context is preferred. If base0 is null, c stays null and the second
        // block is skipped.
        if (base0 != null) c = base0.getApplicationContext();
        if (c != null) {
            final CrashStatus crashStatus1 = CrashStatsProvider.getStatus(c, hashCode(), 0, new CrashTag(73538105));
            final int start1 = crashStatus1.getStart();
            final int end1 = crashStatus1.getEnd();
            if (end1 != start1) {
                // The second payload uses kind 2 and carries no device extras.
                final CrashPayload crashData1 = new CrashPayload(end1, start1, 2);
                final long son3 = (2L << 32) | (crashData1.bits >> 32);
                CrashDispatcher.instance().dispatch(73538105, son3, crashData1.values, null);
            }
        }
        // base0 itself, not its application context, is attached, and only after both dispatches.
        super.attachBaseContext(base0);
    }

    /**
     * This repeats the first block of attachBaseContext with its own dispatch code, then returns
     * the superclass value unchanged.
     */
    public Context getBaseContext() {
        final CrashStats _crashStats0 = CrashStatsProvider.getStats(hashCode(), 0);
        final int _start = _crashStats0.getStart();
        final int _end = _crashStats0.getEnd();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.getModel());
            _crashExtra.add(_crashStats0.getOsVersion());
            _crashExtra.add(_crashStats0.getAppVersion());
            _crashExtra.add(_crashStats0.getSdkVersion());
            _crashExtra.add(_crashStats0.getLocale());
            _crashExtra.add(_crashStats0.getTimezone());
            final CrashPayload _crashData = new CrashPayload(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.bits >> 32);
            CrashDispatcher.instance().dispatch(-1351816228, _json0, _crashData.values, null);
        }
        return super.getBaseContext();
    }

    /**
     * This follows the same pattern as getBaseContext with a different dispatch code.
     */
    public Context getApplicationContext() {
        final CrashStats _crashStats0 = CrashStatsProvider.getStats(hashCode(), 0);
        final int _start = _crashStats0.getStart();
        final int _end = _crashStats0.getEnd();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.getModel());
            _crashExtra.add(_crashStats0.getOsVersion());
            _crashExtra.add(_crashStats0.getAppVersion());
            _crashExtra.add(_crashStats0.getSdkVersion());
            _crashExtra.add(_crashStats0.getLocale());
            _crashExtra.add(_crashStats0.getTimezone());
            final CrashPayload _crashData = new CrashPayload(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.bits >> 32);
            CrashDispatcher.instance().dispatch(-932644887, _json0, _crashData.values, null);
        }
        return super.getApplicationContext();
    }

    /**
     * This follows the same pattern as getBaseContext with a different dispatch code.
     */
    public Resources getResources() {
        final CrashStats _crashStats0 = CrashStatsProvider.getStats(hashCode(), 0);
        final int _start = _crashStats0.getStart();
        final int _end = _crashStats0.getEnd();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.getModel());
            _crashExtra.add(_crashStats0.getOsVersion());
            _crashExtra.add(_crashStats0.getAppVersion());
            _crashExtra.add(_crashStats0.getSdkVersion());
            _crashExtra.add(_crashStats0.getLocale());
            _crashExtra.add(_crashStats0.getTimezone());
            final CrashPayload _crashData = new CrashPayload(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.bits >> 32);
            CrashDispatcher.instance().dispatch(1521684518, _json0, _crashData.values, null);
        }
        return super.getResources();
    }
}
