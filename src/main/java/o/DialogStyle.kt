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
}
