package o

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.ixmetor.albelor.R

/**
 * Opens the feedback sheet of a [FeedbackType] in the navigation host, with the rating's source and
 * type. The sheet takes the place of the rating popup that the user is leaving.
 */
class FeedbackSender private constructor(private val activity: Activity) {

    fun send(type: FeedbackType, feedback: String?, ratingSource: String, ratingType: String) {
        val arguments = Bundle().apply {
            putString("rating_source", ratingSource)
            putString("rating_type", ratingType)
        }
        when (type) {
            FeedbackType.RATING_FEEDBACK ->
                Navigation.findNavController(activity, R.id.navHostFragment).navigate(
                    R.id.ratingFeedbackFragment, arguments,
                    NavOptions.Builder().setPopUpTo(R.id.ratingDialogFragment, true).build()
                )
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = FeedbackSender(activity)
    }
}
