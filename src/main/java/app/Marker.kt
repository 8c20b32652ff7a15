package app

/** The type tag of app/ScreenActionTypeAdapter.kt: the shared one. */
typealias Marker = shared.Marker
