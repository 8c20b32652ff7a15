package com.braintreepayments.api;

import android.content.Context;
import android.content.res.Resources;

import com.braintreepayments.browserswitch.BrowserSwitchActivity;

import java.util.ArrayList;

import o.Analytics;
import o.CaptureCallbackSet;
import o.CaptureCallbacks;
import o.CompletedCallbackSet;
import o.EventKey;
import o.EventPayload;
import o.SessionState;

public class BraintreeBrowserSwitchActivity extends BrowserSwitchActivity {
    @Override
    public void onPause() {
        // getBaseContext() is overridden below, so this call also runs its callback-set check and
        // may report.
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            // The application context is used, not the activity, so stop and start in onResume act
            // on the same process-wide context. If either context is null, the stop call is
            // skipped.
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            // stop runs before the session-state check and before super.onPause(), so the pause
            // report is sent after stopping and the superclass pauses last.
            Analytics.getInstance().stop(baseContext);
        }
        // Session state is looked up by hashCode() only, without the 0 passed to the callback-set
        // lookups. Only the title is reported.
        SessionState sessionState = CaptureCallbacks.getSessionState(hashCode());
        int initialId = sessionState.getInitialId();
        int currentId = sessionState.getCurrentId();
        if (currentId != initialId) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(sessionState.getTitle());
            EventPayload eventPayload = new EventPayload(currentId, initialId, 16, arrayList);
            // The same shift-and-OR as the other reports, with marker 0x600000000L. For example,
            // packed 0x0000000200000009 gives 0x600000002. A sign-extended negative upper word
            // already has these bits set.
            long j = eventPayload.packed >> 32 | 0x600000000L;
            Analytics.getInstance().track(1604583169, j, eventPayload.payload, null);
        }
        super.onPause();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Attach-time checks run before super.attachBaseContext. Before that, the activity has no
        // base context.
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
            Analytics.getInstance().track(98237353, j, eventPayload.payload, null);
        }
        Context applicationContext;
        if (context != null) {
            // Calling getApplicationContext() on the argument bypasses this class's override, so
            // no extra report is sent from here. A null argument leaves applicationContext null
            // and skips the completed-set check.
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }
        if (applicationContext != null) {
            CompletedCallbackSet completedSet = CaptureCallbacks.getCompletedSet(applicationContext, hashCode(), 0,
                    new EventKey(98237353));
            int completedInitialId = completedSet.getInitialId();
            int completedCurrentId = completedSet.getCurrentId();
            if (completedCurrentId != completedInitialId) {
                EventPayload completedPayload = new EventPayload(completedCurrentId, completedInitialId, 2);
                // Marker 0x200000000L separates completed-set reports from the callback-set report
                // above, which uses 0x100000000L.
                long k = completedPayload.packed >> 32 | 0x200000000L;
                Analytics.getInstance().track(98237353, k, completedPayload.payload, null);
            }
        }
        super.attachBaseContext(context);
    }

    @Override
    public Context getBaseContext() {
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
            // Every getBaseContext() call reports when the ids differ, including the call from
            // onPause and onResume.
            Analytics.getInstance().track(-56242036, j, eventPayload.payload, null);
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
            Analytics.getInstance().track(-1241607367, j, eventPayload.payload, null);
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
            Analytics.getInstance().track(-583653834, j, eventPayload.payload, null);
        }
        return super.getResources();
    }

    @Override
    public void onResume() {
        // This goes through the overridden getBaseContext(), so resuming can also send a report.
        // start gets the application context, the same one stop receives in onPause. start runs
        // before super.onResume(), the reverse of the order in onPause.
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            Analytics.getInstance().start(baseContext);
        }
        super.onResume();
    }
}
