/*
 * Drives a user identity form with name, surname, fiscal code and birth date fields. Construction
 * looks these fields up in the given view and wires their listeners and the verify button, so the
 * view must already contain those ids. The birth date is picked in a date dialog, and the chosen
 * date is written into the field as day/month/year text. Pressing verify clears old errors and
 * flags empty fields. Only when none is empty does it check the fiscal code format; if that
 * passes, it copies the trimmed values into the view model's userData and sends a signed request
 * through ApiClient.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import androidx.fragment.app.FragmentActivity as BaseActivity
import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import it.albelor.onboarding.R
import java.util.Calendar
import java.util.Date

class UserFormController(activity: BaseActivity, view: View, val osVM: OnboardingViewModel) :
    View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Kept to open the date dialog, hide the keyboard and read the fiscal code error string.
     */
    private val activity = activity

    /** The context that the tax code check's dialogs take. */
    val context: android.content.Context = activity

    /** The form's state, as the screen and the tax code check read it. */
    val state get() = osVM
    /**
     * Both state and formState return the same view model instance that the constructor received.
     */
    val formState get() = osVM

    // calendario per scelta data di nascita
    private val calendar: Calendar = Calendar.getInstance()

    // fields
    val nameField = view.findViewById<FieldLayout>(R.id.user_name_sti)
    val surnameField = view.findViewById<FieldLayout>(R.id.user_surname_sti)
    val fiscalCodeField = view.findViewById<FieldLayout>(R.id.user_fiscal_code_sti)
    val birthDateField = view.findViewById<FieldLayout>(R.id.user_birth_date_sti)
    private val birthDateTiet = view.findViewById<TextInputEditText>(R.id.user_birth_date_tiet)
    private var fieldsErrorMessage = view.findViewById<TextView>(R.id.fields_error_message1)

    // The fields under the names that the screen reads.
    val name get() = nameField
    val surname get() = surnameField
    val fiscalCode get() = fiscalCodeField
    val birthDate get() = birthDateField

    /**
     * Every field in this list must be non-empty for the form to pass, and clearErrors resets
     * these same four fields.
     */
    private var fields = arrayListOf(
        nameField,
        surnameField,
        fiscalCodeField,
        birthDateField

    )

    init {
        val btnVerifyIdentity = view.findViewById<Button>(R.id.verifyButton)

        val showDialogOnDateClick = object : View.OnClickListener {
            override fun onClick(view: View) {
                // Passes this controller as the date listener, so onDateSet receives the choice.
                DatePickerDialog(
                    activity, this@UserFormController, calendar.get(
                        Calendar.YEAR
                    ),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).apply {
                    datePicker.apply {
                        // Capping the picker at the current time stops a future birth date from
                        // being chosen.
                        maxDate = Date().time
                    }
                    KeyboardUtils.hideKeyboard(activity)
                    show()
                }
            }
        }
        // birth date listener
        birthDateField.setOnClickListener(showDialogOnDateClick)
        // The layout and its inner edit text both open the dialog, so a tap on either one works.
        birthDateTiet.setOnClickListener(showDialogOnDateClick)

        // fiscal code listener
        fiscalCodeField?.editText?.addTextChangedListener(
            FiscalCodeWatcher(
                fiscalCodeField
            )
        )


        // verify identity button
        btnVerifyIdentity.setOnClickListener(this)
    }

    companion object {
        private fun twoDigits(n: Int): String {
            val s = n.toString()
            // Pads only single-digit values: 7 gives "07" and 12 stays "12". A four-digit year
            // such as 1985 passes through unchanged.
            return (if (s.length == 1) {
                "0$s"
            } else {
                s
            })
        }

        fun encodeSpaces(inputString: String): String {
            // Only spaces are replaced, so "a b" becomes "a%20b" and every other character passes
            // through unchanged.
            return inputString.replace(" ", "%20")
        }

        fun encode(inputString: String) = encodeSpaces(inputString)
    }

    // una volta scelta la data di nascita visualizza il risultato
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // The month is zero-based, so it is shifted by one. For example, year 1990, month 0 and
        // day 5 give "05/01/1990".
        val dateText = StringBuilder()
            .append(twoDigits(day)).append("/")
            .append(twoDigits(month + 1)).append("/")
            .append(twoDigits(year)).toString()
        birthDateField.editText?.setText(dateText)
    }

    // rimuove eventuali errori dai field
    private fun clearErrors() {
        // Runs before each validation and again after a successful send.
        fields.forEach { field ->
            FieldValidator.setFieldError(field, true, null)
        }
    }

    // bottone verifica identità
    override fun onClick(view: View?) {
        // Set to false by any empty field or by a fiscal code that fails the format check, and it
        // then blocks the send.
        var isTotalValid = true

        // svuoto gli errori
        clearErrors()

        // validazioni esperienza (mostro errore se campo mancante)
        fields.forEach { field ->
            if (field.editText?.text.toString().isEmpty()) {
                // A single-space message marks the field, while the shared fieldsErrorMessage
                // shown below carries the visible explanation.
                FieldValidator.setFieldError(field, false, " ")
                isTotalValid = false
            }
        }

        // The fiscal code format is checked only when all fields are filled; otherwise only the
        // shared message appears.
        if (!isTotalValid) {
            fieldsErrorMessage.visibility = View.VISIBLE
        } else {
            // All fields are filled in both branches, so the shared message is hidden in each and
            // only the fiscal code field's own error changes.
            if (!FieldLayout.validate(fiscalCodeField.editText?.text.toString(), "FISCALCODE")) {
                fieldsErrorMessage.visibility = View.INVISIBLE
                FieldValidator.setFieldError(
                    fiscalCodeField,
                    false,
                    activity.getString(R.string.incorrect_fiscal_code)
                )
                isTotalValid = false
            } else {
                fieldsErrorMessage.visibility = View.INVISIBLE
                FieldValidator.setFieldError(fiscalCodeField, true, null)
            }
        }

        if (isTotalValid) {
            osVM.userData.apply {
                // Each value is trimmed before it is stored, so surrounding spaces do not reach
                // userData.
                name = nameField.editText?.text?.trim().toString()
                surname = surnameField.editText?.text?.trim().toString()
                fiscalCode = fiscalCodeField.editText?.text?.trim().toString()
                birthDate = birthDateField.editText?.text?.trim().toString()
            }

            // Sent only after userData holds the new values, with signCheck set to true.
            ApiClient.instance.send(activity, signCheck = true, action = UserFormSubmitAction(this))

            // Field errors are cleared once send returns.
            clearErrors()
        }

    }
}
