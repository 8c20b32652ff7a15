/*
 * Wraps AccountAuthenticatorActivity so subclasses can reach the SDK through getA4S. The
 * attachBaseContext, getBaseContext, getApplicationContext and getResources overrides each first
 * run RuntimeChecks.checkStack and send a CheckReport to the ThreatReporter singleton when the
 * check's expected and actual values differ. attachBaseContext also checks the new base's
 * application context before passing the base to the superclass. onPause and onResume reach the
 * application context through the overridden getBaseContext, so each of those lifecycle calls also
 * triggers one stack check. No fields are kept; any state lives in the reporter and the checker.
 */
package com.ad4screen.sdk.activities;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to use the SDK from a subclass of
 *         {@link android.app.Activity}.
 *         <p>
 *         Create a class extending this class and add it to your android manifest.
 *         You can then call <code>A4S.get(this).&lt;yourMethod&gt;</code> in your Activity methods, thus
 *         replacing the <code>A4S.get(&lt;yourContext&gt;)&lt;yourMethod&gt;</code> pattern used to call a SDK method.
 * </p>
 */
@Deprecated
public class A4SAccountAuthenticatorActivity extends AccountAuthenticatorActivity {

    /**
     * Passes this activity to A4S.get, so subclasses call SDK methods without naming a context.
     */
    public A4S getA4S() {
        return A4S.get(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // hashCode() ties the check to this instance; the second argument is 0 in every stack
        // check in these classes.
        StackCheckResult referenceSet = RuntimeChecks.checkStack(hashCode(), 0);
        int expected = referenceSet.getExpected();
        int actual = referenceSet.getActual();
        // Report when the recorded and the current values differ
        if (actual != expected) {
            // The six strings are added in a fixed order (source, caller, callee, signature,
            // location, trace) and travel with the report.
            List<String> details = new ArrayList<>();
            details.add(referenceSet.source());
            details.add(referenceSet.caller());
            details.add(referenceSet.callee());
            details.add(referenceSet.signature());
            details.add(referenceSet.location());
            details.add(referenceSet.trace());
            CheckReport record = new CheckReport(actual, expected, 1, details);
            // Precedence makes this (record.code >> 32) | 0x100000000L; the OR sets bit 32, so a
            // shifted value of 0x7 becomes 0x100000007. Attached-context reports OR in
            // 0x200000000L instead, so the two kinds differ in the high word.
            long code = record.code >> 32 | 0x100000000L;
            // This identifier is also passed to checkAttachedContext below, so both reports from
            // this method carry the same first argument; the last argument is null in every report
            // call here.
            ThreatReporter.getInstance().report(-172424729, code, record.payload, null);
        }
        // A null newBase leaves applicationContext null, which skips the attached-context check,
        // while the superclass call below still receives null.
        Context applicationContext;
        if (newBase != null) {
            applicationContext = newBase.getApplicationContext();
        } else {
            applicationContext = newBase;
        }
        if (applicationContext != null) {
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, -172424729);
            int resultExpected = result.getExpected();
            int resultActual = result.getActual();
            if (resultActual != resultExpected) {
                // This report takes no detail list and uses 2 as its third argument, unlike the
                // stack report's 1 with six details.
                CheckReport record = new CheckReport(resultActual, resultExpected, 2);
                long code = record.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(-172424729, code, record.payload, null);
            }
        }

        // Runs last, after both checks; without it the base context is never attached and
        // getBaseContext would return null.
        super.attachBaseContext(newBase);
    }

    /**
     * Repeats the stack check with its own identifier and then returns the superclass base
     * unchanged, so each internal caller such as onPause pays for one check.
     */
    @Override
    public Context getBaseContext() {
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
            ThreatReporter.getInstance().report(-874609218, code, record.payload, null);
        }

        return super.getBaseContext();
    }

    /**
     * Same check-then-delegate pattern; only the report identifier differs, so the returned
     * context is whatever the superclass gives.
     */
    @Override
    public Context getApplicationContext() {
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
            ThreatReporter.getInstance().report(-1289460605, code, record.payload, null);
        }

        return super.getApplicationContext();
    }

    /**
     * Every resource lookup through this activity runs a stack check first, then returns the
     * superclass resources untouched.
     */
    @Override
    public Resources getResources() {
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
            ThreatReporter.getInstance().report(6906708, code, record.payload, null);
        }

        return super.getResources();
    }

    /**
     * Notifies the SDK with the application context when this activity is paused.
     */
    @Override
    protected void onPause() {
        // Calls the overridden getBaseContext, so this line itself runs a stack check; a null base
        // or null application context skips the reporter.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // The reporter is paused before super.onPause runs.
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
            // Mirrors onPause: the reporter resumes before super.onResume runs.
            ThreatReporter.getInstance().resume(context);
        }
        super.onResume();
    }
}
