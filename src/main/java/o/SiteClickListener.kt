/*
 * Opens a fixed website in an app chooser, using only the context of the given login listener.
 */
package o

import android.content.Intent
import android.net.Uri
import android.view.View

class SiteClickListener(private val login: LoginLinkClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url: String = "https://www.paymentsite.example"
        login.context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Apri con"))
    }
}
