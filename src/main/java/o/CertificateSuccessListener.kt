package o

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import java.io.File

/** The new certificate is in [file]: the handler gets it with the DOWNLOAD state. */
internal class CertificateSuccessListener(
    private val handler: (CertificateStatus?, File?) -> Unit,
    private val file: File
) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: FileDownloadTask.TaskSnapshot) {
        handler(CertificateStatus.DOWNLOAD, file)
    }
}
