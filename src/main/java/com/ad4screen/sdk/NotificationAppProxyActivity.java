/*
 * Works as a pass-through activity that shows nothing. It starts a security agent, runs a set of
 * integrity checks, unpacks intents from its launch extras and then finishes. Each check yields an
 * expected and an actual value. On a mismatch it builds a CheckReport, tags the shifted report
 * code with a check-specific value from bit 32 up, and sends it through the ThreatReporter
 * singleton. The overridden context and resource accessors run a stack check on every call, so
 * each getBaseContext and getApplicationContext call in the lifecycle methods triggers one as
 * well.
 */
package com.ad4screen.sdk;

import o.CheckResult;
import o.CheckType;
import o.EnvironmentProbe;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import security.SecurityAgent;

public class NotificationAppProxyActivity extends Activity {
    /**
     * Keys of the launch-intent extras read in onCreate; each key is optional, and a missing key
     * only skips its step.
     */
    public static final String ACTIVITY_INTENT_EXTRA = "activity_intent";
    public static final String PUSH_INTENT_EXTRA = "push_intent";
    public static final String BACKSTACK_INTENTS_EXTRA = "backstack_intents";

    /**
     * The proxy activity hands the push intent to A4S and starts the back stack and activity intents
     * carried in its extras, then finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every context used by these checks is the application context reached through
        // getBaseContext; if either step gives null, that check is skipped and the following ones
        // still run.
        Context agentContext = getBaseContext();
        if (agentContext != null) {
            agentContext = agentContext.getApplicationContext();
        }
        if (agentContext != null) {
            // The agent is set up with fixed arguments before any check and before super.onCreate,
            // and is resumed and paused in onResume and onPause.
            SecurityAgent.getInstance()
                    .initialize(agentContext,
                    "eyJrZXkiOiI1NTAxOGZmZTk4NmFmZWFmNjIzNzdlZjBlODc2YjQ5MzI4MjMwNjQwM2MwMjg5ZDYiLCJmbGFncyI6eyJoZWFydGJlYXRzIjp0cnVlfSwiZW5kcG9pbnQiOiJtb29uZXkudGhyZWF0Y2FzdC5ndWFyZHNxdWFyZS5jb20ifQ==",
                    "9.1.4", -1103653418);
        }
        // Each check reports only when the actual value differs from the expected one.
        Context environmentContext = getBaseContext();
        if (environmentContext != null) {
            environmentContext = environmentContext.getApplicationContext();
        }
        if (environmentContext != null) {
            CheckResult result = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(environmentContext), hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport checkReport = new CheckReport(actual, expected, CheckType.ENVIRONMENT);
                // Shifts the report code right by 32 and ORs in 0xA at bit 32 (0xa00000000 equals
                // 0xA << 32); for example, a shifted value of 0x3 is sent as 0xa00000003. The
                // other onCreate checks use 0x8, 0x1, 0x5 and 0x4 the same way.
                long code = checkReport.code >> 32 | 0xa00000000L;
                // Every report raised in onCreate uses the same first argument, 2054666241; the
                // other methods each pass their own value.
                ThreatReporter.getInstance().report(2054666241, code, checkReport.payload, null);
            }
        }
        Context certificateContext = getBaseContext();
        if (certificateContext != null) {
            certificateContext = certificateContext.getApplicationContext();
        }
        if (certificateContext != null) {
            // The certificate check receives the activity's hash code and a fixed colon-separated
            // hex string as arguments.
            CheckResult result = RuntimeChecks.verifyApk(certificateContext, hashCode(),
                    "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport checkReport = new CheckReport(actual, expected, CheckType.CERTIFICATE);
                long code = checkReport.code >> 32 | 0x800000000L;
                ThreatReporter.getInstance().report(2054666241, code, checkReport.payload, null);
            }
        }
        // The stack check needs no context, so unlike the others it runs even when no context is
        // available; onCreate passes 1 as its second argument where the other methods pass 0.
        StackCheckResult runtimeResult = RuntimeChecks.checkStack(hashCode(), 1);
        int expected = runtimeResult.getExpected();
        int actual = runtimeResult.getActual();
        if (actual != expected) {
            // On a stack mismatch the six details go into the report list in a fixed order:
            // source, caller, callee, signature, location, trace.
            List<String> list = new ArrayList<>();
            list.add(runtimeResult.source());
            list.add(runtimeResult.caller());
            list.add(runtimeResult.callee());
            list.add(runtimeResult.signature());
            list.add(runtimeResult.location());
            list.add(runtimeResult.trace());
            CheckReport checkReport = new CheckReport(actual, expected, CheckType.RUNTIME, list);
            long code = checkReport.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(2054666241, code, checkReport.payload, null);
        }
        Context deviceContext = getBaseContext();
        if (deviceContext != null) {
            deviceContext = deviceContext.getApplicationContext();
        }
        if (deviceContext != null) {
            // The device check follows the same pattern as the environment check and is tagged
            // with 0x5.
            CheckResult result = RuntimeChecks.checkDevice(deviceContext, hashCode());
            int deviceExpected = result.getExpected();
            int deviceActual = result.getActual();
            if (deviceActual != deviceExpected) {
                CheckReport checkReport = new CheckReport(deviceActual, deviceExpected, CheckType.DEVICE);
                long code = checkReport.code >> 32 | 0x500000000L;
                ThreatReporter.getInstance().report(2054666241, code, checkReport.payload, null);
            }
        }
        Context packageContext = getBaseContext();
        if (packageContext != null) {
            packageContext = packageContext.getApplicationContext();
        }
        if (packageContext != null) {
            CheckResult packageResult = RuntimeChecks.verifyPackage(packageContext, hashCode());
            int packageExpected = packageResult.getExpected();
            int packageActual = packageResult.getActual();
            if (packageActual != packageExpected) {
                List<String> arrayList = new ArrayList<>();
                // The package report carries the check's details first and then this app's package
                // name.
                arrayList.add(packageResult.getDetails());
                arrayList.add(packageContext.getPackageName());
                CheckReport checkReport = new CheckReport(packageActual, packageExpected, CheckType.PACKAGE, arrayList);
                long code = checkReport.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(2054666241, code, checkReport.payload, null);
            }
        }
        // All checks complete before super.onCreate, and all intent handling comes after it.
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // With no intent or no extras there is nothing to relay, so the activity closes at once.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // The push intent is handed to A4S before any activity is started, so it is already set
        // when the relayed activities launch.
        if (intent.getExtras().containsKey(PUSH_INTENT_EXTRA)) {
            Intent intent2 = (Intent) intent.getExtras().getParcelable(PUSH_INTENT_EXTRA);
            if (intent2 != null) {
                A4S.get(getApplicationContext()).setPushIntent(intent2);
            }
        }
        if (intent.getExtras().containsKey(BACKSTACK_INTENTS_EXTRA)) {
            // The back stack is started as one batch through startActivities. toArray(new
            // Intent[0]) throws ArrayStoreException, a RuntimeException caught below, if any
            // element is not an Intent.
            ArrayList<Parcelable> parcelableArrayList = intent.getExtras().getParcelableArrayList(BACKSTACK_INTENTS_EXTRA);
            if (parcelableArrayList != null) {
                try {
                    startActivities(parcelableArrayList.toArray(new Intent[0]));
                } catch (RuntimeException e) {
                    // A failed start is only logged, so the activity intent below is still tried.
                    Log.error("NotificationAppProxyActivity|exception: " + e.getMessage());
                }
            }
        }
        // The activity intent is started after the back stack, so it is the last activity
        // launched.
        if (intent.getExtras().containsKey(ACTIVITY_INTENT_EXTRA)) {
            Intent intent3 = (Intent) intent.getExtras().getParcelable(ACTIVITY_INTENT_EXTRA);
            if (intent3 != null) {
                try {
                    startActivity(intent3);
                } catch (RuntimeException e2) {
                    Log.error("NotificationAppProxyActivity|exception: " + e2.getMessage());
                }
            }
        }
        // The proxy finishes in every case, whether or not any intent was started.
        finish();
    }

    @Override
    protected void onResume() {
        // Resumes the agent, then runs a context-state check tagged 0x7 that reports under
        // 424937040, and only then calls super.onResume.
        Context agentContext = getBaseContext();
        if (agentContext != null) {
            agentContext = agentContext.getApplicationContext();
        }
        if (agentContext != null) {
            SecurityAgent.getInstance().resume(agentContext);
        }
        Context resumeContext = getBaseContext();
        if (resumeContext != null) {
            resumeContext = resumeContext.getApplicationContext();
        }
        if (resumeContext != null) {
            CheckResult result = RuntimeChecks.checkContextState(resumeContext, hashCode());
            int expected = result.getExpected();
            int actual = result.getActual();
            if (actual != expected) {
                CheckReport checkReport = new CheckReport(actual, expected, 512);
                long code = checkReport.code >> 32 | 0x700000000L;
                ThreatReporter.getInstance().report(424937040, code, checkReport.payload, null);
            }
        }
        super.onResume();
    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context is not attached yet when this runs, so this method works only from
        // hashCode and the context argument, never from getBaseContext.
        StackCheckResult runtimeResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = runtimeResult.getExpected();
        int actual = runtimeResult.getActual();
        if (actual != expected) {
            List<String> list = new ArrayList<>();
            list.add(runtimeResult.source());
            list.add(runtimeResult.caller());
            list.add(runtimeResult.callee());
            list.add(runtimeResult.signature());
            list.add(runtimeResult.location());
            list.add(runtimeResult.trace());
            CheckReport checkReport = new CheckReport(actual, expected, 1, list);
            long code = checkReport.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1204230079, code, checkReport.payload, null);
        }
        Context applicationContext;
        // A null argument leaves applicationContext null, which skips the attached-context check.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            // The report id 1204230079 is passed to the check as well as to the reporter.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 1204230079);
            int contextExpected = result.getExpected();
            int contextActual = result.getActual();
            if (contextActual != contextExpected) {
                CheckReport checkReport = new CheckReport(contextActual, contextExpected, 2);
                long code = checkReport.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(1204230079, code, checkReport.payload, null);
            }
        }
        // super.attachBaseContext runs last, after both checks, and receives the original argument
        // rather than its application context.
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
        // Every call runs a stack check, including the calls that onCreate, onResume and onPause
        // make to reach the application context, so one onCreate triggers several of them.
        StackCheckResult runtimeResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = runtimeResult.getExpected();
        int actual = runtimeResult.getActual();
        if (actual != expected) {
            List<String> list = new ArrayList<>();
            list.add(runtimeResult.source());
            list.add(runtimeResult.caller());
            list.add(runtimeResult.callee());
            list.add(runtimeResult.signature());
            list.add(runtimeResult.location());
            list.add(runtimeResult.trace());
            CheckReport checkReport = new CheckReport(actual, expected, 1, list);
            long code = checkReport.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(2009975238, code, checkReport.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // Also reached through A4S.get(getApplicationContext()) in onCreate, and through any other
        // caller; each call reports a mismatch under -2095250677.
        StackCheckResult runtimeResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = runtimeResult.getExpected();
        int actual = runtimeResult.getActual();
        if (actual != expected) {
            List<String> list = new ArrayList<>();
            list.add(runtimeResult.source());
            list.add(runtimeResult.caller());
            list.add(runtimeResult.callee());
            list.add(runtimeResult.signature());
            list.add(runtimeResult.location());
            list.add(runtimeResult.trace());
            CheckReport checkReport = new CheckReport(actual, expected, 1, list);
            long code = checkReport.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-2095250677, code, checkReport.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup through this activity runs a stack check first and reports a
        // mismatch under -697956340 before the resources are returned.
        StackCheckResult runtimeResult = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = runtimeResult.getExpected();
        int actual = runtimeResult.getActual();
        if (actual != expected) {
            List<String> list = new ArrayList<>();
            list.add(runtimeResult.source());
            list.add(runtimeResult.caller());
            list.add(runtimeResult.callee());
            list.add(runtimeResult.signature());
            list.add(runtimeResult.location());
            list.add(runtimeResult.trace());
            CheckReport checkReport = new CheckReport(actual, expected, 1, list);
            long code = checkReport.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-697956340, code, checkReport.payload, null);
        }
        return super.getResources();
    }

    @Override
    protected void onPause() {
        // The agent is paused before super.onPause, the same order onResume uses when it resumes
        // the agent.
        Context agentContext = getBaseContext();
        if (agentContext != null) {
            agentContext = agentContext.getApplicationContext();
        }
        if (agentContext != null) {
            SecurityAgent.getInstance().pause(agentContext);
        }
        super.onPause();
    }
}
