/*
 * Shows the public administration payment screen, with two cards that each open a payment flow
 * through Navigator. After the layout is inflated, onViewCreated shows the enabled bollo section
 * in place of the disabled one and wires both card clicks. It then fills the bollo card's text and
 * image from CardContentRepository and records the screen view with Firebase Analytics. The pagoPA
 * card goes to the payment section only when ReminderSetting is enabled; otherwise it opens the
 * tutorial route. ResultCodes is a separate holder of a string value with editable prefix, part
 * and suffix fields.
 */
package app

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import it.albelor.paymentsection.R

class PublicAdministrationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ps_fragment_public_administration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SectionLayout>(R.id.pago_bollo_layout_disable).visibility = View.GONE
        requireView().findViewById<SectionLayout>(R.id.pago_bollo_layout_enable).visibility = View.VISIBLE
        requireView().findViewById<MaterialCardView>(R.id.public_administration_pago_bollo_card).setOnClickListener {
            val activity = activity
            // The click can arrive after the fragment is detached, so activity is checked before
            // navigating.
            activity?.let { act ->
                val config = Navigator.getInstance(act)
                config.navigate(NavigationRoute.PAYMENT_SECTION_BOLLO_AUTO, ActivityNavigationListener(act))
            }
        }

        val payPaCard = requireView().findViewById<MaterialCardView>(R.id.public_administration_pago_pa_card)
        payPaCard?.setOnClickListener {
            if (ReminderSetting.isEnabled(context)) {
                val activity = activity
                activity?.let { act ->
                    val config = Navigator.getInstance(act)
                    config.navigate(NavigationRoute.PAYMENT_SECTION_PAGO_PA, ActivityNavigationListener(act))
                }
            } else {
                val config = Navigator.getInstance(requireActivity())
                config.navigate(NavigationRoute.TUTORIAL_PAGO_PA, ActivityNavigationListener(activity as Activity))
            }
        }

        (CardContentRepository.getCard("pagobollo"))?.let {
            // A null summary is shown as empty text, and nothing is filled when the repository has
            // no pagobollo card.
            requireView().findViewById<TextView>(R.id.pago_bollo_card_description).text = HtmlFormatter.format(it.summary
                    ?: "", null)
            ImageLoader.load(it.imagePath, requireView().findViewById(R.id.pago_bollo_card_image_view))
        }
        activity?.let {
            val readType = AppServices.instance.analyticsTracker
            // No screen view is recorded when firebaseAnalytics is null.
            readType.firebaseAnalytics?.setCurrentScreen(it, AnalyticsScreen.PAGOPA_INTRO.screenName, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ResultCodes {
        val value: String
        var prefixC: String? = "C"
        var prefixCRes: String? = "CRes"
        var prefixErro: String? = "Erro"
        var part1: String? = null
        var part2: String? = null
        var part3: String? = null
        var suffix1: String? = ""
        var suffix2: String? = ""
        var suffix3: String? = ""

        constructor(value: String) {
            this.value = value
        }

        /**
         * The char array is turned into a String once, so later changes to the array do not affect
         * value.
         */
        constructor(value: CharArray) {
            this.value = value.concatToString()
        }
    }
}
