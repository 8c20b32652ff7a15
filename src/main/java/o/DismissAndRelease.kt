/*
 * Bottom sheet action that calls save() on the navigation controller of the controller's activity,
 * then dismisses the sheet.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissAndRelease(private val controller: CardNotificationController) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        NavigationHost.get(controller.activity).navController.save()
        dialog.dismiss()
    }
}
