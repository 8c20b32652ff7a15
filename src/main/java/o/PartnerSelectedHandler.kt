package o

import androidx.fragment.app.FragmentActivity

class PartnerSelectedHandler(
    private val activity: FragmentActivity,
    private val fragment: PaymentFragment
): (Any) -> Unit {
    /**
     * Publishes the selected partner as a card first, then shows its error for that same partner.
     */
    override fun invoke(it: Any) {
        val partner = fragment.paymentViewModel?.partner?.value
        // The card is built even when no partner is selected; all its fields are then null.
        val partnerCard = PartnerCard(
            partner?.id,
            partner?.paymentType,
            null,
            partner?.imagePath,
            partner?.name,
            partner?.summary,
            partner?.description
        )
        PartnerCardViewModel.of(activity).partnerCard.value = partnerCard

        // With no error set there is nothing more to show.
        val error = fragment.paymentViewModel?.error?.value ?: return
        val selectedPartner = fragment.paymentViewModel?.partner?.value
        fragment.showPartnerError(error, selectedPartner)
    }
}
