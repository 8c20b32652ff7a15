/*
 * Subclass of plain Activity that gives access to the SDK through getA4S. Its attachBaseContext,
 * getBaseContext, getApplicationContext and getResources overrides follow a check-then-delegate
 * pattern: a stack check from RuntimeChecks runs first, and a CheckReport goes to the
 * ThreatReporter singleton when expected and actual differ. onResume does more than its siblings.
 * After telling the reporter to resume, it fetches the application context again and runs
 * RuntimeChecks.verifyEnvironment on an EnvironmentProbe wrapping that context. It reports a
 * mismatch with a one-detail CheckReport. Both lifecycle methods go through the overridden
 * getBaseContext and so trigger stack checks themselves.
 */
package com.ad4screen.sdk.activities;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to use the SDK from a subclass of
 * {@link android.app.Activity}.
 * <p>
 * Create a class extending this class and add it to your android manifest.
 * You can then call <code>A4S.get(this).&lt;yourMethod&gt;</code> in your Activity methods, thus
 * replacing the <code>A4S.get(&lt;yourContext&gt;)&lt;yourMethod&gt;</code> pattern used to call a SDK method.
 * </p>
 */
@Deprecated
public class A4SActivity extends Activity {

    /**
     * Hands this activity to A4S.get so SDK calls need no explicit context.
     */
    public A4S getA4S() {
        return A4S.get(this);
    }

    /**
     * Notifies the SDK with the application context when this activity is paused.
     */
    @Override
    protected void onPause() {
        // This is the overridden getBaseContext, so pausing costs one stack check; either null
        // case leaves the reporter uncalled.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            // Reporter pause happens before the superclass pause.
            ThreatReporter.getInstance().pause(context);
        }
        super.onPause();
    }

    /**
     * Notifies the SDK with the application context when this activity is resumed,
     * then checks the context recorded for this instance.
     */
    @Override
    protected void onResume() {
        // First of two getBaseContext calls in this method, each running a stack check.
        Context context = getBaseContext();
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (context != null) {
            ThreatReporter.getInstance().resume(context);
        }
        // The context is fetched again rather than reused, so onResume runs two stack checks
        // before the environment check.
        Context context2 = getBaseContext();
        if (context2 != null) {
            context2 = context2.getApplicationContext();
        }
        if (context2 != null) {
            int hashCode = hashCode();
            // The probe wraps only the application context, and hashCode() ties the result to this
            // instance as in the stack checks.
            CheckResult entry = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(context2), hashCode);
            int expected = entry.getExpected();
            int actual = entry.getActual();
            // Report when the recorded and the current values differ
            if (actual != expected) {
                List<String> details = new ArrayList<>();
                details.add(entry.getDetails());
                // Uses 256 and a single detail from getDetails, where stack reports use 1 and six
                // details.
                CheckReport record = new CheckReport(actual, expected, 256, details);
                // 0x900000000L sets bits 32 and 35, so a shifted value of 0x4 becomes 0x900000004,
                // distinct from the 0x1 and 0x2 high words of the other reports.
                long code = record.code >> 32 | 0x900000000L;
                ThreatReporter.getInstance().report(1511233742, code, record.payload, null);
            }
        }
        // The superclass resume runs only after the resume notice and the environment check.
        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Stack check keyed by this instance's hashCode, run before any base context is attached.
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
            // (record.code >> 32) | 0x100000000L, the same high bit used by every stack report in
            // these classes.
            long code = record.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(2092203729, code, record.payload, null);
        }
        // A null newBase yields a null applicationContext, and the attached-context check below is
        // skipped.
        Context applicationContext;
        if (newBase != null) {
            applicationContext = newBase.getApplicationContext();
        } else {
            applicationContext = newBase;
        }
        if (applicationContext != null) {
            // The identifier passed here matches the one in both report calls of this method.
            CheckResult result = RuntimeChecks.checkAttachedContext(applicationContext, hashCode(), 0, 2092203729);
            int resultExpected = result.getExpected();
            int resultActual = result.getActual();
            if (resultActual != resultExpected) {
                CheckReport record = new CheckReport(resultActual, resultExpected, 2);
                long code = record.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(2092203729, code, record.payload, null);
            }
        }

        // Attaches the base only after both checks; omitting it would leave getBaseContext
        // returning null.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext() {
        // Runs on every base-context lookup, including the two inside onResume and the one inside
        // onPause.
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
            ThreatReporter.getInstance().report(-178342684, code, record.payload, null);
        }

        // Returns the superclass base unchanged; the check only reports and never alters the
        // result.
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        // Stack check with its own identifier; the returned context comes straight from the
        // superclass.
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
            ThreatReporter.getInstance().report(2004177297, code, record.payload, null);
        }

        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // Each resource lookup runs a stack check before delegating.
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
            ThreatReporter.getInstance().report(1826426558, code, record.payload, null);
        }

        return super.getResources();
    }


}
