package o

/** The reset password's confirm: checks the two fields, then sends the new password with the reset token. */
typealias ResetClickListener = app.LoginClickListener
