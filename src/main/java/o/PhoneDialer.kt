package o

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone's dialer on a number; the user starts the call. */
object PhoneDialer {
    @JvmStatic
    fun dial(context: Context, number: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
