/*
 * Extends the browser-switch activity so that pausing and resuming hand the application context to
 * ThreatReporter, and wraps the context accessors and the attach step in the same stack and
 * attached-context checks the messaging service listener uses. onPause pauses the reporter, then
 * verifies the process and reports any mismatch with its details, before calling super. onResume
 * resumes the reporter before calling super. Each check compares an expected id with an actual id
 * and reports only on a mismatch, under a constant specific to the method, and each accessor still
 * returns the superclass value.
 */
package com.braintreepayments.api;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;

import com.braintreepayments.browserswitch.BrowserSwitchActivity;

import java.util.ArrayList;


public class BraintreeBrowserSwitchActivity extends BrowserSwitchActivity {
    @Override
    public void onPause() {
        // getBaseContext() is the overridden accessor, so pausing can itself send a stack-check
        // report before pause runs.
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            // The application context is used, not the activity, so pause and resume in onResume act
            // on the same process-wide context. If either context is null, the pause call is
            // skipped.
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // pause runs before the session-state check and before super.onPause(), so the pause
            // report is sent after pausing and the superclass pauses last.
            ThreatReporter.getInstance().pause(baseContext);
        }
        // verifyProcess takes only hashCode() and returns a plain CheckResult, whose single
        // getDetails() entry becomes the report's list.
        CheckResult sessionState = RuntimeChecks.verifyProcess(hashCode());
        int initialId = sessionState.getExpected();
        int currentId = sessionState.getActual();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(sessionState.getDetails());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 16, arrayList);
            // ORs in 0x600000000L, which sets bits 33 and 34, a tag distinct from the bit-32 and
            // bit-33 tags of the stack and attached-context reports; the kind passed to
            // CheckReport here is 16.
            long j = eventPayload.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(1604583169, j, eventPayload.payload, null);
        }
        super.onPause();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Same sequence as the listener's attachBaseContext: stack check, then attached-context
        // check, then super, with 98237353 used for both reports and for checkAttachedContext.
        StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
        int initialId = callbackSet.getExpected();
        int currentId = callbackSet.getActual();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.source());
            arrayList.add(callbackSet.caller());
            arrayList.add(callbackSet.callee());
            arrayList.add(callbackSet.signature());
            arrayList.add(callbackSet.location());
            arrayList.add(callbackSet.trace());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 1, arrayList);
            long j = eventPayload.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(98237353, j, eventPayload.payload, null);
        }
        Context applicationContext;
        // A null context skips the attached-context check but is still passed on to
        // super.attachBaseContext.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            CheckResult completedSet = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 98237353);
            int completedInitialId = completedSet.getExpected();
            int completedCurrentId = completedSet.getActual();
            if (completedCurrentId != completedInitialId) {
                // This report carries no detail list, unlike the stack report above.
                CheckReport completedPayload = new CheckReport(completedCurrentId, completedInitialId, 2);
                long k = completedPayload.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(98237353, k, completedPayload.payload, null);
            }
        }
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
        // onPause and onResume both call this accessor, so each of those lifecycle steps runs this
        // stack check at least once.
        StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
        int initialId = callbackSet.getExpected();
        int currentId = callbackSet.getActual();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.source());
            arrayList.add(callbackSet.caller());
            arrayList.add(callbackSet.callee());
            arrayList.add(callbackSet.signature());
            arrayList.add(callbackSet.location());
            arrayList.add(callbackSet.trace());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 1, arrayList);
            long j = eventPayload.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-56242036, j, eventPayload.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // Reported under its own constant, and the superclass value is returned whether or not a
        // report was sent.
        StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
        int initialId = callbackSet.getExpected();
        int currentId = callbackSet.getActual();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.source());
            arrayList.add(callbackSet.caller());
            arrayList.add(callbackSet.callee());
            arrayList.add(callbackSet.signature());
            arrayList.add(callbackSet.location());
            arrayList.add(callbackSet.trace());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 1, arrayList);
            long j = eventPayload.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1241607367, j, eventPayload.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Same stack check under its own constant, and super.getResources() is returned either
        // way.
        StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
        int initialId = callbackSet.getExpected();
        int currentId = callbackSet.getActual();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.source());
            arrayList.add(callbackSet.caller());
            arrayList.add(callbackSet.callee());
            arrayList.add(callbackSet.signature());
            arrayList.add(callbackSet.location());
            arrayList.add(callbackSet.trace());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 1, arrayList);
            long j = eventPayload.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-583653834, j, eventPayload.payload, null);
        }
        return super.getResources();
    }

    @Override
    public void onResume() {
        // This goes through the overridden getBaseContext(), so resuming can also send a report.
        // resume gets the application context, the same one pause receives in onPause. resume runs
        // before super.onResume(), the reverse of the order in onPause.
        Context baseContext = getBaseContext();
        // If either context is null, resume is skipped, but super.onResume() still runs.
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            ThreatReporter.getInstance().resume(baseContext);
        }
        super.onResume();
    }
}
