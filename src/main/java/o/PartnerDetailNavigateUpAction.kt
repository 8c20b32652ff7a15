/*
 * Runs as a no-argument callback that goes back through the activity's main view model's nav
 * controller, then sets the offline partner-detail screen title.
 */
package o

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

// Navigates up and shows the partner's name as the toolbar title.
class PartnerDetailNavigateUpAction(
    private val list: FragmentActivity,
    private val constraints: ToolbarInfo?
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        MainViewModel.Companion.getViewModel(list).navController.navigateUp()
        val getViewModel2 = MainViewModel.Companion.getViewModel(list)
        // A null ToolbarInfo gives an empty name, so the title still gets exactly one format
        // argument.
        val partnerName = constraints?.name ?: ""
        getViewModel2.setTitle(
            Screen.TRANSACTIONS_LIST_PARTNER_DETAIL_OFFLINE, null, arrayOf(partnerName)
        )
    }
}
