package o

import android.app.Activity

/**
 * A PSD2 request of a third party (TPP) that a push brought: it opens the authorization screen of
 * its kind (PISP payment or AISP account access) for the transaction.
 */
class Psd2Request(
    val owner: Activity,
    val transactionId: String,
    val tppName: String,
    val type: String
) {
    fun send() {
        val screen = if (type.equals("PISP", ignoreCase = true)) Screen.PSD2_PISP_AUTHORIZATION else Screen.PSD2_AISP_AUTHORIZATION
        Navigator.getInstance(owner).navigate(screen, null, arrayOf(transactionId, tppName))
    }
}
