package o

import android.app.Activity
import android.content.Context
import it.albelor.statistics.R

/** The statistics screen's dialogs: a request's error as the backend describes it. */
class StatisticsController(private val activity: Activity?) {

    val context: Context? get() = activity

    fun showError(error: RequestError) {
        val activity = activity ?: return
        DialogHelper.showDialog(
            activity,
            ErrorDialogConfig(error.description ?: "", error.message ?: activity.getString(R.string.generic_error))
        )
    }
}
