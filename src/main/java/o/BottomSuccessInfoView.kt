package o

/** The bottom info popup's styles: its icons. */
object BottomSuccessInfoView {
    object DialogStyle {
        val NONE = IconType.NONE
        val GREEN_CHECK = IconType.GREEN_CHECK
    }
}
