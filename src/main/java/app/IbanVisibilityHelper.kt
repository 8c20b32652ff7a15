/*
 * Shows or hides the IBAN label and value based on the first card of the session account.
 */
package app

import android.view.View
import android.widget.TextView

class IbanVisibilityHelper {

    companion object {

        fun updateIban(fromIbanLabel: TextView, fromIbanValue: TextView) {
            val card = UserSession.instance.account?.cards?.firstOrNull()
            if (DocumentsValidator.validate(card) != DocumentsValidator.Result.DOCUMENTS_KO) {
                val firstCard = UserSession.instance.account?.cards?.firstOrNull()
                val cardStatus = firstCard?.cardStatus
                // A card whose status equals NCP_WORK_IN_PROGRESS hides both views. Otherwise the
                // value gets the IBAN, and visibility is left as it was.
                if (cardStatus != null && cardStatus.toInt() == CardStatus.NCP_WORK_IN_PROGRESS.value) {
                    fromIbanLabel.visibility = View.GONE
                    fromIbanValue.visibility = View.GONE
                    return
                }
                fromIbanValue.text = UserSession.instance.account?.cards?.firstOrNull()?.cardIban
                return
            }
            // Reached only when the validator returns DOCUMENTS_KO.
            fromIbanLabel.visibility = View.GONE
            fromIbanValue.visibility = View.GONE
        }
    }
}
