package app

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import documents.DateHelper
import documents.DocumentDaySelectedListener
import it.albelor.helpers.utils.DateUtils
import o.CardDocumentAction
import o.DocumentEntry
import o.ProfileViewModel

// The card documents' rows and calls (CardDocumentsBinder, AccountStatementSuccessHandler) under
// the names that they use.
typealias Builder = o.SignedDocumentsHelper
typealias DocumentItem = DocumentEntry
typealias DocumentAdapter = o.DocumentsAdapter
typealias AccountPdfDTO = o.DocumentData
typealias AccountDocumentType = o.AccountDocumentType
typealias ReportModel = o.ReportModel
typealias ApiCode = o.ReportCode
typealias CardDocumentAction = o.CardDocumentAction
internal typealias AccountStatementFailureHandler = documents.AccountStatementErrorCallback
internal typealias ExpenseSummarySuccessHandler = documents.ExpensesLoadedCallback
internal typealias ExpenseSummaryFailureHandler = documents.ExpensesErrorCallback
/** The documents call's failure, as its handler (CallKoHandler) names it. */
typealias DocumentResult = o.ErrorResponse

/** A row of the card documents list: its title, the document it stands for, what a tap does. */
fun DocumentItem(
    documentType: CardDocumentType? = CardDocumentType.STATIC_MENU_FIELD,
    actionEnabled: Boolean = false,
    cardDocumentAction: CardDocumentAction? = CardDocumentAction.SEND_MAIL,
    title: String = "",
) = DocumentEntry(null, documentType, actionEnabled, cardDocumentAction, title)

/** The profile's view model of [activity], where the documents leave the document to send. */
object ProfileNavigator {
    @JvmStatic
    fun getViewModel(activity: Activity): ProfileViewModel = ViewModelProvider(activity as androidx.fragment.app.FragmentActivity)[ProfileViewModel::class.java]
}

/** The app's navigator, as the profile's documents open the mail screen with it. */
object ProfileRoutes {
    @JvmStatic
    fun forContext(context: android.content.Context): o.Navigator = o.Navigator.getInstance(context as? Activity)
}

typealias ActivityHost = o.NavigationListener
typealias ProfileScreen = o.MailType

object ScreenNavigator {
    /** Opens the mail screen for [type] (a MailType name). */
    @JvmStatic
    fun navigate(navigator: o.Navigator, listener: o.NavigationListener?, type: String, params: Array<String>?) =
        navigator.navigateTo(listener, type, params)
}

fun o.SignedDocumentsHelper.Companion.isActionEnabled() = isActivationOverAYear()

fun o.SignedDocumentsHelper.Companion.addDocuments(documents: List<DocumentList>?, items: List<DocumentItem>) = updateDocuments(documents, items)

/**
 * Lets the user choose one of [documents] (by its date) in the picker sheet, then opens it as a
 * PDF ([DocumentDaySelectedListener]; [type], the kind of document, is what the download tracks).
 */
fun Builder.openList(documents: List<AccountPdfDTO>, type: String) {
    val activity = context as Activity
    val view = activity.layoutInflater.inflate(it.albelor.base.R.layout.number_picker_popup, null)
    val sheet = o.DialogHelper.createBottomSheet(activity, view, o.BottomSheetConfig(activity.getString(it.albelor.base.R.string.profile_select_document)))
    val picker = view.findViewById<NumberPicker>(it.albelor.base.R.id.popup_number_picker)
    if (documents.isEmpty()) {
        picker.visibility = View.INVISIBLE
        view.findViewById<TextView>(it.albelor.base.R.id.popup_no_doc).visibility = View.VISIBLE
    } else {
        picker.minValue = 0
        picker.maxValue = documents.size - 1
        picker.displayedValues = documents.map { DateUtils.getDocumentFormatDate(it.storageDate) }.toTypedArray()
        picker.value = documents.size - 1
    }
    view.findViewById<Button>(it.albelor.base.R.id.confirm_action).setOnClickListener {
        sheet?.dismiss()
        documents.getOrNull(picker.value)?.let { DocumentDaySelectedListener(this, documents, type)(DateHelper.getDayOfMonth(it.storageDate)) }
    }
    sheet?.show()
}
