package common

// The names under which TransactionCallbacks reads the app's classes: the transfer, its view
// model, the request's error and the app's router.
typealias Transaction = o.CtBankTransferTransaction
typealias TransactionViewModel = o.BankTransferViewModel
typealias RequestError = o.ErrorResponse
typealias NavigationHandler = o.Navigator
typealias Navigator = o.Navigator
typealias Destination = o.Screen
typealias ActivityNavigationListener = o.NavigationListener
typealias DialogPresenter = o.DialogHelper
