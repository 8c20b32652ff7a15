package o

/** The PCI screens' routes are the [Screen] routes. */
typealias RangeType = Screen
