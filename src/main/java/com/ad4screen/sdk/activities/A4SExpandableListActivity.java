/*
 * Lets ExpandableListActivity subclasses use the SDK through getA4S. Its attachBaseContext,
 * getBaseContext, getApplicationContext and getResources overrides each begin with
 * RuntimeChecks.checkStack and forward any mismatch between expected and actual to ThreatReporter
 * as a CheckReport. attachBaseContext adds a second check on the new base's application context
 * before handing the base to the superclass. The pause and resume hooks fetch the application
 * context through the overridden getBaseContext, so they trigger stack checks as well, and then
 * notify the reporter before calling the superclass.
 */
package com.ad4screen.sdk.activities;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to use the SDK from a subclass of
 *         {@link android.app.ExpandableListActivity}.
 *         <p>
 *         Create a class extending this class and add it to your android manifest.
 *         You can then use <code>A4S.get(this).&lt;yourMethod&gt;</code> in your Activity methods, thus
 *         replacing the <code>A4S.get(&lt;yourContext&gt;)&lt;yourMethod&gt;</code> pattern used to call a SDK method.
 * </p>
 */
@Deprecated
public class A4SExpandableListActivity extends ExpandableListActivity {

    /**
     * Returns A4S.get(this), with the activity serving as the context.
     */
    public A4S getA4S() {
        return A4S.get(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The check is keyed by hashCode() and the constant 0, like every stack check in these
        // classes.
        StackCheckResult referenceSet = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = referenceSet.getExpected();
        int actual = referenceSet.getActual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            // Collects six strings in the order source, caller, callee, signature, location, trace
            // for the report payload.
            List<String> details = new ArrayList<>();
            details.add(referenceSet.source());
            details.add(referenceSet.caller());
            details.add(referenceSet.callee());
            details.add(referenceSet.signature());
            details.add(referenceSet.location());
            details.add(referenceSet.trace());
            CheckReport record = new CheckReport(actual, expected, 1, details);
            // Evaluates as (record.code >> 32) | 0x100000000L; bit 32 is set, so a shifted 0x3
            // becomes 0x100000003.
            long code = record.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-6103555, code, record.payload, null);
        }
        // The else branch only runs when newBase is null, leaving applicationContext null so the
        // next check is skipped.
        Context applicationContext;
        if (newBase != null) {
            applicationContext = newBase.getApplicationContext();
        } else {
            applicationContext = newBase;
        }
        if (applicationContext != null) {
            // Receives the same identifier that both reports in this method use.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, -6103555);
            int resultExpected = result.getExpected();
            int resultActual = result.getActual();
            if (resultActual != resultExpected) {
                // Built without details and with third argument 2; its code gets 0x200000000L
                // instead of the stack report's 0x100000000L.
                CheckReport record = new CheckReport(resultActual, resultExpected, 2);
                long code = record.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(-6103555, code, record.payload, null);
            }
        }

        // Called last so both checks finish first; without it no base is attached and later
        // context calls fail.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext() {
        // Each lookup pays for a stack check, including the lookups made by onPause and onResume.
        StackCheckResult referenceSet = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = referenceSet.getExpected();
        int actual = referenceSet.getActual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.source());
            details.add(referenceSet.caller());
            details.add(referenceSet.callee());
            details.add(referenceSet.signature());
            details.add(referenceSet.location());
            details.add(referenceSet.trace());
            CheckReport record = new CheckReport(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1024986352, code, record.payload, null);
        }

        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // Same pattern with a distinct identifier; the superclass result is returned untouched.
        StackCheckResult referenceSet = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = referenceSet.getExpected();
        int actual = referenceSet.getActual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.source());
            details.add(referenceSet.caller());
            details.add(referenceSet.callee());
            details.add(referenceSet.signature());
            details.add(referenceSet.location());
            details.add(referenceSet.trace());
            CheckReport record = new CheckReport(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-73761427, code, record.payload, null);
        }

        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Resource access is checked on every call, then delegated unchanged.
        StackCheckResult referenceSet = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = referenceSet.getExpected();
        int actual = referenceSet.getActual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(referenceSet.source());
            details.add(referenceSet.caller());
            details.add(referenceSet.callee());
            details.add(referenceSet.signature());
            details.add(referenceSet.location());
            details.add(referenceSet.trace());
            CheckReport record = new CheckReport(actual, expected, 1, details);
            long code = record.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1578623394, code, record.payload, null);
        }

        return super.getResources();
    }

    /**
     * Notifies the SDK with the application context when this activity is paused.
     */
    @Override
    protected void onPause() {
        // Goes through the overridden getBaseContext, so one stack check runs here; a null at
        // either step skips the reporter.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Pause is sent before the superclass pause.
            ThreatReporter.getInstance().pause(context);
        }
        super.onPause();
    }

    /**
     * Notifies the SDK with the application context when this activity is resumed.
     */
    @Override
    protected void onResume() {
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Resume is sent before the superclass resume, mirroring onPause.
            ThreatReporter.getInstance().resume(context);
        }
        super.onResume();
    }
}
