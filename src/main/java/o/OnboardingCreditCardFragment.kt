/*
 * Hosts the credit card entry screen and delegates its views and form state to a controller.
 * onViewCreated builds the controller from the activity, view, shared view model and view
 * lifecycle. onViewStateRestored writes saved form text back into the fields. onResume then
 * applies any stored card data, renders, and restores cursor positions. Pressing back wipes the
 * form before leaving the screen.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.OnboardingViewModel as CreditCardViewModel
import it.albelor.onboarding.R
import o.AddCreditCardView as SecureWebViewFragment
import o.CardVendorsViewModel as SessionStore

class OnboardingCreditCardFragment : Fragment(R.layout.layout_os_insert_credit_card_data) {

    /**
     * Set only in onViewCreated; the later lifecycle callbacks read it, so they rely on
     * onViewCreated having run first.
     */
    private lateinit var controller: SecureWebViewFragment

    /**
     * Scoped to the onboarding navigation graph, so fragments in that graph share one instance
     * while the graph stays on the back stack.
     */
    private val viewModel: CreditCardViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            controller = SecureWebViewFragment(it, view, viewModel, viewLifecycleOwner)
            // Always enabled and tied to the view lifecycle, so it stops intercepting back presses
            // once the view is destroyed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //Ao fechar o form do cartao limpa todos os dados do form para começar do zero da proxima vez.
                    controller.run {
                        with(state.form) {
                            cardNumber = null
                            expiry = null
                            cvv = null
                            cardNumberCursor = null
                            cvvCursor = null
                        }
                    }
                    // This enabled callback consumes the back press, so the screen must pop
                    // itself.
                    NavigationManager.getInstance(it).navController.popBackStack()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Card data comes from an activity-wide store; when it is null, the controller keeps its
        // current form state.
        val cardData = SessionStore.of(requireActivity()).cardData.value
        if (cardData != null) {
            with(controller) {
                formState = cardData
                titleView.text = cardData?.title
                // The icon goes in the right drawable slot; with no data the elvis branch clears
                // every drawable.
                cardData?.run { titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon(false, true), 0) }
                    ?: titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        // Rendering after the state update makes the views reflect it; a null cursor leaves that
        // field's selection unchanged.
        controller.run {
            render()
            state.form.run {
                cardNumberCursor?.let {
                    cardNumberEdit.setSelection(it)
                }
                cvvCursor?.let {
                    cvvEdit.setSelection(it)
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(controller) {
            state.form.run {
                // Only non-null saved values overwrite the fields, and a null view is skipped.
                cardNumber?.let { cardNumberView?.text = it }
                expiry?.let { expiryView?.text = it }
                cvv?.let { cvvView?.text = it }
            }
        }
    }
}
