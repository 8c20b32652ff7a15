/*
 * Fetches the current card's signed documents over REST, then lets the user pick a year in a
 * bottom-sheet number picker and hands that year to requestSignedDocument. onClick shows the
 * loader and sends the request; a success goes to onPickerSelected, and a failure goes to
 * showError, which hides the loader and shows an error dialog. The UI paths need the wrapped
 * context to be a FragmentActivity. The companion also checks whether the card was activated in an
 * earlier calendar year, and fills the contract and IBAN document items from a fetched document
 * list.
 */
package o

import it.albelor.helpers.utils.DateUtils
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.DocumentList
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
// Names that the build gives other classes in package o: the card document kinds and the REST client.
import app.CardDocumentType as DocumentType
import o.RequestSender as ApiService

/**
 * onClick and showDialog do nothing unless the context is a FragmentActivity, while
 * onPickerSelected casts it to one.
 */
class SignedDocumentsHelper(
    internal val context: Context
) {
    internal val mediaFormat = PerformanceMode()

    companion object {

        // Hides the loader on the UI thread of LoaderController's current activity, if there is
        // one, then picks the message. A description containing "timeout" or "connection" gives
        // the no-connection text. Any other description, including null or empty, gives the
        // generic error.
        @JvmStatic
        fun showError(builder: SignedDocumentsHelper, error: ErrorResponse) {
            //fermo il loader
            val lC = LoaderController.currentActivity()
            lC?.runOnUiThread { LoaderController.hideLoader() }

            //mostro il dialog di errore
            if (error.description != null && error.description!!.isNotEmpty() && (error.description!!.contains(
                    "timeout",
                    false
                ) || error.description!!.contains("connection", false))
            ) {
                // The match is case-sensitive because ignoreCase is false: "Read timeout" gets the
                // no-connection text, but "Timeout" falls to the generic error.
                builder.showDialog(
                    builder.context.getString(it.albelor.profile.R.string.bottom_info_dark_alert_title),
                    builder.context.getString(it.albelor.profile.R.string.no_internet_conection),
                    IconType.RED_X
                )
            } else {
                builder.showDialog(
                    builder.context.getString(it.albelor.profile.R.string.bottom_info_dark_alert_title),
                    builder.context.getString(it.albelor.profile.R.string.generic_error),
                    IconType.RED_X
                )
            }
        }

        @JvmStatic
        fun onPickerSelected(
            builder: SignedDocumentsHelper, documents : List<Document>, requesterType: String) {
            // start and end are the earliest and latest storage years in the list. For example,
            // documents from 2019, 2021 and 2020 give start 2019 and end 2021, and an empty list
            // gives 0 for both.
            val start = documents.minByOrNull { DateUtils.yearOf(it.storageDate) }?.let { DateUtils.yearOf(it.storageDate) }
                ?: 0
            val end = documents.maxByOrNull { DateUtils.yearOf(it.storageDate) }?.let { DateUtils.yearOf(it.storageDate) }
                ?: 0

            // Throws ClassCastException if the helper wraps a context that is not a
            // FragmentActivity.
            val act: Activity = builder.context as FragmentActivity

            // Passes the chosen year on with the full document list and requesterType, so the
            // filtering by year happens in requestSignedDocument.
            val onNumberSelected = { selectedYear : Int ->
                requestSignedDocument(builder, documents, requesterType, selectedYear)
            }

            //Show dialog to select sign period
            val view = act.layoutInflater.inflate(it.albelor.base.R.layout.number_picker_popup, null)

            val title = act.getString(it.albelor.base.R.string.profile_select_year)

            val snackbarDialog: BottomSheetDialog? = DialogHelper.createBottomSheet(
                act,
                view,
                BottomSheetConfig(title, null, false, 0, null, null, false, 5, 510)
            )

            // These views are looked up under the inflated layout's root and may be null, so every
            // later use is null-safe.
            val confirmButton: Button? = view?.rootView?.findViewById(it.albelor.base.R.id.confirm_action)
            val numberPicker: NumberPicker? = view?.rootView?.findViewById(it.albelor.base.R.id.popup_number_picker)
            val noDocSign: TextView? = view?.rootView?.findViewById(it.albelor.base.R.id.popup_no_doc)

            //data picker setup
            if (start == 0 && end == 0) {
                // Both bounds at 0 means there were no documents. The picker is hidden but keeps
                // its layout space, and the no-documents text takes its place.
                numberPicker?.visibility = View.INVISIBLE
                noDocSign?.visibility = View.VISIBLE
            } else {
                // The range covers every year between the bounds, including years with no
                // document, and the picker starts on the latest year.
                numberPicker?.minValue = start
                numberPicker?.maxValue = end
                numberPicker?.value = end
            }

            confirmButton?.setOnClickListener {
                snackbarDialog?.dismiss()
                // Confirm always closes the sheet, but it only sends a request when a year range
                // exists, so in the empty case it just dismisses.
                if (start != 0 || end != 0) {
                    numberPicker?.let { onNumberSelected.invoke(it.value) }
                }
            }

            snackbarDialog?.show()
        }

        // Compares calendar years only, not elapsed time. An activation in December checked the
        // following January gives true, while an activation in January checked in December of the
        // same year gives false.
        @JvmStatic
        internal fun isActivationOverAYear(): Boolean {
            val calendar = Calendar.getInstance(Locale.getDefault())

            val currentTime = Date()
            calendar.time = currentTime
            val currentYear = calendar[Calendar.YEAR]

            // Returns false when there is no card data, no card details, or no activation date.
            val id = ZoomHolder.lazyInstance().value.cardData?.cardDetails() ?: return false
            val activation = id.b5CardInfo?.extendedInfo?.activationDate ?: return false

            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // An empty activation string is skipped, but text not in dd/MM/yyyy form makes parse
            // throw ParseException.
            val readedDate = if (activation.isNotEmpty()) formatter.parse(activation) else null

            if(activation.isNotEmpty() && readedDate != null) {
                calendar.time = readedDate
                val yearOfActivation = calendar[Calendar.YEAR]

                if(currentYear > yearOfActivation ) {
                    return true
                }
            }

            return false
        }

        // Does nothing unless the first DocumentList holds at least one document. Only the first
        // item of each matching type is changed, and a type with no item is skipped.
        @JvmStatic
        internal fun updateDocuments(documents: List<DocumentList>?, items: List<DocumentItem>){
            if(documents == null) return

            val doc1 = documents.firstOrNull()?.documents?.firstOrNull()

            if(doc1 == null) return


            items.firstOrNull { it.docType == DocumentType.CARD_CONTRACT}?.let { contract ->
                contract.enabled = true

                contract.document = doc1
                // Tags the document with the card-contract type code.
                contract.document?.definitionId = DocumentType.CARD_CONTRACT.type
            }

            items.firstOrNull { it.docType == DocumentType.IBAN_CERTIFICATION}?.let{ iban ->
                iban.enabled = true
                // The IBAN item gets a new DocumentData built only from its type code, not the
                // fetched document.
                iban.document = DocumentData(DocumentType.IBAN_CERTIFICATION.type)
            }
        }
    }

    /**
     * Runs only when the context is a FragmentActivity. The clicked view's tag becomes the
     * requesterType passed along to the year picker.
     */
    fun onClick(v: View) {
        if (context is FragmentActivity) {
            // With no current loader activity, it only logs an error and still sends the request.
            val loader = LoaderController.currentActivity()

            if(loader != null) {
                loader.runOnUiThread { LoaderController.showLoader() }
            }
            else
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")

            // The forwarded documents are cast without a check, and a null list becomes empty, so
            // the picker shows the no-documents state.
            @Suppress("UNCHECKED_CAST")
            val response = DocumentsForwarder { documents ->
                onPickerSelected(this, (documents as List<Document>?).orEmpty(), v.tag.toString())
            }
            // The error dialog uses the clicked view's context, wrapped in a new helper.
            val failure = { error: ErrorResponse ->
                showError(SignedDocumentsHelper(v.context), error)
            }

            val cachedData = ApiService()
            // Without a current card the id is empty, so the path ends at "/1.0.0/".
            val cardId = ZoomHolder.lazyInstance().value.cardData?.currentCardId() ?: ""
            val partialUrl = "/vertical/acme/wrapper/ncp/signedDocuments/1.0.0/$cardId"
            // Parses the reply as SignedDocumentsResponse and routes it to the success or failure
            // lambda above.
            val handler = ApiResponseHandler(
                SignedDocumentsResponse::class.java,
                null,
                { result: SignedDocumentsResponse -> response(result) },
                { error: ErrorResponse -> failure(error) }
            )
            cachedData.executeRequest(ApiConstants.BEARER_USER_TOKEN, partialUrl, handler)
        }
    }

    /**
     * Shows nothing when the context is not a FragmentActivity.
     */
    internal fun showDialog(title : String, message : String, iType : IconType) {
        if(context is FragmentActivity)
            DialogHelper.showErrorDialog(
                context as Activity,
                ErrorDialogConfig(title, message, iType, 0, 5)
            )
    }
}
