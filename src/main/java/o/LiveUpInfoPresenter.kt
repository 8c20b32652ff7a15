package o

import android.app.Activity

/** Presents the live card's information screen for the activity it is made with. */
class LiveUpInfoPresenter(val activity: Activity)
