package app

// The bank transfer's classes under the names that callers in this package use.
typealias BankTransferViewModel = o.BankTransferViewModel
typealias TransferDetails = o.CtBankTransferTransaction
typealias ViewModels = o.PciViewModelProvider
typealias AntiFraudChecker = o.OnTransferCallbacks
typealias UserSession = o.UserSession
typealias OperationType = o.OperationType
typealias BankTransferFirstTabFragment = o.BankTransferFragment
typealias BankTransferController = o.ImageInfo

/** The session, as callers that hold it lazily read it. */
val o.UserSession.value: o.UserSession get() = this
