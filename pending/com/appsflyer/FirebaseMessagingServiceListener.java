/*
 * Forwards each refreshed Firebase token to Register and wraps the service's context accessors and
 * its attach step in runtime checks. Each check yields an expected and an actual id, and only a
 * mismatch makes a CheckReport that goes to ThreatReporter, tagged with the calling method's own
 * constant. attachBaseContext runs a stack check, then an attached-context check on the
 * application context, and calls super only after both and any reports. Each override still
 * delegates to the superclass for its result.
 */
package com.appsflyer;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.internal.event.uninstall.Register;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;

import o.EventKey;

public class FirebaseMessagingServiceListener extends FirebaseMessagingService {
    @Override
    public void onNewToken(String str) {
        // getApplicationContext() here is the overridden accessor, so a token refresh can itself
        // send a stack-check report before Register is built.
        Register register = new Register(getApplicationContext());
        register.send(str);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The check is keyed by this instance's hashCode(), and a mismatch between expected and
        // actual ids is the only trigger for a report.
        StackCheckResult callbackSet = RuntimeChecks.checkStack(hashCode(), 0);
        int initialId = callbackSet.getExpected();
        int currentId = callbackSet.getActual();
        if (currentId != initialId) {
            // The six stack details go into the list in a fixed order: source, caller, callee,
            // signature, location, trace.
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.source());
            arrayList.add(callbackSet.caller());
            arrayList.add(callbackSet.callee());
            arrayList.add(callbackSet.signature());
            arrayList.add(callbackSet.location());
            arrayList.add(callbackSet.trace());
            CheckReport eventPayload = new CheckReport(currentId, initialId, 1, arrayList);
            // Shifts code right by 32 and ORs in 0x100000000L, which sets bit 32 as the
            // stack-check tag; the attached-context report below sets bit 33 instead.
            long j = eventPayload.code >> 32 | 0x100000000L;
            // 419156750 is also the constant given to checkAttachedContext below, so both reports
            // from attachBaseContext share it.
            ThreatReporter.getInstance().report(419156750, j, eventPayload.payload, null);
        }
        Context applicationContext;
        // A null context leaves applicationContext null, which skips the attached-context check,
        // but super.attachBaseContext still receives the null.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            // The check is handed the application context, not the context being attached.
            CheckResult completedSet = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 419156750);
            int completedInitialId = completedSet.getExpected();
            int completedCurrentId = completedSet.getActual();
            if (completedCurrentId != completedInitialId) {
                // Unlike the stack report, this CheckReport carries no detail list.
                CheckReport completedPayload = new CheckReport(completedCurrentId, completedInitialId, 2);
                long k = completedPayload.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(419156750, k, completedPayload.payload, null);
            }
        }
        // super runs only after both checks and any reports have finished.
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
        // Same stack check as in attachBaseContext but reported under this method's own constant;
        // the superclass value is returned whether or not a report was sent.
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
            ThreatReporter.getInstance().report(1024328115, j, eventPayload.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // onNewToken calls this accessor, so every token refresh passes through this check.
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
            ThreatReporter.getInstance().report(-1924121936, j, eventPayload.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Reported under its own constant, and super.getResources() is returned either way.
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
            ThreatReporter.getInstance().report(-745193707, j, eventPayload.payload, null);
        }
        return super.getResources();
    }
}
