package o

import android.app.Activity

/**
 * Wraps an Activity so it can be passed around as one typed value.
 */
class ActivityHolder(@JvmField val activity: Activity)
