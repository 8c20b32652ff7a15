package app

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone's dialer on a number (the customer service numbers of the blocked-card screen). */
object Dialer {
    @JvmStatic
    fun dial(context: Context, number: String) =
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.filter { it.isDigit() || it == '+' })))
}
