package o

import android.app.Activity

// The statistics details' names for the types that the statistics hold.
typealias DetailItem = CategoryAmount
typealias PeriodFilter = PeriodFilterType
typealias FilterViewModelFactory = ViewModelFactory

/** The app's state, which holds the analytics: [AppState] is the one provider. */
interface AnalyticsProvider {
    /** The analytics' event tracker, as the in-shop recharge's screens call it. */
    val eventTracker: FirebaseTracker

    companion object {
        @JvmStatic
        fun lazyInstance(): Lazy<AppState> = lazy { AppState.instance }
    }
}

val AppState.analyticsHolder: AnalyticsManager get() = analyticsManager

/** Reports the screen [name] when analytics is on. */
fun AnalyticsManager.setCurrentScreenIfPresent(activity: Activity, name: String) {
    analytics?.setCurrentScreen(activity, name, null)
}

/** An amount as the statistics write it (1.234,50). */
object AmountUtils {
    @JvmStatic
    fun toAmount(amount: Float, showAsNegative: Boolean): String = app.AmountFormatter.format(amount, showAsNegative)
}

object ListUtils {
    @JvmStatic
    fun <T> toArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)
}
