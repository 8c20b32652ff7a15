package onboarding

import android.app.Activity
import android.content.Context
import o.Navigator

/** The onboarding's router, which tracks what it opens: the [Navigator] of the screen's activity. */
object Analytics {
    val instance: Analytics get() = this

    fun forContext(context: Context): Navigator = Navigator.getInstance(context as? Activity)
}
