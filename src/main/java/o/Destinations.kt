package o

/** The analytics entry points ([EntryPoint]) under the name the deep-link router uses. */
typealias Destinations = EntryPoint
