package points

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import o.NavigationListener


// The point details' classes under the names that their callers use.
typealias AlbeLorPoint = o.AlbeLorPoint
typealias PointFragment = o.PointsDetailFragment
typealias PointViewModel = o.PointsViewModel
typealias Timetable = o.Timetable
typealias NavigationSource = NavigationListener
typealias Section = o.MailType
typealias Navigator = o.Navigator

/** The app's navigator for an activity. */
object NavigatorFactory {
    @JvmStatic
    val holder get() = o.Navigator
}

/** Opens the mail screen of [type] (a MailType name). */
fun Navigator.open(source: NavigationListener, type: String) = navigateTo(source, type, null)

/** Whether the maps can draw here: Google Play services are on the device. */
class MapStatusChecker(private val context: Context) {
    fun isAvailable() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}

/** The point details' actions on views and the phone. */
object UiUtils {
    /** Dials [phone] (the user calls it). */
    fun call(context: Context, phone: String) = context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    fun expand(view: View) { view.visibility = View.VISIBLE }

    fun collapse(view: View) { view.visibility = View.GONE }
}
