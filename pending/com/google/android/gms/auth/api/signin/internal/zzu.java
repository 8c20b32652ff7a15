package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import o.CallbackSet;
import o.Channels;
import o.Report;
import o.Resolver;
import o.Transmitter;

public abstract class zzu extends com.google.android.gms.internal.auth_api.zzc implements zzr {
    public zzu() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean zzc(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // report a mismatch between the two resolved values
        CallbackSet callbackSet = Resolver.decode(code, 0);
        final int first = callbackSet.getFirst();
        final int expected = callbackSet.getSecond();
        // Reports only on a mismatch. The flags take the upper 32 bits of the timestamp with bit
        // 32 set, so 0x18C becomes 0x10000018C.
        if (expected != first) {
            List<String> params = new ArrayList<>();
            params.add(callbackSet.getThird());params.add(callbackSet.getFourth());params.add(callbackSet.getFifth());params.add(callbackSet.getSixth());params.add(callbackSet.getSeventh());params.add(callbackSet.getEighth());
            Report report = new Report(expected, first, Channels.SECONDARY, params);
            long timestamp = report.getTimestamp();
            long reportFlags = (timestamp >> 32);
            reportFlags |= 0x100000000L;
            Transmitter.getInstance().send(-2031652127, reportFlags, report.getPayload(), null);
        }
        switch (code) {
            case 101:
                // The account is read before the status, matching the order of the parcel.
                zzc(com.google.android.gms.internal.auth_api.zzf.zzc(data, GoogleSignInAccount.CREATOR), com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            case 102:
                zze(com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            case 103:
                zzf(com.google.android.gms.internal.auth_api.zzf.zzc(data, Status.CREATOR));
                break;
            default:
                return false;
        }
        // A reply header is written before returning true, so the caller reads a successful
        // result.
        reply.writeNoException();
        return true;
    }
}
