package o

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

// The in-shop recharge's summary (RechargeSummaryView.kt, its continue action CaptureReadAction.kt,
// the card number's pickers PanClickListener.kt / PanSelectionHandler.2.kt) under the names that
// they give it and its collaborators.
typealias TakePictureInternal = BaseRechargeDialog
typealias ContactLayout = SectionLayout
typealias CaptureHelper = RechargeSummaryView
typealias PanRechargeController = RechargeSummaryView
typealias QrCodeFormView = RechargeSummaryView
/** The summary's continue button: checks every field, fills the request and sends the QR code's data. */
internal typealias ContinueAction = CaptureReadAction
typealias CommissionFormatter = app.AmountFormatter
typealias TagsEnum = app.AnalyticsEvent
typealias QrCodeType = RechargeType

val RechargeSummaryView.resultWrapper: ImageCaptureViewModel get() = trVM
val RechargeSummaryView.holderPAN: EditTextHolder get() = panField
val RechargeSummaryView.dataHolder: ImageCaptureViewModel get() = trVM
val RechargeSummaryView.rechargeType: RechargeType get() = tRicaricaType
val RechargeSummaryView.rechargeFee: String? get() = commissionAmount
val RechargeSummaryView.holderNameLayout: EditTextHolder get() = nameField
val RechargeSummaryView.holderSurnameLayout: EditTextHolder get() = surnameField
val RechargeSummaryView.holderFiscalCodeLayout: EditTextHolder get() = fiscalCodeField
val RechargeSummaryView.holderPhoneLayout: EditTextHolder get() = phoneField
val RechargeSummaryView.holderEmailLayout: EditTextHolder get() = mailField
val RechargeSummaryView.ibanLayout: EditTextHolder get() = ibanField
val RechargeSummaryView.panLayout: EditTextHolder get() = panField
val RechargeSummaryView.userPhoneLayout: EditTextHolder get() = userPhoneField
val RechargeSummaryView.userEmailLayout: EditTextHolder get() = userEmailField
val RechargeSummaryView.qrCodeNameLayout: EditTextHolder get() = qrCodeNameField

/** The holder's fields pass (as the holder's form checks them). */
fun RechargeSummaryView.validateRecharge(name: EditTextHolder, surname: EditTextHolder, fiscalCode: EditTextHolder,
    phone: EditTextHolder, mail: EditTextHolder, type: RechargeType) = isValid(name, surname, fiscalCode, phone, mail, type)

/** The card's and the user's fields pass (as the card data step checks them). */
fun RechargeSummaryView.validatePayment(iban: EditTextHolder, pan: EditTextHolder, phone: EditTextHolder,
    mail: EditTextHolder, qrCodeName: EditTextHolder, type: RechargeType) = validateFields(iban, pan, phone, mail, qrCodeName, type)

/** The QR code is saved: its receipt, for the recharge's kind. */
fun RechargeSummaryView.writeAction(type: RechargeType) =
    Navigator.getInstance(activity).action(Screen.PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB, null, arrayOf(type.value))

fun RechargeSummaryView.writeFailure() {
    LoaderController.hideLoader()
    RechargeSummaryView.showGenericError(this)
}

/** The summary's dialogs: the generic error and the commission's info. */
fun StillCaptureFlow.show(activity: Activity, title: String, message: String) = DialogHelper.show(activity, title, message)

fun StillCaptureFlow.showDialog(activity: Activity, title: String, message: String, useSingleClickGuard: Boolean, finish: Boolean) =
    DialogHelper.show(activity, title, message)

fun DateFormatter.Companion.convert(date: String, newFormat: String, oldFormat: String) = reformat(date, newFormat, oldFormat)

/** Focuses [editText], unlocked by a tap on its edit icon, and opens the keyboard on it. */
class EditTextFocusAction(private val editText: EditText) : () -> Unit {
    override fun invoke() {
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** A button whose action runs once for taps closer together than a second. */
object ClickGuard {
    @JvmStatic
    fun click(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 1000L) {
                last = now
                action()
            }
        }
    }
}

/** The summary's card number picker: the PAN list's card chosen goes into the number field. */
class OptionSelectedListener(private val summary: RechargeSummaryView) : (BSDFragment.Option) -> Unit {
    override fun invoke(option: BSDFragment.Option) {
        summary.panField.editText?.setText(option.code)
    }
}

/** The in-shop recharge's QR codes on the backend: a new code's data, or a saved code's changed data. */
class RechargeParams : RequestSender() {
    private val path = "/vertical/acme/sm/qrCode/data/1.0.0"

    /** Saves a new QR code of [type] for the user's card, holding [request]'s data. */
    fun sendQrCodeData(mobileNumber: String?, type: QrCodeType, request: MobileTopUpData, onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) =
        save(type, request, onSuccess, onFailure)

    /** Changes the saved QR code [qrCodeGenerationId] to [request]'s data, through [app.NetworkRequest.updateQrCodeData]. */
    fun recharge(userId: String, qrCodeGenerationId: String, request: MobileTopUpData, onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) =
        app.NetworkRequest().updateQrCodeData(userId, qrCodeGenerationId, request, { onSuccess(it) }, { onFailure(it) })

    private fun save(type: QrCodeType, request: MobileTopUpData, onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) {
        val content = JsonObject()
        content.addProperty("type", type.value)
        content.addProperty("qrCodeNickname", request.label)
        content.addProperty("beneficiaryName", request.name)
        content.addProperty("beneficiarySurname", request.surname)
        content.addProperty("beneficiaryFiscalCode", request.fiscalCode)
        content.addProperty("beneficiaryIBAN", request.iban)
        content.addProperty("beneficiaryPan", request.pan)
        content.addProperty("beneficiaryMsisdn", request.cardHolderPhoneNumber)
        content.addProperty("beneficiaryEmail", request.cardHolderEmail)
        content.addProperty("remitterMsisdn", request.mobileNumber)
        content.addProperty("remitterEmail", request.email)
        content.addProperty("amount", request.amount)
        content.addProperty("fee", request.fee)
        content.addProperty("qrCodeIdentifier", request.qrCodeIdentifier)
        content.addProperty("operationDate", request.operationDate)
        val payload = JsonObject()
        payload.addProperty("qrCodeContent", content.toString())
        // once saved, the code's data is mailed (RechargeRequestBuilder), then the summary goes on
        val mailed = RechargeRequestBuilder(ReceiptCaptureTask(), type, request, onSuccess)
        post(ApiConstants.BEARER_USER_TOKEN, path, payload, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = mailed(result)
            override fun error(error: ErrorResponse) = onFailure(error)
        }, GenericPostParameters(true))
    }
}

/** The summary's confirmed change of a saved QR code (o/ConfirmClickOwner.kt): runs it once per tap, as [OperationGuard] does. */
typealias ConfirmationHelper = OperationGuard

fun OperationGuard.confirm(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) =
    execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, 0)

/** The change of a saved QR code failed: as any failed save of the summary. */
fun RechargeSummaryView.onRechargeFailed() = writeFailure()
