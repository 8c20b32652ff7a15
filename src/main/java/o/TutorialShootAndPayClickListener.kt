package o

import android.view.View

class TutorialShootAndPayClickListener(
    private val fragment: PaymentFragment
): View.OnClickListener {
    override fun onClick(view: View) {
        // A click after the fragment is detached opens no tutorial dialog.
        fragment.activity?.let { activity ->
            ScreenNavigator.getInstance(activity).showsDialog(Screen.TUTORIAL_SHOOT_AND_PAY)
        }
    }
}
