package o

/** The PCI screens' router is the app's [Navigator]; their routes are the [Screen] routes. */
typealias PciNavigator = Navigator
typealias RangeType = Screen
