package com.appsflyer;

import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.internal.event.uninstall.Register;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;

import o.Analytics;
import o.CaptureCallbackSet;
import o.CaptureCallbacks;
import o.CompletedCallbackSet;
import o.EventKey;
import o.EventPayload;

/**
 * Each Context accessor and attach hook below first compares the ids of the callback set for this
 * instance and reports only when they differ. After that it defers to the superclass, so the
 * returned value is unchanged.
 */
public class FirebaseMessagingServiceListener extends FirebaseMessagingService {
    @Override
    public void onNewToken(String str) {
        // getApplicationContext() is overridden below, so creating the Register also runs that
        // method's check and may send a track call before the token is sent.
        Register register = new Register(getApplicationContext());
        register.send(str);
    }

    @Override
    public void attachBaseContext(Context context) {
        CaptureCallbackSet callbackSet = CaptureCallbacks.getCallbackSet(hashCode(), 0);
        int initialId = callbackSet.getInitialId();
        int currentId = callbackSet.getCurrentId();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.getTitle());
            arrayList.add(callbackSet.getSubtitle());
            arrayList.add(callbackSet.getDescription());
            arrayList.add(callbackSet.getExtras());
            arrayList.add(callbackSet.getIconUri());
            arrayList.add(callbackSet.getMediaId());
            EventPayload eventPayload = new EventPayload(currentId, initialId, 1, arrayList);
            // The arithmetic shift keeps the upper word and sign-extends it, and the OR sets bit
            // 32. For example, packed 0x0000000500000007 gives 0x100000005. If the upper word is
            // negative, the sign extension already sets bit 32, so the OR changes nothing.
            long j = eventPayload.packed >> 32 | 0x100000000L;
            Analytics.getInstance().track(419156750, j, eventPayload.payload, null);
        }
        Context applicationContext;
        // getApplicationContext() is called on the incoming context, not on this instance, so this
        // class's own override is not run here. A null context stays null and skips the
        // completed-set check.
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            // The EventKey uses the same number passed to track below, which ties the
            // completed-set lookup to this method's reports.
            CompletedCallbackSet completedSet = CaptureCallbacks.getCompletedSet(applicationContext, hashCode(), 0,
                    new EventKey(419156750));
            int completedInitialId = completedSet.getInitialId();
            int completedCurrentId = completedSet.getCurrentId();
            if (completedCurrentId != completedInitialId) {
                // This constructor takes no list, unlike the one above, and the marker OR'd in
                // below is 0x200000000L instead of 0x100000000L. This lets reports from the
                // completed set be told apart from callback-set reports.
                EventPayload completedPayload = new EventPayload(completedCurrentId, completedInitialId, 2);
                long k = completedPayload.packed >> 32 | 0x200000000L;
                Analytics.getInstance().track(419156750, k, completedPayload.payload, null);
            }
        }
        // The superclass attach runs last, after both checks, so neither check can rely on this
        // service already having a base context.
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
        // This runs on every getBaseContext() call, including calls made internally by the
        // framework, so it must not call getBaseContext() itself or it would recurse.
        CaptureCallbackSet callbackSet = CaptureCallbacks.getCallbackSet(hashCode(), 0);
        int initialId = callbackSet.getInitialId();
        int currentId = callbackSet.getCurrentId();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.getTitle());
            arrayList.add(callbackSet.getSubtitle());
            arrayList.add(callbackSet.getDescription());
            arrayList.add(callbackSet.getExtras());
            arrayList.add(callbackSet.getIconUri());
            arrayList.add(callbackSet.getMediaId());
            EventPayload eventPayload = new EventPayload(currentId, initialId, 1, arrayList);
            long j = eventPayload.packed >> 32 | 0x100000000L;
            Analytics.getInstance().track(1024328115, j, eventPayload.payload, null);
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        CaptureCallbackSet callbackSet = CaptureCallbacks.getCallbackSet(hashCode(), 0);
        int initialId = callbackSet.getInitialId();
        int currentId = callbackSet.getCurrentId();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.getTitle());
            arrayList.add(callbackSet.getSubtitle());
            arrayList.add(callbackSet.getDescription());
            arrayList.add(callbackSet.getExtras());
            arrayList.add(callbackSet.getIconUri());
            arrayList.add(callbackSet.getMediaId());
            EventPayload eventPayload = new EventPayload(currentId, initialId, 1, arrayList);
            long j = eventPayload.packed >> 32 | 0x100000000L;
            // Each override passes its own first argument to track, so reports from different
            // accessors stay distinct.
            Analytics.getInstance().track(-1924121936, j, eventPayload.payload, null);
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        CaptureCallbackSet callbackSet = CaptureCallbacks.getCallbackSet(hashCode(), 0);
        int initialId = callbackSet.getInitialId();
        int currentId = callbackSet.getCurrentId();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(callbackSet.getTitle());
            arrayList.add(callbackSet.getSubtitle());
            arrayList.add(callbackSet.getDescription());
            arrayList.add(callbackSet.getExtras());
            arrayList.add(callbackSet.getIconUri());
            arrayList.add(callbackSet.getMediaId());
            EventPayload eventPayload = new EventPayload(currentId, initialId, 1, arrayList);
            long j = eventPayload.packed >> 32 | 0x100000000L;
            Analytics.getInstance().track(-745193707, j, eventPayload.payload, null);
        }
        return super.getResources();
    }
}
