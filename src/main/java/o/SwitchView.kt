package o

/** The on/off switch of the access-data screen. */
typealias SwitchView = androidx.appcompat.widget.SwitchCompat
