package o

import android.app.Activity
import android.widget.TextView
import androidx.navigation.NavController
import com.ixmetor.albelor.R

/** Finds the wrapper of an activity's navigation: the router's controller and the toolbar's header. */
class NavHelper private constructor() {
    fun findWrapper(activity: Activity): Wrapper = Wrapper(activity)

    class Wrapper(private val activity: Activity) {
        val navController: NavController get() = Navigator.getInstance(activity).navController

        /** Shows [header] as the title of the activity's toolbar. */
        fun setHeader(header: String) {
            activity.findViewById<TextView>(R.id.toolbar_title)?.text = header
        }
    }

    companion object {
        val instance = NavHelper()
    }
}
