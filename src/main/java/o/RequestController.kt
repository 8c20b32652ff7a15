package o

import android.content.Context

/** The request controller whose failed requests [GenericErrorHandler] reports in the generic error dialog. */
interface RequestController {
    val context: Context
}
