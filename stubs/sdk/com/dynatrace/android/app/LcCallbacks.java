// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the activity lifecycle
// callbacks that LcContext hands out: each state opens, marks or leaves the activity's lifecycle action,
// the first resumed activity ends the app start, and started/stopped activities tell foreground from
// background (LcUtility).
package com.dynatrace.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dynatrace.android.agent.data.LcDataConstants.LcState;

public final class LcCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LcContext.getInstance().enterAction(activity, LcState.onActivityCreate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LcUtility.getInstance().activityStarted();
        LcContext.getInstance().enterAction(activity, LcState.onActivityStart);
        LcContext.getInstance().addEvent(activity, LcState.onActivityStart);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LcContext.getInstance().addEvent(activity, LcState.onActivityResume);
        LcContext.getInstance().leaveAppStartAction(activity);
        LcContext.getInstance().leaveAction(activity, LcState.onActivityResume);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LcContext.getInstance().addEvent(activity, LcState.onActivityPause);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LcUtility.getInstance().activityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LcContext.getInstance().addEvent(activity, LcState.onActivityDestroy);
    }
}
