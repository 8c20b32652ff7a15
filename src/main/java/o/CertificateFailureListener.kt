package o

import com.google.android.gms.tasks.OnFailureListener
import java.io.File

/** The download failed: the handler gets the DOWNLOAD state with no file, the pinned certificates stay. */
internal class CertificateFailureListener(
    private val handler: (CertificateStatus?, File?) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        handler(CertificateStatus.DOWNLOAD, null)
    }
}
