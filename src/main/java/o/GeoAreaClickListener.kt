/*
 * Opens a GeoAreaDialog on the holder's activity, through the manager that Profiler.inject returns
 * for that activity.
 */
package o

import android.app.Activity
import android.view.View

internal class GeoAreaClickListener(private val viewHolder: ProfileCardSetupHolder) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val manager = Profiler.inject(viewHolder.activity)
        manager.showDialog(GeoAreaDialog(viewHolder.activity as Activity), false)
    }
}
