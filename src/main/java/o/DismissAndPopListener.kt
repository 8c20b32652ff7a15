/*
 * A one-argument callback that dismisses the given bottom sheet dialog, then goes back through the
 * navigator for the launcher's activity.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Lambda

internal class DismissAndPopListener(private val launcher: AispAuthorizationLauncher) :
    Lambda<Unit>(1), Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        AppNavigator.getInstance(launcher.activity).goBack()
    }
}
