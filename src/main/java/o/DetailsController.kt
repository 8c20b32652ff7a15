package o

import android.content.Context

/** The statistics details screen's controller: the context its dialogs show in. */
class DetailsController(val context: Context?)
