package app

import android.content.Context

/** The loader of the login screen (the host's loader view); the screen keeps one while it lives. */
class LoadingDialog(val context: Context?)
