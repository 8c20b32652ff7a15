/*
 * Opens the terms and conditions page from TermsUrls through the router, titled with the localized
 * registration string; the clicked view is not used.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity
import it.albelor.onboarding.R

class TermsClickListener(private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val router = LazyValueHolder.instance(activity)
        router.openWebPage(TermsUrls.TERMS_AND_CONDITIONS_SETTINGS.toString(), activity.getString(R.string.registration_termini_e_condizioni))
    }
}
