/*
 * Lets the user pay an onboarding recharge with one of their saved cards, or go to the screen for
 * entering a new one. The constructor binds the views, fills the list from the account data store
 * and wires the click handlers. Tapping a row makes that card the selected one. Confirming asks
 * for a secure code in a bottom sheet, runs a pre-authorisation, then submits the recharge and
 * navigates to a failure route or a verification web view depending on the returned link. Results
 * are written into the recharge session held by the session store.
 */
package app

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import androidx.fragment.app.FragmentActivity as BaseActivity
import o.CreditCard
import o.Navigation
import o.openWebView
import o.showError
import app.RechargePaymentService as PaymentService

internal class CardRechargeCurrentCards(
  activity: BaseActivity,
  rootView: View,
  osVM: OnboardingViewModel,
  viewLifecycleOwner: LifecycleOwner
) : CardRechargeBase(activity, osVM, viewLifecycleOwner), View.OnClickListener {

  /**
   * Read once at construction. The confirm flow writes npsPaymentId into this same session object,
   * and requestRecharge reads it back through it.
   */
  private val session: RechargeSession? = OnboardingSessionStore.instance.rechargeSession

  private val creditCardRecycler: RecyclerView
  private val labelOr: TextView
  private val confirmButton: Button?
  private val termsLabel: TextView?
  private val selectOtherCardButton: TextView?
  private var cards: List<CreditCard> = ArrayList()
  /**
   * Null until the user taps a row in the list, and confirm does nothing while it is null.
   */
  private var selectedCard: CreditCard? = null

  init {
    creditCardRecycler = rootView.findViewById(R.id.os_card_recharge_current_cards_recycler)
    labelOr = rootView.findViewById(R.id.os_card_recharge_or_label)
    confirmButton = rootView.findViewById(R.id.os_card_recharge_confrim_button)
    termsLabel = rootView.findViewById(R.id.os_card_recharge_terms_and_condition)
    selectOtherCardButton = rootView.findViewById(R.id.os_card_recharge_select_other_card)

    // Cards are loaded only after labelOr is bound, because loadCards may hide that label.
    cards = loadCards()
    creditCardRecycler.adapter = CreditCardAdapter(cards) { selectedCard = it }
    creditCardRecycler.layoutManager = LinearLayoutManager(activity)
    termsLabel?.setOnClickListener(this)
    confirmButton?.setOnClickListener(ConfirmClickListener(this))
    selectOtherCardButton?.setOnClickListener {
      val router = Navigator.instance.router(activity)
      val listener = NavigationListener(activity)
      Navigation.navigate(router, Route.ONBOARDING_CREDIT_CARD_DATA, listener)
    }
  }

  // Saved cards that can be used for the recharge: online vendor accounts and Ixmetor cards are excluded
  private fun loadCards(): List<CreditCard> {
    // The list is built once from the current value of the cards live data. A null aggregation or
    // null children give an empty list.
    val acWrapper = AccountDataStore.forActivity(activity)
    val aggregation = acWrapper.cardsLiveData.value.value
    val cards = ArrayList<CreditCard>()
    aggregation?.children?.forEach { creditCard ->
      if (creditCard.isOnlineVendorAccount.not() && creditCard.isIxmetorCard.not()) {
        cards.add(creditCard)
      }
    }
    // With no eligible cards the "or" label is hidden.
    if (cards.isEmpty()) {
      labelOr.visibility = View.GONE
    }
    return cards
  }

  /**
   * Only the terms label is registered with this listener, so every call opens the terms page in a
   * web view.
   */
  override fun onClick(v: View?) {
    activity.run {
      val router = Navigator.instance.router(this)
      router.openWebView(Urls.TERMS_AND_CONDITIONS_OBD.toString(), getString(R.string.registration_termini_e_condizioni))
    }
  }

  /**
   * Gives the confirm button its own handler, separate from the terms label's. It reaches the
   * outer instance through factory.
   */
  private class ConfirmClickListener(val factory: CardRechargeCurrentCards) : View.OnClickListener {
    override fun onClick(v: View?) {
      factory.apply {
        if (selectedCard != null) {
          // Runs when the secure code dialog reports back. A code of any other length leaves the
          // dialog open and starts nothing.
          val secureCodeDialogListener = { dialog: BottomSheetDialog? ->
            val secureCode = dialog?.findViewById<TextInputEditText>(it.albelor.pci.R.id.add_credit_card_secure_code_et)?.text.toString()
            // secure codes are 3 or 4 digits long
            if (secureCode.length == 3 || secureCode.length == 4) {
              dialog?.dismiss()

              LoadingOverlay.instance.show(LoadingOverlay.TAG, activity, true, true) {
                val sessionImpl = OnboardingSessionStore.instance.rechargeSession
                // The chosen card number is stored in the session before pre-authorisation starts.
                sessionImpl?.preAuthSelectedCardPAN = selectedCard?.number
                LoadingOverlay.instance.show(LoadingOverlay.TAG, activity, true, true) {

                  LoaderController.showLoader()
                  val crsmId = session?.crsmId
                  val sessionId = session?.sessionId
                  if (crsmId != null && sessionId != null) {
                    // Pre-auth runs only when both crsmId and sessionId are present; if either is
                    // null the loader shown just above is hidden and an error is shown.
                    paymentService.requestPreAuth(crsmId, sessionId, { _session ->

                      factory.session?.npsPaymentId = _session.npsPaymentId
                      // The recharge is submitted only after pre-authorisation succeeds and its
                      // payment id is saved, because the recharge body carries that id. The loader
                      // stays visible across both calls.
                      requestRecharge(factory, secureCode)

                    }, {
                      LoaderController.hideLoader()
                      factory.handleError(it)
                    })
                  } else {
                    LoaderController.hideLoader()
                    factory.showError()
                  }
                }
              }
            }
          }

          // Showing the dialog is the only direct effect of confirm. All network work happens in
          // the listener above.
          SecureCodeDialog.start(activity, secureCodeDialogListener)
        }
      }
    }

    companion object {
      private fun requestRecharge(factory: CardRechargeCurrentCards, secureCode: String) {
        val session = OnboardingSessionStore.instance.rechargeSession
        // Without a crsmId the loader is hidden, an error is shown and nothing is submitted.
        val crsmId = session?.crsmId?.toString() ?: return run {
          LoaderController.hideLoader()
          factory.showError()
        }
        val recharge = RechargeInfo(
          npsPaymentId = factory.session?.npsPaymentId
        )
        val preAuthRequest = RechargeRequest(
          crsmId = crsmId,
          recharge = recharge,
          value = factory.session?.rechargeValue?.value,
          paymentDetails = PaymentDetails(
            method = factory.selectedCard?.paymInstrId,
            secureCode = secureCode
          )
        )

        // call preauth
        PaymentService.submitRecharge(preAuthRequest, { preAuth ->
          factory.session?.preAuthorization = preAuth

          val link = preAuth.link

          // A missing or empty link ends on the failure route. A present link leads to the
          // verification web view without hiding the loader.
          if (link.isNullOrEmpty()) {
            LoaderController.hideLoader()
            val router = Navigator.instance.router(factory.activity)
            val listener = NavigationListener(factory.activity)
            Navigation.navigate(router, Route.ONBOARDING_CARD_RECHARGE_KO, listener)
          } else {
            val router = Navigator.instance.router(factory.activity)
            val listener = NavigationListener(factory.activity)
            Navigation.navigate(router, Route.ONBOARDING_PREAUTH_VERIFY_WEBVIEW, listener)
          }

        }, {
          // A failed submission hides the loader and shows a generic error. A failed
          // pre-authorisation goes through handleError instead.
          LoaderController.hideLoader()
          factory.showError()
        })
      }
    }
  }
}
