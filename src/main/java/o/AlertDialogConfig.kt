package o

/**
 * [ErrorDialogConfig] under the name that alert callers use, with its icon given as a [DialogStyle]
 * value.
 */
class AlertDialogConfig(
    title: String?,
    message: String?,
    dialogStyle: IconType,
    customIcon: Int,
    dismissTime: Int,
) : ErrorDialogConfig(title, message, dialogStyle, customIcon, dismissTime)
