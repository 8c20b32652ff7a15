package o

import android.app.Activity

/**
 * Wraps an Activity so it can be passed around as one typed value.
 */
class ActivityHolder(@JvmField val activity: Activity) {

    /**
     * The companion builds one shared holder, from the first activity it is asked with.
     */
    companion object : SynchronizedLazy<ActivityHolder, Activity>(::ActivityHolder)
}
