package o

import android.view.View

/** The first step title of the light registration's toolbar: back to the first page. */
class LiteStepOneClickListener(private val fragment: RegistrationFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.resetToFirstPage()
}
