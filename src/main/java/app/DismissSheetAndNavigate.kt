/*
 * Sheet callback that dismisses the dialog, then goes back through the navigation host of the
 * target's activity.
 */
package app

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissSheetAndNavigate(
    private val target: GeoScopeBottomSheet,
) : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        NavigationHost.from(target.activity).navController.goBack()
    }
}
