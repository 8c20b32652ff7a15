package o

import android.content.Intent
import android.net.Uri
import android.view.View
import it.albelor.refund_section.R

/** Opens a mail app with a new e-mail about the refund, for the customer to send the QR code to. */
object SendMailAction {
    @JvmStatic
    val listener = View.OnClickListener { view ->
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, view.context.getString(R.string.refund_qr_title))
        view.context.startActivity(Intent.createChooser(mail, null))
    }
}
