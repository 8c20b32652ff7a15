/*
 * Copies the recharge form into the shared request and starts a QR code send or a recharge once
 * the form is checked. Runs as a callback with the outer QrCodeFormView as receiver, so every
 * field, validator and result handler it touches belongs to that view. The request is filled in a
 * set order: the form fields come first, then the date, fee and identifier that are built from
 * them, then the analytics tag, and last the network call. Its success and failure both return to
 * the view through writeAction and writeFailure.
 */
package o

import it.albelor.base.controllers.LoaderController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Runs when [QrCodeFormView.validateRecharge] and [QrCodeFormView.validatePayment]
 * give the same result: fills the request from the form fields, tracks the summary
 * page and then sends the QR code data or recharges the stored recharge number.
 */
internal class CaptureReadAction(private val outer: QrCodeFormView) : () -> Unit {
    /** The summary that this continue works on (its result callbacks' `capture`). */
    val capture: QrCodeFormView get() = outer

    override fun invoke() = with(outer) {
        // The body runs whenever both validators return the same value, whether both are true or
        // both are false.
        if (validateRecharge(
                holderNameLayout,
                holderSurnameLayout,
                holderFiscalCodeLayout,
                holderPhoneLayout,
                holderEmailLayout,
                rechargeType
            ) ==
                validatePayment(
                    ibanLayout,
                    panLayout,
                    userPhoneLayout,
                    userEmailLayout,
                    qrCodeNameLayout,
                    rechargeType
                )
        ) {
            // Because of the safe call, a layout with no EditText makes toString() run on null, so
            // the field gets the text "null".
            dataHolder.request.name = holderNameLayout.editText?.text.toString()
            dataHolder.request.surname = holderSurnameLayout.editText?.text.toString()
            dataHolder.request.fiscalCode = holderFiscalCodeLayout.editText?.text.toString()
            dataHolder.request.cardHolderPhoneNumber = holderPhoneLayout.editText?.text.toString()
            dataHolder.request.cardHolderEmail = holderEmailLayout.editText?.text.toString()
            dataHolder.request.iban = ibanLayout.editText?.text.toString()
            dataHolder.request.pan = panLayout.editText?.text.toString()
            dataHolder.request.label = qrCodeNameLayout.editText?.text.toString()
            dataHolder.request.mobileNumber = userPhoneLayout.editText?.text.toString()
            dataHolder.request.email = userEmailLayout.editText?.text.toString()
            // The literal 'Z' marks UTC, and the formatter is set to UTC to match.
            // Example: "2024-05-03T14:07:09.123Z".
            dataHolder.request.operationDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
            dataHolder.request.label = qrCodeNameLayout.editText?.text.toString()
            dataHolder.request.fee = rechargeFee
            dataHolder.request.qrCodeIdentifier =
                "ASP_" + dataHolder.request.mobileNumber + "_" + Date().time
            dataHolder.dataHolderRequest =
                rechargeFee
            // Reads the operationDate set above, so it must stay after that assignment.
            dataHolder.dataHolderResponse =
                ImageCaptureViewModel.buildRequestBody(
                    dataHolder.request.operationDate,
                    "dd/MM/yyyy", "yyyy-MM-dd"
                )
            // Only T_RECHARGE is tagged as the IBAN summary, and every other type is tagged as the
            // PLICK summary.
            if (rechargeType == RechargeType.T_RECHARGE) {
                AnalyticsManager.instance.tracker.track(
                    TagsEnum.T_RICARICA_RIEPILOGO_IBAN, HashMap()
                )
            } else {
                AnalyticsManager.instance.tracker.track(
                    TagsEnum.T_RICARICA_RIEPILOGO_PLICK, HashMap()
                )
            }
            // Throws IllegalArgumentException if QrCodeType has no constant named like
            // rechargeType.
            val qrType = QrCodeType.valueOf(rechargeType.name)
            // send the QR code data, or recharge the stored recharge number
            if (!dataHolder.showLoader) {
                LoaderController.showLoader()
                RechargeParams().sendQrCodeData(
                    dataHolder.request.mobileNumber,
                    qrType,
                    dataHolder.request,
                    { writeAction(rechargeType) },
                    { writeFailure() }
                )
            } else {
                // If no recharge number is stored, nothing is sent and no loader is shown.
                dataHolder.rechargeNumber?.let {
                    // With no logged-in user this becomes the string "null".
                    val userId = SessionManager.instance.user?.id.toString()
                    LoaderController.showLoader()
                    RechargeParams().recharge(
                        userId,
                        it,
                        dataHolder.request,
                        { writeAction(rechargeType) },
                        { writeFailure() }
                    )
                }
            }
        }
    }
}
