/*
 * On click, pops the fragment's navigation back stack to leave the screen.
 */
package app

import android.view.View
import androidx.navigation.fragment.findNavController

internal class NavigateClickListener(
    private val fragment: FastChargeFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().popBackStack()
    }
}
