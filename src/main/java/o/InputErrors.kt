package o

/** The form fields' error display, under the name the sheets use. */
typealias InputErrors = FieldErrorHelper
