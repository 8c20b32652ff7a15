package o

// The deep-link destinations (Screen) under the other names that their callers use.
typealias Destination = Screen
typealias Route = Screen
typealias Routes = Screen
typealias NavigationRoute = Screen

// The card activation outcome under the name that the result screen uses.
typealias ActivationResultType = CardActivationResult
