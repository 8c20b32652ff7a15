package app

import android.view.View

/** Opens and closes a movement's detail under its row. */
object Transitions {
    @JvmStatic
    fun expand(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun collapse(view: View) {
        view.visibility = View.GONE
    }
}
