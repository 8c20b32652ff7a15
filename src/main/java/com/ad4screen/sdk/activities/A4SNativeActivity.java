/*
 * Deprecated NativeActivity base that exposes the A4S API and wraps lifecycle and context
 * accessors with runtime checks that report to the ThreatReporter singleton. onPause and onResume
 * pass the application context to the reporter's pause or resume, then run one more check each: an
 * environment check built from an EnvironmentProbe on pause, and a device check on resume.
 * attachBaseContext, getBaseContext, getApplicationContext and getResources run the same stack
 * check keyed on hashCode before delegating. attachBaseContext also checks the new base's
 * application context. Every check compares an expected value with an actual one and reports only
 * on a mismatch, and the values returned are never altered.
 */
package com.ad4screen.sdk.activities;

import o.CheckResult;
import o.StackCheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.NativeActivity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class A4SNativeActivity extends NativeActivity
{
    /**
     * Returns the A4S public API.
     *
     * @return the {@link A4S}.
     */
    public A4S getA4S()
    {
        return A4S.get(this);
    }

    @Override
    protected void onPause()
    {
        // Resolved through the overridden getBaseContext, so a stack check also runs here, and the
        // result only feeds the reporter's pause.
        Context baseApp = getBaseContext();
        if (baseApp != null)
        {
            baseApp = baseApp.getApplicationContext();
        }
        if (baseApp != null)
        {
            ThreatReporter.getInstance().pause(baseApp);
        }

        {
            // The base context is fetched a second time for the environment check, which runs
            // another stack check, and the block keeps these locals separate from baseApp.
            Context appContext = getBaseContext();
            if (appContext != null)
            {
                appContext = appContext.getApplicationContext();
            }
            if (appContext != null)
            {
                // A new probe is built around the application context on each pause and passed
                // with the instance hash to verifyEnvironment.
                EnvironmentProbe ref = new EnvironmentProbe(appContext);
                int hash = hashCode();
                CheckResult config = RuntimeChecks.verifyEnvironment(ref, hash);
                int old = config.getExpected();
                int current = config.getActual();

                // Report only when the tracked state changed
                if (current != old)
                {
                    // Only the environment result's single detail string travels with the report.
                    List<String> urls = new ArrayList<>();
                    urls.add(config.getDetails());
                    CheckReport snapshot = new CheckReport(current, old, 256, urls);
                    // Because >> binds tighter than |, the shifted code is OR'ed with its own
                    // constant, so a shifted code of 0x1 gives 0x900000001.
                    long packed = snapshot.code >> 32 | 0x900000000L;
                    ThreatReporter.getInstance().report(-1784249378, packed, snapshot.payload, null);
                }
            }
        }

        // This runs after the checks, whatever their outcome.
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Context baseApp = getBaseContext();
        if (baseApp != null)
        {
            baseApp = baseApp.getApplicationContext();
        }
        if (baseApp != null)
        {
            ThreatReporter.getInstance().resume(baseApp);
        }

        {
            Context appContext = getBaseContext();
            if (appContext != null)
            {
                appContext = appContext.getApplicationContext();
            }
            if (appContext != null)
            {
                int hash = hashCode();
                // The device check takes the context and hash directly, with no probe object.
                CheckResult capture = RuntimeChecks.checkDevice(appContext, hash);
                int old = capture.getExpected();
                int current = capture.getActual();

                if (current != old)
                {
                    // No detail list is passed, unlike the report made for the environment check
                    // on pause.
                    CheckReport snapshot = new CheckReport(current, old, 512);
                    long packed = snapshot.code >> 32 | 0x700000000L;
                    ThreatReporter.getInstance().report(1183269483, packed, snapshot.payload, null);
                }
            }
        }

        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        int hash = hashCode();
        // This is the same stack check the accessors below run, and on a mismatch its six fields
        // are sent in a fixed order under this method's identifier.
        StackCheckResult set = RuntimeChecks.checkStack(hash, 0);
        int old = set.getExpected();
        int current = set.getActual();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.source());
            urls.add(set.caller());
            urls.add(set.callee());
            urls.add(set.signature());
            urls.add(set.location());
            urls.add(set.trace());
            CheckReport snapshot = new CheckReport(current, old, 1, urls);
            long packed = snapshot.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1416939116, packed, snapshot.payload, null);
        }

        // A null newBase gives null here, which skips the attached-context check but still reaches
        // super.
        Context newBaseApp = (newBase != null) ? newBase.getApplicationContext() : newBase;
        if (newBaseApp != null)
        {
            // The last argument repeats the identifier used for this method's reports, which ties
            // the context check to attachBaseContext.
            CheckResult capture = RuntimeChecks.checkAttachedContext(newBaseApp, hash, 0, 1416939116);
            old = capture.getExpected();
            current = capture.getActual();

            if (current != old)
            {
                CheckReport snapshot = new CheckReport(current, old, 2);
                long packed = snapshot.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(1416939116, packed, snapshot.payload, null);
            }
        }

        // This is always reached, so a failed check is reported but never stops the context from
        // attaching.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext()
    {
        int hash = hashCode();
        // onPause and onResume each call this twice, so every lifecycle pass runs this stack check
        // more than once.
        StackCheckResult set = RuntimeChecks.checkStack(hash, 0);
        int old = set.getExpected();
        int current = set.getActual();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.source());
            urls.add(set.caller());
            urls.add(set.callee());
            urls.add(set.signature());
            urls.add(set.location());
            urls.add(set.trace());
            CheckReport snapshot = new CheckReport(current, old, 1, urls);
            long packed = snapshot.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1621716621, packed, snapshot.payload, null);
        }

        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext()
    {
        int hash = hashCode();
        // This follows the same pattern as getBaseContext, and only the report identifier differs,
        // so the two accessors can be told apart.
        StackCheckResult set = RuntimeChecks.checkStack(hash, 0);
        int old = set.getExpected();
        int current = set.getActual();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.source());
            urls.add(set.caller());
            urls.add(set.callee());
            urls.add(set.signature());
            urls.add(set.location());
            urls.add(set.trace());
            CheckReport snapshot = new CheckReport(current, old, 1, urls);
            long packed = snapshot.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-653320478, packed, snapshot.payload, null);
        }

        return super.getApplicationContext();
    }

    @Override
    public Resources getResources()
    {
        int hash = hashCode();
        StackCheckResult set = RuntimeChecks.checkStack(hash, 0);
        int old = set.getExpected();
        int current = set.getActual();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.source());
            urls.add(set.caller());
            urls.add(set.callee());
            urls.add(set.signature());
            urls.add(set.location());
            urls.add(set.trace());
            CheckReport snapshot = new CheckReport(current, old, 1, urls);
            long packed = snapshot.code >> 32 | 0x100000000L;
            // Only the identifier differs from the other accessor checks, and the resources are
            // returned unchanged.
            ThreatReporter.getInstance().report(1310861403, packed, snapshot.payload, null);
        }

        return super.getResources();
    }
}
