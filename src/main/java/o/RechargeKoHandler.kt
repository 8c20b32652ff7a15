/*
 * Wires click handling for two views found under a root view: the retry button navigates up
 * through the host activity's navigator, and the terms view opens a terms web page titled with a
 * string resource.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import it.albelor.onboarding.R
import o.WebViewType as WebLinks

class RechargeKoHandler(private val host: FragmentActivity, rootView: View) : View.OnClickListener {
    private val retryButton: Button?
    private val termsView: TextView?

    init {
        retryButton =
            rootView.findViewById<Button>(R.id.os_card_recharge_ko_retry_button)
        // Either view may be absent from the layout, so a missing one gets no listener and its
        // field stays null.
        if (retryButton != null) {
            retryButton.setOnClickListener(this)
        }
        termsView =
            rootView.findViewById<TextView>(R.id.os_card_recharge_ko_terms_and_condition)
        if (termsView != null) {
            val handler: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppNavigator.getInstance(host)
                        .openWebPage(
                            WebLinks.TERMS_AND_CONDITIONS_OBD.toString(),
                            host.getString(R.string.registration_termini_e_condizioni)
                        )
                }
            }
            termsView.setOnClickListener(handler)
        }
    }

    /**
     * Serves the retry button only; the terms view has its own listener.
     */
    override fun onClick(v: View?) {
        AppNavigator.getInstance(host).navController.navigateUp()
    }
}
