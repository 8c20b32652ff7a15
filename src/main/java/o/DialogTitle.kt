package o

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.ixmetor.albelor.R

/** The title shown over the current screen (the toolbar's). */
class DialogTitle(activity: Activity) {
    val title = MutableLiveData(activity.findViewById<TextView>(R.id.toolbar_title)?.text?.toString() ?: "")
}
