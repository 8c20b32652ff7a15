/*
 * Reacts to a non-null transfer by navigating to the CREDIT_TRANSFER destination with an empty
 * Bundle, then showing TransferDialog on the activity; null values are ignored.
 */
package app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.AnalyticsEvent as Destination

class TransferObserver(private val activity: FragmentActivity) : Observer<TransferDetails?> {
    override fun onChanged(t: TransferDetails?) {
        if (t != null) {
            NavSession.instance.value.navController.navigate(Destination.CREDIT_TRANSFER, Bundle())
            ErrorNavigator.from(activity).showDialog(TransferDialog(activity))
        }
    }
}
