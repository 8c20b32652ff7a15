/*
 * Wraps the context and resource accessors of an Android service with integrity checks. Each
 * override asks RuntimeChecks for an expected and actual value keyed by this instance's hashCode
 * and, when they differ, sends a CheckReport to the ThreatReporter singleton under a constant that
 * identifies the overriding method. attachBaseContext also runs a context-based check against the
 * application context before it attaches. onBind returns null, so binding to this service yields
 * no IBinder.
 */
package com.google.mlkit.common.internal;

import o.CheckResult;
import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Every context and resource accessor first asks RuntimeChecks about this instance and reports
 * to ThreatReporter when the two hashes it returns differ. It then defers to the Service
 * implementation, so callers always get the normal result.
 */
public class MlKitComponentDiscoveryService extends Service {
    @Override
    public void attachBaseContext(Context baseContext) {
        // The stack check takes this instance's hashCode and 0, so repeated calls on the same
        // instance pass the same arguments.
        StackCheckResult tmpBICI = RuntimeChecks.checkStack(hashCode(), 0);
        int vc = tmpBICI.getExpected();
        int c = tmpBICI.getActual();
        // Only a mismatch is reported. All six descriptive fields go into the payload in a fixed
        // order that the receiver of the report relies on.
        if (c != vc) {
            List<String> par = new ArrayList<>();
            par.add(tmpBICI.source());
            par.add(tmpBICI.caller());
            par.add(tmpBICI.callee());
            par.add(tmpBICI.signature());
            par.add(tmpBICI.location());
            par.add(tmpBICI.trace());
            CheckReport event = new CheckReport(c, vc, 1, par);
            // The report code combines event.code with a per-check flag: bit 32 for the stack
            // check here, bit 33 for the context check below.
            long code = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1545775714, code, event.payload, null);
        }
        // A null base context leaves act null, and the context check is then skipped rather than
        // called with null.
        Context act;
        if (baseContext != null) {
            act = baseContext.getApplicationContext();
        } else {
            act = baseContext;
        }
        if (act != null) {
            // The context check receives the same constant that this method's stack report uses,
            // which ties both reports to attachBaseContext.
            CheckResult tmpBIRET = RuntimeChecks.checkAttachedContext(act, hashCode(), 0, 1545775714);
            int c2 = tmpBIRET.getExpected();
            int c3 = tmpBIRET.getActual();
            if (c3 != c2) {
                // This report uses the three-argument CheckReport, so unlike the stack report it
                // carries no list of descriptive strings.
                CheckReport event = new CheckReport(c3, c2, 2);
                long code = event.code >> 32 | 0x200000000L;
                ThreatReporter.getInstance().report(1545775714, code, event.payload, null);
            }
        }
        // The base context is attached whatever the checks found, because a mismatch only produces
        // a report.
        super.attachBaseContext(baseContext);
    }

    @Override
    public Context getBaseContext() {
        // Same check and payload as in attachBaseContext; only the report constant differs, which
        // tells the receiver which accessor ran.
        StackCheckResult tmpBICI = RuntimeChecks.checkStack(hashCode(), 0);
        int vc = tmpBICI.getExpected();
        int c = tmpBICI.getActual();
        if (c != vc) {
            List<String> par = new ArrayList<>();
            par.add(tmpBICI.source());
            par.add(tmpBICI.caller());
            par.add(tmpBICI.callee());
            par.add(tmpBICI.signature());
            par.add(tmpBICI.location());
            par.add(tmpBICI.trace());
            CheckReport event = new CheckReport(c, vc, 1, par);
            long code = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(89373479, code, event.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        StackCheckResult tmpBICI = RuntimeChecks.checkStack(hashCode(), 0);
        int vc = tmpBICI.getExpected();
        int c = tmpBICI.getActual();
        if (c != vc) {
            List<String> par = new ArrayList<>();
            par.add(tmpBICI.source());
            par.add(tmpBICI.caller());
            par.add(tmpBICI.callee());
            par.add(tmpBICI.signature());
            par.add(tmpBICI.location());
            par.add(tmpBICI.trace());
            CheckReport event = new CheckReport(c, vc, 1, par);
            long code = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-1854661260, code, event.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        StackCheckResult tmpBICI = RuntimeChecks.checkStack(hashCode(), 0);
        int vc = tmpBICI.getExpected();
        int c = tmpBICI.getActual();
        if (c != vc) {
            List<String> par = new ArrayList<>();
            par.add(tmpBICI.source());
            par.add(tmpBICI.caller());
            par.add(tmpBICI.callee());
            par.add(tmpBICI.signature());
            par.add(tmpBICI.location());
            par.add(tmpBICI.trace());
            CheckReport event = new CheckReport(c, vc, 1, par);
            long code = event.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(76417969, code, event.payload, null);
        }
        return super.getResources();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means a bind request gets no interface to call.
        return null;
    }
}
