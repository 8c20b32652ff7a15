package o

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone's dialer on [numberToDial] (the assistance numbers of the refund screens). */
fun dialNumber(context: Context, numberToDial: String) {
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$numberToDial")))
}
