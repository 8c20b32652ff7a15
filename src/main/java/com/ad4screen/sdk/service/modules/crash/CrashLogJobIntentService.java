/*
 * Receives crash reports as queued intent work and sends each non-empty one by running a
 * CrashReportTask, with enqueueCrashLog as the way in. attachBaseContext and the three context
 * accessors first run a stack check through RuntimeChecks. When its expected and actual values
 * differ, they build a CheckReport and hand it to ThreatReporter under a per-method id.
 * attachBaseContext also checks the application context. In every case the reports leave the
 * superclass result unchanged.
 */
package com.ad4screen.sdk.service.modules.crash;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.ad4screen.sdk.Log;

import java.util.ArrayList;
import java.util.List;


/**
 * Executable JobService in charge of sending crash logs.
 * See:
 * - CrashReportTask for request details
 */
public class CrashLogJobIntentService extends JobIntentService
{
    public static void enqueueCrashLog(Context context, Intent intent)
    {
        // All work for this class shares job id 2525; JobIntentService expects one fixed id per
        // service class.
        enqueueWork(context, CrashLogJobIntentService.class, 2525, intent);
    }

    @Override
    public void onHandleWork(Intent intent)
    {
        // Retrieve the crash data from the Bundle
        if(intent.getExtras() != null)
        {
            final String crashInfo = intent.getExtras().getString("crashInfo");
            if(!TextUtils.isEmpty(crashInfo))
            {
                Log.error("CrashLogJobIntentService - sending a crash info: " + crashInfo);
                // onHandleWork runs on JobIntentService's background thread, so the task may block
                // without holding up the main thread.
                new CrashReportTask(this, crashInfo).run();
            }
        }
    }

    @Override
    public void attachBaseContext(final Context base0) {
        StackCheckResult crashStats0 = RuntimeChecks.checkStack(hashCode(), 0);
        final int start = crashStats0.getExpected();
        final int end = crashStats0.getActual();
        // A report is built only when expected and actual differ; on a match the method goes
        // straight on.
        if (end != start) {
            final List<String> crashExtra = new ArrayList<>();
            crashExtra.add(crashStats0.source());
            crashExtra.add(crashStats0.caller());
            crashExtra.add(crashStats0.callee());
            crashExtra.add(crashStats0.signature());
            crashExtra.add(crashStats0.location());
            crashExtra.add(crashStats0.trace());
            // Kind 1 marks a stack-check report, and the list carries the six descriptive strings
            // gathered just above, in that order.
            CheckReport crashData = new CheckReport(end, start, 1, crashExtra);
            // The upper word holds the kind 1 and the lower word holds the upper 32 bits of
            // crashData.code. For example, bits 0x0000000500000000 gives 0x0000000100000005.
            final long json1 = (1L << 32) | (crashData.code >> 32);
            ThreatReporter.getInstance().report(73538105, json1, crashData.payload, null);
        }
        Context c = base0;
        // The application context is checked rather than base0 itself; if base0 is null, c stays
        // null and this second check is skipped.
        if (base0 != null) c = base0.getApplicationContext();
        if (c != null) {
            CheckResult crashStatus1 = RuntimeChecks.checkAttachedContext(c, hashCode(), 0, 73538105);
            final int start1 = crashStatus1.getExpected();
            final int end1 = crashStatus1.getActual();
            if (end1 != start1) {
                // Kind 2 marks a context-check report, which carries no extra strings.
                CheckReport crashData1 = new CheckReport(end1, start1, 2);
                // Same packing as json1, with kind 2 in the upper word.
                final long son3 = (2L << 32) | (crashData1.code >> 32);
                ThreatReporter.getInstance().report(73538105, son3, crashData1.payload, null);
            }
        }
        // super always receives the original base0, whatever the checks found; skipping this call
        // would leave the service without a base context.
        super.attachBaseContext(base0);
    }

    public Context getBaseContext() {
        // Same stack check and report as in attachBaseContext, under this method's own report id;
        // the base context is returned whether or not a report was sent.
        StackCheckResult _crashStats0 = RuntimeChecks.checkStack(hashCode(), 0);
        final int _start = _crashStats0.getExpected();
        final int _end = _crashStats0.getActual();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.source());
            _crashExtra.add(_crashStats0.caller());
            _crashExtra.add(_crashStats0.callee());
            _crashExtra.add(_crashStats0.signature());
            _crashExtra.add(_crashStats0.location());
            _crashExtra.add(_crashStats0.trace());
            CheckReport _crashData = new CheckReport(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.code >> 32);
            ThreatReporter.getInstance().report(-1351816228, _json0, _crashData.payload, null);
        }
        return super.getBaseContext();
    }

    public Context getApplicationContext() {
        // Same check pattern, with its own report id; the application context is returned either
        // way.
        StackCheckResult _crashStats0 = RuntimeChecks.checkStack(hashCode(), 0);
        final int _start = _crashStats0.getExpected();
        final int _end = _crashStats0.getActual();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.source());
            _crashExtra.add(_crashStats0.caller());
            _crashExtra.add(_crashStats0.callee());
            _crashExtra.add(_crashStats0.signature());
            _crashExtra.add(_crashStats0.location());
            _crashExtra.add(_crashStats0.trace());
            CheckReport _crashData = new CheckReport(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.code >> 32);
            ThreatReporter.getInstance().report(-932644887, _json0, _crashData.payload, null);
        }
        return super.getApplicationContext();
    }

    public Resources getResources() {
        // Same check pattern, with its own report id; the resources are returned either way.
        StackCheckResult _crashStats0 = RuntimeChecks.checkStack(hashCode(), 0);
        final int _start = _crashStats0.getExpected();
        final int _end = _crashStats0.getActual();
        if (_end != _start) {
            final List<String> _crashExtra = new java.util.ArrayList<>();
            _crashExtra.add(_crashStats0.source());
            _crashExtra.add(_crashStats0.caller());
            _crashExtra.add(_crashStats0.callee());
            _crashExtra.add(_crashStats0.signature());
            _crashExtra.add(_crashStats0.location());
            _crashExtra.add(_crashStats0.trace());
            CheckReport _crashData = new CheckReport(_end, _start, 1, _crashExtra);
            final long _json0 = (1L << 32) | (_crashData.code >> 32);
            ThreatReporter.getInstance().report(1521684518, _json0, _crashData.payload, null);
        }
        return super.getResources();
    }
}
