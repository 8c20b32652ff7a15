package o

// The refund screens' classes under the names that their callers use.
typealias QrCodeEncoder = app.QrCodeEncoder
typealias ActivityCallback = NavigationListener
typealias NavigationContext = NavigationListener
