/*
 * One-shot pre-draw hook: it detaches itself, runs the action, then returns true so the frame
 * still draws.
 */
package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.view.View;
import android.view.ViewTreeObserver;

final class OnPreDrawRunnableListener implements ViewTreeObserver.OnPreDrawListener {

    final View view;
    final Runnable action;


    @Override
    public final boolean onPreDraw() {
        // Removal happens before the action runs, so a redraw caused by the action cannot run it a
        // second time.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.action.run();
        return true;
    }

    OnPreDrawRunnableListener(View v, Runnable runnable){
        this.view = v;
        this.action = runnable;
    }

}
