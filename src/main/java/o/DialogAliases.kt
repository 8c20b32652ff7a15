package o

// The popup helper, its message config and its icons under the other names that callers use.
typealias AlertDialogHelper = DialogHelper
typealias BottomAlertHelper = DialogHelper
typealias DialogPresenter = DialogHelper
typealias AlertDialogs = DialogHelper
typealias CardIconDialog = ErrorDialogConfig
typealias AlertInfo = ErrorDialogConfig
typealias DialogConfig = ErrorDialogConfig
typealias AlertDialogData = ErrorDialogConfig
typealias DialogIcon = IconType
typealias AlertType = IconType
typealias ErrorDialogType = IconType
typealias AlertDialogStyle = IconType
typealias DialogLauncher = DialogHelper
