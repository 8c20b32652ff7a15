package o

/** The bottom info popup's styles: its icons. */
object BottomSuccessInfoView {
    object DialogStyle {
        val NONE = IconType.NONE
    }
}
