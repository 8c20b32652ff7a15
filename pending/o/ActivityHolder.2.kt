package o

import android.app.Activity

class ActivityHolder private constructor(val activity: Activity) {

    /**
     * The companion builds holders through the private constructor, so instances come only from
     * it.
     */
    companion object : SupportedSurfaceCombination.CompareSizesByArea<ActivityHolder, Activity>(::ActivityHolder)
}
