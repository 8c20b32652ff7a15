/*
 * Calls KeyboardUtils.closeKeyboard on the fragment's view each time it pauses.
 */
package app

import androidx.fragment.app.Fragment
import it.albelor.helpers.utils.KeyboardUtils

open class BaseFragment : Fragment() {

    override fun onPause() {
        KeyboardUtils.closeKeyboard(view)
        super.onPause()
    }
}
