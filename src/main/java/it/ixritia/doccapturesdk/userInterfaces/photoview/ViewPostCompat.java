/*
 * Posts a runnable for the next animation frame, using postOnAnimation from Jelly Bean onward and
 * a fixed delay before it.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class ViewPostCompat {
    public static void postCompat(View v, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(v, r);
        } else {
            v.postDelayed(r, FRAME_DELAY);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }

    /**
     * 1000 / 60 in integer math is 16 ms, about one frame at 60 frames per second.
     */
    private static final int FRAME_DELAY = 1000 / 60;
}
