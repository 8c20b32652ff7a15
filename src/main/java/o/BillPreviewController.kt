package o

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController

/**
 * Fills the bill preview: the bill's fields, from the payment's reference codes (shown) and its
 * required fields (typed by the user, each input tagged with its field's tag), their labels
 * translated by the backend's translations ([ConfigHolder]).
 */
class BillPreviewController(
    val context: Context,
    val activity: Activity,
    val viewModel: PaymentViewModel,
    val fragment: Fragment
) {
    var fields: ArrayList<BillField>? = null

    /** Adds the bill's fields: reference codes of its first transaction, then its required fields. */
    fun loadFields() {
        val container = viewModel.billLiveData.value?.paymentContainer ?: return
        val transaction = (container.secondSellingVContainer ?: container.firstSellingVContainer)
            ?.details?.transactions?.firstOrNull()
        transaction?.reference?.code?.forEach { (key, value) -> fields?.add(BillField(key, value)) }
        container.requiredFields?.forEach { (tag, value) -> fields?.add(BillField(tag, value, tag)) }
    }

    /** Shows one row a field: its translated label, then its value, or an input for a field with a tag. */
    fun populateFields(wrapper: LinearLayout, fieldList: List<BillField>) {
        wrapper.removeAllViews()
        // the views take the screen's theme (the context handed in is the activity's base context)
        val context = wrapper.context
        fieldList.forEach { field ->
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            row.addView(TextView(context).apply { text = translate(field.label) })
            val value: TextView = if (field.tag != null) {
                TextInputEditText(context).apply {
                    tag = field.tag
                    setText(field.value)
                    addTextChangedListener(FieldWatcher(field))
                }
            } else {
                TextView(context).apply { text = field.value }
            }
            row.addView(value)
            wrapper.addView(row)
        }
    }

    private fun translate(key: String): String =
        ConfigHolder.instance.labels.firstOrNull { it.key == key }?.value ?: key

    /** Keeps a typed field's value in its [BillField]. */
    class FieldWatcher(private val field: BillField) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: android.text.Editable?) {
            field.value = s?.toString() ?: ""
        }
    }

    /**
     * The translations arrived (or were cached): they are kept in [ConfigHolder], the loader is
     * hidden and the rows already shown get their translated labels.
     */
    internal class ResponseHandler(
        private val controller: BillPreviewController,
        private val billInfo: BillInfo?,
        private val fieldList: ArrayList<BillField>
    ) : (ConfigHolder) -> Unit {
        override fun invoke(translations: ConfigHolder) {
            val holder = ConfigHolder.instance
            if (translations !== holder) {
                holder.labels = translations.labels
                holder.labelsByGroup = translations.labelsByGroup
            }
            LoaderController.hideLoader()
            if (fieldList.isNotEmpty()) {
                controller.fragment.view?.findViewById<LinearLayout>(it.albelor.pci.R.id.bill_preview_ll_itemwrapper)
                    ?.let { controller.populateFields(it, fieldList) }
            }
        }
    }

    /** The translations could not be had: the labels stay as they are and the loader goes. */
    class ErrorHandler private constructor() : (ApiError) -> Unit {
        override fun invoke(error: ApiError) {
            LoaderController.hideLoader()
        }

        companion object {
            val instance = ErrorHandler()
        }
    }
}
