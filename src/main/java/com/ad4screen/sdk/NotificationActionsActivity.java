/*
 * Runs runtime checks from RuntimeChecks each time this activity is created or attached, and each
 * time it is asked for its base context, application context or resources. Any check whose
 * expected and actual values differ is reported through the shared ThreatReporter singleton. In
 * onCreate the reporter is started first and five checks run. Only then does super.onCreate run,
 * the intent's bundle extra get passed on, and the activity finish without showing anything.
 * onPause and onResume forward to the same reporter before calling super, and every report call
 * passes a per-method int, a long tag, the report payload and null.
 */
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import o.CheckReport;
import o.CheckResult;
import o.RuntimeChecks;
import o.StackCheckResult;
import o.ThreatReporter;

public class NotificationActionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context;

        // Each this.getBaseContext() call here goes through the override below, so it also runs a
        // stack check and may send its own report. The null branch leaves the reporter unstarted
        // when no base context is attached.
        Context baseContext = this.getBaseContext();
        if (baseContext != null) {
            Context appContext = baseContext.getApplicationContext();
            context = appContext;
        } else {
            context = null;
        }
        if (context != null) {
            // start receives the application context, a fixed configuration string, a version
            // string and an int, and it runs before any check in this method.
            ThreatReporter.getInstance().start(context, "eyJrZXkiOiI1NTAxOGZmZTk4NmFmZWFmNjIzNzdlZjBlODc2YjQ5MzI4MjMwNjQwM2MwMjg5ZDYiLCJmbGFncyI6eyJoZWFydGJlYXRzIjp0cnVlfSwiZW5kcG9pbnQiOiJtb29uZXkudGhyZWF0Y2FzdC5ndWFyZHNxdWFyZS5jb20ifQ==", "9.1.4", -1103653418);
        }
        Context context2;

        Context baseContext2 = this.getBaseContext();
        if (baseContext2 != null) {
            Context appContext = baseContext2.getApplicationContext();
            context2 = appContext;
        } else {
            context2 = null;
        }
        if (context2 != null) {
            CheckResult outcome;
            outcome = RuntimeChecks.verifyContext(context2, this.hashCode());
            int first = outcome.getExpected();
            int second = outcome.getActual();
            // Report only when the two values of the check differ
            if (second != first) {
                CheckReport request;
                // The third CheckReport argument is 128 here, then 64, 1, 4 and 8 for the later
                // checks and 2 in attachBaseContext; each is a distinct single bit.
                request = new CheckReport(second, first, 128);
                // Because >> binds tighter than |, this is 42949672960L | (request.code >> 32).
                // 42949672960 is 10 << 32, and the shifted code is ORed into it.
                ThreatReporter.getInstance().report(-1499673695, 42949672960L | request.code >> 32, request.payload, null);
            }
        }
        Context context3;

        Context baseContext3 = this.getBaseContext();
        if (baseContext3 != null) {
            Context appContext = baseContext3.getApplicationContext();
            context3 = appContext;
        } else {
            context3 = null;
        }
        if (context3 != null) {
            CheckResult outcome;
            // verifyApk also takes a fixed string argument. A mismatch is reported with bit 64 and
            // tag 8 << 32 (34359738368).
            outcome = RuntimeChecks.verifyApk(context3, this.hashCode(), "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
            int first = outcome.getExpected();
            int second = outcome.getActual();
            if (second != first) {
                CheckReport request;
                request = new CheckReport(second, first, 64);
                ThreatReporter.getInstance().report(-1499673695, 34359738368L | request.code >> 32, request.payload, null);
            }
        }
        StackCheckResult parts;
        // The second argument is 1 here and 0 in the overrides below. On a mismatch the six
        // strings from the result are sent in this order with bit 1 and tag 1 << 32 (4294967296),
        // the tag every stack check in this class uses.
        parts = RuntimeChecks.checkStack(this.hashCode(), 1);
        int partsFirst = parts.getExpected();
        int partsSecond = parts.getActual();
        if (partsSecond != partsFirst) {
            List<String> values;
            values = new ArrayList<String>();
            values.add(parts.source());
            values.add(parts.caller());
            values.add(parts.callee());
            values.add(parts.signature());
            values.add(parts.location());
            values.add(parts.trace());
            CheckReport request;
            request = new CheckReport(partsSecond, partsFirst, 1, values);
            ThreatReporter.getInstance().report(-1499673695, 4294967296L | request.code >> 32, request.payload, null);
        }
        Context context4;

        Context baseContext4 = this.getBaseContext();
        if (baseContext4 != null) {
            Context appContext = baseContext4.getApplicationContext();
            context4 = appContext;
        } else {
            context4 = null;
        }
        if (context4 != null) {
            CheckResult outcome;
            // A mismatch from checkContextState is reported with bit 4 and tag 5 << 32
            // (21474836480).
            outcome = RuntimeChecks.checkContextState(context4, this.hashCode());
            int first = outcome.getExpected();
            int second = outcome.getActual();
            if (second != first) {
                CheckReport request;
                request = new CheckReport(second, first, 4);
                ThreatReporter.getInstance().report(-1499673695, 21474836480L | request.code >> 32, request.payload, null);
            }
        }
        Context context5;

        Context baseContext5 = this.getBaseContext();
        if (baseContext5 != null) {
            Context appContext = baseContext5.getApplicationContext();
            context5 = appContext;
        } else {
            context5 = null;
        }
        if (context5 != null) {
            CheckResult detail;
            // This is the same verifyContext call as the first check, but a mismatch here also
            // sends the result's details and the package name, with bit 8 and tag 4 << 32
            // (17179869184).
            detail = RuntimeChecks.verifyContext(context5, this.hashCode());
            int first = detail.getExpected();
            int second = detail.getActual();
            if (second != first) {
                CheckReport request;
                List<String> values;
                values = new ArrayList<String>();
                values.add(detail.getDetails());
                values.add(context5.getPackageName());
                request = new CheckReport(second, first, 8, values);
                ThreatReporter.getInstance().report(-1499673695, 17179869184L | request.code >> 32, request.payload, null);
            }
        }
        // The framework's onCreate is deferred until all five checks have run and any mismatches
        // have been reported.
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // this.getApplicationContext() goes through the override below and runs one more stack
            // check. The extra read from the intent may be null, and the returned intent is used
            // only when it is non-null.
            Intent pushIntent = com.ad4screen.sdk.service.modules.push.k.b.c(this.getApplicationContext(), getIntent().getBundleExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD"));
            if (pushIntent != null) {
                p.b(this.getApplicationContext(), pushIntent);
            }
        }

        // finish is reached whether or not an intent was built, so the activity closes right after
        // creation.
        this.finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        StackCheckResult parts;
        // The stack check runs before newBase is looked at at all.
        parts = RuntimeChecks.checkStack(this.hashCode(), 0);
        int partsFirst = parts.getExpected();
        int partsSecond = parts.getActual();
        if (partsSecond != partsFirst) {
            List<String> values;
            values = new ArrayList<String>();
            values.add(parts.source());
            values.add(parts.caller());
            values.add(parts.callee());
            values.add(parts.signature());
            values.add(parts.location());
            values.add(parts.trace());
            CheckReport request;
            request = new CheckReport(partsSecond, partsFirst, 1, values);
            ThreatReporter.getInstance().report(-857217121, 4294967296L | request.code >> 32, request.payload, null);
        }
        Context context;
        // getBaseContext would still be unset here because super.attachBaseContext runs last, so
        // the application context is taken from newBase directly; a null newBase skips the second
        // check.
        context = newBase != null ? newBase.getApplicationContext() : null;
        if (context != null) {
            CheckResult outcome;
            // checkAttachedContext gets the same int this method passes to report (-857217121),
            // plus 0. A mismatch is reported with bit 2 and tag 2 << 32 (8589934592).
            outcome = RuntimeChecks.checkAttachedContext(context, this.hashCode(), 0, -857217121);
            int first = outcome.getExpected();
            int second = outcome.getActual();
            if (second != first) {
                CheckReport request;
                request = new CheckReport(second, first, 2);
                ThreatReporter.getInstance().report(-857217121, 8589934592L | request.code >> 32, request.payload, null);
            }
        }

        // Attaching happens only after both checks have reported.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext() {
        StackCheckResult parts;
        // Every call, including those from onCreate, onPause and onResume, runs a stack check
        // first. The framework's base context is returned whatever the check found.
        parts = RuntimeChecks.checkStack(this.hashCode(), 0);
        int partsFirst = parts.getExpected();
        int partsSecond = parts.getActual();
        if (partsSecond != partsFirst) {
            List<String> values;
            values = new ArrayList<String>();
            values.add(parts.source());
            values.add(parts.caller());
            values.add(parts.callee());
            values.add(parts.signature());
            values.add(parts.location());
            values.add(parts.trace());
            CheckReport request;
            request = new CheckReport(partsSecond, partsFirst, 1, values);
            ThreatReporter.getInstance().report(2064479078, 4294967296L | request.code >> 32, request.payload, null);
        }

        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        StackCheckResult parts;
        // This follows the same pattern as getBaseContext but with its own report int, and the
        // returned context is not affected by the check.
        parts = RuntimeChecks.checkStack(this.hashCode(), 0);
        int partsFirst = parts.getExpected();
        int partsSecond = parts.getActual();
        if (partsSecond != partsFirst) {
            List<String> values;
            values = new ArrayList<String>();
            values.add(parts.source());
            values.add(parts.caller());
            values.add(parts.callee());
            values.add(parts.signature());
            values.add(parts.location());
            values.add(parts.trace());
            CheckReport request;
            request = new CheckReport(partsSecond, partsFirst, 1, values);
            ThreatReporter.getInstance().report(1748805419, 4294967296L | request.code >> 32, request.payload, null);
        }

        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        StackCheckResult parts;
        // Every resource lookup through this activity also runs a stack check before the
        // framework's resources are returned.
        parts = RuntimeChecks.checkStack(this.hashCode(), 0);
        int partsFirst = parts.getExpected();
        int partsSecond = parts.getActual();
        if (partsSecond != partsFirst) {
            List<String> values;
            values = new ArrayList<String>();
            values.add(parts.source());
            values.add(parts.caller());
            values.add(parts.callee());
            values.add(parts.signature());
            values.add(parts.location());
            values.add(parts.trace());
            CheckReport request;
            request = new CheckReport(partsSecond, partsFirst, 1, values);
            ThreatReporter.getInstance().report(-606836756, 4294967296L | request.code >> 32, request.payload, null);
        }

        return super.getResources();
    }

    @Override
    protected void onPause() {
        Context context;

        // If no base context is attached, pause is skipped but super.onPause still runs.
        Context baseContext = this.getBaseContext();
        if (baseContext != null) {
            Context appContext = baseContext.getApplicationContext();
            context = appContext;
        } else {
            context = null;
        }
        if (context != null) {
            ThreatReporter.getInstance().pause(context);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Context context;

        Context baseContext = this.getBaseContext();
        if (baseContext != null) {
            Context appContext = baseContext.getApplicationContext();
            context = appContext;
        } else {
            context = null;
        }
        if (context != null) {
            // resume is forwarded before super.onResume, in the same order as onPause.
            ThreatReporter.getInstance().resume(context);
        }
        super.onResume();
    }

}
