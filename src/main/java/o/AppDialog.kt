package o

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's plain dialogs (title, message, buttons). */
class AppDialog {
    class Builder(context: Context) : AlertDialog.Builder(context)
}
