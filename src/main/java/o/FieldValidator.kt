package o

/** The form fields' error display, under the name the card, top-up and user forms use. */
typealias FieldValidator = FieldErrorHelper
