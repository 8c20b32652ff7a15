package app

// The deep-link destinations (o.Screen) under the names that callers in this package use.
typealias Screen = o.Screen
typealias Destination = o.Screen
typealias Route = o.Screen
typealias NavigationRoute = o.Screen

// The card activation outcome under the name that callers in this package use.
typealias AuthScheme = o.CardActivationResult
