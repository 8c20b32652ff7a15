package o

import android.app.Activity

/** A phrase of a text that opens something when tapped ([action]), drawn in [color]. */
class InfoActionLink(val activity: Activity, val text: String, val action: () -> Unit, val color: Int)
