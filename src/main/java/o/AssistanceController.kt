package o

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * The assistance screen's controller: the [AssistanceHandler] under the names the screen calls
 * (its resources, the app's version, the action of a card).
 */
class AssistanceController(context: Context) : AssistanceHandler(context) {

    val resources: Resources get() = context.resources

    fun appVersion(): String = versionName()

    fun launch(topic: AssistanceTopic, activity: Activity) = handleAction(topic, activity)
}
