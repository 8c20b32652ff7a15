/*
 * Runs a sequence of runtime checks and hands off a browser-switch result, all inside one Activity
 * that closes itself right after creation. Each check block asks RuntimeChecks for a result,
 * compares its expected and actual values, and, only when they differ, builds a CheckReport and
 * passes a packed code and payload to the shared ThreatReporter singleton. The lifecycle overrides
 * run their checks before calling the superclass, and onCreate, onResume and onPause also start,
 * resume and pause that reporter. getBaseContext, getApplicationContext and getResources add a
 * stack check to every call, so each getBaseContext() used inside the lifecycle blocks also
 * triggers one.
 */
package com.braintreepayments.browserswitch;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;


public class BrowserSwitchActivity extends Activity {

    /**
     * Created in the constructor and used once in onCreate to read the launching Intent, so it
     * exists before any lifecycle callback runs.
     */
    BrowserSwitchClient browserSwitchClient;

    public BrowserSwitchActivity() {
        browserSwitchClient = BrowserSwitchClient.newInstance(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            // Every block resolves the application context from the base context and skips its
            // work when either step yields null, so a missing context silently disables that check
            // instead of throwing.
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                // The reporter is started here, before any report call below, and is later resumed
                // in onResume and paused in onPause on the same singleton.
                ThreatReporter.getInstance().
                        start(context, "eyJrZXkiOiI1NTAxOGZmZTk4NmFmZWFmNjIzNzdlZjBlODc2YjQ5MzI4MjMwNjQwM2MwMjg5ZDYiLCJmbGFncyI6eyJoZWFydGJlYXRzIjp0cnVlfSwiZW5kcG9pbnQiOiJtb29uZXkudGhyZWF0Y2FzdC5ndWFyZHNxdWFyZS5jb20ifQ==", "9.1.4", -1103653418);
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                // Mismatch is the only trigger: when getExpected() equals getActual(), nothing is
                // built or sent.
                CheckResult result = RuntimeChecks.verifyContext(context, hashCode());
                int from = result.getExpected();
                int to = result.getActual();
                if (to != from) {
                    CheckReport transition = new CheckReport(to, from, 8);
                    // The shift binds tighter than the OR, so this is (code >> 32) | (10L << 32);
                    // if code is a long such as 0x5_0000_0000, the result is 0xA_0000_0005, with
                    // the tag 10 in the upper word. The other blocks use the same formula with
                    // their own tag.
                    long code = transition.code >> 32 | (10L << 32);
                    ThreatReporter.getInstance().report(1235423583, code, transition.payload, null);
                }
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                // Same expected-versus-actual pattern as above, but the check is also given a
                // fixed colon-separated hex string; its mismatch is tagged 8 and built with kind
                // 64.
                CheckResult result = RuntimeChecks.verifyApk(context, hashCode(), "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
                int from = result.getExpected();
                int to = result.getActual();
                if (to != from) {
                    CheckReport transition = new CheckReport(to, from, 64);
                    long code = transition.code >> 32 | (8L << 32);
                    ThreatReporter.getInstance().report(1235423583, code, transition.payload, null);
                }
            }
        }
        {
            // The stack check needs no context, so it runs even when the base context is null; on
            // mismatch all six snapshot strings go into the report's argument list in this fixed
            // order.
            StackCheckResult snapshot = RuntimeChecks.checkStack(hashCode(), 1);
            int from = snapshot.getExpected();
            int to = snapshot.getActual();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.source());
                args.add(snapshot.caller());
                args.add(snapshot.callee());
                args.add(snapshot.signature());
                args.add(snapshot.location());
                args.add(snapshot.trace());
                CheckReport transition = new CheckReport(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                ThreatReporter.getInstance().report(1235423583, code, transition.payload, null);
            }
        }

        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                CheckResult result = RuntimeChecks.verifyContext(context, hashCode());
                int from = result.getExpected();
                int to = result.getActual();
                if (to != from) {
                    CheckReport transition = new CheckReport(to, from, 8);
                    // Repeats the earlier context check but tags the mismatch 7 instead of 10, so
                    // the two calls can be told apart in the packed code.
                    long code = transition.code >> 32 | (7L << 32);
                    ThreatReporter.getInstance().report(1235423583, code, transition.payload, null);
                }
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                CheckResult report = RuntimeChecks.verifyContext(context, hashCode());
                int from = report.getExpected();
                int to = report.getActual();
                if (to != from) {
                    List<String> args = new ArrayList<>();
                    // Unlike the blocks above, this report carries the check's details and the
                    // package name as arguments, tagged 4.
                    args.add(report.getDetails());
                    args.add(context.getPackageName());
                    CheckReport transition = new CheckReport(to, from, 8, args);
                    long code = transition.code >> 32 | (4L << 32);
                    ThreatReporter.getInstance().report(1235423583, code, transition.payload, null);
                }
            }
        }
        // All checks finish before super.onCreate, so a report is sent even if the rest of
        // creation fails.
        super.onCreate(savedInstanceState);
        // The Intent that started this Activity is handed to the client together with this
        // Activity; finish() follows at once, so the Activity shows no UI of its own.
        browserSwitchClient.captureResult(getIntent(), this);
        finish();
    }

    @Override
    public void onResume() {
        {
            // Resumes the reporter before super.onResume, mirroring the start in onCreate.
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                ThreatReporter.getInstance().resume(context);
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                CheckResult status = RuntimeChecks.verifyContext(context, hashCode());
                int from = status.getExpected();
                int to = status.getActual();
                if (to != from) {
                    List<String> args = new ArrayList<>();
                    args.add(status.getDetails());
                    args.add(context.getPackageName());
                    CheckReport transition = new CheckReport(to, from, 32, args);
                    // Uses kind 32 and tag 3, and the onResume constant as the first report
                    // argument, so the origin of a mismatch can be told from the values sent.
                    long code = transition.code >> 32 | (3L << 32);
                    ThreatReporter.getInstance().report(1057187874, code, transition.payload, null);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        {
            // Passes 0 as the second argument here and in the three accessor overrides below,
            // while onCreate passes 1.
            StackCheckResult snapshot = RuntimeChecks.checkStack(hashCode(), 0);
            int from = snapshot.getExpected();
            int to = snapshot.getActual();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.source());
                args.add(snapshot.caller());
                args.add(snapshot.callee());
                args.add(snapshot.signature());
                args.add(snapshot.location());
                args.add(snapshot.trace());
                CheckReport transition = new CheckReport(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                ThreatReporter.getInstance().report(-2073810683, code, transition.payload, null);
            }
        }
        {
            // newBase is used instead of getBaseContext() because the base context is not attached
            // until super.attachBaseContext runs at the end of this method.
            Context context = newBase;
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                // The fourth argument repeats the constant that this method passes to report, so
                // the check and its reports share one value.
                CheckResult result = RuntimeChecks.checkAttachedContext(context, hashCode(), 0, -2073810683);
                int from = result.getExpected();
                int to = result.getActual();
                if (to != from) {
                    CheckReport transition = new CheckReport(to, from, 2);
                    long code = transition.code >> 32 | (2L << 32);
                    ThreatReporter.getInstance().report(-2073810683, code, transition.payload, null);
                }
            }
        }
        // Must stay last: moving it earlier would let the base context exist during the checks,
        // and dropping it would leave the Activity with no base context.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext() {
        {
            // Because onCreate, onResume and onPause call this accessor once per block, a stack
            // mismatch can be reported several times in one lifecycle pass.
            StackCheckResult snapshot = RuntimeChecks.checkStack(hashCode(), 0);
            int from = snapshot.getExpected();
            int to = snapshot.getActual();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.source());
                args.add(snapshot.caller());
                args.add(snapshot.callee());
                args.add(snapshot.signature());
                args.add(snapshot.location());
                args.add(snapshot.trace());
                CheckReport transition = new CheckReport(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                ThreatReporter.getInstance().report(1813026120, code, transition.payload, null);
            }
        }
        // The check only reports; the superclass value is returned whether or not a mismatch was
        // found.
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        {
            // Same stack check as getBaseContext, reported under this accessor's own constant.
            StackCheckResult snapshot = RuntimeChecks.checkStack(hashCode(), 0);
            int from = snapshot.getExpected();
            int to = snapshot.getActual();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.source());
                args.add(snapshot.caller());
                args.add(snapshot.callee());
                args.add(snapshot.signature());
                args.add(snapshot.location());
                args.add(snapshot.trace());
                CheckReport transition = new CheckReport(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                ThreatReporter.getInstance().report(-14777211, code, transition.payload, null);
            }
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        {
            // Runs on every resource lookup made through this Activity, including those made by
            // the framework.
            StackCheckResult snapshot = RuntimeChecks.checkStack(hashCode(), 0);
            int from = snapshot.getExpected();
            int to = snapshot.getActual();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.source());
                args.add(snapshot.caller());
                args.add(snapshot.callee());
                args.add(snapshot.signature());
                args.add(snapshot.location());
                args.add(snapshot.trace());
                CheckReport transition = new CheckReport(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                ThreatReporter.getInstance().report(1347130538, code, transition.payload, null);
            }
        }
        return super.getResources();
    }

    @Override
    public void onPause() {
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                // Pauses the reporter before super.onPause and skips the call when no application
                // context is available.
                ThreatReporter.getInstance().pause(context);
            }
        }
        super.onPause();
    }
}
