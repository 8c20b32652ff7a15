/*
 * Ignores its argument and acts only once the fragment reports its partner ready: it copies the
 * current partner info into the activity-wide partner card, then reports any pending error.
 */
package o

import kotlin.jvm.internal.Lambda

/**
 * Aggiorno le info del partner sulla partner card.
 */
internal class PartnerDetailsUpdater(private val request: BillPaymentFragment) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(it: Any) {
        if (request.isPartnerReady) {
            val partnerInfo = paymentViewModel(request)?.partnerInfo?.value
            // A null partner info yields details with every field null; the third field is always
            // null.
            val partnerDetails = PartnerDetails(
                partnerInfo?.id,
                partnerInfo?.paymentType,
                null,
                partnerInfo?.imagePath,
                partnerInfo?.name,
                partnerInfo?.summary,
                partnerInfo?.description
            )
            PartnerCardViewModel.of(request.activity!!).partnerCard.value = partnerDetails
            paymentViewModel(request)?.error?.value?.let { error ->
                handleError(request, error,
                    paymentViewModel(request)?.partnerInfo?.value)
            }
        }
    }
}
