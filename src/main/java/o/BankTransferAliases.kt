package o

// The bank transfer's classes under the other names that their callers use.
typealias BankTransferController = BankTransferForm
typealias TransferDetails = CtBankTransferTransaction
typealias TransferStatus = app.TransferStatus
typealias BankTransferViewModelProvider = PciViewModelProvider
typealias PciNavigator = Navigator
typealias WhiteList = OperationType
typealias LazyValue = OperationType
typealias MessageType = Screen
typealias AntifraudCheckResult = AftxResponse
typealias AntiFraudChecker = OnTransferCallbacks
typealias DatePickerHandler = ForbiddenDatesPicker
typealias DatePickerClickListener = DateFieldClickListener
typealias BankTransferPickerCallback = DateSelectedListener
typealias BankTransferDismissCallback = EnableDateFieldAction
typealias AccessibilityHelper = LabelUtils
typealias RequestCallback<T> = ResponseParser<T>
typealias TransactionServiceSuccessCallback<T> = TransactionService.Success<T>
typealias TransactionServiceErrorCallback = TransactionService.Failure

/** Observes the live data that a lazy value holds (the form's forbidden dates). */
fun <T> Lazy<androidx.lifecycle.MutableLiveData<T>>.observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<T>) =
    value.observe(owner, observer)
typealias MutableConfig = CreditorInfo
typealias AnalyticsParam = app.AnalyticsParam
typealias AmountView = common.AmountView
typealias BankSummaryPresenter = BankTransferViewHolder
typealias BankTransferFirstTabFragment = BankTransferFragment
typealias ErrorServiceStatus = ErrorCode
typealias NavigationDestination = Screen
typealias NavigationOrigin = NavigationListener
typealias BankTransferReceiptPresenter = BankTransferReceiptController

// The app's sections as the screens that open them; the one alias of o.Section, read by the
// settings' section log and the bank transfer form (keep only this one).
typealias Section = Screen
// The list of past transfers (the second tab): its rows are the transfers themselves, its load
// states the movements' ones, its view model the transfer's shared one (the receipt reads it).
typealias BankTransferTransaction = CtBankTransferTransaction
typealias LoadingState = LoadState
typealias NetworkState = LoadState
typealias CtTransactionViewModel = BankTransferViewModel
typealias PlainViewHolder = PlaceholderViewHolder
// The summary's presenter (BankTransferViewHolder): the session, its balance call, its router.
typealias AppSession = UserSession
typealias LabelStyler = LabelUtils
typealias PreparePaymentBalance = BalanceService
typealias PlayerResponse = BalanceResponse
typealias NavigationProvider = Navigator
typealias ConfirmNavigation = NavigationListener
typealias NavDestinations = app.AnalyticsEvent

/** The summary's "Conferma": on to the transfer's authorization. */
fun Navigator.navigate(listener: NavigationListener) = navigateToAuthorizeBankTransfer(listener)

/** The summary's "Modifica dati": back to the form. */
fun androidx.navigation.NavController.navigate() = navigateUp()

/** The transfers adapter's differ, and its submitList, as [BankTransfersObserver] names them. */
val TransactionsAdapter.pager get() = differ

@Suppress("UNCHECKED_CAST")
fun <T : Any> androidx.paging.AsyncPagedListDiffer<T>.submit(list: androidx.paging.PagedList<*>) = submitList(list as androidx.paging.PagedList<T>)
