package o

import android.app.Activity

// The names that the personal data form (o/UserFormController.kt) gives these.

/** The form's submit: the typed tax code is checked with its birth date and names. */
internal typealias UserFormSubmitAction = app.FiscalCodeLookup

/** The tax code field's text, uppercased as it is typed. */
internal fun FiscalCodeWatcher(field: FieldLayout) = app.UppercaseTextWatcher(field as EditTextHolder)

val ApiClient.instance: ApiClient get() = this

/** Runs the form's request action. */
@Suppress("UNUSED_PARAMETER")
fun ApiClient.send(activity: Activity, signCheck: Boolean, action: () -> Unit) = action()
