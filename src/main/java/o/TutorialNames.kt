package o

import android.app.Activity
import android.widget.TextView
import it.albelor.base.R

// The tutorials' pager, pages and page actions (SurfaceConfig) under the names their screens use.
typealias TutorialPager = TutorialViewPager
typealias TutorialElement = TutorialPage
typealias SurfaceSizeDefinition = TutorialPage
typealias TutorialPageDefinition = TutorialPage
typealias PagerType = SurfaceConfig.ConfigType
typealias TutorialConfig = SurfaceConfig.ConfigSize
typealias TutorialResources = SurfaceConfig.ConfigSize
typealias ResourceProvider = SurfaceConfig.ConfigSize
typealias MooneyCardAction = SurfaceConfig.ConfigSize.Attach
typealias ShotAndPayAction = SurfaceConfig.ConfigSize.AttachBrowser
typealias PagoPaAction = SurfaceConfig.ConfigSize.AttachRemote
typealias ReceiptAction = SurfaceConfig.ConfigSize.AttachRead
typealias FastChargeAction = SurfaceConfig.ConfigSize.AttachWrite
typealias ActivityHost = NavigationListener

/** Shows [title] in the activity's toolbar, as the screen below a closed tutorial gave it. */
fun AppNavigator.configureToolbar(host: Activity, title: String?, subtitle: String) {
    host.findViewById<TextView>(R.id.toolbar_title)?.text = title
}
