package o

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.R

/**
 * The receipt's answer to [RatingController.show]: when the rating popup is due, [fragment]'s
 * navigation host opens it. The receipt names no rating source or type, so the popup and the
 * feedback sheet send theirs as UNKNOWN.
 */
class ShowRatingCallback(private val fragment: Fragment) : (Boolean) -> Unit {
    override fun invoke(isShowed: Boolean) {
        if (isShowed && fragment.isAdded) {
            NavHostFragment.findNavController(fragment).navigate(R.id.ratingDialogFragment, Bundle())
        }
    }
}
