package o

import android.content.Context

/** Presents the refund's "download the app" screen in [context]. */
class DownloadAppPresenter(val context: Context)
