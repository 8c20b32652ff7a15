package o

/** The value of a custom action, handed on by [CustomActionHandler]. */
class CustomActionValue
