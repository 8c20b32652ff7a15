/*
 * Click listener that opens the shoot-and-pay tutorial dialog through ScreenNavigator, or does
 * nothing once the fragment has no activity.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment
import app.getInstance

class TutorialShootAndPayClickListener(
    private val fragment: Fragment
): View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.let { activity ->
            ScreenNavigator.getInstance(activity).showsDialog(Screen.TUTORIAL_SHOOT_AND_PAY)
        }
    }
}
