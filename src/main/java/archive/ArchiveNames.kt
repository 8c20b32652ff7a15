package archive

import android.app.Activity
import o.AppNavigator
import o.DialogHelper
import o.ErrorDialogConfig
import o.MenuSection
import o.NavigationListener
import o.Screen

// The archive's names for the app's classes.
typealias User = app.UserData
typealias Transaction = o.TransactionItem
typealias ServiceCategory = o.ServiceCategory
typealias FilterDate = o.DateFilterItem
typealias DateFilterType = o.DateFilterType
typealias Filter = o.Filter
typealias ScreenName = o.ScreenName
typealias SessionHolder = o.SessionHolder
typealias ContextProvider = app.ContextHolder

fun app.ContextHolder.Companion.instance(): app.ContextHolder = getInstance()
typealias AppViewModel = o.AnalyticsManager
typealias ViewModelFactory = o.ViewModelFactory
typealias ScreenNavigationFactory = AppNavigator
typealias DashboardSection = MenuSection
typealias StatisticsScreen = NavigationListener
typealias RechargeRequest = app.FavouriteRecharge.RechargeItem

/** Whether [date] (milliseconds) falls in the period; an open end doesn't bound it. */
fun FilterDate.matches(date: Long?): Boolean {
    if (date == null) return false
    return (fromDate == null || date >= fromDate!!.timeInMillis) && (toDate == null || date <= toDate!!.timeInMillis)
}

fun Filter.setSelected(selected: Boolean) {
    isSelected = selected
}

fun Activity?.showDialogWith(config: ErrorDialogConfig) = DialogHelper.show(this, config)

/** An expired session asks for the login again. */
fun AppNavigator.showSessionExpired() = goToDynamicModule(Screen.LOGIN)

/** Opens a section of the app's dashboard (the statistics). */
fun AppNavigator.showDashboard(section: DashboardSection, listener: NavigationListener) {
    if (section == MenuSection.STATISTICS) navigateToStatistics(listener)
}

typealias Receipt = app.TransactionDetail
typealias DateSelectorView = o.DateTextView
