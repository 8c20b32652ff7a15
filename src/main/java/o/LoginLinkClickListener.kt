/*
 * Opens a login page through an app chooser, with the session's line number Base64-encoded in the
 * query. Nothing happens when the session has no line info or no msisdn.
 */
package o

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import java.nio.charset.StandardCharsets

class LoginLinkClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        UserSession.instance.lineInfo?.let {

            var msisdn: String = it.msisdn ?: return@let
            // If the number lacks the +39 prefix, the contact phone is used instead, when there is one.
            if (!msisdn.startsWith("+39", false)) {
                UserSession.instance.contact?.phone?.let { msisdn = "+39" + it }
            }
            // The UTF-8 bytes are Base64-encoded without line breaks and then URI-escaped, because
            // Base64 output can contain +, / and =.
            val url: String = "https://secure.cardportal.example/prepaidCard/#/login?u=" +
                Uri.encode(Base64.encodeToString(msisdn.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP))
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Apri con"))
        }
    }
}
