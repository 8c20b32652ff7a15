/*
 * A shared click listener that ignores every click.
 */
package o

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
