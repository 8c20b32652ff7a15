package o

import android.view.View

/** A step title of the full registration's toolbar: opens that step's page. */
class FullStepTwoClickListener(private val fragment: RegistrationFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.showSecondPage()
}
