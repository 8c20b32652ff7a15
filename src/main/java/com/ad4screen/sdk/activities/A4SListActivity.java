/*
 * Deprecated ListActivity base that exposes the A4S API and wraps lifecycle and context accessors
 * with runtime checks that report to the ThreatReporter singleton. onPause and onResume pass the
 * application context to the reporter's pause or resume and then run a process check.
 * attachBaseContext, getBaseContext, getApplicationContext and getResources each run a stack check
 * keyed on this activity's hashCode before delegating to the superclass. Each check compares an
 * expected value with an actual one and reports only on a mismatch; the values these methods
 * return are never changed.
 */
package com.ad4screen.sdk.activities;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class A4SListActivity extends ListActivity
{
    /**
     * Returns the A4S public API.
     *
     * @return the {@link A4S}.
     */
    public A4S getA4S()
    {
        // Delegates to A4S.get with this activity as the context, and no check runs here.
        return A4S.get(this);
    }

    @Override
    protected void onPause()
    {
        // This call goes through the overridden getBaseContext below, so it also runs a stack
        // check.
        Context appContext = getBaseContext();
        // The base context can be null, and so can its application context, so pause is skipped in
        // either case.
        if (appContext != null)
        {
            appContext = appContext.getApplicationContext();
        }
        if (appContext != null)
        {
            ThreatReporter.getInstance().pause(appContext);
        }

        // The instance hashCode keys the process check, so each activity instance is checked under
        // its own value.
        int hash = hashCode();
        CheckResult sync = RuntimeChecks.verifyProcess(hash);
        int old = sync.getExpected();
        int current = sync.getActual();

        // Report only when the tracked state changed
        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(sync.getDetails());
            // The snapshot is built from both values, a category number and the single detail
            // string, and its code and payload feed the report below.
            CheckReport snapshot = new CheckReport(current, old, 16, urls);
            // Because >> binds tighter than |, the code is shifted first and then OR'ed with the
            // constant, so a shifted code of 0x3 gives 0x600000003.
            long packed = snapshot.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(-1561960315, packed, snapshot.payload, null);
        }

        // The framework's pause handling runs only after the check and any report have finished.
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Context appContext = getBaseContext();
        if (appContext != null)
        {
            appContext = appContext.getApplicationContext();
        }
        if (appContext != null)
        {
            // Mirrors onPause, but calls resume and uses a different report identifier, so the two
            // lifecycle events can be told apart.
            ThreatReporter.getInstance().resume(appContext);
        }

        int hash = hashCode();
        CheckResult sync = RuntimeChecks.verifyProcess(hash);
        int old = sync.getExpected();
        int current = sync.getActual();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(sync.getDetails());
            CheckReport snapshot = new CheckReport(current, old, 16, urls);
            long packed = snapshot.code >> 32 | 0x600000000L;
            ThreatReporter.getInstance().report(-243109246, packed, snapshot.payload, null);
        }

        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        int hash = hashCode();
        // If the values differ, the six StackCheckResult fields below are sent in this fixed
        // order.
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
            ThreatReporter.getInstance().report(412252197, packed, snapshot.payload, null);
        }

        // A null newBase yields null here, which skips the attached-context check.
        Context newBaseApp = (newBase != null) ? newBase.getApplicationContext() : newBase;
        if (newBaseApp != null)
        {
            // The last argument repeats this method's report identifier, which ties the context
            // check to attachBaseContext.
            CheckResult capture = RuntimeChecks.checkAttachedContext(newBaseApp, hash, 0, 412252197);
            old = capture.getExpected();
            current = capture.getActual();

            if (current != old)
            {
                // Unlike the stack report, this one carries no detail list and uses another
                // category and packing constant.
                CheckReport snapshot = new CheckReport(current, old, 2);
                long packed = snapshot.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(412252197, packed, snapshot.payload, null);
            }
        }

        // This is reached even when a check fails, so a report never stops the context from
        // attaching.
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext()
    {
        int hash = hashCode();
        // This runs on every base-context read, including the reads in onPause and onResume.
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
            ThreatReporter.getInstance().report(914454952, packed, snapshot.payload, null);
        }

        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext()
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
            ThreatReporter.getInstance().report(-1633857179, packed, snapshot.payload, null);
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
            // Only the report identifier differs from the other accessor checks, so resource
            // lookups can be told apart.
            ThreatReporter.getInstance().report(646422474, packed, snapshot.payload, null);
        }

        return super.getResources();
    }
}
