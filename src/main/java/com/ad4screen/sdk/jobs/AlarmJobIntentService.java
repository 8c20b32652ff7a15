/*
 * Handles local notification alarms as a JobIntentService. enqueueAlarmJob queues an intent, and
 * onHandleWork passes that intent's "alarmId" extra to the push module through the service
 * handle's executor, or removes the alarm from AlarmRegistry when the push module is not a
 * PushProvider. The context and lifecycle overrides run RuntimeChecks calls keyed by
 * this.hashCode() and compare the expected and actual values. On a mismatch they send a
 * CheckReport through ThreatReporter, then carry on with the superclass behaviour whatever the
 * outcome.
 */
package com.ad4screen.sdk.jobs;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.service.modules.push.PushProvider;
import com.ad4screen.sdk.service.scheduling.alarms.AlarmRegistry;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.JobIntentService;

/**
 * Job service that handles local notification alarms.
 */
public class AlarmJobIntentService extends JobIntentService {

    static {
        // The static block can assign the final TAG before its declaration, because Java allows a
        // plain assignment by simple name there; only reads are forbidden.
        TAG = "AlarmJobIntentService";
    }

    private static final String TAG;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.debug(TAG + "|onCreate JobIntent");
    }

    @Override
    public void onDestroy() {
        // This goes through the overridden getBaseContext below, so its stack check also runs
        // during onDestroy.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // The context check runs only when an application context was found; with a null base
            // or application context nothing is checked or reported.
            CheckResult executionId = RuntimeChecks.verifyContext(context, this.hashCode());
            int expected = executionId.getExpected();
            int actual = executionId.getActual();
            // Report a mismatch found by the runtime check
            if (actual != expected) {
                final List<String> names = new ArrayList<String>();
                names.add(executionId.getDetails());
                names.add(context.getPackageName());
                CheckReport report = new CheckReport(actual, expected, 8, names);
                // The high 32 bits of report.code are shifted down and a constant is ORed in; that
                // constant is 0x3 shifted left 32 here, 0x2 for the attached-context check and 0x1
                // for the stack checks.
                long code = report.code >> 32 | 0x300000000L;
                ThreatReporter.getInstance().report(556913630, code, report.payload, null);
            }
        }
        super.onDestroy();
        Log.debug(TAG + "|onDestroy JobIntent");
    }

    @Override
    public void onHandleWork(final Intent intent) {
        final A4SService.ServiceHandle handle = A4SService.getA4SContext();

        // Without a service handle the job only logs, and the alarm is neither handled nor
        // deleted.
        if (handle == null) {
            Log.error(TAG + "|A4SContext is null");
            Log.debug(TAG + "|AlarmJob is aborted");
        }
        else {
            // The alarm work runs inside a Runnable given to the handle's execute, not directly on
            // the job's thread.
            handle.execute(new Runnable() {
                public void run() {
                    // Only a PushProvider gets handleLocalNotification; for any other push module
                    // the alarm id is removed from AlarmRegistry instead.
                    if (handle.getPush() instanceof PushProvider) {
                        handle.getPush().handleLocalNotification(intent.getExtras().getString("alarmId"));
                    }
                    else {
                        Log.error(TAG + "|PushProvider is not implemented. Delete Alarm " + intent.getExtras().getString("alarmId") + " from AlarmManager.");
                        AlarmRegistry.getInstance(handle).deleteAlarm(intent.getExtras().getString("alarmId"));
                    }
                    Log.debug(TAG + "|AlarmJob is done");
                }
            });
        }
    }

    /**
     * Enqueues work for this service.
     * @param context the context
     * @param intent the intent to enqueue
     */
    public static void enqueueAlarmJob(Context context, Intent intent) {
        // 2906 is the job id for this class; JobIntentService expects every enqueueWork call for
        // the same service class to use the same id.
        JobIntentService.enqueueWork(context, AlarmJobIntentService.class, 2906, intent);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The stack check is reported with six detail strings taken from the result: source,
        // caller, callee, signature, location and trace.
        StackCheckResult executionId = RuntimeChecks.checkStack(this.hashCode(), 0);
        int expected = executionId.getExpected();
        int actual = executionId.getActual();
        if (actual != expected) {
            final List<String> names = new ArrayList<String>();
            names.add(executionId.source());
            names.add(executionId.caller());
            names.add(executionId.callee());
            names.add(executionId.signature());
            names.add(executionId.location());
            names.add(executionId.trace());
            CheckReport report = new CheckReport(actual, expected, 1, names);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-702780748, code, report.payload, null);
        }
        // The application context is taken from base rather than from this, because this wrapper
        // gets its base only when super.attachBaseContext runs at the end of the method.
        Context appContext = base;
        if (appContext != null) {
            appContext = appContext.getApplicationContext();
        }
        if (appContext != null) {
            // The same number, -702780748, is passed into checkAttachedContext and used as the
            // report id for both checks in this method.
            CheckResult applicationCheck = RuntimeChecks.checkAttachedContext(appContext, this.hashCode(), 0, -702780748);
            int appExpected = applicationCheck.getExpected();
            int appActual = applicationCheck.getActual();
            if (appActual != appExpected) {
                // This report carries no detail names, unlike the stack check reports.
                CheckReport appReport = new CheckReport(appActual, appExpected, 2);
                long appCode = appReport.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(-702780748, appCode, appReport.payload, null);
            }
        }
        // The base is attached only after both checks, so the checks cannot rely on this wrapper's
        // own context methods.
        super.attachBaseContext(base);
    }

    @Override
    public Context getBaseContext() {
        // The same stack check pattern is used here, with its own report id; the base context is
        // returned even when the check fails.
        StackCheckResult executionId = RuntimeChecks.checkStack(this.hashCode(), 0);
        int expected = executionId.getExpected();
        int actual = executionId.getActual();

        if (actual != expected) {
            final List<String> names = new ArrayList<String>();
            names.add(executionId.source());
            names.add(executionId.caller());
            names.add(executionId.callee());
            names.add(executionId.signature());
            names.add(executionId.location());
            names.add(executionId.trace());
            CheckReport report = new CheckReport(actual, expected, 1, names);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1186609947, code, report.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // The same stack check runs here; the application context is returned whether or not a
        // mismatch was reported.
        StackCheckResult operationId = RuntimeChecks.checkStack(this.hashCode(), 0);
        int expected = operationId.getExpected();
        int actual = operationId.getActual();
        if (actual != expected) {
            final List<String> names = new ArrayList<String>();
            names.add(operationId.source());
            names.add(operationId.caller());
            names.add(operationId.callee());
            names.add(operationId.signature());
            names.add(operationId.location());
            names.add(operationId.trace());
            CheckReport report = new CheckReport(actual, expected, 1, names);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-641341446, code, report.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // The same stack check runs before the resources are returned, with its own report id.
        StackCheckResult operationId = RuntimeChecks.checkStack(this.hashCode(), 0);
        int expected = operationId.getExpected();
        int actual = operationId.getActual();
        if (actual != expected) {
            final List<String> names = new ArrayList<String>();
            names.add(operationId.source());
            names.add(operationId.caller());
            names.add(operationId.callee());
            names.add(operationId.signature());
            names.add(operationId.location());
            names.add(operationId.trace());
            CheckReport report = new CheckReport(actual, expected, 1, names);
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(208890531, code, report.payload, null);
        }
        return super.getResources();
    }
}
