/*
 * Tracks Android activity lifecycle as nested monitoring actions tied to one process-wide context.
 * The lifecycle callbacks call enterAction, addEvent and leaveAction for each activity. These
 * create an LcAction under the current auto user action, store it in a map keyed by activity
 * identity and session counter, and push it onto a vector whose last element is the current
 * action. An app-start action is opened before the first activity and closed when that activity is
 * left. Going to the background closes all active actions, and resetLifecycleData advances the
 * session counter so older keys no longer match.
 */
package com.dynatrace.android.app;

import android.app.Activity;
import android.content.Context;

import com.dynatrace.android.agent.ActionThreadLocal;
import com.dynatrace.android.agent.AdkSettings;
import com.dynatrace.android.agent.AppFgBgStateListener;
import com.dynatrace.android.agent.DTXActionImpl;
import com.dynatrace.android.agent.DTXAutoAction;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.LcAction;
import com.dynatrace.android.agent.data.LcDataConstants;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.intf.AppStateListener;
import com.dynatrace.android.agent.util.Utility;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import o.CheckReport;
import o.CheckResult;
import o.RuntimeChecks;
import o.ThreatReporter;

public final class LcContext {

    private static final String LOGTAG = Global.LOG_PREFIX + "LcContext";

    /**
     * It is replaced whenever the public constructor runs, so the most recently constructed
     * context wins.
     */
    private static volatile LcContext theInstance = null;

    private static final String APPSTART_ACTION = "AppStartAction";
    /**
     * The map and vector are static and are reassigned by every init call, so building a new
     * context discards actions tracked by the previous one.
     */
    private static HashMap<String, LcAction> actionMap;
    private static Vector<LcAction> actionVector;
    private LcCallbacks lifecycleCB = null;
    private static AtomicLong sessionIdentifier = null;
    /**
     * When false, no new actions or child events are recorded, but leaving actions still closes
     * them.
     */
    private AtomicBoolean captureMode = new AtomicBoolean(true);
    private AtomicBoolean isForceClosing = new AtomicBoolean(false);

    /**
     * It keeps isForceClosing in step with foreground and background transitions.
     */
    static class AppStateTracker implements AppStateListener {
        private AppStateTracker() {}

        @Override
        public void onAppGoesFg() {
            if (Global.DEBUG) Utility.zlogD(LOGTAG, AdkSettings.applName + " returns to fg");
            LcContext.getInstance().isForceClosing.set(false);
        }

        @Override
        public void onAppGoesBg() {
            if (Global.DEBUG) Utility.zlogD(LOGTAG, AdkSettings.applName + " goes into bg");
            // The flag is set before the force-close, so callers that check isForceClosingActions
            // during the close already see true.
            LcContext.getInstance().isForceClosing.set(true);
            LcContext.getInstance().forceCloseActiveActions("GoingBg");
        }
    }

    /**
     * It is used only by getInstance when no context was supplied, so lifecycle callbacks are
     * never installed.
     */
    private LcContext() {
        init(null, false);
    }

    public LcContext(Context context, boolean setCallbacks) {
        init(context, setCallbacks);
        synchronized (LcContext.class) {theInstance = this;}
    }

    /**
     * This is double-checked locking on the volatile field, so only one fallback instance is
     * created under contention.
     */
    public static LcContext getInstance() {
        if (theInstance == null) {
            synchronized (LcContext.class) {
                if (theInstance == null) {
                    theInstance = new LcContext(); // context not initialized
                }
            }
        }
        return theInstance;
    }

