/*
 * Lists the refund options for the signed-in customer. The description shows the customer's full
 * name and a fixed amount. One button opens the live-card request section and another navigates to
 * the IBAN destination. Tapping either assistance number dials it through dialNumber. Back presses
 * pop the navigation back stack instead of reaching the activity. The view requires UserSession to
 * already hold a customer identity.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.refund_section.R
import androidx.activity.OnBackPressedCallback

class RefundMethodFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_refund_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view's lifecycle, so it stops intercepting back presses
        // once the view is gone.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backLogic())

        // The !! throws NullPointerException when no customer identity is set, so this screen must
        // only open after the session has one.
        val customerIdentity = UserSession.instance.customerIdentity!!

        requireView().findViewById<View>(R.id.contacts_container).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.description).apply {
            // The name is built as name, a space, then surname. The amount 2000.9 becomes "2000.9"
            // through toString, then "2000,9" once the dot is replaced.
            val descriptionText = getString(
                R.string.refund_main_description,
                "${customerIdentity.name} ${customerIdentity.surname}",
                2000.9.toString().replace(".", ",")
            )
            text = TextFormatter.format(descriptionText, null)
        }
        // No safe call here, so a layout without this button fails with a NullPointerException.
        // The transfer button below is simply skipped when missing.
        requireView().findViewById<Button>(R.id.banca_5_card_btn).setOnClickListener(
            RequestLiveCardListener(this)
        )
        requireView().findViewById<Button>(R.id.transfer_card_btn)?.setOnClickListener(
            GoToIbanListener(this)
        )
        requireView().findViewById<TextView>(R.id.italy_number).apply {
            setOnClickListener(
                ItalyNumberListener(this@RefundMethodFragment)
            )
        }
        requireView().findViewById<TextView>(R.id.foreign_countries_number).apply {
            setOnClickListener(
                ForeignNumberListener(this@RefundMethodFragment)
            )
        }
    }

    private fun backLogic(): OnBackPressedCallback {
        // Enabled from creation, so every back press while the view exists is consumed, even when
        // popBackStack finds nothing to pop.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
    }

    private class GoToIbanListener(
        private val fragment: RefundMethodFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The current navigation destination must define this action, otherwise navigate
            // throws IllegalArgumentException.
            fragment.findNavController().navigate(
                R.id.actionGoToIban
            )
        }
    }

    private class RequestLiveCardListener(
        private val fragment: RefundMethodFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Unlike the info popup, this opens without a callback, and requireActivity throws if
            // the fragment is detached.
            SectionNavigator.instance.getQuirk(fragment.requireActivity())
                .open(Section.REFUND_REQUEST_LIVE_CARD)
        }
    }

    private class ItalyNumberListener(
        private val fragment: RefundMethodFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Skips dialing when the fragment has no context, such as after it is detached.
            fragment.context?.apply {
                dialNumber(this, fragment.getString(R.string.assistance_italy_number))
            }
        }
    }

    /**
     * Works the same as the Italy listener but dials the foreign-countries assistance string.
     */
    private class ForeignNumberListener(
        private val fragment: RefundMethodFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.context?.apply {
                dialNumber(this, fragment.getString(R.string.assistance_foreign_number))
            }
        }
    }
}
