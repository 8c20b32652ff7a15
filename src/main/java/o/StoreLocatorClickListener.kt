/*
 * Click handler that writes the recharge action key to the store locator state and then opens the
 * recharge page.
 */
package o

import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf

class StoreLocatorClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        StoreLocatorState.getInstance().formatter.write(
            StoreLocatorCard.STORE_LOCATOR_CARD,
            bundleOf(
                Pair(StringTable.VALUE.name, NavigationKeys.Card.Action.RECHARGE.key)
            )
        )

        // Passes false as openPage's second argument, as the CTA listener does.
        Navigator.getInstance(activity).openPage(NavigationKeys.Card.Action.RECHARGE.key, false)
    }
}