    private void init(Context context, boolean setCallbacks) {
        Context ctx = null;
        // The APK check below only runs when a non-null context yields an application context.
        if (context != null) ctx = context.getApplicationContext();

        if(ctx != null) {
            // report a mismatch between the two resolved values
            CheckResult result = RuntimeChecks.verifyApk(ctx, this.hashCode(),
                    "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
            final int code = result.getExpected();
            final int expectedCode = result.getActual();
            if (expectedCode != code) {
                CheckReport report = new CheckReport(expectedCode, code, 64);
                long timestamp = report.code;
                // This uses the same high-word shift as the other report, with bit 35 set instead
                // of bit 32.
                long flags = (timestamp >> 32);
                flags |= 0x800000000L;
                ThreatReporter.getInstance().report(-1783392548, flags, report.payload, null);
            }
        }

        sessionIdentifier = new AtomicLong(0);
        actionMap = new HashMap<>();
        actionVector = new Vector<>();
        AdkSettings.getInstance().setContext(context);

        // Only with callbacks does the context start a session and register both app-state
        // listeners; isLifecycleInEffect reports this choice.
        if (setCallbacks) {
            lifecycleCB = new LcCallbacks();
            Session.startNewSessionIfNeeded();
            LcUtility.getInstance().registerAppStateListener(new AppStateTracker());
            LcUtility.getInstance().registerAppStateListener(new AppFgBgStateListener());
        } else {
            if (Global.DEBUG) {
                Utility.zlogW(LOGTAG, "Lifecycle data collection is NOT in effect");
            }
        }
    }

    public final boolean isLifecycleInEffect() {
        return (this.lifecycleCB != null);
    }

    public final boolean getCaptureMode() { return captureMode.get(); }

    public final void setCaptureMode(boolean lcCaptureMode) { this.captureMode.set(lcCaptureMode); }

    public final LcCallbacks getActivityLcCallbacks() {
        return this.lifecycleCB;
    }

    public final void resetLifecycleData() {
        synchronized (this) {
            forceCloseActiveActions("resetLifecycle");
            Utility.resetEventSeqNum();
            // Bumping the counter changes every id produced by getId, so actions still in
            // actionMap become unreachable by their activities.
            sessionIdentifier.incrementAndGet();
        }
    }

    /**
     * The last element of the vector is the most recently entered action that has not yet been
     * left.
     */
    public final LcAction getCurrentAction() {
        if (actionVector == null || actionVector.isEmpty()) {
            return null;
        } else {
            return LcContext.actionVector.lastElement();
        }
    }

    final void enterAppStartAction() {
        if (!this.getCaptureMode()) return;
        DTXAutoAction aa = this.getAutoUserAction("Loading " + AdkSettings.applName, 0);
        final LcAction a = LcAction.createAction(AdkSettings.applName, EventType.APP_START, aa);
        actionMap.put(APPSTART_ACTION, a);
        actionVector.add(a);
        // The parent auto action's timer starts with 5000 as soon as the app-start action is
        // recorded.
        aa.startTimer(5000);
    }
    final void leaveAppStartAction(Activity activity) {
        // The entry is removed first, so a second call is a no-op.
        LcAction lcAction = actionMap.remove(APPSTART_ACTION);
        if (lcAction != null) {
            String cls = activity.getClass().getSimpleName();
            lcAction.setActivityName(cls);
            this.leaveLcAction(lcAction);
        }
    }


    /**
     * The app-start entry is always cleared, even if it holds a different action, which is only
     * logged in debug builds.
     */
    public final void cleanUpAppStart(LcAction a) {
        LcAction lcAction = LcContext.actionMap.remove(APPSTART_ACTION);
        if (lcAction != null && lcAction != a) {
            if (Global.DEBUG) Utility.zlogE(LOGTAG, "wrong lcAction in cleanUpAppStart");
        }
        actionVector.remove(a);
    }

    public final void cleanUpDisplay(LcAction a) {
        actionVector.remove(a);
    }

    final void enterAction(Activity activity, LcDataConstants.LcState lcState) {
        if (activity == null) return;
        if (!this.getCaptureMode()) return;
        String id = this.getId(activity);
        LcAction a = actionMap.get(id);
        // An activity that already has an open action, for example from onCreate followed by
        // onStart, keeps its first action.
        if (a != null) return;
        String cls = activity.getClass().getSimpleName();

        EventType eventType;
        // Create maps to DISPLAY, and resume, start and restart map to REDISPLAY; any other state
        // records nothing.
        switch (lcState) {
            case onActivityCreate:
                eventType = EventType.DISPLAY;
                break;
            case onActivityResume:
            case onActivityStart:
            case onActivityRestart:
                eventType = EventType.REDISPLAY;
                break;
            default:
                return;
        }

        DTXAutoAction aa = DTXAutoAction.getAutoAction();
        if (aa == null) {
            aa = DTXAutoAction.createAutoAction("Loading " + cls, Session.determineActiveSession(true));
        }
        // The parent's timer is cancelled while the activity action is open; leaving the action
        // restarts it through startAutoUserActionTimer.
        aa.cancelTimer();
        a = LcAction.createAction(cls, eventType, aa);
        a.setActivityName(cls);

        actionMap.put(id, a);
        actionVector.add(a);
    }

    /**
     * This ignores capture mode, so actions opened before capture was turned off are still closed.
     */
    final void leaveAction(Activity activity, LcDataConstants.LcState lcState) {
        if (activity == null) return;
        String id = this.getId(activity);
        LcAction a = actionMap.remove(id);
        this.leaveLcAction(a);
    }

    private void leaveLcAction(LcAction a) {
        if (a != null) {
            a.leaveAction();
            this.startAutoUserActionTimer(a);

            actionVector.remove(a);
        }
    }

    /**
     * When the activity has no action of its own, the event attaches to the current action, and it
     * is dropped if none exists.
     */
    final void addEvent(Activity activity, LcDataConstants.LcState lcState) {
        if (activity == null) return;
        if (!this.getCaptureMode()) return;
        String id = this.getId(activity);
        LcAction a = actionMap.get(id);

        if (a == null)
            a = this.getCurrentAction();
        if (a != null)
            a.addChildEvent(lcState.toString());
    }

    final String getId(Activity activity) {
        // For example, MainActivity with hash 12345 and counter 0 gives "MainActivity123450", and
        // after one reset it gives "MainActivity123451".
        String id = activity.getClass().getSimpleName() + activity.hashCode() + sessionIdentifier.get();
        return id;
    }

    /**
     * An existing auto action is reused, and name and startTime only apply when a new one must be
     * created.
     */
    private DTXAutoAction getAutoUserAction(String name, long startTime) {
        DTXAutoAction aa = DTXAutoAction.getAutoAction();
        if (aa == null) {
            aa = DTXAutoAction.createAutoAction(name, Session.determineActiveSession(false), startTime);
        }
        return aa;
    }

    /**
     * The parent is cast to DTXAutoAction, so it must have come from one of the auto-action paths
     * above.
     */
    private void startAutoUserActionTimer(LcAction a) {
        if (a == null) return;
        DTXActionImpl pa = a.getParentAction();
        if (pa != null) {
            ((DTXAutoAction)pa).startTimerIfNeeded();
        }
    }

    /**
     * This closes thread-local and auto actions but leaves actionMap and actionVector untouched.
     */
    public final void forceCloseActiveActions(String reason) {
        if (Global.DEBUG) Utility.zlogD(LOGTAG, String.format("%s ... force closed actions due to %s", Thread.currentThread().getName(), reason));
        ActionThreadLocal.closeAll();
        DTXAutoAction.closeAll();
    }

    public final boolean isForceClosingActions() { return isForceClosing.get(); }

}
