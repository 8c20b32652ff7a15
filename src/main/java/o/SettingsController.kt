package o

import android.app.Activity
import android.view.View

/** The settings screen's controller is [SettingsActions], under the names the screen calls. */
typealias IntroController = SettingsActions

/** The about screen's controller: the same [SettingsActions]. */
typealias AboutController = SettingsActions

fun SettingsActions.onItemClick(item: SettingItem, view: View) = onSettingItemClick(item, view)

fun SettingsActions.appVersion(): String = readVersionName()

/** Opens the page of a settings entry in the settings web view, titled by the entry. */
class SettingDetailLauncher private constructor() {

    fun createFor(activity: Activity): CameraQuirks = AspectRatioLegacyApi21Quirk.getInstance(activity)

    companion object {
        @JvmStatic
        val instance = SettingDetailLauncher()
    }
}

/** The app's state under the settings screen's names: its visited sections and its analytics. */
typealias AppTracker = AppState

/** The sections visited, named by the screen that opens each ([Section] is [Screen] here). */
val AppState.sections: SectionLog get() = SectionLog(visitedSections)

class SectionLog(private val visited: MutableSet<AppSection>) {
    /** Records the section of [screen]; a screen that is no section records nothing. */
    fun add(screen: Screen): Boolean =
        AppSection.values().firstOrNull { it.name == screen.name }?.let { visited.add(it) } ?: false
}

val AppState.firebaseTracker: FirebaseTracker get() = analyticsManager.firebaseTracker

/** The tracker sends to Firebase Analytics itself. */
val FirebaseTracker.analytics: FirebaseTracker? get() = this

/** The analytics name of a screen: the [ScreenName] of the same name. */
val Screen.screenName: String get() = ScreenName.valueOf(name).screenName

/** The settings web view reaches the app's navigator under this name. */
typealias NavigationHolder = Navigator

