package o

/** The form fields' error display, under the name the password form uses. */
typealias ErrorIndicator = FieldErrorHelper
