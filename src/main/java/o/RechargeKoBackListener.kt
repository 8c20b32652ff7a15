/*
 * Binds the retry button and terms text of the recharge-failure screen, with BaseActivity aliased
 * to FragmentActivity. Retry pops one navigation level, and the terms text opens the terms page
 * titled with a localized string.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import it.albelor.onboarding.R
import androidx.fragment.app.FragmentActivity as BaseActivity

class RechargeKoBackListener(private val activity: BaseActivity, rootView: View) : View.OnClickListener {
  private var retryButton: Button? = null
  private var termsText: TextView? = null
  init {
    retryButton = rootView.findViewById(R.id.os_card_recharge_ko_retry_button)
    termsText = rootView.findViewById(R.id.os_card_recharge_ko_terms_and_condition)
    // Either view may be missing from the layout; the safe call then skips its listener.
    retryButton?.setOnClickListener(this)
    termsText?.setOnClickListener {
      NavigationProvider.get(activity).open(TermsUrls.TERMS_AND_CONDITIONS_OBD.toString(),activity.getString(R.string.registration_termini_e_condizioni))
    }
  }
  override fun onClick(v: View?) {
    var navController = NavigationProvider.get(activity).navController
    navController.navigateUp()
  }
}
