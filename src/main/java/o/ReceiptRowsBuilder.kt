/*
 * Renders receipt rows into a layout and collects the payer's rows from the user session.
 * populateRows appends to the rows list, which the edit listeners later update by label;
 * renderRows inflates one view per row, choosing a promo, read-only or editable layout and
 * attaching listeners that call back into this builder. hideKeyboard is shared by the Done and
 * Enter handlers.
 */
package o

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import it.albelor.pci.R
import it.albelor.base.R as BaseR

class ReceiptRowsBuilder(
    val context: Context, val activity: Activity,
    val viewModel: PaymentViewModel, val fragment: SecureWebViewFragment
) {

    /**
     * Null until set from outside; while null, populateRows adds nothing and focus changes store
     * nothing. EditableValueFocusListener writes typed values back into it.
     */
    var rows: ArrayList<ReceiptRow>? = null

    /**
     * Private, but reached from the companion's hideKeyboard through the builder passed in.
     */
    private val inputMethodManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun renderRows(rowsLayout: LinearLayout, rowsList: ArrayList<ReceiptRow>) {
        // Clears earlier views so rendering the same list again does not duplicate rows.
        rowsLayout.removeAllViews()
        for (item in rowsList) {
            // Promo rows use their own layout and get no label or value text here.
            val rowLayout = if (item.isPromo) R.layout.promo_layout
            else R.layout.row_receipt_label_and_value
            val inflater =
                rowsLayout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the layout root's own layout params are not applied
            // before addView.
            var rowView = inflater.inflate(
                rowLayout,
                null,
            )
            // These lookups run on the first inflated view; the editable branch below inflates a
            // replacement.
            val valueTextView = rowView.findViewById<TextView>(R.id.row_summary_model_value)
            val labelTextView = rowView.findViewById<TextView>(R.id.row_summary_model_label)
            if (!item.isPromo) {
                if (item.isEditable) {
                    // Editable rows use a text field wired with click, focus, Done and Enter
                    // listeners; the tag from the row is stored on the field.
                    rowView = inflater.inflate(
                        R.layout.row_receipt_label_and_value_editable,
                        null,
                    )
                    rowView.findViewById<TextView>(R.id.row_summary_model_label).text =
                        item.label
                    val editText: TextInputEditText =
                        rowView.findViewById(R.id.row_summary_model_value)
                    editText.setText(item.value)
                    editText.setOnClickListener(EditTextClickListener(editText))
                    editText.tag = item.tag
                    editText.onFocusChangeListener =
                        EditableValueFocusListener(this, item, editText)
                    editText.setOnEditorActionListener(EditorActionListener(this, editText))
                    editText.setOnKeyListener(KeyListener(this, editText))
                } else {
                    val valueTextValue = item.value
                    // The amount row is recognised by its localized label and shown with a grey
                    // label and an amount formatted by AmountTextFormatter from the extra-large
                    // and medium sizes and the no-balance string.
                    if (item.label == rowsLayout.context.getString(R.string.bill_preview_amount)) {
                        labelTextView.setTextColor(
                            ContextCompat.getColor(context, R.color.grey_4f)
                        )
                        val xLargeTextSize =
                            activity.resources.getDimensionPixelSize(BaseR.dimen.body_text_xlarge)
                        val mediumTextSize =
                            activity.resources.getDimensionPixelSize(BaseR.dimen.body_text_medium)
                        val valueText = valueTextValue?.let { value ->
                            AmountTextFormatter.formatAmount(
                                value,
                                xLargeTextSize,
                                mediumTextSize,
                                activity.getString(BaseR.string.no_balance)
                            )
                        }
                        // A null value leaves the amount text empty.
                        valueTextView.text = valueText
                    } else {
                        valueTextView.text = valueTextValue
                    }
                }
                labelTextView.text = item.label
            }
            // Rows are added in list order.
            rowsLayout.addView(rowView)

            // The icon is only made visible and clickable for rows that ask for it; a tap opens a
            // dialog with the row's popup title and message.
            if (item.isIconIsVisible) {
                rowView.findViewById<View>(R.id.row_icon).visibility = View.VISIBLE
                rowView.findViewById<View>(R.id.row_icon)
                    .setOnClickListener(RowIconClickListener(this, item))
            }
        }
    }

    /**
     * Adds rows about the payer from the user session, one per known field name of the container;
     * the second selling container is used when present, else the first. Nothing is added without
     * a user profile, without fields, or while rows is null, and unknown field names are skipped.
     */
    fun populateRows() {
        viewModel.paymentDetails.value?.paymentContainer?.let { paymentContainer ->
            val extractedFieldMap =
                paymentContainer.secondSellingVContainer ?: paymentContainer.firstSellingVContainer
            extractedFieldMap?.let {
                val availableFields = it.fields
                availableFields?.let {
                    for (field in it) {
                        val userProfile = UserSession.instance.profile
                        userProfile?.let { profile ->
                            when (field.fieldName) {
                                "ownerName" -> {
                                    // Name and surname come from the session's personal data,
                                    // joined with a space.
                                    val payerName =
                                        "${UserSession.instance.personalData?.name} ${UserSession.instance.personalData?.surname}"
                                    // Each row also gets the field name as its third argument.
                                    rows?.add(
                                        ReceiptRow(
                                            context.getString(R.string.bill_preview_executed_by),
                                            payerName,
                                            field.fieldName,
                                        ),
                                    )
                                }

                                "paymentReason" -> {
                                    // The reason row starts empty.
                                    rows?.add(
                                        ReceiptRow(
                                            context.getString(R.string.bill_preview_reason),
                                            "",
                                            field.fieldName,
                                        ),
                                    )
                                }

                                "ownerFiscalCode" -> {
                                    rows?.add(
                                        ReceiptRow(
                                            context.getString(R.string.bill_preview_fiscal_code),
                                            profile.fiscalCode,
                                            field.fieldName,
                                        ),
                                    )
                                }

                                "ownerPhoneNumber" -> {
                                    rows?.add(
                                        ReceiptRow(
                                            context.getString(R.string.bill_preview_phone_number),
                                            profile.msisdn,
                                            field.fieldName,
                                        ),
                                    )
                                }

                                "ownerAddress" -> {
                                    rows?.add(
                                        ReceiptRow(
                                            context.getString(R.string.bill_preview_address),
                                            profile.homeAddress,
                                            field.fieldName,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Static so listeners can call it with the builder they hold; hides the keyboard using the
         * fragment view's window token, passing null when the fragment has no view.
         */
        fun hideKeyboard(builder: ReceiptRowsBuilder) {
            builder.inputMethodManager.hideSoftInputFromWindow(
                builder.fragment.view?.windowToken,
                0,
            )
        }
    }
}
