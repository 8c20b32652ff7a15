/*
 * Handles a tap on the suspend entry of the card management sheet by dismissing the sheet and then
 * acting on the fragment's status name through CardNavigator. LOCKEDPH and ACTIVATED open a dialog
 * titled for reactivating or suspending, ASSIGNED calls update with a null second argument, and
 * any other status only closes the sheet.
 */
package app

import android.view.View
import app.Card.CardStatus

// sospendo la carta
internal class SuspendCardClickListener(private val fragment: CardManagementBottomOptionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Dismissed before the status check, so the sheet closes even when no branch matches.
        fragment.dialog?.dismiss()

        val statusName = fragment.statusName

        when(statusName) {
            CardStatus.LOCKEDPH.toString() -> {
                fragment.activity?.let {
                    CardNavigator.getInstance(it)
                        .showDialog("Riattiva carta", fragment.statusName)
                }
            }
            CardStatus.ASSIGNED.toString() -> {
                fragment.activity?.let {
                    CardNavigator.getInstance(it)
                        .update(
                            fragment.statusName,
                            null,
                        )
                }
            }
            CardStatus.ACTIVATED.toString() -> {
                fragment.activity?.let {
                    CardNavigator.getInstance(it)
                        .showDialog("Sospendi carta", fragment.statusName)
                }
            }
        }
    }
}
