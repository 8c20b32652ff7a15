/*
 * Handles the home fragment's capture callbacks by navigating to fast charge screens. Each
 * callback returns early when the fragment has no activity.
 */
package o

import it.albelor.pci.R

/** Notifies the fast charge action. */
class ChargeCaptureListener(private val fragment: HomeFragment) : CaptureListener {
    override fun onFilterSelected(filter: FavouriteRechargeItem?) {
        val activity = fragment.activity ?: return
        filter ?: return
        // Stores the chosen favourite in the activity's fast charge model before navigating, so
        // the summary screen can read it.
        ViewModels.fastCharge(activity).update(filter, false, false)
        val navigator = Navigator.getInstance(activity)
        val favourites = fragment.getString(R.string.preferite_charge)
        navigator.navigate(Screen.PAYMENT_SECTION_FAST_CHARGE_SUMMARY, null, arrayOf(favourites))
    }

    override fun onFastChargeSelected() {
        val activity = fragment.activity ?: return
        Navigator.getInstance(activity)
            .navigate(Screen.PAYMENT_SECTION_FAST_CHARGE, null, arrayOf("Ricarica Veloce"))
    }
}
