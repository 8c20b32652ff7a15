package payments

import android.app.ActivityManager
import android.content.Context
import o.MeteringAction

/** Whether the bill SDK's web checkout ([MeteringAction]) is already open in one of the app's tasks. */
class SdkState(private val context: Context?) {
    fun isReady(): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.appTasks.any { it.taskInfo.topActivity?.className == MeteringAction::class.java.name }
    }
}
