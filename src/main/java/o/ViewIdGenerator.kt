package o

import android.view.View

/** Gives a view an id that no other view of the app holds. */
object ViewIdGenerator {
    fun generate(): Int = View.generateViewId()
}
