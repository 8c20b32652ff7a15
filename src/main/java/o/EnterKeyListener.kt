/*
 * Consumes only Enter's key-down on a view; Enter's key-up and other keys pass on.
 */
package o

import android.view.KeyEvent
import android.view.View

object EnterKeyListener : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
    }
}
