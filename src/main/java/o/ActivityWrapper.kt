package o

import android.app.Activity

/** Holds the activity that a screen's handlers take their context and strings from. */
class ActivityWrapper(val activity: Activity)
