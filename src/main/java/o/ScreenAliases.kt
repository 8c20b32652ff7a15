package o

// The deep-link destinations (Screen) under the other names that their callers use.
typealias Destination = Screen
typealias Route = Screen
typealias Routes = Screen
typealias NavigationRoute = Screen
