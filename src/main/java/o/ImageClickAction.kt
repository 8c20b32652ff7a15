package o

import android.widget.ImageView

/** What a toolbar icon does when tapped: it gets the icon and the destination it was set up for. */
typealias ImageClickAction = (ImageView, Int) -> Unit
