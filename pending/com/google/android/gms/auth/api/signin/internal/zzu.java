/*
 * Receives sign-in callback transactions under the ISignInCallbacks descriptor and hands each
 * parcel to the matching abstract zzr handler. zzc first runs a stack check keyed on the
 * transaction code and reports any mismatch. It then unmarshals the arguments that the code calls
 * for and writes an exception-free reply.
 */
package com.google.android.gms.auth.api.signin.internal;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;


public abstract class zzu extends com.google.android.gms.internal.auth_api.zzc implements zzr {
    public zzu() {
        // The descriptor string identifies which binder interface this stub answers for.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean zzc(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // report a mismatch between the two resolved values
        StackCheckResult callbackSet = RuntimeChecks.checkStack(code, 0);
        final int first = callbackSet.getExpected();
        final int expected = callbackSet.getActual();
        if (expected != first) {
            List<String> params = new ArrayList<>();
            params.add(callbackSet.source());params.add(callbackSet.caller());params.add(callbackSet.callee());params.add(callbackSet.signature());params.add(callbackSet.location());params.add(callbackSet.trace());
            CheckReport report = new CheckReport(expected, first, 1, params);
            long timestamp = report.code;
            // Only the high 32 bits of the report code are kept, and then bit 32 is set. For
            // example, a code of 0x500000000 shifts to 5 and becomes 0x100000005.
            long reportFlags = (timestamp >> 32);
            reportFlags |= 0x100000000L;
            ThreatReporter.getInstance().report(-2031652127, reportFlags, report.payload, null);
        }
        // Arguments are read in the order they were written: for code 101, the account is read
        // before the status.
        switch (code) {
            case 101:
                zzc(com.google.android.gms.internal.auth_api.zzf.zzc(data, GoogleSignInAccount.CREATOR), com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            case 102:
                zze(com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            case 103:
                zzf(com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            default:
                // Unknown codes return false without writing a reply, so the base class can handle
                // them.
                return false;
        }
        // The reply is only written for the three handled codes.
        reply.writeNoException();
        return true;
    }
}
