package o

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The toolbar of a toolbar sheet: its title, which parts show, the icons (0 keeps the layout's)
 * and what its icons do; the close icon runs [onDismissAction] and closes the sheet.
 */
class IconSheetContent(
    val title: String,
    onDismissAction: (BottomSheetDialog) -> Unit = {},
    val showHeaderSeparator: Boolean = true,
    val rightIconVisible: Boolean = true,
    val middleIconVisible: Boolean = false,
    val rightIcon: Int = 0,
    val middleIcon: Int = 0,
    val leftIconAction: (BottomSheetDialog) -> Unit = {},
) {
    val rightIconAction: (BottomSheetDialog) -> Unit = onDismissAction
}
