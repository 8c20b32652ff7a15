/*
 * Click listener that restarts the app through NavigationManager, passing false, whatever view was
 * clicked.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity

internal class StartUpScreenRestartClickListener(private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        NavigationManager.getInstance(activity).restartApp(false)
    }
}
