/*
 * Builds and sends the card pre-authorization request after CardSubmitSuccess has stored
 * npsPaymentId. It reads the owner, number, code and expiry straight from the view's public
 * fields. It splits the owner into first and last name and formats the expiry as MMYY. It then
 * sends a PreAuthorizationRequest with the session's crsmId and recharge value, and
 * PaymentResponseCallback or PaymentErrorCallback handles the reply.
 */
package o

import o.PreAuthorizationRequest.Instrument as PaymentInstrument

class PaymentSubmitAction(internal val view: AddCreditCardView) : () -> Unit {
    override fun invoke() {
        // crsmId fills this value, and a missing one becomes an empty string.
        val sessionId = SessionManager.instance.sessionInfo?.crsmId ?: ""
        // The owner is split on single spaces. One token becomes the whole first name. Three or
        // more tokens put the last one in lastName and join the rest with spaces, so "A B C" gives
        // "A B" and "C". An empty owner gives one empty token, so both names are empty.
        val name = view.cardOwnerEt.text.toString().split(" ")
        var m = name.size
        var firstName = ""
        var lastName = ""
        when {
            m < 2 -> {
                firstName = name[0]
            }

            m > 2 -> {
                m -= 1
                for (mName in name.take(m)) {
                    firstName = if (firstName.isEmpty()) mName else "$firstName $mName"
                }
                lastName = name[name.size - 1]
            }

            else -> {
                firstName = name[0]
                lastName = name[1]
            }
        }

        // monthList holds unpadded numbers, so "3" becomes "03". With the year cut to its last two
        // digits below, the month "3" and a year ending in "45" give the expiry "0345".
        var month = view.spinnerMonth.selectedItem.toString()
        if (month.length == 1) {
            month = String.format("%02d", Integer.parseInt(month))
        }
        var year = view.spinnerYear.selectedItem.toString()

        // Reports a mismatch found by the runtime check
        val runtimeCheck = RuntimeChecks.checkStack(year.length, 0)
        val expected = runtimeCheck.expected()
        val actual = runtimeCheck.actual()
        if (actual != expected) {
            val details: MutableList<String> = ArrayList()
            details.add(runtimeCheck.source())
            details.add(runtimeCheck.caller())
            details.add(runtimeCheck.callee())
            details.add(runtimeCheck.signature())
            details.add(runtimeCheck.location())
            details.add(runtimeCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            val code = (report.code shr 32).toLong() or 0x100000000L
            ThreatReporter.getInstance().report(-1593062805, code, report.payload, null)
        }

        if (year.length > 2) {
            year = year.substring(year.length - 2)
        }
        val expPan = month + year

        // The instrument carries only npsPaymentId, which CardSubmitSuccess copied into
        // sessionInfo before this action ran.
        val panInstrument = PaymentInstrument(
            view.sessionInfo?.npsPaymentId
        )
        val cardDetails = PreAuthCard(
            vendorId = view.selectedVendor?.id,
            name = firstName,
            surname = lastName,
            pan = view.cardNumberEt.text.toString(),
            expiry = expPan,
            cvv = view.cardCodeEt.text.toString()
        )
        val impl = PreAuthorizationRequest(
            sessionId.toString(),
            panInstrument,
            view.sessionInfo?.rechargeValue?.value,
            cardDetails
        )
        AddCreditCardView.repositoryOf(view)
        // PaymentResponseCallback also receives the request, so that it can mask the PAN that was
        // sent.
        PaymentRepository.preAuthorize(
            impl,
            PaymentResponseCallback(this, impl),
            PaymentErrorCallback(this)
        )
    }
}
