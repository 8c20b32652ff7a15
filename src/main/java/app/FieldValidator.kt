package app

/** The form fields' error display, under the name the address step uses. */
typealias FieldValidator = o.FieldErrorHelper
