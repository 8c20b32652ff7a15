package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

// The names that the typed bar-code bill (o/BarcodeBillFragment.kt) gives the payment start's parts.

/** The screen a payment was started from ([PaymentFlowHandler.processPayment]'s flow). */
typealias ItemCallback = ChargeMode

/** The holder of the payment that [PaymentFlowHandler] started. */
typealias PaymentSectionViewModel = LiveDataHolder

object PaymentSectionViewModelProvider {
    fun get(activity: FragmentActivity): LiveDataHolder = ViewModelProvider(activity).get(LiveDataHolder::class.java)
}

/** The partner card's view model of an activity ([PartnerCardViewModel.of]). */
object PartnerViewModelProvider {
    fun get(activity: FragmentActivity) = PartnerCardViewModel.of(activity)
}

val PartnerCardViewModel.partnerDetails get() = partnerCard

/** The payment's partner, as [PartnerDetailsUpdater] reads it. */
val PaymentViewModel.selectedPayment get() = partnerInfo
val PaymentViewModel.partnerDetails get() = partnerInfo

/** Checks the typed code's fields and has the backend verify its payment. */
fun PaymentFlowHandler.submit(isCreator: Boolean, mode: ChargeMode) = processPayment(isCreator, mode)
