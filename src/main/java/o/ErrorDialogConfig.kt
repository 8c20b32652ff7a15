package o

/**
 * What a message popup shows: title, text and icon ([customIcon], a drawable, stands in when the
 * icon is NONE and it isn't 0); [dismissTime] is the seconds after which the popup closes by
 * itself, 0 or less to keep it until it is closed.
 */
open class ErrorDialogConfig(
    val title: String?,
    message: String?,
    iconType: IconType = IconType.NONE,
    val customIcon: Int = 0,
    val dismissTime: Int = 0,
) {
    val description: String? = message
    val icon: IconType = iconType

    /** The config with its icon named as the operation screens name it. */
    constructor(title: String?, message: String?, infoIcon: IconType) : this(title, message, infoIcon, 0, 0)

    /** Styled text that, when set, is shown instead of [description]. */
    var spannedDes: CharSequence? = null
}
