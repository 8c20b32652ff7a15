package o

/** The consent check box of the contest screen. */
typealias CheckBoxView = androidx.appcompat.widget.AppCompatCheckBox
