package o

/**
 * The dialog icons under the name that AlertDialogConfig callers use: the same values as [IconType].
 */
object DialogStyle {
    @JvmField
    val NONE = IconType.NONE

    @JvmField
    val RED_X = IconType.RED_X

    @JvmField
    val GREEN_CHECK = IconType.GREEN_CHECK

    /** The dialog's look as its other callers build it (`DialogStyle(title, message, icon, customIcon, dismissTime)`). */
    operator fun invoke(title: String?, message: String?, icon: IconType, customIcon: Int, dismissTime: Int) =
        ErrorDialogConfig(title, message, icon, customIcon, dismissTime)

    /** The dark popup with that look over [activity], shown when run, calling [listener] when it closes. */
    operator fun invoke(activity: android.app.Activity, title: String?, message: String?, icon: IconType, customIcon: Int, dismissTime: Int,
                        listener: android.content.DialogInterface.OnDismissListener?) = Runnable {
        app.BottomSheetHelper.buildDarkPopup(activity, ErrorDialogConfig(title, message, icon, customIcon, dismissTime))?.apply { setOnDismissListener(listener) }?.show()
    }
}
